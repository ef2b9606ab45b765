/*
 * Redraws the small widget when its alarm fires, through ConfigureWidgetSmallActivity, and reports
 * to the inherited empty reportBack.
 */
package com.app.TWcalendarEvent2014a;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the refresh alarm of the small widget and renders it again.
 */
public class WidgetUpdateReceiverSmall extends WidgetUpdateReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Overrides without calling super, so only the small widget is redrawn.
		ConfigureWidgetSmallActivity.updateAppWidget(context, AppWidgetManager.getInstance(context), this);
	}
}
