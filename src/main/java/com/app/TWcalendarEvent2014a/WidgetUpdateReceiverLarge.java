/*
 * Redraws the large widget when its alarm fires, through ConfigureWidgetLargeActivity, and reports
 * to the inherited empty reportBack.
 */
package com.app.TWcalendarEvent2014a;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the refresh alarm of the large widget and renders it again.
 */
public class WidgetUpdateReceiverLarge extends WidgetUpdateReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Overrides without calling super, so only the large widget is redrawn.
		ConfigureWidgetLargeActivity.updateAppWidget(context, AppWidgetManager.getInstance(context), this);
	}
}
