/*
 * Shows the payment channels for one order and starts the chosen payment. onCreate reads the order
 * from the intent extras and fills the list from Payelex's channels and sub-SDKs. A tap either
 * hands the order to a sub-SDK or posts it to a URL through a generated HTML page in a WebView;
 * channels with inputs first show a form of select controls. The WebView client watches the loaded
 * URLs to set needCheck and to start a payment check after a confirmation page. onStop starts a
 * check if needCheck is still set. The order fields and the chosen channel are shared between the
 * click listeners and postHtml.
 */
package com.calrolin.payment.v3.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calrolin.payment.v3.android.sub.AbstractSubSDK;
import com.calrolin.payment.v3.model.Channel;
import com.calrolin.payment.v3.model.ChannelInput;
import com.calrolin.android.model.InputSelectData;
import com.calrolin.android.utils.ClassUtil;
import com.calrolin.android.utils.HtmlMaker;
import com.calrolin.android.utils.JSmake;
import com.calrolin.payment.v3.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayelexMobileMall extends Activity {

	/**
	 * The order is posted here when the tapped channel has no proxy URL.
	 */
	private static final String PAYURL = "https://v3.paygate.example/payment/mobiledo";
	/**
	 * Created with the activity on the main thread; it delays the redirect to the success page.
	 */
	private final Handler handler = new Handler();
	final Activity context = this;
	
	/**
	 * A started page whose URL contains either of these substrings sets needCheck.
	 */
	private final String googlecheckstart = "checkout.google.com";
	private final String googlesandstart = "sandbox.google.com";
	/**
	 * When a finished page's URL contains either prefix, the success URL is loaded after one
	 * second and a payment check begins.
	 */
	private final String googleurl = "https://sandbox.google.com/checkout/confirmation?";
	private final String googleurlonline = "https://checkout.google.com/m/confirmation?";
	private final String successurl = "http://paygate.example/pay/api/mobile/status.php?status=success&request_only_locale=en";
	
	/**
	 * Set only while the WebView is on a checkout page. It is cleared on every page start, on
	 * confirmation and when a sub-SDK channel is chosen, so onStop checks only if the user leaves
	 * mid-checkout.
	 */
	boolean needCheck = false;
	
	/**
	 * Shown on each page start, hidden on finish or error, and dismissed in onStop.
	 */
	ProgressDialog progress;
	
	//paramaters
	int vamount = 0;
	/**
	 * Order fields from the intent; onCreate shows the list only if all except customData are
	 * non-null and vamount is positive.
	 */
	String description = null;
	String gross = null;
	String currency = null;
	String productId = null;
	String customData = null;
	/**
	 * Set from the tapped channel just before any post.
	 */
	String channel = null;
	String method = null;
	/**
	 * Maps an extra input's name to the chosen option key. It is cleared on each channel tap and
	 * filled by spinner selections.
	 */
	Map otherinput = new HashMap();
	
	WebView webView  = null;
	String targetUrl = null;
	
	/**
	 * Puts the regular channels first, then the sub-SDK channels, in the maps' key order. A
	 * channel is kept if it is non-null, its currency is null or equals the order's, its gross
	 * value is null or contains the order's gross, and its channel name is not hidden. A sub-SDK
	 * is kept if its key is not hidden and needShow() is true. For example, an order in USD skips
	 * a channel whose currency is EUR.
	 */
	private List getData() {
		Map chMap = Payelex.getChannels();
		List chList = new ArrayList();
		Iterator iter1 = chMap.keySet().iterator();
		while(iter1.hasNext()){
			// Channel keys are cast to Integer; any other key type throws ClassCastException.
			int key = (Integer) iter1.next();
			if(chMap.get(key)!=null){
				if(((Channel)chMap.get(key)).getCurrency()!=null&&!(((Channel)chMap.get(key)).getCurrency().equals(currency))){
					continue;
				}
				if(((Channel)chMap.get(key)).getGross()!=null&&!(((Channel)chMap.get(key)).getGross().contains(gross))){
					continue;
				}
				if(Payelex.hiddenChannels.contains(((Channel)chMap.get(key)).getChannel())){
					L.d("channel hidden:"+((Channel)chMap.get(key)).getChannel());
					continue;
				}
				chList.add((Channel)chMap.get(key));
			}
		}
		// Sub-SDKs are keyed by channel name; the click handler looks them up by the same name.
		Map ssMap = Payelex.getSubSDK();
		Iterator iter2 = ssMap.keySet().iterator();
		while(iter2.hasNext()){
			String key = (String) iter2.next();
			if(Payelex.hiddenChannels.contains(key)){
				L.d("channel hidden:"+key);
				continue;
			}
			if(((AbstractSubSDK)ssMap.get(key)).needShow()){
				chList.add(((AbstractSubSDK)ssMap.get(key)).getChannel());
			}
		}
		return chList;
	}
	
	/**
	 * A centered spinner 250 px wide; ArrayAdapter shows each option through its toString().
	 */
	final Spinner getInputSelect(InputSelectData[] datas){
		Spinner sp = new Spinner(this);	
		LinearLayout.LayoutParams lpw = new LinearLayout.LayoutParams(250,LinearLayout.LayoutParams.WRAP_CONTENT);   	
        lpw.gravity=Gravity.CENTER;
		sp.setLayoutParams(lpw);
		sp.setBackgroundResource(ClassUtil.getIDfromR(this,"drawable","web337_edit_spinner_bg"));
        ArrayAdapter adapter = new ArrayAdapter(this,ClassUtil.getIDfromR(this,"layout","web337_edit_spinner_text"),datas);
        sp.setAdapter(adapter);
		return sp;
	}
	
	/**
	 * One centered horizontal row per input, 20 px below the previous one.
	 */
	final LinearLayout getLinearLayout(){
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.topMargin=20;
		ll.gravity=Gravity.CENTER;
		linearLayout.setLayoutParams(ll);
		return linearLayout;
	}
	
	final TextView getTextview(String text){
		TextView tv=new TextView(this);
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		tv.setText(text);
		tv.setTextSize(18);
		return tv;
	}
	
	// builds a page whose script posts the order parameters as a hidden form to url
	final void postHtml(String url){
		HtmlMaker html = new HtmlMaker("html");
		HtmlMaker head = new HtmlMaker("head");
		JSmake js = new JSmake();
		// post() builds a hidden form with one textarea per property of PARAMS and submits it, so
		// the WebView navigates to URL with a POST.
		js.addJS("function post(URL, PARAMS) {")
		.addJS("var temp = document.createElement(\"form\");")
		.addJS("temp.action = URL;")
		.addJS("temp.method = \"post\";")
		.addJS("temp.style.display = \"none\";")					
		.addJS("for (var x in PARAMS) {")
		.addJS("var opt = document.createElement(\"textarea\");")
		.addJS("opt.name = x;")
		.addJS("opt.value = PARAMS[x];")
		.addJS("temp.appendChild(opt);")
		.addJS("}")
		.addJS("document.body.appendChild(temp);")
		.addJS("temp.submit();")
		.addJS("return temp;")
		.addJS("}");
		head.addContent(js.toString());
		html.addHtml(head);
		JSONObject json = new JSONObject();
		try {
			json.put("app_key", Payelex.getAppId());
			json.put("uid", Payelex.getUid());
			json.put("product_id", productId);
			json.put("channel", channel);
			json.put("payment_method", method);
			json.put("elex_mobile", "true");
			json.put("vamount", vamount);
			json.put("description", description);
			json.put("amount", gross);
			json.put("currency", currency);
			json.put("phone", Payelex.phone);
			json.put("country", Payelex.getCountry());
			json.put("custom_data", customData);
			// The extra inputs are put last, so a name equal to a standard key replaces that key's
			// value.
			Iterator iter1 = otherinput.keySet().iterator();
			while(iter1.hasNext()){
				String key = (String) iter1.next();
				json.put(key, otherinput.get(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HtmlMaker body = new HtmlMaker("body");
		js = new JSmake();
		js.addJS("post("+JSONObject.quote(url)+", "+json.toString()+");");
		body.addContent(js.toString());
		html.addHtml(body);
		// Replaces the current screen with a new WebView that runs the post as soon as the page
		// loads.
		setWebview(html.toString());
	}
	
	/**
	 * Builds a fresh full-screen WebView with JavaScript enabled and a client that tracks progress
	 * and checkout URLs. It then loads the given HTML and registers the two bridge objects.
	 */
	private void setWebview(String data){
		webView = new WebView(this);
		webView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Without this, a failed load would leave the dialog on screen.
				if (progress != null)
					progress.hide();
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onPageFinished(final WebView view, String url) {
				if (progress != null)
					progress.hide();
				// Opens the success URL after 1000 ms. needCheck is cleared because the check
				// starts here, so onStop must not start another.
				if (url.contains(googleurl) || url.contains(googleurlonline)) {
					handler.postDelayed(new Runnable() {
						public void run() {
							view.loadUrl(successurl); // 支付成功
						}
					}, 1000); // 等待一段时间
					needCheck = false;
					Payelex.beginCheck(3, 30000);
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (progress != null)
					progress.show();
				// Recomputed on every page start, so leaving a checkout host clears it again.
				needCheck = false;
				if (url.contains(googlecheckstart)
						|| url.contains(googlesandstart)) {
					needCheck = true;
				}
				super.onPageStarted(view, url, favicon);
			}
		});
		// With a null base URL the HTML is loaded as data; its script submits the form to the
		// absolute target URL.
		webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
		webView.addJavascriptInterface(new JsAndroidBridge(this), "android");
		webView.addJavascriptInterface(new JsMokreditBridge(this), "mokredit");
		webView.requestFocus();
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		linearLayout.addView(webView);
		this.setContentView(linearLayout);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		L.d("onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog must exist before any WebView is built, because the client callbacks show and
		// hide it.
		progress = new ProgressDialog(this);
		progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progress.setMessage("Loading...");
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//get paramaters
		vamount = getIntent().getIntExtra("vamount", 1);
		description = getIntent().getStringExtra("description");
		gross = getIntent().getStringExtra("gross");
		currency = getIntent().getStringExtra("currency");
		productId = getIntent().getStringExtra("productId");
		customData = getIntent().getStringExtra("customData");
		if(Payelex.isTest){
			targetUrl = PAYURL;
		}else{
			targetUrl = PAYURL;
		}
		// On bad parameters the error is only logged; no content view is set and the activity is
		// not finished.
		if(vamount<=0||description==null||gross==null||currency==null||productId==null){
			Log.e("PaymentMobile", "params error: [vamount="+vamount+",description="+description+",gross="+gross+",currency="+currency+",productId="+productId+"]");
		}else{
			Payelex.setPhone(this);
			LayoutInflater factory = LayoutInflater.from(this);
			LinearLayout linearLayout = (LinearLayout) factory.inflate(ClassUtil.getIDfromR(this,"layout","elex_pay_listview"),null);
			final Activity context=this;
			this.setContentView(linearLayout);
			TextView tv=(TextView)findViewById(ClassUtil.getIDfromR(this, "id", "payelexDes"));
			if(tv!=null){
				// For example, description "100 gems", gross "0.99" and currency "USD" give the
				// pay_description string followed by "100 gems(0.99 USD)".
				tv.setText(ClassUtil.getResourceString(this, "pay_description")+description+"("+gross+" "+currency+")");
			}
			ListView listview = (ListView) findViewById(ClassUtil.getIDfromR(this,"id","elex_pay_listview"));
			//add footer of listview
			LayoutInflater footfactory = LayoutInflater.from(this);
			LinearLayout footerlayout = (LinearLayout) footfactory.inflate(ClassUtil.getIDfromR(this,"layout","elex_pay_listview_footer"),null);
			// The footer is added as not selectable, so taps reach the listener only for channel
			// rows.
			listview.addFooterView(footerlayout, null, false);
			List chlist = getData();
			PayAdapter adapter = new PayAdapter(this, chlist,listview);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(new OnItemClickListener(){
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
					Channel ch = (Channel)parent.getItemAtPosition(position);
					channel = ch.getChannel();
					method = ch.getMethod();
					// Clears inputs from a previously tapped channel so they are not posted with
					// this one.
					otherinput.clear();
					if(ch.isSelfPay()){
						needCheck = false;
						// The channel name must have an entry in the sub-SDK map, or order() is
						// called on null.
						AbstractSubSDK subsdk = (AbstractSubSDK)Payelex.getSubSDK().get(ch.getChannel());
						subsdk.order(context);
					}else{
						// A proxy URL takes the place of targetUrl for this channel.
						if(ch.getProxy()!=null){
							postHtml(ch.getProxy());
						}else{
							// Replaces the list with an input form. Only inputs of type "select"
							// get a control; other types show just their caption.
							if(ch.getInputs().size()>0){//need input
								LayoutInflater factory1 = LayoutInflater.from(context);
								LinearLayout linearLayout1 = (LinearLayout) factory1.inflate(ClassUtil.getIDfromR(context,"layout","elex_pay_listinput"),null);
								context.setContentView(linearLayout1);
								List<ChannelInput> inputs = ch.getInputs();
								for(final ChannelInput input:inputs){
									LinearLayout linear=getLinearLayout();
									TextView tv_caption=getTextview(input.getCaption()+"：");
									linear.addView(tv_caption);
									if(input.getType().equals("select")){
										// Options are copied in the map's key order; each key is
										// the value that gets posted.
										InputSelectData[] datas = new InputSelectData[input.getOptions().size()];
										Iterator it = input.getOptions().keySet().iterator();
										int i = 0;
										while(it.hasNext()){
											String key = (String) it.next();
											datas[i] = new InputSelectData(key,(String)input.getOptions().get(key));
											i++;
										}
										final Spinner select =getInputSelect(datas);
										select.setOnItemSelectedListener(new OnItemSelectedListener(){
											public void onItemSelected(AdapterView<?> view, View arg1,int postion, long arg3) {
												InputSelectData tmpdata = (InputSelectData)select.getAdapter().getItem(postion);
												// Stores the option's key, not its label, under the
												// input's name.
												otherinput.put(input.getName(), tmpdata.getKey());
											}
											public void onNothingSelected(AdapterView<?> arg0) {
											}
										});
										linear.addView(select);
									}
									linearLayout1.addView(linear);
								}
								// The close button is found in the input layout just set, and it
								// restores the list layout inflated in onCreate.
								Button btnclose=(Button)findViewById(ClassUtil.getIDfromR(context,"id","elex_pay_listinput_closebtn"));
								btnclose.setOnClickListener(new OnClickListener(){
									public void onClick(View v) {
										context.setContentView(linearLayout);
									}
								});
								// An OK button is appended below the input rows and posts the
								// order with the collected inputs to targetUrl.
								Button btn = new Button(context);
								btn.setText(ClassUtil.getResourceString(context,"user_ok"));
								btn.setBackgroundResource(ClassUtil.getIDfromR(context,"drawable","elex_pay_listview_backbg"));
								LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								lparams.gravity=Gravity.CENTER;
								lparams.topMargin=20;
								btn.setLayoutParams(lparams);
								btn.setPadding(20, 10, 20, 10);
								btn.setTextColor(Color.WHITE);
								btn.setTextSize(14);
								linearLayout1.addView(btn);
								btn.setOnClickListener(new OnClickListener(){
									public void onClick(View arg0) {
										postHtml(targetUrl);
									}
								});
							}else{
								// With no inputs, the order is posted at once.
								postHtml(targetUrl);
							}
							
						}
					}
				}
			});
			Button backBtn = (Button)findViewById(ClassUtil.getIDfromR(this,"id","elex_pay_backbtn"));
			if(backBtn!=null){
				backBtn.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						finish();
					}
				});
			}
		}
	}
	
	@Override
	protected void onResume() {
		// A screenSetting of 2 forces portrait and 1 forces landscape; other values leave the
		// orientation alone. The orientation is requested only when it differs.
		if(Payelex.screenSetting==2){
			if(this.getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		if(Payelex.screenSetting==1){
			if(this.getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Google Play gets the result first. If it handles it, the activity finishes.
		if (Payelex.googleplay != null && Payelex.googleplay.handleResult(requestCode, resultCode, data)) {
			finish();
		}
		// Super runs whether or not Google Play handled the result.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStop() {
		// Leaving the screen dismisses the dialog and stops loading. If the user left while still
		// on a checkout page, a payment check begins.
		if(progress!=null){
			progress.dismiss();
		}
		if(webView!=null){
			webView.stopLoading();
		}
		if(needCheck){
			Payelex.beginCheck(1, 0);
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Destroys the last WebView built by setWebview to release its resources.
		if(webView!=null){
			webView.destroy();
		}
		super.onDestroy();
	}
}
