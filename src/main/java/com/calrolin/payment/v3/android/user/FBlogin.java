package com.calrolin.payment.v3.android.user;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.an;
import com.facebook.bd;
import com.facebook.bh;
import com.facebook.bj;
import com.facebook.bm;
import com.facebook.bn;
import com.facebook.bo;
import com.facebook.bq;
import com.calrolin.payment.v3.Settings;

import java.util.Arrays;

public class FBlogin {
	private FBlogin(){};
	
	private static final String FBURL = "https://web.payments.example/mobile/fblogin";
	private static bj statusCallback = new FacebookSessionListener();
	static Activity main = null;
	
	   public static  bd getSession() {
	        return bd.k();
	    }
	   public static void init(Activity activity, Bundle savedInstanceState) {
		   bq.a(an.INCLUDE_ACCESS_TOKENS);
	        bd session = bd.k();

	        if (session == null) {
	            if (savedInstanceState != null) {
	                session = bd.a(activity, null, statusCallback, savedInstanceState);
	            }
	            if (session == null) {
	                session = new bd(activity);
	            }
	            bd.a(session);
	            if (session.d().equals(bo.CREATED_TOKEN_LOADED)) {
	                session.a(new bh(activity)
	                        .b(statusCallback)
	                        .b(Arrays.asList("email"))
	                        .b(bn.SUPPRESS_SSO));
	               
	            }
	        }

	       
	    }
	   
	
	   public static void logout(Activity act){
		   if(!Settings.isEnableTmpUser()){
			   bd session = bd.k();
			   if ( session == null) {
				   init(act,null);
			   }
			   onClickLogout();
		   }
	   }
	   
	   public static void onClickLogin(Activity activity) {
		   			main = activity;
		            bd session = bd.k();

		            if (session == null) {
		                init(activity,null);
		                session = bd.k();
		            }

		            // an already opened or closed session is replaced by a new one
		            if (session.b()||session.c()) {
		            	bd session_tmp = new com.facebook.bd(activity);
		            	bd.a(session_tmp);
		            	  session_tmp.a(new bh(activity)
	                      .b(statusCallback)
	                      .b(Arrays.asList("email"))
	                      .b(bm.ONLY_ME)
	                      .b(bn.SUPPRESS_SSO));
		            	
		            } else {
		            	 session.a(new bh(activity)
		                 .b(statusCallback)
		                 .b(Arrays.asList("email"))
		                 .b(bm.ONLY_ME)
		                 .b(bn.SUPPRESS_SSO));
		            }
	   }
	   
	    protected static  void onClickLogout() {
	        bd session = bd.k();
	        if (!session.c()) {
	            session.j();
	            session.i();
	        }
	    }
	    
	    public static void onSaveInstanceState(Bundle outState) {
	        bd.a(bd.k(), outState);
	    }
	    
	    
	    @SuppressWarnings("deprecation")
		public static void onStart(){
	    	    if (bd.k()!=null) {
	                bd.k().a(statusCallback);
	    	    }
	    }
	    
	    @SuppressWarnings("deprecation")
		public static void onStop(){
	    	    if (bd.k()!=null) {
	                bd.k().b(statusCallback);
	    	    }
	    }
}
