/*
 * A WebView with JavaScript enabled that stays hidden until a page finishes loading. When a URL
 * containing BAD_URL starts loading, it hides and hands control back through a listener. Every
 * constructor runs init, which sets focus handling, the touch listener and the WebViewClient.
 */
package air.DragonEmpire;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewEx extends WebView {

	public WebViewEx(Context context) {
		super(context);
		init();
	}

	public WebViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public WebViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		getSettings().setJavaScriptEnabled(true);
		setFocusable(true);
		requestFocus();
		setFocusableInTouchMode(true);
		setVisibility(INVISIBLE);
		setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch down and up pull focus to the view if it lacks it; returning false leaves
                // the event to normal WebView handling.
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                	if (!v.hasFocus()) {
                		v.requestFocus();
					}
                    break;
                }

                return false;
            }
		});
		setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Each finished load makes the view visible, undoing the INVISIBLE set in init and
				// in onPageStarted.
				view.setVisibility(View.VISIBLE);
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.d("onPageStarted", url);
				// the close marker in a URL hands control back to the game
				if (url.contains(BAD_URL)) {
					// Loading stops and the view hides before the listener runs; with no listener
					// set, the view just hides.
					stopLoading();
					setVisibility(INVISIBLE);
					if (mListener != null) {
						mListener.onBack2Game(WebViewEx.this);
					}
				}
			}
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Log.d("onReceivedError", "errorCode:" + errorCode + "at:" + failingUrl);
			}
		});
	}
  
    
	public interface IWebViewExListener{
		void onBack2Game(WebViewEx webView);
	}
	
	/**
	 * Set through setEventListener; it may be null, which onPageStarted checks.
	 */
	IWebViewExListener mListener;
	
	public void setEventListener(IWebViewExListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onCheckIsTextEditor ()
	{
		// Returning true marks the view as a text editor, so the soft keyboard can serve input
		// fields in the page.
		return true;
	}
	
	/**
	 * Matched with contains, so the marker may appear anywhere in the URL, including its query
	 * string.
	 */
	public static final String BAD_URL = "clesewindow_elex";
}
