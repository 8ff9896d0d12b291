/*
 * Wraps a key/value pair for one selectable option, built in bulk from a map such as
 * ChannelInput's options. toString returns the value, so any code that renders the object as text
 * shows the value.
 */
package com.calrolin.android.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InputSelectData {
	private String key = null;
	private String value = null;
	
	/**
	 * Output order follows the map's own iteration order, and each value is cast to String.
	 */
	public static List getFromMap(Map m)
	{
		List data = new ArrayList();
		Iterator it = m.keySet().iterator();
		
		while (it.hasNext()) {
			String key = (String)it.next();
			data.add(new InputSelectData(key,(String)m.get(key)));
		}
		
		return data;
	}
	
	public InputSelectData(String key,String value)
	{
		this.key=key;
		this.value=value;
	}
	
	/**
	 * Integer keys compare numerically, so "2" sorts before "10" (2 - 10 = -8). If either key is
	 * not an integer, the values are compared as strings instead.
	 */
	public int compareTo(InputSelectData data)
	{
		
		try
		{
			int thisKey = Integer.valueOf(getKey());
			int dataKey = Integer.valueOf(data.getKey());
			return thisKey-dataKey;
		}
		catch(NumberFormatException e)
		{
			return getValue().compareTo(data.getValue());
		}
	}
	
	public String getKey() {
		return key;
	}
	
	public String getValue() {
		return value;
	}
	
	public void setKey(String key) {
		this.key = key;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	@Override
	public String toString() {
		return this.value;
	}
}
