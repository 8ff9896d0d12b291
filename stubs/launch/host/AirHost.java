/*
 * AirHost: the example that does the Adobe AIR host's part for one plug-in call, under Robolectric.
 * For a named FREExtension class it initializes the extension and creates a context, hands the
 * context an activity, takes the function map and calls one function by name with the given
 * arguments. Then it prints what the function returned and every status event dispatched.
 *
 * Arguments: the extension class, the function name, then its arguments: an int, a number, true or
 * false, [a,b,...] for an array of strings, 'text' or any other word for a string.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

@RunWith(HostRunner.class)
public class AirHost {
	/** The activities that the app started, in order. */
	public static final List<Activity> started = new ArrayList<Activity>();

	public static void main(String[] args) {
		System.setProperty("air.call", String.join("\n", args));
		Result result = new JUnitCore().run(AirHost.class);
		for (Failure failure : result.getFailures()) {
			failure.getException().printStackTrace();
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Initializes the extension and creates its context in an activity. */
	public static FREContext open(String extension, Activity activity) throws Exception {
		FREExtension ext = (FREExtension) Class.forName(extension).getDeclaredConstructor().newInstance();
		ext.initialize();
		FREContext context = ext.createContext(null);
		started.clear();
		context.setActivity(activity);
		return context;
	}

	/** Calls a function of the context by name, with arguments written as on the command line. */
	public static FREObject call(FREContext context, String function, String... args) {
		FREObject[] values = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			values[i] = value(args[i]);
		}
		return context.getFunctions().get(function).call(context, values);
	}

	private static FREObject value(String arg) {
		if (arg.startsWith("[") && arg.endsWith("]")) {
			String[] items = arg.length() == 2 ? new String[0] : arg.substring(1, arg.length() - 1).split(",");
			FREObject[] values = new FREObject[items.length];
			for (int i = 0; i < items.length; i++) {
				values[i] = FREObject.newObject(items[i]);
			}
			return new FREArray(values);
		}
		if (arg.length() >= 2 && arg.startsWith("'") && arg.endsWith("'")) {
			return FREObject.newObject(arg.substring(1, arg.length() - 1));
		}
		if (arg.equals("true") || arg.equals("false")) {
			return FREObject.newObject(Boolean.parseBoolean(arg));
		}
		try {
			return FREObject.newObject(Integer.parseInt(arg));
		} catch (NumberFormatException notInt) {
			try {
				return FREObject.newObject(Double.parseDouble(arg));
			} catch (NumberFormatException notNumber) {
				return FREObject.newObject(arg);
			}
		}
	}

	/**
	 * Runs the main thread, and starts each activity that the app asks for as Android would, until
	 * until() holds or millis have passed.
	 */
	public static void settle(Activity activity, long millis, Callable<Boolean> until) throws Exception {
		for (long end = System.currentTimeMillis() + millis; !until.call() && System.currentTimeMillis() < end; Thread.sleep(20)) {
			ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				started.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
						.setup().get());
			}
		}
	}

	@Test
	public void run() throws Exception {
		String[] args = System.getProperty("air.call").split("\n");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FREContext context = open(args[0], activity);
		FREObject result = call(context, args[1], Arrays.copyOfRange(args, 2, args.length));
		settle(activity, 2000, () -> false);
		System.out.println("returned: " + result);
		for (String event : context.getStatusEvents()) {
			System.out.println("event: " + event);
		}
	}
}
