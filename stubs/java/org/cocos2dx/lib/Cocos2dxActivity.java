/*
 * Stand-in for cocos2d-x's Cocos2dxActivity, the game engine's activity, which can't be had here:
 * it makes no GL view and runs no engine. It keeps the activity for getContext() and shows the
 * engine's message dialogs.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
	private static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	public static Context getContext() {
		return context;
	}

	public void showDialog(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}
}
