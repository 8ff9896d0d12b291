/*
 * Fetches a JSON document over HTTP GET and pulls named string fields out of it; it also splits a
 * URL's query string into named values. fetchJsonFields reads the response body through
 * readStream, unwraps two nested objects, and copies the requested fields from the inner array
 * into an array ordered like the requested names. Failures are reported as a numeric code string
 * in slot 0 rather than thrown. extractParams returns its array and also keeps it in the results
 * field.
 */
package com.web.billing;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

	/**
	 * Holds the array last built by extractParams and is replaced on every call; fetchJsonFields
	 * builds its own array instead.
	 */
	private String[] results;

	/*
	 * 讀取InputStream
	 */
	private String readStream(InputStream is) {
		// No charset is given, so the platform default charset decodes the body.
		BufferedReader in = new BufferedReader(new InputStreamReader(is));

		String line = null;
		StringBuilder sb = new StringBuilder();
		try {
			while ((line = in.readLine()) != null) {
				// Every line, including the last, gets a trailing newline; the JSON parser ignores
				// this whitespace.
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// The stream is closed on every path, so after a read error the text gathered so
				// far is still returned.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}

	/*
	 * parse redirected url
	 */
	public String[] extractParams(String url, String[] cols) {
		// Maps each parameter name to its raw, undecoded value; a repeated name keeps its last
		// value.
		Hashtable keyTab = new Hashtable();
		results = new String[cols.length];
		String tempUrl = "";

		// Keeps everything after the first "?"; with no "?" indexOf gives -1, so the whole url is
		// scanned.
		tempUrl = url.substring(url.indexOf("?") + 1, url.length());

		// Each pass consumes one name=value pair: "a=1&b=2" stores a→"1", leaves "b=2", stores
		// b→"2", and stops because no "=" remains.
		while (tempUrl.indexOf("=") != -1) {
			String it1 = tempUrl.substring(0, tempUrl.indexOf("="));
			tempUrl = tempUrl.substring(tempUrl.indexOf("=") + 1, tempUrl
					.length());
			String key = "";

			if (tempUrl.indexOf("&") != -1) {
				key = tempUrl.substring(0, tempUrl.indexOf("&"));
				tempUrl = tempUrl.substring(tempUrl.indexOf("&") + 1, tempUrl
						.length());
			} else
				key = tempUrl;
			keyTab.put(it1, key);
		}
		// map the key to its right position
		for (int i = 0; i < results.length; i++) {
			// Names absent from the query leave their slot null.
			if ((keyTab.containsKey(cols[i]))) {
				results[i] = "" + ((String) keyTab.get(cols[i]));
			}
		}

		return results;
	}

	/*
	 * only work for very simple json array:
	 * unwraps the first value of two nested objects, then reads cols from the array.
	 * On failure the first slot holds an error code.
	 */
	public String[] fetchJsonFields(String[] cols, String url) {
		HttpClient httpclient = null;
		HttpResponse response = null;
		String result = "";
		// Slots whose field is never read stay null; on any error only slot 0 is written.
		String[] returnCode = new String[cols.length];

		try {
			BasicHttpParams httpParams = new BasicHttpParams();
			// Connecting and reading each time out after 10000 ms; a timeout is an IOException and
			// yields code "3".
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
			HttpConnectionParams.setSoTimeout(httpParams, 10000);
			httpclient = new DefaultHttpClient(httpParams);
			response = httpclient.execute(new HttpGet(url));

			String status = response.getStatusLine().toString();
			// Matches by substring on the whole status line, for example "HTTP/1.1 200 OK".
			if (status.indexOf("200") != -1) {
				HttpEntity entity = response.getEntity();

				if (entity != null) {
					InputStream instream = entity.getContent();
					result = readStream(instream);
					org.json.JSONArray jsonArray;
					Log.i("1.result", "IDS=" + result);
					// Each of the two passes parses the text as an object and replaces it with the
					// value of the first name that names() returns: {"a":{"b":[...]}} becomes
					// {"b":[...]}, then the array text.
					for (int i = 0; i < 2; i++) {
						JSONObject jsonObj = new JSONObject(result);
						jsonArray = jsonObj.toJSONArray(jsonObj.names());
						result = jsonArray.getString(0);
					}
					Log.i("2.result", "IDS=" + result);

					// Every element writes the same slots, so with several elements the last one
					// wins; a missing key gives "-1".
					JSONArray array = new org.json.JSONArray(result);
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						for (int ii = 0; ii < cols.length; ii++) {
							try {
								returnCode[ii] = object.getString(cols[ii]);
							} catch (Exception e) {
								returnCode[ii] = "-1";
							}
						}
					}
					instream.close();
				}
			} else if (status.indexOf("400") != -1
					|| status.indexOf("403") != -1
					|| status.indexOf("404") != -1
					|| status.indexOf("405") != -1
					|| status.indexOf("406") != -1
					|| status.indexOf("408") != -1
					|| status.indexOf("409") != -1
					|| status.indexOf("410") != -1)
				returnCode[0] = "22";
			else if (status.indexOf("500") != -1 || status.indexOf("501") != -1
					|| status.indexOf("505") != -1)
				returnCode[0] = "9";
			else
				returnCode[0] = "1";

		} catch (ClientProtocolException e) {
			// Thrown failures map to slot 0 as "2" for protocol errors, "3" for I/O, "4" for JSON
			// and "5" for anything else.
			returnCode[0] = "2";
		} catch (IOException e) {
			returnCode[0] = "3";
		} catch (JSONException e) {
			returnCode[0] = "4";
		} catch (Exception e) {
			returnCode[0] = "5";
		}

		return returnCode;
	}

}
