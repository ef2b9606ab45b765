/*
 * Builds a small month-calendar home-screen widget as RemoteViews, pushes it to the widget manager
 * and schedules its next refresh. onCreate runs only when it gets a valid widget id, and then
 * hands off to the static updateAppWidget. That method reads preferences and picks the month to
 * show, either a month stored after scrolling or the current one. It chooses a 35- or 42-cell
 * layout, writes day numbers, then layers today, event and holiday colors in that order, wires the
 * click intents and sets a one-shot alarm. All rendering state lives in static fields that every
 * helper reads, so helpers depend on views, tvSize and the grid fields being set first.
 */
package com.app.TWcalendarEvent2014a;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

/**
 * The activity only runs the update once and returns the widget id; it also acts as the
 * IReportBack given to DataProvider, and reportBack ignores every message.
 */
@SuppressLint("NewApi")
public class ConfigureWidgetSmallActivity extends Activity implements IReportBack {

   	private static String tag = "ConfigureWidgetSmallActivity";
   	/**
   	 * Loaded by getPref; only Global.WIDGETACTION_SCROLL makes updateAppWidget show the stored
   	 * yyyymm instead of the current month.
   	 */
   	private static int widgetAction = 0;
   	
	/**
	 * Zero-based grid cell, 0 to 6, that holds day 1; cells before it are left blank.
	 */
	private static int monthStartIndex = 0;
   	private static int daysOfMonth = 31;
	/**
	 * Day-of-year of the 1st of the shown month; with monthStartIndex it maps a day-of-year to a
	 * cell as doy - startDayOfYear + monthStartIndex, e.g. 2014 March: start 60, index 6, so March
	 * 5 (doy 64) lands in cell 10.
	 */
	private static int startDayOfYear = 1;
	/**
	 * Day-of-month numbers filled by HolidayList for the shown month; markHoliday turns them into
	 * cells as monthStartIndex + day - 1.
	 */
	private static Vector<Integer> vHoliday = new Vector<Integer>();
	/**
	 * Today's position, refreshed by markToday and reused by markEvent to leave today's highlight
	 * alone.
	 */
	private static int dayOfYear, dayOfMonth;
	/**
	 * Year and month being drawn, which may differ from mCurYear/mCurMonth after scrolling.
	 */
	private static int mYear, mMonth;
	/**
	 * Filled from the launching intent in onCreate; until then it holds the invalid marker.
	 */
	private int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	private static Vector<EventItem> vEvents;
	/**
	 * Cell currently painted as today, or -1 when none; markToday sets it and unmarkToday resets
	 * it.
	 */
	private static int todayViewIdx = -1;
	/**
	 * One RemoteViews shared by every setter; updateAppWidget replaces it on each call, so no
	 * styling carries over from an earlier update.
	 */
	private static RemoteViews views;
	/**
	 * Number of day cells in the chosen layout, 35 for five rows or 42 for six; it bounds blanking
	 * in setScreen and decides whether cells 36 to 42 are recolored.
	 */
	private static int tvSize;
	private static int colorWidget = 0;
	private static int colorWidgetText = 0;
	/**
	 * Day-of-year values inside the shown month that have at least one event, kept in first-seen
	 * order without duplicates.
	 */
	private static Vector<Integer> vEventDates = new Vector<Integer>();
	/**
	 * Color per day-of-year in vEventDates: the event's color index, or Global.eventColor_dup once
	 * a second event lands on the same day.
	 */
	private static HashMap<Integer, Integer> hEventColors = new HashMap<Integer, Integer>();
	private static DataProvider dataProv;
	private static int mCurYear, mCurMonth;
	/**
	 * Shown month packed as year*100 + month, e.g. 201403; stored in and restored from
	 * preferences.
	 */
	private static int yyyymm;
	
	
    
    /**
     * Reads the widget id from the launch extras; with no valid id it only logs, and neither sets
     * a result nor finishes.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if(extras != null)
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                                         AppWidgetManager.INVALID_APPWIDGET_ID);
        if(mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID){
            Log.d(tag, "invalid app widget id");
        }else{
        	AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            // Passes this activity both as the Context and as the IReportBack that DataProvider
            // receives.
            updateAppWidget(this, appWidgetManager, this);
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            // RESULT_OK carrying the same widget id tells the host that setup succeeded and the
            // widget may be placed.
            setResult(RESULT_OK, resultValue);
            finish();
        }
    }
    
	/**
	 * Full redraw pipeline: preferences, month selection, layout and cell count, colors, grid
	 * data, then cell painting, click intents, the widget push and the next alarm; later steps
	 * read the static fields the earlier ones set.
	 */
	public static void updateAppWidget(Context context,
			AppWidgetManager appWidgetManager, IReportBack iReportBack) {
		
		int widget_layout_id;
		Log.d(tag, "updateAppWidget called ");
		// Must come first: it loads widgetAction, yyyymm and the colors that the branches below
		// and the painters use.
		getPref(context);
		mCurYear  = Util.getYear();
		mCurMonth = Util.getMonth();
		// After a scroll the month comes from the stored yyyymm, e.g. 201411 gives mYear 2014 and
		// mMonth 11; storePref then writes the action back to update, so the next refresh without
		// another scroll falls into the else branch.
		if (widgetAction == Global.WIDGETACTION_SCROLL) {
			mYear   = yyyymm/100;
			mMonth = yyyymm%100;
			// store in pref
			storePref(context);
		}
		else {
			mYear   = mCurYear;
			mMonth = mCurMonth;
			// Keeps yyyymm in step with the current month so the title and the stored value match
			// what is drawn.
			yyyymm = mYear*100+mMonth;
			storePref(context);
		}
		// Picks between the six-row (sep_dec) and five-row layout, in English or other-language
		// form; months of 2012 to 2014 use fixed lists, other years ask Util.hasSixRows. Example:
		// March 2014 starts in cell 6 with 31 days, reaching cell 36, past the 35 cells of five
		// rows.
		if (Global.language == Global.ENG) {
			if (mYear == 2012) {				
				if (mMonth == 9 || mMonth == 12)
					widget_layout_id = R.layout.month_widget_sep_dec_small_eng;
				else 
					widget_layout_id = R.layout.month_widget_small_eng;
			}
			else if (mYear == 2013) {
				if (mMonth == 3 || mMonth == 6)
					widget_layout_id = R.layout.month_widget_sep_dec_small_eng;
				else 
					widget_layout_id = R.layout.month_widget_small_eng;
			}
			else if (mYear == 2014) {
				if (mMonth == 3 || mMonth == 8 || mMonth == 11)
					widget_layout_id = R.layout.month_widget_sep_dec_small_eng;
				else 
					widget_layout_id = R.layout.month_widget_small_eng;
			}
			else {
				if (Util.hasSixRows(mYear, mMonth))
					widget_layout_id = R.layout.month_widget_sep_dec_small_eng;
				else 
					widget_layout_id = R.layout.month_widget_small_eng;
			}
		}
		else {
			if (mYear == 2012) {
				if (mMonth == 9 || mMonth == 12)
					widget_layout_id = R.layout.month_widget_sep_dec_small;
				else 
					widget_layout_id = R.layout.month_widget_small;
			}
			else if (mYear == 2013) {
				if (mMonth == 3 || mMonth == 6)
					widget_layout_id = R.layout.month_widget_sep_dec_small;
				else 
					widget_layout_id = R.layout.month_widget_small;
			}
			else if (mYear == 2014) {
				if (mMonth == 3 || mMonth == 8 || mMonth == 11)
					widget_layout_id = R.layout.month_widget_sep_dec_small;
				else 
					widget_layout_id = R.layout.month_widget_small;
			}
			else {
				if (Util.hasSixRows(mYear, mMonth))
					widget_layout_id = R.layout.month_widget_sep_dec_small;
				else 
					widget_layout_id = R.layout.month_widget_small;
			}
		}
		
		// The layout chosen here must have cells monthView1 to monthView42 or 35 that the index
		// switch statements address.
		views = new RemoteViews(context.getPackageName(), widget_layout_id);
		
		// Mirrors the layout choice exactly, so tvSize is 42 whenever a six-row layout was loaded
		// and 35 otherwise.
		if (mYear == 2012) {
			if (mMonth == 9 || mMonth == 12) 
				tvSize = 42;
			else 
				tvSize = 35;
		}
		else if (mYear == 2013) {
			if (mMonth == 3 || mMonth == 6) 
				tvSize = 42;
			else 
				tvSize = 35;
		}
		else if (mYear == 2014) {
			if (mMonth == 3 || mMonth == 8 || mMonth == 11) 
				tvSize = 42;
			else 
				tvSize = 35;
		}
		else {
			if (Util.hasSixRows(mYear, mMonth)) 
				tvSize = 42;
			else 
				tvSize = 35;
		}
		
		// Whole-widget text and background colors are applied only when Util.osAbove21() is true;
		// otherwise the layout's own colors stay. This runs after tvSize is set because
		// setTextColor(int) reads it.
		if (Util.osAbove21()) {
			if (colorWidgetText == Global.WIDGET_TEXT_BLACK)
				setTextColorBlack();
			else 
				setTextColorWhite();
			setBackgroundColor(colorWidget);
		}
		// Any year other than 2012, 2013 and 2014 loads holidays through the 2015 call and takes
		// its grid from the calendar. For 2012 to 2014, months outside 1 to 12 match no case and
		// leave the previous values in place.
		if (mYear == 2012)
			initMonthData2012();
		else if (mYear == 2013)
			initMonthData2013();
		else if (mYear == 2014)
			initMonthData2014();
		else {
			initMonthData2015();
			// grid holds the first cell index, the month's day count and the day-of-year of the
			// 1st, in that order, replacing the values the 2015 table just wrote.
			int[] grid = Util.getMonthGrid(mYear, mMonth);
			monthStartIndex = grid[0];
			daysOfMonth = grid[1];
			startDayOfYear = grid[2];
		}
		// Order matters: setScreen resets every cell, markToday and markEvent then repaint cells,
		// and markHoliday runs last, so its red or green text wins over the black text set for
		// events or today.
		setScreen();
		markToday();
		markEvent(context, iReportBack);	
		markHoliday();
		
		// Title text comes from yyyymm, so it shows the scrolled month rather than today's month.
		views.setTextViewText(R.id.tvDate, Util.convYYYYMMtoMMMyyyy(yyyymm));
		
		// Tapping the widget body launches the MonthView launcher activity in a new task, which is
		// required when starting an activity from outside an activity.
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName cn = new ComponentName("com.app.TWcalendarEvent2014a",
				 							 "com.app.TWcalendarEvent2014a.MonthView");
		intent.setComponent(cn);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		views.setOnClickPendingIntent(R.id.month_widget_layout, pendingIntent);
		// The arrows broadcast NEXT and PREV actions back to the widget provider class, which
		// handles the month change and triggers the next update.
		views.setOnClickPendingIntent(R.id.btnRight, getPendingSelfIntent(context, "HKCALENDARWIDGET_NEXT"));
		views.setOnClickPendingIntent(R.id.btnLeft, getPendingSelfIntent(context, "HKCALENDARWIDGET_PREV"));
		
		// Instruct the widget manager to update the widget
		ComponentName thisWidget = new ComponentName(context, HKcalWidgetProviderSmall.class);
		// Updating by ComponentName applies these views to every instance of this provider, not
		// only to mAppWidgetId.
		appWidgetManager.updateAppWidget(thisWidget, views);
		
		// next alarm
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);				
		Calendar alarmCal;
	    // At hour 23 the next refresh is set to Util.getTomorrow(), otherwise one hour ahead, so
	    // the today highlight moves once the date changes.
	    if (Util.getHour() == 23 ) 
	    	alarmCal = Util.getTomorrow();
	    else 
	    	alarmCal = Util.getTimeAfterInSecs(3600);
		Intent alarmIntent = new Intent(context, WidgetUpdateReceiverSmall.class);		
    	// Request code 1 with FLAG_ONE_SHOT; the receiver's update sets the following alarm again
    	// through this method, which keeps the chain going.
    	PendingIntent pi = PendingIntent.getBroadcast(context, 1, alarmIntent, PendingIntent.FLAG_ONE_SHOT);
    	// An RTC alarm does not wake the device; it is delivered the next time the device is
    	// awake.
    	am.set(AlarmManager.RTC, alarmCal.getTimeInMillis(), pi);
	}
	
	/**
	 * Loads the month's holidays and sets the grid from a fixed 2012 table. Each startDayOfYear is
	 * one past the days in earlier months, e.g. March: 31 + 29 + 1 = 61. A month outside 1 to 12
	 * leaves the earlier values unchanged.
	 */
	public static void initMonthData2012() {
		HolidayList.initHolidayVector(mYear, mMonth, vHoliday);
		switch (mMonth) {
		case 1: 	monthStartIndex = 0; daysOfMonth = 31; startDayOfYear =  1; break;
		case 2: 	monthStartIndex = 3; daysOfMonth = 29; startDayOfYear = 32; break;
		case 3: 	monthStartIndex = 4; daysOfMonth = 31; startDayOfYear = 61; break;
		case 4: 	monthStartIndex = 0; daysOfMonth = 30; startDayOfYear = 92; break;
		case 5: 	monthStartIndex = 2; daysOfMonth = 31; startDayOfYear = 122; break;
		case 6: 	monthStartIndex = 5; daysOfMonth = 30; startDayOfYear = 153; break;
		case 7: 	monthStartIndex = 0; daysOfMonth = 31; startDayOfYear = 183; break;
		case 8: 	monthStartIndex = 3; daysOfMonth = 31; startDayOfYear = 214; break;
		case 9: 	monthStartIndex = 6; daysOfMonth = 30; startDayOfYear = 245; break;
		case 10: 	monthStartIndex = 1; daysOfMonth = 31; startDayOfYear = 275; break;
		case 11: 	monthStartIndex = 4; daysOfMonth = 30; startDayOfYear = 306; break;
		case 12: 	monthStartIndex = 6; daysOfMonth = 31; startDayOfYear = 336; break;
		}		
	}
	
	/**
	 * Same as the 2012 table for 2013, where February has 28 days, so March begins at day-of-year
	 * 60.
	 */
	public static void initMonthData2013() {
		HolidayList.initHolidayVector(mYear, mMonth, vHoliday);		
		switch (mMonth) {
		case 1: 	monthStartIndex = 2; daysOfMonth = 31; startDayOfYear =  1; break;
		case 2: 	monthStartIndex = 5; daysOfMonth = 28; startDayOfYear = 32; break;
		case 3: 	monthStartIndex = 5; daysOfMonth = 31; startDayOfYear = 60; break;
		case 4: 	monthStartIndex = 1; daysOfMonth = 30; startDayOfYear = 91; break;
		case 5: 	monthStartIndex = 3; daysOfMonth = 31; startDayOfYear = 121; break;
		case 6: 	monthStartIndex = 6; daysOfMonth = 30; startDayOfYear = 152; break;
		case 7: 	monthStartIndex = 1; daysOfMonth = 31; startDayOfYear = 182; break;
		case 8: 	monthStartIndex = 4; daysOfMonth = 31; startDayOfYear = 213; break;
		case 9: 	monthStartIndex = 0; daysOfMonth = 30; startDayOfYear = 244; break;
		case 10: 	monthStartIndex = 2; daysOfMonth = 31; startDayOfYear = 274; break;
		case 11: 	monthStartIndex = 5; daysOfMonth = 30; startDayOfYear = 305; break;
		case 12: 	monthStartIndex = 0; daysOfMonth = 31; startDayOfYear = 335; break;
		}		
	}

	/**
	 * Same as the 2012 table for 2014, with a February of 28 days.
	 */
	public static void initMonthData2014() {
		HolidayList.initHolidayVector(mYear, mMonth, vHoliday);		
		switch (mMonth) {
		case 1: 	monthStartIndex = 3; daysOfMonth = 31; startDayOfYear =  1; break;
		case 2: 	monthStartIndex = 6; daysOfMonth = 28; startDayOfYear = 32; break;
		case 3: 	monthStartIndex = 6; daysOfMonth = 31; startDayOfYear = 60; break;
		case 4: 	monthStartIndex = 2; daysOfMonth = 30; startDayOfYear = 91; break;
		case 5: 	monthStartIndex = 4; daysOfMonth = 31; startDayOfYear = 121; break;
		case 6: 	monthStartIndex = 0; daysOfMonth = 30; startDayOfYear = 152; break;
		case 7: 	monthStartIndex = 2; daysOfMonth = 31; startDayOfYear = 182; break;
		case 8: 	monthStartIndex = 5; daysOfMonth = 31; startDayOfYear = 213; break;
		case 9: 	monthStartIndex = 1; daysOfMonth = 30; startDayOfYear = 244; break;
		case 10: 	monthStartIndex = 3; daysOfMonth = 31; startDayOfYear = 274; break;
		case 11: 	monthStartIndex = 6; daysOfMonth = 30; startDayOfYear = 305; break;
		case 12: 	monthStartIndex = 1; daysOfMonth = 31; startDayOfYear = 335; break;
		}		
	}
	
	/**
	 * Loads holidays and fills 2015 values; updateAppWidget overwrites the grid fields right after
	 * with Util.getMonthGrid, so there only the holiday loading takes effect.
	 */
	public static void initMonthData2015() {
		HolidayList.initHolidayVector(mYear, mMonth, vHoliday);		
		switch (mMonth) {
		case 1: 	monthStartIndex = 4; daysOfMonth = 31; startDayOfYear =  1; break;
		case 2: 	monthStartIndex = 0; daysOfMonth = 28; startDayOfYear = 32; break;
		case 3: 	monthStartIndex = 0; daysOfMonth = 31; startDayOfYear = 60; break;
		case 4: 	monthStartIndex = 3; daysOfMonth = 30; startDayOfYear = 91; break;
		case 5: 	monthStartIndex = 5; daysOfMonth = 31; startDayOfYear = 121; break;
		case 6: 	monthStartIndex = 1; daysOfMonth = 30; startDayOfYear = 152; break;
		case 7: 	monthStartIndex = 3; daysOfMonth = 31; startDayOfYear = 182; break;
		case 8: 	monthStartIndex = 6; daysOfMonth = 31; startDayOfYear = 213; break;
		case 9: 	monthStartIndex = 2; daysOfMonth = 30; startDayOfYear = 244; break;
		case 10: 	monthStartIndex = 4; daysOfMonth = 31; startDayOfYear = 274; break;
		case 11: 	monthStartIndex = 0; daysOfMonth = 30; startDayOfYear = 305; break;
		case 12: 	monthStartIndex = 2; daysOfMonth = 31; startDayOfYear = 335; break;
		}		
	}
	
	/**
	 * Sets just daysOfMonth and startDayOfYear for mYear/mMonth, without touching monthStartIndex
	 * or vHoliday, so getEventDates can call it once per event as often as needed. The final else
	 * table has a 28-day February and is used for 2015; years outside 2012 to 2015 are then
	 * replaced from the calendar.
	 */
	private static void initMonthData() {		
		if (mYear == 2012) {
			switch (mMonth) {
			case 1: 	daysOfMonth = 31; startDayOfYear =  1; break;
			case 2: 	daysOfMonth = 29; startDayOfYear = 32; break;
			case 3: 	daysOfMonth = 31; startDayOfYear = 61; break;
			case 4: 	daysOfMonth = 30; startDayOfYear = 92; break;
			case 5: 	daysOfMonth = 31; startDayOfYear = 122; break;
			case 6: 	daysOfMonth = 30; startDayOfYear = 153; break;
			case 7: 	daysOfMonth = 31; startDayOfYear = 183; break;
			case 8: 	daysOfMonth = 31; startDayOfYear = 214; break;
			case 9: 	daysOfMonth = 30; startDayOfYear = 245; break;
			case 10: 	daysOfMonth = 31; startDayOfYear = 275; break;
			case 11: 	daysOfMonth = 30; startDayOfYear = 306; break;
			case 12: 	daysOfMonth = 31; startDayOfYear = 336; break;
			}
		}
		else if (mYear == 2013) {
			switch (mMonth) {
			case 1: 	daysOfMonth = 31; startDayOfYear =  1; break;
			case 2: 	daysOfMonth = 28; startDayOfYear = 32; break;
			case 3: 	daysOfMonth = 31; startDayOfYear = 60; break;
			case 4: 	daysOfMonth = 30; startDayOfYear = 91; break;
			case 5: 	daysOfMonth = 31; startDayOfYear = 121; break;
			case 6: 	daysOfMonth = 30; startDayOfYear = 152; break;
			case 7: 	daysOfMonth = 31; startDayOfYear = 182; break;
			case 8: 	daysOfMonth = 31; startDayOfYear = 213; break;
			case 9: 	daysOfMonth = 30; startDayOfYear = 244; break;
			case 10: 	daysOfMonth = 31; startDayOfYear = 274; break;
			case 11: 	daysOfMonth = 30; startDayOfYear = 305; break;
			case 12: 	daysOfMonth = 31; startDayOfYear = 335; break;
			}
		}		
		else if (mYear == 2014) {
			switch (mMonth) {
			case 1: 	daysOfMonth = 31; startDayOfYear =  1; break;
			case 2: 	daysOfMonth = 28; startDayOfYear = 32; break;
			case 3: 	daysOfMonth = 31; startDayOfYear = 60; break;
			case 4: 	daysOfMonth = 30; startDayOfYear = 91; break;
			case 5: 	daysOfMonth = 31; startDayOfYear = 121; break;
			case 6: 	daysOfMonth = 30; startDayOfYear = 152; break;
			case 7: 	daysOfMonth = 31; startDayOfYear = 182; break;
			case 8: 	daysOfMonth = 31; startDayOfYear = 213; break;
			case 9: 	daysOfMonth = 30; startDayOfYear = 244; break;
			case 10: 	daysOfMonth = 31; startDayOfYear = 274; break;
			case 11: 	daysOfMonth = 30; startDayOfYear = 305; break;
			case 12: 	daysOfMonth = 31; startDayOfYear = 335; break;
			}
		}
		else {
			switch (mMonth) {
			case 1: 	daysOfMonth = 31; startDayOfYear =  1; break;
			case 2: 	daysOfMonth = 28; startDayOfYear = 32; break;
			case 3: 	daysOfMonth = 31; startDayOfYear = 60; break;
			case 4: 	daysOfMonth = 30; startDayOfYear = 91; break;
			case 5: 	daysOfMonth = 31; startDayOfYear = 121; break;
			case 6: 	daysOfMonth = 30; startDayOfYear = 152; break;
			case 7: 	daysOfMonth = 31; startDayOfYear = 182; break;
			case 8: 	daysOfMonth = 31; startDayOfYear = 213; break;
			case 9: 	daysOfMonth = 30; startDayOfYear = 244; break;
			case 10: 	daysOfMonth = 31; startDayOfYear = 274; break;
			case 11: 	daysOfMonth = 30; startDayOfYear = 305; break;
			case 12: 	daysOfMonth = 31; startDayOfYear = 335; break;
			}
		}
		// Years without a table of their own take the calendar's values, e.g. 29 days for
		// February 2016.
		if (mYear < 2012 || mYear > 2015) {
			int[] grid = Util.getMonthGrid(mYear, mMonth);
			daysOfMonth = grid[1];
			startDayOfYear = grid[2];
		}
	}
	
	/**
	 * Writes day numbers and base colors into every cell up to tvSize in three ranges. Example:
	 * index 3, 31 days, tvSize 42: cells 0 to 2 are blank, 3 to 33 hold 1 to 31, and 34 to 41 are
	 * blank.
	 */
	public static void setScreen() {
		int i, day;
		String sDay;

		int colorBg, colorFg;
		
		// Both branches use the widget background color for blank cells, whose text is then
		// invisible against it; day text is black only with the black-text setting and
		// Util.osAbove21().
		if (colorWidgetText == Global.WIDGET_TEXT_BLACK && Util.osAbove21()) {
			colorBg = colorWidget;
			colorFg = Color.BLACK;
		} else {
			colorBg = colorWidget;
			colorFg = Color.WHITE;
		}
		
		// Resetting backgrounds to transparent clears today or event highlights left in the views
		// by an earlier paint.
		for (i = 0; i < monthStartIndex; i++) {
			setViewText(i, "  ");
			setTextColor(i, colorBg);
			if (Util.osAbove21())
				setViewBackground(i, Color.TRANSPARENT);
		}		
		for (i = monthStartIndex; i < monthStartIndex + daysOfMonth; i++) {
			day = i - monthStartIndex + 1;
			// Single-digit days get a leading space so every cell holds two characters, e.g. 5
			// becomes " 5".
			if (day>9) sDay = String.valueOf(day); else sDay = " "+String.valueOf(day);
			setViewText(i, sDay);
			setTextColor(i, colorFg);
			if (Util.osAbove21())
				setViewBackground(i, Color.TRANSPARENT);
		}
		// Stops at tvSize, so in a five-row layout cells 36 to 42 are never written.
		for (i = monthStartIndex + daysOfMonth; i < tvSize; i++) {
			setViewText(i, "  ");
			setTextColor(i, colorBg);			
			if (Util.osAbove21())
				setViewBackground(i, Color.TRANSPARENT);
		}
	}

	/**
	 * Highlights today's cell only when the shown month is the current month, using the
	 * day-of-year mapping shared with markEvent.
	 */
	public static void markToday() {
		// find Today's date
		dayOfYear  = Util.getDayOfYear();
		dayOfMonth = Util.getDayOfMonth();
		if (mYear == mCurYear && mMonth == mCurMonth) {
			// Range test in day-of-year terms, e.g. with startDayOfYear 60 and 31 days, 60 to 90
			// pass.
			if (dayOfYear >= startDayOfYear && dayOfYear < startDayOfYear+daysOfMonth) {
				// Example: 5 March 2014 is doy 64, so 64 - 60 + 6 = cell 10.
				todayViewIdx = (dayOfYear - startDayOfYear) + monthStartIndex;
				// When Util.osAbove21() is true the cell gets black text on yellow; otherwise only
				// the text turns yellow, since backgrounds are not set there.
				if (Util.osAbove21()) {
					setTextColor(todayViewIdx, Color.BLACK);
					setViewBackground(todayViewIdx, Color.YELLOW);
				}
				else 
					setTextColor(todayViewIdx, Color.YELLOW);
			}		
		}
	}
	
	/**
	 * Builds a DataProvider, collects the event days of the shown month and paints each cell's
	 * background with its event color.
	 */
	private static void markEvent(Context context, IReportBack iReportBack) {
		int i,viewIdx;
	
		dataProv = new DataProvider(context, iReportBack);
	
		getEventDates();
	
		for (i = 0; i<vEventDates.size(); i++) {
			int date = vEventDates.get(i).intValue();
			// Every date in vEventDates was put into hEventColors in the same step, so this lookup
			// finds a value.
			int eventColor = hEventColors.get(date).intValue();
			if (date >= startDayOfYear && date < startDayOfYear+daysOfMonth) {			
				viewIdx = (date - startDayOfYear) + monthStartIndex;
				// An event falling on today in the current year keeps today's black-on-yellow look
				// instead of the event color.
				if (date == dayOfYear && mCurYear == mYear) {
					setTextColor(viewIdx, Color.BLACK);
					setViewBackground(viewIdx, Color.YELLOW);
				}
				else {
				   	setTextColor(viewIdx, Color.BLACK);
					// The duplicate marker is painted as a color as it is; other values index
					// Global.eventColors, and an index out of range leaves the transparent
					// background from setScreen.
					if (eventColor == Global.eventColor_dup)
						setViewBackground(viewIdx, Global.eventColor_dup);
					else if (eventColor < Global.eventColors.length)
						setViewBackground(viewIdx, Global.eventColors[eventColor]);
				}
			}
		
		}	
	}

	/**
	 * Turns the month's events into day-of-year values inside the shown month. Event dates are
	 * yyyymmdd integers; each range is first clipped to mYear and then to the shown month.
	 */
	public static void getEventDates() {
		vEventDates.clear();
		hEventColors.clear();
		// delete previous month's event first
	
		Vector<EventItem> vEv = dataProv.getEventByMonthMarkCal(mYear, mMonth);
	
		for (int i=0; i<vEv.size(); i++) {
			int evDate    = vEv.get(i).eventDate;
			int evDateEnd = vEv.get(i).eventToDate;
			int evColor   = vEv.get(i).eventColor;
			
			int doy, doyEnd;
			// Integer division keeps the year, e.g. 20140305 / 10000 = 2014.
			int yearStart = evDate/10000, yearEnd = evDateEnd/10000;
			doy    = Util.convYYYYMMDDToDayOfYear(evDate);
			doyEnd = Util.convYYYYMMDDToDayOfYear(evDateEnd);
			
			// An event that began in an earlier year counts from 1 January; one that ends in a
			// later year runs to 31 December, day 366 when mYear is divisible by 4, else day 365.
			if (yearStart < mYear) doy = 1;
			if (yearEnd > mYear) {
				if (mYear % 4 == 0) doyEnd = 366;
				else 			   doyEnd = 365;
			}
			
			// Restores daysOfMonth and startDayOfYear for the shown month before clipping; with no
			// events it is never called.
			initMonthData();
			// Clipping to the month, e.g. 25 Feb to 3 Mar 2014 shown in March: doy 56 rises to 60
			// and 62 stays, giving days 60 to 62. An event wholly outside the month ends with doy
			// above doyEnd and adds nothing.
			if (doy < startDayOfYear) doy = startDayOfYear;
			if (doyEnd >= startDayOfYear+daysOfMonth) doyEnd = startDayOfYear+daysOfMonth-1;
			
			for (int k = doy; k <= doyEnd; k++) {
				// The first event on a day stores its own color. Any later event on the same day
				// replaces it with the marker Global.eventColor_dup. markEvent tests for that marker and
				// paints it as the background directly.
				if (! vEventDates.contains(Integer.valueOf(k))) {
	        		vEventDates.add(Integer.valueOf(k));
	        		hEventColors.put(Integer.valueOf(k), Integer.valueOf(evColor));	        		
	        	}
	        	else 
	        		// several events on the same day
	        		hEventColors.put(Integer.valueOf(k), Integer.valueOf(Global.eventColor_dup));
			}
		}
	}
	
	/**
	 * Returns the highlighted cell to white text and, when Util.osAbove21() is true, a transparent
	 * background, then clears todayViewIdx to -1 so a second call does nothing.
	 */
	public static void unmarkToday() {
		if (todayViewIdx >= 0) {
			if (Util.osAbove21()) {
				setTextColor(todayViewIdx, Color.WHITE);
				setViewBackground(todayViewIdx, Color.TRANSPARENT);
			}
			else {
				setTextColor(todayViewIdx, Color.WHITE);
			}
			todayViewIdx = -1;
		}
	}
	
	/**
	 * Colors the first column of each row red, then each holiday, then one fixed cell green for
	 * some months.
	 */
	public static void markHoliday() {
		int i, holiday;
		
		// Cell 0 is recolored only when day 1 sits there; otherwise it is a blank cell.
		if (monthStartIndex == 0)
			setTextColor(0, Color.RED);
		setTextColor(7, Color.RED);
		setTextColor(14, Color.RED);
		setTextColor(21, Color.RED);
		setTextColor(28, Color.RED);
		// Cell 35 exists only in the six-row layout.
		if (tvSize > 35)
			setTextColor(35, Color.RED);
		
		for(i = 0; i<vHoliday.size(); i++) {
			holiday = vHoliday.get(i).intValue();
			// Day of month to cell, e.g. with monthStartIndex 3, day 10 lands in cell 12.
			setTextColor(monthStartIndex+holiday-1, Color.RED);
		}
		
		// These are absolute cell indexes, so each names a day only together with that month's
		// monthStartIndex, e.g. August 2014 starts in cell 5, so cell 12 is day 8.
		if (mYear == 2014) {
			if (mMonth == 5)
				setTextColor(14, Global.COLOR_GREEN);
			else if (mMonth == 6)
				setTextColor(14, Global.COLOR_GREEN);
			else if (mMonth == 8)
				setTextColor(12, Global.COLOR_GREEN);
		}
		else if (mYear == 2015) {
			if (mMonth == 5)
				setTextColor(14, Global.COLOR_GREEN);
			else if (mMonth == 6)
				setTextColor(21, Global.COLOR_GREEN);
			else if (mMonth == 8)
				setTextColor(13, Global.COLOR_GREEN);
		}
		else if (mYear == 2013) {
			if (mMonth == 5)
				setTextColor(14, Global.COLOR_GREEN);
			else if (mMonth == 6)
				setTextColor(21, Global.COLOR_GREEN);
			else if (mMonth == 8)
				setTextColor(11, Global.COLOR_GREEN);
		}
	}
	
	/**
	 * Maps a zero-based cell index k to the view monthView(k+1); any k outside 0 to 41 matches no
	 * case and changes nothing.
	 */
	public static void setViewText(int k, String txt) {
		switch (k) {
		case 0:  views.setTextViewText(R.id.monthView1,  txt); break;	
		case 1:  views.setTextViewText(R.id.monthView2,  txt); break;
		case 2:  views.setTextViewText(R.id.monthView3,  txt); break;
		case 3:  views.setTextViewText(R.id.monthView4,  txt); break;
		case 4:  views.setTextViewText(R.id.monthView5,  txt); break;
		case 5:  views.setTextViewText(R.id.monthView6,  txt); break;
		case 6:  views.setTextViewText(R.id.monthView7,  txt); break;
		case 7:  views.setTextViewText(R.id.monthView8,  txt); break;
		case 8:  views.setTextViewText(R.id.monthView9,  txt); break;
		case 9:  views.setTextViewText(R.id.monthView10, txt); break;
		case 10: views.setTextViewText(R.id.monthView11, txt); break;
		case 11: views.setTextViewText(R.id.monthView12, txt); break;
		case 12: views.setTextViewText(R.id.monthView13, txt); break;
		case 13: views.setTextViewText(R.id.monthView14, txt); break;
		case 14: views.setTextViewText(R.id.monthView15, txt); break;
		case 15: views.setTextViewText(R.id.monthView16, txt); break;
		case 16: views.setTextViewText(R.id.monthView17, txt); break;
		case 17: views.setTextViewText(R.id.monthView18, txt); break;
		case 18: views.setTextViewText(R.id.monthView19, txt); break;
		case 19: views.setTextViewText(R.id.monthView20, txt); break;
		case 20: views.setTextViewText(R.id.monthView21, txt); break;
		case 21: views.setTextViewText(R.id.monthView22, txt); break;
		case 22: views.setTextViewText(R.id.monthView23, txt); break;
		case 23: views.setTextViewText(R.id.monthView24, txt); break;
		case 24: views.setTextViewText(R.id.monthView25, txt); break;
		case 25: views.setTextViewText(R.id.monthView26, txt); break;
		case 26: views.setTextViewText(R.id.monthView27, txt); break;
		case 27: views.setTextViewText(R.id.monthView28, txt); break;
		case 28: views.setTextViewText(R.id.monthView29, txt); break;
		case 29: views.setTextViewText(R.id.monthView30, txt); break;
		case 30: views.setTextViewText(R.id.monthView31, txt); break;
		case 31: views.setTextViewText(R.id.monthView32, txt); break;
		case 32: views.setTextViewText(R.id.monthView33, txt); break;
		case 33: views.setTextViewText(R.id.monthView34, txt); break;
		case 34: views.setTextViewText(R.id.monthView35, txt); break;
		case 35: views.setTextViewText(R.id.monthView36, txt); break;
		case 36: views.setTextViewText(R.id.monthView37, txt); break;
		case 37: views.setTextViewText(R.id.monthView38, txt); break;
		case 38: views.setTextViewText(R.id.monthView39, txt); break;
		case 39: views.setTextViewText(R.id.monthView40, txt); break;
		case 40: views.setTextViewText(R.id.monthView41, txt); break;
		case 41: views.setTextViewText(R.id.monthView42, txt); break;
		}
	}
	
	/**
	 * Same index mapping as setViewText, setting the text color of one cell.
	 */
	public static void setTextColor(int k, int color) {
		switch (k) {
		case 0:  views.setTextColor(R.id.monthView1, color);  break;
		case 1:  views.setTextColor(R.id.monthView2, color);  break;
		case 2:  views.setTextColor(R.id.monthView3, color);  break;
		case 3:  views.setTextColor(R.id.monthView4, color);  break;
		case 4:  views.setTextColor(R.id.monthView5, color);  break;
		case 5:  views.setTextColor(R.id.monthView6, color);  break;
		case 6:  views.setTextColor(R.id.monthView7, color);  break;
		case 7:  views.setTextColor(R.id.monthView8, color);  break;
		case 8:  views.setTextColor(R.id.monthView9, color);  break;
		case 9:  views.setTextColor(R.id.monthView10, color); break;
		case 10: views.setTextColor(R.id.monthView11, color); break;
		case 11: views.setTextColor(R.id.monthView12, color); break;
		case 12: views.setTextColor(R.id.monthView13, color); break;
		case 13: views.setTextColor(R.id.monthView14, color); break;
		case 14: views.setTextColor(R.id.monthView15, color); break;
		case 15: views.setTextColor(R.id.monthView16, color); break;
		case 16: views.setTextColor(R.id.monthView17, color); break;
		case 17: views.setTextColor(R.id.monthView18, color); break;
		case 18: views.setTextColor(R.id.monthView19, color); break;
		case 19: views.setTextColor(R.id.monthView20, color); break;
		case 20: views.setTextColor(R.id.monthView21, color); break;
		case 21: views.setTextColor(R.id.monthView22, color); break;
		case 22: views.setTextColor(R.id.monthView23, color); break;
		case 23: views.setTextColor(R.id.monthView24, color); break;
		case 24: views.setTextColor(R.id.monthView25, color); break;
		case 25: views.setTextColor(R.id.monthView26, color); break;
		case 26: views.setTextColor(R.id.monthView27, color); break;
		case 27: views.setTextColor(R.id.monthView28, color); break;
		case 28: views.setTextColor(R.id.monthView29, color); break;
		case 29: views.setTextColor(R.id.monthView30, color); break;
		case 30: views.setTextColor(R.id.monthView31, color); break;
		case 31: views.setTextColor(R.id.monthView32, color); break;
		case 32: views.setTextColor(R.id.monthView33, color); break;
		case 33: views.setTextColor(R.id.monthView34, color); break;
		case 34: views.setTextColor(R.id.monthView35, color); break;
		case 35: views.setTextColor(R.id.monthView36, color); break;
		case 36: views.setTextColor(R.id.monthView37, color); break;
		case 37: views.setTextColor(R.id.monthView38, color); break;
		case 38: views.setTextColor(R.id.monthView39, color); break;
		case 39: views.setTextColor(R.id.monthView40, color); break;
		case 40: views.setTextColor(R.id.monthView41, color); break;
		case 41: views.setTextColor(R.id.monthView42, color); break;
		}
	}
	
	/**
	 * Same index mapping, setting a cell's background color by calling setBackgroundColor on the
	 * view through RemoteViews.
	 */
	@SuppressLint("NewApi")
	private static void setViewBackground(int k, int color) {
		switch (k) {
		case 0:  views.setInt(R.id.monthView1,  "setBackgroundColor", color);  break;	
		case 1:  views.setInt(R.id.monthView2,  "setBackgroundColor", color);  break;
		case 2:  views.setInt(R.id.monthView3,  "setBackgroundColor", color);  break;
		case 3:  views.setInt(R.id.monthView4,  "setBackgroundColor", color);  break;
		case 4:  views.setInt(R.id.monthView5,  "setBackgroundColor", color);  break;
		case 5:  views.setInt(R.id.monthView6,  "setBackgroundColor", color);  break;
		case 6:  views.setInt(R.id.monthView7,  "setBackgroundColor", color);  break;
		case 7:  views.setInt(R.id.monthView8,  "setBackgroundColor", color);  break;
		case 8:  views.setInt(R.id.monthView9,  "setBackgroundColor", color);  break;
		case 9:  views.setInt(R.id.monthView10, "setBackgroundColor", color);  break;
		case 10: views.setInt(R.id.monthView11, "setBackgroundColor", color);  break;
		case 11: views.setInt(R.id.monthView12, "setBackgroundColor", color);  break;
		case 12: views.setInt(R.id.monthView13, "setBackgroundColor", color);  break;
		case 13: views.setInt(R.id.monthView14, "setBackgroundColor", color);  break;
		case 14: views.setInt(R.id.monthView15, "setBackgroundColor", color);  break;
		case 15: views.setInt(R.id.monthView16, "setBackgroundColor", color);  break;
		case 16: views.setInt(R.id.monthView17, "setBackgroundColor", color);  break;
		case 17: views.setInt(R.id.monthView18, "setBackgroundColor", color);  break;
		case 18: views.setInt(R.id.monthView19, "setBackgroundColor", color);  break;
		case 19: views.setInt(R.id.monthView20, "setBackgroundColor", color);  break;
		case 20: views.setInt(R.id.monthView21, "setBackgroundColor", color);  break;
		case 21: views.setInt(R.id.monthView22, "setBackgroundColor", color);  break;
		case 22: views.setInt(R.id.monthView23, "setBackgroundColor", color);  break;
		case 23: views.setInt(R.id.monthView24, "setBackgroundColor", color);  break;
		case 24: views.setInt(R.id.monthView25, "setBackgroundColor", color);  break;
		case 25: views.setInt(R.id.monthView26, "setBackgroundColor", color);  break;
		case 26: views.setInt(R.id.monthView27, "setBackgroundColor", color);  break;
		case 27: views.setInt(R.id.monthView28, "setBackgroundColor", color);  break;
		case 28: views.setInt(R.id.monthView29, "setBackgroundColor", color);  break;
		case 29: views.setInt(R.id.monthView30, "setBackgroundColor", color);  break;
		case 30: views.setInt(R.id.monthView31, "setBackgroundColor", color);  break;
		case 31: views.setInt(R.id.monthView32, "setBackgroundColor", color);  break;
		case 32: views.setInt(R.id.monthView33, "setBackgroundColor", color);  break;
		case 33: views.setInt(R.id.monthView34, "setBackgroundColor", color);  break;
		case 34: views.setInt(R.id.monthView35, "setBackgroundColor", color);  break;
		case 35: views.setInt(R.id.monthView36, "setBackgroundColor", color);  break;
		case 36: views.setInt(R.id.monthView37, "setBackgroundColor", color);  break;
		case 37: views.setInt(R.id.monthView38, "setBackgroundColor", color);  break;
		case 38: views.setInt(R.id.monthView39, "setBackgroundColor", color);  break;
		case 39: views.setInt(R.id.monthView40, "setBackgroundColor", color);  break;
		case 40: views.setInt(R.id.monthView41, "setBackgroundColor", color);  break;
		case 41: views.setInt(R.id.monthView42, "setBackgroundColor", color);  break;
		}
	}

	/**
	 * Same index mapping, passing a drawable resource id to the view's setBackgroundResource.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("unused")
	private static void setViewBackgroundResource(int k, int resId) {
		switch (k) {
		case 0:  views.setInt(R.id.monthView1,  "setBackgroundResource", resId);  break;	
		case 1:  views.setInt(R.id.monthView2,  "setBackgroundResource", resId);  break;
		case 2:  views.setInt(R.id.monthView3,  "setBackgroundResource", resId);  break;
		case 3:  views.setInt(R.id.monthView4,  "setBackgroundResource", resId);  break;
		case 4:  views.setInt(R.id.monthView5,  "setBackgroundResource", resId);  break;
		case 5:  views.setInt(R.id.monthView6,  "setBackgroundResource", resId);  break;
		case 6:  views.setInt(R.id.monthView7,  "setBackgroundResource", resId);  break;
		case 7:  views.setInt(R.id.monthView8,  "setBackgroundResource", resId);  break;
		case 8:  views.setInt(R.id.monthView9,  "setBackgroundResource", resId);  break;
		case 9:  views.setInt(R.id.monthView10, "setBackgroundResource", resId);  break;
		case 10: views.setInt(R.id.monthView11, "setBackgroundResource", resId);  break;
		case 11: views.setInt(R.id.monthView12, "setBackgroundResource", resId);  break;
		case 12: views.setInt(R.id.monthView13, "setBackgroundResource", resId);  break;
		case 13: views.setInt(R.id.monthView14, "setBackgroundResource", resId);  break;
		case 14: views.setInt(R.id.monthView15, "setBackgroundResource", resId);  break;
		case 15: views.setInt(R.id.monthView16, "setBackgroundResource", resId);  break;
		case 16: views.setInt(R.id.monthView17, "setBackgroundResource", resId);  break;
		case 17: views.setInt(R.id.monthView18, "setBackgroundResource", resId);  break;
		case 18: views.setInt(R.id.monthView19, "setBackgroundResource", resId);  break;
		case 19: views.setInt(R.id.monthView20, "setBackgroundResource", resId);  break;
		case 20: views.setInt(R.id.monthView21, "setBackgroundResource", resId);  break;
		case 21: views.setInt(R.id.monthView22, "setBackgroundResource", resId);  break;
		case 22: views.setInt(R.id.monthView23, "setBackgroundResource", resId);  break;
		case 23: views.setInt(R.id.monthView24, "setBackgroundResource", resId);  break;
		case 24: views.setInt(R.id.monthView25, "setBackgroundResource", resId);  break;
		case 25: views.setInt(R.id.monthView26, "setBackgroundResource", resId);  break;
		case 26: views.setInt(R.id.monthView27, "setBackgroundResource", resId);  break;
		case 27: views.setInt(R.id.monthView28, "setBackgroundResource", resId);  break;
		case 28: views.setInt(R.id.monthView29, "setBackgroundResource", resId);  break;
		case 29: views.setInt(R.id.monthView30, "setBackgroundResource", resId);  break;
		case 30: views.setInt(R.id.monthView31, "setBackgroundResource", resId);  break;
		case 31: views.setInt(R.id.monthView32, "setBackgroundResource", resId);  break;
		case 32: views.setInt(R.id.monthView33, "setBackgroundResource", resId);  break;
		case 33: views.setInt(R.id.monthView34, "setBackgroundResource", resId);  break;
		case 34: views.setInt(R.id.monthView35, "setBackgroundResource", resId);  break;
		case 35: views.setInt(R.id.monthView36, "setBackgroundResource", resId);  break;
		case 36: views.setInt(R.id.monthView37, "setBackgroundResource", resId);  break;
		case 37: views.setInt(R.id.monthView38, "setBackgroundResource", resId);  break;
		case 38: views.setInt(R.id.monthView39, "setBackgroundResource", resId);  break;
		case 39: views.setInt(R.id.monthView40, "setBackgroundResource", resId);  break;
		case 40: views.setInt(R.id.monthView41, "setBackgroundResource", resId);  break;
		case 41: views.setInt(R.id.monthView42, "setBackgroundResource", resId);  break;
		}
	}

	/**
	 * Switches the arrow images, the title and every weekday label and day cell to black.
	 */
	@SuppressLint("NewApi")
	private static void setTextColorBlack() {
		views.setInt(R.id.btnLeft,  "setImageResource", R.drawable.arrow_left_black);
		views.setInt(R.id.btnRight, "setImageResource", R.drawable.arrow_right_black);
		
		views.setTextColor(R.id.tvDate, Color.BLACK);
		setTextColor(Color.BLACK);
	}
	
	/**
	 * White counterpart of setTextColorBlack.
	 */
	private static void setTextColorWhite() {
		views.setInt(R.id.btnLeft,  "setImageResource", R.drawable.arrow_left_white);
		views.setInt(R.id.btnRight, "setImageResource", R.drawable.arrow_right_white);
		
		views.setTextColor(R.id.tvDate, Color.WHITE);
		setTextColor(Color.WHITE);
	}

	/**
	 * Recolors the seven weekday labels and cells 1 to 35, plus 36 to 42 only when tvSize is 42,
	 * so it must run after tvSize is set.
	 */
	@SuppressLint("NewApi")
	private static void setTextColor(int color) {
		views.setTextColor(R.id.monthLabel1, color);
		views.setTextColor(R.id.monthLabel2, color);
		views.setTextColor(R.id.monthLabel3, color);
		views.setTextColor(R.id.monthLabel4, color);
		views.setTextColor(R.id.monthLabel5, color);
		views.setTextColor(R.id.monthLabel6, color);
		views.setTextColor(R.id.monthLabel7, color);
		
		views.setTextColor(R.id.monthView1, color);
		views.setTextColor(R.id.monthView2, color);
		views.setTextColor(R.id.monthView3, color);
		views.setTextColor(R.id.monthView4, color);
		views.setTextColor(R.id.monthView5, color);
		views.setTextColor(R.id.monthView6, color);
		views.setTextColor(R.id.monthView7, color);
		views.setTextColor(R.id.monthView8, color);
		views.setTextColor(R.id.monthView9, color);
		views.setTextColor(R.id.monthView10, color);
		views.setTextColor(R.id.monthView11, color);
		views.setTextColor(R.id.monthView12, color);
		views.setTextColor(R.id.monthView13, color);
		views.setTextColor(R.id.monthView14, color);
		views.setTextColor(R.id.monthView15, color);
		views.setTextColor(R.id.monthView16, color);
		views.setTextColor(R.id.monthView17, color);
		views.setTextColor(R.id.monthView18, color);
		views.setTextColor(R.id.monthView19, color);
		views.setTextColor(R.id.monthView20, color);
		views.setTextColor(R.id.monthView21, color);
		views.setTextColor(R.id.monthView22, color);
		views.setTextColor(R.id.monthView23, color);
		views.setTextColor(R.id.monthView24, color);
		views.setTextColor(R.id.monthView25, color);
		views.setTextColor(R.id.monthView26, color);
		views.setTextColor(R.id.monthView27, color);
		views.setTextColor(R.id.monthView28, color);
		views.setTextColor(R.id.monthView29, color);
		views.setTextColor(R.id.monthView30, color);
		views.setTextColor(R.id.monthView31, color);
		views.setTextColor(R.id.monthView32, color);
		views.setTextColor(R.id.monthView33, color);
		views.setTextColor(R.id.monthView34, color);
		views.setTextColor(R.id.monthView35, color);
		
		if (tvSize == 42) {
			views.setTextColor(R.id.monthView36, color);
			views.setTextColor(R.id.monthView37, color);
			views.setTextColor(R.id.monthView38, color);
			views.setTextColor(R.id.monthView39, color);
			views.setTextColor(R.id.monthView40, color);
			views.setTextColor(R.id.monthView41, color);
			views.setTextColor(R.id.monthView42, color);
		}
	}
	
	/**
	 * Sets the background color of the widget's root view through a RemoteViews method call.
	 */
	@SuppressLint("NewApi")
	private static void setBackgroundColor(int color) {
		views.setInt(R.id.top_layout, "setBackgroundColor", color);
	}
	

	/**
	 * Empty callback, so any message DataProvider reports back is dropped.
	 */
	@Override
	public void reportBack(String tag, final String msg) {
		
	}
	
	/**
	 * Loads settings from the private "myPrefs" file into Global and the static fields; yyyymm is
	 * 0 when nothing was stored. When "widgetcolor" holds Global.WIDGET_BLACK, its default, or
	 * Global.WIDGET_WHITE, it overrides the background and text colors just read, so those two
	 * keys apply only when "widgetcolor" holds some other value.
	 */
	public static void getPref(Context context) {
		SharedPreferences myPrefs = context.getSharedPreferences(
				"myPrefs", Context.MODE_PRIVATE);
		Global.language = myPrefs.getInt("language", Global.CHN);
		Global.country  = myPrefs.getString("country", "HK");
		colorWidget = myPrefs.getInt("colorwidget", Global.DEFAULT_COLOR_WIDGET);
		colorWidgetText = myPrefs.getInt("colorwidgettext", Global.WIDGET_TEXT_WHITE);
		yyyymm    = myPrefs.getInt("widgetmonth", 0);
		widgetAction = myPrefs.getInt("widgetaction", Global.WIDGETACTION_UPDATE);
		int oldWidgetColor = myPrefs.getInt("widgetcolor", Global.WIDGET_BLACK);
		if (oldWidgetColor == Global.WIDGET_BLACK) {
			colorWidget = Color.BLACK;
			colorWidgetText = Global.WIDGET_TEXT_WHITE;
		} else if (oldWidgetColor == Global.WIDGET_WHITE) {
			colorWidget = Color.WHITE;
			colorWidgetText = Global.WIDGET_TEXT_BLACK;
		}
	}

	/**
	 * Writes the update action and the shown month; commit() writes them synchronously, so the
	 * next getPref sees both values.
	 */
	public static void storePref(Context context) {
		SharedPreferences myPrefs = context.getSharedPreferences(
				"myPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putInt("widgetaction", Global.WIDGETACTION_UPDATE);
		editor.putInt("widgetmonth", yyyymm);
		editor.commit();
	}
	
	/**
	 * Broadcast to the widget provider with the given action; NEXT and PREV share request code 0
	 * but still get separate PendingIntents because their actions differ.
	 */
	public static PendingIntent getPendingSelfIntent(Context context, String action) {
		Intent intent = new Intent(context, HKcalWidgetProviderSmall.class);
		intent.setAction(action);
		return PendingIntent.getBroadcast(context, 0, intent, 0);
 	}
}
