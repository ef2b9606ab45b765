/*
 * Runs the home-screen calendar widget: redraws are handed to
 * ConfigureWidgetActivity.updateAppWidget, and the widget's next and previous month broadcasts are
 * handled. For those actions, setPref moves the YYYYMM month stored in "myPrefs" and flags a
 * scroll, and the widget is redrawn only if the month moved. Deletion broadcasts are handled
 * directly. When the last widget is removed, the component is disabled and the update alarm is
 * cancelled.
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
import android.util.Log;

import java.util.Calendar;

public class HKcalWidgetProvider  extends AppWidgetProvider implements IReportBack {
	private static final String tag = "HKcalWidgetProvider";
	

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		
		Log.d(tag, "onUpdate called");
		int N = appWidgetIds.length;

        // Perform this loop procedure for each App Widget that belongs to this provider
        Log.d(tag,"Number of widgets:"+N);
        // The id is not passed on, so each pass performs the same update.
        for (int i=0; i<N; i++) {
            updateAppWidget(context, appWidgetManager);
        }
		
	}
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		Log.d(tag, "onDelete called");
		
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
	    final String action = intent.getAction();
	    // Deletion broadcasts skip super.onReceive; onDeleted gets the single id from the extras,
	    // and an invalid id is ignored.
	    if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
	        final int appWidgetId = intent.getExtras().getInt(
	                AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
	        if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
	            this.onDeleted(context, new int[] { appWidgetId });
	        }
	    } else {
	        // Check if intent is meant for month navigation in the widget
	    	super.onReceive(context, intent);
	        if ("HKCALENDARWIDGET_NEXT".equals(action) || "HKCALENDARWIDGET_PREV".equals(action)) {
	            // At the 2012–2015 bounds setPref saves nothing and returns false, so the widget
	            // is not redrawn.
	            if (setPref(action,context)==true) {
	            	AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
	            	updateAppWidget(context,appWidgetManager);
	            }
	        }
	        
	    }
	}
	
	@Override
	public void onEnabled(Context context) {
		// first widget added
		Log.d(tag, "onEnabled called");
		
		PackageManager pm = context.getPackageManager();
		pm.setComponentEnabledSetting(new ComponentName("com.app.TWcalendarEvent2014a",    "com.app.TWcalendarEvent2014a.HKcalWidgetProvider"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED,    PackageManager.DONT_KILL_APP);
	}
	@Override
	public void onDisabled(Context context) {
		Log.d(tag, "onDisabled called");
	 
		/*last widget removed
		stop all services scheduled
		*/       
		PackageManager pm = context.getPackageManager();
		pm.setComponentEnabledSetting(new ComponentName("com.app.TWcalendarEvent2014a",    ".HKcalWidgetProvider"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED,    PackageManager.DONT_KILL_APP);        
		cancelAlarm(context);
	}
	
	private void updateAppWidget(Context context, AppWidgetManager appWidgetManager) {

		ConfigureWidgetActivity.updateAppWidget(context, appWidgetManager, this);
	} 
	
	/**
	 * Builds a PendingIntent for WidgetUpdateReceiver with request code 1; AlarmManager cancels
	 * alarms whose intent matches it. Any failure is only logged.
	 */
	private void cancelAlarm(Context context) {
		//stop services using Alarm Manager
		AlarmManager am=(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent alarmIntent = new Intent(context, WidgetUpdateReceiver.class);
		PendingIntent pi = PendingIntent.getBroadcast(context, 1 , alarmIntent, PendingIntent.FLAG_ONE_SHOT);
		try 
		{
			am.cancel(pi);
		}
		catch (Exception ex)
		{
			Log.d(tag, "alarm cancel error");
		}
	}

	@Override
	public void reportBack(String tag, String message) {

	}
	/**
	 * A stored month of 0 means none is saved, so the current month is used. NEXT from 201412
	 * rolls over to 201501, and PREV from 201501 to 201412. NEXT at 201512 and PREV at 201201
	 * return false without writing. Any other action saves the month unchanged and returns true.
	 */
	public boolean setPref(String act,Context context) {
    	SharedPreferences MyPrefs=context.getSharedPreferences("myPrefs",Context.MODE_PRIVATE);
    	int yyyymm=MyPrefs.getInt("widgetmonth", 0);		//0 means not found. set the current year/month
    	if (yyyymm==0) {
    		Calendar ca=Calendar.getInstance();
    		int yyyy=ca.get(Calendar.YEAR);
    		int mm=ca.get(Calendar.MONTH)+1;
    		yyyymm=yyyy*100+mm;
    		
    	}
		int yyyy=yyyymm/100;
		int mm=yyyymm%100;
    	if (act.equals("HKCALENDARWIDGET_NEXT")) {
    		if (yyyymm>=201512) return false;				//no marked day beyond this year-month
    		if (mm==12) {
    			yyyy++;
    			mm=1;
    			yyyymm=yyyy*100+mm;
    		}
    		else yyyymm++;						
    	}
    	else if (act.equals("HKCALENDARWIDGET_PREV")){
    		if (yyyymm<=201201) return false;				//no year/month before this year-month
    		if (mm==1) {
    			yyyy--;
    			mm=12;
    			yyyymm=yyyy*100+mm;
    		}
    		else yyyymm--;
    	}
    	SharedPreferences.Editor editor=MyPrefs.edit();
    	editor.putInt("widgetaction", Global.WIDGETACTION_SCROLL);			//do change view.
    	editor.putInt("widgetmonth", yyyymm);		//month to show
    	editor.commit();
    	return true;
		
	}
}
