/*
 * Static client for two analytics endpoints. log posts a single event using the appid and uid
 * stored through set or the setters and sends nothing until both are set. update and action build
 * GET URLs of the form base/appid/uid?name0=...&name1=... from each item's toUpdate or toLog,
 * taking appid and uid as arguments instead of the stored fields. The single-item overloads wrap
 * their item in a one-element list and delegate. Each method returns the server's reply string, or
 * null when its own checks stop it.
 */
package com.calrolin.payment.v3.android.xa;

import com.calrolin.payment.v3.model.UserEvent;
import com.calrolin.payment.v3.model.UserProperty;
import com.calrolin.payment.v3.utils.HttpUtils;
import com.calrolin.payment.v3.utils.L;
import com.calrolin.payment.v3.utils.Params;

import java.util.Arrays;
import java.util.List;

public class XA {
	private static final String	XAURL		= "http://analytic.payments.example/";
	private static String       appid      = null;
	private static  String       uid        = null;
	private static final String XAV4URL="http://xa.analytics.example/v4/";
	
	/**
	 * The second argument is stored as uid; both values must be non-null before log sends
	 * anything.
	 */
	public static void set(String appid,String sid){
		XA.appid=appid;
		XA.uid=sid;
	}
	
	public static String getAppid() {
		return appid;
	}
	public static void setAppid(String appid) {
		XA.appid = appid;
	}
	public static  String getUid() {
		return uid;
	}
	public static void setUid(String uid) {
		XA.uid = uid;
	}
	/**
	 * Returns null without any request when appid or uid is still null.
	 */
	public static String log(String sreenname,String str){ 
		String back=null;
		if(appid!=null&&uid!=null){
		Params con = new Params();
		con.addParameter("appid",appid);
		con.addParameter("uid", uid);
		con.addParameter("event", sreenname);
		con.addParameter("json_var",str);
		back = HttpUtils.postRequest(XAURL, con.getMap(), 10);
		}else {
			L.e("Appid or uid is not set");
		}
		return back;
	}
	
	public static String update(String appid, String uid, String propertyName, String propertyValue){
		return update(appid,uid,Arrays.asList(new UserProperty[]{new UserProperty(propertyName,propertyValue)}));
	}
	
	/**
	 * Two properties give "update0=<a>&update1=<b>", each value appended exactly as toUpdate
	 * returns it; an empty list leaves the URL ending in "?".
	 */
	public static String update(String appid, String	uid,List<UserProperty> propertyList){
		StringBuffer	propertyTransportBuffer	= new StringBuffer(20);
        int             		propertyIDX				= 0;

      for (UserProperty props : propertyList) {
          // Every item except the first is preceded by '&'.
          if (propertyIDX != 0) {
        	  propertyTransportBuffer.append('&');
          }
          propertyTransportBuffer.append("update").append(propertyIDX).append('=').append(props.toUpdate());
          propertyIDX++;
      }
      String			properties  = propertyTransportBuffer.toString();
      String			addr		= XAV4URL+appid+"/"+uid+"?"+properties;
      return HttpUtils.getStringFromUrl(addr,10);
	}
	public static String action(String appid,String uid,String actionName,String attr){
		return action(appid,uid,new UserEvent(actionName,attr));
	}
	
	public static String action(String appid,String uid,UserEvent action){
		return action(appid,uid,Arrays.asList(new UserEvent[]{action}));
	}
	
	public static String action(String appid,String uid,List<UserEvent> actionList){
		// Unlike update, this overload refuses an empty list and null ids and returns null.
		if (actionList.isEmpty()||appid==null||uid==null) {
			L.e("Appid or uid is not set or eventlist is empty");
            return null;
        }

        StringBuffer	actionTransportBuffer	= new StringBuffer(20);
        int             		actionIDX				= 0;

        for (UserEvent event : actionList) {
            if (actionIDX != 0) {
                actionTransportBuffer.append('&');
            }

            actionTransportBuffer.append("action").append(actionIDX).append('=').append(event.toLog());

            actionIDX++;
        }

        String			actions		= actionTransportBuffer.toString();
        String			addr		= XAV4URL+appid+"/"+uid+"?"+actions;
        return HttpUtils.getStringFromUrl(addr,10);
	}
	public static String action(String appid,String uid,List<UserEvent> actionList,long time){
		if (actionList.isEmpty()||appid==null||uid==null) {
			L.e("Appid or uid is not set or eventlist is empty");
            return null;
        }

        StringBuffer	actionTransportBuffer	= new StringBuffer(20);
        int             		actionIDX				= 0;

        // The timestamp comes first, so every action can be prefixed with '&' unconditionally;
        // time 1000 with two events gives "timestamp=1000&action0=<e0>&action1=<e1>".
        actionTransportBuffer.append("timestamp=").append(time);
        for (UserEvent event : actionList) {
            actionTransportBuffer.append("&action").append(actionIDX).append("=").append(event.toLog());
            actionIDX++;
        }

        String			actions		= actionTransportBuffer.toString();
        String			addr		= XAV4URL+appid+"/"+uid+"?"+actions;
        return HttpUtils.getStringFromUrl(addr,10);
	}
}
