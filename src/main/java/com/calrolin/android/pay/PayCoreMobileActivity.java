/*
 * Shows the payment channels for an order passed in through the launching intent, and takes the
 * chosen channel to checkout. onCreate reads the order and inflates the channel list. initView
 * wires the back button, shows the amount and asks for converted amounts in other currencies, then
 * refreshListView fills the list from getData. A tap on an entry either opens that entry's own
 * activity, hands the order to a sub-SDK, shows an input form, or renders the payment HTML in a
 * WebView through setWebview. The fields needCheck, needClear and cardOrderCancel carry state from
 * these handlers to onStop and onBackPressed.
 */
package com.calrolin.android.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.web.form.AsyncHttpResponseHandler;
import com.calrolin.android.MsgCenter;
import com.calrolin.android.model.Channels;
import com.calrolin.android.model.Currency;
import com.calrolin.android.model.Msg;
import com.calrolin.android.model.Order;
import com.calrolin.android.model.Params;
import com.calrolin.android.model.PaymentMethod;
import com.calrolin.android.pay.sub.AbstractSubSDK;
import com.calrolin.android.utils.ClassUtil;
import com.calrolin.android.utils.GA;
import com.calrolin.payment.v3.utils.L;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PayCoreMobileActivity extends Activity {
  private LinearLayout mainView;
  /**
   * onStop clears every sub-SDK only while this is true; each refreshListView resets it to false.
   */
  private boolean needClear = false;
  Activity context;
  /**
   * While true, a hardware back press cancels the order through PayCenter; it turns false once the
   * WebView finishes loading a payment status page.
   */
  boolean cardOrderCancel = true;
  String channel = null;
  String method = null;
  /**
   * Maps a currency name to its gross amount string, filled from the changeCurrency response; a
   * picked currency that is not a key here is ignored.
   */
  HashMap grossMap = new HashMap();
  Order order;
  Channels chan;
  LinearLayout ll = null;
  WebView webView;
  
  /**
   * Builds the entries in a fixed order: configured channels first, then sub-SDK channels, then
   * the pay-from-PC entry.
   */
  private List getData() {
    L.v(new StringBuilder(String.valueOf(this.order.getGross())).append(this.order.getCurrency()).toString());
    ArrayList chans = PayCenter.getChannels();
    List list = new ArrayList();
    Iterator iterator = chans.iterator();
    while (iterator.hasNext()) {
      Channels channel = (Channels)iterator.next();
      // A configured channel is kept only when show-all is on and its currency is unset or equals
      // the order's currency, so a channel set to a different currency is dropped until the user
      // switches the order to that currency.
      if ((PayCenter.getPayConfig() != null) && (PayCenter.getPayConfig().isShowAll()) && (channel != null) && ((channel.getCurrency() == null) || (channel.getCurrency().equals(this.order.getCurrency())))) {
        if (PayCenter.getPayConfig().isChannelHidden(channel.getChannel())) {
          L.v("channel hidden:" + channel.getChannel());
          continue;
        }
        
        List methods = channel.getMethods();
        // A channel whose only method is rejected by needShow for this order has nothing to offer
        // and is skipped; a channel with several methods stays even if some of them are hidden.
        if ((methods.size() == 1) && (methods.get(0) != null) && (((PaymentMethod)methods.get(0)).needShow(this.order) == false)) 
          continue;
        list.add(channel);
      }
    }

    Map subsdks = PayCenter.getSubSdks();
    Iterator locitr = subsdks.keySet().iterator();
    while (locitr.hasNext()) {
      String channel = (String)locitr.next();
      // With show-all off, only the "googleplay" key passes; an entry that passes still has to
      // clear the hidden list and the SDK's own needShow.
      if ((PayCenter.getPayConfig().isShowAll()) || (channel.equals("googleplay"))) {
        if (PayCenter.getPayConfig().isChannelHidden(channel)) {
          L.v("channel hidden:" + channel);
        } else {
          if (((AbstractSubSDK)subsdks.get(channel)).needShow()) {
            list.add(((AbstractSubSDK)subsdks.get(channel)).getChannels());
          }
        }
      }
    }

    // This entry carries a destination activity, so a tap on it opens the PC payment screen
    // instead of paying.
    if(PayCenter.getPayConfig().canPayByPC()){
      list.add(PayFromPCActivity.getPCchannel(this));
    }
    return list;
  }
  
  /**
   * Runs from initView and again after each currency change, so the list always reflects the
   * order's current currency.
   */
  final void refreshListView() {
    TextView description = (TextView)findViewById(ClassUtil.getID(this.context, "mobilev2_337_des"));
    if (description != null) {
      description.setText(this.order.getDescription());
    }
    ListView listView = (ListView)findViewById(ClassUtil.getID(this.context, "mobilev2_337_pay_listview"));
    List list = getData();
    this.needClear = false;
    // With no entries, the order is reported as failed with a network error message, and the list
    // is left without an adapter.
    if (list.size() == 0) {
      PayCenter.orderFailed(MsgCenter.createNetErrorMsg());
    } else {
      if (list.size() == 1) {
        final Channels channel = (Channels)list.get(0);
        if (channel.isSelfPay()) {
          // the only channel pays through its own SDK, so start it right away on a looper thread
          new Thread() {
            public void run() {
              // prepare and loop give this background thread its own message loop, which Android
              // requires before a Handler can be created on it; loop blocks, keeping the thread
              // alive.
              Looper.prepare();
              ((AbstractSubSDK)PayCenter.getSubSdks().get(channel.getChannel())).order(PayCoreMobileActivity.this.context);
              Looper.loop();
            }
          }.start();
        }
      }
      // The adapter is set even when a single self-pay entry has already started, so that entry
      // still appears in the list.
      PayAdapter adapter = new PayAdapter(this, list, listView);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
          PayCoreMobileActivity.this.chan = ((Channels)parent.getItemAtPosition(position));
          PayCoreMobileActivity.this.channel = PayCoreMobileActivity.this.chan.getChannel();
          // Entries with a destination activity only launch it; the order's channel and method are
          // left unchanged.
          if (PayCoreMobileActivity.this.chan.getDstActivity() != null) {
            Intent intent = new Intent(PayCoreMobileActivity.this.context, PayCoreMobileActivity.this.chan.getDstActivity());
            PayCoreMobileActivity.this.context.startActivity(intent);
          } else {
            GA.pay_event("do_pay_channel", PayCoreMobileActivity.this.channel);
            if (PayCoreMobileActivity.this.chan.isSelf()) {
              // For a self channel the channel name also serves as the payment method name.
              PayCoreMobileActivity.this.method = PayCoreMobileActivity.this.channel;
            }
            if (PayCoreMobileActivity.this.chan.isSelfPay()) {
              // The sub-SDK handles the payment itself, so onStop should not run PayCore.check for
              // it.
              PayCoreMobileActivity.this.needCheck = false;
              ((AbstractSubSDK)PayCenter.getSubSdks().get(PayCoreMobileActivity.this.chan.getChannel())).order(PayCoreMobileActivity.this.context);
            } else {
              List methods = PayCoreMobileActivity.this.chan.getMethods();
              List listshowed = new ArrayList();
              Iterator itr = methods.iterator();
              while (itr.hasNext()) {
                PaymentMethod method = (PaymentMethod)itr.next();
                if (method.needShow(PayCoreMobileActivity.this.order)) {
                  listshowed.add(method);
                }
              }
              // an input form is needed unless a single visible method without inputs remains
              boolean change = true;
              // Example: one visible method with no inputs is chosen directly and paid without a
              // form; two visible methods, or one that asks for inputs, lead to the form.
              if (PayCoreMobileActivity.this.chan.isSelf()) {
                change = false;
              } else if (listshowed.size() != 1) {
                change = true;
              } else if (((PaymentMethod)listshowed.get(0)).getInputs().size() > 0) {
                change = true;
              } else {
                PayCoreMobileActivity.this.method = ((PaymentMethod)listshowed.get(0)).getMethod();
                change = false;
              }
              if ((PayCoreMobileActivity.this.chan.isSelf() == false) && (methods.size() > 0) && (change == true)) {
                // The form starts on the first visible method, or on the first of all methods when
                // none is visible.
                PayCoreMobileActivity.this.setContentView(InputView.createView(PayCoreMobileActivity.this.context, PayCoreMobileActivity.this.chan, (PaymentMethod)(listshowed.isEmpty() ? methods : listshowed).get(0)));
                InputView.setOkClick(new PaymentSelectListener() {
                  // The form supplies the channel, the method and the entered params, which are
                  // used to build the payment page.
                  public void onPaymentSelected(String channel, String payment, Params params) {
                    PayCoreMobileActivity.this.order.setChannel(channel);
                    PayCoreMobileActivity.this.order.setPaymentMethod(payment);
                    PayCoreMobileActivity.this.setWebview(PayCenter.getPayHtml(PayCoreMobileActivity.this.order, params));
                  }
                });
              } else {
                // Without a form, the order takes the channel and the method resolved above, so
                // the page is built from the order alone.
                PayCoreMobileActivity.this.order.setChannel(PayCoreMobileActivity.this.channel);
                PayCoreMobileActivity.this.order.setPaymentMethod(PayCoreMobileActivity.this.method);
                PayCoreMobileActivity.this.setWebview(PayCenter.getPayHtml(PayCoreMobileActivity.this.order));
              }
            }
          }
        }
      });
    }
  }
  
  /**
   * Replaces the current content with a full-size WebView that renders the given HTML with
   * JavaScript enabled. The progress dialog is shown while a page loads and hidden when it
   * finishes or fails.
   */
  final void setWebview(String html) {
    this.webView = new WebView(this);
    this.webView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.setVerticalScrollBarEnabled(false);
    this.webView.setWebViewClient(new WebViewClient() {
      public void onPageFinished(WebView view, String url) {
        if (PayCoreMobileActivity.this.progress != null) {
          PayCoreMobileActivity.this.progress.hide();
        }
        // a status page of the payment site means the order went through, so back no longer cancels it
        if ((url.startsWith("http://")) && (url.contains("paysite.example")) && (url.contains("status"))) {
          PayCoreMobileActivity.this.cardOrderCancel = false;
        }
        super.onPageFinished(view, url);
      }
      
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (PayCoreMobileActivity.this.progress != null) {
          PayCoreMobileActivity.this.progress.show();
        }
        // Once any page starts loading, leaving the activity no longer triggers PayCore.check.
        PayCoreMobileActivity.this.needCheck = false;
        super.onPageStarted(view, url, favicon);
      }
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (PayCoreMobileActivity.this.progress != null) {
          PayCoreMobileActivity.this.progress.hide();
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
      }
    });
    
    this.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    // Page scripts reach this activity through two bridge objects, exposed under the names
    // "android" and "mokredit".
    this.webView.addJavascriptInterface(new PayCoreMobileRef(this), "android");
    this.webView.addJavascriptInterface(new PayCoreMobileHandler(this), "mokredit");
    this.webView.requestFocus();
    this.ll = new LinearLayout(this);
    this.ll.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
    this.ll.addView(this.webView);
    setContentView(this.ll);    
  }
  
  private void initView() {
    
    ImageButton back = (ImageButton)findViewById(ClassUtil.getID(this.context, "mobilev2_337_back"));
    back.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
        // Unlike the hardware back button, this button cancels the order without checking
        // cardOrderCancel.
        PayCenter.orderCancel();
        PayCoreMobileActivity.this.finish();
      }
    });
    final TextView amountText = (TextView)findViewById(ClassUtil.getID(this.context, "mobilev2_337_pay_mount"));
    if (amountText != null) {
      amountText.setText(this.order.getGross());
    }
    final LinearLayout layout = (LinearLayout)findViewById(ClassUtil.getID(this.context, "mobilev2_337_currency_select"));
    final TextView currencyText = (TextView)findViewById(ClassUtil.getID(this.context, "mobilev2_337_currency_select_text"));
    currencyText.setText(this.order.getCurrency());
    if (layout != null) {
      layout.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View arg0) {
          GA.pay_event("do_pay_changecurrency", "nopackages");
          CurrencySelect.show(PayCoreMobileActivity.this.context, new CurrencySelectListener() {
            public void onCurrencySelected(Currency currency) {
              String currencyStr = currency.getName();
              // Applies the choice only if the conversion returned it: the labels and the order
              // are updated, and the list is rebuilt because channel filtering depends on the
              // currency.
              if (PayCoreMobileActivity.this.grossMap.containsKey(currencyStr)) {
                currencyText.setText(currencyStr);
                amountText.setText((String)PayCoreMobileActivity.this.grossMap.get(currencyStr));
                PayCoreMobileActivity.this.order.setCurrency(currencyStr);
                PayCoreMobileActivity.this.order.setGross((String)PayCoreMobileActivity.this.grossMap.get(currencyStr));
                PayCoreMobileActivity.this.refreshListView();
              }
            }
          });
        }
      });
      layout.setClickable(false);
    }
    // the currency selector becomes clickable once the converted amounts have arrived
    PayCenter.changeCurrency(this.order.getGross(), this.order.getCurrency(), new AsyncHttpResponseHandler() { public void onSuccess(String response) {
        try {
          org.json.JSONObject payObj = new org.json.JSONObject(response);
          // Expected response shape:
          // {"status":"ok","val":{"currency":[{"currency":"EUR","gross":"4.50"}]}} adds EUR at
          // 4.50. Any other status leaves the selector disabled, and a parse error is only
          // printed.
          if (payObj.getString("status").equals("ok")) {
            org.json.JSONArray array = payObj.getJSONObject("val").getJSONArray("currency");
            for (int i = 0; i < array.length(); i++) {
              org.json.JSONObject obj = array.getJSONObject(i);
              PayCoreMobileActivity.this.grossMap.put(obj.getString("currency"), obj.getString("gross"));
            }
            layout.setClickable(true);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      } });
    // The list is built right away in the original currency and does not wait for the conversion.
    refreshListView();
  }
  ProgressDialog progress;
  /**
   * When true, onStop asks PayCore.check to run with 3.
   */
  boolean needCheck;
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The result goes to the googleplay sub-SDK only if it is among the registered sub-SDKs; if
    // that SDK handles it, this activity closes.
    if ((PayCenter.getSubSdks().values().contains(PayCore.googleplay)) && 
      (PayCore.googleplay.handleResult(requestCode, resultCode, data))) {
      super.onActivityResult(requestCode, resultCode, data);
      finish();
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
  
  public void onBackPressed() {
    if (this.cardOrderCancel) {
      PayCenter.orderCancel();
    }
    finish();
  }
  
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.context = this;
    this.progress = new ProgressDialog(this);
    this.progress.requestWindowFeature(1);
    this.progress.setMessage("Loading...");
    // Applies FEATURE_NO_TITLE and FLAG_FULLSCREEN before setContentView, which
    // requestWindowFeature requires.
    requestWindowFeature(1);
    getWindow().setFlags(1024, 1024);
    // The "order" extra is required; an order that forbids payment is reported as failed with code
    // 403, and the activity closes before any layout is set.
    this.order = ((Order)getIntent().getExtras().getSerializable("order"));
    if(this.order.forbidPay()){
      PayCenter.orderFailed(new Msg(403,"This Order Can not be purchase"));
      finish();
      return;
    }
    LayoutInflater inflater = LayoutInflater.from(this);
    this.mainView = ((LinearLayout)inflater.inflate(ClassUtil.getLayout(this, "mobilev2_337_pay_listchannels"), null));
    setContentView(this.mainView);
    GA.pay_event("view_pay_list", "nopackages");
    initView();
  }
  protected void onDestroy() {
    if (this.webView != null) {
      // The WebView is detached from its container before it is destroyed.
      this.ll.removeAllViews();
      this.webView.removeAllViews();
      this.webView.destroy();
    }
    super.onDestroy();
  }
  protected void onStop() {
    if (this.progress != null) {
      // The dialog is dismissed here so its window does not outlive the activity.
      this.progress.dismiss();
    }
    if (this.needCheck) {
      PayCore.check(3L);
    }
    if (this.needClear) {
      Iterator iterator = PayCenter.getSubSdks().keySet().iterator();
      while (iterator.hasNext()) {
        String key = (String)iterator.next();
        ((AbstractSubSDK)PayCenter.getSubSdks().get(key)).clear();
      }
    }
    super.onStop();
  }
}
