/*
 * The device that the tests and starts run on, as Robolectric's application: it has Google Play's
 * billing service, the unpaid stand-in of stubs/java/com/android/vending/billing, bound through
 * the intent that in-app billing uses.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import com.android.vending.billing.PlayBillingService;

public class Device extends Application {
	public PlayBillingService billing = new PlayBillingService();

	@Override
	public void onCreate() {
		super.onCreate();
		installBillingService(billing);
	}

	/** Puts service in Google Play's place for the billing intent. */
	public void installBillingService(IBinder service) {
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ResolveInfo info = new ResolveInfo();
		info.serviceInfo = new ServiceInfo();
		info.serviceInfo.packageName = "com.android.vending";
		info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
		shadowOf(getPackageManager()).addResolveInfoForIntent(bind, info);
		shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), service);
	}
}
