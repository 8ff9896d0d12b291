package air.DragonEmpire;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Shows Google Play services' dialog for the error code in the extra "errorcode" when the extra
 * "show" is set, then finishes.
 */
public class DialogShowActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!getIntent().getBooleanExtra("show", false)) {
			finish();
			return;
		}
		Dialog dialog = GooglePlayServicesUtil.getErrorDialog(getIntent().getIntExtra("errorcode", 0), this, GooglePlusHelper.RC_SIGN_IN);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				finish();
			}
		});
		dialog.show();
	}
}
