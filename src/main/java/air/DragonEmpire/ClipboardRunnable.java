/*
 * Copies text to the system clipboard on the UI thread for CCDevice.copyToClipBoard. Below API 11
 * it uses the older android.text.ClipboardManager; newer systems get a plain-text ClipData
 * labelled "label".
 */
package air.DragonEmpire;

import android.content.ClipData;
import android.os.Build;
import android.text.ClipboardManager;

final class ClipboardRunnable implements Runnable{
	final String text;

	ClipboardRunnable(String text) {
		this.text = text;
	}
	
	@Override
	public void run() {
		if (Build.VERSION.SDK_INT < 11) {
			ClipboardManager cmb = (ClipboardManager) CCDevice.mActivity.getSystemService(CCDevice.mActivity.CLIPBOARD_SERVICE);
			cmb.setText(text);
		} else {
			android.content.ClipboardManager cmb = (android.content.ClipboardManager) CCDevice.mActivity.getSystemService(CCDevice.mActivity.CLIPBOARD_SERVICE);
			ClipData data = ClipData.newPlainText("label", text);
			cmb.setPrimaryClip(data);
		}
	}
}
