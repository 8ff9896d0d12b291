/*
 * Holds one payment option as a mutable bean: the constructor sets image, name and text and
 * creates an empty input list, while every other field stays null or false until its setter runs.
 * The input list only grows, since setInputs appends one ChannelInput per call instead of
 * replacing the list.
 */
package com.calrolin.payment.v3.model;

import java.util.ArrayList;
import java.util.List;

public class Channel {
	private String id=null;
	private String img=null;
	private String name=null;
	private String text=null;
	private String channel=null;
	private String method=null;
	private String currency=null;
	private String gross=null;
	private boolean selfPay=false;
	private String proxy=null;
	/**
	 * Raw list holding ChannelInput objects; only the constructor assigns it, so it is never null
	 * on a constructed Channel.
	 */
	private List inputs=null;
	
	
	public Channel(String img, String name, String text) {
		super();
		this.img = img;
		this.name = name;
		this.text = text;
		inputs=new ArrayList();
	}
	public String getChannel() {
		return channel;
	}
	public String getCurrency() {
		return currency;
	}
	public String getGross() {
		return gross;
	}
	public String getId() {
		return id;
	}
	public String getImg() {
		return img;
	}
	public List getInputs() {
		return inputs;
	}
	public String getMethod() {
		return method;
	}
	public String getName() {
		return name;
	}
	public String getProxy() {
		return proxy;
	}
	public String getText() {
		return text;
	}
	public boolean isSelfPay() {
		return selfPay;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public void setGross(String gross) {
		this.gross = gross;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImg(String img) {
		this.img = img;
	}
	/**
	 * Appends rather than sets: two calls with the same input store it twice, and no method
	 * removes entries.
	 */
	public void setInputs(ChannelInput input) {
		this.inputs.add(input);
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setProxy(String proxy) {
		this.proxy = proxy;
	}
	public void setSelfPay(boolean selfPay) {
		this.selfPay = selfPay;
	}
	public void setText(String text) {
		this.text = text;
	}
	
	
}
