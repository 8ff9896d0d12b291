/*
 * A TextView that always reports itself as focused.
 */
package com.calrolin.android.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FocusTextView extends TextView {

	public FocusTextView(Context context) {
		super(context);
	}

	public FocusTextView(Context context, AttributeSet attrs, int defStyle) { 
		super(context, attrs, defStyle);   
	} 
	    
	public FocusTextView(Context context, AttributeSet attrs) {  
		super(context, attrs);  
	}
	
	/**
	 * TextView behaviour that depends on isFocused, such as marquee scrolling, then runs as though
	 * the view held focus.
	 */
	@Override 
    public boolean isFocused() { 
        return true; 
    }  

}
