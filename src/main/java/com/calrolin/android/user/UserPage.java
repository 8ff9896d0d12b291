/*
 * Activity for signing in or registering, with a ViewFlipper switching between a register page and
 * a login page. UserCore.loginfirst records which page is showing, so a recreated activity reopens
 * the same page. Username/password login and registration check their fields locally, show a
 * shared progress spinner and call UserCore. Facebook login goes through FBlogin, whose lifecycle
 * hooks this activity forwards, and comes back through fbFinish. A successful path reports to
 * UserCore.getCallback().onLoginSuccess, with true only after registering, and then finishes the
 * activity; backing out while not logged in reports onCancel instead.
 */
package com.calrolin.android.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.facebook.Session;
import com.calrolin.android.model.Msg;
import com.calrolin.android.model.User;
import com.calrolin.android.user.UserCore.UserSelfLoginCallback;
import com.calrolin.android.user.UserCore.UserSelfRegisterCallback;
import com.calrolin.android.utils.AnimUtil;
import com.calrolin.android.utils.ClassUtil;
import com.calrolin.android.utils.Cutil;
import com.calrolin.android.utils.GA;

public class UserPage extends Activity
{
	/**
	 * Shared spinner for every network call on this screen; it is created in init and dismissed in
	 * onStop.
	 */
	ProgressDialog progress=null;
	private ViewFlipper viewFlipper=null;  
	/**
	 * This activity, set in init, for use inside the anonymous listeners and callbacks.
	 */
	UserPage me=null;
	private Button btn_gologin = null;
	private Button btn_dologin = null;
	private Button btn_backlogin = null;
	private Button btn_doresgiter = null;
	/**
	 * Kept from onCreate so that initLoginUI can hand it to FBlogin.init.
	 */
	private Bundle savedInstanceState=null;
	
	/**
	 * Slides back to the previous child and clears UserCore.loginfirst, so a recreated activity
	 * starts on the first child again.
	 */
	final void backLogin(){
        viewFlipper.setInAnimation(AnimUtil.getAnim(this, "d2uin"));
        viewFlipper.setOutAnimation(AnimUtil.getAnim(this, "d2uout"));
        viewFlipper.showPrevious(); 
        UserCore.loginfirst=false;
	}
	
	/**
	 * Mirror of backLogin: it moves to the next child and sets UserCore.loginfirst, so initUI
	 * reopens this page.
	 */
	final void goLogin(){
        viewFlipper.setInAnimation(AnimUtil.getAnim(this, "u2din"));
        viewFlipper.setOutAnimation(AnimUtil.getAnim(this, "u2dout"));
        viewFlipper.showNext(); 
        UserCore.loginfirst=true;
	}
	
	private void init(){
		me=this;
		progress=new ProgressDialog(this);
		// Hides the dialog's title, so only the loading message appears.
		progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progress.setMessage(ClassUtil.getResourceString(this, "sys_loading"));
		GA.user_event("view_user");
	}
	
	private void initLoginUI(){
		Button btn_forgot=(Button)findViewById(ClassUtil.getID(this, "mobilev2_337_user_forgotbtn"));
		btn_forgot.setText(ClassUtil.getResourceStringUnderline(this,"user_forgotpass"));
		if(btn_forgot!=null)
			btn_forgot.setOnClickListener(new OnClickListener(){public void onClick(View v){
				GA.user_event("do_user_getpassword");
				UserCore.getPassword(me);
			}});
		btn_backlogin = (Button)findViewById(ClassUtil.getID(this, "mobilev2_337_user_btn_backlogin"));
		if(btn_backlogin!=null)
			btn_backlogin.setOnClickListener(new OnClickListener(){public void onClick(View v){backLogin();}});
		
		EditText et_username=(EditText)findViewById(ClassUtil.getID(this, "mobilev2_337_user_login_username_val"));
		EditText et_password=(EditText)findViewById(ClassUtil.getID(this, "mobilev2_337_user_login_password_val"));
		et_username.setOnFocusChangeListener(clearEditError);
		et_password.setOnFocusChangeListener(clearEditError);
		// Prefills the username from the last login when UserCore has one.
		if(!Cutil.checkNull(UserCore.lastLoginUsername())) et_username.setText(UserCore.lastLoginUsername());
		btn_dologin =(Button)findViewById(ClassUtil.getID(this, "mobilev2_337_user_btn_dologin"));
		if(btn_dologin!=null){
			btn_dologin.setOnClickListener(new LoginProcess(et_username,et_password));
		}
		Button btn_fblogin=(Button)findViewById(ClassUtil.getID(this, "mobilev2_337_user_facebookbtn"));
		if(btn_fblogin!=null){
			// FBlogin is initialized only when the layout has a Facebook button, and it gets the
			// state saved by onCreate.
			FBlogin.init(this,savedInstanceState);
			btn_fblogin.setOnClickListener(new OnClickListener(){public void onClick(View v){
				GA.user_event("do_user_fblogin");
				// When the active session is opened a spinner is shown before onClickLogin. Otherwise
				// onClickLogin is called without one.
				if(Session.getActiveSession().isOpened()){
					if(!progress.isShowing())progress.show();
					FBlogin.onClickLogin(me);
				}
				else FBlogin.onClickLogin(me);
			}});
		}
	}
	
	private void initRegisterUI(){
		btn_gologin = (Button)findViewById(ClassUtil.getID(this, "mobilev2_337_user_btn_gologin"));
		if(btn_gologin!=null)
			btn_gologin.setOnClickListener(new OnClickListener(){public void onClick(View v){goLogin();}});
		
		EditText et_username=(EditText)findViewById(ClassUtil.getID(this, "mobilev2_337_user_register_username_val"));
		EditText et_email=(EditText)findViewById(ClassUtil.getID(this, "mobilev2_337_user_register_email_val"));
		EditText et_password=(EditText)findViewById(ClassUtil.getID(this, "mobilev2_337_user_register_password_val"));
		EditText et_repass=(EditText)findViewById(ClassUtil.getID(this, "mobilev2_337_user_register_repass_val"));
		et_username.setOnFocusChangeListener(clearEditError);
		et_email.setOnFocusChangeListener(clearEditError);
		et_password.setOnFocusChangeListener(clearEditError);
		et_repass.setOnFocusChangeListener(clearEditError);
		btn_doresgiter =(Button)findViewById(ClassUtil.getID(this, "mobilev2_337_user_btn_doregister"));
		if(btn_doresgiter!=null)
			btn_doresgiter.setOnClickListener(new RegisterProcess(et_username,et_email,et_password,et_repass));
	}
	
	 private void initUI(){
		 setContentView(ClassUtil.getLayout(this, "mobilev2_337_user_login") );
		 viewFlipper=(ViewFlipper)findViewById(ClassUtil.getID(this,"mobilev2_337_userflip"));
		 // The flipper starts on its first child; advancing here restores the page that an earlier
		 // goLogin left showing.
		 if(UserCore.loginfirst) viewFlipper.showNext(); 
		 // Both pages are wired every time, because flipping can reach either of them.
		 initRegisterUI();
		 initLoginUI();
	 }
	 //fb登录结束回调
	 protected void fbFinish(){
		 // Success is judged by UserCore.isLogin, not by the callback. It is reported with false,
		 // so it counts as a login rather than a registration. On failure, the spinner shown by
		 // the Facebook button or by onActivityResult is hidden before the alert.
		 if(UserCore.isLogin()){
			UserCore.getCallback().onLoginSuccess(UserCore.getLoginUser(), false);
			finish();
		 } 
		 else{ 
			 if(progress!=null && progress.isShowing()) progress.hide();
		 	Cutil.alert(this,"Login Failed!", null);
		 }
	 }
	 /**
	  * Clears a field's error only when the field loses focus with non-empty text; an empty field
	  * keeps its error until it is filled.
	  */
	 private OnFocusChangeListener clearEditError=new OnFocusChangeListener(){public void onFocusChange(View v,boolean hasFocus){
		 if(!hasFocus){
			 EditText et=(EditText)v;String s=et.getText().toString();
			 if(!Cutil.checkNull(s))et.setError(null); 
		 }
	 }};
	 //注册逻辑
	 class RegisterProcess implements OnClickListener{
			private final EditText et_username,et_email,et_password,et_repass;
			public RegisterProcess(EditText et_username,EditText et_email,EditText et_password,EditText et_repass){

				this.et_username=et_username;
				this.et_email=et_email;
				this.et_password=et_password;
				this.et_repass=et_repass;
			}
			
			/**
			 * Checks run in a fixed order and stop at the first failure, which gets focus and an
			 * error: username, email, password, then the repeated password. For example, with
			 * username "x", an empty email and passwords that differ, only the email error
			 * appears. The repeat is compared with equals, so it must match exactly, and it is
			 * checked only after the password is known to be non-empty.
			 */
			public void onClick(View v){
				String username=et_username.getText().toString();
				String email=et_email.getText().toString();
				String password=et_password.getText().toString();
				String repassword=et_repass.getText().toString();
				if(Cutil.checkNull(username)) {
					et_username.requestFocus();
					et_username.setError(ClassUtil.getResourceStringBlack(me, "user_username_empty_error"));
					
				}
				else if(Cutil.checkNull(email)){
					et_email.requestFocus();
					et_email.setError(ClassUtil.getResourceStringBlack(me, "user_email_empty_error"));
					
				}
				else if(Cutil.checkNull(password)){
					et_password.requestFocus();
					et_password.setError(ClassUtil.getResourceStringBlack(me, "user_password_empty_error"));
					
				}
				else if(!repassword.equals(password)){
					et_repass.requestFocus();
					et_repass.setError(ClassUtil.getResourceStringBlack(me, "user_repassword_error"));
					
				}else{
					// Only input that passes every check reaches the server; the spinner stays up
					// until one of the two callbacks hides it.
					progress.show();					
					GA.user_event("do_user_register");
					UserCore.register(username, password, email, new UserSelfRegisterCallback(){
						@Override
						public void onRegisterFailed(Msg msg) {
							progress.hide();
							Cutil.alert(me,msg.getMsg(),null);
						}
						@Override
						public void onRegisterSuccess(User user) {
							progress.hide();
							// The activity is finished before the outer callback is told, and true
							// marks a fresh registration.
							me.finish();
		  					UserCore.getCallback().onLoginSuccess(user,true);
						}}
					 );
				}
			}
		}

	 class LoginProcess implements OnClickListener{
		private final EditText usernameField;
		private final EditText passwordField;

		public LoginProcess(EditText usernameField,EditText passwordField){
			this.usernameField=usernameField;
			this.passwordField=passwordField;
		}
		
		@Override
		public void onClick(View v){
			// Same first-failure order as registration: an empty username is flagged before the
			// password is looked at.
			String username=usernameField.getText().toString();
			String password=passwordField.getText().toString();
			if(Cutil.checkNull(username)) {
				usernameField.requestFocus();
				usernameField.setError(ClassUtil.getResourceStringBlack(me, "user_username_empty_error"));
				
			}
			else if(Cutil.checkNull(password)){
				passwordField.requestFocus();
				passwordField.setError(ClassUtil.getResourceStringBlack(me, "user_password_empty_error"));
				
			}
			else{
				 // The spinner covers the request, and both callbacks hide it before any alert or
				 // finish.
				 progress.show();
				 GA.user_event("do_user_login");
				 UserCore.login(username, password,new UserSelfLoginCallback(){
					@Override
					public void onLoginFailed(Msg msg) {
						progress.hide();
						Cutil.alert(me,msg.getMsg(),null);
						
					}
					@Override
					public void onLoginSuccess(User user) {
						progress.hide();
	  					me.finish();
	  					UserCore.getCallback().onLoginSuccess(user,false);
					}});
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		  // With RESULT_OK and request code 64206, the spinner is shown, if it is not already up,
		  // while the session completes; other codes and results show nothing here.
		  switch(resultCode) { 
          case RESULT_OK: 
              switch(requestCode) { 
              case 64206: 
            	  if(!progress.isShowing())progress.show();
                  
                  break; 
              }
              break; 
          } 
          // 所有结果都转发给 Facebook 会话处理
          Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	
	}
	
	@Override
	public void onBackPressed() {
		// onCancel is reported only when the user leaves without being logged in, and it comes
		// before the default back handling closes the activity.
		if(!UserCore.isLogin())UserCore.getCallback().onCancel();
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// Stored before initUI runs, because initLoginUI passes it to FBlogin.init.
		this.savedInstanceState=savedInstanceState;
		super.onCreate(savedInstanceState);
		// Must come before setContentView in initUI, since window features cannot be requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// init runs first, so me and progress exist before any listener is attached.
		init();
		initUI();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Passes the same bundle to FBlogin so that it can add its own state.
		FBlogin.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Forwards the start of the activity's visible lifetime to FBlogin.
		FBlogin.onStart();
	}

	@Override
	protected void onStop() {
		// Dismisses the spinner so that no dialog stays attached once the activity is no longer
		// visible.
		if(progress!=null) progress.dismiss();
		super.onStop();
	}
}
