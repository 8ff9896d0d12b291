package server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLog;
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

	/** What the stand-ins logged under a tag. */
	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** Runs the main looper until done is true, for 20 s at most. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}
}
