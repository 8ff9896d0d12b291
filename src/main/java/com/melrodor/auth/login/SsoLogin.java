/*
 * Runs a single sign-on login for an Android activity. login records the activity, restores a
 * saved token and builds the login page URL; startLogin then either checks that token against the
 * login-data service on a background thread or opens the web login page. Background results come
 * back as Handler messages: 801 and 802 carry success in arg1, 803 reports logout and 804 reports
 * a failure stored in result. Success hands the shared LoginData to the callback, while a rejected
 * token clears the stored preferences and falls back to the web page. Tokens persist in
 * SharedPreferences in a scrambled form that restoreToken undoes.
 */
package com.melrodor.auth.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SsoLogin {

   private WebView webView;
   Activity activity;
   Dialog loginDialog;
   ProgressDialog progressDialog;
   private LinearLayout dialogLayout;
   private String packageName;
   private String environment = "Production";

   private String netType;
   private String serviceId;
   private int keepAlive;

   String loginToken;

   /**
    * Gates every debug log call in this package; it starts out true.
    */
   boolean debugEnabled = true;
   boolean loginPending = true;
   /**
    * The preference file name and keys. The methods below repeat these as string literals instead
    * of using the fields, so a change here must be made there too.
    */
   private final String prefsName = "COM.TWM.ANDROID.SSOUTIL";
   private final String tokenKey = "B0425";
   private final String tokenKeyFirst = "B0504";
   private final String tokenKeySecond = "B1125";
   private final String tokenKeyThird = "B0302";
   private String loginBaseUrl = "https://www.sso-portal.example/auth/member_login_client.jsp";
   private String logoutUrl = "https://www.sso-portal.example/auth/logout_client.jsp";
   String successUrl = "ssoconn://success";
   String cancelUrl = "ssoconn://cancel";
   /**
    * Built by login() and loaded by loadLoginPage; it stays null until login() has run.
    */
   String loginUrl;
   private String loginDataUrl = "https://www.sso-portal.example/auth/get_login_data.jsp";

   /**
    * URL prefixes accepted by isUrlAllowed; a URL matches when it starts with any entry.
    */
   private String[] allowedUrls = new String[]{"https://member.account-center.example/MemberCenter/register_Mobile/begin.do", "https://member.account-center.example/MemberCenter/forgetPassword_Mobile/begin.do", "https://member.account-center.example/MemberCenter/setPasswordSSO_Mobile/begin.do", "https://member.account-center.example/MemberCenter/changePasswordSSO_Mobile/begin.do", "https://member.account-center.example/MemberCenter/resources/jsp/service_Mobile.jsp?BrowserSize=320"};
   /**
    * Fractions of the screen used for the login dialog; a 1080x1920 display gives a 972x1536
    * dialog.
    */
   static float dialogWidthRatio = 0.9F;
   static float dialogHeightRatio = 0.8F;
   LoginData loginData;
   LoginCallback callback;
   /**
    * One shared instance that is overwritten on each failure and read when the 804 message is
    * handled.
    */
   LoginResult result = new LoginResult(this);
   Handler handler;
   boolean queryInProgress = false;

   /**
    * keepAlive is sent as the keep_alive query parameter of the login URL. The Handler binds to
    * the Looper of the constructing thread, so the object must be built on a thread that has one,
    * such as the UI thread, for the dialog work in handleMessage.
    */
   public SsoLogin(int keepAlive) {
      this.handler = new Handler() {
         public void handleMessage(Message message) {
            switch(message.what) {
            case 801:
               if(debugEnabled) {
                  Log.d("SSOLOGIN", "myhandler.handleMessage():MEG_LOGIN_ENDCALL, arg1=" + message.arg1);
               }

               if(message.arg1 == 1) {
                  if(progressDialog != null) {
                     progressDialog.dismiss();
                  }

                  // callback is set by login() before startLogin, so it is non-null here.
                  callback.onLoginSuccess(loginData);
               } else {
                  // A rejected token is wiped from preferences and memory so the next attempt goes
                  // to the web page. This branch relies on progressDialog having been created by
                  // startLogin.
                  clearToken();
                  loginToken = null;
                  progressDialog.setMessage("Loading...");
                  progressDialog.show();
                  loadLoginPage();
               }
               break;
            case 802:
               if(debugEnabled) {
                  Log.d("SSOLOGIN", "myhandler.handleMessage():MEG_QUERYDATA_ENDCALL, arg1=" + message.arg1);
               }

               if(message.arg1 == 1) {
                  if(progressDialog != null) {
                     progressDialog.dismiss();
                  }

                  callback.onLoginSuccess(loginData);
               } else {
                  clearToken();
                  loginToken = null;
                  progressDialog.setMessage("Loading...");
                  progressDialog.show();
                  loadLoginPage();
               }
               break;
            case 803:
               if(debugEnabled) {
                  Log.d("SSOLOGIN", "myhandler.handleMessage():MEG_LOGOUT_ENDCALL, arg1=" + message.arg1);
               }

               // The logout result code in arg1 is passed straight through to the callback.
               callback.onLogout(message.arg1);
               if(progressDialog != null) {
                  progressDialog.dismiss();
               }
               break;
            case 804:
               if(progressDialog != null) {
                  progressDialog.dismiss();
               }

               if(loginDialog != null) {
                  loginDialog.dismiss();
               }

               // resultCode, message and error were filled in by the thread that posted 804.
               callback.onLoginError(result.resultCode, result.message, result.error);
            }

            super.handleMessage(message);
         }
      };
      this.keepAlive = keepAlive;
   }

   // Reverses encodeToken: the last four characters are the token's head, the four before them are filler.
   private String restoreToken(String stored) {
      // For example, stored "efghfedcabcd" (12 characters) gives head "abcd" and tail "efgh",
      // restoring "abcdefgh". A stored value shorter than eight characters makes substring throw.
      int length = stored.length();
      String head = stored.substring(length - 4);
      String tail = stored.substring(0, length - 8);
      String token = head + tail;
      return token;
   }

   /**
    * Shows a non-cancelable progress dialog, then picks a path. If a token is loaded, the token is
    * verified over the network off the UI thread; otherwise the web login page opens directly.
    */
   private void startLogin() {
      this.loginPending = true;
      this.progressDialog = new ProgressDialog(this.getContext());
      this.progressDialog.setCancelable(false);
      // Feature 1 is Window.FEATURE_NO_TITLE.
      this.progressDialog.requestWindowFeature(1);
      this.progressDialog.setMessage("Loading...");
      if(this.debugEnabled) {
         Log.d("SSOLOGIN", "Login2(): Begin");
      }

      this.progressDialog.show();
      if(this.isTokenValid2()) {
         if(this.debugEnabled) {
            Log.d("SSOLOGIN", "Login2(): isTokenValid()==true");
         }

         new Thread() {
            public void run() {
               Message message = new Message();

               boolean success;
               try {
                  if(SsoLogin.this.debugEnabled) {
                     Log.d("SSOLOGIN", "Login2(): Step 1.2");
                  }

                  SsoLogin.this.queryInProgress = true;
                  // Runs the blocking HTTP call here because network access would block the UI
                  // thread.
                  success = SsoLogin.this.queryLoginDataFromSso();
                  SsoLogin.this.queryInProgress = false;
                  if(SsoLogin.this.debugEnabled) {
                     Log.d("SSOLOGIN", "Login2(): Step 1.2.1");
                  }
               } catch (Throwable error) {
                  if(SsoLogin.this.debugEnabled) {
                     Log.d("SSOLOGIN", "Login2(): Step 1.2.2");
                  }

                  SsoLogin.this.loginPending = false;
                  SsoLogin.this.queryInProgress = false;
                  if(SsoLogin.this.progressDialog != null) {
                     SsoLogin.this.progressDialog.dismiss();
                  }

                  // The failure is recorded in the shared result before 804 is posted, so the
                  // handler reads complete values.
                  SsoLogin.this.result.resultCode = 1;
                  SsoLogin.this.result.message = "queryLoginDataFromSSO on Token invalid Status";
                  SsoLogin.this.result.error = error;
                  message.what = 804;
                  SsoLogin.this.handler.sendMessage(message);
                  return;
               }

               // arg1 carries the outcome: 1 reports success and 0 makes the handler clear the
               // token and show the login page.
               message.what = 801;
               if(success) {
                  if(SsoLogin.this.debugEnabled) {
                     Log.d("SSOLOGIN", "Login2(): isTokenValid(): queryLoginDataFromSSO==true");
                  }

                  message.arg1 = 1;
               } else {
                  message.arg1 = 0;
               }

               SsoLogin.this.handler.sendMessage(message);
               if(SsoLogin.this.debugEnabled) {
                  Log.d("SSOLOGIN", "myhandler.sendMessage(MEG_LOGIN_ENDCALL);");
               }

            }
         }.start();
         this.queryInProgress = true;
      } else {
         this.progressDialog.show();
         this.loadLoginPage();
      }
   }

   /**
    * Builds a fresh dialog and WebView on every call and loads loginUrl into it. It must run on
    * the UI thread and after login() has set loginUrl.
    */
   final void loadLoginPage() {
      this.loginPending = true;
      if(this.debugEnabled) {
         Log.d("SSOLOGIN", "Login2(): isTokenValid()==false or queryLoginDataFromSSO==false");
      }

      this.setupWebView();
      this.webView.loadUrl(this.loginUrl);
      this.loginPending = true;
   }

   /**
    * Asks the login-data service about loginToken and copies the JSON reply into the shared
    * LoginData. It returns true only when the reply's ret_code is "0". Network, JSON and
    * number-format errors propagate to the caller, which startLogin turns into an 804 message.
    */
   final boolean queryLoginDataFromSso() throws Exception {
      LoginData data = this.loginData;
      // Resetting retCode first means a non-200 reply, an empty body or a reply without ret_code
      // all end with "9" and a false result.
      data.retCode = "9";

      BasicHttpParams params = new BasicHttpParams();
      // Both the connect and read timeouts are 10 seconds.
      HttpConnectionParams.setConnectionTimeout(params, 10000);
      HttpConnectionParams.setSoTimeout(params, 10000);
      HttpClient client = new DefaultHttpClient(params);
      String url;
      // service_id is added only when one is set; the token goes into the query string as is.
      if(this.serviceId == null) {
         url = this.loginDataUrl + "?token=" + this.loginToken;
      } else {
         url = this.loginDataUrl + "?token=" + this.loginToken + "&service_id=" + this.serviceId;
      }

      HttpResponse response = client.execute(new HttpGet(url));
      // Matches "200" anywhere in the status line text, such as "HTTP/1.1 200 OK".
      if(response.getStatusLine().toString().indexOf("200") != -1) {
         if(this.debugEnabled) {
            Log.d("SSOLOGIN", "queryLoginDataFromSSO: getStatusLine = [" + response.getStatusLine().toString() + "]");
         }

         HttpEntity entity = response.getEntity();
         if(entity != null) {
            String body = EntityUtils.toString(entity);
            if(this.debugEnabled) {
               Log.d("SSOLOGIN", "queryLoginDataFromSSO: HttpEntity length = [" + body.length() + "]");
            }

            JSONObject json = new JSONObject(body);
            // Each field is overwritten only when the key is present and not null, so values from
            // an earlier reply persist otherwise.
            if(!json.isNull("subscr_id")) {
               data.subscrId = json.getString("subscr_id");
            }

            String value;
            if(!json.isNull("service_status")) {
               data.serviceStatus = json.getString("service_status");
            }

            if(!json.isNull("op")) {
               data.op = json.getString("op");
            }

            if(!json.isNull("pay_method")) {
               data.payMethod = json.getString("pay_method");
            }

            if(!json.isNull("keep_alive")) {
               value = json.getString("keep_alive");
               // An empty keep_alive is skipped. Non-numeric text throws NumberFormatException out
               // of this method.
               if(!value.equals("")) {
                  data.setKeepAlive((new Integer(value)).intValue());
               }
            }

            if(!json.isNull("expire_in")) {
               value = json.getString("expire_in");
               if(!value.equals("")) {
                  // expire_in is in seconds and is converted to an absolute time by setExpireIn.
                  data.setExpireIn((new Integer(value)).intValue());
               }
            }

            if(!json.isNull("user_kind")) {
               data.userKind = json.getString("user_kind");
            }

            if(!json.isNull("uid")) {
               data.uid = json.getString("uid");
            }

            if(!json.isNull("ret_code")) {
               data.retCode = json.getString("ret_code");
            }

            if(!json.isNull("status")) {
               data.status = json.getString("status");
            }

            if(!json.isNull("company_id")) {
               data.companyId = json.getString("company_id");
            }

            if(!json.isNull("subscr_no")) {
               data.subscrNo = json.getString("subscr_no");
            }

            if(!json.isNull("hbg_service_status")) {
               data.hbgServiceStatus = json.getString("hbg_service_status");
            }

            if(!json.isNull("hbg_user_status")) {
               data.hbgUserStatus = json.getString("hbg_user_status");
            }

            // Identifiers are logged as <hidden>, and only status-like fields are printed.
            if(this.debugEnabled) {
               if(!json.isNull("subscr_id")) {
                  Log.d("SSOLOGIN", "JASON: subscr_id = [<hidden>]");
               }

               if(!json.isNull("service_status")) {
                  Log.d("SSOLOGIN", "JASON: service_status = [" + data.serviceStatus + "]");
               }

               if(!json.isNull("op")) {
                  Log.d("SSOLOGIN", "JASON: op = [" + data.op + "]");
               }

               if(!json.isNull("pay_method")) {
                  Log.d("SSOLOGIN", "JASON: pay_method = [" + data.payMethod + "]");
               }

               if(!json.isNull("keep_alive")) {
                  Log.d("SSOLOGIN", "JASON: keep_alive = [" + data.getKeepAlive() + "]");
               }

               if(!json.isNull("expire_in")) {
                  Log.d("SSOLOGIN", "JASON: expire_in = [" + data.getExpireTime() + "], CurrentTime=[" + System.currentTimeMillis() + "]");
               }

               if(!json.isNull("user_kind")) {
                  Log.d("SSOLOGIN", "JASON: user_kind = [" + data.userKind + "]");
               }

               if(!json.isNull("uid")) {
                  Log.d("SSOLOGIN", "JASON: uid = [<hidden>]");
               }

               if(!json.isNull("ret_code")) {
                  Log.d("SSOLOGIN", "JASON: ret_code = [" + data.retCode + "]");
               }

               if(!json.isNull("status")) {
                  Log.d("SSOLOGIN", "JASON: status = [" + data.status + "]");
               }

               if(!json.isNull("company_id")) {
                  Log.d("SSOLOGIN", "JASON: company_id = [<hidden>]");
               }

               if(!json.isNull("subscr_no")) {
                  Log.d("SSOLOGIN", "JASON: subscr_no = [<hidden>]");
               }

               if(!json.isNull("hbg_service_status")) {
                  Log.d("SSOLOGIN", "JASON: hbg_service_status = [" + data.hbgServiceStatus + "]");
               }

               if(!json.isNull("hbg_user_status")) {
                  Log.d("SSOLOGIN", "JASON: hbg_user_status = [" + data.hbgUserStatus + "]");
               }
            }

            // Only an exact "0" counts as success.
            if(data.retCode.equals("0")) {
               return true;
            }
         }
      }

      if(this.debugEnabled) {
         Log.d("SSOLOGIN", "queryLoginDataFromSSO: Return  --*** False ***--");
      }

      return false;
   }

   /**
    * Builds the login dialog as a vertical layout holding a scroll view and a WebView, sized by
    * dialogWidthRatio and dialogHeightRatio. It then wires the WebView to the package's clients.
    * The dialog is created but not shown here.
    */
   private void setupWebView() {
      DisplayMetrics metrics = new DisplayMetrics();
      Display display = this.activity.getWindowManager().getDefaultDisplay();
      display.getMetrics(metrics);
      int width = metrics.widthPixels;
      int height = metrics.heightPixels;
      if(this.debugEnabled) {
         Log.d("SSOLOGIN", "vWidth(getMetrics) = [" + width + "]");
         Log.d("SSOLOGIN", "vHeight(getMetrics) = [" + height + "]");
      }

      this.loginDialog = new Dialog(this.getContext());
      this.dialogLayout = new LinearLayout(this.getContext());
      this.dialogLayout.setOrientation(1);
      this.dialogLayout.setBackgroundColor(-286331154);
      // -1 is MATCH_PARENT, so each view fills its parent.
      this.dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
      ScrollView scrollView = new ScrollView(this.getContext());
      scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
      WebView newWebView = new WebView(this.getContext());
      newWebView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
      scrollView.addView(newWebView);
      this.dialogLayout.addView(scrollView);
      this.loginDialog.requestWindowFeature(1);
      this.loginDialog.setContentView(this.dialogLayout, new LinearLayout.LayoutParams((int)((float)width * dialogWidthRatio), (int)((float)height * dialogHeightRatio)));
      this.loginDialog.setCancelable(false);
      // Clearing loginDialog on dismiss lets the 804 handler skip dismissing a dialog that is
      // already gone.
      this.loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
         public void onDismiss(DialogInterface dialog) {
            loginDialog = null;
            if(debugEnabled) {
               Log.d("SSOLOGIN", "onDismiss(): mDialog");
            }

         }
      });
      // Swallows the first press of the search key (84) so it does not leave the dialog.
      this.loginDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
         public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return keyCode == 84 && event.getRepeatCount() == 0;
         }
      });
      this.webView = newWebView;
      // JavaScript is enabled because the login page is loaded into this WebView.
      this.webView.getSettings().setJavaScriptEnabled(true);
      this.webView.setWebViewClient(new SsoWebViewClient(this));
      this.webView.setWebChromeClient(new SsoWebChromeClient(this));
      this.webView.setVerticalScrollbarOverlay(true);
      this.webView.setHorizontalScrollbarOverlay(true);
   }

   private Context getContext() {
      return this.activity;
   }

   private void loadSavedToken() {
      // Mode 0 is the private mode. A missing key leaves loginToken null, which makes
      // isTokenValid2 false and sends startLogin to the web page.
      SharedPreferences prefs = this.activity.getSharedPreferences("COM.TWM.ANDROID.SSOUTIL", 0);
      if(prefs != null) {
         String stored = prefs.getString("B0425", (String)null);
         if(stored == null) {
            this.loginToken = null;
         } else {
            this.loginToken = this.restoreToken(stored);
         }

         if(this.debugEnabled) {
            Log.d("SSOLOGIN", "get Preferences --> login_token =" + (this.loginToken != null ? "<hidden>" : null));
         }

      }
   }

   // Stores the encoded token plus three scrambled variants of it under the other keys.
   final void saveToken() {
      SharedPreferences prefs = this.activity.getSharedPreferences("COM.TWM.ANDROID.SSOUTIL", 0);
      // encodeToken needs a non-null loginToken of at least four characters.
      String encoded = this.encodeToken();
      prefs.edit().putString("B0425", encoded).commit();
      // Worked example with encoded "efghfedcabcd": length/3 is 4, so head is "efgh" and tail is
      // "fedcabcd". B0504 gets "dcbacdefefgh", B1125 gets "hgfefedcabcd" and B0302 gets
      // "fedcabcdhgfe".
      String tail = encoded.substring(encoded.length() / 3);
      String head = encoded.substring(0, encoded.length() / 3);
      String reversedHead = (new StringBuffer(head)).reverse().toString();
      String reversedHeadTail = reversedHead + tail;
      String reversedTail = (new StringBuffer(tail)).reverse().toString();
      String reversedTailHead = reversedTail + head;
      String tailReversedHead = tail + (new StringBuffer(head)).reverse().toString();
      prefs.edit().putString("B0504", reversedTailHead).commit();
      prefs.edit().putString("B1125", reversedHeadTail).commit();
      prefs.edit().putString("B0302", tailReversedHead).commit();
      if(this.debugEnabled) {
         Log.d("SSOLOGIN", "savePrefs_Token()");
      }

   }

   /**
    * Clears the whole preference file, removing all four token keys at once.
    */
   final void clearToken() {
      SharedPreferences prefs = this.activity.getSharedPreferences("COM.TWM.ANDROID.SSOUTIL", 0);
      prefs.edit().clear().commit();
      if(this.debugEnabled) {
         Log.d("SSOLOGIN", "clearPrefs_Token()");
      }

   }

   // Moves the first four characters to the end, with four filler characters put before them.
   private String encodeToken() {
      String filler;
      int firstDigit;
      // Tokens longer than six characters use characters 2 to 5 reversed as filler; "abcdefgh"
      // gives "fedc". Shorter tokens get a fixed four-character filler that depends on whether the
      // first character parses as an integer.
      if(this.loginToken.length() > 6) {
         filler = this.loginToken.substring(2, 6);
         StringBuffer buffer = new StringBuffer(filler);
         filler = buffer.reverse().toString();
      } else {
         boolean parseFailed = true;

         try {
            Integer firstChar = new Integer(this.loginToken.substring(0, 1));
            firstDigit = firstChar.intValue();
            if(firstDigit >= 0 && firstDigit <= 9) {
               parseFailed = false;
            } else {
               parseFailed = false;
            }
         } catch (Exception e) {
            ;
         }

         if(parseFailed) {
            filler = "jhli";
         } else {
            filler = "1121";
         }
      }

      // Continuing the example, "efgh" + "fedc" + "abcd" gives "efghfedcabcd". A token shorter
      // than four characters makes substring throw.
      String token = this.loginToken;
      int length = this.loginToken.length();
      String tail = token.substring(4, length);
      String tailWithFiller = tail + filler;
      String sameToken = this.loginToken;
      byte start = 0;
      byte end = 4;
      String head = sameToken.substring(start, end);
      String encoded = tailWithFiller + head;
      return encoded;
   }

   /**
    * Only stores the activity. The package name itself is read in login().
    */
   public void setpackageName(Activity activity) {
      this.activity = activity;
   }

   /**
    * Entry point. The activity must be stored before loadSavedToken, which reads its preferences.
    * Any exception is only logged, and the callback is then not called.
    */
   public void login(Activity activity, LoginCallback callback, String netType) {
      try {
         if(this.debugEnabled) {
            Log.d("SSOLOGIN", "Activity Context: [" + activity.toString() + "]");
         }

         this.setpackageName(activity);
         this.loadSavedToken();
         this.packageName = activity.getPackageName();
         this.netType = netType;
         if(this.debugEnabled) {
            Log.d("SSOLOGIN", "Application PackageName: [" + this.packageName + "]");
         }

         StringBuilder urlBuilder = new StringBuilder(this.loginBaseUrl);
         // The package name is sent as both app_id and from_ch, along with the constructor's
         // keep-alive value and the caller's network type.
         String query = "?app_id=" + this.packageName + "&from_ch=" + this.packageName + "&keep_alive=" + this.keepAlive + "&net_type=" + this.netType;
         String url = urlBuilder.append(query).toString();
         this.loginUrl = url;
         // LoginData is created once per instance. The saved token is copied into it only at
         // creation, so later logins reuse the existing object.
         if(this.loginData == null) {
            if(this.debugEnabled) {
               Log.d("SSOLOGIN", "getLoginData(): logindata is null");
            }

            LoginData newData = new LoginData();
            this.loginData = newData;
            LoginData data = this.loginData;
            String token = this.loginToken;
            data.loginToken = token;
            LoginData sameData = this.loginData;
            sameData.retCode = "9";
         }

         this.callback = callback;
         this.startLogin();
      } catch (Exception e) {
         Log.d("SSOLOGIN", "getLoginData");
      }

   }

   /**
    * True whenever a token was loaded; expiry is not checked here, and the server query in
    * startLogin decides whether the token is accepted.
    */
   boolean isTokenValid2() {
      boolean valid = true;
      if(this.loginToken == null) {
         if(this.debugEnabled) {
            Log.d("SSOLOGIN", "isTokenValid()==null");
         }

         valid = false;
      }

      return valid;
   }

   /**
    * Scans the prefixes in order and stops at the first match; it returns false when none match.
    */
   boolean isUrlAllowed(String url) {
      boolean allowed = false;
      int index = 0;

      while(true) {
         if(index < this.allowedUrls.length) {
            if(!url.startsWith(this.allowedUrls[index])) {
               ++index;
               continue;
            }

            allowed = true;
         }

         return allowed;
      }
   }
}
