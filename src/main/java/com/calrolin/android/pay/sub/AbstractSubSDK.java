/*
 * Base for payment channels: subclasses implement order, isInit, needShow and getChannels. This
 * class keeps the order fields as string attributes in a map and tracks one async operation at a
 * time. Callers fill the attributes through the setters or setOrder before order runs. A started
 * operation must be ended by flagEndAsync or clear before another one can start.
 */
package com.calrolin.android.pay.sub;

import android.app.Activity;

import com.calrolin.android.model.Channels;
import com.calrolin.android.model.Order;
import com.calrolin.payment.v3.utils.L;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractSubSDK {
	public static final String VAMOUNT = "vamount";
	public static final String GROSS = "gross";
	public static final String DESCRIPTION = "description";
	public static final String CURRENCY = "currency";
	public static final String PRODUCTID = "productId";
	public static final String CUSTOM = "customData";
	/**
	 * Guard for the single async operation; the start methods set it and only flagEndAsync resets
	 * it.
	 */
	boolean mAsyncInProgress = false;
	String mAsyncOperation = "";

	public abstract void order(Activity parentActivity);

	public abstract boolean isInit();

	public abstract boolean needShow();

	public abstract Channels getChannels();

	// ----------variable setter--------------
	private Map attributes = null;

	public AbstractSubSDK() {
		attributes = new HashMap();
	}

	public void setAttribute(String key, String value) {
		if (attributes == null)
			attributes = new HashMap();
		attributes.put(key, value);
	}

	public boolean hasAttribute(String key) {
		return attributes != null && attributes.containsKey(key);
	}

	/**
	 * Returns null when the key is missing; a null map is recreated empty rather than causing a
	 * failure.
	 */
	public String getAttribute(String key) {
		String out = null;
		if (attributes == null)
			attributes = new HashMap();
		else {
			if (attributes.containsKey(key))
				out = (String) attributes.get(key);
		}
		return out;
	}

	/**
	 * The "" + prefix turns a null argument into the text "null", whereas setOrder stores the
	 * Order values unchanged.
	 */
	public void setVamount(String vamount) {
		setAttribute(VAMOUNT, "" + vamount);
	}

	public void setGross(String gross) {
		setAttribute(GROSS, "" + gross);
	}

	public void setDescription(String description) {
		setAttribute(DESCRIPTION, "" + description);
	}

	public void setCurrency(String currency) {
		setAttribute(CURRENCY, "" + currency);
	}

	public void setProductId(String productId) {
		setAttribute(PRODUCTID, "" + productId);
	}
	
	public void setCustomData(String custom) {
		setAttribute(CUSTOM, "" + custom);
	}

	public void setOrder(Order order) {
		setAttribute(VAMOUNT, order.getAmount());
		setAttribute(GROSS, order.getGross());
		setAttribute(DESCRIPTION, order.getDescription());
		setAttribute(CURRENCY, order.getCurrency());
		setAttribute(PRODUCTID, order.getProductId());
		setAttribute(CUSTOM, order.getCustomData());
	}


	public void clear() {
		flagEndAsync();
	}

	/**
	 * Soft variant of flagStartAsync: when an operation is already running it logs and returns
	 * false instead of throwing, so callers must check the result.
	 */
	protected boolean setflagStartAsync(String operation) {

		if (mAsyncInProgress) {
			L.e("Can't start async operation ("
					+ operation
					+ ") because another async operation("
					+ mAsyncOperation
					+ ")"
					+ " is in progress." );
			return false;
		}
		mAsyncOperation = operation;
		mAsyncInProgress = true;
		L.v("Starting async operation: "
						+ operation );
		return true;
	}
	protected void flagStartAsync(String operation) {
		if (mAsyncInProgress) {
			throw new IllegalStateException("Can't start async operation ("
					+ operation 
					+ ") because another async operation("
					+ mAsyncOperation 
					+ ")"
					+ " is in progress." );
		}
		mAsyncOperation = operation;
		mAsyncInProgress = true;
		L.v("Starting async operation: "
						+ operation );
	}

	/**
	 * Resets the flag whether or not an operation was running, so a repeated call only logs an
	 * empty operation name.
	 */
	protected void flagEndAsync() {
		L.v("Ending async operation: "
				+ mAsyncOperation );
		mAsyncOperation = "";
		mAsyncInProgress = false;
	}

}
