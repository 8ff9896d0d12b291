/*
 * Collects name-value pairs and renders them as "k1=v1&k2=v2", with pairs in HashMap order, which
 * need not match insertion order.
 */
package com.calrolin.payment.v3.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Params {
    HashMap param = null;

    public Params() {
        param = new HashMap();
    }

    /**
     * A repeated name replaces the earlier value.
     */
    public void addParameter(String name, String value) {
        param.put(name, value);
    }

    /**
     * Returns the internal map itself, so changes made through it show up in toUrl.
     */
    public Map getMap() {
        return param;
    }

    public String toUrl() {
        StringBuffer sb = new StringBuffer();
        Iterator keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            String value = (String) param.get(key);
            // Null values are skipped, and values are not URL-encoded.
            if (value != null) {
                sb.append(key + "=" + value + "&");
            }
        }
        if (sb.length() == 0) {
            return "";
        }
        // Drops the trailing "&" left after the last pair.
        return sb.toString().substring(0, sb.length() - 1);
    }
}
