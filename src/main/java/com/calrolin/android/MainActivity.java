/*
 * Walks one activity through the user and payment SDKs by swapping its content view. onCreate
 * shows the main layout through initView. Its user-center button calls initPayUi, which switches
 * to the API layout and starts PayCore.init; the init callback then switches to the pay layout,
 * whose button calls PayCore.show. A pay failure rebuilds the main layout, and the login button
 * runs UserCore.checkLogin on its own. Lifecycle and back-press events are passed to SdkCore, and
 * PayCore is disposed on destroy.
 */
package com.calrolin.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.calrolin.android.model.Msg;
import com.calrolin.android.model.Order;
import com.calrolin.android.model.User;
import com.calrolin.android.pay.PayCore;
import com.calrolin.android.pay.PayCore.PayCallback;
import com.calrolin.android.sdks.SdkCore;
import com.calrolin.android.user.UserCore;
import com.calrolin.android.user.UserCore.UserLoginCallback;
import com.calrolin.payment.v3.utils.L;

/*
* Demo activity for the user and pay SDK.
*/
public class MainActivity extends Activity {
	private final static String appid = "YOUR_APP_ID";
	private final static String TAG = "DEMO337";
	
	private void initPay(){
		// The callback drives the rest of the pay flow: a finished init moves on to the pay page,
		// and a failure goes back to the start screen.
		PayCore.init(this, appid, new PayCallback(){
			@Override
			public void onInitFinish(Msg msg) {
				L.d("show:"+msg.getMsg());
				initPayPage();
				
				PayCore.setUid("demo_user");
							
				PayCore.check(1000L);
							
				
				PayCore.getConfig().showAllChannels();
			}

			@Override
			public void onComplete(Order order) {
				L.d("finish:"+order.getTransid());
				
				show("onComplete order:"+order.getOrderid());
				
			}

			@Override
			public void onCancel() {
				show("cancel order");
				
			}

			@Override
			public void onFailed(Msg msg) {
				show("onFailed : "+msg.getMsg());
				initView();
			}
			
		});
	}		
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
	
	
	@Override
	protected void onStart() {
		SdkCore.onStart(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		SdkCore.onStop(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		SdkCore.onDestroy(this);
		PayCore.dispose();
		super.onDestroy();
	}



	@Override
	public void onBackPressed() {
		// SdkCore sees the back press first; the default back behaviour runs only when it returns
		// false.
		boolean handle= SdkCore.onBackPressed();
		if(!handle){
			super.onBackPressed();
		}
	}
	
	final void show(String msg){
		Toast toast= Toast.makeText(this, msg,Toast.LENGTH_LONG);
		toast.show();
	}
	
	final void initView(){
		// Each call replaces the whole view tree, so the buttons must be looked up and their
		// listeners attached again afterwards; this is why a failed payment can reuse initView to
		// restore a working start screen.
		setContentView(R.layout.main);
		Button btn=(Button) findViewById(R.id.btnusercenter);
		
		btn.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				initPayUi();
			}});
		Button loginBtn=(Button) findViewById(R.id.btnloginfront);
		loginBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserCore.checkLogin(MainActivity.this, new UserLoginCallback(){
					@Override
					public void onLoginSuccess(User u,boolean isFast) {
						L.d("success"+u.getUid());
						UserCore.showWelcome(MainActivity.this);
					}

					@Override
					public void onCancel() {
						
					}
					
				});
			}
		});
		
	}
	
	final void initPayUi(){
		setContentView(R.layout.main_api);
		initPay();
	}
	
	final void initPayPage(){
		setContentView(R.layout.main_showpay);
		
		Button btn=(Button) findViewById(R.id.showpaypage);
		
		btn.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				PayCore.show();
			}});
	}
}
