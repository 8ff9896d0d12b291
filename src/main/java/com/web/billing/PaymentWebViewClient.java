package com.web.billing;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;

class PaymentWebViewClient extends WebViewClient {

	final PaymentDialog outer;

	public PaymentWebViewClient(PaymentDialog outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		webView.requestFocus();
		// hide progress dialog
		if (outer.progressDialog != null)
			outer.progressDialog.dismiss();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// show progress dialog
		super.onPageStarted(view, url, favicon);
		outer.progressDialog.show();
	}

	// main do here
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean overrideJob = false;
		for (int i = 0; i < outer.redirectPrefixes.length; i++) {
			if (url.startsWith(outer.redirectPrefixes[i])) {
				outer.currentUrl = url;
				outer.dialog.dismiss();
				// 回傳的key可直接用在下一次api request，extract return strings and set into resultValues
				ApiClient apiClient = new ApiClient();
				outer.resultValues = apiClient.extractParams(outer.currentUrl,
						outer.resultKeys);
				outer.returnCode = outer.resultValues[0];
				outer.returnDesc = URLDecoder.decode(outer.resultValues[1]);
				// turn to send mapping msg to the handler via url prefix here
				if (outer.currentUrl.indexOf("url") != -1) {
					if (outer.resultValues[0].equals("00")) {
						// hide progress dialog
						if (outer.progressDialog != null)
							outer.progressDialog.dismiss();
						// request batchID mapping
						outer.action = 22;
						outer.showAndStart();
						overrideJob = true;
					} else {
						// show batchID fail
						outer.onFailed();
						overrideJob = true;
					}
				} else {
					// show iap fail
					outer.onFailed();
					overrideJob = true;
				}

			}

		}

		if (!overrideJob) {
			view.loadUrl(url);
		}
		return true;
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode,
			String description, String failingUrl) {

	}

}
