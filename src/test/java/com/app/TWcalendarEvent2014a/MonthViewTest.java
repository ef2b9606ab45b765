/*
 * Exercises the month screen under Robolectric. It starts the screen with or without year and
 * month extras, then reads its seven-column day grid and the colours for events, holidays and
 * today. It also checks month stepping and the screens the month view launches. Events go in
 * through DataProvider before the activity starts, or between pause and resume to check the
 * redraw. Preferences set the language and country the screen reads.
 */
package com.app.TWcalendarEvent2014a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MonthViewTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private ActivityController<MonthView> start(int year, int month) {
		Intent i = new Intent(app, MonthView.class);
		// A year of 0 sends no extras, so the screen falls back to the current month, as the last
		// test checks.
		if (year > 0) i.putExtra("year", year).putExtra("month", month);
		// setup runs create, start and resume. Returning the controller lets a test pause and
		// resume the same activity.
		return Robolectric.buildActivity(MonthView.class, i).setup();
	}

	/**
	 * Grid rows hold seven cells each, so index 34 is row 4, column 6.
	 */
	private static TextView cell(MonthView a, int idx) {
		ViewGroup row = (ViewGroup) ((ViewGroup) a.findViewById(R.id.grid)).getChildAt(idx / 7);
		return (TextView) row.getChildAt(idx % 7);
	}

	private static int bg(TextView tv) {
		// 0 stands for no background; any other background must be a ColorDrawable, or the cast
		// throws.
		return tv.getBackground() == null ? 0 : ((ColorDrawable) tv.getBackground()).getColor();
	}

	private static String title(MonthView a) {
		return ((TextView) a.findViewById(R.id.tvMonthTitle)).getText().toString();
	}

	/**
	 * Dates are yyyymmdd integers with fixed times of 900 and 1000. The colour index goes in as
	 * the sixth argument, and the empty callback ignores reports.
	 */
	private void addEvent(int from, int to, int color) {
		new DataProvider(app, new IReportBack() {
			public void reportBack(String tag, String message) {}
		}).addEvent(from, 900, to, 1000, 0, color, "x", "", 0, "Y", "");
	}

	@Test
	public void showsMay2014WithEventsHolidaysAndRedrawsOnResume() {
		app.getSharedPreferences("myPrefs", 0).edit().putInt("language", 1).putString("country", "HK").commit();
		// 7 to 8 May in colour 2, plus 8 May again in colour 4, so 8 May has two events.
		addEvent(20140507, 20140508, 2);
		addEvent(20140508, 20140508, 4);
		ActivityController<MonthView> c = start(2014, 5);
		MonthView a = c.get();
		assertEquals("May 2014", title(a));
		assertEquals("\u65e5", ((TextView) ((ViewGroup) a.findViewById(R.id.weekdays)).getChildAt(0)).getText().toString());
		// 1 May 2014 is a Thursday: day d sits in cell 3 + d.
		assertEquals("", cell(a, 3).getText().toString());
		assertEquals("1", cell(a, 4).getText().toString());
		assertEquals("31", cell(a, 34).getText().toString());
		// Cell 10 is 7 May with one event, cell 11 is 8 May with two events and takes the
		// duplicate colour, and cell 12 is 9 May with none.
		assertEquals(Global.eventColors[2], bg(cell(a, 3 + 7)));
		assertEquals(Global.eventColor_dup, bg(cell(a, 3 + 8)));
		assertEquals(0, bg(cell(a, 3 + 9)));
		assertEquals(Color.RED, cell(a, 3 + 4).getCurrentTextColor());	// Sunday
		assertEquals(Color.RED, cell(a, 3 + 6).getCurrentTextColor());	// holiday (Buddha)
		// Cell 8 is 5 May, a plain Monday.
		assertEquals(Color.BLACK, cell(a, 3 + 5).getCurrentTextColor());
		// Each holiday line is the day of month, two spaces and the name, one line per holiday in
		// day order.
		assertEquals("1  \u52de\u52d5\u7bc0\n6  \u4f5b\u8a95\n11  \u6bcd\u89aa\u7bc0 (\u975e\u5047\u671f)",
				((TextView) a.findViewById(R.id.tvHolidays)).getText().toString());

		// An event saved while the screen was away shows on return.
		c.pause();
		// 30 Apr to 2 May: only the May part shows, so 2 May (cell 5) takes colour 0 and 3 May
		// (cell 6) stays blank. Colour index 0 still paints, unlike having no background.
		addEvent(20140430, 20140502, 0);
		c.resume();
		assertEquals(Global.eventColors[0], bg(cell(a, 3 + 2)));
		assertEquals(0, bg(cell(a, 3 + 3)));
	}

	@Test
	public void prevNextStepOneMonthWithinTheWidgetLimits() {
		MonthView a = start(2012, 1).get();
		// Jan 2012 is the lower limit: Prev leaves the month where it is, and Next then reaches
		// Feb.
		a.findViewById(R.id.btnPrevMonth).performClick();
		assertEquals("Jan 2012", title(a));
		a.findViewById(R.id.btnNextMonth).performClick();
		assertEquals("Feb 2012", title(a));

		a = start(2014, 12).get();
		// Stepping crosses the year boundary in both directions.
		a.findViewById(R.id.btnNextMonth).performClick();
		assertEquals("Jan 2015", title(a));
		a.findViewById(R.id.btnPrevMonth).performClick();
		assertEquals("Dec 2014", title(a));

		a = start(2015, 12).get();
		// Dec 2015 is the upper limit.
		a.findViewById(R.id.btnNextMonth).performClick();
		assertEquals("Dec 2015", title(a));
	}

	@Test
	public void titleOpensYearViewAndEventMenuPassesTheMonth() {
		MonthView a = start(2013, 12).get();
		a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_event));
		// getNextStartedActivity removes the intent it returns, so the title click's intent is
		// read on its own afterwards.
		Intent ev = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(EventMgtActivity.class.getName(), ev.getComponent().getClassName());
		assertEquals(2013, ev.getIntExtra("year", 0));
		assertEquals(12, ev.getIntExtra("month", 0));

		a.findViewById(R.id.tvMonthTitle).performClick();
		Intent year = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(HKCalendar.class.getName(), year.getComponent().getClassName());
		assertEquals(2013, year.getIntExtra("year", 0));
		// Opening the year view also finishes the month view.
		assertTrue(a.isFinishing());
	}

	@Test
	public void withoutExtrasShowsTheCurrentMonthWithTodayYellow() {
		MonthView a = start(0, 0).get();
		// Without extras the title follows Util's current year and month, and with no stored
		// language the weekday header is English.
		assertEquals(Util.convYYYYMMtoMMMyyyy(Util.getYear() * 100 + Util.getMonth()), title(a));
		assertEquals("Sun", ((TextView) ((ViewGroup) a.findViewById(R.id.weekdays)).getChildAt(0)).getText().toString());
		String today = String.valueOf(Util.getDayOfMonth());
		int found = 0;
		// 42 cells cover six rows. Days outside the month are blank, so exactly one cell can hold
		// today's number.
		for (int i = 0; i < 42; i++) {
			if (today.equals(cell(a, i).getText().toString())) {
				assertEquals(Color.YELLOW, bg(cell(a, i)));
				found++;
			}
		}
		assertEquals(1, found);
	}

	@Test
	public void hintMenuShowsTheColourHintInTheChosenLanguage() {
		String[] hints = {
				"Color code: Today is always marked in yellow. If there are more than one events on the same day, it is marked in light grey. If there are no event, it is marked in dark grey.",
				"\u984f\u8272\u7de8\u78bc\uff1a\u4eca\u5929\u6a19\u8a18\u70ba\u9ec3\u8272\u3002\u5982\u679c\u6709\u4e00\u500b\u4ee5\u4e0a\u7684\u4e8b\u4ef6\u5728\u540c\u4e00\u5929\uff0c\u6a19\u8a18\u70ba\u6dfa\u7070\u8272\u3002\u5982\u679c\u6c92\u6709\u4e8b\u4ef6\uff0c\u6a19\u8a18\u70ba\u6df1\u7070\u8272\u3002",
				"\u989c\u8272\u7f16\u7801\uff1a\u4eca\u5929\u6807\u8bb0\u4e3a\u9ec4\u8272\u3002\u5982\u679c\u6709\u4e00\u4e2a\u4ee5\u4e0a\u7684\u4e8b\u4ef6\u5728\u540c\u4e00\u5929\uff0c\u6807\u8bb0\u4e3a\u6d45\u7070\u8272\u3002\u5982\u679c\u6ca1\u6709\u4e8b\u4ef6\uff0c\u6807\u8bb0\u4e3a\u6df1\u7070\u8272\u3002"};
		for (int lang = 0; lang < 3; lang++) {
			// Languages 0 to 2 pick the hints entries in order; each pass builds a new activity
			// that reads the stored value.
			app.getSharedPreferences("myPrefs", 0).edit().putInt("language", lang).commit();
			MonthView a = start(2014, 5).get();
			a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_hint));
			// This is the most recent dialog, the one the hint item just opened.
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(d.isShowing());
			assertEquals(hints[lang], ((TextView) d.findViewById(android.R.id.message)).getText().toString());
		}
	}
}
