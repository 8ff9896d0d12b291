package server;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Assert;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLog;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the stand-in server around each test, and waits for answers on the main looper.
 */
public class StandIn extends ExternalResource {
	public StandInServer server;

	@Override
	protected void before() throws Throwable {
		server = StandInServer.start();
	}

	@Override
	protected void after() {
		server.stop();
	}

	/**
	 * Plays a web page's part: GETs url, or POSTs the form to it; gives a redirect's target, else
	 * the page.
	 */
	public static String open(String url, String form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setInstanceFollowRedirects(false);
		if (form != null) {
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		String location = connection.getHeaderField("Location");
		return location != null ? location : new String(connection.getInputStream().readAllBytes(), "UTF-8");
	}

	public static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			found.addAll(find(((ViewGroup) root).getChildAt(i), type));
		}
		return found;
	}

	/** The text of every TextView under root. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		for (android.widget.TextView text : find(root, android.widget.TextView.class)) {
			texts.add(text.getText().toString());
		}
		return texts;
	}

	/** Plays the pay page: posts the form that its script builds to the payment host. */
	public static String payPage(WebView webView) throws Exception {
		String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
		Matcher post = Pattern.compile("post\\(['\"]([^'\"]*)['\"], (\\{.*\\})\\);").matcher(html);
		Assert.assertTrue(post.find());
		JSONObject fields = new JSONObject(post.group(2));
		StringBuilder form = new StringBuilder();
		for (java.util.Iterator<String> it = fields.keys(); it.hasNext();) {
			String key = it.next();
			form.append(key).append('=').append(java.net.URLEncoder.encode(fields.getString(key), "UTF-8")).append('&');
		}
		return open(post.group(1).replace("\\/", "/"), form.toString());
	}

	/** What the stand-ins logged under a tag. */
	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** Runs the main looper, its clock keeping pace, until done is true, for 20 s at most. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		}
	}
}
