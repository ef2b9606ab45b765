/*
 * Shows a title and message in a dialog with a single OK button, which dismisses it.
 */
package com.app.TWcalendarEvent2014a;

import android.app.AlertDialog;
import android.content.Context;

public class Alerts {

	public static void showAlert(String title, String message, Context ctx) {
		new AlertDialog.Builder(ctx)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("OK", new EmptyOnClickListener())
				.show();
	}
}
