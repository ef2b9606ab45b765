/*
 * Drives the four home-screen widget sizes under Robolectric with a shadow widget host. Each size
 * has a provider, a configure activity and a refresh receiver. The tests store the month and
 * language in myPrefs with show. The configure activity, the refresh receiver or the provider's
 * next and prev broadcasts then render that month. The result is read back from the hosted views
 * by resource name. Events are stored first through DataProvider, so rendering can colour their
 * days.
 */
package com.app.TWcalendarEvent2014a;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.WidgetHost.class)
public class WidgetTest {

	/** Plays the widget host: views sent for a provider reach its widgets, which the stock shadow drops. */
	@Implements(AppWidgetManager.class)
	public static class WidgetHost extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Forwards the provider-wide update to the id-array form for every widget id of that
			// provider, so getViewFor returns what the provider drew.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	/** Provider, configure activity and refresh receiver of each size. */
	private static final Class<?>[][] SIZES = {
		{ HKcalWidgetProvider.class, ConfigureWidgetActivity.class, WidgetUpdateReceiver.class },
		{ HKcalWidgetProviderSmall.class, ConfigureWidgetSmallActivity.class, WidgetUpdateReceiverSmall.class },
		{ HKcalWidgetProviderLarge.class, ConfigureWidgetLargeActivity.class, WidgetUpdateReceiverLarge.class },
		{ HKcalWidgetProviderExtraLarge.class, ConfigureWidgetExtraLargeActivity.class, WidgetUpdateReceiverExtraLarge.class },
	};

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * This shadows the manager the app itself obtains, so widgets created here reach the real
	 * providers.
	 */
	private final ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
	private final DataProvider data = new DataProvider(app, new IReportBack() {
		public void reportBack(String tag, String message) {
		}
	});

	private void show(int yyyymm, int language) {
		// The stored month is yyyymm. Every render reads it from here, which is why it is written
		// before each render.
		app.getSharedPreferences("myPrefs", 0).edit().putInt("widgetaction", 1).putInt("widgetmonth", yyyymm)
				.putInt("language", language).putString("country", "HK").commit();
	}

	@SuppressWarnings("unchecked")
	private int addWidget(int size) {
		// createWidget also runs the provider's update, so the widget shows the stored month at
		// once; the next and prev test relies on this.
		return host.createWidget((Class<? extends AppWidgetProvider>) SIZES[size][0], R.layout.month_widget);
	}

	private TextView view(int id, String name) {
		// Cell ids monthView1 to monthView42 are looked up by name; a view absent from the
		// rendered layout gives null.
		int res = app.getResources().getIdentifier(name, "id", app.getPackageName());
		return (TextView) host.getViewFor(id).findViewById(res);
	}

	private int cells(int id) {
		int n = 0;
		// 35 cells means a five-row grid and 42 a six-row grid.
		for (int i = 1; i <= 42; i++)
			if (view(id, "monthView" + i) != null) n++;
		return n;
	}

	private int background(int id, String name) {
		return ((ColorDrawable) view(id, name).getBackground()).getColor();
	}

	/**
	 * Calls onReceive directly with the application context; the refresh receivers are sent a null
	 * action.
	 */
	private void receive(Object receiver, String action) {
		((BroadcastReceiver) receiver).onReceive(app, new Intent(action));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void eachSizeIsConfiguredShowsStoredMonthAndRefreshesOnAlarm() throws Exception {
		// 20 May 2014 in colour 2, and 30 Dec 2012 to 2 Jan 2013 in colour 5.
		data.addEvent(20140520, 900, 20140520, 1000, 0, 2, "May", "", 0, "Y", "");
		data.addEvent(20121230, 900, 20130102, 1000, 0, 5, "New Year", "", 0, "Y", "");
		for (int s = 0; s < 4; s++) {
			int id = addWidget(s);
			// The sizes alternate between language 0 and language 1.
			show(201405, s % 2);
			// The widget id goes in the extra that the configure activity answers with.
			Intent configure = new Intent(app, SIZES[s][1]).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
			ShadowActivity configured = shadowOf(
					Robolectric.buildActivity((Class<? extends Activity>) SIZES[s][1], configure).setup().get());
			// Configuration succeeds and echoes the same widget id.
			assertEquals(Activity.RESULT_OK, configured.getResultCode());
			assertEquals(id, configured.getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));

			// May 2014 starts on Thursday (cell 5): 20 May is monthView24, the holiday 6 May monthView10.
			assertEquals("May 2014", view(id, "tvDate").getText().toString());
			assertEquals(s % 2 == 0 ? "Sun" : "日", view(id, "monthLabel1").getText().toString());
			// Cells are numbered from 1, with 1 May in cell 5, so day d is cell d + 4: 20 May is
			// cell 24 and 6 May is cell 10.
			assertEquals(Global.eventColors[2], background(id, "monthView24"));
			assertEquals(Color.RED, view(id, "monthView10").getCurrentTextColor());
			// May 2014 fits in five rows.
			assertEquals(35, cells(id));

			// The refresh alarm's receiver renders the stored month again: December 2012 needs six
			// rows, starts on Saturday (cell 7), and the event running into 2013 marks 31 Dec (monthView37).
			show(201212, s % 2);
			receive(SIZES[s][2].newInstance(), null);
			assertEquals("Dec 2012", view(id, "tvDate").getText().toString());
			assertEquals(42, cells(id));
			// Day d of December 2012 is cell d + 6, so 31 Dec is cell 37; the part of the event in
			// 2013 is not on this grid.
			assertEquals(Global.eventColors[5], background(id, "monthView37"));
		}
	}

	@Test
	public void yearsWithoutATableTakeTheirGridFromTheCalendar() throws Exception {
		// Two events in 2016, outside the 2012 to 2015 years HolidayTest checks: 29 Feb and 31
		// Jul.
		data.addEvent(20160229, 900, 20160229, 1000, 0, 3, "Leap day", "", 0, "Y", "");
		data.addEvent(20160731, 900, 20160731, 1000, 0, 4, "July", "", 0, "Y", "");
		for (int s = 0; s < 4; s++) {
			int id = addWidget(s);
			// July 2016 starts on Friday (cell 6) and needs six rows; 31 Jul is monthView36.
			show(201607, 0);
			receive(SIZES[s][2].newInstance(), null);
			assertEquals(42, cells(id));
			// trim allows for padding around the day number.
			assertEquals("1", view(id, "monthView6").getText().toString().trim());
			assertEquals(Global.eventColors[4], background(id, "monthView36"));
			// February 2016 starts on Monday (cell 2) and has 29 days: 29 Feb is monthView30.
			show(201602, 0);
			receive(SIZES[s][2].newInstance(), null);
			// Day d of February 2016 is cell d + 1.
			assertEquals("29", view(id, "monthView30").getText().toString().trim());
			assertEquals(Global.eventColors[3], background(id, "monthView30"));
		}
	}

	@Test
	public void firstWidgetOfASizeEnablesItsOwnProvider() {
		for (int s = 0; s < 4; s++) {
			ComponentName provider = new ComponentName(app, SIZES[s][0]);
			// Sends the enabled broadcast straight to the provider created for this size's widget.
			receive(host.getAppWidgetProviderFor(addWidget(s)), AppWidgetManager.ACTION_APPWIDGET_ENABLED);
			assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
					app.getPackageManager().getComponentEnabledSetting(provider));
		}
	}

	@Test
	public void nextAndPrevStepTheMonthAndStopAt201512And201201() {
		for (int s = 0; s < 4; s++) {
			// The month is stored before the widget is created, so its first render shows Nov
			// 2015.
			show(201511, 0);
			int id = addWidget(s);
			AppWidgetProvider provider = host.getAppWidgetProviderFor(id);
			assertEquals("Nov 2015", view(id, "tvDate").getText().toString());
			receive(provider, "HKCALENDARWIDGET_NEXT");
			assertEquals("Dec 2015", view(id, "tvDate").getText().toString());
			receive(provider, "HKCALENDARWIDGET_NEXT");
			// A second Next at Dec 2015 leaves both the screen and the stored month at the limit.
			assertEquals("Dec 2015", view(id, "tvDate").getText().toString());
			assertEquals(201512, app.getSharedPreferences("myPrefs", 0).getInt("widgetmonth", 0));

			show(201202, 0);
			// Prev steps from the stored month, rewritten to Feb 2012 without a render, not from
			// the Dec 2015 on screen, so it lands on Jan 2012.
			receive(provider, "HKCALENDARWIDGET_PREV");
			assertEquals("Jan 2012", view(id, "tvDate").getText().toString());
			receive(provider, "HKCALENDARWIDGET_PREV");
			assertEquals("Jan 2012", view(id, "tvDate").getText().toString());
			assertEquals(201201, app.getSharedPreferences("myPrefs", 0).getInt("widgetmonth", 0));
		}
	}
}
