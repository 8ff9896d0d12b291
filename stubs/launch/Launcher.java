/*
 * Launcher: plays the Android host's part for the README's start commands; it is no test. It starts
 * the activity named on the command line, as the device's launcher would, under Robolectric, and
 * prints what its screen shows: the visible texts and controls, and which are enabled. The
 * stand-in server (stubs/java/server) answers the screen's requests meanwhile.
 */
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import host.HostRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

@RunWith(HostRunner.class)
public class Launcher {

	public static void main(String[] args) {
		System.setProperty("launch", args[0]);
		Result result = new JUnitCore().run(Launcher.class);
		for (Failure failure : result.getFailures()) {
			failure.getException().printStackTrace();
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		StandInServer server = StandInServer.start();
		Class<? extends Activity> type = Class.forName(System.getProperty("launch")).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, new Intent(Intent.ACTION_MAIN)).setup().get();
		// the screen's own requests get three seconds to come back
		for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
		}
		System.out.println("== " + type.getName());
		print(activity.getWindow().getDecorView(), "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView(), "");
		}
		server.stop();
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView || view.isClickable()) {
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			String id = "";
			if (view.getId() != View.NO_ID) {
				try {
					id = " #" + view.getResources().getResourceEntryName(view.getId());
				} catch (RuntimeException noName) {
					// a view whose id has no name
				}
			}
			System.out.println(indent + view.getClass().getSimpleName() + id + text + (view.isEnabled() ? "" : " (disabled)"));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
