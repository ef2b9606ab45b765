/*
 * Builds a month-calendar home-screen widget as a RemoteViews and pushes it to every
 * HKcalWidgetProvider widget. updateAppWidget drives one pass. getPref reads the colors, the
 * language and the stored month, and the month is then chosen and stored. A five- or six-row
 * layout and the grid geometry (first cell, day count, first day of year) come from per-year
 * tables or from Util, then setScreen fills the cells and markToday, markEvent and markHoliday
 * recolor them in that order, so later marks win. All state lives in static fields that each pass
 * overwrites and the helpers read, views must exist before any cell setter runs, and the pass ends
 * by wiring click intents and setting an alarm for the next refresh.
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
 * Serves as the widget's configuration screen through onCreate and as a static renderer that any
 * caller with a Context can run through updateAppWidget.
 */
public class ConfigureWidgetActivity extends Activity implements IReportBack {
	private static String tag = "ConfigureWidgetActivity";

	/**
	 * Set from the launching intent's EXTRA_APPWIDGET_ID; it stays INVALID_APPWIDGET_ID when the
	 * intent has no extras or lacks that key.
	 */
	private int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	/**
	 * The one RemoteViews being built. Each updateAppWidget pass replaces it and every cell setter
	 * writes into it, so it is null until the first pass.
	 */
	private static RemoteViews views;
	/**
	 * Recreated on each markEvent call with that call's Context and report-back target, then read
	 * by getEventDates.
	 */
	private static DataProvider dataProv;

	/**
	 * Loaded from the widgetaction preference; only Global.WIDGETACTION_SCROLL makes the pass show
	 * the stored month instead of the current one.
	 */
	private static int widgetAction = 0;
	/**
	 * Displayed month packed as year * 100 + month, loaded from widgetmonth and written back by
	 * storePref; it also feeds the title text.
	 */
	private static int yyyymm;
	/**
	 * Today's year and month, compared with mYear and mMonth to decide whether today's cell is on
	 * screen.
	 */
	private static int mCurYear;
	private static int mCurMonth;
	/**
	 * Year and month being drawn; every table lookup, holiday load and event query keys on these.
	 */
	private static int mYear;
	private static int mMonth;
	/**
	 * Grid cell of day 1, counted from 0 along rows of seven; day d sits in cell monthStartIndex +
	 * d - 1.
	 */
	private static int monthStartIndex = 0;
	private static int daysOfMonth = 31;
	/**
	 * Day of year of the 1st of the shown month. With daysOfMonth it gives the range of days of
	 * year that fall in the month, startDayOfYear to startDayOfYear + daysOfMonth - 1.
	 */
	private static int startDayOfYear = 1;
	private static int dayOfYear;
	private static int dayOfMonth;
	/**
	 * Day-of-month numbers to paint red, filled by HolidayList.initHolidayVector for mYear and
	 * mMonth.
	 */
	private static Vector<Integer> vHoliday = new Vector<Integer>();

	/**
	 * Cell last marked as today, or -1 when none; unmarkToday uses it to undo the mark.
	 */
	private static int todayViewIdx = -1;
	/**
	 * Number of cells the chosen layout holds: 35 for five rows, 42 for six. Blank filling, the
	 * sixth-row red cell and the bulk text color all stop at this count.
	 */
	private static int tvSize;
	

	/**
	 * Widget background color and the text color choice (Global.WIDGET_TEXT_BLACK or the white
	 * value), both set by getPref.
	 */
	private static int colorWidget = 0;
	private static int colorWidgetText = 0;
	
	private static Vector<EventItem> vEvents = null;
	/**
	 * Days of year in the shown month that have at least one event, in first-seen order and
	 * without repeats; rebuilt by getEventDates on each pass.
	 */
	private static Vector<Integer> vEventDates = new Vector<Integer>();
	/**
	 * Day of year to color index, or Global.eventColor_dup when several events share the day.
	 */
	private static HashMap<Integer, Integer> hEventColors = new HashMap<Integer, Integer>();

	/**
	 * Runs when the widget is added with a configuration step. With a valid widget id it renders
	 * the widget at once, returns RESULT_OK carrying the same id and closes; without one it only
	 * logs, setting no result and leaving the activity open.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent configIntent = getIntent();
		Bundle extras = configIntent.getExtras();
		if (extras != null) {
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			Log.d(tag, "invalid app widget id");
		} else {
			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(this);
			// Passes this activity as the IReportBack target, so DataProvider's reports reach the
			// empty reportBack below.
			updateAppWidget(this, appWidgetManager, ConfigureWidgetActivity.this);

			Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
					mAppWidgetId);
			setResult(RESULT_OK, resultValue);
			finish();
		}
	}

	/**
	 * Renders the whole widget and schedules the next refresh. Order matters: getPref runs first
	 * because the month choice reads widgetAction and yyyymm, tvSize is set before the text-color
	 * block because setTextColor(int) reads it, the geometry is set before setScreen, and the mark
	 * calls follow setScreen so their colors overwrite its defaults. The ref argument is handed to
	 * DataProvider.
	 */
	public static void updateAppWidget(Context context,
			AppWidgetManager appWidgetManager, IReportBack ref) {
		// get prefer language and color

		Log.d(tag, "updateAppWidget called " );

		int widget_layout_id;

		getPref(context);
		// Today's year and month come from Util; markToday only marks a cell when they equal the
		// shown month.
		mCurYear = Util.getYear();
		mCurMonth = Util.getMonth();

		// widgetAction 1 means "show the stored month". yyyymm packs year * 100 + month, e.g.
		// 201408 gives 2014 and 8. A stored month of 0 gives year 0 and month 0, which match no
		// table, so the calendar's grid for the month before year 0 is shown. Any other action
		// shows the current month and stores it.
		if (widgetAction == Global.WIDGETACTION_SCROLL) {
			mYear = yyyymm / 100;
			mMonth = yyyymm % 100;
			storePref(context);
		} else {
			// Any other action resets to the current month, and storePref writes it, so a later
			// scroll starts from the current month.
			mYear = mCurYear;
			mMonth = mCurMonth;
			yyyymm = mYear * 100 + mMonth;
			storePref(context);
		}

		// Picks the layout: the _eng variants for Global.ENG, the others for any other language,
		// and within each the six-row layout for months whose grid needs more than 35 cells. The
		// hard-coded months for 2012 to 2014 match their tables, e.g. August 2014 starts at cell 5
		// with 31 days, 5 + 31 = 36. Later years ask Util.hasSixRows.
		if (Global.language == Global.ENG) {
			if (mYear == 2012) {
				if (mMonth == 9 || mMonth == 12) {
					widget_layout_id = R.layout.month_widget_sep_dec_eng;
				} else {
					widget_layout_id = R.layout.month_widget_eng;
				}

			} else if (mYear == 2013) {
				if (mMonth == 3 || mMonth == 6) {
					widget_layout_id = R.layout.month_widget_sep_dec_eng;
				} else {
					widget_layout_id = R.layout.month_widget_eng;
				}

			} else if (mYear == 2014) {
				if (mMonth == 3 || mMonth == 8 || mMonth == 11) {
					widget_layout_id = R.layout.month_widget_sep_dec_eng;
				} else {
					widget_layout_id = R.layout.month_widget_eng;
				}
			} else {

				if (Util.hasSixRows(mYear, mMonth)) {
					widget_layout_id = R.layout.month_widget_sep_dec_eng;
				} else {
					widget_layout_id = R.layout.month_widget_eng;
				}
			}
		} else {
			if (mYear == 2012) {
				if (mMonth == 9 || mMonth == 12) {
					widget_layout_id = R.layout.month_widget_sep_dec;
				} else {
					widget_layout_id = R.layout.month_widget;
				}

			} else if (mYear == 2013) {
				if (mMonth == 3 || mMonth == 6) {
					widget_layout_id = R.layout.month_widget_sep_dec;
				} else {
					widget_layout_id = R.layout.month_widget;
				}

			} else if (mYear == 2014) {
				if (mMonth == 3 || mMonth == 8 || mMonth == 11) {
					widget_layout_id = R.layout.month_widget_sep_dec;
				} else {
					widget_layout_id = R.layout.month_widget;
				}
			} else {		
				if (Util.hasSixRows(mYear, mMonth)) {
					widget_layout_id = R.layout.month_widget_sep_dec;
				} else {
					widget_layout_id = R.layout.month_widget;
				}
			}
		}


		// A fresh RemoteViews per pass, so no color or text set by an earlier pass carries into
		// this one.
		views = new RemoteViews(context.getPackageName(), widget_layout_id);

		// The cell count follows the same month choice as the layout, so setScreen's blank filling
		// and setTextColor(int) reach exactly the cells the layout has.
		if (mYear == 2012) {
			if (mMonth == 9 || mMonth == 12) {
				tvSize = 42;
			} else {
				tvSize = 35;
			}
		} else if (mYear == 2013) {
			if (mMonth == 3 || mMonth == 6) {
				tvSize = 42;
			} else {
				tvSize = 35;
			}
		} else if (mYear == 2014) {
			if (mMonth == 3 || mMonth == 8 || mMonth == 11) {
				tvSize = 42;
			} else {
				tvSize = 35;
			}
		} else {
			if (Util.hasSixRows(mYear, mMonth)) {
				tvSize = 42;
			} else {
				tvSize = 35;
			}
		}

		// The frame's text, arrow and background colors are applied only when Util.osAbove21 is
		// true; otherwise the layout's own colors stay.
		if (Util.osAbove21()) {

			if (colorWidgetText == Global.WIDGET_TEXT_BLACK) {
				setTextColorBlack();
			} else {
				setTextColorWhite();
			}

			setBackgroundColor(colorWidget);

		}

		// Any year other than 2012 to 2014 loads holidays through the 2015 call, then takes its grid
		// from the calendar, as the layout and tvSize choices do.
		if (mYear == 2012) {
			initMonthData2012();
		} else if (mYear == 2013) {
			initMonthData2013();
		} else if (mYear == 2014) {
			initMonthData2014();
		} else {
			initMonthData2015();
			// The grid array is read by position: index 0 is the first cell, 1 the day count, 2
			// the day of year of the 1st.
			int[] grid = Util.getMonthGrid(mYear, mMonth);
			monthStartIndex = grid[0];
			daysOfMonth = grid[1];
			startDayOfYear = grid[2];
		}

		// setScreen resets every cell, then the marks paint over it: today in yellow, event days
		// by color, first-column and holiday text in red last, so red text wins over an event's
		// black text.
		setScreen();
		markToday();
		markEvent(context,ref);
		markHoliday();

		// The title comes from the packed yyyymm, so it always matches the month stored by
		// storePref.
		views.setTextViewText(R.id.tvDate, Util.convYYYYMMtoMMMyyyy(yyyymm));

		// Tapping the widget body starts the app's MonthView activity as a launcher intent;
		// NEW_TASK is required because the start comes from outside an activity.
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName cn = new ComponentName("com.app.TWcalendarEvent2014a",
				"com.app.TWcalendarEvent2014a.MonthView");
		intent.setComponent(cn);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, 0);

		views.setOnClickPendingIntent(R.id.month_widget_layout, pendingIntent);
		// Both arrow buttons broadcast to HKcalWidgetProvider with request code 0; their different
		// action strings make them two distinct PendingIntents.
		views.setOnClickPendingIntent(R.id.btnRight,
				getPendingSelfIntent(context, "HKCALENDARWIDGET_NEXT"));
		views.setOnClickPendingIntent(R.id.btnLeft,
				getPendingSelfIntent(context, "HKCALENDARWIDGET_PREV"));

		// Updates by provider component, so every instance of this widget gets the same views, not
		// only mAppWidgetId.
		ComponentName thisWidget = new ComponentName(context, HKcalWidgetProvider.class);
		appWidgetManager.updateAppWidget(thisWidget, views);

		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// At hour 23 the alarm targets the time Util.getTomorrow gives, otherwise 3600 seconds
		// ahead. Each pass sets one one-shot RTC alarm aimed at WidgetUpdateReceiver with request
		// code 0x01, so a new pass replaces the pending alarm instead of adding one; RTC alarms do
		// not wake a sleeping device.
		Calendar alarmCal;
		if (Util.getHour() == 23) {
			alarmCal = Util.getTomorrow();
		} else {
			alarmCal = Util.getTimeAfterInSecs(3600);
		}

		Intent alarmIntent = new Intent(context, WidgetUpdateReceiver.class);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0x01,
				alarmIntent, PendingIntent.FLAG_ONE_SHOT);
		am.set(AlarmManager.RTC, alarmCal.getTimeInMillis(), pi);
	}

	/**
	 * Loads 2012 holidays, then sets the month's geometry from a fixed table. 2012 is a leap year,
	 * so February has 29 days and March starts at day 61 (31 + 29 + 1). A month outside 1 to 12
	 * hits default and keeps the geometry the previous pass left.
	 */
	public static void initMonthData2012() {
		
		HolidayList.initHolidayVector(mYear, mMonth, vHoliday);		
		switch (mMonth) {
		case 1:
			monthStartIndex = 0;
			daysOfMonth = 31;
			startDayOfYear = 1;
			break;
		case 2:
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
		case 9:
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
		default:
			break;
		}
	}

	/**
	 * Same table shape for 2013, a common year: March starts at day 60 (31 + 28 + 1), and January
	 * 1 falls in cell 2.
	 */
	public static void initMonthData2013() {

		HolidayList.initHolidayVector(mYear, mMonth, vHoliday);

		switch (mMonth) {

		case 1:
			monthStartIndex = 2;
			daysOfMonth = 31;
			startDayOfYear = 1;
			break;
		case 2:
			monthStartIndex = 5;
			daysOfMonth = 28;
			startDayOfYear = 32;
			break;
		case 3:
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
		case 6:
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
		case 9:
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
		default:
			break;
		}
	}

	/**
	 * Table for 2014; e.g. August starts at day 213 in cell 5, which is why August uses the
	 * six-row layout.
	 */
	public static void initMonthData2014() {
	
		HolidayList.initHolidayVector(mYear, mMonth, vHoliday);
		switch (mMonth) {
		case 1:
			monthStartIndex = 3;
			daysOfMonth = 31;
			startDayOfYear = 1;
			break;
		case 2:
			monthStartIndex = 6;
			daysOfMonth = 28;
			startDayOfYear = 32;
			break;
		case 3:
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
		case 6:
			monthStartIndex = 0;
			daysOfMonth = 30;
			startDayOfYear = 152;
			break;
		case 7:
			monthStartIndex = 2;
			daysOfMonth = 31;
			startDayOfYear = 182;
			break;
		case 8:
			monthStartIndex = 5;
			daysOfMonth = 31;
			startDayOfYear = 213;
			break;
		case 9:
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
		default:
			break;
		}
	}
	
	/**
	 * Table for 2015 with 28 days in February; a month outside 1 to 12 leaves the previous
	 * geometry in place.
	 */
	public static void initMonthData2015() {
			
		HolidayList.initHolidayVector(mYear, mMonth, vHoliday);
		switch (mMonth) {
		case 1:
			monthStartIndex = 4;
			daysOfMonth = 31;
			startDayOfYear = 1;
			break;
		case 2:
			monthStartIndex = 0;
			daysOfMonth = 28;
			startDayOfYear = 32;
			break;
		case 3:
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
		case 6:
			monthStartIndex = 1;
			daysOfMonth = 30;
			startDayOfYear = 152;
			break;
		case 7:
			monthStartIndex = 3;
			daysOfMonth = 31;
			startDayOfYear = 182;
			break;
		case 8:
			monthStartIndex = 6;
			daysOfMonth = 31;
			startDayOfYear = 213;
			break;
		case 9:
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
		default:
			break;
		}
	}

	/**
	 * Resets daysOfMonth and startDayOfYear for mYear and mMonth without touching monthStartIndex;
	 * getEventDates calls it for each event before clamping. The values match the per-year tables,
	 * and 2015 keeps its table because the override below covers only years before 2012 or after
	 * 2015.
	 */
	private static void initMonthData() {

		if (mYear == 2012) {

			switch (mMonth) {
			case 1:
				daysOfMonth = 31;
				startDayOfYear = 1;
				break;
			case 2:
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
			case 9:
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
			default:
				break;
			}

		} else if (mYear == 2013) {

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
				startDayOfYear = 182;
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
			default:
				break;
			}
		} else if (mYear == 2014) {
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
				startDayOfYear = 182;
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
			default:
				break;
			}
		} else {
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
				startDayOfYear = 182;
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
			default:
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
	 * Fills all tvSize cells in three runs: leading cells before day 1, the days themselves, and
	 * trailing cells up to tvSize. Blank cells get two spaces and the background color as text
	 * color. Days below 10 get a leading space, so day 5 shows as " 5" and every cell holds two
	 * characters. E.g. February 2015 starts at cell 0 with 28 days, so cells 0 to 27 hold days and
	 * 28 to 34 are blank in a 35-cell grid.
	 */
	public static void setScreen() {

		int colorBg;
		int colorFg;

		String sDay;
		// Black day text needs both the black-text setting and Util.osAbove21; every other case
		// uses white, while the blank-cell color is colorWidget either way.
		if (colorWidgetText == Global.WIDGET_TEXT_BLACK && Util.osAbove21()) {
			colorBg = colorWidget;
			colorFg = Color.BLACK;

		} else {		
			colorBg = colorWidget;
			colorFg = Color.WHITE;
		}

		for (int i = 0; i < monthStartIndex; i++) {
			setViewText(i, "  ");

			setTextColor(i, colorBg);

			if (Util.osAbove21()) {
				// Sets each cell's background to fully transparent. Marks added later then start
				// from a plain grid.
				setViewBackground(i, Color.TRANSPARENT);
			}

		}
		for (int i = monthStartIndex; i < monthStartIndex + daysOfMonth; i++) {
			int day = i - monthStartIndex + 1;

			if (day > 9) {
				sDay = String.valueOf(day);
			} else {
				sDay = " " + String.valueOf(day);
			}

			setViewText(i, sDay);

			setTextColor(i, colorFg);

			if (Util.osAbove21()) {
				setViewBackground(i, Color.TRANSPARENT);
			}

		}
		for (int i = monthStartIndex + daysOfMonth; i < tvSize; i++) {

			setViewText(i, "  ");

			setTextColor(i, colorBg);

			if (Util.osAbove21()) {
				setViewBackground(i, Color.TRANSPARENT);
			}

		}
	}

	/**
	 * Finds today's cell when the shown month is the current one. E.g. 15 August 2014 is day 227,
	 * and 227 - 213 + 5 = 19, so cell 19 (monthView20) is marked. With Util.osAbove21 it gets
	 * black text on yellow; otherwise only the text turns yellow. The range check keeps the index
	 * inside the month's cells.
	 */
	public static void markToday() {
		// dayOfYear is kept for markEvent, which reads it to keep the yellow look on an event that
		// falls on today, so markToday must run first.
		dayOfYear = Util.getDayOfYear();
		dayOfMonth = Util.getDayOfMonth();

		if (mYear == mCurYear && mMonth == mCurMonth && dayOfYear >= startDayOfYear
				&& dayOfYear < startDayOfYear + daysOfMonth) {
			todayViewIdx = dayOfYear - startDayOfYear + monthStartIndex;
			if (Util.osAbove21()) {
				setTextColor(todayViewIdx, Color.BLACK);
				setViewBackground(todayViewIdx, Color.YELLOW);
			} else {
				setTextColor(todayViewIdx, Color.YELLOW);
			}
		}
	}

	/**
	 * Loads the month's event days through a new DataProvider, then colors each day that lies in
	 * the shown month: black text plus the event's background, or the yellow today look when the
	 * event falls on today in the current year.
	 */
	private static void markEvent(Context context, IReportBack ref) {

		dataProv = new DataProvider(context, ref);
		getEventDates();

		for (int i = 0; i < vEventDates.size(); i++) {
			int eventDate =  vEventDates.get(i);
			// Every date in vEventDates has a color entry, since getEventDates adds both together.
			int eventColor = hEventColors.get(eventDate);
			if (eventDate >= startDayOfYear && eventDate < startDayOfYear + daysOfMonth) {
				int viewIdx = eventDate - startDayOfYear + monthStartIndex;
				if (eventDate == dayOfYear && mCurYear == mYear) {
					setTextColor(viewIdx, Color.BLACK);
					setViewBackground(viewIdx, Color.YELLOW);
				}
				else {
					setTextColor(viewIdx, Color.BLACK);
					// Global.eventColor_dup marks a day with more than one event
					if (eventColor == Global.eventColor_dup)
						setViewBackground(viewIdx, Global.eventColor_dup);
					else if (eventColor < Global.eventColors.length) {
						// Reached only for an index inside Global.eventColors; a larger index
						// leaves the cell's background as it was.
						setViewBackground(viewIdx, Global.eventColors[eventColor]);
					}
				}
			}
		}
	} 
	
	/**
	 * Rebuilds vEventDates and hEventColors from the events DataProvider returns for mYear and
	 * mMonth, so dataProv must be set first, as markEvent does. Start and end dates, packed as
	 * yyyymmdd, become days of year, are clamped to this year and then to the shown month, and
	 * every day between is recorded. E.g. an event from 20131230 to 20140103 viewed in January
	 * 2014 covers days 1 to 3.
	 */
	public static void getEventDates() {
		vEventDates.clear();
		hEventColors.clear();	
		
		Vector<EventItem> vEv = dataProv.getEventByMonthMarkCal(mYear, mMonth);	
		for  (int i = 0; i < vEv.size();i++) {
			int evDate = vEv.get(i).eventDate;
			int evDateEnd = vEv.get(i).eventToDate;
			int evColor = vEv.get(i).eventColor;
			
			int doy = Util.convYYYYMMDDToDayOfYear(evDate);
			int doyEnd = Util.convYYYYMMDDToDayOfYear(evDateEnd);
			
			// Dividing a yyyymmdd value by 10000 leaves the year, e.g. 20140103 gives 2014.
			int yearStart = evDate / 10000;
			int yearEnd = evDateEnd / 10000;
			
			// Events crossing a year boundary are clamped to this year's first or last day before
			// the month clamp. Leap years such as 2012 and 2016 have 366 days.
			if (yearStart < mYear)
				doy = 1;
			if (yearEnd > mYear) {
				if (mYear % 4 == 0) 
					doyEnd = 366;
				else 
					doyEnd =365;
			}
			
			// Refreshes daysOfMonth and startDayOfYear for the month clamp below; e.g. December
			// 2013 gives days 335 to 365, so an event ending in 2014 stops at 365. If clamping
			// leaves doy above doyEnd, the loop adds nothing.
			initMonthData();
			if (doy < startDayOfYear)
				doy = startDayOfYear;
			if (doyEnd >= startDayOfYear + daysOfMonth)
				doyEnd = startDayOfYear + daysOfMonth - 1;
			
			// A day already marked by an earlier event gets Global.eventColor_dup in place of a color
			// index. markEvent checks for that exact value.
			for (int k = doy; k <= doyEnd; k++) {
				if (!vEventDates.contains(k)) {
					vEventDates.add(k);
					hEventColors.put(k, evColor);
				} else
					hEventColors.put(k, Global.eventColor_dup);
			}
		}	
	}	
	
	/**
	 * Undoes markToday's mark on the recorded cell, restoring white text whatever the text setting
	 * and, with Util.osAbove21, a transparent background. It then clears todayViewIdx so a second
	 * call does nothing.
	 */
	public static void unmarkToday() {

		if (todayViewIdx >= 0) {
			if (Util.osAbove21()) {
				setTextColor(todayViewIdx, Color.WHITE);
				setViewBackground(todayViewIdx, Color.TRANSPARENT);
			} else
				setTextColor(todayViewIdx, Color.WHITE);
			todayViewIdx = -1;
		}
	}

	/**
	 * Paints the first column red: cells 0, 7, 14, 21, 28 and, in a six-row grid, 35. Cell 0 is
	 * only touched when day 1 sits there, since otherwise it is blank. Each holiday day d then
	 * goes to cell monthStartIndex + d - 1, e.g. day 1 of January 2014 is cell 3. Blank cells hold
	 * only spaces, so red on them shows nothing.
	 */
	public static void markHoliday() {

		if (monthStartIndex == 0)
			setTextColor(0, Color.RED);
		setTextColor(7, Color.RED);
		setTextColor(14, Color.RED);
		setTextColor(21, Color.RED);
		setTextColor(28, Color.RED);
		if (tvSize > 35)
			setTextColor(35,Color.RED);

		for (int i = 0; i < vHoliday.size(); i++) {
			int holiday = vHoliday.get(i);
			setTextColor(monthStartIndex + holiday - 1, Color.RED);
		}

		// Fixed cells turn green in May, June and August of 2013 to 2015, and no other year gets
		// any. These are cell indexes, not days: cell 14 in May 2014, which starts at cell 4, is
		// day 11.
		if (mYear == 2014) {
			if (mMonth == 5) {
				setTextColor(14, Global.COLOR_GREEN);
			} else if (mMonth == 6) {
				setTextColor(14, Global.COLOR_GREEN);
			} else if (mMonth == 8) {
				setTextColor(12, Global.COLOR_GREEN);
			}
		}  else if (mYear == 2015) {
			if (mMonth == 5) {
				setTextColor(14, Global.COLOR_GREEN);
			} else if (mMonth == 6) {
				setTextColor(21, Global.COLOR_GREEN);
			} else if (mMonth == 8) {
				setTextColor(13, Global.COLOR_GREEN);
			} 
		} else if (mYear == 2013) {
			if (mMonth == 5) {
				setTextColor(14, Global.COLOR_GREEN);		
			} else if (mMonth == 6) {
				setTextColor(21, Global.COLOR_GREEN);		
			} else if (mMonth == 8) {
				setTextColor(11, Global.COLOR_GREEN);		
			} 		
		}
	}

	/**
	 * Maps a cell index 0 to 41 onto monthView1 to monthView42; any other index does nothing.
	 * views must already exist.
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
	 * Same index mapping as setViewText, for text color only; indexes outside 0 to 41 are skipped.
	 */
	public static void setTextColor(int idx, int color) {

		switch (idx) {
		case 0:
			views.setTextColor(R.id.monthView1, color);
			break;
		case 1:
			views.setTextColor(R.id.monthView2, color);
			break;
		case 2:
			views.setTextColor(R.id.monthView3, color);
			break;
		case 3:
			views.setTextColor(R.id.monthView4, color);
			break;
		case 4:
			views.setTextColor(R.id.monthView5, color);
			break;
		case 5:
			views.setTextColor(R.id.monthView6, color);
			break;
		case 6:
			views.setTextColor(R.id.monthView7, color);
			break;
		case 7:
			views.setTextColor(R.id.monthView8, color);
			break;
		case 8:
			views.setTextColor(R.id.monthView9, color);
			break;
		case 9:
			views.setTextColor(R.id.monthView10, color);
			break;
		case 10:
			views.setTextColor(R.id.monthView11, color);
			break;
		case 11:
			views.setTextColor(R.id.monthView12, color);
			break;
		case 12:
			views.setTextColor(R.id.monthView13, color);
			break;
		case 13:
			views.setTextColor(R.id.monthView14, color);
			break;
		case 14:
			views.setTextColor(R.id.monthView15, color);
			break;
		case 15:
			views.setTextColor(R.id.monthView16, color);
			break;
		case 16:
			views.setTextColor(R.id.monthView17, color);
			break;
		case 17:
			views.setTextColor(R.id.monthView18, color);
			break;
		case 18:
			views.setTextColor(R.id.monthView19, color);
			break;
		case 19:
			views.setTextColor(R.id.monthView20, color);
			break;
		case 20:
			views.setTextColor(R.id.monthView21, color);
			break;
		case 21:
			views.setTextColor(R.id.monthView22, color);
			break;
		case 22:
			views.setTextColor(R.id.monthView23, color);
			break;
		case 23:
			views.setTextColor(R.id.monthView24, color);
			break;
		case 24:
			views.setTextColor(R.id.monthView25, color);
			break;
		case 25:
			views.setTextColor(R.id.monthView26, color);
			break;
		case 26:
			views.setTextColor(R.id.monthView27, color);
			break;
		case 27:
			views.setTextColor(R.id.monthView28, color);
			break;
		case 28:
			views.setTextColor(R.id.monthView29, color);
			break;
		case 29:
			views.setTextColor(R.id.monthView30, color);
			break;
		case 30:
			views.setTextColor(R.id.monthView31, color);
			break;
		case 31:
			views.setTextColor(R.id.monthView32, color);
			break;
		case 32:
			views.setTextColor(R.id.monthView33, color);
			break;
		case 33:
			views.setTextColor(R.id.monthView34, color);
			break;
		case 34:
			views.setTextColor(R.id.monthView35, color);
			break;
		case 35:
			views.setTextColor(R.id.monthView36, color);
			break;
		case 36:
			views.setTextColor(R.id.monthView37, color);
			break;
		case 37:
			views.setTextColor(R.id.monthView38, color);
			break;
		case 38:
			views.setTextColor(R.id.monthView39, color);
			break;
		case 39:
			views.setTextColor(R.id.monthView40, color);
			break;
		case 40:
			views.setTextColor(R.id.monthView41, color);
			break;
		case 41:
			views.setTextColor(R.id.monthView42, color);
			break;
		}
	}

	/**
	 * Sets a cell's background through RemoteViews.setInt, which calls the view's
	 * setBackgroundColor by name; same index mapping and silent skip as setViewText.
	 */
	private static void setViewBackground(int idx, int color) {
		switch (idx) {
		case 0:
			views.setInt(R.id.monthView1, "setBackgroundColor", color);
			break;
		case 1:
			views.setInt(R.id.monthView2, "setBackgroundColor", color);
			break;
		case 2:
			views.setInt(R.id.monthView3, "setBackgroundColor", color);
			break;
		case 3:
			views.setInt(R.id.monthView4, "setBackgroundColor", color);
			break;
		case 4:
			views.setInt(R.id.monthView5, "setBackgroundColor", color);
			break;
		case 5:
			views.setInt(R.id.monthView6, "setBackgroundColor", color);
			break;
		case 6:
			views.setInt(R.id.monthView7, "setBackgroundColor", color);
			break;
		case 7:
			views.setInt(R.id.monthView8, "setBackgroundColor", color);
			break;
		case 8:
			views.setInt(R.id.monthView9, "setBackgroundColor", color);
			break;
		case 9:
			views.setInt(R.id.monthView10, "setBackgroundColor", color);
			break;
		case 10:
			views.setInt(R.id.monthView11, "setBackgroundColor", color);
			break;
		case 11:
			views.setInt(R.id.monthView12, "setBackgroundColor", color);
			break;
		case 12:
			views.setInt(R.id.monthView13, "setBackgroundColor", color);
			break;
		case 13:
			views.setInt(R.id.monthView14, "setBackgroundColor", color);
			break;
		case 14:
			views.setInt(R.id.monthView15, "setBackgroundColor", color);
			break;
		case 15:
			views.setInt(R.id.monthView16, "setBackgroundColor", color);
			break;
		case 16:
			views.setInt(R.id.monthView17, "setBackgroundColor", color);
			break;
		case 17:
			views.setInt(R.id.monthView18, "setBackgroundColor", color);
			break;
		case 18:
			views.setInt(R.id.monthView19, "setBackgroundColor", color);
			break;
		case 19:
			views.setInt(R.id.monthView20, "setBackgroundColor", color);
			break;
		case 20:
			views.setInt(R.id.monthView21, "setBackgroundColor", color);
			break;
		case 21:
			views.setInt(R.id.monthView22, "setBackgroundColor", color);
			break;
		case 22:
			views.setInt(R.id.monthView23, "setBackgroundColor", color);
			break;
		case 23:
			views.setInt(R.id.monthView24, "setBackgroundColor", color);
			break;
		case 24:
			views.setInt(R.id.monthView25, "setBackgroundColor", color);
			break;
		case 25:
			views.setInt(R.id.monthView26, "setBackgroundColor", color);
			break;
		case 26:
			views.setInt(R.id.monthView27, "setBackgroundColor", color);
			break;
		case 27:
			views.setInt(R.id.monthView28, "setBackgroundColor", color);
			break;
		case 28:
			views.setInt(R.id.monthView29, "setBackgroundColor", color);
			break;
		case 29:
			views.setInt(R.id.monthView30, "setBackgroundColor", color);
			break;
		case 30:
			views.setInt(R.id.monthView31, "setBackgroundColor", color);
			break;
		case 31:
			views.setInt(R.id.monthView32, "setBackgroundColor", color);
			break;
		case 32:
			views.setInt(R.id.monthView33, "setBackgroundColor", color);
			break;
		case 33:
			views.setInt(R.id.monthView34, "setBackgroundColor", color);
			break;
		case 34:
			views.setInt(R.id.monthView35, "setBackgroundColor", color);
			break;
		case 35:
			views.setInt(R.id.monthView36, "setBackgroundColor", color);
			break;
		case 36:
			views.setInt(R.id.monthView37, "setBackgroundColor", color);
			break;
		case 37:
			views.setInt(R.id.monthView38, "setBackgroundColor", color);
			break;
		case 38:
			views.setInt(R.id.monthView39, "setBackgroundColor", color);
			break;
		case 39:
			views.setInt(R.id.monthView40, "setBackgroundColor", color);
			break;
		case 40:
			views.setInt(R.id.monthView41, "setBackgroundColor", color);
			break;
		case 41:
			views.setInt(R.id.monthView42, "setBackgroundColor", color);
			break;
		}
	}

	/**
	 * Like setViewBackground, but passes a resource id to the view's setBackgroundResource.
	 */
	private static void setViewBackgroundResource(int idx, int resId) {
		switch (idx) {
		case 0:
			views.setInt(R.id.monthView1, "setBackgroundResource", resId);
			break;
		case 1:
			views.setInt(R.id.monthView2, "setBackgroundResource", resId);
			break;
		case 2:
			views.setInt(R.id.monthView3, "setBackgroundResource", resId);
			break;
		case 3:
			views.setInt(R.id.monthView4, "setBackgroundResource", resId);
			break;
		case 4:
			views.setInt(R.id.monthView5, "setBackgroundResource", resId);
			break;
		case 5:
			views.setInt(R.id.monthView6, "setBackgroundResource", resId);
			break;
		case 6:
			views.setInt(R.id.monthView7, "setBackgroundResource", resId);
			break;
		case 7:
			views.setInt(R.id.monthView8, "setBackgroundResource", resId);
			break;
		case 8:
			views.setInt(R.id.monthView9, "setBackgroundResource", resId);
			break;
		case 9:
			views.setInt(R.id.monthView10, "setBackgroundResource", resId);
			break;
		case 10:
			views.setInt(R.id.monthView11, "setBackgroundResource", resId);
			break;
		case 11:
			views.setInt(R.id.monthView12, "setBackgroundResource", resId);
			break;
		case 12:
			views.setInt(R.id.monthView13, "setBackgroundResource", resId);
			break;
		case 13:
			views.setInt(R.id.monthView14, "setBackgroundResource", resId);
			break;
		case 14:
			views.setInt(R.id.monthView15, "setBackgroundResource", resId);
			break;
		case 15:
			views.setInt(R.id.monthView16, "setBackgroundResource", resId);
			break;
		case 16:
			views.setInt(R.id.monthView17, "setBackgroundResource", resId);
			break;
		case 17:
			views.setInt(R.id.monthView18, "setBackgroundResource", resId);
			break;
		case 18:
			views.setInt(R.id.monthView19, "setBackgroundResource", resId);
			break;
		case 19:
			views.setInt(R.id.monthView20, "setBackgroundResource", resId);
			break;
		case 20:
			views.setInt(R.id.monthView21, "setBackgroundResource", resId);
			break;
		case 21:
			views.setInt(R.id.monthView22, "setBackgroundResource", resId);
			break;
		case 22:
			views.setInt(R.id.monthView23, "setBackgroundResource", resId);
			break;
		case 23:
			views.setInt(R.id.monthView24, "setBackgroundResource", resId);
			break;
		case 24:
			views.setInt(R.id.monthView25, "setBackgroundResource", resId);
			break;
		case 25:
			views.setInt(R.id.monthView26, "setBackgroundResource", resId);
			break;
		case 26:
			views.setInt(R.id.monthView27, "setBackgroundResource", resId);
			break;
		case 27:
			views.setInt(R.id.monthView28, "setBackgroundResource", resId);
			break;
		case 28:
			views.setInt(R.id.monthView29, "setBackgroundResource", resId);
			break;
		case 29:
			views.setInt(R.id.monthView30, "setBackgroundResource", resId);
			break;
		case 30:
			views.setInt(R.id.monthView31, "setBackgroundResource", resId);
			break;
		case 31:
			views.setInt(R.id.monthView32, "setBackgroundResource", resId);
			break;
		case 32:
			views.setInt(R.id.monthView33, "setBackgroundResource", resId);
			break;
		case 33:
			views.setInt(R.id.monthView34, "setBackgroundResource", resId);
			break;
		case 34:
			views.setInt(R.id.monthView35, "setBackgroundResource", resId);
			break;
		case 35:
			views.setInt(R.id.monthView36, "setBackgroundResource", resId);
			break;
		case 36:
			views.setInt(R.id.monthView37, "setBackgroundResource", resId);
			break;
		case 37:
			views.setInt(R.id.monthView38, "setBackgroundResource", resId);
			break;
		case 38:
			views.setInt(R.id.monthView39, "setBackgroundResource", resId);
			break;
		case 39:
			views.setInt(R.id.monthView40, "setBackgroundResource", resId);
			break;
		case 40:
			views.setInt(R.id.monthView41, "setBackgroundResource", resId);
			break;
		case 41:
			views.setInt(R.id.monthView42, "setBackgroundResource", resId);
			break;
		}
	}	
	
	/**
	 * Switches the frame to black: dark arrow images, black title, and black text on every label
	 * and cell through setTextColor(int).
	 */
	private static void setTextColorBlack()
	{
		views.setInt(R.id.btnLeft, "setImageResource", R.drawable.arrow_left_black);
		views.setInt(R.id.btnRight, "setImageResource", R.drawable.arrow_right_black);
		views.setTextColor(R.id.tvDate, Color.BLACK);
		setTextColor(Color.BLACK);
	}
	
	/**
	 * White counterpart of setTextColorBlack, with light arrow images and white title and grid
	 * text.
	 */
	private static void setTextColorWhite()
	{
		views.setInt(R.id.btnLeft, "setImageResource", R.drawable.arrow_left_white);
		views.setInt(R.id.btnRight, "setImageResource", R.drawable.arrow_right_white);
		views.setTextColor(R.id.tvDate, Color.WHITE);
		setTextColor(Color.WHITE);
	}
	
	/**
	 * Colors the seven labels and the first 35 cells, and the sixth row only when tvSize is 42, so
	 * it must run after tvSize is set. setScreen runs later and sets each cell's color again, so
	 * the lasting effect is on the labels.
	 */
	private static void setTextColor(int color)
	{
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
		if (tvSize == 42)
		{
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
	 * Colors top_layout, the widget frame, with the chosen background color.
	 */
	private static void setBackgroundColor(int color) {
		views.setInt(R.id.top_layout, "setBackgroundColor", color);
		
	}
	
	/**
	 * Loads the widget settings into Global and the static fields; the stored month defaults to 0
	 * and the action to Global.WIDGETACTION_UPDATE. Because the widgetcolor default is
	 * Global.WIDGET_BLACK, an absent key takes the black branch below and replaces the colorwidget
	 * and colorwidgettext values; only a stored value other than black or white keeps them.
	 */
	public static void getPref(Context context) {
		SharedPreferences myPrefs = context.getSharedPreferences("myPrefs",
				MODE_PRIVATE);

		Global.language = myPrefs.getInt("language", Global.CHN);
		Global.country = myPrefs.getString("country", "HK");
		colorWidget = myPrefs.getInt("colorwidget", Global.DEFAULT_COLOR_WIDGET);
		colorWidgetText = myPrefs.getInt("colorwidgettext", Global.WIDGET_TEXT_WHITE);
		yyyymm = myPrefs.getInt("widgetmonth", 0);
		widgetAction = myPrefs.getInt("widgetaction", Global.WIDGETACTION_UPDATE);


		int oldWidgetColor =  myPrefs.getInt("widgetcolor", Global.WIDGET_BLACK);
		//oldWidgetColor index 0 - dark, 1 - light
		if (oldWidgetColor == Global.WIDGET_BLACK)
		{
			colorWidget = Color.BLACK;
			colorWidgetText = Global.WIDGET_TEXT_WHITE;
		}
		else if (oldWidgetColor == Global.WIDGET_WHITE)
		{
			colorWidget = Color.WHITE;
			colorWidgetText = Global.WIDGET_TEXT_BLACK;		
		}
	}

	/**
	 * Writes the shown month and sets widgetaction back to Global.WIDGETACTION_UPDATE, so a scroll
	 * is honored once and the next pass returns to the current month unless the action is set to
	 * scroll again. commit writes synchronously before the pass goes on.
	 */
	public static void storePref(Context context) {
		SharedPreferences myPrefs = context.getSharedPreferences("myPrefs",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putInt("widgetaction", Global.WIDGETACTION_UPDATE);
		editor.putInt("widgetmonth", yyyymm);
		editor.commit();
	}

	/**
	 * Messages that DataProvider sends back through IReportBack are ignored here.
	 */
	@Override
	public void reportBack(String tag, String message) {
		
	}
	
	/**
	 * Builds a broadcast to HKcalWidgetProvider carrying the given action string; with the shared
	 * request code 0, that string is the only thing that sets the two arrow intents apart.
	 */
	public static PendingIntent getPendingSelfIntent(Context context,
			String action) {
		Intent intent = new Intent(context, HKcalWidgetProvider.class);
		intent.setAction(action);
		PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent,
				0);
		return pIntent;

	}
}
