/*
 * Tests the year screen, HKCalendar, opened on 2014 for HK. It checks the day cells named day1 to
 * day366, event and holiday colouring, and year stepping by buttons, direct calls and horizontal
 * swipes. It also checks the Chinese menu titles and the month header that opens the month screen.
 * Each test opens the screen through open, which keeps the controller so the After method can
 * pause, stop and destroy it. checkYear is the shared check that the grid matches the calendar for
 * a year.
 */
package com.app.TWcalendarEvent2014a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class YearViewTest {
	/**
	 * Set by open and read by close, so every test must call open.
	 */
	private ActivityController<HKCalendar> ctl;

	private HKCalendar open(int language) {
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit()
				.putInt("language", language).putString("country", "HK").commit();
		// setup runs create, start and resume.
		ctl = Robolectric.buildActivity(HKCalendar.class,
				new Intent(app, HKCalendar.class).putExtra("year", 2014)).setup();
		return ctl.get();
	}

	// bDirty is static: pause, stop and destroy set it again, so the next test's start runs initCommon.
	@After
	public void close() {
		ctl.pause().stop().destroy();
	}

	private static TextView day(HKCalendar a, int doy) {
		// Looks up a day id by name; a view missing from the current layout gives null, which
		// checkYear uses for day 366.
		return (TextView) a.findViewById(a.getResources().getIdentifier("day" + doy, "id", a.getPackageName()));
	}

	private static int bg(HKCalendar a, int doy) {
		// Days without an event still have a background, which is white, as the first test shows.
		return ((ColorDrawable) day(a, doy).getBackground()).getColor();
	}

	/** Every day of the shown year shows its day of month, and each 1st sits under its weekday. */
	private static void checkYear(HKCalendar a, int year) {
		assertEquals(String.valueOf(year), a.tvYear.getText().toString());
		Calendar c = Calendar.getInstance();
		// clear drops the time of day, so adding days steps through exact dates.
		c.clear();
		c.set(year, Calendar.JANUARY, 1);
		// Walks every date until the year changes, so 365 or 366 cells are checked.
		for (; c.get(Calendar.YEAR) == year; c.add(Calendar.DATE, 1)) {
			TextView tv = day(a, c.get(Calendar.DAY_OF_YEAR));
			assertEquals(String.valueOf(c.get(Calendar.DAY_OF_MONTH)), tv.getText().toString());
			if (c.get(Calendar.DAY_OF_MONTH) == 1)
				assertEquals(6 + c.get(Calendar.DAY_OF_WEEK), ((ViewGroup) tv.getParent()).indexOfChild(tv));
		}
		// Only 2012, the leap year among those shown, has a day 366 cell.
		if (year != 2012) assertNull(day(a, 366));
	}

	// The touch lands above the content, so no month header takes it.
	private static void swipe(HKCalendar a, float fromX, float toX) {
		// Down at fromX and up at toX; only the horizontal distance differs between calls.
		a.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, -1, 0));
		a.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, -1, 0));
	}

	@Test
	public void marksEventDaysAndHolidays() {
		DataProvider dp = new DataProvider(RuntimeEnvironment.getApplication(), new IReportBack() {
			public void reportBack(String tag, String message) {}
		});
		// 3 to 5 Mar in colour 2, 5 to 6 Mar in colour 4, 30 Dec to 2 Jan in colour 5, and one
		// event on 10 Mar with N as its tenth argument.
		dp.addEvent(20140303, 900, 20140305, 1000, 0, 2, "trip", "N", 0, "Y", "N");
		dp.addEvent(20140305, 900, 20140306, 1000, 0, 4, "overlap", "N", 0, "Y", "N");
		dp.addEvent(20141230, 900, 20150102, 1000, 0, 5, "new year", "N", 0, "Y", "N");
		dp.addEvent(20140310, 900, 20140310, 1000, 0, 6, "unmarked", "N", 0, "N", "N");
		HKCalendar a = open(Global.ENG);
		checkYear(a, 2014);
		// Mar 3 to 5 take colour 2; Mar 5 is also the second event's, so it turns grey.
		assertEquals(Global.eventColors[2], bg(a, 62));
		assertEquals(Global.eventColors[2], bg(a, 63));
		assertEquals(Global.eventColor_dup, bg(a, 64));
		// Day 65 is 6 Mar, covered only by the second event.
		assertEquals(Global.eventColors[4], bg(a, 65));
		// Days 61 and 69 are 2 and 10 Mar; the 10 Mar event with N leaves its day white.
		assertEquals(Color.WHITE, bg(a, 61));
		assertEquals(Color.WHITE, bg(a, 69));
		// The event crossing into 2015 is clipped to Dec 31 here and starts on Jan 1 there.
		assertEquals(Global.eventColors[5], bg(a, 364));
		assertEquals(Global.eventColors[5], bg(a, 365));
		// Christmas 2014 is an HK holiday; Dec 24 is not.
		assertEquals(Color.RED, day(a, 359).getCurrentTextColor());
		assertEquals(Color.BLACK, day(a, 358).getCurrentTextColor());

		// Called directly with a null View; the step to 2015 redraws the grid.
		a.getNextYear(null);
		checkYear(a, 2015);
		assertEquals(Global.eventColors[5], bg(a, 1));
		assertEquals(Global.eventColors[5], bg(a, 2));
		assertEquals(Color.WHITE, bg(a, 3));
		// Day 62 of 2015 is 3 Mar, which only the 2014 event covered.
		assertEquals(Color.WHITE, bg(a, 62));
	}

	@Test
	public void arrowsAndSwipeStepTheYear() {
		HKCalendar a = open(Global.ENG);
		ViewGroup bar = (ViewGroup) a.tvYear.getParent();
		// The arrows sit on either side of the year text in its bar.
		View prev = bar.getChildAt(0), next = bar.getChildAt(2);
		prev.performClick();
		checkYear(a, 2013);
		next.performClick();
		next.performClick();
		next.performClick();
		// The third Next stops at 2015, the upper limit.
		assertEquals(2015, a.yearShown);

		// Each swipe works on the scroll view of the layout the previous one set.
		swipe(a, 100, 130);
		// A 30-pixel move is too short to step the year.
		assertEquals(2015, a.yearShown);
		swipe(a, 100, 150);
		swipe(a, 100, 150);
		swipe(a, 100, 150);
		// Each 50-pixel move to the right goes back a year: 2015 to 2014, then 2013, then 2012.
		checkYear(a, 2012);
		prev.performClick();
		// 2012 is the lower limit.
		assertEquals(2012, a.yearShown);
		swipe(a, 150, 100);
		// Moving to the left goes forward a year.
		assertEquals(2013, a.yearShown);
	}

	@Test
	public void chineseMonthHeaderOpensMonthView() {
		HKCalendar a = open(Global.SCH);
		checkYear(a, 2014);
		// Steps through 2015, 2013 and 2012 in language SCH, then ends back on 2014.
		a.getNextYear(null);
		checkYear(a, 2015);
		a.getPrevYear(null);
		a.getPrevYear(null);
		checkYear(a, 2013);
		a.getPrevYear(null);
		checkYear(a, 2012);
		a.getNextYear(null);
		a.getNextYear(null);

		// PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill.
		Menu menu = new PopupMenu(a, a.scrollView).getMenu();
		a.onCreateOptionsMenu(menu);
		int[] ids = { R.id.menu_holiday, R.id.menu_event, R.id.menu_settings, R.id.menu_hint };
		String[] titles = { "假期", "事项", "设定", "提示" };
		for (int i = 0; i < ids.length; i++)
			assertEquals(titles[i], menu.findItem(ids[i]).getTitle().toString());

		// Mar 1 2014 is day 60; its month's header sits above its grid.
		TextView header = (TextView) ((ViewGroup) day(a, 60).getParent().getParent()).getChildAt(0);
		assertEquals("三月", header.getText().toString());
		// Starts the month view for March 2014 and finishes the year view.
		header.performClick();
		Intent started = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(MonthView.class.getName(), started.getComponent().getClassName());
		assertEquals(2014, started.getIntExtra("year", 0));
		assertEquals(3, started.getIntExtra("month", 0));
		assertTrue(a.isFinishing());
	}
}
