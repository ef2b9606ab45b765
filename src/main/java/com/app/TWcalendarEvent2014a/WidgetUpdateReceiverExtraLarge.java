/*
 * Redraws the extra large widget when its alarm fires, through ConfigureWidgetExtraLargeActivity,
 * and keeps the parent's reportBack, which discards messages.
 */
package com.app.TWcalendarEvent2014a;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the refresh alarm of the extra large widget and renders it again.
 */
public class WidgetUpdateReceiverExtraLarge extends WidgetUpdateReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Replaces the parent's call without calling super, so only the extra large widget is
		// redrawn.
		ConfigureWidgetExtraLargeActivity.updateAppWidget(context, AppWidgetManager.getInstance(context), this);
	}
}
