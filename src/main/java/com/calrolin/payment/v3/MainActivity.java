/*
 * Demo activity that sets up a payment SDK and a user-account SDK, each behind its own screen
 * chosen from the main layout. onCreate initialises SdkCore and wires two buttons: one leads to
 * initPayUi, then initPay, and Payelex.init, whose onInit callback swaps in the buy page and
 * registers the Google Play and twm channels; the other leads to initUserUi, then initUser, and
 * Ulogin.init, whose onInitFinish swaps in the account page. Every result arrives through
 * callbacks and is logged or passed to show, which writes to logcat and to the info view of
 * whatever layout is current. Start, stop, destroy and back-press events are forwarded to SdkCore.
 */
package com.calrolin.payment.v3;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.calrolin.android.sdks.SdkCore;
import com.calrolin.payment.v3.android.CallbackGame;
import com.calrolin.payment.v3.android.Payelex;
import com.calrolin.payment.v3.android.sub.GooglePlay;
import com.calrolin.payment.v3.android.user.Ulogin;
import com.calrolin.payment.v3.android.user.UserCallback;
import com.calrolin.payment.v3.model.ErrorMsg;
import com.calrolin.payment.v3.model.Order;
import com.calrolin.payment.v3.model.User;
import com.calrolin.payment.v3.utils.L;

import java.util.Random;

public class MainActivity extends Activity {
	private static final String TAG = "DEMO337";
	/**
	 * Passed to Payelex.init together with uid below.
	 */
	private static final String appid = "APP_ID_PLACEHOLDER"; //game id,must set
	private static final String uid   = "demo_user";//user id,must set

    /**
     * Registers the single callback through which Payelex reports init and order outcomes; every
     * handler here returns false.
     */
    private void initPay(){

        Payelex.init(this, appid, uid, new CallbackGame() {
            @Override
            public boolean onFailed(Order order, ErrorMsg error) {
                // The error is logged only when it is present; a null error still returns false.
                if (error != null) {
                    L.d("Failed!!!" + error.getMessage());
                }
                return false;
            }
            @Override
            public boolean onCancelled() {
                L.d("order cancel");
                return false;
            }

            @Override
            public boolean onSuccess(Order order) {
                // The transaction id and the JSON form are joined with no separator in the log
                // line.
                L
                        .d("get new buy:" + order.getTransId() + order.toJsonStr());
                return false;
            }

            @Override
            public boolean onPending(Order order) {
                return false;
            }

            @Override
            public boolean onInit(int status, ErrorMsg errorMsg) {
                // Only statuses 100 and 101 are handled; any other status skips both cases and
                // just returns false.
                switch (status) {
                    case 100:
                        // The buy page is shown before any channel is added, so the button is
                        // already live while Google Play init is still running.
                        initPayPage();
                        L.d("init success");
                        // The Google Play bindings and init run only when add(GOOGLEPLAY) returns true.
                        // The product keys bound here must match those passed to beginPay.
                        if (Payelex.add(Payelex.GOOGLEPLAY)) {
                            // test sku
                            Payelex.googleplay.bindSKU("android.test.purchased", "p4");
                            // Key p5 is bound here and again to the twm product below.
                            Payelex.googleplay.bindSKU("337testpay001","p5");
                            Payelex.googleplay.bindSKU("337testpay004","p6");
                            Payelex.googleplay.bindSKU("337testpay003","p7");
                            // Google Play init reports asynchronously through this listener, which
                            // only logs the outcome.
                            Payelex.googleplay.init(new GooglePlay.initGooglePlayListener() {

                                @Override
                                public void initSuccess() {
                                    L.d("google init success");
                                }

                                @Override
                                public void initFailed(String error) {
                                    L.e(error);
                                }
                            });
                        }
                        // The twm setup runs only when add(TWMPAY) returns true, independently of the
                        // Google Play block above.
                        if(Payelex.add(Payelex.TWMPAY)){
                            // test productID
                            Payelex.twm.init(MainActivity.this);
                            // twm.init runs before bind, the same init-then-bind order as in the
                            // block above.
                            Payelex.twm.bind("TAI10201300101","p5");
                        }
                        break;
                    case 101:
                        L.d("init failed");
                        if (errorMsg != null) {
                            L.d("Failed!!!" + errorMsg.getMessage());
                        }
                        break;
                }
                return false;
            }
        },true);
    }

    /**
     * activity_pay stays on screen until onInit with status 100 replaces it with the buy page.
     */
    final void initPayUi(){
        setContentView(R.layout.activity_pay);
        initPay();
    }

    final void initPayPage(){
        setContentView(R.layout.pay_button_page);
        Button buy = (Button) findViewById(R.id.buy);
        buy.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
				// Key p4 selects android.test.purchased through the Google Play bindings made in
				// onInit; price and currency are passed as the strings "0.01" and "USD".
				Payelex.beginPay(MainActivity.this, 60, "60 Gold", "0.01", "USD", "p4", "");
            }
        });

    }

    /**
     * Temporary users are enabled before Ulogin.init so the setting is in place when the login SDK
     * starts.
     */
    private void initUser(){
        Settings.enableTmpUser();
        Ulogin.init(this, new UserCallback() {

            @Override
            public void onRegisterSuccess(User user) {
                L.d("User register success" + user.getUid());
            }

            @Override
            public void onRegisterFailed(ErrorMsg msg) {
                L.d("Code:" + msg.getCode() + " Msg:" + msg.getMessage());
            }

            @Override
            public void onLoginSuccess(User user) {
                L.d("User login success" + user.getUid());
                L.d("" + user.getLevel());
                // A temporary account is sent straight to the binding flow after each successful
                // login.
                if (user.isTempUser()) {
                    Ulogin.bindUser();
                }
            }

            @Override
            public void onLoginFailed(ErrorMsg msg) {
                L.d("Code:" + msg.getCode() + " Msg:" + msg.getMessage());
            }

            @Override
            public void onLoginCancel() {
                L.d("User cancel login");
            }

            @Override
            public void onLogout(User user) {
                L.d("User logout" + user.getUsername());
            }

            @Override
            public void onInitFinish() {
                // The account page replaces activity_pay only here, after the login SDK reports
                // that init is done.
                initUserpage();
                L.d("ok" + Ulogin.isLogin());
            }

            @Override
            public void onCheckUser(boolean validation) {
                // A failed check sends the user back to the login screen; a passing one is only
                // logged.
                if (validation) {
                    L.d("ok");
                } else {
                    Ulogin.goLogin();
                }
            }

            @Override
            public void onEditUserInfo(User user) {
            }

            @Override
            public void onBindUser(User user) {
                L.d("bind user" + user.toJsonStr());
            }

            @Override
            public void onBindCancel() {
                L.d("bind cancel");
            }
        });
    }

    final void initUserUi(){
        setContentView(R.layout.activity_pay);
        initUser();
    }



    final void initUserpage(){
        setContentView(R.layout.user_button_page);
        ((Button) findViewById(R.id.goLogin)).setOnClickListener(
                new OnClickListener() {
                    public void onClick(View v) {
                        Ulogin.goLogin();
                    }
                });
        ((Button) findViewById(R.id.bindUi)).setOnClickListener(new OnClickListener() {

            // Both conditions are checked in order, so getCurrentLoginUser is reached only when
            // isLogin is true.
            @Override
            public void onClick(View v) {
                // 用户登录状态判断用户是否是临时用户  临时用户可以跳转到绑定界面
                if (Ulogin.isLogin()&&Ulogin.getCurrentLoginUser().isTempUser()) {
                    Ulogin.bindUser();
                } else {
                    show("未登录或当前账户不是临时账号");
                }
            }
        });
        ((Button) findViewById(R.id.getTmpUser)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The result arrives later through the listener, and only the username is
                // displayed.
                Ulogin.getTmpUserNameAndPassword(new Ulogin.TmpUserListener() {
                    @Override
                    public void onGotUserFailed() {
                        show("获取临时账号失败");
                    }

                    @Override
                    public void onGotUser(String username, String password) {
                        show("成功获取临时账号或上次登录的正式账号-Username:" + username);
                    }
                });
            }
        });

        ((Button) findViewById(R.id.getLoginUser)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 获取上次登录的账号
                String[] userInfo = Ulogin.getLastLoginUsernameAndPassword();
                // Only element 0 is read; the rest of the array is never shown.
                String username = userInfo[0];
                show("获取上次登录账号-Username:" + username);
            }
        });

        ((Button) findViewById(R.id.register)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                User user = Ulogin.getCurrentLoginUser();
                // Binding requires a logged-in temporary account; otherwise a message is shown and
                // nothing is sent.
                if (user == null || !user.isTempUser()) {
                    show("未登录或当前账户不是临时账号");
                    return;
                }
                Random rand = new Random();
                // Each nextInt(99) gives 0 to 98 and the two are concatenated, so 7 and 42 yield
                // "user742", as do 74 and 2; names vary in length and can repeat.
                String username = "user" + rand.nextInt(99) + rand.nextInt(99);
                String email = username + "@gmail.com";
                L.d("" + email);

                // The same generated name is passed as both the second and fourth arguments, and
                // the email is derived from it.
                Ulogin.bindUser(user, username, email, username, new Ulogin.BindUserListener() {

                    @Override
                    public void onBindSuccess(User user) {
                        show("用户成功绑定" + user.getUid() + " 新的用户名：" + user.getUsername());
                    }

                    @Override
                    public void onBindFailed(ErrorMsg error) {
                        show("用户绑定失败" + error.getMessage() + error.getCode());
                    }
                });
            }
        });
        ((Button) findViewById(R.id.login1)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both login buttons use the same account name with different passwords, so either
                // the success or the failure callback can be exercised.
                Ulogin.login("demo981", "PASSWORD_PLACEHOLDER_1");
            }
        });
        ((Button) findViewById(R.id.login2)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Ulogin.login("demo981", "PASSWORD_PLACEHOLDER_2");
            }
        });
        // The first-visit message is shown once all buttons are wired and overwrites the info
        // view.
        if (Ulogin.isFirstIn()) {
            show("用户第一次进入");
        } else {
            show("用户曾经登录过");
        }
    }

    /**
     * Looks up the info view in the layout current at call time, so the message appears on
     * whichever page is showing.
     */
    final void show(String info){
        TextView tx = (TextView) findViewById(R.id.info);
        Log.i(TAG, info);
        tx.setText(info);
    }

	@Override
	public void onBackPressed() {
		// SdkCore gets the first chance at the back press; when it returns true, the activity's
		// default handling is skipped.
		if (SdkCore.onBackPressed())
			return;
		super.onBackPressed();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// SdkCore is initialised once, on the main layout, before either feature screen can be
		// opened.
		SdkCore.initAll(this, true);
		((Button) findViewById(R.id.payUi)).setOnClickListener(
            new OnClickListener() {
                public void onClick(View v) {
                    initPayUi();
                    return;
                }});


        ((Button) findViewById(R.id.userUi)).setOnClickListener(
                new OnClickListener() {
                    public void onClick(View v) {
                        initUserUi();
                        return;
                    }});
	}

	@Override
	protected void onDestroy() {
		// Payelex is released before the activity's own teardown, and SdkCore after it.
		Payelex.dispose();
		super.onDestroy();
		// SdkCore.onDestroy runs after the framework teardown, mirroring the start and stop
		// forwarding.
		SdkCore.onDestroy(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The lifecycle is forwarded to SdkCore after the framework call.
		SdkCore.onStart(this);
	}

	@Override
	protected void onStop() {
		// onStop is forwarded after the framework call, the same order as onStart.
		super.onStop();
		SdkCore.onStop(this);
	}
	
}
