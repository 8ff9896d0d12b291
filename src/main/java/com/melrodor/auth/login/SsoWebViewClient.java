package com.melrodor.auth.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Drives the sign-in page in SsoLogin's dialog. The page ends at ssoconn://success?token=… or
 * ssoconn://cancel; the first fetches the login data with the new token, and both end in the
 * LoginCallback through SsoLogin's handler.
 */
class SsoWebViewClient extends WebViewClient {
	final SsoLogin login;

	SsoWebViewClient(SsoLogin login) {
		this.login = login;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (login.progressDialog != null) {
			login.progressDialog.show();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (login.progressDialog != null) {
			login.progressDialog.dismiss();
		}
		if (login.loginDialog != null && !login.loginDialog.isShowing()) {
			login.loginDialog.show();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith(login.successUrl)) {
			String token = Uri.parse(url).getQueryParameter("token");
			login.loginToken = token;
			login.loginData.loginToken = token;
			login.saveToken();
			if (login.loginDialog != null) {
				login.loginDialog.dismiss();
			}
			new Thread() {
				public void run() {
					Message message = new Message();
					try {
						login.queryInProgress = true;
						message.arg1 = login.queryLoginDataFromSso() ? 1 : 0;
						message.what = 802;
					} catch (Throwable error) {
						login.result.resultCode = 1;
						login.result.message = "queryLoginDataFromSSO after login";
						login.result.error = error;
						message.what = 804;
					}
					login.queryInProgress = false;
					login.handler.sendMessage(message);
				}
			}.start();
			return true;
		}
		if (url.startsWith(login.cancelUrl)) {
			if (login.loginDialog != null) {
				login.loginDialog.dismiss();
			}
			if (login.progressDialog != null) {
				login.progressDialog.dismiss();
			}
			login.loginPending = false;
			login.callback.onLoginSuccess(login.loginData);
			return true;
		}
		// The sign-in site's own pages and the allowed member pages stay in the dialog; any other
		// link opens in the browser.
		if (login.isUrlAllowed(url) || Uri.parse(login.loginUrl).getHost().equals(Uri.parse(url).getHost())) {
			return false;
		}
		view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		login.result.resultCode = errorCode;
		login.result.message = description;
		login.result.error = null;
		Message message = new Message();
		message.what = 804;
		login.handler.sendMessage(message);
	}
}
