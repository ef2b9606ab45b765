/*
 * Draws a month calendar into an extra-large home-screen widget and keeps it refreshed.
 * updateAppWidget reads saved preferences and chooses the month to show, either a stored scroll
 * target or the current month. It then picks a 35- or 42-cell layout and fills one static
 * RemoteViews through setScreen, markToday, markEvent and markHoliday in that order, each later
 * step recolouring cells that earlier steps set. Every helper reads and writes static fields such
 * as views, mYear, mMonth, monthStartIndex, daysOfMonth, startDayOfYear and tvSize, so they give
 * meaningful results only after updateAppWidget has set those fields for the current render. The
 * finished views go to every instance of the extra-large provider, the arrow buttons send
 * broadcasts back to that provider, and a one-shot alarm triggers the next refresh.
 */
package com.app.TWcalendarEvent2014a;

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
 * Receives a widget id in EXTRA_APPWIDGET_ID as a widget configuration activity does, renders once
 * and closes without showing a form of its own. Every other member is static and keeps its state
 * in static fields, so successive calls to updateAppWidget share and overwrite the same values
 * however they are reached.
 */
public class ConfigureWidgetExtraLargeActivity extends Activity implements
	IReportBack {
   /**
    * Without extras the id stays INVALID_APPWIDGET_ID, so the invalid branch is taken.
    */
   private    int    					mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
   private static String 				tag = "ConfigureWidgetExtraLargeActivity";
   /**
    * The single RemoteViews that every cell helper writes into; updateAppWidget replaces it with a
    * new instance on each render, and the helpers need that instance to exist before they are
    * called.
    */
   private static RemoteViews 			    views;
   /**
    * Displayed year against today's year; markToday highlights only when both this pair and the
    * month pair below match, while markEvent compares only the years together with the day of
    * year.
    */
   private static int       								mYear, mCurYear;
   private static int 	    								mMonth, mCurMonth;
   /**
    * Displayed month packed as year * 100 + month, e.g. 201411 for November 2014; it is read from
    * and written back to the widgetmonth preference and also feeds the title text.
    */
   private static int                                   yyyymm;
   /**
    * Loaded by getPref; when it equals Global.WIDGETACTION_SCROLL, updateAppWidget shows the
    * stored yyyymm instead of the current month.
    */
   private static int                                   widgetAction = 0;
   /**
    * Grid cell holding day 1, counted from 0; the tables give 0 for a month whose 1st is a Sunday,
    * so column 0 is the Sunday column, and day d always sits in cell monthStartIndex + d - 1.
    */
   private static int                                   monthStartIndex = 0;
   /**
    * Length of the displayed month; together with startDayOfYear it bounds the accepted
    * day-of-year range, from startDayOfYear up to but not including startDayOfYear + daysOfMonth.
    */
   private static int                                   daysOfMonth = 31;
   /**
    * Day of year of the displayed month's 1st, e.g. 61 for March 2012 because February that year
    * has 29 days.
    */
   private static int                                   startDayOfYear = 1;
   /**
    * Filled by HolidayList.initHolidayVector for the displayed month; markHoliday reads each entry
    * as a day of the month, not a day of the year.
    */
   private static Vector<Integer>                       vHoliday = new Vector<Integer>();
   /**
    * Grid cell currently highlighted as today, or -1 when there is none; markToday sets it and
    * unmarkToday clears it.
    */
   private static int                                   todayViewIdx = -1;
   /**
    * Today's day of year, set by markToday and then compared by markEvent, which is why markToday
    * has to run first.
    */
   private static int                                   dayOfYear;
   private static int                                   dayOfMonth;
   /**
    * Widget background colour; getPref loads it, and the legacy widgetcolor key can replace it
    * there.
    */
   private static int                                   colorWidget = 0;
   /**
    * One of the Global.WIDGET_TEXT_* choices, deciding black or white header and day text when the
    * platform check passes.
    */
   private static int                                   colorWidgetText = 0;
   /**
    * Cell count of the chosen layout, 42 for six-row months and 35 otherwise; setScreen blanks
    * cells up to it, and markHoliday and setTextColor(int) touch the sixth row only when it is
    * larger than 35.
    */
   private static int                                   tvSize;
   /**
    * Recreated by each markEvent call with the given context and report target; getEventDates
    * queries it for the displayed month.
    */
   private static DataProvider                          dataProv;
   private static Vector<Integer> 	    vEventDates = new Vector<Integer>(); // contain event dates as day of year
   /**
    * Day of year mapped to an event colour index, or to Global.eventColor_dup when several events
    * share the day.
    */
   private static HashMap<Integer, Integer>             hEventColors = new HashMap<Integer, Integer>(); 
   private static Vector<EventItem>                     vEvents;

   /**
    * With a valid widget id it renders, returns that id with RESULT_OK and finishes. With no
    * extras or no id it only logs, so no result is set and the activity stays open.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {

      super.onCreate(savedInstanceState);
      Intent intent = getIntent();
      Bundle extras = intent.getExtras();
      // getExtras returns null when the launching intent carries no extras, hence the null check
      // before reading the id.
      if (extras != null) {
    	  mAppWidgetId = extras.getInt(
	    	  AppWidgetManager.EXTRA_APPWIDGET_ID, 
	    	  AppWidgetManager.INVALID_APPWIDGET_ID);
      }
      if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
    	  Log.d(tag, "invalid app widget id");
	  }
      else {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		// Passes this activity as the report target; its reportBack ignores every message, so
		// DataProvider reports are dropped on this path.
		updateAppWidget(this, appWidgetManager, this);
		// Make sure we pass back the original appWidgetId
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        // RESULT_OK together with the widget id tells the widget host that configuration succeeded
        // and the widget may be kept.
        setResult(RESULT_OK, resultValue);
        finish();
      }

   }
	
    /**
     * Full render pass. getPref must come before the month choice, the month tables before
     * setScreen, and setScreen before the marking steps because it resets every cell's colours.
     * markToday must come before markEvent, which reads dayOfYear. The pass ends by pushing the
     * views to the provider and scheduling the next refresh alarm.
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
            IReportBack target) {
    	Log.d(tag, "updateAppWidget called ");
	    int widget_layout_id;
	    
	    // Loads language, colours, the stored yyyymm and the pending widget action into Global and
	    // the static fields used below.
	    getPref(context);

	    mCurYear = Util.getYear();
	    mCurMonth = Util.getMonth();
	    
        // A scroll shows the stored month; for example a stored 201411 splits into mYear 2014 and
        // mMonth 11 through division and remainder by 100.
        if (widgetAction == Global.WIDGETACTION_SCROLL) {
        	mYear = yyyymm / 100;
        	mMonth = yyyymm % 100;
        	// storePref writes yyyymm back and resets widgetaction to update, so a scroll is used
        	// by this render only, and the next refresh, such as the hourly alarm, returns to the
        	// current month unless a new scroll is stored first.
        	storePref(context);
        }
        else {
        	mYear = mCurYear;
        	mMonth = mCurMonth;
    	    // Re-packs the current month, e.g. 2014 and 3 become 201403, so the stored preference
    	    // and the title match what is drawn.
    	    yyyymm = (mYear * 100) + mMonth;        	
   	        storePref(context);
     	} 

        //
	    // setup layout
	    //
	    if (Global.language == Global.ENG) {
	    	// The sep_dec layouts are the six-row ones. For 2012 to 2014 the listed months are
	    	// exactly those whose table values give monthStartIndex + daysOfMonth above 35;
	    	// September 2012, for example, starts in cell 6 with 30 days and needs 36 cells. Other
	    	// years ask Util.hasSixRows instead.
	    	if (mYear == 2012) {
	    		if (mMonth == 9 || mMonth == 12) 
	    			widget_layout_id = R.layout.month_widget_sep_dec_xlarge_eng;
	    		else
	    			widget_layout_id = R.layout.month_widget_xlarge_eng;
	    	}
	    	else if (mYear == 2013) {	    		
	    		if (mMonth == 3 || mMonth == 6) 
	    			widget_layout_id = R.layout.month_widget_sep_dec_xlarge_eng;
	    		else
	    			widget_layout_id = R.layout.month_widget_xlarge_eng;
	    	}
	    	else if (mYear == 2014) {	    		
	    		if (mMonth == 3 || mMonth == 8 || mMonth  == 11) 
	    			widget_layout_id = R.layout.month_widget_sep_dec_xlarge_eng;
	    		else
	    			widget_layout_id = R.layout.month_widget_xlarge_eng;
	    	}
	    	else {
	    		// other years
	    		if (Util.hasSixRows(mYear, mMonth)) 
	    			widget_layout_id = R.layout.month_widget_sep_dec_xlarge_eng;
	    		else
	    			widget_layout_id = R.layout.month_widget_xlarge_eng;	    		
	    	}
        }
	    else {
	    	// Same month tests as the English branch; only the layout resources differ, picking
	    	// the non-English variants.
	    	if (mYear == 2012) {
	    		if (mMonth == 9 || mMonth == 12) 
	    			widget_layout_id = R.layout.month_widget_sep_dec_xlarge;
	    		else
	    			widget_layout_id = R.layout.month_widget_xlarge;
	    	}
	    	else if (mYear == 2013) {	    		
	    		if (mMonth == 3 || mMonth == 6) 
	    			widget_layout_id = R.layout.month_widget_sep_dec_xlarge;
	    		else
	    			widget_layout_id = R.layout.month_widget_xlarge;
	    	}
	    	else if (mYear == 2014) {	    		
	    		if (mMonth == 3 || mMonth == 8 || mMonth  == 11) 
	    			widget_layout_id = R.layout.month_widget_sep_dec_xlarge;
	    		else
	    			widget_layout_id = R.layout.month_widget_xlarge;
	    	}
	    	else {
	    		// other years
	    		if (Util.hasSixRows(mYear, mMonth)) 
	    			widget_layout_id = R.layout.month_widget_sep_dec_xlarge;
	    		else
	    			widget_layout_id = R.layout.month_widget_xlarge;
	    	}	    	
	    }
	    
        // A fresh RemoteViews for each render, so texts and colours set in an earlier render do
        // not carry over into this one.
        views = new RemoteViews(context.getPackageName(),widget_layout_id);        

        // tvSize repeats the year and month tests of the layout choice, so it is 42 exactly when a
        // six-row layout was picked; the two blocks have to change together or cells and layout
        // disagree.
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
        	// other years
	    	if (Util.hasSixRows(mYear, mMonth))
	    		tvSize = 42;
	    	else
		    	tvSize = 35;
        }

	    
 	    // Header colours and the widget background are applied only when Util.osAbove21 is true;
 	    // otherwise these calls are skipped and the views keep whatever the layout gives them.
 	    if (Util.osAbove21()) {
 	    	if (colorWidgetText == Global.WIDGET_TEXT_BLACK)
 	    		setTextColorBlack();
 	    	else
 	    		setTextColorWhite();
 	 	    setBackgroundColor(colorWidget);
	    }
        // Every year outside 2012 to 2014 loads holidays through the 2015 call. Its weekday offsets
        // and February's length come from the calendar.
        if (mYear == 2012) {
        	// Each year-specific call loads holidays for mMonth and then sets the fixed grid
        	// values for that month from its table.
        	initMonthData2012();
        }
        else if (mYear == 2013) {
        	initMonthData2013();
        }
        else if (mYear == 2014) {
        	initMonthData2014();
        }
        else {
        	// other years
        	initMonthData2015();
        	// The grid array holds, in order, the start cell, the month length and the day of year
        	// of the 1st; assigning all three overwrites what initMonthData2015 set, for 2015 as
        	// well as for every other year outside 2012 to 2014.
        	int[] grid = Util.getMonthGrid(mYear, mMonth);
        	monthStartIndex = grid[0];
        	daysOfMonth = grid[1];
        	startDayOfYear = grid[2];
        }
        // Writes the day numbers and the base colours into every cell before any highlighting is
        // applied.
        setScreen();
       	// Today first, then events, which may give today's cell the same black on yellow; holidays
       	// run last so their red or green text wins over event text, while event backgrounds stay.
       	markToday();
       	markEvent(context, target);	
  	    markHoliday();
  	    // Title from the packed month; yyyymm was set in both branches above, so it matches the
  	    // month drawn.
  	    views.setTextViewText(R.id.tvDate, 
  	    		Util.convYYYYMMtoMMMyyyy(yyyymm));
  	    
        // The PendingIntent to launch the month view if the user presses the widget
        Intent intent = new Intent(Intent.ACTION_MAIN, null); 
        // Explicit component with the launcher action and category; FLAG_ACTIVITY_NEW_TASK is
        // needed because the activity is started from outside any activity context.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName("com.app.TWcalendarEvent2014a", "com.app.TWcalendarEvent2014a.MonthView");
        intent.setComponent(cn);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
        // Request code 0 with no flags; this is an activity PendingIntent, so it stays separate
        // from the broadcast PendingIntents made by getPendingSelfIntent with the same code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        views.setOnClickPendingIntent(R.id.month_widget_layout, pendingIntent);

        // The two arrows send broadcasts whose actions differ, which keeps their PendingIntents
        // distinct even though both use request code 0.
        views.setOnClickPendingIntent(R.id.btnRight,
        	      getPendingSelfIntent(context, 
        	      "HKCALENDARWIDGET_NEXT"));
        views.setOnClickPendingIntent(R.id.btnLeft,
      	      getPendingSelfIntent(context, 
      	      "HKCALENDARWIDGET_PREV"));

        // Updates by provider component rather than by mAppWidgetId, so every placed extra-large
        // instance receives the same views.
        ComponentName thisWidget = new ComponentName(context, HKcalWidgetProviderExtraLarge.class);
        appWidgetManager.updateAppWidget(thisWidget, views);
       	
        // schedule the next widget refresh
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar alarmCal;
        // At hour 23 the next refresh goes to Util.getTomorrow(); at any other hour it is 3600
        // seconds from now, e.g. a render at 14:20 schedules 15:20.
        if (Util.getHour() == 23) 
        	alarmCal = Util.getTomorrow();
        else
        	alarmCal = Util.getTimeAfterInSecs(3600);
    	Intent alarmIntent = new Intent(context, WidgetUpdateReceiverExtraLarge.class);
    	// One-shot broadcast to the update receiver with request code 1; each render schedules
    	// exactly one alarm, so the refresh chain continues only while renders keep happening.
    	PendingIntent pi = PendingIntent.getBroadcast(context, 1, alarmIntent, PendingIntent.FLAG_ONE_SHOT); 
    	// RTC counts wall-clock time and does not wake a sleeping device; the broadcast is
    	// delivered once the device is awake again.
    	am.set(AlarmManager.RTC, alarmCal.getTimeInMillis(), pi);
    	

  }

	/**
	 * Ignores every report, including those from the DataProvider that markEvent creates when this
	 * activity is passed as the target.
	 */
	@Override
	public void reportBack(String tag, String message) {
		
	}
	
    /**
     * Builds a broadcast to the extra-large provider carrying the given action string;
     * updateAppWidget uses it for the previous and next arrows.
     */
    public static PendingIntent getPendingSelfIntent(Context context, String action) {
        Intent intent = new Intent(context, HKcalWidgetProviderExtraLarge.class);
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }
    
    /**
     * Loads holidays first, then sets the fixed 2012 grid. A month outside 1 to 12 matches no case
     * and leaves the previous values in place. Consecutive months agree because the next start
     * cell is (start + length) mod 7, e.g. January 0 + 31 = 31 and 31 mod 7 = 3, the February
     * value.
     */
    public static void initMonthData2012() {
    	HolidayList.initHolidayVector(mYear, mMonth, vHoliday);
    	
    	switch (mMonth) {
    		case 1: 
    			// 1st day is on sunday
    			monthStartIndex = 0;
    			daysOfMonth = 31;
    			// first day of year
    			startDayOfYear = 1;
    			break;
    		case 2: 
    			monthStartIndex = 3;
    			daysOfMonth = 29;
    			startDayOfYear = 32; // 31 + 1
    			break;
    		case 3: 
    			monthStartIndex = 4;	// thursday
    			daysOfMonth = 31;
    			startDayOfYear = 61;	// 31 + 29 + 1 - leap year
    			break;
    		case 4: 
    			monthStartIndex = 0;
    			daysOfMonth = 30;
    			startDayOfYear = 92; 	// 31 + 29 + 31 + 1
    			break;
    		case 5: 
    			monthStartIndex = 2;
    			daysOfMonth = 31;
    			startDayOfYear = 122; 	// 31 + 29 + 31 + 30 + 1
    			break;
    		case 6:
    			monthStartIndex = 5;	// fri
    			daysOfMonth = 30;
    			startDayOfYear = 153;  	// 31 + 29 + 31 + 30 + 31 + 1
    			break;
    		case 7: 
    			monthStartIndex = 0;
    			daysOfMonth = 31;
    			startDayOfYear = 183;   // 31 + 29 + 31 + 30 + 31 + 30 + 1
    			break;
    		case 8: 
    			monthStartIndex = 3;	// wednesday
    			daysOfMonth = 31;
    			startDayOfYear = 214;   // 31 + 29 + 31 + 30 + 31 + 30 + 31 + 1
    			break;
    		case 9: 
    			monthStartIndex = 6;	// sat
    			daysOfMonth = 30;
    			startDayOfYear = 245;  	// 31 + 29 + 31 + 30 + 31 + 30 + 31 + 31 + 1
    			break;
    		case 10: 
    			monthStartIndex = 1;
    			daysOfMonth = 31;
    			startDayOfYear = 275;  	// 31 + 29 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 1
    			break;
    		case 11: 
    			monthStartIndex = 4;	// thur
    			daysOfMonth = 30;
    			startDayOfYear = 306;   // 31 + 29 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31 + 1
    			break;
    		case 12: 
    			monthStartIndex = 6;	// sat
    			daysOfMonth = 31;
    			startDayOfYear = 336;  	// 31 + 29 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31 + 30 + 1
    			break;
    	}
    	
    }    
    /**
     * Same shape as the 2012 table for a 365-day year whose 1st falls in cell 2; e.g. February 5 +
     * 28 = 33 and 33 mod 7 = 5, which is the March start cell.
     */
    public static void initMonthData2013() {
    	HolidayList.initHolidayVector(mYear, mMonth, vHoliday);
    	
    	switch (mMonth) {
    		case 1: 
    			// 1st day is on tuesday
    			monthStartIndex = 2;
    			daysOfMonth = 31;
    			// first day of year
    			startDayOfYear = 1;
    			break;
    		case 2: 
    			monthStartIndex = 5;
    			daysOfMonth = 28;
    			startDayOfYear = 32; // 31 + 1
    			break;
    		case 3: 
    			monthStartIndex = 5;	// friday
    			daysOfMonth = 31;
    			startDayOfYear = 60;	// 31 + 28 + 1
    			break;
    		case 4: 
    			monthStartIndex = 1;
    			daysOfMonth = 30;
    			startDayOfYear = 91; 	// 31 + 28 + 31 + 1
    			break;
    		case 5: 
    			monthStartIndex = 3;	// wed
    			daysOfMonth = 31;
    			startDayOfYear = 121; 	// 31 + 28 + 31 + 30 + 1
    			break;
    		case 6:
    			monthStartIndex = 6;	// sat 
    			daysOfMonth = 30;
    			startDayOfYear = 152;  	// 31 + 28 + 31 + 30 + 31 + 1
    			break;
    		case 7: 
    			monthStartIndex = 1;	// mon
    			daysOfMonth = 31;
    			startDayOfYear = 182;   // 31 + 28 + 31 + 30 + 31 + 30 + 1
    			break;
    		case 8: 
    			monthStartIndex = 4;	// thursday
    			daysOfMonth = 31;
    			startDayOfYear = 213;   // 31 + 28 + 31 + 30 + 31 + 30 + 31 + 1
    			break;
    		case 9: 
    			monthStartIndex = 0;	// sun
    			daysOfMonth = 30;
    			startDayOfYear = 244;  	// 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 1
    			break;
    		case 10: 
    			monthStartIndex = 2;	// tue
    			daysOfMonth = 31;
    			startDayOfYear = 274;  	// 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 1
    			break;
    		case 11: 
    			monthStartIndex = 5;	// fri
    			daysOfMonth = 30;
    			startDayOfYear = 305;   // 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31 + 1
    			break;
    		case 12: 
    			monthStartIndex = 0;	// sun
    			daysOfMonth = 31;
    			startDayOfYear = 335;  	// 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31 + 30 + 1
    			break;
    	}
    	
    }
    
    /**
     * Same shape for 2014, a year starting in cell 3; March starts in cell 6 with 31 days, so 6 +
     * 31 = 37 cells, a six-row month, and 37 mod 7 = 2 gives April's start.
     */
    public static void initMonthData2014() {
    	
    	HolidayList.initHolidayVector(mYear, mMonth, vHoliday);
    	
    	switch (mMonth) {
    		case 1: 
    			// 1st day is on Wed
    			monthStartIndex = 3;
    			daysOfMonth = 31;
    			// first day of year
    			startDayOfYear = 1;
    			break;
    		case 2: 
    			monthStartIndex = 6;	// sat
    			daysOfMonth = 28;
    			startDayOfYear = 32; // 31 + 1
    			break;
    		case 3: 
    			monthStartIndex = 6;	// sat
    			daysOfMonth = 31;
    			startDayOfYear = 60;	// 31 + 28 + 1
    			break;
    		case 4: 
    			monthStartIndex = 2;	// tue
    			daysOfMonth = 30;
    			startDayOfYear = 91; 	// 31 + 28 + 31 + 1
    			break;
    		case 5: 
    			monthStartIndex = 4;	// thu
    			daysOfMonth = 31;
    			startDayOfYear = 121; 	// 31 + 28 + 31 + 30 + 1
    			break;
    		case 6:
    			monthStartIndex = 0;	// sun  
    			daysOfMonth = 30;
    			startDayOfYear = 152;  	// 31 + 28 + 31 + 30 + 31 + 1
    			break;
    		case 7: 
    			monthStartIndex = 2;	// tue
    			daysOfMonth = 31;
    			startDayOfYear = 182;   // 31 + 28 + 31 + 30 + 31 + 30 + 1
    			break;
    		case 8: 
    			monthStartIndex = 5;	// Fri
    			daysOfMonth = 31;
    			startDayOfYear = 213;   // 31 + 28 + 31 + 30 + 31 + 30 + 31 + 1
    			break;
    		case 9: 
    			monthStartIndex = 1;	// Mon
    			daysOfMonth = 30;
    			startDayOfYear = 244;  	// 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 1
    			break;
    		case 10: 
    			monthStartIndex = 3;	// Wed
    			daysOfMonth = 31;
    			startDayOfYear = 274;  	// 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 1
    			break;
    		case 11: 
    			monthStartIndex = 6;	// Sat
    			daysOfMonth = 30;
    			startDayOfYear = 305;   // 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31 + 1
    			break;
    		case 12: 
    			monthStartIndex = 1;	// Mon
    			daysOfMonth = 31;
    			startDayOfYear = 335;  	// 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31 + 30 + 1
    			break;
    	}
    	
    }

    /**
     * updateAppWidget calls this for every year other than 2012, 2013 and 2014, then sets the
     * grid of any year but 2015 from the calendar.
     */
    public static void initMonthData2015() {    	
    	HolidayList.initHolidayVector(mYear, mMonth, vHoliday);
    	
    	// Example: January starts in cell 4 with 31 days and ends in cell 34, fitting five rows,
    	// while August starts in cell 6 with 31 days and needs 37 cells.
    	switch (mMonth) {
    		case 1: 
    			// 1/1/2015 Thursday - 365 days
    			// 1st day is on Thur
    			monthStartIndex = 4;
    			daysOfMonth = 31;
    			// first day of year
    			startDayOfYear = 1;
    			break;
    		case 2: 
    			monthStartIndex = 0;	// sun
    			daysOfMonth = 28;
    			startDayOfYear = 32; // 31 + 1
    			break;
    		case 3: 
    			monthStartIndex = 0;	// sun
    			daysOfMonth = 31;
    			startDayOfYear = 60;	// 31 + 28 + 1 
    			break;
    		case 4: 
    			monthStartIndex = 3;	// wed
    			daysOfMonth = 30;
    			startDayOfYear = 91; 	// 31 + 28 + 31 + 1
    			break;
    		case 5: 
    			monthStartIndex = 5;	// fri
    			daysOfMonth = 31;
    			startDayOfYear = 121; 	// 31 + 28 + 31 + 30 + 1
    			break;
    		case 6:
    			monthStartIndex = 1;	// Mon 
    			daysOfMonth = 30;
    			startDayOfYear = 152;  	// 31 + 28 + 31 + 30 + 31 + 1
    			break;
    		case 7: 
    			monthStartIndex = 3;	// Wed 
    			daysOfMonth = 31;
    			startDayOfYear = 182;   // 31 + 28 + 31 + 30 + 31 + 30 + 1
    			break;
    		case 8: 
    			monthStartIndex = 6;	// Sat
    			daysOfMonth = 31;
    			startDayOfYear = 213;   // 31 + 28 + 31 + 30 + 31 + 30 + 31 + 1
    			break;
    		case 9: 
    			monthStartIndex = 2;	// Tue
    			daysOfMonth = 30;
    			startDayOfYear = 244;  	// 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 1
    			break;
    		case 10: 
    			monthStartIndex = 4;	// Thur
    			daysOfMonth = 31;
    			startDayOfYear = 274;  	// 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 1
    			break;
    		case 11: 
    			monthStartIndex = 0;	// Sun
    			daysOfMonth = 30;
    			startDayOfYear = 305;   // 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31 + 1
    			break;
    		case 12: 
    			monthStartIndex = 2;	// Tue
    			daysOfMonth = 31;
    			startDayOfYear = 335;  	// 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31 + 30 + 1
    			break;
    	}
    	
    }
    
    /**
     * Resets only daysOfMonth and startDayOfYear, leaving monthStartIndex and vHoliday as they
     * are, which lets getEventDates call it once per event without reloading holidays. For 2012 to
     * 2014 it writes the same values as the matching initMonthData20xx call; for 2015 it writes
     * the table values, while updateAppWidget took 2015's grid from Util.getMonthGrid.
     */
    private static void initMonthData() {
    	if (mYear == 2012) {
    		switch (mMonth) {		
	    		case 1: 
	    			// 1/1/2012 Sunday - 366 days
	    			// 1st day is on sunday
	    			// first day of year
	    			daysOfMonth = 31;
	    			startDayOfYear = 1;
	    			break;
	    		case 2: 
	    			daysOfMonth = 29;
	    			startDayOfYear = 32; // 31 + 1
	    			break;
	    		case 3: 
	    			daysOfMonth = 31;
	    			startDayOfYear = 61;	// 31 + 29 + 1 - leap year
	    			break;
	    		case 4: 
	    			daysOfMonth = 30;
	    			startDayOfYear = 92; 	// 31 + 29 + 31 + 1
	    			break;
	    		case 5: 
	    			daysOfMonth = 31;
	    			startDayOfYear = 122; 	// 31 + 29 + 31 + 30 + 1
	    			break;
	    		case 6:
	    			daysOfMonth = 30;
	    			startDayOfYear = 153;  	// 31 + 29 + 31 + 30 + 31 + 1
	    			break;
	    		case 7: 
	    			daysOfMonth = 31;
	    			startDayOfYear = 183;   // 31 + 29 + 31 + 30 + 31 + 30 + 1
	    			break;
	    		case 8: 
	    			daysOfMonth = 31;
	    			startDayOfYear = 214;   // 31 + 29 + 31 + 30 + 31 + 30 + 31 + 1
	    			break;
	    		case 9: 
	    			daysOfMonth = 30;
	    			startDayOfYear = 245;  	// 31 + 29 + 31 + 30 + 31 + 30 + 31 + 31 + 1
	    			break;
	    		case 10: 
	    			daysOfMonth = 31;
	    			startDayOfYear = 275;  	// 31 + 29 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 1
	    			break;
	    		case 11: 
	    			daysOfMonth = 30;
	    			startDayOfYear = 306;   // 31 + 29 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31 + 1
	    			break;
	    		case 12: 
	    			daysOfMonth = 31;
	    			startDayOfYear = 336;  	// 31 + 29 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31 + 30 + 1
	    			break;
    		}
    	}
    	else if (mYear == 2013) {
    		switch (mMonth) {		
	    		case 1: 
	    			// 1/1/2013 Tuesday
	    			// 1st day is on Tuesday
	    			// first day of year
	    			daysOfMonth = 31;
	    			startDayOfYear = 1;
	    			break;
	    		case 2: 
	    			daysOfMonth = 28;
	    			startDayOfYear = 32; // 31 + 1
	    			break;
	    		case 3: 
	    			daysOfMonth = 31;
	    			startDayOfYear = 60;	// 31 + 28 + 1 
	    			break;
	    		case 4: 
	    			daysOfMonth = 30;
	    			startDayOfYear = 91; 	// 31 + 28 + 31 + 1
	    			break;
	    		case 5: 
	    			daysOfMonth = 31;
	    			startDayOfYear = 121; 	// 31 + 28 + 31 + 30 + 1
	    			break;
	    		case 6:
	    			daysOfMonth = 30;
	    			startDayOfYear = 152;  	// 31 + 28 + 31 + 30 + 31 + 1
	    			break;
	    		case 7: 
	    			daysOfMonth = 31;
	    			startDayOfYear = 182;   // 31 + 28 + 31 + 30 + 31 + 30 + 1
	    			break;
	    		case 8: 
	    			daysOfMonth = 31;
	    			startDayOfYear = 213;   // 31 + 28 + 31 + 30 + 31 + 30 + 31 + 1
	    			break;
	    		case 9: 
	    			daysOfMonth = 30;
	    			startDayOfYear = 244;  	// 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 1
	    			break;
	    		case 10: 
	    			daysOfMonth = 31;
	    			startDayOfYear = 274;  	// 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 1
	    			break;
	    		case 11: 
	    			daysOfMonth = 30;
	    			startDayOfYear = 305;   // 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31 + 1
	    			break;
	    		case 12: 
	    			daysOfMonth = 31;
	    			startDayOfYear = 335;  	// 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31 + 30 + 1
	    			break;
    		}
    	}
    	else if (mYear == 2014) {
    		switch (mMonth) {		
	    		case 1: 
	    			// 1/1/2014 Wednesday
	    			daysOfMonth = 31;
	    			startDayOfYear = 1;
	    			break;
	    		case 2: 
	    			daysOfMonth = 28;
	    			startDayOfYear = 32; // 31 + 1
	    			break;
	    		case 3: 
	    			daysOfMonth = 31;
	    			startDayOfYear = 60;	// 31 + 28 + 1 
	    			break;
	    		case 4: 
	    			daysOfMonth = 30;
	    			startDayOfYear = 91; 	// 31 + 28 + 31 + 1
	    			break;
	    		case 5: 
	    			daysOfMonth = 31;
	    			startDayOfYear = 121; 	// 31 + 28 + 31 + 30 + 1
	    			break;
	    		case 6:
	    			daysOfMonth = 30;
	    			startDayOfYear = 152;  	// 31 + 28 + 31 + 30 + 31 + 1
	    			break;
	    		case 7: 
	    			daysOfMonth = 31;
	    			startDayOfYear = 182;   // 31 + 28 + 31 + 30 + 31 + 30 + 1
	    			break;
	    		case 8: 
	    			daysOfMonth = 31;
	    			startDayOfYear = 213;   // 31 + 28 + 31 + 30 + 31 + 30 + 31 + 1
	    			break;
	    		case 9: 
	    			daysOfMonth = 30;
	    			startDayOfYear = 244;  	// 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 1
	    			break;
	    		case 10: 
	    			daysOfMonth = 31;
	    			startDayOfYear = 274;  	// 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 1
	    			break;
	    		case 11: 
	    			daysOfMonth = 30;
	    			startDayOfYear = 305;   // 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31 + 1
	    			break;
	    		case 12: 
	    			daysOfMonth = 31;
	    			startDayOfYear = 335;  	// 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31 + 30 + 1
	    			break;
    		}
    	}
    	else {
    		// The 2015 table serves every year outside 2012 to 2014; the check after the switch
    		// then replaces it for every year except 2015 itself.
    		switch (mMonth) {		
	    		case 1: 
	    			// 1/1/2015 Thursday
	    			daysOfMonth = 31;
	    			startDayOfYear = 1;
	    			break;
	    		case 2: 
	    			daysOfMonth = 28;
	    			startDayOfYear = 32; // 31 + 1
	    			break;
	    		case 3: 
	    			daysOfMonth = 31;
	    			startDayOfYear = 60;	// 31 + 28 + 1 
	    			break;
	    		case 4: 
	    			daysOfMonth = 30;
	    			startDayOfYear = 91; 	// 31 + 28 + 31 + 1
	    			break;
	    		case 5: 
	    			daysOfMonth = 31;
	    			startDayOfYear = 121; 	// 31 + 28 + 31 + 30 + 1
	    			break;
	    		case 6:
	    			daysOfMonth = 30;
	    			startDayOfYear = 152;  	// 31 + 28 + 31 + 30 + 31 + 1
	    			break;
	    		case 7: 
	    			daysOfMonth = 31;
	    			startDayOfYear = 182;   // 31 + 28 + 31 + 30 + 31 + 30 + 1
	    			break;
	    		case 8: 
	    			daysOfMonth = 31;
	    			startDayOfYear = 213;   // 31 + 28 + 31 + 30 + 31 + 30 + 31 + 1
	    			break;
	    		case 9: 
	    			daysOfMonth = 30;
	    			startDayOfYear = 244;  	// 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 1
	    			break;
	    		case 10: 
	    			daysOfMonth = 31;
	    			startDayOfYear = 274;  	// 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 1
	    			break;
	    		case 11: 
	    			daysOfMonth = 30;
	    			startDayOfYear = 305;   // 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31 + 1
	    			break;
	    		case 12: 
	    			daysOfMonth = 31;
	    			startDayOfYear = 335;  	// 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31 + 30 + 1
	    			break;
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
     * Writes day numbers into cells monthStartIndex through monthStartIndex + daysOfMonth - 1 and
     * blanks the cells before and after, up to tvSize. Blank cells get a text colour equal to the
     * background, and with the platform check every cell's background is cleared to transparent,
     * wiping any highlight set before.
     */
    public static void setScreen() {
    	int i;
    	String sDay;
    	int colorBg;
    	int colorFg;

    	// colorBg is the widget colour in both branches; only the foreground differs, black only
    	// when black text was chosen and the platform check passes, white in every other case.
    	if (colorWidgetText == Global.WIDGET_TEXT_BLACK && Util.osAbove21()) {
    		colorBg = colorWidget;
    		colorFg = Color.BLACK;
    	}
    	else {
    		colorBg = colorWidget;
    		colorFg = Color.WHITE;    		
    	}
    	
    	// Leading blanks, e.g. March 2014 starts in cell 6, so cells 0 to 5 stay empty.
    	for (i=0; i<monthStartIndex; i++) {
    		setViewText(i, "  ");
    		setTextColor(i, colorBg);
    		if (Util.osAbove21())
    			setViewBackground(i, Color.TRANSPARENT);
        }
    	
    	for (i=monthStartIndex; i<monthStartIndex+daysOfMonth; i++) {
    		// Cell to day: day = i - monthStartIndex + 1, e.g. cell 20 with start 6 is the 15th.
    		// Single digits get a leading space, so every label is two characters wide.
    		int day = i - monthStartIndex + 1;
    		if (day > 9)
    			sDay = String.valueOf(day);
    		else
    			sDay = " " + String.valueOf(day);
    		setViewText(i, sDay);
    		setTextColor(i, colorFg);
    		if (Util.osAbove21())
    			setViewBackground(i, Color.TRANSPARENT);
        }
    	
    	// fill out left-over
    	for (i=monthStartIndex+daysOfMonth; i<tvSize; i++) {
    		// Trailing blanks, e.g. March 2014 fills cells 6 to 36, so cells 37 to 41 are blanked
    		// when tvSize is 42.
    		setViewText(i, "  ");
    		setTextColor(i, colorBg);
    		if (Util.osAbove21())
       			setViewBackground(i, Color.TRANSPARENT);
       	}
 
    }
    
    /**
     * Stores today's day of year and day of month in fields that later steps read, then highlights
     * a cell only when the displayed year and month are the current ones and today lies inside the
     * month's day-of-year range.
     */
    public static void markToday() {
    	dayOfYear = Util.getDayOfYear();
    	dayOfMonth = Util.getDayOfMonth();
    	
    	if (mYear == mCurYear &&
    		mMonth == mCurMonth &&
    		dayOfYear >= startDayOfYear && 
    		dayOfYear < startDayOfYear + daysOfMonth) {
    		// Example: 15 March 2014 is day 74; 74 - 60 + 6 = 20, and cell 20 shows day 20 - 6 + 1
    		// = 15.
    		todayViewIdx = (dayOfYear - startDayOfYear) + monthStartIndex;
   		 	// With the platform check today gets black text on a yellow background; without it
   		 	// only the text turns yellow.
   		 	if (Util.osAbove21()) {
				setTextColor(todayViewIdx, Color.BLACK);
						// has background color
   		 		setViewBackground(todayViewIdx, Color.YELLOW);
   		 	}
   		 	else
   		 		setTextColor(todayViewIdx, Color.YELLOW); // no background color
    	}
    }
    
    /**
     * Builds a new DataProvider, collects event days through getEventDates, then colours each day
     * that falls inside the displayed month with black text. Today keeps black on yellow, a day
     * holding several events gets Global.eventColor_dup as its background, and other days look up
     * Global.eventColors by their stored index. An index at or past that array's length changes
     * only the text colour. These background calls are not gated by Util.osAbove21.
     */
    private static void markEvent(Context context, IReportBack target) {
    	
    	dataProv = new DataProvider(context, target);
    	getEventDates();
   	
    	for (int i = 0; i < vEventDates.size(); ++i) {
    		int eventDate = vEventDates.get(i);
    		// getEventDates fills vEventDates and hEventColors together, so every listed date has
    		// a colour entry for this unboxing lookup.
    		int eventColor = hEventColors.get(eventDate);
        	// Repeats the month bounds that getEventDates already clipped to, then maps the day of
        	// year to its cell the same way markToday does.
        	if (eventDate >= startDayOfYear && 
        		eventDate < startDayOfYear + daysOfMonth) {
        		int viewIdx = (eventDate - startDayOfYear) + monthStartIndex;
        		// dayOfYear comes from markToday and mCurYear from updateAppWidget; a matching day
        		// of year and year pins the cell to today.
        		if (eventDate == dayOfYear && mCurYear == mYear) {
        			setTextColor(viewIdx, Color.BLACK);
        			setViewBackground(viewIdx, Color.YELLOW);
        		}
        		else {
       			 	setTextColor(viewIdx, Color.BLACK);
           			// Global.eventColor_dup: several events on the same day
           			if (eventColor == Global.eventColor_dup)
          	    		setViewBackground(viewIdx, Global.eventColor_dup);
           			else if (eventColor < Global.eventColors.length)
           				setViewBackground(viewIdx, Global.eventColors[eventColor]);
        		}
        	}
    	}
    	
   }
    
    /**
     * Rebuilds vEventDates and hEventColors from the events dataProv returns for mYear and mMonth,
     * so dataProv has to be set before the call. Each event's start and end become days of the
     * year, are widened when they cross a year boundary, clipped to the displayed month, and every
     * day in between is recorded. Both collections are cleared first, so an empty result leaves no
     * event marks.
     */
    public static void getEventDates() {
    	int evDate;
    	int evDateEnd;
    	int evColor;
    	int doy, doyEnd;
    	int yearStart, yearEnd;
    	
    	vEventDates.clear();
    	hEventColors.clear();
    	Vector<EventItem> vEv = dataProv.getEventByMonthMarkCal(mYear, mMonth);	
    	for (int i=0; i<vEv.size(); ++i) {
    		evDate = vEv.get(i).eventDate;
    		evDateEnd = vEv.get(i).eventToDate;
    		evColor = vEv.get(i).eventColor;
    		// Util converts each yyyymmdd date to a day of the year of that date's own year, which
    		// is why cross-year starts and ends are replaced below.
    		doy = Util.convYYYYMMDDToDayOfYear(evDate); 
    		doyEnd = Util.convYYYYMMDDToDayOfYear(evDateEnd);
    		yearStart = evDate / 10000;	
    		yearEnd = evDateEnd / 10000;
    		
    		// Event dates are yyyymmdd integers, so dividing by 10000 gives the year, e.g.
    		// 20141231 / 10000 = 2014. An event that starts in an earlier year is treated as
    		// starting on day 1. One that ends in a later year runs to the last day of mYear: 366
    		// for a leap year such as 2012 or 2016, 365 for any other year.
    		if (yearStart < mYear)
    			doy = 1;
    		if (yearEnd > mYear) {
    			
    			if (mYear % 4 == 0)
    				doyEnd = 366;
    			else 
    				doyEnd = 365;
    		}
    		
    		// initialize monthly data
       	    initMonthData();		
       	    
    		// Clips to the month range that initMonthData just set. An event from 25 March to 10
    		// April 2014 shown in April gives days 84 to 100, and with start 91 and 30 days the
    		// start moves to 91 while the end stays 100. An event wholly outside the month ends up
    		// with its start after its end, so the loop adds nothing.
    		if (doy < startDayOfYear)
    			doy = startDayOfYear;
    		if (doyEnd >= startDayOfYear + daysOfMonth)
    			doyEnd = startDayOfYear + daysOfMonth -1;

    		for (int k = doy; k <= doyEnd; k++) {
    			// The first event on a day stores its own colour index. Any later event on the
    			// same day switches the day to the shared marker Global.eventColor_dup, whatever its
    			// colour was. markEvent also uses that marker directly as the background colour.
    			if (!vEventDates.contains(k)) {
    				vEventDates.add(k);
    				hEventColors.put(k, evColor);
    			}
    			else {
    				hEventColors.put(k, Global.eventColor_dup); // several events on the same day
    			}
    		}
    	}
    }

    
    /**
     * Undoes markToday for the stored cell, always giving white text and, with the platform check,
     * a transparent background, regardless of the configured text colour; with todayViewIdx at -1
     * it does nothing.
     */
    public static void unmarkToday() {
    	if (todayViewIdx >= 0) {
	   		 if (Util.osAbove21()) {
	   			setTextColor(todayViewIdx, Color.WHITE);
			 			// has background color
	   			setViewBackground(todayViewIdx, Color.TRANSPARENT);
	   		 }
	   		 else
	   		 	setTextColor(todayViewIdx, Color.WHITE); // no background color
    		todayViewIdx = -1;
    	}
     }
    
    /**
     * Paints the Sunday-column cells and listed holidays red, then a few fixed cells green for
     * 2013 to 2015. It runs last in updateAppWidget, so these text colours replace the text
     * colours set by the event and today steps while backgrounds stay.
     */
    public static void markHoliday() {
    	int holiday;
       	   
    	// mark Sunday
    	if (monthStartIndex == 0) {
    		// Cell 0 holds day 1 only when the month starts in the Sunday column; otherwise it is
    		// blank and keeps its hidden text colour.
    		setTextColor(0, Color.RED);
    	}
    	
    	// The remaining first-column cells; when one of them is blank, for instance cell 28 in a
    	// 28-day month starting in cell 0, it holds only spaces and the red does not show.
    	setTextColor(7, Color.RED);
    	setTextColor(14, Color.RED);
    	setTextColor(21, Color.RED);
    	setTextColor(28, Color.RED);
    	
    	// Cell 35 belongs to the sixth row, present only in the six-row layout.
    	if (tvSize > 35) {
    		setTextColor(35, Color.RED);
    	}
    	for (int i=0; i<vHoliday.size(); i++) {
        	holiday = vHoliday.get(i);
        	// Holiday day d maps to cell monthStartIndex + d - 1, e.g. day 25 with start cell 3 is
        	// cell 27; an index outside 0 to 41 is ignored by setTextColor.
        	setTextColor(monthStartIndex + holiday -1, Color.RED);
    	}
    	
		// mothers day and fathers days
		if (mYear == 2014) {
			// Cells are fixed per year and month and depend on that month's start cell: August
			// 2014 starts in cell 5, so cell 12 is day 12 - 5 + 1 = 8, and May 2014 starts in cell
			// 4, so cell 14 is day 11.
			if (mMonth == 5) {
				setTextColor(14, Global.COLOR_GREEN);
			}
			else if (mMonth == 6) {
				// father's day
				setTextColor(14, Global.COLOR_GREEN);   
			}
			else if (mMonth == 8) {
				// 8th of August
				setTextColor(12, Global.COLOR_GREEN);
			}
			
		}
		else if (mYear == 2015) {
			// August 2015 starts in cell 6, so cell 13 is again day 8; June starts in cell 1, so
			// cell 21 is day 21.
			if (mMonth == 5) {
				setTextColor(14, Global.COLOR_GREEN);
			}
			else if (mMonth == 6) {
				// father's day
				setTextColor(21, Global.COLOR_GREEN);   
			}
			else if (mMonth == 8) {
				// 8th of August
				setTextColor(13, Global.COLOR_GREEN);
			}
			
		}
		else if (mYear == 2013) {
			// May 2013 starts in cell 3, so cell 14 is day 12; August starts in cell 4, so cell 11
			// is day 8.
			if (mMonth == 5) {
				setTextColor(14, Global.COLOR_GREEN);
			}
			else if (mMonth == 6) {
				// father's day
				setTextColor(21, Global.COLOR_GREEN);   
			}
			else if (mMonth == 8) {
				// 8th of August
				setTextColor(11, Global.COLOR_GREEN);
			}
			
		}
		
    }
    
    
    /**
     * Maps grid index 0 to 41 onto monthView1 to monthView42, so cell i is view i + 1; any other
     * index falls to the default branch and changes nothing.
     */
    public static void setViewText(int idx, String day) {
    	switch(idx) {
    	case 0: views.setTextViewText(R.id.monthView1, day); break;
    	case 1: views.setTextViewText(R.id.monthView2, day); break;
    	case 2: views.setTextViewText(R.id.monthView3, day); break;
    	case 3: views.setTextViewText(R.id.monthView4, day); break;
    	case 4: views.setTextViewText(R.id.monthView5, day); break;
    	case 5: views.setTextViewText(R.id.monthView6, day); break;
    	case 6: views.setTextViewText(R.id.monthView7, day); break;
    	case 7: views.setTextViewText(R.id.monthView8, day); break;
    	case 8: views.setTextViewText(R.id.monthView9, day); break;
    	case 9: views.setTextViewText(R.id.monthView10, day); break;
    	case 10: views.setTextViewText(R.id.monthView11, day); break;
    	case 11: views.setTextViewText(R.id.monthView12, day); break;
    	case 12: views.setTextViewText(R.id.monthView13, day); break;
    	case 13: views.setTextViewText(R.id.monthView14, day); break;
    	case 14: views.setTextViewText(R.id.monthView15, day); break;
    	case 15: views.setTextViewText(R.id.monthView16, day); break;
    	case 16: views.setTextViewText(R.id.monthView17, day); break;
    	case 17: views.setTextViewText(R.id.monthView18, day); break;
    	case 18: views.setTextViewText(R.id.monthView19, day); break;
    	case 19: views.setTextViewText(R.id.monthView20, day); break;
    	case 20: views.setTextViewText(R.id.monthView21, day); break;
    	case 21: views.setTextViewText(R.id.monthView22, day); break;
    	case 22: views.setTextViewText(R.id.monthView23, day); break;
    	case 23: views.setTextViewText(R.id.monthView24, day); break;
    	case 24: views.setTextViewText(R.id.monthView25, day); break;
    	case 25: views.setTextViewText(R.id.monthView26, day); break;
    	case 26: views.setTextViewText(R.id.monthView27, day); break;
    	case 27: views.setTextViewText(R.id.monthView28, day); break;
    	case 28: views.setTextViewText(R.id.monthView29, day); break;
    	case 29: views.setTextViewText(R.id.monthView30, day); break;
    	case 30: views.setTextViewText(R.id.monthView31, day); break;
    	case 31: views.setTextViewText(R.id.monthView32, day); break;
    	case 32: views.setTextViewText(R.id.monthView33, day); break;
    	case 33: views.setTextViewText(R.id.monthView34, day); break;
    	case 34: views.setTextViewText(R.id.monthView35, day); break;
    	case 35: views.setTextViewText(R.id.monthView36, day); break;
    	case 36: views.setTextViewText(R.id.monthView37, day); break;
    	case 37: views.setTextViewText(R.id.monthView38, day); break;
    	case 38: views.setTextViewText(R.id.monthView39, day); break;
    	case 39: views.setTextViewText(R.id.monthView40, day); break;
    	case 40: views.setTextViewText(R.id.monthView41, day); break;
    	case 41: views.setTextViewText(R.id.monthView42, day); break;
    	default: break;
   	}
    	
	}
    
    
    /**
     * Same index-to-view mapping as setViewText, setting the text colour instead; indices outside
     * 0 to 41 are ignored.
     */
    public static void setTextColor(int idx, int color) {
    	switch(idx) {
    	case 0: views.setTextColor(R.id.monthView1, color); break;
    	case 1: views.setTextColor(R.id.monthView2, color); break;
    	case 2: views.setTextColor(R.id.monthView3, color); break;
    	case 3: views.setTextColor(R.id.monthView4, color); break;
    	case 4: views.setTextColor(R.id.monthView5, color); break;
    	case 5: views.setTextColor(R.id.monthView6, color); break;
    	case 6: views.setTextColor(R.id.monthView7, color); break;
    	case 7: views.setTextColor(R.id.monthView8, color); break;
    	case 8: views.setTextColor(R.id.monthView9, color); break;
    	case 9: views.setTextColor(R.id.monthView10, color); break;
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
    	default: break;
   	}
    	
	}
    
    /**
     * Same mapping, calling the view's setBackgroundColor through RemoteViews.setInt with a colour
     * value; out-of-range indices are ignored.
     */
    private static void setViewBackground(int idx, int color) {
    	switch(idx) {
    	case 0: views.setInt(R.id.monthView1, "setBackgroundColor", color); break;
    	case 1: views.setInt(R.id.monthView2, "setBackgroundColor", color); break;
    	case 2: views.setInt(R.id.monthView3, "setBackgroundColor", color); break;
    	case 3: views.setInt(R.id.monthView4, "setBackgroundColor", color); break;
    	case 4: views.setInt(R.id.monthView5, "setBackgroundColor", color); break;
    	case 5: views.setInt(R.id.monthView6, "setBackgroundColor", color); break;
    	case 6: views.setInt(R.id.monthView7, "setBackgroundColor", color); break;
    	case 7: views.setInt(R.id.monthView8, "setBackgroundColor", color); break;
    	case 8: views.setInt(R.id.monthView9, "setBackgroundColor", color); break;
    	case 9: views.setInt(R.id.monthView10, "setBackgroundColor", color); break;
    	case 10: views.setInt(R.id.monthView11, "setBackgroundColor", color); break;
    	case 11: views.setInt(R.id.monthView12, "setBackgroundColor", color); break;
    	case 12: views.setInt(R.id.monthView13, "setBackgroundColor", color); break;
    	case 13: views.setInt(R.id.monthView14, "setBackgroundColor", color); break;
    	case 14: views.setInt(R.id.monthView15, "setBackgroundColor", color); break;
    	case 15: views.setInt(R.id.monthView16, "setBackgroundColor", color); break;
    	case 16: views.setInt(R.id.monthView17, "setBackgroundColor", color); break;
    	case 17: views.setInt(R.id.monthView18, "setBackgroundColor", color); break;
    	case 18: views.setInt(R.id.monthView19, "setBackgroundColor", color); break;
    	case 19: views.setInt(R.id.monthView20, "setBackgroundColor", color); break;
    	case 20: views.setInt(R.id.monthView21, "setBackgroundColor", color); break;
    	case 21: views.setInt(R.id.monthView22, "setBackgroundColor", color); break;
    	case 22: views.setInt(R.id.monthView23, "setBackgroundColor", color); break;
    	case 23: views.setInt(R.id.monthView24, "setBackgroundColor", color); break;
    	case 24: views.setInt(R.id.monthView25, "setBackgroundColor", color); break;
    	case 25: views.setInt(R.id.monthView26, "setBackgroundColor", color); break;
    	case 26: views.setInt(R.id.monthView27, "setBackgroundColor", color); break;
    	case 27: views.setInt(R.id.monthView28, "setBackgroundColor", color); break;
    	case 28: views.setInt(R.id.monthView29, "setBackgroundColor", color); break;
    	case 29: views.setInt(R.id.monthView30, "setBackgroundColor", color); break;
    	case 30: views.setInt(R.id.monthView31, "setBackgroundColor", color); break;
    	case 31: views.setInt(R.id.monthView32, "setBackgroundColor", color); break;
    	case 32: views.setInt(R.id.monthView33, "setBackgroundColor", color); break;
    	case 33: views.setInt(R.id.monthView34, "setBackgroundColor", color); break;
    	case 34: views.setInt(R.id.monthView35, "setBackgroundColor", color); break;
    	case 35: views.setInt(R.id.monthView36, "setBackgroundColor", color); break;
    	case 36: views.setInt(R.id.monthView37, "setBackgroundColor", color); break;
    	case 37: views.setInt(R.id.monthView38, "setBackgroundColor", color); break;
    	case 38: views.setInt(R.id.monthView39, "setBackgroundColor", color); break;
    	case 39: views.setInt(R.id.monthView40, "setBackgroundColor", color); break;
    	case 40: views.setInt(R.id.monthView41, "setBackgroundColor", color); break;
    	case 41: views.setInt(R.id.monthView42, "setBackgroundColor", color); break;
    	default: break;
   	}
    	
	}
    
    /**
     * Same mapping, passing a drawable resource id to setBackgroundResource instead of a colour
     * value.
     */
    private static void setViewBackgroundResource(int idx, int resId) {
    	switch(idx) {
    	case 0: views.setInt(R.id.monthView1, "setBackgroundResource", resId); break;
    	case 1: views.setInt(R.id.monthView2, "setBackgroundResource", resId); break;
    	case 2: views.setInt(R.id.monthView3, "setBackgroundResource", resId); break;
    	case 3: views.setInt(R.id.monthView4, "setBackgroundResource", resId); break;
    	case 4: views.setInt(R.id.monthView5, "setBackgroundResource", resId); break;
    	case 5: views.setInt(R.id.monthView6, "setBackgroundResource", resId); break;
    	case 6: views.setInt(R.id.monthView7, "setBackgroundResource", resId); break;
    	case 7: views.setInt(R.id.monthView8, "setBackgroundResource", resId); break;
    	case 8: views.setInt(R.id.monthView9, "setBackgroundResource", resId); break;
    	case 9: views.setInt(R.id.monthView10, "setBackgroundResource", resId); break;
    	case 10: views.setInt(R.id.monthView11, "setBackgroundResource", resId); break;
    	case 11: views.setInt(R.id.monthView12, "setBackgroundResource", resId); break;
    	case 12: views.setInt(R.id.monthView13, "setBackgroundResource", resId); break;
    	case 13: views.setInt(R.id.monthView14, "setBackgroundResource", resId); break;
    	case 14: views.setInt(R.id.monthView15, "setBackgroundResource", resId); break;
    	case 15: views.setInt(R.id.monthView16, "setBackgroundResource", resId); break;
    	case 16: views.setInt(R.id.monthView17, "setBackgroundResource", resId); break;
    	case 17: views.setInt(R.id.monthView18, "setBackgroundResource", resId); break;
    	case 18: views.setInt(R.id.monthView19, "setBackgroundResource", resId); break;
    	case 19: views.setInt(R.id.monthView20, "setBackgroundResource", resId); break;
    	case 20: views.setInt(R.id.monthView21, "setBackgroundResource", resId); break;
    	case 21: views.setInt(R.id.monthView22, "setBackgroundResource", resId); break;
    	case 22: views.setInt(R.id.monthView23, "setBackgroundResource", resId); break;
    	case 23: views.setInt(R.id.monthView24, "setBackgroundResource", resId); break;
    	case 24: views.setInt(R.id.monthView25, "setBackgroundResource", resId); break;
    	case 25: views.setInt(R.id.monthView26, "setBackgroundResource", resId); break;
    	case 26: views.setInt(R.id.monthView27, "setBackgroundResource", resId); break;
    	case 27: views.setInt(R.id.monthView28, "setBackgroundResource", resId); break;
    	case 28: views.setInt(R.id.monthView29, "setBackgroundResource", resId); break;
    	case 29: views.setInt(R.id.monthView30, "setBackgroundResource", resId); break;
    	case 30: views.setInt(R.id.monthView31, "setBackgroundResource", resId); break;
    	case 31: views.setInt(R.id.monthView32, "setBackgroundResource", resId); break;
    	case 32: views.setInt(R.id.monthView33, "setBackgroundResource", resId); break;
    	case 33: views.setInt(R.id.monthView34, "setBackgroundResource", resId); break;
    	case 34: views.setInt(R.id.monthView35, "setBackgroundResource", resId); break;
    	case 35: views.setInt(R.id.monthView36, "setBackgroundResource", resId); break;
    	case 36: views.setInt(R.id.monthView37, "setBackgroundResource", resId); break;
    	case 37: views.setInt(R.id.monthView38, "setBackgroundResource", resId); break;
    	case 38: views.setInt(R.id.monthView39, "setBackgroundResource", resId); break;
    	case 39: views.setInt(R.id.monthView40, "setBackgroundResource", resId); break;
    	case 40: views.setInt(R.id.monthView41, "setBackgroundResource", resId); break;
    	case 41: views.setInt(R.id.monthView42, "setBackgroundResource", resId); break;
    	default: break;
   	}
    	
	}
   
   /**
    * Dark header: black arrow images, a black month title, and black text for the weekday labels
    * and grid cells through setTextColor(int); setScreen later sets the cell colours again.
    */
   private static void setTextColorBlack() {
	    views.setInt(R.id.btnLeft, "setImageResource", R.drawable.arrow_left_black);
	    views.setInt(R.id.btnRight, "setImageResource", R.drawable.arrow_right_black);
	    views.setTextColor(R.id.tvDate, Color.BLACK);
	    setTextColor(Color.BLACK);
  }
   
  /**
   * Light counterpart of setTextColorBlack, with white arrows, title, labels and cells.
   */
  private static void setTextColorWhite() {
	    views.setInt(R.id.btnLeft, "setImageResource", R.drawable.arrow_left_white);
	    views.setInt(R.id.btnRight, "setImageResource", R.drawable.arrow_right_white);
    	views.setTextColor(R.id.tvDate, Color.WHITE);
	    setTextColor(Color.WHITE);
 }
   
  /**
   * Colours the seven weekday labels and cells 1 to 35, plus 36 to 42 only when tvSize is 42;
   * updateAppWidget sets tvSize before calling this, and that order must hold.
   */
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
   * Colours the root top_layout view, which gives the whole widget its background.
   */
  private static void setBackgroundColor(int color) { 
	    views.setInt(R.id.top_layout, "setBackgroundColor", color); 
  }
	
	/**
	 * Reads settings from the private myPrefs store into Global and the static fields; widgetmonth
	 * defaults to 0 and widgetaction to update when they were never stored.
	 */
	public static void getPref(Context context) {
	    SharedPreferences myPrefs;
	    myPrefs =  context.getSharedPreferences("myPrefs",Context.MODE_PRIVATE);
	    Global.language = myPrefs.getInt("language", Global.CHN); 
	    Global.country = myPrefs.getString("country", "HK"); 
	    colorWidget = myPrefs.getInt("colorwidget", Global.DEFAULT_COLOR_WIDGET);
	    colorWidgetText = myPrefs.getInt("colorwidgettext", Global.WIDGET_TEXT_WHITE);
	    yyyymm = myPrefs.getInt("widgetmonth", 0);
	    widgetAction = myPrefs.getInt("widgetaction", Global.WIDGETACTION_UPDATE);
	    // compatibility
	    int oldWidgetColor = myPrefs.getInt("widgetcolor", Global.WIDGET_BLACK);		
	    // widgetcolor defaults to Global.WIDGET_BLACK, so when the key is absent this branch still
	    // runs and replaces colorwidget and colorwidgettext with a black background and white
	    // text; only a stored value other than black or white keeps the newer settings.
	    if (oldWidgetColor == Global.WIDGET_BLACK) {
	    	colorWidget = Color.BLACK;
	    	colorWidgetText = Global.WIDGET_TEXT_WHITE;
	    }
	    else if (oldWidgetColor == Global.WIDGET_WHITE) {
	    	colorWidget = Color.WHITE;
	    	colorWidgetText = Global.WIDGET_TEXT_BLACK;
	    }
	}
	
	/**
	 * Stores the displayed month and resets the action to update; commit writes synchronously, so
	 * both values are saved before updateAppWidget goes on.
	 */
	public static void storePref(Context context) {
	    SharedPreferences myPrefs;
	    myPrefs =  context.getSharedPreferences("myPrefs",Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = myPrefs.edit();
	    editor.putInt("widgetaction", Global.WIDGETACTION_UPDATE);
	    editor.putInt("widgetmonth", yyyymm); 
	    editor.commit();
	}
	
}
