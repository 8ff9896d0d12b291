/*
 * Collects request parameters as string name/value pairs in one HashMap and renders them three
 * ways: as a RequestParams, as a list of BasicNameValuePair, or as a query string. merge copies
 * another instance's entries into this one. getMap returns the backing map itself, so writes
 * through it change every later conversion. Output order follows HashMap iteration, so the order
 * of pairs is not fixed.
 */
package com.calrolin.android.model;

import com.web.form.RequestParams;
import com.calrolin.android.utils.Cutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class Params {
	/**
	 * Keys and values are put in as Strings, and every reader casts them back to String.
	 */
	HashMap param = null;

	public Params() {
		param = new HashMap();
	}

	public void addParameter(String paramName, String paramValue) {
		param.put(paramName, paramValue);
	}

	public RequestParams getAsyncRarams() {
		RequestParams r = new RequestParams();

		Iterator iterator = this.param.keySet().iterator();

		while (iterator.hasNext()) {
			String paramName = (String) iterator.next();
			String paramValue = (String) this.param.get(paramName);
			// Here an entry is skipped when Cutil.checkNull returns true for its value, whereas
			// getParams and toUrl skip only null values.
			if (Cutil.checkNull(new String[] { paramValue }))
				continue;
			r.put(paramName, paramValue);
		}

		return r;
	}

	public Map getMap() {
		return this.param;
	}

	public List getParams() {
		List list = new ArrayList();

		Iterator it = this.param.keySet().iterator();

		while (it.hasNext()) {
			String paramName = (String) it.next();
			String paramValue = (String) this.param.get(paramName);
			if (paramValue == null)
				continue;
			list.add(new BasicNameValuePair(paramName, paramValue));
		}

		return list;
	}

	public boolean hasKey(String paramName) {
		return this.param.containsKey(paramName);
	}

	/**
	 * Changes and returns this instance, and a key present in both takes the incoming value, even
	 * a null one; merging {a=1} into {a=0,b=2} gives {a=1,b=2}.
	 */
	public Params merge(Params params) {
		if (params != null) {
			Iterator it = this.param.keySet().iterator();

			while (it.hasNext()) {
				String key = (String) it.next();
				if (params.hasKey(key)) {
					this.param.put(key, params.getMap().get(key));
				}
			}

			Iterator nit = params.getMap().keySet().iterator();
			while (nit.hasNext()) {
				String newKey = (String) nit.next();
				this.param.put(newKey, params.getMap().get(newKey));
			}
			return this;
		}
		return this;
	}

	public String toUrl() {
		StringBuffer url = new StringBuffer();

		Iterator it = this.param.keySet().iterator();

		while (it.hasNext()) {
			String key = (String) it.next();
			String value = (String) this.param.get(key);
			if (value == null)
				continue;
			url.append(key + "=" + value + "&");
		}
		// Each pair ends with '&', so the last character is cut: for one pair a=1 the buffer holds
		// "a=1&" and "a=1" is returned, and with no non-null values the result is "".
		if (url.length() > 0) {
			return url.toString().substring(0, url.length() - 1);
		}
		return "";
	}
}
