/*
 * Turns the alert alarm into a start of AlertService; the intent it passes on carries no extras.
 */
package com.app.TWcalendarEvent2014a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm that AlertService sets for the next alert, and starts AlertService to post it.
 */
public class AlertAlarmUpdateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, AlertService.class));
	}
}
