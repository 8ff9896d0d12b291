/*
 * Stand-in for the Facebook SDK 3.x WebDialog with its RequestsDialogBuilder. It shows the
 * request's title, message and recipient with two buttons: Send gives the request id, Cancel
 * gives FacebookOperationCanceledException, and a session closed by then gives FacebookException.
 */
package com.facebook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

import java.util.UUID;

public class WebDialog extends AlertDialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	WebDialog(Context context) {
		super(context);
	}

	public static class RequestsDialogBuilder {
		private final Context context;
		private final Session session;
		private String message, title, to;
		private OnCompleteListener listener;

		public RequestsDialogBuilder(Context context, Session session) {
			this.context = context;
			this.session = session;
		}

		public RequestsDialogBuilder setMessage(String message) {
			this.message = message;
			return this;
		}

		public RequestsDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		public RequestsDialogBuilder setTo(String to) {
			this.to = to;
			return this;
		}

		public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * Builds a native alert dialog, whereas the Facebook SDK's builder loads Facebook's
		 * requests page in a web view. The request id handed back is a random UUID made here, not
		 * one issued by Facebook.
		 */
		public WebDialog build() {
			WebDialog dialog = new WebDialog(context);
			dialog.setTitle(title);
			dialog.setMessage(message + (to == null ? "" : "\nTo: " + to));
			dialog.setButton(BUTTON_POSITIVE, "Send", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
					if (!session.isOpened()) {
						listener.onComplete(null, new FacebookException("Session closed"));
						return;
					}
					Bundle values = new Bundle();
					values.putString("request", UUID.randomUUID().toString());
					if (to != null) {
						values.putString("to[0]", to);
					}
					listener.onComplete(values, null);
				}
			});
			dialog.setButton(BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
					listener.onComplete(null, new FacebookOperationCanceledException("User canceled request"));
				}
			});
			return dialog;
		}
	}
}
