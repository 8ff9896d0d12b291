/*
 * Static helpers the game calls to reach Android: device, locale and network queries, clipboard
 * and complaint popups run on the UI thread, a home-screen shortcut, a browser launch, file writes
 * and a small key-value store kept in Settings.System. All state is the static activity and
 * context set by init, which must run before any other method. Most methods catch their own
 * exceptions and return an empty string, zero or -1 instead of throwing. createShorcut uses
 * getValue and setValue to run its work only once per device.
 */
package air.DragonEmpire;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewConfiguration;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CCDevice {
	/**
	 * Set once by init and used by almost every method; any call made before init fails on this
	 * being null.
	 */
	public static DragonEmpire mActivity = null;
	/**
	 * Taken from DragonEmpire.getContext in init; only getNetworkInfo reads it.
	 */
	public static Context mContext;
	private static final String HTTP = "http://";
	private static final String HTTPS = "https://";
	public static final String TAG = "Device";

	/**
	 * The HOME category with ACTION_MAIN brings the launcher to the front, and NEW_TASK lets the
	 * intent start a task of its own.
	 */
	public static void backToHome() {
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mActivity.startActivity(home);
	}

	/**
	 * Only the first character is upper-cased and the rest is kept as is, e.g. "htc one" becomes
	 * "Htc one"; null or empty gives "" and a string that already starts upper-case is returned
	 * unchanged.
	 */
	public static String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	/**
	 * The clipboard is set on the UI thread, so the text goes into a ClipboardRunnable queued with
	 * runOnUiThread; this method can return before the copy has happened.
	 */
	public static void copyToClipBoard(final String text)
	{
		mActivity.runOnUiThread(new ClipboardRunnable(text));
	}
	 
	public static void createShorcut()
	{
		Log.d("Device", "====call createShorcut java code successed!!!=======");
	    // The "shortcut" flag is set to "1" at the end of the first run, so later calls return
	    // here; a null from getValue does not match and lets the work go on.
	    if("1".equalsIgnoreCase(CCDevice.getValue("shortcut"))) 
	    	return;
	    
	    String appName = "";
	    String launcherActivityClass = "";
	    int iconResId = 0;
	    // Scans the launcher activities for one in this app's package and takes its label, class
	    // name and icon; if none matches, the empty name, empty class and icon 0 are still used
	    // for the broadcast below.
	    try {
		    PackageManager pm = mActivity.getPackageManager();
		    Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		    List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 1);
		    for (int i = 0; i < pkgAppsList.size(); i++) {
		    	ResolveInfo ri = pkgAppsList.get(i);
		    	if (ri.activityInfo.packageName.equals(mActivity.getApplicationContext().getPackageName())) {
		    		appName = ri.loadLabel(pm).toString();
		    		launcherActivityClass = ri.activityInfo.name;
		    		iconResId = ri.activityInfo.applicationInfo.icon;
		    		break;
		    	}
		    }
		}
	    catch (Exception e){ e.printStackTrace();}
	    
	    try {
	      Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
	      shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", appName);
	      shortcutIntent.putExtra("duplicate", false);
	      
	      Intent targetIntent = new Intent(Intent.ACTION_MAIN);
	      targetIntent.setClassName(mActivity, launcherActivityClass);
	      
	      Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(mActivity, iconResId);
	      
	      shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", targetIntent);
	      shortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconResource);
	      mActivity.sendBroadcast(shortcutIntent);
	      Log.d(TAG, "sendBroadcast by "+launcherActivityClass);
	    }
	    catch (Exception e){
	    	Log.d(TAG, "error:"+e.getMessage());
	    }
	    
	    Log.d("Device", "====call createShorcut java code successed!!!=======end");
		// The flag is stored even if the broadcast threw, so a failed attempt is not repeated on
		// later calls.
		CCDevice.setValue("shortcut", "1");
	}

	public static String getCountry() {
		Log.d(TAG, "====call getCountry java code successed!!!=======");
		String ccId = "";
		try
		{
			Configuration config = mActivity.getResources().getConfiguration();
			Locale locale = config.locale;
			// Taken from the resource configuration's locale, e.g. "US"; it can be empty when the
			// locale has no country.
			ccId = locale.getCountry();
		}
		catch (Exception e){ e.printStackTrace();}
		return ccId;
	}

	public static String getDeviceInfo() {
		return getDeviceName();
	}

	public static String getDeviceName() {
		String name = "";
		try {
			String manufacturer = Build.MANUFACTURER;
			String model = Build.MODEL;
			// Avoids repeating the brand: manufacturer "Google" with model "Pixel 3" gives "Google
			// Pixel 3", while a model that already starts with the manufacturer string is only
			// capitalized.
			if (model.startsWith(manufacturer)) {
				name = capitalize(model);
			} else {
				name = capitalize(manufacturer) + " " + model;
			}
		} catch (Exception e) {
		}
		return name;
	}

	public static String getLanguage() {
		String ccGUID = "";
		try
		{
			Locale locale = Locale.getDefault();
			// Locale.toString joins language and country with an underscore, e.g. "en_US", or
			// gives only the language when there is no country.
			ccGUID = locale.toString();
		}
		catch (Exception e){ 
			e.printStackTrace();
			Log.d(TAG, "====call getLanguage java code successed!!!=======");
		}
		return ccGUID;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getNetworkInfo() {
		// "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
		ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService("connectivity");
		NetworkInfo network = connManager.getActiveNetworkInfo();
		if (network == null) {
			return "NONE NETWORK";
		} else if (network.getType() == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		} else if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
			// Mobile subtypes are mapped to generation labels; LTE is the only one reported as
			// "4G", and any subtype not listed gives "UNKNOWN".
			switch (network.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				return "2G";
			case TelephonyManager.NETWORK_TYPE_CDMA:
				return "2G";
			case TelephonyManager.NETWORK_TYPE_EDGE:
				return "2G";
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				return "3G";
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				return "3G";
			case TelephonyManager.NETWORK_TYPE_GPRS:
				return "2G";
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				return "3G";
			case TelephonyManager.NETWORK_TYPE_HSPA:
				return "3G";
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				return "3G";
			case TelephonyManager.NETWORK_TYPE_UMTS:
				return "3G";
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return "2G";
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				return "3G";
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				return "3G";
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				return "3G";

			case TelephonyManager.NETWORK_TYPE_LTE:
				return "4G";

			// Unknown
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			default:
				return "UNKNOWN";
			}
		}
		// Reached for active network types other than Wi-Fi and mobile.
		return "UNKNOWN";
	}

	public static String getPackageId() {
		String packageNo = "";
		try
		{
			PackageManager packageManager = mActivity.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
			packageNo = packageInfo.packageName;
			Log.d(TAG, "====call getPackageId java code successed!!!=======");
		}
		catch (Exception e){ e.printStackTrace();}
		return packageNo;
	}

	public static int getScaledTouchSlop() {
		int tocuhSlop = 0;
		try
		{
			// The touch slop is in pixels already scaled for the display density; it stays 0 if
			// the lookup throws.
			ViewConfiguration viewConfiguration = ViewConfiguration.get(mActivity);
			 tocuhSlop = viewConfiguration.getScaledTouchSlop();
		}
		catch (Exception e){ 
			e.printStackTrace();
			Log.d(TAG, "====call getScaledTouchSlop java code successed!!!=======");
		}
		return tocuhSlop;
	}

	public static String getTelephonyId() {
		String guid = "";
		try
		{
			final TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
			guid = tm.getDeviceId();
		}
		catch (Exception e){ 
			e.printStackTrace();
			Log.d(TAG, "====call getTelephonyId java code successed!!!=======");
		}
		return guid;
	}

	public static int getTimeZoneRawOffset() {
		int timeZoneOffset = -1;
		try
		{
			TimeZone timeZone = TimeZone.getDefault();
			// The raw offset is in milliseconds and leaves out daylight saving, e.g. a zone at
			// UTC+8 gives 28800000; -1 is returned only if the lookup throws.
			timeZoneOffset = timeZone.getRawOffset();
		}
		catch (Exception e){ 
			e.printStackTrace();
		}
		return timeZoneOffset;
	}

	public static String getValue(String key) {
		String guid = "";
		try
		{
			// Settings.System.getString returns null for a key that was never stored, so callers
			// can get null here as well as "" after an exception.
			guid = Settings.System.getString(mActivity.getContentResolver(), key);
		}
		catch (Exception e){ 
			e.printStackTrace();
			Log.d(TAG, "====call getValue java code successed!!!=======");
		}
		return guid;
	}

	public static String getVersion() {
		String ccVersion = "";
		try
		{
			ccVersion = Build.VERSION.RELEASE;
		}
		catch (Exception e){ 
			e.printStackTrace();
		}
		return ccVersion;
	}

	public static String getVersionNumberString() {
		String versionName = "";
		try
		{
			PackageManager packageManager = mActivity.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
			versionName = packageInfo.versionName;
			Log.d(TAG, "====call getVersionNumberString java code successed!!!=======");
		}
		catch (Exception e){ 
			e.printStackTrace();
		}
		return versionName;
	}

	public static String getWifiId() {
		String guid = "";
		try
		{
			WifiManager wifi = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			// Any exception here, for example with no Wi-Fi service, leaves the empty string as
			// the result.
			guid = info.getMacAddress();
		}
		catch (Exception e){ 
			e.printStackTrace();
			Log.d(TAG, "====call getWifiId java code successed!!!=======");
		}
		return guid;
	}

	public static void goUpdatePage(String argURL) {
		Log.d(TAG, "====call goUpdatePage java code successed!!!=======");
		openBrowser(mActivity, argURL);
	}

	public static void init(DragonEmpire activity) {
		// Only the first activity passed in is kept; later calls, even with another activity,
		// change nothing.
		if (mActivity == null) {
			mActivity = activity;
			mContext = DragonEmpire.getContext();
		}
	}

	public static void openBrowser(Context context, String url) {
		if ((!url.startsWith("http://")) && (!url.startsWith("https://"))) {
			url = "http://" + url;
		}
		context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
	}

	public static void setValue(String key, String value) {
		try
		{
			// Values go into system-wide settings, not app storage, so they stay after the app's
			// own data is cleared; a failed write is only printed and the method returns normally.
			Settings.System.putString(mActivity.getContentResolver(), key, value);
		}
		catch (Exception e){ 
			e.printStackTrace();
		}
		Log.d(TAG, "====call setValue java code successed!!!=======");
	}

	public static void showWebHost(final int complainType, final int complainLevel, final String complainText) {
		try {
			// The complaint popup is shown on the UI thread through a queued ComplainRunnable.
			mActivity.runOnUiThread(new ComplainRunnable(complainType, complainLevel, complainText));
			Log.d(TAG, "====call showWebHost java code successed!!!=======");
		}
		catch (Exception e){ 
			e.printStackTrace();
		}
	}

	public static void throwException(String reason) {
		try {
			// The reason is wrapped in a checked Exception and rethrown through sneakyThrow, so
			// callers get it without the method declaring it.
			throw new Exception(reason);
		}
		catch(Exception e) {
			// The throw keyword lets the compiler see this path end; sneakyThrow itself throws and
			// never returns a value.
			throw sneakyThrow(e);
		}
	}

	public static void writeFile(String fileName, String message) {
		FileOutputStream fout = null;
		DataOutputStream out = null;
		try {
			Log.d(TAG, "====call writeFile java code successed!!!=======");
			// FileOutputStream truncates an existing file, so each call replaces the whole content
			// of the given path.
			fout = new FileOutputStream(fileName);
			out = new DataOutputStream(fout);
			Log.d("aaaaa",message);
			out.write(message.getBytes("UTF-8"));
			out.flush();
			fout.flush();
		}
		catch (Exception e){ 
			e.printStackTrace();
			Log.d(TAG, "====call writeFile java code Fail!!!=======");
		}
		finally {
			// The two streams are closed in separate try blocks so that an error closing one still
			// lets the other be closed.
			try {
				if (out != null) {
					out.close();
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
			try {
				if (fout != null) {
					fout.close();
				}
			}
			catch(IOException e){
				e.printStackTrace();
			}
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original checked exception leaves unchanged
		// and unwrapped.
		throw (T) thrown;
	}
}
