/*
 * Runs an Android home-screen widget for the small size that renders a month calendar and moves it
 * one month on next/prev broadcasts. Drawing is done by
 * ConfigureWidgetSmallActivity.updateAppWidget, which receives this provider as an IReportBack
 * with an empty callback. The current month is a yyyymm int in the "myPrefs" preferences under
 * "widgetmonth". The large and extra-large providers use the same file and keys, so paging on any
 * size shifts the month stored for all. onDisabled cancels the alarm targeting
 * WidgetUpdateReceiverSmall.
 */
package com.app.TWcalendarEvent2014a;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.Calendar;

public class HKcalWidgetProviderSmall extends AppWidgetProvider implements
		IReportBack {
	private static final String tag = "HKcalWidgetProviderSmall";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		Log.d(tag, "onUpdate called");

		// Get all ids
		final int N = appWidgetIds.length;
		Log.d(tag, "Number of widgets:" + N);

		// Perform this loop procedure for each App Widget that belongs to this
		// provider
		for (int i = 0; i < N; i++) {
			// The id is not passed on, so each pass redraws through the same call. An empty id
			// array means no redraw.
			// update widget
			updateAppWidget(context, appWidgetManager);
		}

	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		Log.d(tag, "onDelete called");
	}

	/**
	 * Deleted broadcasts bypass super and call onDeleted. All others are dispatched by
	 * AppWidgetProvider first and are then checked for the custom next/prev actions.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {

			Bundle extras = intent.getExtras();
			final int appWidgetId = extras.getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);

			// If the id extra is absent, the default INVALID_APPWIDGET_ID skips onDeleted.
			if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				onDeleted(context, new int[] { appWidgetId });
			}

		} else {

			super.onReceive(context, intent);

			if ("HKCALENDARWIDGET_NEXT".equals(action) ||
				"HKCALENDARWIDGET_PREV".equals(action)) {
				// False means the range edge was reached, and the widget is left as drawn.
				boolean toUpdate = setPref(action, context);
				if (toUpdate) {
					AppWidgetManager appWidgetManager = AppWidgetManager
							.getInstance(context);
					// update widget
					updateAppWidget(context, appWidgetManager);
				}
			}

		}
	}

	@Override
	public void onEnabled(Context context) {
		Log.d(tag, "onEnabled called");
		// when appWidget is created for the first time

		PackageManager pm = context.getPackageManager();
		// Enables the component when the first small widget is placed, without killing the running
		// app.
		pm.setComponentEnabledSetting(new ComponentName(
				"com.app.TWcalendarEvent2014a",
				"com.app.TWcalendarEvent2014a.HKcalWidgetProviderSmall"),
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);

	}

	@Override
	public void onDisabled(Context context) {
		Log.d(tag, "onDisabled called");
		// when all appWidgets are removed

		PackageManager pm = context.getPackageManager();
		// Disables the component when the last small widget goes away, then removes the scheduled
		// update alarm.
		pm.setComponentEnabledSetting(new ComponentName(
				"com.app.TWcalendarEvent2014a",
				".HKcalWidgetProviderSmall"),
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);

		cancelAlarm(context);
	}

	private void updateAppWidget(Context context,
			AppWidgetManager appWidgetManager) {

		ConfigureWidgetSmallActivity.updateAppWidget(context, appWidgetManager, this);

	}

	private void cancelAlarm(Context context) {

		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intentAlarm = new Intent(context, WidgetUpdateReceiverSmall.class);
		// Only an alarm whose PendingIntent matches this target class and request code 1 is
		// cancelled. Any exception is logged and ignored.
		PendingIntent pi = PendingIntent.getBroadcast(context, 1, intentAlarm,
				PendingIntent.FLAG_ONE_SHOT);
		try {
			am.cancel(pi);
		} catch (Exception e) {
			Log.d(tag, "alarm cancel error");
		}
	}

	/***********************************************************************
	 * IReportBack callback, nothing to do here
	 ***********************************************************************/

	@Override
	public void reportBack(String tag, String message) {

	}

	/***********************************************************************
	 * Move the widget month for a next/prev action; false if at the limit
	 ***********************************************************************/
	public boolean setPref(String action, Context context) {

		// Months use the yyyymm form, such as 201206 for June 2012. Zero flags an absent value,
		// and stepping is bounded by 201201 and 201512.
		int INVALID_MONTH = 0;
		int FIRST_MONTH = 201201;
		int LAST_MONTH = 201512;

		SharedPreferences myPrefs = context.getSharedPreferences("myPrefs",
				Context.MODE_PRIVATE);

		int widgetMonth = myPrefs.getInt("widgetmonth", INVALID_MONTH);
		// No stored month means the current device month is used, so a first NEXT in May 2015
		// stores 201506.
		if (widgetMonth == INVALID_MONTH) {

			// get current year, month
			final Calendar calendar = Calendar.getInstance();
			int yyyy = calendar.get(Calendar.YEAR);
			int mm = calendar.get(Calendar.MONTH) + 1;
			widgetMonth = 100 * yyyy + mm;

		}

		// Splits yyyymm: 201306 gives yyyy 2013 and mm 6.
		int yyyy = widgetMonth / 100;
		int mm = widgetMonth % 100;

		if (action.equals("HKCALENDARWIDGET_NEXT")) {

			// Returns false without storing at 201512 or beyond. Otherwise 201212 wraps to 201301
			// and other months increment.
			if (widgetMonth >= LAST_MONTH) {
				return false;
			} else if (mm == 12) {
				widgetMonth = 100 * (yyyy + 1) + 1;
			} else {
				widgetMonth++;
			}

		} else if (action.equals("HKCALENDARWIDGET_PREV")) {

			// Returns false without storing at 201201 or below. Otherwise 201501 wraps to 201412
			// and other months decrement.
			if (widgetMonth <= FIRST_MONTH) {
				return false;
			} else if (mm == 1) {
				widgetMonth = 100 * (yyyy - 1) + 12;
			} else {
				widgetMonth--;
			}

		}

		// store the widget month
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putInt("widgetaction", Global.WIDGETACTION_SCROLL);
		editor.putInt("widgetmonth", widgetMonth);
		editor.commit();

		return true;
	}
}
