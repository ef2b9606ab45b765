package com.app.TWcalendarEvent2014a;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the widget refresh alarm and renders the widget again.
 */
public class WidgetUpdateReceiverLarge extends BroadcastReceiver implements IReportBack {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConfigureWidgetLargeActivity.updateAppWidget(context, AppWidgetManager.getInstance(context), this);
	}

	@Override
	public void reportBack(String tag, String message) {
	}
}
