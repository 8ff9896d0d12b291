/*
 * Lets a logged-in temporary user bind a username, email and password to the account. onCreate
 * inflates the register layout by resource name, relabels its submit button as bind, hides its
 * second cancel button and prefills the email with the device's first Google account. A submit
 * validates the fields, shows progress and runs Ulogin.bind on a worker thread, which posts BIND
 * to the handler. The handler decides the result by whether the current user is still temporary:
 * it either shows Ulogin.msg or finishes and reports onBindUser. The close button and back key
 * finish and report onBindCancel while the user stays temporary.
 */
package com.calrolin.payment.v3.android.user;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calrolin.android.utils.ClassUtil;
import com.calrolin.android.utils.Cutil;
import com.calrolin.payment.v3.utils.L;

public class UserBindPage extends Activity  {
	/**
	 * Created in onCreate, shown when a bind starts and hidden when BIND arrives.
	 */
	ProgressDialog progress;
	/**
	 * Prefix shared by the layout name and every view id looked up through ClassUtil.getIDfromR.
	 */
	private static final String ELEX_337_REGISTER	= "elex_337_register";
	private LinearLayout registerview = null;
	
    private static final int BIND 	= 1;
    
    /**
     * Created with the no-argument constructor on the thread building the activity, so
     * handleMessage runs on the UI thread and may touch dialogs and views.
     */
    Handler handler = new Handler(){  
        @Override  
        public void handleMessage(Message msg) {  
            switch (msg.what) {
            case BIND:
            	progress.hide();
            	// Success is judged by the user no longer being temporary, not by anything
            	// bindUser returns.
            	if(Ulogin.getCurrentLoginUser().isTempUser()){
            		// The dialog is skipped when the activity is already finishing.
            		if(!isFinishing())alert(""+Ulogin.msg.getMessage());
            		}else{
            			finish();
            			L.d("Bind Success");
            			Ulogin.callback.onBindUser(Ulogin.getCurrentLoginUser());
            		}
                break;
            
            }  
      }  
        
    };
	final void alert(String msg){
		new AlertDialog.Builder(this).setMessage(msg).setPositiveButton(ClassUtil.getResourceString(this,"user_ok"), null).show();
	}
	/**
	 * Runs the bind off the UI thread; its outcome reaches the screen only through the BIND
	 * message.
	 */
	final void bindUser(final String username,final String email,final String pass){
		new Thread() {
			public void run() {
				Ulogin.bind(Ulogin.getCurrentLoginUser(), username, email, pass);
				handler.sendEmptyMessage(BIND);
			}
		}.start();
	}
	/**
	 * Returns the name of the first account of type com.google, or an empty string when there is
	 * none, which leaves the email field blank.
	 */
	private String getAccountEmail() {
		Account[] accounts = AccountManager.get(this).getAccounts();
		String			email = "";

		for (Account account : accounts) {
			if (account.type.equals("com.google")) {
				email	= account.name;
				break;
			}
		}
		return email;
	}
	 /* Called when the activity is first created. */
    @Override 
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	progress = new ProgressDialog(this);
    	progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	progress.setMessage(ClassUtil.getResourceString(this,"sys_loading"));
		LayoutInflater inflater = LayoutInflater.from(this);
		
		registerview = (LinearLayout)inflater.inflate(ClassUtil.getIDfromR(this,"layout",ELEX_337_REGISTER), null);
		this.setContentView(registerview);

		Button cacelbtn	= (Button)findViewById(ClassUtil.getIDfromR(this,"id",ELEX_337_REGISTER+"_closebtn"));
		
		if (cacelbtn != null) {
			cacelbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
					// Cancellation is reported only when a user is logged in and still temporary.
					if(Ulogin.isLogin()&&Ulogin.getCurrentLoginUser().isTempUser())Ulogin.callback.onBindCancel();
				}
			});
		}
		final EditText username = (EditText)findViewById(ClassUtil.getIDfromR(this,"id",ELEX_337_REGISTER+"_username_value"));
		final EditText email = (EditText)findViewById(ClassUtil.getIDfromR(this,"id",ELEX_337_REGISTER+"_email_value"));
		final EditText password = (EditText)findViewById(ClassUtil.getIDfromR(this,"id",ELEX_337_REGISTER+"_password_value"));
		final EditText repassword = (EditText)findViewById(ClassUtil.getIDfromR(this,"id",ELEX_337_REGISTER+"_repassword_value"));
		  
		
		username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Clears an earlier error once the field loses focus and Cutil.checkNull returns
				// false for its text.
				if(!hasFocus&&!Cutil.checkNull(new String[]{username.getText().toString()})){
					username.setError(null);
				}
			}
		});
		if (email != null) {
			email.setText(getAccountEmail());
			
		}
		
		Button request	= (Button)findViewById(ClassUtil.getIDfromR(this,"id",ELEX_337_REGISTER+"_registerbtn"));
		request.setText(ClassUtil.getResourceString(this, "user_bind"));
		request.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String usernamestr = username.getText().toString();
				String emailstr = email.getText().toString();
				String passwordstr = password.getText().toString();
				String repasswordstr = repassword.getText().toString();
				
				// Checks run username, email, password, then repeat; the first failure focuses
				// that field, sets its error and returns, so each click raises at most one error.
				if (Cutil.checkNull(new String[]{usernamestr})) {
					username.requestFocus();
					username.setError(ClassUtil.getResourceStringHtml(UserBindPage.this, "user_username_empty_error"));
					return;
				}
				if (Cutil.checkNull(new String[]{emailstr})) {
					email.requestFocus();
					email.setError(ClassUtil.getResourceStringHtml(UserBindPage.this, "user_email_empty_error"));
					return;
				}
				if (Cutil.checkNull(new String[]{passwordstr})) {
					password.requestFocus();
					password.setError(ClassUtil.getResourceStringHtml(UserBindPage.this, "user_password_empty_error"));
					return;
				}
				
				// The repeat must match exactly; "abc" against "abc " fails and no request is
				// sent.
				if (!repasswordstr.equals(passwordstr)) {
					repassword.requestFocus();
					repassword.setError(ClassUtil.getResourceStringHtml(UserBindPage.this, "user_repassword_error"));
					return;
				}else{
					progress.show();
					bindUser(usernamestr,emailstr,passwordstr);
				}
				
			}
		});
		

	Button regcacelbtn	= (Button)findViewById(ClassUtil.getIDfromR(this,"id",ELEX_337_REGISTER+"_cancelbtn"));
		
	// The layout is shared with registration, and this page hides its second cancel button.
	regcacelbtn.setVisibility(View.GONE);
    }
  
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Returning true consumes the back key so the default handling does not run as well.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {  
        	finish();
        	if(Ulogin.isLogin()&&Ulogin.getCurrentLoginUser().isTempUser())Ulogin.callback.onBindCancel();
            return true;  
        }  
        return super.onKeyDown(keyCode, event);  
        
    }  
    @Override
    protected void onStop() {
    	if(progress!=null){
    		// Dismissing here removes a dialog still showing if the activity stops during a bind.
    		progress.dismiss();
    	}
    	super.onStop();
    }
    
}
