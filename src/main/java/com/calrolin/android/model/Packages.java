/*
 * Groups the price tiers of one package parsed from JSON and merges them per channel. getByJson
 * reads the package's name, currency and optional unit, and turns each datas entry into a
 * PackagesData object. For a "self" channel, mergeData returns the package untouched. Otherwise it
 * builds a copy with no tiers and merges in, method by method, either tiers derived from the
 * method's gross list or the package's own tiers. MergePackage drops any tier whose gross string
 * is already present and re-sorts the list by gross, highest first.
 */
package com.calrolin.android.model;

import com.calrolin.android.utils.Cutil;
import com.calrolin.payment.v3.utils.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Packages {
	public static final String TYPE_USD = "USD";
	public static final String TYPE_CNY = "CNY";
	public static final String TYPE_TWD = "TWD";
	public static final String TYPE_ORIGIN="origin";
	
	private List datas = new ArrayList();
	
	private String type = null;
	
	private String name = null;
	
	private String currency = null;
	
	private String unit = null;

	private void addData(PackagesData data)
	{
		datas.add(data);
	}
	
	/**
	 * name, currency and datas are required, and a missing one yields null. Entries that
	 * PackagesData cannot parse are skipped, and each entry inherits the package's currency and
	 * takes the package name as its description.
	 */
	public static Packages getByJson(String type,JSONObject json)
	{
		Packages packages;
		try {
			packages = new Packages();
			L.v("Get package:"+type);
			packages.setType(type);
			packages.setName(json.getString("name"));
			packages.setCurrency(json.getString("currency"));
			if(json.has("unit"))
				packages.setUnit(json.getString("unit"));
			JSONArray datas = json.getJSONArray("datas");
			for(int i=0;i<datas.length();i++)
			{
				PackagesData data = PackagesData.getByJson(datas.getJSONObject(i),packages.getCurrency(),packages.getName());
				if(data!=null)
					packages.addData(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			packages=null;
		}
		return packages;
	}
	
	public static Packages getByJsonStr(String type,String str)
	{
		try {
			JSONObject json = new JSONObject(str);
			return getByJson(type,json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// Builds package entries from the method's ";"-separated gross list, else uses the package's own entries
	private static List getDatas(Packages packages,PaymentMethod method)
	{
		// The package needs at least one tier, since the first tier supplies the currency and
		// description for every derived tier.
		final PackagesData prices = (PackagesData)packages.getDatas().get(0);
		List data;
		if(!Cutil.checkNull(new String[]{method.getGross()}))
		{
			data = new ArrayList();
			for(String price:method.getGross().split(";"))
			{
				// Each gross price times the package unit, truncated to an int, gives the amount.
				// With gross "1.5;3" and unit "10", the tiers get amounts 15 and 30. A missing
				// unit makes parseFloat throw, and derived tiers carry no token.
				float f = Float.parseFloat(price);
				int amount=(int) (f*Float.parseFloat(packages.getUnit()));
				PackagesData pr = new PackagesData();
				pr.setAmount(amount+"");
				pr.setGross(price);
				pr.setCurrency(prices.getCurrency());
				pr.setDes(prices.getDes());
				data.add(pr);
			}
		}
		else
			data = packages.getDatas();
		return data;
	}
	
	/**
	 * Gross values are compared as exact strings, so "1" and "1.0" count as different tiers.
	 */
	private boolean hasThisPackagesData(PackagesData data)
	{
		for(PackagesData dat:(List<PackagesData>)getDatas())
		{
			if(dat.getGross().equals(data.getGross()))
				return true;
		}
		return false;
	}
	
	public static Packages mergeData(Packages packages,Channels channels)
	{	
		if(!channels.isSelf())
		{
			Packages pack = new Packages();
			pack.setCurrency(packages.getCurrency());
			pack.setName(packages.getName());
			pack.setType(packages.getType());
			pack.setUnit(packages.getUnit());
			// Methods are merged in list order, so when two of them supply the same gross, the
			// first one's tier is kept.
			for(Object ob:channels.getMethods())
			{
				PaymentMethod method = (PaymentMethod)ob;
				pack.MergePackage(getDatas(packages, method));
			}
			return pack;
		}
		else
			return packages;
	}
	
	private void setCurrency(String currency) {
		this.currency = currency;
	}
	
	private void setName(String name) {
		this.name = name;
	}
	
	private void setType(String type) {
		this.type = type;
	}
	
	private void setUnit(String unit) {
		this.unit = unit;
	}
	
	public void MergePackage(List datas)
	{
		for(Object ob:datas)
		{
			PackagesData data = (PackagesData)ob;
			if(!hasThisPackagesData(data))
			{
				addData(data);
			}
		}
		// Sort by gross, highest first
		Collections.sort(this.datas, new Comparator(){
			public int compareGross(PackagesData p1,PackagesData p2)
			{
				float lp1 = Float.parseFloat(p1.getGross());
				float lp2 = Float.parseFloat(p2.getGross());
				return Float.compare(lp2, lp1);
			}

			@Override
			public int compare(Object obj1, Object obj2) {
				return compareGross((PackagesData)obj1,(PackagesData)obj2);
			}
		});
	}
	
	public String getCurrency() {
		return currency;
	}
	
	public List getDatas() {
		return datas;
	}
	
	public String getName() {
		return name;
	}
	
	public String getType() {
		return type;
	}
	
	public String getUnit() {
		return unit;
	}
}
