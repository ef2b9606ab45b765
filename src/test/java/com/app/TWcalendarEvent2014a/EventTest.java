/*
 * Drives the event screens under Robolectric against the data DataProvider reads. The tests cover
 * adding, editing and deleting on EventView, listing and ticking rows on EventMgtActivity,
 * refusing bad saves, and storing alert times. Each test seeds events through DataProvider or
 * through the screens. It then checks the stored rows, the toasts, the activities and services
 * started, and the alarms scheduled.
 */
package com.app.TWcalendarEvent2014a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EventTest {
	private Application app;
	private DataProvider dp;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Language 0 is stored before any screen starts, which gives the English labels and toasts
		// the assertions compare against.
		app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putInt("language", 0).commit();
		dp = new DataProvider(app, new IReportBack() {
			public void reportBack(String tag, String message) {
			}
		});
	}

	private EventView eventView(Intent i) {
		// setup runs create, start and resume, so the screen is fully shown when it is returned.
		return Robolectric.buildActivity(EventView.class, i).setup().get();
	}

	private Intent newEvent(int date, int time, int todate, int totime) {
		return new Intent(app, EventView.class).putExtra("eventdate", date).putExtra("eventtime", time)
				.putExtra("eventtodate", todate).putExtra("eventtotime", totime);
	}

	private void save(EventView ev, String text) {
		((EditText) ev.findViewById(R.id.etEventContent)).setText(text);
		ev.findViewById(R.id.btnFinish).performClick();
	}

	private ListView list(EventMgtActivity mgt) {
		LinearLayout area = (LinearLayout) mgt.findViewById(R.id.eventArea);
		// Returns null when the event area has no child, as it is when nothing is listed.
		return area.getChildCount() == 0 ? null : (ListView) area.getChildAt(0);
	}

	private int add(int date, int time, String content, String markCal) {
		// A one-hour event (end time + 100) with alert code "0" and no alert time.
		dp.addEvent(date, time, date, time + 100, 0, 0, content, "0", 0, markCal, "");
		// Relies on getAllEvents ending with the event just added.
		return dp.getAllEvents().lastElement().eventID;
	}

	private int alarms() {
		// Counts the alarms set on the shadow AlarmManager; the delete test uses this count to
		// tell whether the widgets were refreshed.
		return Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size();
	}

	@Test
	public void eventAddedOnEventScreenIsListedAndOpensFromList() {
		ActivityController<EventMgtActivity> c = Robolectric.buildActivity(EventMgtActivity.class).setup();
		EventMgtActivity mgt = c.get();
		assertNull(list(mgt));
		mgt.findViewById(R.id.btnAddItem).performClick();
		Intent add = Shadows.shadowOf(mgt).getNextStartedActivity();
		assertEquals(EventView.class.getName(), add.getComponent().getClassName());

		EventView ev = eventView(add);
		// A new event opens with a dialog already showing and the delete button hidden.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(View.GONE, ev.findViewById(R.id.btnDelete).getVisibility());
		// The surrounding spaces are trimmed before the content is stored; the list row below
		// reads "Dentist".
		save(ev, " Dentist ");
		assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
		assertTrue(ev.isFinishing());

		// Cycling through the lifecycle makes the screen rebuild its list on resume.
		c.pause().stop().restart().start().resume();
		ListView lv = list(mgt);
		// One event, plus the two rows the adapter has beyond the events.
		assertEquals(1 + 2, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("Dentist", ((TextView) row.findViewById(R.id.title)).getText().toString());
		int id = dp.getAllEvents().get(0).eventID;
		// The item id passed is the row position, which the screen maps to the stored event's id.
		lv.performItemClick(row, 0, lv.getAdapter().getItemId(0));
		assertEquals(id, Shadows.shadowOf(mgt).getNextStartedActivity().getIntExtra("eventid", 0));
	}

	@Test
	public void eventEditedAndDeletedOnEventScreen() {
		int a = add(20140310, 900, "A", "Y");
		int b = add(20140311, 900, "B", "");
		int c = add(20140312, 900, "C", "");

		EventView ev = eventView(new Intent(app, EventView.class).putExtra("eventid", a));
		assertEquals("A", ((EditText) ev.findViewById(R.id.etEventContent)).getText().toString());
		assertEquals(View.VISIBLE, ev.findViewById(R.id.btnDelete).getVisibility());
		save(ev, "A2");
		assertEquals("A2", dp.getEventByID(a).eventContent);
		// Editing the text leaves the stored start date as it was.
		assertEquals(20140310, dp.getEventByID(a).eventDate);

		ev = eventView(new Intent(app, EventView.class).putExtra("eventid", b));
		ev.findViewById(R.id.btnDelete).performClick();
		assertEquals("Deleted!", ShadowToast.getTextOfLatestToast());
		assertNull(dp.getEventByID(b));

		// Saving an existing event with its text cleared removes it.
		save(eventView(new Intent(app, EventView.class).putExtra("eventid", c)), "");
		assertNull(dp.getEventByID(c));
		assertEquals(1, dp.getAllEvents().size());

		// With ids 1, 3 and 4 left, removing the last event removes id 4, not id 3 (the count).
		int d = add(20140313, 900, "D", "");
		int e = add(20140314, 900, "E", "");
		int f = add(20140315, 900, "F", "");
		dp.removeEvent(d);
		// Called with no argument, removeEvent took out F, the event added last.
		dp.removeEvent();
		assertNull(dp.getEventByID(f));
		assertEquals("E", dp.getEventByID(e).eventContent);
	}

	@Test
	public void endBeforeStartAndEmptyEventAreRefused() {
		EventView ev = eventView(newEvent(20140310, 1000, 20140309, 1100));
		save(ev, "X");
		assertEquals("End time must be later than start time!", ShadowToast.getTextOfLatestToast());
		assertFalse(ev.isFinishing());

		ev = eventView(newEvent(20140310, 1000, 20140310, 959));
		// Same day, with the end at 959, one minute before the 1000 start.
		save(ev, "X");
		assertEquals("End time must be later than start time!", ShadowToast.getTextOfLatestToast());
		assertFalse(ev.isFinishing());

		// Back saves as the finish button does, so a refused save keeps the screen open.
		ev.onBackPressed();
		assertFalse(ev.isFinishing());
		assertEquals(0, dp.getAllEvents().size());

		ev = eventView(newEvent(20140310, 1000, 20140310, 1100));
		// Content of only spaces counts as nothing: the screen closes without storing a row.
		save(ev, "   ");
		assertEquals("Nothing Entered!", ShadowToast.getTextOfLatestToast());
		assertTrue(ev.isFinishing());
		assertEquals(0, dp.getAllEvents().size());
	}

	@Test
	public void deleteModeRemovesTickedEventsOnlyAndRefreshesWidgetsForMarked() {
		add(20140301, 900, "A", "");
		add(20140302, 900, "B", "Y");
		add(20140303, 900, "C", "");
		add(20140401, 900, "April", "Y");
		EventMgtActivity mgt = Robolectric.buildActivity(EventMgtActivity.class,
				new Intent().putExtra("year", 2014).putExtra("month", 3)).setup().get();
		// Only the three March events are listed; the April event falls outside the month passed
		// in.
		assertEquals(3 + 2, list(mgt).getAdapter().getCount());

		mgt.findViewById(R.id.btnDelItem).performClick();
		assertEquals(View.VISIBLE, mgt.findViewById(R.id.btnDelSelected).getVisibility());
		ListView lv = list(mgt);
		// In delete mode a click ticks the row instead of opening it; rows 0 and 2 are A and C.
		for (int pos : new int[] { 0, 2 })
			lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
		mgt.findViewById(R.id.btnDelSelected).performClick();
		// A and C were not marked on the calendar, so no widget refresh schedules an alarm.
		assertEquals(0, alarms());
		assertEquals(View.VISIBLE, mgt.findViewById(R.id.btnAddItem).getVisibility());
		Vector<EventItem> left = dp.getAllEvents();
		assertEquals(2, left.size());
		assertEquals("B", left.get(0).eventContent);
		lv = list(mgt);
		assertEquals(1 + 2, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("B", ((TextView) row.findViewById(R.id.title)).getText().toString());
		// The day and the hour lose their leading zeros, and the end time follows the start after
		// a dash.
		assertEquals("2 Mar 2014   9:00 - 10:00", ((TextView) row.findViewById(R.id.description)).getText().toString());

		// Deleting an event marked on the calendar refreshes the widgets.
		mgt.findViewById(R.id.btnDelItem).performClick();
		lv = list(mgt);
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		mgt.findViewById(R.id.btnDelSelected).performClick();
		assertEquals("April", dp.getAllEvents().get(0).eventContent);
		// B was the only March event left, so the April event, never listed on this screen, is all
		// that remains.
		assertTrue(alarms() > 0);
	}

	@Test
	public void alertCodeStoresAlertTimeAndStartsAlertService() {
		EventView ev = eventView(newEvent(20140310, 10, 20140310, 100));
		((Spinner) ev.findViewById(R.id.spinnerAlert)).setSelection(3);
		save(ev, "Call");
		EventItem item = dp.getAllEvents().get(0);
		// Spinner position 3 is stored as the code "3".
		assertEquals("3", item.eventAlert);
		// Code 3 puts the alert 15 minutes before the 00:10 start, which crosses back to 23:55 on
		// the previous day.
		assertEquals(201403092355L, item.eventAlertDateTime);
		assertEquals(AlertService.class.getName(),
				Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());
		ev = eventView(new Intent(app, EventView.class).putExtra("eventid", item.eventID));
		// Reopening the event restores the spinner position from the stored code.
		assertEquals(3, ((Spinner) ev.findViewById(R.id.spinnerAlert)).getSelectedItemPosition());
	}
}
