/*
 * Fetches per-app payment settings from a remote config endpoint and hands them to a callback as
 * an AppConfig. getConfig sends an asynchronous GET with the app key, and adds the network
 * operator code only when setContext has already supplied a Context. The response handler parses
 * the JSON into a fresh instance. The listener receives null on a request failure or malformed
 * JSON, and an all-default instance when the status is not "ok". Callers then read the flags and
 * the hidden-channel list through the accessors, and can still change two of them afterwards.
 */
package com.calrolin.android.model;

import android.content.Context;

import com.web.form.AsyncHttpClient;
import com.web.form.AsyncHttpResponseHandler;
import com.calrolin.android.utils.Cutil;
import com.calrolin.payment.v3.utils.L;
import com.calrolin.payment.v3.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {
	private final static String CONFIG_URL="https://v3.pay.payments.example/api/index/act/mobile_get_config";
	
	/**
	 * Shared by every call; while it is null, getConfig sends no imsi parameter.
	 */
	private static Context context = null;
	
	public interface configListener {
		void onFinish(AppConfig config);
	}
	
	public static void getConfig(final String appkey,final configListener listener)
	{
		L.i("Init Config");
		final AsyncHttpClient request = new AsyncHttpClient();
		Params param = new Params();
		param.addParameter("appkey", appkey);
		if(context!=null&&NetUtil.getMCCMNC(context)!=null)
		{
			param.addParameter("imsi", NetUtil.getMCCMNC(context));
		}
		
		request.get(CONFIG_URL, param.getAsyncRarams(),
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable arg0, String arg1) {
						listener.onFinish(null);
					}

					@Override
					public void onSuccess(String arg0) {
						AppConfig config = null;
						try {
							JSONObject json = new JSONObject(arg0);
							config = new AppConfig();
							// A missing or non-"ok" status skips parsing but still delivers the
							// default-valued config created above, not null.
							if(json.has("status") && json.getString("status").equalsIgnoreCase("ok"))
							{
								JSONObject val = json.getJSONObject("val");
								if(val.has("hidden"))
								{
									JSONArray hidden = val.getJSONArray("hidden");
									// The server's list replaces whatever the instance held; on
									// this fresh instance the list is already empty.
									config.hiddenChannels.clear();
									for(int i=0;i<hidden.length();i++)
									{
										L.v("Channel "+hidden.getString(i)+" has bean hidden.");
										config.hiddenChannels.add(hidden.getString(i));
									}
								}
								if(val.has("cache")&&val.getString("cache").equalsIgnoreCase("open"))
								{
									L.i("Cache is been opened");
									config.cacheData=true;
								}
								// Only an explicit "off" disables Google Play, because it starts
								// enabled; every other flag starts off and needs its explicit
								// value to turn on.
								if(val.has("googleplay")&&val.getString("googleplay").equalsIgnoreCase("off"))
								{
									L.i("Google Play is bean closed");
									config.openGooglePlay = false;
								}
								if(val.has("channels")&&val.getString("channels").equalsIgnoreCase("all"))
								{
									L.i("show All Channels");
									config.showAll=true;
								}
								if(val.has("pcpay")&&val.getString("pcpay").equalsIgnoreCase("on"))
								{
									L.i("PC Can Pay");
									config.pcpay=true;
								}
								if(val.has("show")&&val.getString("show").equalsIgnoreCase("on"))
								{
									L.i("Show Packages");
									config.show=true;
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// Reset so that a config half-filled before the parse error is never
							// passed on; the listener sees null instead.
							config=null;
						}
						L.v("Init Config Finish:"+!Cutil.checkNull(config));
						listener.onFinish(config);
					}
		});
	}
	
	public static void setContext(Context con)
	{
		context=con;
	}
	
	/**
	 * These defaults apply whenever the server omits a key: no hidden channels, Google Play open,
	 * every other flag off.
	 */
	List hiddenChannels = new ArrayList();
	boolean cacheData = false;
	boolean openGooglePlay=true;
	boolean showAll = false;
	boolean pcpay=false;
	boolean show = false;
	
	AppConfig(){}
	
	public boolean cache()
	{
		return cacheData;
	}
	
	public boolean canPayByPC()
	{
		return pcpay;
	}
	
	public boolean isChannelHidden(String channel)
	{
		return hiddenChannels.contains(channel);
	}
	
	public boolean isGooglePlayOpen()
	{
		return openGooglePlay;
	}
	
	public boolean isShowAll()
	{
		return showAll;
	}
	
	public boolean isShowPackages()
	{
		return show;
	}
	
	/**
	 * isChannelHidden matches entries by exact, case-sensitive equality; adding the same channel
	 * twice just stores a duplicate.
	 */
	public void setHiddenChannel(String channel)
	{
		hiddenChannels.add(channel);
	}
	
	public void showAllChannels()
	{
		showAll=true;
	}
}
