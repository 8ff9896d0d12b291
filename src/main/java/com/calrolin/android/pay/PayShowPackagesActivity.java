/*
 * Shows the payment channels for the current currency and leads from a tapped channel, through a
 * package or in-app item, to an order. onCreate reads the starting currency from the "origin"
 * package, then initView wires the back button and currency picker and calls refreshListView,
 * which rebuilds the list from getData. A tapped channel either starts its own activity or opens a
 * picker whose callback calls a doOrder overload. That hands the order to the channel's sub SDK or
 * loads pay HTML into a WebView, possibly after a payment-method input view. cardOrderCancel
 * decides whether leaving cancels the order.
 */
package com.calrolin.android.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrolin.android.model.Channels;
import com.calrolin.android.model.Currency;
import com.calrolin.android.model.Iaps;
import com.calrolin.android.model.Order;
import com.calrolin.android.model.Packages;
import com.calrolin.android.model.PackagesData;
import com.calrolin.android.model.Params;
import com.calrolin.android.model.PaymentMethod;
import com.calrolin.android.pay.sub.AbstractSubSDK;
import com.calrolin.android.utils.ClassUtil;
import com.calrolin.android.utils.GA;
import com.calrolin.payment.v3.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists choices of packages
 */
public class PayShowPackagesActivity extends Activity
{
	/**
	 * Set to this in onCreate; listeners use it as the Context and to finish the activity.
	 */
	Activity context;
	WebView webView;
	/**
	 * Shown while a WebView page loads, hidden when it finishes or fails, and dismissed in onStop.
	 */
	ProgressDialog progress;
	private LinearLayout mainView;
	/**
	 * Stays true until a finished page URL reports a status; while true, a back press cancels the
	 * order through PayCenter.
	 */
	boolean cardOrderCancel = true;
	/**
	 * Currency code used to filter channels and choose packages; it changes when the user picks
	 * another currency.
	 */
	String currency = null;
	/**
	 * Created together with webView in setWebview; onDestroy relies on both being set at once.
	 */
	LinearLayout webContainer = null;
	/**
	 * Builds an order from an in-app item; for self-pay channels it is set on the channel's sub
	 * SDK before order(context) starts that SDK's flow.
	 */
	private void doOrder(Iaps iap,Channels channel){
		Order order = new Order();
		order.setAmount(iap.getAmount());

		
		// Amount and item are joined with a space, e.g. amount 100 and item Gems give "100 Gems".
		order.setDescription(iap.getAmount() + " " + iap.getItem());
		order.setGross(iap.getGross());
		order.setCurrency(iap.getCurrency());
		order.setCustomData("by show iap");
		order.setProductId(iap.getProductid());
		order.setChannel(channel.getChannel());
		if(channel.isSelfPay() ){
			((AbstractSubSDK) PayCenter.getSubSdks().get(channel.getChannel())).setOrder(order);
			((AbstractSubSDK) PayCenter.getSubSdks().get(channel.getChannel())).order(context);
		}
	}
	/**
	 * Builds an order from a package. Self-pay channels go straight to their sub SDK. Other
	 * channels either open an input view for choosing a payment method or load the pay HTML at
	 * once.
	 */
	private void doOrder(PackagesData item,
			Channels channel) {
		final Order order = new Order();
		order.setAmount(item.getAmount());
		order.setDescription(item.getAmount() + " " + item.getDes());
		order.setGross(item.getGross());
		order.setCurrency(item.getCurrency());
		order.setCustomData("by show package");
		order.setProductId("No productid");
		order.setChannel(channel.getChannel());
		// Self channels use the channel name as the payment method, which also skips method
		// selection below.
		if(channel.isSelf()){
			order.setPaymentMethod(channel.getChannel());
		}
		if(!channel.isSelfPay()){
			List<PaymentMethod> methods = channel.getMethods();
			List<PaymentMethod> validMethods = new ArrayList<PaymentMethod>();
			// Keeps only the methods whose needShow accepts this order.
			for(PaymentMethod method:methods){
				if(method.needShow(order)){
					validMethods.add(method);
				}
			}
			boolean needSelectPaymentMethod = false;
			if(channel.isSelf()){
				needSelectPaymentMethod = false;
			}else if(validMethods.size() != 1 || validMethods.get(0).getInputs().size()>0){
				needSelectPaymentMethod = true;
			}else{
				order.setPaymentMethod(validMethods.get(0).getMethod());
			}
			// The input view opens on the first method that accepts this order, or on the
			// channel's first when none does.
			if(!channel.isSelf() && methods.size() > 0 && needSelectPaymentMethod){
				setContentView(InputView.createView(context, channel, (validMethods.isEmpty() ? methods : validMethods).get(0)));
				// The listener replaces the order's channel and method with the user's choice and
				// loads HTML built with the entered params.
				InputView.setOkClick(new PaymentSelectListener() {

					@Override
					public void onPaymentSelected(String channel,String payment,Params params) {
						order.setChannel(channel);
						order.setPaymentMethod(payment);
						setWebview(PayCenter.getPayHtml(order, params));
					}
				});
				// Returning here keeps the plain pay page below from loading over the input view.
				return;
			}
			// Reached when no selection is needed, or when the channel lists no methods at all, in
			// which case the HTML is built without a chosen method.
			setWebview(PayCenter.getPayHtml(order));
		}
		// paid through the channel's own sub SDK
		else{
			((AbstractSubSDK) PayCenter.getSubSdks().get(channel.getChannel())).order(context);
		}
	}

	/**
	 * Builds the list in three passes: configured channels, only when a config exists and shows
	 * all; then each initialized sub SDK's channel; and last the PC channel when the config allows
	 * paying by PC.
	 */
	private List<Channels> getData() {
		ArrayList<Channels> allChannels = PayCenter.getChannels();
		List<Channels> channels = new ArrayList<Channels>();
		for (Channels c : allChannels) {

			if(PayCenter.getPayConfig() != null && PayCenter.getPayConfig().isShowAll()){
				if(c != null){
					if(PayCenter.getPayConfig().isChannelHidden(c.getChannel())){
						L.v("channel hidden:"+c.getChannel());
						continue;
					}
					// A channel with no currency of its own stays in the list for every currency.
					if(c.getCurrency()!=null && !c.getCurrency().equals(this.currency)){
						continue;
					}
					channels.add(c);
				}
			}
		}

		Map<String, AbstractSubSDK> sdks = PayCenter.getSubSdks();
		for (String channel : sdks.keySet()) {
			// With no config every SDK is considered; with a config that doesn't show all, only
			// googleplay passes.
			if (PayCenter.getPayConfig() == null || PayCenter.getPayConfig().isShowAll() || channel.equals("googleplay")) {
				if (PayCenter.getPayConfig() != null && PayCenter.getPayConfig().isChannelHidden(channel)) {
					L.v("channel hidden:" + channel);
					continue;
				}
				// SDKs whose init hasn't finished are left out.
				if((sdks.get(channel)).isInit()) {
					channels.add((sdks.get(channel)).getChannels());
				}
			}
		}
		if (PayCenter.getPayConfig() != null && PayCenter.getPayConfig().canPayByPC()) {
			channels.add(PayFromPCActivity.getPCchannel(this));
		}

		return channels;
	}
	
	/**
	 * Needs the layout set by onCreate and a non-null currency, since it looks up views in that
	 * layout and builds the icon name from the currency.
	 */
	private void initView() {
		ImageButton back = (ImageButton) findViewById(ClassUtil.getID(context, "mobilev2_337_back_package"));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PayCenter.orderCancel();
				context.finish();
			}
		});
		
		LinearLayout layout = (LinearLayout) findViewById(ClassUtil.getID(context, "mobilev2_337_currency_select_package"));
		// The currency picker may be absent from the layout; then only the list is set up.
		if (null != layout) {
			final TextView textView = (TextView) findViewById(ClassUtil.getID(context, "mobilev2_337_currency_select_text_package"));
			final ImageView imageView = (ImageView) findViewById(ClassUtil.getID(context, "mobilev2_337_currency_select_img_package"));

			// The drawable name ends in the lowercased code, e.g. USD gives
			// mobilev2_337_currency_usd.
			imageView.setImageResource(ClassUtil.getDrawable(context, "mobilev2_337_currency_"+ this.currency.toLowerCase()));
			textView.setText(this.currency);
			layout.setClickable(true);
			
			ArrayList<String> currencies = new ArrayList<String>();
			currencies.add("CNY");
			currencies.add("USD");
			currencies.add("TWD");

			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					GA.pay_event("do_pay_changecurrency", "packages");
					CurrencySelect.show(context, new CurrencySelectListener(){

						@Override
						public void onCurrencySelected(Currency currency) {
							imageView.setImageResource(ClassUtil.getIDfromR(context, "drawable", currency.getImg()));
							textView.setText(currency.getName());
							// Stores the chosen name as the current currency so the rebuild below
							// filters by it.
							PayShowPackagesActivity.this.currency = currency.getName();
							refreshListView();
						}
						
					});
				}
			});

		}
		
		refreshListView();

	}

	/**
	 * Each call builds a new adapter from getData and attaches a new click listener, so a changed
	 * currency or channel state shows up.
	 */
	final void refreshListView(){
		//show package
		final ListView listView = (ListView) findViewById(ClassUtil.getID(
				context, "mobilev2_337_pay_listview_package"));
		
		final List<Channels> channels = getData();
		final PayAdapter adapter = new PayAdapter(this, channels, listView);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View v, int position,
					long id) {
				Channels channel = (Channels) parent
						.getItemAtPosition(position);
				
				// Channels with a destination activity skip ordering here and just start that
				// activity.
				if (channel.getDstActivity() != null) {
					Intent intent = new Intent(context, channel.getDstActivity());
					context.startActivity(intent);
				} else {
					GA.pay_event("do_pay_channel", channel.getChannel());
					// Self-pay channels list their in-app items; channels with their own currency
					// merge that currency's packages with the channel; all others use the packages
					// of the currently selected currency.
					if(channel.isSelfPay()){
						Packageinfo.showIap(context, PayCenter.getIaps(channel.getChannel()), new Packageinfo.IapCallback() {
							
							@Override
							public void onClick(Iaps iap,Channels channel) {
								doOrder(iap,channel);
							}
						},channel);
					}else if(channel.getCurrency() != null){
						Packageinfo.show(context, Packages.mergeData(PayCenter.getPackage(channel.getCurrency()), channel),new Packageinfo.PackageCallback(){

						@Override
						public void onClick(PackagesData item,Channels channel) {
							
							doOrder(item,channel);
							
						}
							
						}, channel);
					}else {
						Packageinfo.show(context, PayCenter.getPackage(currency), new Packageinfo.PackageCallback() {
							@Override
							public void onClick(PackagesData item,Channels channel) {
								doOrder(item,channel);
							}
						},channel);
					}
				}
			}
		});
	}

	/**
	 * Each call creates a new WebView with JavaScript on and both bridges attached, wraps it in a
	 * new container and makes that the whole content view.
	 */
	final void setWebview(String html) {
		webView = new WebView(getApplicationContext());
		webView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		// View Settings
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webView.setVerticalScrollBarEnabled(false);
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView webView, String url) {
				if(progress != null)progress.hide();
				// A finished http page whose URL contains the vendor host and "status" means the
				// order should no longer be cancelled on back.
				if(url.startsWith("http://") && url.contains("pay.vendor.example") && url.contains("status"))
				{
					cardOrderCancel = false;
				}

				super.onPageFinished(webView, url);
			}
			
			@Override
			public void onPageStarted(WebView webView, String url, Bitmap favicon) {
				if(progress != null)progress.show();
				super.onPageStarted(webView, url, favicon);
			}

			@Override
			public void onReceivedError(WebView webView, int errorCode,
					String description, String failingUrl) {
				if(progress != null)progress.hide();
				super.onReceivedError(webView, errorCode, description,
						failingUrl);
			}
		});

		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

		// Scripts in the page reach the activity through these two names.
		webView.addJavascriptInterface(new AndroidJsBridge(this), "android");
		webView.addJavascriptInterface(new MokreditJsBridge(this), "mokredit");
		webView.requestFocus();
		
		webContainer = new LinearLayout(this);
		webContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		webContainer.addView(webView);
		setContentView(webContainer);
	}
	
	/**
	 * When the Google Play sub SDK is registered and handles the result, the activity closes;
	 * other results only go to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PayCenter.getSubSdks().values().contains(PayCore.googleplay)) {
			if (PayCore.googleplay.handleResult(requestCode,
					resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
				finish();
				return;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Cancels the order unless the pay page has reported a status, then
	 * closes the activity
	 */
	@Override
	public void onBackPressed() {
		if (cardOrderCancel) {
			L.v("Order cancel");
			PayCenter.orderCancel();
		}

		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be set before initView, whose listeners use it.
		context = this;
		
		progress = new ProgressDialog(this);
		progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progress.setMessage("Loading...");
		// Full Screen Display
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mainView = (LinearLayout) LayoutInflater.from(this).inflate(
				ClassUtil.getLayout(this,
						"mobilev2_337_pay_listchannels_packages"), null);

		setContentView(mainView);
		
		// initView needs this to be non-null, since it lowercases it to build the icon name.
		currency = PayCenter.getPackage("origin").getCurrency();
			GA.pay_event("view_pay_list", "packages");
		initView();
	}

	@Override
	protected void onDestroy() {
		// webView is set only by setWebview, which also creates webContainer, so both are non-null
		// here.
		if(webView != null){
			webContainer.removeAllViews();
			webView.removeAllViews();
			webView.destroy();
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		// Dismissing removes the dialog's window when the activity stops, not just hides it.
		if(progress != null){
			progress.dismiss();
		}
		super.onStop();
	}
	
}
