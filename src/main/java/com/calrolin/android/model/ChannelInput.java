/*
 * Describes one input field of a payment channel's form, read from a JSON object in the
 * constructor. Every key is optional and leaves its field null when absent. Options are collected
 * into a key-to-label map only when type is exactly "select".
 */
package com.calrolin.android.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelInput {
	private String id = null;
	private String name = null;
	private String caption = null;
	private String placeholder = null;
	private String type = null;
	private Map options = null;
	private String option_type = null;
	
	public ChannelInput(JSONObject obj)
	{
		// A JSONException stops parsing midway, so fields read before the failing key keep their
		// values and the rest stay null.
		try {
			if(obj.has("id"))
				id = obj.getString("id");
			if(obj.has("name"))
				name = obj.getString("name");
			if(obj.has("caption"))
				caption = obj.getString("caption");
			if(obj.has("placeholder"))
				placeholder = obj.getString("placeholder");
			if(obj.has("type"))
				type = obj.getString("type");
			if("select".equals(type)&&obj.has("options"))
			{
				options = new HashMap();
				Iterator its = obj.getJSONObject("options").keys();
				
				while (its.hasNext()) {
					String k = (String) its.next();
					// Each option value is read as a string under its own key.
					options.put(k, obj.getJSONObject("options").getString(k));
				}
			}
			if(obj.has("option_type"))
				this.option_type = obj.getString("option_type");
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

	public String getOption_type() {
		return option_type;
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
