package air.DragonEmpire;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.calrolin.android.Settings;
import com.calrolin.android.model.Msg;
import com.calrolin.android.model.Order;
import com.calrolin.android.pay.PayCenter;
import com.calrolin.android.pay.PayCore;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: it sets the game-side classes going for the engine (device, in-app billing,
 * Google+ and the payment SDK) and shows the complaint page over the game.
 */
public class DragonEmpire extends Cocos2dxActivity {
	private static final String TAG = "DragonEmpire";
	/** The game's key for the payment SDK: a placeholder until the game has its own. */
	private static final String APP_KEY = "YOUR_APP_ID";
	/** The player service's complaint page. */
	private static final String COMPLAIN_URL = "https://web.portal.example/" + Settings.getLanguage() + "/mobile/complain";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CCDevice.init(this);
		CCInappPayContext.init(this);
		GooglePlusHelper.init(this);
		PayCore.init(this, APP_KEY, new PayCore.PayCallback() {
			public void onInitFinish(Msg msg) {
				Log.d(TAG, (msg.isSuccess() ? "payment ready: " : "payment init failed: ") + msg.getMsg());
			}

			public void onComplete(Order order) {
				Payment337.checkPoint();
			}

			public void onCancel() {
				Log.d(TAG, "payment cancelled");
			}

			public void onFailed(Msg msg) {
				Log.d(TAG, "payment failed: " + msg.getMsg());
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		GooglePlusHelper.instance.connect();
	}

	/** Back at the front, the game asks for the player's orders paid meanwhile, on the web or a computer. */
	@Override
	protected void onResume() {
		super.onResume();
		if (PayCenter.getUid() != null) {
			PayCore.check(0);
		}
	}

	@Override
	protected void onStop() {
		GooglePlusHelper.instance.stop();
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GooglePlusHelper.instance.onActivityResult(requestCode, resultCode, data);
	}

	/** Shows the complaint page over the game until the page hands control back. */
	public void showComplain(int type, int level, String text) {
		final View host = getLayoutInflater().inflate(R.layout.webhost, null);
		WebViewEx webView = (WebViewEx) host.findViewById(R.id.webView);
		webView.setEventListener(new WebViewEx.IWebViewExListener() {
			public void onBack2Game(WebViewEx view) {
				((ViewGroup) host.getParent()).removeView(host);
			}
		});
		addContentView(host, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		webView.loadUrl(COMPLAIN_URL + "?type=" + type + "&level=" + level + "&text=" + Uri.encode(text));
	}
}
