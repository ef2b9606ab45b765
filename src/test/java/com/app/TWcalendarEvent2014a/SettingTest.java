/*
 * Tests the settings screen. It opens with defaults, or with the stored preferences shown as
 * spinner positions. Its save button writes language, country and widget colours to myPrefs,
 * schedules alarms and closes the screen. The last test checks that a year view opened after
 * saving uses English and TW's holiday table.
 */
package com.app.TWcalendarEvent2014a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	private static SharedPreferences prefs() {
		// This is the same store the app's screens and the other tests read.
		return RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
	}

	private static int sel(ActivitySetting a, int id) {
		return ((Spinner) a.findViewById(id)).getSelectedItemPosition();
	}

	/** Chooses English, TW and the white widget in the screen and saves. */
	private static ActivitySetting saveEnglishTW() {
		ActivitySetting a = Robolectric.buildActivity(ActivitySetting.class).setup().get();
		((Spinner) a.findViewById(R.id.spLanguage)).setSelection(0);
		((Spinner) a.findViewById(R.id.spCountry)).setSelection(2);
		((Spinner) a.findViewById(R.id.spWidgetColor)).setSelection(1);
		// The save writes the preferences that the tests below read back.
		a.findViewById(R.id.btnSave).performClick();
		return a;
	}

	@Test
	public void saveStoresChoicesRefreshesWidgetsAndCloses() {
		ActivitySetting a = saveEnglishTW();
		assertEquals(0, prefs().getInt("language", -1));
		assertEquals("TW", prefs().getString("country", null));
		assertEquals(1, prefs().getInt("widgetcolor", -1));
		// Text colour is stored as 1 even though its spinner is left at its default.
		assertEquals(1, prefs().getInt("colorwidgettext", -1));
		assertTrue(a.isFinishing());
		AlarmManager am = (AlarmManager) a.getSystemService(Context.ALARM_SERVICE);
		// Saving schedules exactly four alarms in the shadow AlarmManager.
		assertEquals(4, Shadows.shadowOf(am).getScheduledAlarms().size());
	}

	@Test
	public void opensWithWidgetDefaultsThenStoredValues() {
		// With empty preferences: Chinese language, the first country, a black widget and white
		// text.
		ActivitySetting a = Robolectric.buildActivity(ActivitySetting.class).setup().get();
		assertEquals(Global.CHN, sel(a, R.id.spLanguage));
		assertEquals(0, sel(a, R.id.spCountry));
		assertEquals(Global.WIDGET_BLACK, sel(a, R.id.spWidgetColor));
		assertEquals(Global.WIDGET_TEXT_WHITE, sel(a, R.id.spWidgetText));
		assertEquals("儲存", ((TextView) a.findViewById(R.id.btnSave)).getText().toString());

		// A new activity is built after storing, so the values are read when it is created.
		prefs().edit().putInt("language", 2).putString("country", "UK").putInt("widgetcolor", 2)
				.putInt("colorwidgettext", 0).commit();
		a = Robolectric.buildActivity(ActivitySetting.class).setup().get();
		assertEquals(Global.SCH, sel(a, R.id.spLanguage));
		assertEquals(9, sel(a, R.id.spCountry));
		assertEquals(Global.WIDGET_CUST, sel(a, R.id.spWidgetColor));
		assertEquals(Global.WIDGET_TEXT_BLACK, sel(a, R.id.spWidgetText));
		// The save label changes with language 2.
		assertEquals("储存", ((TextView) a.findViewById(R.id.btnSave)).getText().toString());
	}

	private static boolean hasText(View v, String text) {
		// Searches depth-first and stops at the first TextView whose whole text matches.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (hasText(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	@Test
	public void yearViewAfterSaveShowsEnglishAndTWHolidays() {
		saveEnglishTW();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HKCalendar.class).putExtra("year", 2014);
		// setup runs create, start and resume, so the year grid exists before the lookups.
		ActivityController<HKCalendar> c = Robolectric.buildActivity(HKCalendar.class, intent).setup();
		HKCalendar y = c.get();
		assertTrue(hasText(y.getWindow().getDecorView(), "January"));
		// Day 30, the Lunar New Year's Eve, is a holiday in TW's 2014 table but not in HK's.
		for (int id : new int[] { R.id.day1, R.id.day30 }) {
			TextView day = (TextView) y.findViewById(id);
			// Confirms that the 2014 layout has these day ids before reading their colour.
			assertNotNull(day);
			assertEquals(Color.RED, day.getCurrentTextColor());
		}
		// Pausing through to destroy lets HKCalendar's static state be set again for the tests
		// that follow.
		c.pause().stop().destroy();
	}
}
