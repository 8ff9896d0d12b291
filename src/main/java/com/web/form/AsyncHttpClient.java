/*
 * Sends GET and POST requests on a static cached thread pool and hands each outcome to its handler
 * on the main looper. get appends the params' query string to the URL and post sets their entity
 * as the body; both then go through send. send runs the request, reads the body as UTF-8 and turns
 * a status of 300 or more into an HttpResponseException. deliver then posts either onSuccess or
 * onFailure.
 */
package com.web.form;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * The asynchronous HTTP client: GET and POST with {@link RequestParams}. Each
 * request runs on a worker thread; its handler gets the body through onSuccess, or the error and
 * any body through onFailure, on the main looper. A null handler is allowed. One client may carry
 * several requests at once.
 */
public class AsyncHttpClient {
	private static final int TIMEOUT = 10 * 1000;
	private static final int MAX_RETRIES = 3;
	/**
	 * Static, so every client instance shares these threads; a cached pool grows with the number
	 * of requests in flight.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	private final DefaultHttpClient client;

	public AsyncHttpClient() {
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		SchemeRegistry schemes = new SchemeRegistry();
		schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		// The pooling connection manager lets one DefaultHttpClient serve concurrent requests from
		// the worker threads.
		client = new DefaultHttpClient(new PoolingClientConnectionManager(schemes), params);
		client.setHttpRequestRetryHandler(new RetryHandler(MAX_RETRIES));
	}

	public void get(String url, AsyncHttpResponseHandler callback) {
		get(url, null, callback);
	}

	public void get(String url, RequestParams params, AsyncHttpResponseHandler callback) {
		String query = params == null ? "" : params.toQueryString();
		if (query.length() > 0) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		send(new HttpGet(url), callback);
	}

	public void post(String url, RequestParams params, AsyncHttpResponseHandler callback) {
		HttpPost post = new HttpPost(url);
		if (params != null) {
			post.setEntity(params.toEntity());
		}
		send(post, callback);
	}

	private void send(final HttpUriRequest request, final AsyncHttpResponseHandler callback) {
		executor.execute(new Runnable() {
			public void run() {
				String body = null;
				Throwable error = null;
				try {
					HttpResponse response = client.execute(request);
					HttpEntity entity = response.getEntity();
					// The body is read before the status is checked, so an error status still
					// passes its body to onFailure.
					body = entity == null ? null : EntityUtils.toString(entity, "UTF-8");
					int status = response.getStatusLine().getStatusCode();
					if (status >= 300) {
						error = new HttpResponseException(status, response.getStatusLine().getReasonPhrase());
					}
				} catch (Exception e) {
					// Any exception from executing or reading becomes the error; if it comes
					// before the body is read, the body stays null.
					error = e;
				}
				deliver(callback, error, body);
			}
		});
	}

	private static void deliver(final AsyncHttpResponseHandler callback, final Throwable error, final String body) {
		// With no handler the result is dropped, though the request has still been sent.
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (error == null) {
					callback.onSuccess(body);
				} else {
					callback.onFailure(error, body);
				}
			}
		});
	}
}
