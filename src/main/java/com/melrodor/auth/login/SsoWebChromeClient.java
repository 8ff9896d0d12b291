/*
 * Replaces the WebView's JavaScript alerts in the login page with native AlertDialogs and logs
 * each alert text when debugging is on.
 */
package com.melrodor.auth.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SsoWebChromeClient extends WebChromeClient {

   final SsoLogin login;

   public SsoWebChromeClient(SsoLogin login) {
      this.login = login;
   }

   /**
    * Confirms the JsResult right away, so page script continues without waiting for the OK tap.
    * Returning true tells the WebView the alert was handled, so it shows no default dialog.
    */
   public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
      if(this.login.debugEnabled) {
         Log.d("SSOLOGIN", message);
      }

      (new AlertDialog.Builder(view.getContext())).setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
         }
      }).show();
      result.confirm();
      return true;
   }
}
