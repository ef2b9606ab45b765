/*
 * Drives the holiday list screen under Robolectric for each country code and checks it against
 * HolidayList's static tables. open stores country and language in the shared preferences and then
 * builds the activity. assertTable rebuilds the expected table with HolidayList.init and compares
 * it line by line with every TextView in the window. click presses a TextView found by its text.
 * The second test cross-checks HolidayList's two forms, the day-of-year map and the per-month day
 * vector, for every country from 2012 to 2015.
 */
package com.app.TWcalendarEvent2014a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HolidayTest {
	/**
	 * The order matches the settings spinner: SettingTest saves position 2 as TW and shows a
	 * stored UK at position 9.
	 */
	static final String[] COUNTRIES = {"HK", "CN", "TW", "US", "AU", "CA", "JP", "SG", "SK", "UK"};

	private HolidayView act;

	private void open(String country, int lang) {
		// commit writes synchronously, so the values are already stored when setup runs the new
		// activity's onCreate.
		RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit()
				.putInt("language", lang).putString("country", country).commit();
		act = Robolectric.buildActivity(HolidayView.class).setup().get();
	}

	/**
	 * Walks depth-first, parent before children; a Button counts too, since it is a TextView.
	 */
	private static void views(View v, List<TextView> out) {
		if (v instanceof TextView)
			out.add((TextView) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				views(((ViewGroup) v).getChildAt(i), out);
	}

	private List<String> shown() {
		List<TextView> tv = new ArrayList<TextView>();
		views(act.getWindow().getDecorView(), tv);
		List<String> out = new ArrayList<String>();
		for (TextView t : tv)
			out.add(t.getText().toString());
		return out;
	}

	private void click(String label) {
		List<TextView> tv = new ArrayList<TextView>();
		views(act.getWindow().getDecorView(), tv);
		// Both lists come from the same traversal, so a text's index in shown() picks its
		// TextView. A missing label gives -1 and the get throws, which fails the test.
		tv.get(shown().indexOf(label)).performClick();
	}

	/** The layout shown lists exactly HolidayList's table for the year: title, date and name per day, buttons. */
	private void assertTable(int year, int lang) {
		Global.language = lang;
		HolidayList.init(year);
		List<String> shown = shown();
		// Global.country is not set here, so it holds whatever the opened screen or an earlier
		// step left in Global.
		String c = Global.country;
		// The Chinese month and day form is used whenever the language is not 0, and for CN and TW
		// even in language 0.
		boolean chn = lang != 0 || c.equals("CN") || c.equals("TW");
		// HK shows five text views before the heading that ends with the year; the other countries
		// show four.
		int buttons = c.equals("HK") ? 5 : 4;
		Calendar cal = Calendar.getInstance();
		for (Map.Entry<Integer, String> e : HolidayList.vHolidayList.entrySet()) {
			// Keys are days of the year, and the lenient Calendar rolls them over: key 36 in 2014
			// becomes 5 Feb, giving "2月5日  name" or "5 Feb  name".
			cal.set(year, 0, e.getKey());
			int m = cal.get(Calendar.MONTH), d = cal.get(Calendar.DAY_OF_MONTH);
			String line = (chn ? (m + 1) + "月" + d + "日" : d + " " + "JanFebMarAprMayJunJulAugSepOctNovDec".substring(3 * m, 3 * m + 3))
					+ "  " + e.getValue();
			assertTrue(c + year + " lacks " + line + " in " + shown, shown.contains(line));
		}
		assertTrue(shown.get(buttons), shown.get(buttons).endsWith(" " + year));
		// The exact count also catches a stale or extra line: the leading views, the year heading,
		// then one line per holiday.
		assertEquals(c + year + shown, buttons + 1 + HolidayList.vHolidayList.size(), shown.size());
	}

	@Test
	public void showsTheTableOfEachYearAndLanguage() {
		// Util.getYear() is past 2015, so onCreate shows the latest table a country has.
		for (String c : COUNTRIES) {
			open(c, 0);
			assertTable(c.equals("TW") ? 2015 : c.equals("SG") ? 2014 : 2013, 0);
			// The year buttons switch tables; 2014 exists only for SG and TW, and 2015 only for
			// TW.
			click("2012");
			assertTable(2012, 0);
			click("2013");
			assertTable(2013, 0);
			if (c.equals("TW")) {
				click("2014");
				assertTable(2014, 0);
				click("2015");
				assertTable(2015, 0);
			} else if (c.equals("SG")) {
				click("2014");
				assertTable(2014, 0);
			}
		}
		open("HK", 1);
		assertTable(2013, 1);
		click("2012");
		assertTable(2012, 1);
		// The language toggle keeps the year shown: 2012 stays, now in the language 0 form.
		click("中/Eng");
		assertTable(2012, 0);
		click("2013");
		assertTable(2013, 0);
		click("中/Eng");
		assertTable(2013, 1);
	}

	@Test
	public void bothFormsGiveTheSameDays() {
		Calendar cal = Calendar.getInstance();
		Vector<Integer> v = new Vector<Integer>();
		StringBuilder bad = new StringBuilder();
		for (int year = 2012; year <= 2015; year++) {
			for (String c : COUNTRIES) {
				Global.country = c;
				Global.language = 0;
				// init must run for this year and country first, so that the map read below
				// matches the vectors.
				HolidayList.init(year);
				TreeSet<Integer> days = new TreeSet<Integer>();
				for (int m = 1; m <= 12; m++) {
					HolidayList.initHolidayVector(year, m, v);
					for (int d : v) {
						// Each month's day of month is turned back into a day of the year, so the
						// two forms can be compared as sets.
						cal.set(year, m - 1, d);
						days.add(cal.get(Calendar.DAY_OF_YEAR));
					}
				}
				TreeSet<Integer> keys = new TreeSet<Integer>(HolidayList.vHolidayList.keySet());
				// Every mismatch is collected instead of stopping at the first, so one failure
				// lists all the country and year pairs that disagree.
				if (!keys.equals(days)) bad.append(c + year + " keys " + keys + " days " + days + "\n");
			}
		}
		assertEquals("", bad.toString());
	}
}
