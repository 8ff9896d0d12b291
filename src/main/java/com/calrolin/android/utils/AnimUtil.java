/*
 * Loads a view animation by its name in the app's anim resources, without the R class.
 */
package com.calrolin.android.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimUtil {

	public static Animation getAnim(Context context, String name) {
		// An unknown name gives id 0, which loadAnimation rejects with a NotFoundException.
		return AnimationUtils.loadAnimation(context, ClassUtil.getIDfromR(context, "anim", name));
	}
}
