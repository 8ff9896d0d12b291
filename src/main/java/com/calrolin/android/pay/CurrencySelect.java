/*
 * Shows a dialog listing a fixed set of currencies and passes the tapped one to a listener.
 */
package com.calrolin.android.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.calrolin.android.model.Currency;

import java.util.ArrayList;
import java.util.List;

public class CurrencySelect
{
	/**
	 * Filled on the first show call and shared by every later call, so the five entries are built
	 * only once.
	 */
	static List currencies = null;

	public static void show(Context context, final CurrencySelectListener listener)
	{
		if(currencies == null)
		{
			currencies = new ArrayList();
			currencies.add(Currency.getClass("CNY"));
			currencies.add(Currency.getClass("TWD"));
			currencies.add(Currency.getClass("USD"));
			currencies.add(Currency.getClass("BRL"));
			currencies.add(Currency.getClass("TRY"));
		}
		
		CurrencyAdapter adapter = new CurrencyAdapter(currencies, context);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is a row position in the adapter built from this same list, so it indexes
				// the currency shown in that row.
				Currency c = (Currency) currencies.get(which);
				listener.onCurrencySelected(c);
			}
		});
		AlertDialog ad = builder.create();
		ad.show();
	}
}
