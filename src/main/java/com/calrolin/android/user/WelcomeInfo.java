/*
 * Fetches a welcome message for a user and shows it briefly in a popup near the top of the
 * activity. The first show sends the uid and the package name to the welcome API. A reply with
 * status 1 yields a message, a button label and a method name, and the message gets its user
 * placeholders filled in. The second show then builds the popup and wires its button through
 * ClickListenerFactory, and each popup is dismissed 2.5 seconds later through the static handler.
 */
package com.calrolin.android.user;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.web.form.AsyncHttpResponseHandler;
import com.calrolin.android.model.Params;
import com.calrolin.android.model.User;
import com.calrolin.android.utils.ClassUtil;
import com.calrolin.android.utils.Cutil;
import com.calrolin.payment.v3.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeInfo {
	 private static final String WELCOME_API = "/mobile/welcome";
	 /**
	  * Only the latest popup is held. Each timer message dismisses the popup that it was set for.
	  */
	 static PopupWindow pop=null;
     /**
      * The timer thread posts the dismissal here, so the popup is closed on the handler's thread
      * rather than on the timer's.
      */
     static Handler poph = new Handler(){  
     @Override
     public void handleMessage(Message msg) { 
     	((PopupWindow) msg.obj).dismiss();
     }};
     
     /**
      * Replaces every literal "?username" and "?uid"; for example, "Hi ?username (?uid)" with
      * username player1 and uid 42 becomes "Hi player1 (42)".
      */
     static String changeMsg(String msg,User user){
    	 return msg.replace("?username", user.getUsername()).replace("?uid", user.getUid());
     }
     
     
     
     protected static void show(final Context context,final User user){
    	 
    	 // When Cutil.checkNull rejects the context or the user, the method logs a warning and
    	 // sends no request.
    	 if(Cutil.checkNull(context,user)){
    		 L.w("error params");
    		 return;
    	 }
    	 
    	 Params params=new Params();
    	 params.addParameter("uid",user.getUid());
    	 params.addParameter("source",context.getPackageName());
    	 UClient.get(UClient.WEB_API_TYPE, WELCOME_API, params, new AsyncHttpResponseHandler(){
    		 @Override
    		 public void onSuccess(String result){
    			 try{
    				 JSONObject obj = new JSONObject(result);
    				 int code = obj.getInt("status");
    				 // Any other status is ignored silently, and malformed JSON only prints a
    				 // stack trace.
    				 if(code==1){
    				 JSONObject info = obj.getJSONObject("data");
    				 String msg = info.getString("msg");
    				 String show = WelcomeInfo.changeMsg(msg, user);
    				 String btn = info.getString("btn");
    				 String method = info.getString("method");
    				 WelcomeInfo.show(context, show, btn, method);
    				 }
    			 }catch(JSONException e){
    				 e.printStackTrace();
    			 }
    		 }
    	 });
     }
     
     static void show(Context context,String msg,String btn,String method){
    	    // The context must be an Activity, and one that is finishing gets no popup.
    	    Activity ac = (Activity)context;
    		if(!ac.isFinishing() ){
    	     LayoutInflater inflater= ac.getLayoutInflater();
    	     View pv=inflater.inflate(ClassUtil.getLayout(context, "mobilev2_337_user_welcome"), null);
    		 pop=new PopupWindow(pv,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true);
    		 // The transparent background, together with setOutsideTouchable, lets a touch outside
    		 // the popup close it.
    		 pop.setBackgroundDrawable( new ColorDrawable(0));
    		 pop.setOutsideTouchable(true);
    		 pop.setAnimationStyle(android.R.style.Animation_Dialog);
    		 // Anchored at the top, 50 pixels down.
    		 pop.showAtLocation(pv, Gravity.TOP, 0, 50);
    		
    		 TextView message = (TextView)pv.findViewById(ClassUtil.getID(context,"mobilev2_337_user_welcome_msg"));
    	     message.setText(msg);
    		 Button button=(Button)pv.findViewById(ClassUtil.getID(context,"mobilev2_337_user_welcome_btn"));
    		 button.setText(btn);
    		 OnClickListener listener = ClickListenerFactory.clickListenerFor(method);
    		 button.setOnClickListener(listener);

    		 // Captured before the timer starts, so that a later call replacing pop does not make
    		 // this timer close the newer popup.
    		 final PopupWindow shown = pop;
    		 final Timer timer = new Timer();
    		 timer.schedule( new TimerTask() {  
    	          @Override  
    	            public void run() {  
    	          	  poph.obtainMessage(0, shown).sendToTarget();
    	          	  // Cancelling after the single run ends the timer's thread.
    	          	  timer.cancel();
    	            }  
    	           }, 2500);
    		}
     }
    
}
