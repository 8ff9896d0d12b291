/*
 * Builds one form field description from a JSON object, copying each string key that is present
 * and leaving absent ones null. A JSONException is printed and swallowed, so the object can come
 * back partly filled, keeping only the fields read before the failing key.
 */
package com.calrolin.payment.v3.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelInput {
	private String id=null;
	private String name=null;
	private String caption=null;
	private String placeholder=null;
	private String type=null;
	private Map options=null;
	
	
	public ChannelInput(JSONObject json) {
		try {
			if (json.has("id")) {
				this.id=json.getString("id");
			}
			if (json.has("name")) {
				this.name=json.getString("name");
			}
			if (json.has("caption")) {
				this.caption=json.getString("caption");
			}
			if (json.has("placeholder")) {
				this.placeholder=json.getString("placeholder");
			}
			if (json.has("type")) {
				this.type=json.getString("type");
			}
			// Options are read only for select fields; putting the constant first in equals also
			// covers a missing type, which leaves type null. Each option key maps to its string
			// value.
			if ("select".equals(this.type)&&json.has("options")) {
				this.options=new HashMap();
				Iterator iter=json.getJSONObject("options").keys();
				
				while(iter.hasNext()){
					
				String key=(String) iter.next();
				this.options.put(key, json.getJSONObject("options").getString(key));
				
				
				}
			}
			
				
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public String getCaption() {
		return caption;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public Map getOptions() {
		return options;
	}
	public String getPlaceholder() {
		return placeholder;
	}
	public String getType() {
		return type;
	}
}
