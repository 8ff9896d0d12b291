/*
 * Tests AsyncHttpClient's GET and POST against the StandIn server through one shared handler. The
 * handler records the body or error and sets done, and await runs the main looper until done is
 * set. Both callbacks assert that they run on the main looper.
 */
package com.web.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.concurrent.Callable;

import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import host.HostRunner;

import server.StandIn;

@RunWith(HostRunner.class)
public class AsyncHttpClientTest {
	@Rule
	public StandIn standIn = new StandIn();

	private final String[] answer = new String[1];
	private Throwable error;
	/**
	 * Must be reset before the handler is reused, or await returns at once with the previous
	 * answer.
	 */
	private boolean done;

	private final AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
		public void onSuccess(String content) {
			// A failing assertion throws before done is set, so such a test ends by await timing
			// out.
			assertSame(Looper.getMainLooper(), Looper.myLooper());
			answer[0] = content;
			done = true;
		}

		public void onFailure(Throwable e, String content) {
			assertSame(Looper.getMainLooper(), Looper.myLooper());
			error = e;
			answer[0] = content;
			done = true;
		}
	};

	private void await() throws Exception {
		StandIn.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return done;
			}
		});
	}

	private static RequestParams appkey(String key) {
		RequestParams params = new RequestParams();
		params.put("appkey", key);
		return params;
	}

	@Test
	public void getAndPostCarryTheParamsAndAnswerOnTheMainLooper() throws Exception {
		// The server answers mobile_get_config with the config stored under the appkey param,
		// wrapped in "val".
		standIn.server.configs.put("get-key", new JSONObject().put("show", "get"));
		standIn.server.configs.put("post-key", new JSONObject().put("show", "post"));
		AsyncHttpClient client = new AsyncHttpClient();
		client.get("http://v3.pay.payments.example/api/index/act/mobile_get_config", appkey("get-key"), handler);
		await();
		// The answer under get-key proves that the GET carried its params.
		assertEquals("get", new JSONObject(answer[0]).getJSONObject("val").getString("show"));

		done = false;
		client.post("http://v3.pay.payments.example/api/index/act/mobile_get_config", appkey("post-key"), handler);
		await();
		assertEquals("post", new JSONObject(answer[0]).getJSONObject("val").getString("show"));
	}

	@Test
	public void anHttpsErrorPageGoesToTheFailureHandler() throws Exception {
		new AsyncHttpClient().post("https://v3.pay.example/no/such/page", appkey("k"), handler);
		await();
		// A 404 arrives as an HttpResponseException, with the page body passed as content.
		assertEquals(404, ((HttpResponseException) error).getStatusCode());
		assertEquals("no such page", answer[0]);
	}

	@Test
	public void aNullHandlerIsAllowed() throws Exception {
		final boolean[] last = new boolean[1];
		AsyncHttpClient client = new AsyncHttpClient();
		// A null handler is accepted. The request after it still completes, so the null did not
		// break the client.
		client.get("http://v3.pay.payments.example/api/index/act/mobile_get_config", appkey("k"), null);
		// The overload without RequestParams.
		client.get("http://v3.pay.payments.example/api/index/act/mobile_get_config", new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				last[0] = true;
			}
		});
		StandIn.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return last[0];
			}
		});
		assertTrue(last[0]);
	}
}
