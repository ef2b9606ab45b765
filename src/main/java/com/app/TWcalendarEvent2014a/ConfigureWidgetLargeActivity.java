/*
 * Draws a large month-grid home-screen widget and schedules its next refresh. updateAppWidget
 * drives everything: it reads preferences into static fields, picks the month to show (today's
 * month, or a stored one after a scroll), chooses a 35- or 42-cell layout, and fills in the
 * month's geometry from fixed tables or the calendar. It then paints the grid in order: day
 * numbers, today, event days, then Sundays and holidays. Every step reads and writes the same
 * static fields (the RemoteViews, the month geometry, today and the event data), so the steps must
 * run in that order and each call overwrites what the last one left. It ends by pushing the views
 * to every instance of the large widget provider, wiring the arrow and grid taps, and setting a
 * one-shot alarm for the next redraw.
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
 * Configuration activity that shows no screen of its own: when started with a valid widget id it
 * redraws at once and returns that id. Nearly all members are static, so updateAppWidget runs
 * without an instance given any Context and IReportBack; implementing IReportBack lets the
 * activity pass itself as that target.
 */
public class ConfigureWidgetLargeActivity extends Activity implements IReportBack {

    /**
     * Log tag, taken from the class's simple name.
     */
    private static String tag = ConfigureWidgetLargeActivity.class.getSimpleName();
    /**
     * Read from the widgetaction preference by getPref; Global.WIDGETACTION_SCROLL makes
     * updateAppWidget show the stored month instead of the current one.
     */
    private static int widgetAction = 0; 
    /**
     * Id of the widget being configured, taken from the launching intent; it stays
     * INVALID_APPWIDGET_ID when the extra is absent.
     */
    private int mAppWidgetId    = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Displayed month packed as year*100+month, e.g. 201402 for February 2014; updateAppWidget
     * splits it with /100 and %100, and storePref saves it as widgetmonth.
     */
    private  static int    yyyymm    = 0;
    /**
     * Today's year and month, refreshed on each update; markToday and markEvent compare them with
     * mYear and mMonth to decide whether today is on screen.
     */
    private static int mCurYear = 0;
    private static int mCurMonth = 0;
    /**
     * Year and month the grid shows, which differ from today's after a scroll.
     */
    private static int mYear = 0;
    private static int mMonth = 0;
    /**
     * Rebuilt from the chosen layout on each update; every cell setter below writes into this
     * object, so it must exist before any of them run.
     */
    private static RemoteViews views = null;
    /**
     * Today's day of year and day of month, set by markToday; markEvent reads dayOfYear
     * afterwards, so markToday must run first.
     */
    private static int dayOfYear = 0;
    private static int dayOfMonth = 0;
    /**
     * These three fields describe the displayed month and map a day of year to its cell as day -
     * startDayOfYear + monthStartIndex; for February 2012 (3, 29, 32), day 40 lands in cell 11.
     */
    private static int monthStartIndex = 0; // the dayOfWeek of first day of month
    private static int daysOfMonth = 31; // no. of days of month
    private static int startDayOfYear = 1; // the first day of month (1 ~ 365)
    /**
     * Number of grid cells in the chosen layout: 35 for five week rows, 42 for six.
     */
    private static int tvSize; 
    /**
     * Days of the month, counted from 1, to paint red; HolidayList.initHolidayVector fills it for
     * mYear and mMonth.
     */
    private static Vector<Integer> vHoliday = new Vector<Integer>();
    private static Vector<EventItem> vEvents = null;
    /**
     * Created anew by markEvent on each update and read by getEventDates.
     */
    private static DataProvider dataProv = null;
    
    /**
     * Cell index highlighted as today, or -1 when none; unmarkToday resets it.
     */
    private static int todayViewIdx = -1;
    /**
     * Background color of the widget, and a Global.WIDGET_TEXT_* choice for the text; getPref
     * reads both.
     */
    private static int colorWidget = 0;
    private static int colorWidgetText = 0;
    /**
     * Days of year in the displayed month that carry at least one event, in the order first seen;
     * getEventDates fills it.
     */
    private static Vector<Integer> vEventDates = new Vector<Integer>();
    /**
     * Event color per day of year: an index into Global.eventColors, or the gray marker
     * Global.eventColor_dup when several events share the day.
     */
    private static HashMap<Integer, Integer> hEventColors = new HashMap<Integer, Integer>();

    /**
     * Only a valid widget id leads to the redraw and a RESULT_OK that carries the id. No content
     * view is set and the activity finishes at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // getInt returns INVALID_APPWIDGET_ID when the key is missing, so a missing id takes
            // the log branch below just like missing extras.
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            Log.d(tag, "invalid app widget id");
        } else {        
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            // The activity passes itself as the IReportBack target that markEvent hands to
            // DataProvider.
            updateAppWidget(this, appWidgetManager, this);
            
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            
            // The AppWidget host reads EXTRA_APPWIDGET_ID from an OK result to confirm the widget
            // placement.
            setResult(RESULT_OK, resultValue);
            finish();
        }
    }

    /**
     * Entry point for each redraw. The steps share static fields, so their order is fixed:
     * preferences, displayed month, layout and cell count, colors, month geometry, grid text, then
     * today, events and holidays painted over it, so later marks override earlier colors. The
     * result replaces the views of every large widget instance and schedules a one-shot refresh.
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, IReportBack target) 
    {
        Log.d(tag, "updateAppWidget called ");
        int widget_layout_id;
        // getPref must come first, because it supplies widgetAction, yyyymm and the colors used
        // below.
        getPref(context);
        mCurYear = Util.getYear();
        mCurMonth = Util.getMonth();
        // A scroll shows the month stored in yyyymm, e.g. 201412 gives year 2014 and month 12; any
        // other action resets to today's month. Both branches save, and storePref writes
        // WIDGETACTION_UPDATE, so a scroll holds only for this call unless the action is set to
        // scroll again.
        if(widgetAction == Global.WIDGETACTION_SCROLL){
            mYear = (yyyymm/100);
            mMonth = yyyymm%100;
            storePref(context);
        }else{
            mYear = mCurYear;
            mMonth = mCurMonth;
            yyyymm = (mYear*100)+mMonth;
            storePref(context);
        }
        // Global.language 0 picks the English layouts and any other value the default ones. Each
        // year lists the months that need six week rows (42 cells). Every year other than 2012 to
        // 2014 falls into the last branch, which asks the calendar.
        if(Global.language == Global.ENG){
            // For 2012 the six-row months need more than 35 cells: September starts at cell 6 with
            // 30 days (36 cells) and December at cell 6 with 31 days (37 cells).
            if(mYear == 2012){
                if((mMonth == 9) || (mMonth == 12)){
                    widget_layout_id = R.layout.month_widget_sep_dec_large_eng;
                }
                else{
                    widget_layout_id = R.layout.month_widget_large_eng;
                }
            }else if(mYear == 2013){
                if((mMonth == 3) || (mMonth == 6)){
                    widget_layout_id = R.layout.month_widget_sep_dec_large_eng;
                }
                else{
                    widget_layout_id = R.layout.month_widget_large_eng;
                }
            }else if(mYear == 2014){
                if((mMonth == 3)||(mMonth == 8)||(mMonth == 11)){
                    widget_layout_id = R.layout.month_widget_sep_dec_large_eng;
                }
                else{
                    widget_layout_id = R.layout.month_widget_large_eng;
                }
            }else{
                // Years without a table ask Util.hasSixRows; the same call picks tvSize below, so
                // the layout and the cell count agree.
                if(Util.hasSixRows(mYear, mMonth)){
                    widget_layout_id = R.layout.month_widget_sep_dec_large_eng;
                }
                else{
                    widget_layout_id = R.layout.month_widget_large_eng;
                }
            }
            
        }else{
            // Same month choices as the English branch, using the default layouts.
            if(mYear == 2012){ /// chi and default
                if((mMonth == 9) || (mMonth == 12)){
                    widget_layout_id = R.layout.month_widget_sep_dec_large;
                }
                else{
                    widget_layout_id = R.layout.month_widget_large;
                }
            }else if(mYear == 2013){
                if((mMonth == 3) || (mMonth == 6)){
                    widget_layout_id = R.layout.month_widget_sep_dec_large;
                }
                else{
                    widget_layout_id = R.layout.month_widget_large;
                }
            }else if(mYear == 2014){
                if((mMonth == 3)||(mMonth == 8)||(mMonth == 11)){
                    widget_layout_id = R.layout.month_widget_sep_dec_large;
                }
                else{
                    widget_layout_id = R.layout.month_widget_large;
                }
            }else{
                if(Util.hasSixRows(mYear, mMonth)){
                    widget_layout_id = R.layout.month_widget_sep_dec_large;
                }
                else{
                    widget_layout_id = R.layout.month_widget_large;
                }
            } 
        }
        // Fresh RemoteViews from the chosen layout; nothing carries over from the previous update,
        // so every cell is repainted below.
        views = new RemoteViews(context.getPackageName(), widget_layout_id);
        
        // The cell count follows the same month choice as the layout. Six rows are needed when
        // monthStartIndex + daysOfMonth exceeds 35; e.g. June 2013 starts at cell 6 with 30 days,
        // needing 36 cells.
        if(mYear == 2012){
            if((mMonth == 9) || (mMonth == 12)){ /// 42 square
                tvSize = 42;
            }
            else{
                tvSize = 35;
            }
        }else if(mYear == 2013){
            if((mMonth == 3) || (mMonth == 6)){
                tvSize = 42;
            }
            else{
                tvSize = 35;
            }
        }else if(mYear == 2014){
            if((mMonth == 3)||(mMonth == 8)||(mMonth == 11)){
                tvSize = 42;
            }
            else{
                tvSize = 35;
            }
        }else{
            if(Util.hasSixRows(mYear, mMonth)){
                tvSize = 42;
            }
            else{
                tvSize = 35;
            }
        }
        
        // Text and background colors are applied only when Util.osAbove21 is true; otherwise the
        // layout's own colors stay. tvSize must already be set, because setTextColor(int) checks
        // it.
        if(Util.osAbove21()){
            if(colorWidgetText == Global.WIDGET_TEXT_BLACK)
                setTextColorBlack();
            else 
                setTextColorWhite();
            setBackgroundColor(colorWidget);
        }
        // Years 2012 to 2014 take hard-coded tables. Every other year runs initMonthData2015,
        // which loads holidays for mYear and writes the 2015 values, and then all three month
        // values are replaced from Util.getMonthGrid.
        if(mYear == 2012)
            initMonthData2012();
        else if(mYear == 2013)
            initMonthData2013();
        else if(mYear == 2014)
            initMonthData2014();
        else {
            initMonthData2015();
            // The grid array is read as start cell, day count and first day of year, in that
            // order.
            int[] grid = Util.getMonthGrid(mYear, mMonth);
            monthStartIndex = grid[0];
            daysOfMonth = grid[1];
            startDayOfYear = grid[2];
        }
        
        // Paint order matters: setScreen writes every cell, then markToday, markEvent and
        // markHoliday recolor selected cells. Holiday red text therefore wins over the event and
        // today text colors, while the backgrounds from earlier steps remain.
        setScreen();
        markToday();
        markEvent(context, target);
        markHoliday();
        // The header label is built from yyyymm rather than mYear and mMonth; the two agree after
        // the branch at the top.
        views.setTextViewText(R.id.tvDate, Util.convYYYYMMtoMMMyyyy(yyyymm));

        // Tapping the grid opens the MonthView activity; FLAG_ACTIVITY_NEW_TASK is needed because
        // the start comes from a widget's PendingIntent, not from an activity.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName("com.app.TWcalendarEvent2014a", "com.app.TWcalendarEvent2014a.MonthView");
        intent.setComponent(cn);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        views.setOnClickPendingIntent(R.id.month_widget_layout, pendingIntent);
        // The arrows send broadcasts to the large widget provider; the two actions differ, so they
        // get separate PendingIntents.
        views.setOnClickPendingIntent(R.id.btnRight, getPendingSelfIntent(context,"HKCALENDARWIDGET_NEXT"));
        views.setOnClickPendingIntent(R.id.btnLeft, getPendingSelfIntent(context,"HKCALENDARWIDGET_PREV"));
        // Updating by ComponentName replaces the views of every instance of this provider, not
        // only mAppWidgetId.
        ComponentName thisWidget = new ComponentName(context, HKcalWidgetProviderLarge.class);
        appWidgetManager.updateAppWidget(thisWidget, views);
        
        // schedule the next widget refresh
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Calendar alarmCal;
        // At hour 23 the refresh goes to Util.getTomorrow, otherwise one hour (3600 s) ahead; e.g.
        // an update at 14:20 schedules 15:20.
        if (Util.getHour()==23)
            alarmCal = Util.getTomorrow();
        else
            alarmCal = Util.getTimeAfterInSecs(3600);
        Intent alarmIntent = new Intent(context, WidgetUpdateReceiverLarge.class);
        // Request code 1 and the same intent each time give an equal PendingIntent, so
        // AlarmManager replaces an earlier pending alarm rather than adding one. An RTC alarm does
        // not wake a sleeping device; it is delivered when the device next wakes.
        PendingIntent pi = PendingIntent.getBroadcast(context, 1, alarmIntent, PendingIntent.FLAG_ONE_SHOT);
        am.set(AlarmManager.RTC, alarmCal.getTimeInMillis(), pi);    
    }

     
    /**
     * Fixed geometry for each month of 2012. monthStartIndex is the cell of day 1 (cell 0 is the
     * Sunday column, per markHoliday), daysOfMonth is the month's length and startDayOfYear is the
     * day of year of the 1st. February has 29 days, so March starts at 61. A month outside 1 to 12
     * leaves the previous values.
     */
    public static void initMonthData2012()
    {
        // Holidays are loaded before the switch, so vHoliday is refreshed even when mMonth matches
        // no case.
        HolidayList.initHolidayVector(mYear, mMonth, vHoliday);
        switch (mMonth) {
        case 1:
            monthStartIndex = 0;
            daysOfMonth = 31;
            startDayOfYear = 1;
            break;
        case 2: // feb 2012
            monthStartIndex = 3;
            daysOfMonth = 29;
            startDayOfYear = 32;
            break;
        case 3:
            monthStartIndex = 4;
            daysOfMonth = 31;
            startDayOfYear = 61;
            break;
        case 4:
            monthStartIndex = 0;
            daysOfMonth = 30;
            startDayOfYear = 92;
            break;
        case 5:
            monthStartIndex = 2;
            daysOfMonth = 31;
            startDayOfYear = 122;
            break;
        case 6:
            monthStartIndex = 5;
            daysOfMonth = 30;
            startDayOfYear = 153;
            break;
        case 7:
            monthStartIndex = 0;
            daysOfMonth = 31;
            startDayOfYear = 183;
            break;
        case 8:
            monthStartIndex = 3;
            daysOfMonth = 31;
            startDayOfYear = 214;
            break;
        case 9: // Sep 2012
            monthStartIndex = 6;
            daysOfMonth = 30;
            startDayOfYear = 245;
            break;
        case 10:
            monthStartIndex = 1;
            daysOfMonth = 31;
            startDayOfYear = 275;
            break;
        case 11:
            monthStartIndex = 4;
            daysOfMonth = 30;
            startDayOfYear = 306;
            break;
        case 12:
            monthStartIndex = 6;
            daysOfMonth = 31;
            startDayOfYear = 336;
            break;
    }  
    }
    
    /**
     * Same kind of values for 2013; February has 28 days, so March starts at day 60 instead of 61.
     */
    public static void initMonthData2013()
    {
        HolidayList.initHolidayVector(mYear, mMonth, vHoliday);
        switch (mMonth) {
        case 1: // Jan 2013
            monthStartIndex = 2;
            daysOfMonth = 31;
            startDayOfYear = 1;
            break;
        case 2: 
            monthStartIndex = 5;
            daysOfMonth = 28;
            startDayOfYear = 32;
            break;
        case 3: // Mar 2013
            monthStartIndex = 5;
            daysOfMonth = 31;
            startDayOfYear = 60;
            break;
        case 4:
            monthStartIndex = 1;
            daysOfMonth = 30;
            startDayOfYear = 91;
            break;
        case 5:
            monthStartIndex = 3;
            daysOfMonth = 31;
            startDayOfYear = 121;
            break;
        case 6: // Jun 2013
            monthStartIndex = 6;
            daysOfMonth = 30;
            startDayOfYear = 152;
            break;
        case 7:
            monthStartIndex = 1;
            daysOfMonth = 31;
            startDayOfYear = 182;
            break;
        case 8:
            monthStartIndex = 4;
            daysOfMonth = 31;
            startDayOfYear = 213;
            break;
        case 9: // Sep 2013
            monthStartIndex = 0;
            daysOfMonth = 30;
            startDayOfYear = 244;
            break;
        case 10:
            monthStartIndex = 2;
            daysOfMonth = 31;
            startDayOfYear = 274;
            break;
        case 11:
            monthStartIndex = 5;
            daysOfMonth = 30;
            startDayOfYear = 305;
            break;
        case 12:
            monthStartIndex = 0;
            daysOfMonth = 31;
            startDayOfYear = 335;
            break;
    }
    }
    
    /**
     * Same kind of values for 2014. Its 42-cell months are March (6 + 31 = 37 cells), August (5 +
     * 31 = 36) and November (6 + 30 = 36).
     */
    public static void initMonthData2014()
    {
        HolidayList.initHolidayVector(mYear, mMonth, vHoliday);
        switch (mMonth) {
        case 1: // Jan 2014
            monthStartIndex = 3;
            daysOfMonth = 31;
            startDayOfYear = 1;
            break;
        case 2: 
            monthStartIndex = 6;
            daysOfMonth = 28;
            startDayOfYear = 32;
            break;
        case 3: // Mar 2014
            monthStartIndex = 6;
            daysOfMonth = 31;
            startDayOfYear = 60;
            break;
        case 4:
            monthStartIndex = 2;
            daysOfMonth = 30;
            startDayOfYear = 91;
            break;
        case 5:
            monthStartIndex = 4;
            daysOfMonth = 31;
            startDayOfYear = 121;
            break;
        case 6: // Jun 2014
            monthStartIndex = 0;
            daysOfMonth = 30;
            startDayOfYear = 152;
            break;
        case 7: // Jul 2014
            monthStartIndex = 2;
            daysOfMonth = 31;
            startDayOfYear = 182;
            break;
        case 8: // Aug 2014
            monthStartIndex = 5;
            daysOfMonth = 31;
            startDayOfYear = 213;
            break;
        case 9: // Sep 2014
            monthStartIndex = 1;
            daysOfMonth = 30;
            startDayOfYear = 244;
            break;
        case 10:
            monthStartIndex = 3;
            daysOfMonth = 31;
            startDayOfYear = 274;
            break;
        case 11:
            monthStartIndex = 6;
            daysOfMonth = 30;
            startDayOfYear = 305;
            break;
        case 12:
            monthStartIndex = 1;
            daysOfMonth = 31;
            startDayOfYear = 335;
            break;
    }
    }
    
    /**
     * updateAppWidget calls this for every year other than 2012 to 2014; holidays are loaded for
     * mYear, and any year but 2015 then takes its grid from the calendar.
     */
    public static void initMonthData2015()
    {
        HolidayList.initHolidayVector(mYear, mMonth, vHoliday);
        // Only 2015 keeps what this switch writes; for other years updateAppWidget overwrites all
        // three values right after the call, so just the holiday load above keeps its effect.
        switch (mMonth) {
        case 1: // Jan 2015
            monthStartIndex = 4;
            daysOfMonth = 31;
            startDayOfYear = 1;
            break;
        case 2: // Feb 2015
            monthStartIndex = 0;
            daysOfMonth = 28;
            startDayOfYear = 32;
            break;
        case 3: // Mar 2015
            monthStartIndex = 0;
            daysOfMonth = 31;
            startDayOfYear = 60;
            break;
        case 4:
            monthStartIndex = 3;
            daysOfMonth = 30;
            startDayOfYear = 91;
            break;
        case 5:
            monthStartIndex = 5;
            daysOfMonth = 31;
            startDayOfYear = 121;
            break;
        case 6: // Jun 2015
            monthStartIndex = 1;
            daysOfMonth = 30;
            startDayOfYear = 152;
            break;
        case 7: // Jul 2015
            monthStartIndex = 3;
            daysOfMonth = 31;
            startDayOfYear = 182;
            break;
        case 8: // Aug 2015
            monthStartIndex = 6;
            daysOfMonth = 31;
            startDayOfYear = 213;
            break;
        case 9: // Sep 2015
            monthStartIndex = 2;
            daysOfMonth = 30;
            startDayOfYear = 244;
            break;
        case 10:
            monthStartIndex = 4;
            daysOfMonth = 31;
            startDayOfYear = 274;
            break;
        case 11:
            monthStartIndex = 0;
            daysOfMonth = 30;
            startDayOfYear = 305;
            break;
        case 12:
            monthStartIndex = 2;
            daysOfMonth = 31;
            startDayOfYear = 335;
            break;
    }
    }
    
    /**
     * Same daysOfMonth and startDayOfYear tables as initMonthData20xx, without monthStartIndex or
     * holidays. A year other than 2012 to 2015 takes the calendar's values.
     */
    private static void initMonthData()
    {
        // getEventDates calls this once per event to restore daysOfMonth and startDayOfYear for
        // mYear and mMonth before it clamps the span.
        if(mYear == 2012){
            switch (mMonth) {
            case 1:
                daysOfMonth = 31;
                startDayOfYear = 1;
                break;
            case 2: // feb 2012
                daysOfMonth = 29;
                startDayOfYear = 32;
                break;
            case 3:
                daysOfMonth = 31;
                startDayOfYear = 61;
                break;
            case 4:
                daysOfMonth = 30;
                startDayOfYear = 92;
                break;
            case 5:
                daysOfMonth = 31;
                startDayOfYear = 122;
                break;
            case 6:
                daysOfMonth = 30;
                startDayOfYear = 153;
                break;
            case 7:
                daysOfMonth = 31;
                startDayOfYear = 183;
                break;
            case 8:
                daysOfMonth = 31;
                startDayOfYear = 214;
                break;
            case 9: // Sep 2012
                daysOfMonth = 30;
                startDayOfYear = 245;
                break;
            case 10:
                daysOfMonth = 31;
                startDayOfYear = 275;
                break;
            case 11:
                daysOfMonth = 30;
                startDayOfYear = 306;
                break;
            case 12:
                daysOfMonth = 31;
                startDayOfYear = 336;
                break;
        }
        }else if(mYear == 2013){
            switch (mMonth) {
            case 1: // Jan 2013
                daysOfMonth = 31;
                startDayOfYear = 1;
                break;
            case 2: // feb 2013
                daysOfMonth = 28;
                startDayOfYear = 32;
                break;
            case 3: // Mar 2013
                daysOfMonth = 31;
                startDayOfYear = 60;
                break;
            case 4:
                daysOfMonth = 30;
                startDayOfYear = 91;
                break;
            case 5:
                daysOfMonth = 31;
                startDayOfYear = 121;
                break;
            case 6:
                daysOfMonth = 30;
                startDayOfYear = 152;
                break;
            case 7:
                daysOfMonth = 31;
                startDayOfYear =  182;
                break;
            case 8:
                daysOfMonth = 31;
                startDayOfYear = 213;
                break;
            case 9: // Sep 2013
                daysOfMonth = 30;
                startDayOfYear = 244;
                break;
            case 10:
                daysOfMonth = 31;
                startDayOfYear = 274;
                break;
            case 11:
                daysOfMonth = 30;
                startDayOfYear = 305;
                break;
            case 12:
                daysOfMonth = 31;
                startDayOfYear = 335;
                break;
        }
        }else if(mYear == 2014){
            switch (mMonth) {
            case 1: // Jan 2014
                daysOfMonth = 31;
                startDayOfYear = 1;
                break;
            case 2: // feb 2014
                daysOfMonth = 28;
                startDayOfYear = 32;
                break;
            case 3: // Mar 2014
                daysOfMonth = 31;
                startDayOfYear = 60;
                break;
            case 4:
                daysOfMonth = 30;
                startDayOfYear = 91;
                break;
            case 5:
                daysOfMonth = 31;
                startDayOfYear = 121;
                break;
            case 6:
                daysOfMonth = 30;
                startDayOfYear = 152;
                break;
            case 7:
                daysOfMonth = 31;
                startDayOfYear =  182;
                break;
            case 8:
                daysOfMonth = 31;
                startDayOfYear = 213;
                break;
            case 9: // Sep 2014
                daysOfMonth = 30;
                startDayOfYear = 244;
                break;
            case 10:
                daysOfMonth = 31;
                startDayOfYear = 274;
                break;
            case 11:
                daysOfMonth = 30;
                startDayOfYear = 305;
                break;
            case 12:
                daysOfMonth = 31;
                startDayOfYear = 335;
                break;
        }
        }else{
            // Reached by 2015 and by every year outside 2012 to 2014. These common-year values
            // stand only for 2015, because the check after the tables replaces them for the other
            // years.
            switch (mMonth) {
            case 1:
                daysOfMonth = 31;
                startDayOfYear = 1;
                break;
            case 2:
                daysOfMonth = 28;
                startDayOfYear = 32;
                break;
            case 3:
                daysOfMonth = 31;
                startDayOfYear = 60;
                break;
            case 4:
                daysOfMonth = 30;
                startDayOfYear = 91;
                break;
            case 5:
                daysOfMonth = 31;
                startDayOfYear = 121;
                break;
            case 6:
                daysOfMonth = 30;
                startDayOfYear = 152;
                break;
            case 7:
                daysOfMonth = 31;
                startDayOfYear =  182;
                break;
            case 8:
                daysOfMonth = 31;
                startDayOfYear = 213;
                break;
            case 9:
                daysOfMonth = 30;
                startDayOfYear = 244;
                break;
            case 10:
                daysOfMonth = 31;
                startDayOfYear = 274;
                break;
            case 11:
                daysOfMonth = 30;
                startDayOfYear = 305;
                break;
            case 12:
                daysOfMonth = 31;
                startDayOfYear = 335;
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
     * Writes day numbers into the cells in three runs: blanks before day 1, the days, then blanks
     * up to tvSize. For February 2012 (start 3, 29 days, 35 cells), cells 0 to 2 are blank, 3 to
     * 31 hold 1 to 29, and 32 to 34 are blank. It needs monthStartIndex, daysOfMonth and tvSize
     * set, and it must run before the mark methods, which only recolor cells it has written.
     */
    public static void setScreen() {
        int i = 0;
        int day = 0;
        String sDay = "";
        int colorBg = 0;
        int colorFg = 0;
        // Day text is black only for the black-text setting on Android 5+, and white in every
        // other case. Blank cells always take colorWidget as their text color.
        if((colorWidgetText == Global.WIDGET_TEXT_BLACK) && Util.osAbove21()){ /// for Android 5.x
            colorBg = colorWidget;
            colorFg = Color.BLACK;
        }
        else{
            colorBg = colorWidget;
            colorFg = Color.WHITE;
        }
       
       // Cells before day 1 get blank text in the background color so they look empty, on a
       // transparent cell background.
       for (i = 0; i < monthStartIndex; i++) {
            setViewText(i, "  ");
            setTextColor(i, colorBg);
            if(Util.osAbove21()){
                setViewBackground(i, Color.TRANSPARENT); /// for Android 5.x
            }
        }

        // Day d sits in cell monthStartIndex + d - 1.
        for (i = monthStartIndex; i < (monthStartIndex + daysOfMonth); i++) {
            day = (i - monthStartIndex + 1);
            // Single digits get a leading space so every day is two characters; e.g. 5 becomes "
            // 5".
            if (day > 9)
                sDay = String.valueOf(day);
            else
                sDay = " " + String.valueOf(day);
            setViewText(i, sDay);
            setTextColor(i, colorFg);
            if(Util.osAbove21()){
                setViewBackground(i, Color.TRANSPARENT); /// for Android 5.x
            }
        }
        // Clears the cells from the one after the last day up to tvSize - 1; e.g. 37 to 41 for
        // December 2012, whose days end at cell 36.
        for (i = monthStartIndex + daysOfMonth; i < tvSize; i++) {
            setViewText(i, "  ");
            setTextColor(i, colorBg);
            if(Util.osAbove21()){
                setViewBackground(i, Color.TRANSPARENT); /// for Android 5.x
            }
        }
    
    }
    
    /**
     * Highlights today's cell when the displayed month is the current one. With February 2012 on
     * screen, day of year 40 maps to cell 40 - 32 + 3 = 11. Android 5+ gets black text on yellow,
     * older versions only yellow text. Outside the current month, todayViewIdx is left as it was.
     */
    public static void markToday()
    {
        dayOfYear = Util.getDayOfYear(); // 1 to 365
        dayOfMonth = Util.getDayOfMonth(); // 1 to 31
        if ((mYear == mCurYear) && (mMonth == mCurMonth)) {
            if ((dayOfYear >= startDayOfYear) && (dayOfYear < (startDayOfYear + daysOfMonth))) {
                todayViewIdx = (dayOfYear - startDayOfYear + monthStartIndex);
                if(Util.osAbove21()){
                    setTextColor(todayViewIdx, Color.BLACK); /// for Android 5.x
                    setViewBackground(todayViewIdx, Color.YELLOW); /// for Android 5.x
                }
                else
                    setTextColor(todayViewIdx, Color.YELLOW); /// for Andoid 4.x
            }
        }
    } 
    
    /**
     * Builds a fresh DataProvider, gathers the event days, then colors each day's cell. Text turns
     * black on every event day. The background comes from Global.eventColors by index, or is
     * Global.eventColor_dup for shared days; an index at or past the end of Global.eventColors
     * changes only the text color.
     */
    private static void markEvent(Context context, IReportBack target){
        dataProv =  new DataProvider(context, target);
        getEventDates();
        int eventDate = 0;
        int eventColor = 0;
        int viewIdx = 0;
        for(int i=0; i< vEventDates.size(); i++){
            eventDate = vEventDates.get(i);
            // The unboxing relies on hEventColors having a key for each day in vEventDates.
            eventColor = hEventColors.get(eventDate);
            // getEventDates already clamps the days into the month, so this check passes for each
            // listed day.
            if ((eventDate >= startDayOfYear) && (eventDate < (startDayOfYear + daysOfMonth))) {
                viewIdx = (eventDate - startDayOfYear + monthStartIndex);
                // Today's cell keeps its black-on-yellow highlight even when it has events. Days
                // here are already inside the displayed month, so a match with today's dayOfYear
                // in the current year means today is on screen.
                if((eventDate == dayOfYear) && (mCurYear == mYear)){
                    setTextColor(viewIdx, Color.BLACK); /// for Android 5.x
                    setViewBackground(viewIdx, Color.YELLOW); /// for Android 5.x                 
                }else{
                    setTextColor(viewIdx, Color.BLACK); 
                    // Global.eventColor_dup serves both as the marker stored in hEventColors and
                    // as the background color painted.
                    if(eventColor == Global.eventColor_dup){ /// for multiple event
                        setViewBackground(viewIdx, Global.eventColor_dup); /// for Android 5.x
                    }else if(eventColor < Global.eventColors.length){
                        setViewBackground(viewIdx, Global.eventColors[eventColor]);
                    }
                }
            }
            
        }
    }
    
    /**
     * Fills vEventDates and hEventColors with the displayed month's event days. It relies on
     * dataProv, which markEvent assigns just before the call. Each event's start and end are
     * turned into days of year and cut to the displayed year and month, and every day between them
     * is recorded.
     */
    public static void getEventDates(){
        vEventDates.clear();
        hEventColors.clear();
        Vector<EventItem> vEv = dataProv.getEventByMonthMarkCal(mYear,mMonth);
        for(int i=0; i< vEv.size(); i++){
            // Each event supplies its start, its end and a color index into Global.eventColors.
            int evDate = vEv.get(i).eventDate;
            int evDateEnd = vEv.get(i).eventToDate;
            int evColor = vEv.get(i).eventColor;
            int doy = Util.convYYYYMMDDToDayOfYear(evDate); // 1 ~ 365
            int doyEnd = Util.convYYYYMMDDToDayOfYear(evDateEnd);
            // The dates are read as yyyymmdd integers, so dividing by 10000 drops the month and
            // day and leaves the year.
            int yearStart = evDate / 10000 ;
            int yearEnd = evDateEnd / 10000 ;
            // A span crossing a year boundary is first cut to the displayed year. A start in an
            // earlier year becomes day 1, and an end in a later year becomes the last day (366
            // when mYear is a leap year such as 2012 or 2016). The clamp below then cuts the span to the displayed month,
            // so an event from Dec 30 to Jan 2, shown in January, marks days 1 and 2. A span
            // wholly outside the month makes the loop run zero times.
            if(yearStart < mYear)
                doy = 1;
            if(yearEnd > mYear){
                if(mYear % 4 == 0)
                    doyEnd = 366;
                else
                    doyEnd = 365;
            }
            // Restores the month bounds for mYear and mMonth before clamping; the two checks below
            // depend on them.
            initMonthData();    
            if(doy < startDayOfYear)
                doy = startDayOfYear;
            // For February 2013 (first day 32, 28 days), an event from day 25 to day 34 becomes 32
            // to 34, which are cells 5 to 7 with monthStartIndex 5.
            if(doyEnd >= (startDayOfYear + daysOfMonth))
                doyEnd = (startDayOfYear + daysOfMonth - 1);
            // A day seen for the first time keeps that event's color. Any later event on the same
            // day replaces the color with the gray marker Global.eventColor_dup. vEventDates and
            // hEventColors are filled together, so they always hold the same set of days.
            for(int k=doy; k<= doyEnd; k++){
                if(!vEventDates.contains(k)){ /// new add
                    vEventDates.add(k);
                    hEventColors.put(k, evColor);
                }else{ /// multiple events on the same day -> gray
                    // Once a second event shares a day, the first event's color index for that day
                    // is gone.
                    hEventColors.put(k, Global.eventColor_dup);
                }
            }
            
        }
 
    }

    /**
     * Undoes markToday: white text and, on Android 5+, a transparent background. It then sets
     * todayViewIdx to -1, so a second call does nothing. It uses white whatever the text color
     * setting is.
     */
    public static void unmarkToday()
    {
        if(todayViewIdx >= 0){
            if(Util.osAbove21()){
                setTextColor(todayViewIdx, Color.WHITE); /// for Android 5.x
                setViewBackground(todayViewIdx, Color.TRANSPARENT); /// for Android 5.x
            }
            else
                setTextColor(todayViewIdx, Color.WHITE); /// for Andoid 4.x
            todayViewIdx = -1;
        }
        
    } 
    
    /**
     * Paints the Sunday cells and the holidays red, then a few fixed cells green in some months.
     * It runs last in updateAppWidget, so its text colors override those set by markToday and
     * markEvent, while their backgrounds stay.
     */
    public static void markHoliday()
    {
        // Cell 0 holds a day only when the month starts on Sunday; otherwise it is a blank leading
        // cell whose text color must stay as setScreen left it.
        if (monthStartIndex == 0)
        	setTextColor(0, Color.RED); // Sunday
        setTextColor(7, Color.RED); // Sunday
        setTextColor(14, Color.RED); // Sunday
        setTextColor(21, Color.RED); // Sunday
        setTextColor(28, Color.RED); // Sunday
        // Cell 35 exists only in the 42-cell layout.
        if(tvSize > 35)
            setTextColor(35, Color.RED); // Sunday

        // vHoliday holds days of the month, so day d goes to cell monthStartIndex + d - 1; e.g.
        // day 1 of January 2013 (start 2) is cell 2.
        for (int i = 0; i < vHoliday.size(); i++) {
            int holiday = vHoliday.get(i);
            setTextColor(monthStartIndex + holiday - 1, Color.RED);
        }

        // These green marks use fixed cell indexes, not days: cell c shows day c - monthStartIndex
        // + 1, so cell 14 in May 2014 (start 4) is day 11.
        if (mYear == 2014){
            if (mMonth == 5){
                setTextColor(14, Global.COLOR_GREEN);
           } else if (mMonth == 6){
                setTextColor(14, Global.COLOR_GREEN);
            } else if (mMonth == 8){
                setTextColor(12, Global.COLOR_GREEN);
            }
        }else if (mYear == 2015){
            if (mMonth == 5){
                setTextColor(14, Global.COLOR_GREEN);
            } else if (mMonth == 6){
                setTextColor(21, Global.COLOR_GREEN);
            } else if (mMonth == 8){
                setTextColor(13, Global.COLOR_GREEN);
            }
        }
        else if (mYear == 2013){
            if (mMonth == 5){
                setTextColor(14, Global.COLOR_GREEN);
            } else if (mMonth == 6){
                setTextColor(21, Global.COLOR_GREEN);
            } else if (mMonth == 8){
                setTextColor(11, Global.COLOR_GREEN);
            }
        }

    }   
    
    
    /**
     * Maps grid index 0 to 41 onto monthView1 to monthView42 and sets that cell's text. Any other
     * index matches no case and is ignored, so nothing is written past the grid.
     */
    public static void setViewText(int idx, String day) {
        switch (idx) {
            case 0:
                views.setTextViewText(R.id.monthView1, day);
                break;
            case 1:
                views.setTextViewText(R.id.monthView2, day);
                break;
            case 2:
                views.setTextViewText(R.id.monthView3, day);
                break;
            case 3:
                views.setTextViewText(R.id.monthView4, day);
                break;
            case 4:
                views.setTextViewText(R.id.monthView5, day);
                break;
            case 5:
                views.setTextViewText(R.id.monthView6, day);
                break;
            case 6:
                views.setTextViewText(R.id.monthView7, day);
                break;
            case 7:
                views.setTextViewText(R.id.monthView8, day);
                break;
            case 8:
                views.setTextViewText(R.id.monthView9, day);
                break;
            case 9:
                views.setTextViewText(R.id.monthView10, day);
                break;
            case 10:
                views.setTextViewText(R.id.monthView11, day);
                break;
            case 11:
                views.setTextViewText(R.id.monthView12, day);
                break;
            case 12:
                views.setTextViewText(R.id.monthView13, day);
                break;
            case 13:
                views.setTextViewText(R.id.monthView14, day);
                break;
            case 14:
                views.setTextViewText(R.id.monthView15, day);
                break;
            case 15:
                views.setTextViewText(R.id.monthView16, day);
                break;
            case 16:
                views.setTextViewText(R.id.monthView17, day);
                break;
            case 17:
                views.setTextViewText(R.id.monthView18, day);
                break;
            case 18:
                views.setTextViewText(R.id.monthView19, day);
                break;
            case 19:
                views.setTextViewText(R.id.monthView20, day);
                break;
            case 20:
                views.setTextViewText(R.id.monthView21, day);
                break;
            case 21:
                views.setTextViewText(R.id.monthView22, day);
                break;
            case 22:
                views.setTextViewText(R.id.monthView23, day);
                break;
            case 23:
                views.setTextViewText(R.id.monthView24, day);
                break;
            case 24:
                views.setTextViewText(R.id.monthView25, day);
                break;
            case 25:
                views.setTextViewText(R.id.monthView26, day);
                break;
            case 26:
                views.setTextViewText(R.id.monthView27, day);
                break;
            case 27:
                views.setTextViewText(R.id.monthView28, day);
                break;
            case 28:
                views.setTextViewText(R.id.monthView29, day);
                break;
            case 29:
                views.setTextViewText(R.id.monthView30, day);
                break;
            case 30:
                views.setTextViewText(R.id.monthView31, day);
                break;
            case 31:
                views.setTextViewText(R.id.monthView32, day);
                break;
            case 32:
                views.setTextViewText(R.id.monthView33, day);
                break;
            case 33:
                views.setTextViewText(R.id.monthView34, day);
                break;
            case 34:
                views.setTextViewText(R.id.monthView35, day);
                break;
            case 35:
                views.setTextViewText(R.id.monthView36, day);
                break;
            case 36:
                views.setTextViewText(R.id.monthView37, day);
                break;
            case 37:
                views.setTextViewText(R.id.monthView38, day);
                break;
            case 38:
                views.setTextViewText(R.id.monthView39, day);
                break;
            case 39:
                views.setTextViewText(R.id.monthView40, day);
                break;
            case 40:
                views.setTextViewText(R.id.monthView41, day);
                break;
            case 41:
                views.setTextViewText(R.id.monthView42, day);
                break;
        }
    }

    /**
     * Same index mapping as setViewText, setting one cell's text color; indexes outside 0 to 41
     * are ignored.
     */
    public static void setTextColor(int idx, int textColor) {

        switch (idx) {
            case 0:
                views.setTextColor(R.id.monthView1, textColor);
                break;
            case 1:
                views.setTextColor(R.id.monthView2, textColor);
                break;
            case 2:
                views.setTextColor(R.id.monthView3, textColor);
                break;
            case 3:
                views.setTextColor(R.id.monthView4, textColor);
                break;
            case 4:
                views.setTextColor(R.id.monthView5, textColor);
                break;
            case 5:
                views.setTextColor(R.id.monthView6, textColor);
                break;
            case 6:
                views.setTextColor(R.id.monthView7, textColor);
                break;
            case 7:
                views.setTextColor(R.id.monthView8, textColor);
                break;
            
            case 8:
                views.setTextColor(R.id.monthView9, textColor);
                break;
            case 9:
                views.setTextColor(R.id.monthView10, textColor);
                break;
            case 10:
                views.setTextColor(R.id.monthView11, textColor);
                break;
            case 11:
                views.setTextColor(R.id.monthView12, textColor);
                break;
            case 12:
                views.setTextColor(R.id.monthView13, textColor);
                break;
            case 13:
                views.setTextColor(R.id.monthView14, textColor);
                break;
            
            case 14:
                views.setTextColor(R.id.monthView15, textColor);
                break;
            case 15:
                views.setTextColor(R.id.monthView16, textColor);
                break;
            case 16:
                views.setTextColor(R.id.monthView17, textColor);
                break;
            case 17:
                views.setTextColor(R.id.monthView18, textColor);
                break;
            case 18:
                views.setTextColor(R.id.monthView19, textColor);
                break;
            case 19:
                views.setTextColor(R.id.monthView20, textColor);
                break;
            
            case 20:
                views.setTextColor(R.id.monthView21, textColor);
                break;
            case 21:
                views.setTextColor(R.id.monthView22, textColor);
                break;
            case 22:
                views.setTextColor(R.id.monthView23, textColor);
                break;
            case 23:
                views.setTextColor(R.id.monthView24, textColor);
                break;
            case 24:
                views.setTextColor(R.id.monthView25, textColor);
                break;
            case 25:
                views.setTextColor(R.id.monthView26, textColor);
                break;
            
            case 26:
                views.setTextColor(R.id.monthView27, textColor);
                break;
            case 27:
                views.setTextColor(R.id.monthView28, textColor);
                break;
            case 28:
                views.setTextColor(R.id.monthView29, textColor);
                break;
            case 29:
                views.setTextColor(R.id.monthView30, textColor);
                break;
            case 30:
                views.setTextColor(R.id.monthView31, textColor);
                break;
            case 31:
                views.setTextColor(R.id.monthView32, textColor);
                break;
            
            case 32:
                views.setTextColor(R.id.monthView33, textColor);
                break;
            case 33:
                views.setTextColor(R.id.monthView34, textColor);
                break;
            case 34:
                views.setTextColor(R.id.monthView35, textColor);
                break;
            case 35:
                views.setTextColor(R.id.monthView36, textColor);
                break;
            case 36:
                views.setTextColor(R.id.monthView37, textColor);
                break;
            case 37:
                views.setTextColor(R.id.monthView38, textColor);
                break;
                
            case 38:
                views.setTextColor(R.id.monthView39, textColor);
                break;
            case 39:
                views.setTextColor(R.id.monthView40, textColor);
                break;
            case 40:
                views.setTextColor(R.id.monthView41, textColor);
                break;
            case 41:
                views.setTextColor(R.id.monthView42, textColor);
                break;
            
        }
    }

    
    /**
     * Sets one cell's background color by having RemoteViews call setBackgroundColor on the view
     * through setInt. It uses the same index mapping, and indexes outside 0 to 41 are ignored.
     */
    private static void setViewBackground(int idx, int bgColor) {
        switch (idx) { /// for Android 5.x
            case 0:
                views.setInt(R.id.monthView1, "setBackgroundColor", bgColor);
                break;    
            case 1:
                views.setInt(R.id.monthView2, "setBackgroundColor", bgColor);
                break;
            case 2:
                views.setInt(R.id.monthView3, "setBackgroundColor", bgColor);
                break;
            case 3:
                views.setInt(R.id.monthView4, "setBackgroundColor", bgColor);
                break;
            case 4:
                views.setInt(R.id.monthView5, "setBackgroundColor", bgColor);
                break;
            case 5:
                views.setInt(R.id.monthView6, "setBackgroundColor", bgColor);
                break;
            case 6:
                views.setInt(R.id.monthView7, "setBackgroundColor", bgColor);
                break;
            case 7:
                views.setInt(R.id.monthView8, "setBackgroundColor", bgColor);
                break;
            case 8:
                views.setInt(R.id.monthView9, "setBackgroundColor", bgColor);
                break;    
            case 9:
                views.setInt(R.id.monthView10, "setBackgroundColor", bgColor);
                break;
            case 10:
                views.setInt(R.id.monthView11, "setBackgroundColor", bgColor);
                break;
            case 11:
                views.setInt(R.id.monthView12, "setBackgroundColor", bgColor);
                break;
            case 12:
                views.setInt(R.id.monthView13, "setBackgroundColor", bgColor);
                break;
            case 13:
                views.setInt(R.id.monthView14, "setBackgroundColor", bgColor);
                break;
            case 14:
                views.setInt(R.id.monthView15, "setBackgroundColor", bgColor);
                break;
            case 15:
                views.setInt(R.id.monthView16, "setBackgroundColor", bgColor);
                break;
            case 16:
                views.setInt(R.id.monthView17, "setBackgroundColor", bgColor);
                break;    
            case 17:
                views.setInt(R.id.monthView18, "setBackgroundColor", bgColor);
                break;
            case 18:
                views.setInt(R.id.monthView19, "setBackgroundColor", bgColor);
                break;
            case 19:
                views.setInt(R.id.monthView20, "setBackgroundColor", bgColor);
                break;
            case 20:
                views.setInt(R.id.monthView21, "setBackgroundColor", bgColor);
                break;
            case 21:
                views.setInt(R.id.monthView22, "setBackgroundColor", bgColor);
                break;
            case 22:
                views.setInt(R.id.monthView23, "setBackgroundColor", bgColor);
                break;
            case 23:
                views.setInt(R.id.monthView24, "setBackgroundColor", bgColor);
                break;
            case 24:
                views.setInt(R.id.monthView25, "setBackgroundColor", bgColor);
                break;    
            case 25:
                views.setInt(R.id.monthView26, "setBackgroundColor", bgColor);
                break;
            case 26:
                views.setInt(R.id.monthView27, "setBackgroundColor", bgColor);
                break;
            case 27:
                views.setInt(R.id.monthView28, "setBackgroundColor", bgColor);
                break;
            case 28:
                views.setInt(R.id.monthView29, "setBackgroundColor", bgColor);
                break;
            case 29:
                views.setInt(R.id.monthView30, "setBackgroundColor", bgColor);
                break;
            case 30:
                views.setInt(R.id.monthView31, "setBackgroundColor", bgColor);
                break;
            case 31:
                views.setInt(R.id.monthView32, "setBackgroundColor", bgColor);
                break;
            case 32:
                views.setInt(R.id.monthView33, "setBackgroundColor", bgColor);
                break;    
            case 33:
                views.setInt(R.id.monthView34, "setBackgroundColor", bgColor);
                break;
            case 34:
                views.setInt(R.id.monthView35, "setBackgroundColor", bgColor);
                break;
            case 35:
                views.setInt(R.id.monthView36, "setBackgroundColor", bgColor);
                break;
            case 36:
                views.setInt(R.id.monthView37, "setBackgroundColor", bgColor);
                break;
            case 37:
                views.setInt(R.id.monthView38, "setBackgroundColor", bgColor);
                break;
            case 38:
                views.setInt(R.id.monthView39, "setBackgroundColor", bgColor);
                break;
            case 39:
                views.setInt(R.id.monthView40, "setBackgroundColor", bgColor);
                break;
            case 40:
                views.setInt(R.id.monthView41, "setBackgroundColor", bgColor);
                break;
            case 41:
                views.setInt(R.id.monthView42, "setBackgroundColor", bgColor);
                break;
        }
    }
    
    /**
     * Like setViewBackground, but passes a drawable resource id to setBackgroundResource instead
     * of a color.
     */
    private static void setViewBackgroundResource(int idx, int bgRsc) {
        switch (idx) { /// for Android 5.x
            case 0:
                views.setInt(R.id.monthView1, "setBackgroundResource", bgRsc);
                break;    
            case 1:
                views.setInt(R.id.monthView2, "setBackgroundResource", bgRsc);
                break;
            case 2:
                views.setInt(R.id.monthView3, "setBackgroundResource", bgRsc);
                break;
            case 3:
                views.setInt(R.id.monthView4, "setBackgroundResource", bgRsc);
                break;
            case 4:
                views.setInt(R.id.monthView5, "setBackgroundResource", bgRsc);
                break;
            case 5:
                views.setInt(R.id.monthView6, "setBackgroundResource", bgRsc);
                break;
            case 6:
                views.setInt(R.id.monthView7, "setBackgroundResource", bgRsc);
                break;
            case 7:
                views.setInt(R.id.monthView8, "setBackgroundResource", bgRsc);
                break;
            case 8:
                views.setInt(R.id.monthView9, "setBackgroundResource", bgRsc);
                break;    
            case 9:
                views.setInt(R.id.monthView10, "setBackgroundResource", bgRsc);
                break;
            case 10:
                views.setInt(R.id.monthView11, "setBackgroundResource", bgRsc);
                break;
            case 11:
                views.setInt(R.id.monthView12, "setBackgroundResource", bgRsc);
                break;
            case 12:
                views.setInt(R.id.monthView13, "setBackgroundResource", bgRsc);
                break;
            case 13:
                views.setInt(R.id.monthView14, "setBackgroundResource", bgRsc);
                break;
            case 14:
                views.setInt(R.id.monthView15, "setBackgroundResource", bgRsc);
                break;
            case 15:
                views.setInt(R.id.monthView16, "setBackgroundResource", bgRsc);
                break;
            case 16:
                views.setInt(R.id.monthView17, "setBackgroundResource", bgRsc);
                break;    
            case 17:
                views.setInt(R.id.monthView18, "setBackgroundResource", bgRsc);
                break;
            case 18:
                views.setInt(R.id.monthView19, "setBackgroundResource", bgRsc);
                break;
            case 19:
                views.setInt(R.id.monthView20, "setBackgroundResource", bgRsc);
                break;
            case 20:
                views.setInt(R.id.monthView21, "setBackgroundResource", bgRsc);
                break;
            case 21:
                views.setInt(R.id.monthView22, "setBackgroundResource", bgRsc);
                break;
            case 22:
                views.setInt(R.id.monthView23, "setBackgroundResource", bgRsc);
                break;
            case 23:
                views.setInt(R.id.monthView24, "setBackgroundResource", bgRsc);
                break;
            case 24:
                views.setInt(R.id.monthView25, "setBackgroundResource", bgRsc);
                break;    
            case 25:
                views.setInt(R.id.monthView26, "setBackgroundResource", bgRsc);
                break;
            case 26:
                views.setInt(R.id.monthView27, "setBackgroundResource", bgRsc);
                break;
            case 27:
                views.setInt(R.id.monthView28, "setBackgroundResource", bgRsc);
                break;
            case 28:
                views.setInt(R.id.monthView29, "setBackgroundResource", bgRsc);
                break;
            case 29:
                views.setInt(R.id.monthView30, "setBackgroundResource", bgRsc);
                break;
            case 30:
                views.setInt(R.id.monthView31, "setBackgroundResource", bgRsc);
                break;
            case 31:
                views.setInt(R.id.monthView32, "setBackgroundResource", bgRsc);
                break;
            case 32:
                views.setInt(R.id.monthView33, "setBackgroundResource", bgRsc);
                break;    
            case 33:
                views.setInt(R.id.monthView34, "setBackgroundResource", bgRsc);
                break;
            case 34:
                views.setInt(R.id.monthView35, "setBackgroundResource", bgRsc);
                break;
            case 35:
                views.setInt(R.id.monthView36, "setBackgroundResource", bgRsc);
                break;
            case 36:
                views.setInt(R.id.monthView37, "setBackgroundResource", bgRsc);
                break;
            case 37:
                views.setInt(R.id.monthView38, "setBackgroundResource", bgRsc);
                break;
            case 38:
                views.setInt(R.id.monthView39, "setBackgroundResource", bgRsc);
                break;
            case 39:
                views.setInt(R.id.monthView40, "setBackgroundResource", bgRsc);
                break;
            case 40:
                views.setInt(R.id.monthView41, "setBackgroundResource", bgRsc);
                break;
            case 41:
                views.setInt(R.id.monthView42, "setBackgroundResource", bgRsc);
                break;
        }
    }
    
    /**
     * Dark-on-light styling: black arrow images, a black month label, and black text on the
     * weekday labels and cells.
     */
    private static void setTextColorBlack()
    {
        views.setInt(R.id.btnLeft, "setImageResource", R.drawable.arrow_left_black);
        views.setInt(R.id.btnRight, "setImageResource", R.drawable.arrow_right_black);        
        views.setTextColor(R.id.tvDate,  Color.BLACK);      
        setTextColor(Color.BLACK);
        
    }

    /**
     * Light-on-dark counterpart of setTextColorBlack, with white arrows and white text.
     */
    private static void setTextColorWhite()
    {
        views.setInt(R.id.btnLeft, "setImageResource", R.drawable.arrow_left_white);
        views.setInt(R.id.btnRight, "setImageResource", R.drawable.arrow_right_white);
        views.setTextColor(R.id.tvDate, Color.WHITE);
        setTextColor(Color.WHITE);
    }
    
    /**
     * Sets one color on the seven weekday labels and on the cells, covering cells 36 to 42 only
     * when tvSize is 42, so tvSize must be set first. setScreen later gives the day cells their
     * own colors.
     */
    private static void setTextColor(int textColor)
    {
        views.setTextColor(R.id.monthLabel1, textColor);
        views.setTextColor(R.id.monthLabel2, textColor);
        views.setTextColor(R.id.monthLabel3, textColor);
        views.setTextColor(R.id.monthLabel4, textColor);
        views.setTextColor(R.id.monthLabel5, textColor);
        views.setTextColor(R.id.monthLabel6, textColor);
        views.setTextColor(R.id.monthLabel7, textColor);
        views.setTextColor(R.id.monthView1, textColor);
        views.setTextColor(R.id.monthView2, textColor);
        views.setTextColor(R.id.monthView3, textColor);
        views.setTextColor(R.id.monthView4, textColor);
        views.setTextColor(R.id.monthView5, textColor);
        views.setTextColor(R.id.monthView6, textColor);
        views.setTextColor(R.id.monthView7, textColor);
        views.setTextColor(R.id.monthView8, textColor);
        views.setTextColor(R.id.monthView9, textColor);
        views.setTextColor(R.id.monthView10, textColor);
        views.setTextColor(R.id.monthView11, textColor);
        views.setTextColor(R.id.monthView12, textColor);
        views.setTextColor(R.id.monthView13, textColor);
        views.setTextColor(R.id.monthView14, textColor);
        views.setTextColor(R.id.monthView15, textColor);
        views.setTextColor(R.id.monthView16, textColor);
        views.setTextColor(R.id.monthView17, textColor);
        views.setTextColor(R.id.monthView18, textColor);
        views.setTextColor(R.id.monthView19, textColor);
        views.setTextColor(R.id.monthView20, textColor);
        views.setTextColor(R.id.monthView21, textColor);
        views.setTextColor(R.id.monthView22, textColor);
        views.setTextColor(R.id.monthView23, textColor);
        views.setTextColor(R.id.monthView24, textColor);
        views.setTextColor(R.id.monthView25, textColor);
        views.setTextColor(R.id.monthView26, textColor);
        views.setTextColor(R.id.monthView27, textColor);
        views.setTextColor(R.id.monthView28, textColor);
        views.setTextColor(R.id.monthView29, textColor);
        views.setTextColor(R.id.monthView30, textColor);
        views.setTextColor(R.id.monthView31, textColor);
        views.setTextColor(R.id.monthView32, textColor);
        views.setTextColor(R.id.monthView33, textColor);
        views.setTextColor(R.id.monthView34, textColor);
        views.setTextColor(R.id.monthView35, textColor);
        if(tvSize == 42){ /// six-week layout
            views.setTextColor(R.id.monthView36, textColor);
            views.setTextColor(R.id.monthView37, textColor);
            views.setTextColor(R.id.monthView38, textColor);
            views.setTextColor(R.id.monthView39, textColor);
            views.setTextColor(R.id.monthView40, textColor);
            views.setTextColor(R.id.monthView41, textColor);
            views.setTextColor(R.id.monthView42, textColor);
        } 
    }

    /**
     * Background of the widget's top layout, set through setInt.
     */
    private static void setBackgroundColor(int bkgColor)
    {
        views.setInt(R.id.top_layout, "setBackgroundColor", bkgColor);
    }
    
    /**
     * Loads the language, country, widget colors, stored month and pending action into Global and
     * the static fields. When keys are absent it falls back to Global.CHN, WIDGETACTION_UPDATE and
     * month 0.
     */
    public static void getPref(Context context){
        // Same private preferences file that storePref writes.
        SharedPreferences myPrefs = context.getSharedPreferences("myPrefs", MODE_PRIVATE);
        Global.language = myPrefs.getInt("language", Global.CHN);
        Global.country = myPrefs.getString("country", "HK");
        colorWidget = myPrefs.getInt("colorwidget", Global.DEFAULT_COLOR_WIDGET); /// default: translucent gray
        colorWidgetText = myPrefs.getInt("colorwidgettext", Global.WIDGET_TEXT_WHITE);
        // Month 0 would split into year 0 and month 0, but yyyymm from here is read only in the
        // scroll branch.
        yyyymm = myPrefs.getInt("widgetmonth", 0);
        widgetAction = myPrefs.getInt("widgetaction", Global.WIDGETACTION_UPDATE);
        // widgetcolor overrides colorwidget and colorwidgettext when it holds WIDGET_BLACK or
        // WIDGET_WHITE. Its fallback is WIDGET_BLACK, so a missing key also yields a black
        // background with white text; any other stored value keeps the two separate settings.
        int oldWidgetColor = myPrefs.getInt("widgetcolor", Global.WIDGET_BLACK); /// for compatibility from old version
        if(oldWidgetColor == Global.WIDGET_BLACK){
            colorWidget = Color.BLACK;
            colorWidgetText = Global.WIDGET_TEXT_WHITE;
        }else if(oldWidgetColor == Global.WIDGET_WHITE){
            colorWidget = Color.WHITE;
            colorWidgetText = Global.WIDGET_TEXT_BLACK;
        }
        
    }
    
    public static void storePref(Context context){
        SharedPreferences myPrefs = context.getSharedPreferences("myPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        // Always records WIDGETACTION_UPDATE, so the update that shows a scrolled month also
        // clears the scroll.
        editor.putInt("widgetaction", Global.WIDGETACTION_UPDATE);
        editor.putInt("widgetmonth", yyyymm);
        // commit writes synchronously, and its boolean result is not checked.
        editor.commit();
    }

    /**
     * Required by IReportBack; any message passed here is discarded.
     */
    @Override
    public void reportBack(String tag, String msg) {
        
    }
    
    /**
     * Builds a broadcast PendingIntent to the large widget provider that carries the given action.
     * Both arrows use request code 0 and flags 0; Intent equality compares actions, so the NEXT
     * and PREV intents stay separate.
     */
    public static PendingIntent getPendingSelfIntent(Context context, String action) {
        Intent intent = new Intent(context, HKcalWidgetProviderLarge.class);
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

}
