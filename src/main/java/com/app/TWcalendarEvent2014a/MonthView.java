/*
 * Draws one month as a 7-by-6 grid of text cells that onCreate builds once and initCommon refills
 * on every resume and month step. Each refill rereads the language and country, numbers the cells
 * from the month's starting weekday, paints the days that have events, highlights today, and shows
 * Sundays and holidays in red. It then lists the month's holiday names below the grid. The
 * previous and next buttons move yearShown and monthShown and redraw, and the menu opens the other
 * screens for the month shown.
 */
package com.app.TWcalendarEvent2014a;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Vector;

/**
 * The launcher screen: one month, Sunday first, marked as the widgets mark it.
 */
public class MonthView extends Activity implements IReportBack {
	private DataProvider dataProv=null;
	/**
	 * The month on display, with the month from 1 to 12; set from the intent in onCreate and
	 * changed afterwards only by the step buttons.
	 */
	int yearShown=0;
	int monthShown=0;
	TextView tvTitle;
	TextView tvHolidays;
	TextView[] tvWeek=new TextView[7];
	/**
	 * Six rows of seven cells, indexed row*7 + column, with column 0 as Sunday.
	 */
	TextView[] tvDays=new TextView[42];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read first, so Global.language is set before anything with a label is built.
		getPref();
		MenuHandler.getOverflowMenu(this);
		setContentView(R.layout.monthview);
		tvTitle=(TextView)findViewById(R.id.tvMonthTitle);
		tvHolidays=(TextView)findViewById(R.id.tvHolidays);
		addCells((LinearLayout)findViewById(R.id.weekdays), tvWeek, 0);
		LinearLayout grid=(LinearLayout)findViewById(R.id.grid);
		for (int r=0;r<6;r++) {
			LinearLayout row=new LinearLayout(this);
			grid.addView(row);
			addCells(row, tvDays, r*7);
		}
		// The widgets open this screen with no extras: show the current month then.
		Intent intent=getIntent();
		yearShown=intent.getIntExtra("year", Util.getYear());
		monthShown=intent.getIntExtra("month", Util.getMonth());
		// Created here so it exists before onResume calls initCommon, which asks it for the event
		// marks.
		dataProv=new DataProvider(this,this);
	}

	private void addCells(LinearLayout row, TextView[] tv, int from) {
		for (int i=0;i<7;i++) {
			TextView t=new TextView(this);
			t.setGravity(Gravity.CENTER);
			t.setPadding(0, 12, 0, 12);
			// A width of zero with weight 1 gives the seven cells equal shares of the row.
			row.addView(t, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			tv[from+i]=t;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redrawn on every return, so an event saved elsewhere shows.
		initCommon();
	}

	private void initCommon() {
		getPref();
		int[] grid=Util.getMonthGrid(yearShown, monthShown);
		int start=grid[0];
		int days=grid[1];
		int doy1=grid[2];
		tvTitle.setText(Util.convYYYYMMtoMMMyyyy(yearShown*100+monthShown));
		String[] week=Util.selLang("Sun Mon Tue Wed Thu Fri Sat",
				"\u65e5 \u4e00 \u4e8c \u4e09 \u56db \u4e94 \u516d",
				"\u65e5 \u4e00 \u4e8c \u4e09 \u56db \u4e94 \u516d").split(" ");
		for (int i=0;i<7;i++) tvWeek[i].setText(week[i]);

		Vector<Integer> vHoliday=new Vector<Integer>();
		HolidayList.initHolidayVector(yearShown, monthShown, vHoliday);
		int[] marks=getEventMarks(days);
		// today is 0 when another month is shown, so no cell can match it.
		int today=(yearShown==Util.getYear() && monthShown==Util.getMonth()) ? Util.getDayOfMonth() : 0;
		for (int i=0;i<42;i++) {
			// Cell i shows day i - start + 1. For February 2016 (start 1, 29 days), cell 0 gives 0
			// and cell 30 gives 30, both left blank, while cells 1 to 29 show days 1 to 29.
			int d=i-start+1;
			boolean inMonth=d>=1 && d<=days;
			TextView tv=tvDays[i];
			tv.setText(inMonth ? String.valueOf(d) : "");
			// Today stays yellow on an event day.
			if (inMonth && d==today) tv.setBackgroundColor(Color.YELLOW);
			else tv.setBackgroundColor(inMonth ? marks[d] : Color.TRANSPARENT);
			// Column 0 is Sunday, so its days are red like the holidays.
			tv.setTextColor(inMonth && (i%7==0 || vHoliday.contains(d)) ? Color.RED : Color.BLACK);
		}

		// HolidayList keys are days of the year; get returns null on a day with no holiday.
		HolidayList.init(yearShown);
		StringBuilder sb=new StringBuilder();
		for (int d=1;d<=days;d++) {
			// doy1 + d - 1 is the day of year of day d; with doy1 = 32, day 14 looks up 45.
			String name=HolidayList.get(doy1+d-1);
			if (name!=null) sb.append(d).append("  ").append(name).append('\n');
		}
		// trim drops the final newline and leaves empty text when the month has no holidays.
		tvHolidays.setText(sb.toString().trim());
	}

	/**
	 * Background colour per day of the month (index 1 to days), 0 for none. An event running
	 * into or out of the month marks only its days inside it.
	 */
	private int[] getEventMarks(int days) {
		// One slot per day plus an unused slot 0, so a day number indexes the array directly.
		int[] marks=new int[days+1];
		// For example, March 2014 gives first = 20140301 and last = 20140331.
		int first=(yearShown*100+monthShown)*100+1;
		int last=first+days-1;
		Vector<EventItem> vEv=dataProv.getEventByMonthMarkCal(yearShown, monthShown);
		for (int i=0;i<vEv.size();i++) {
			EventItem ev=vEv.get(i);
			// After clamping, both ends lie in the shown month, so %100 leaves the day number: an
			// event from 20140228 to 20140302 marks days 1 and 2 of March.
			int from=Math.max(ev.eventDate, first)%100;
			int to=Math.min(ev.eventToDate, last)%100;
			// The first event on a day sets its own colour; a second event switches the day to the
			// shared duplicate colour.
			for (int d=from;d<=to;d++)
				marks[d]=(marks[d]==0) ? Global.eventColors[ev.eventColor] : Global.eventColor_dup;
		}
		return marks;
	}

	/**
	 * Steps one month, stopping at 201201 and 201512 as the widgets' setPref does.
	 */
	public void getPrevMonth(View target) {
		if (yearShown*100+monthShown<=201201) return;
		// Decrements first, then wraps: month 1 becomes month 12 of the year before.
		if (--monthShown==0) {
			monthShown=12;
			yearShown--;
		}
		initCommon();
	}

	public void getNextMonth(View target) {
		if (yearShown*100+monthShown>=201512) return;
		// Increments first, then wraps: month 12 becomes month 1 of the next year.
		if (++monthShown==13) {
			monthShown=1;
			yearShown++;
		}
		initCommon();
	}

	public void getYearView(View target) {
		Intent intent=new Intent(this,HKCalendar.class);
		intent.putExtra("year", yearShown);
		startActivity(intent);
		// The year view replaces this screen, as its month buttons replace it with this one.
		this.finish();
	}

	public void getPref() {
		SharedPreferences MyPrefs=getSharedPreferences("myPrefs",MODE_PRIVATE);
		// Read under the literal keys "language" and "country", with English and "AU" as the
		// defaults when nothing is stored.
		Global.language=MyPrefs.getInt("language", Global.ENG);
		Global.country=MyPrefs.getString("country", "AU");
	}

	/**
	 * Messages from the DataProvider are discarded.
	 */
	@Override
	public void reportBack(String tag, String message) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater=getMenuInflater();
		if (Global.language==Global.ENG)
			inflater.inflate(R.menu.year_menu_eng, menu);
		else if (Global.language==Global.CHN)
			inflater.inflate(R.menu.year_menu_chn, menu);
		else
			inflater.inflate(R.menu.year_menu_sch, menu);
		// The menu is inflated by Global.language, so its text follows the language read in
		// onCreate.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		int menuItemId=item.getItemId();
		if (menuItemId==R.id.menu_holiday) {
			intent=new Intent(this,HolidayView.class);
			startActivity(intent);
		}
		else if (menuItemId==R.id.menu_event) {
			intent=new Intent(this,EventMgtActivity.class);
			// The event screen opens on the month being shown.
			intent.putExtra("year", yearShown);
			intent.putExtra("month", monthShown);
			startActivity(intent);
		}
		else if (menuItemId==R.id.menu_settings) {
			intent=new Intent(this,ActivitySetting.class);
			startActivity(intent);
		}
		else if (menuItemId==R.id.menu_hint) {
			HintDialog.show(this);
		}
		return true;
	}
}
