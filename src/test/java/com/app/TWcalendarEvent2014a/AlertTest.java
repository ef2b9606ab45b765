/*
 * Runs the alert path under Robolectric. The tests store events with past alert times, start
 * AlertService and wait for its background work. They then check the posted notification, the
 * cleared alert times and the alarm set for the next alert. The last test checks that the alert
 * alarm starts AlertService and that boot starts a declared boot service.
 */
package com.app.TWcalendarEvent2014a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlertTest implements IReportBack {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * DataProvider reports are ignored.
	 */
	public void reportBack(String tag, String message) {
	}

	@Test
	public void dueAlertIsPostedClearedAndNextOneScheduled() throws Exception {
		DataProvider dp = new DataProvider(app, this);
		// The alert time 201403151815 lies in the past, so this alert is due as soon as the
		// service runs.
		dp.addEvent(20140315, 1830, 20140315, 1930, 0, 1, "Dentist", "3", 201403151815L, "Y", "");
		Calendar later = Util.getTimeAfterInSecs(3 * 86400);
		long future = Util.convCalendarToYYYYMMDDHHMM(later);
		// future / 10000 drops the hhmm part and leaves the yyyymmdd date three days ahead, so
		// this event's alert is not due yet.
		dp.addEvent((int) (future / 10000), 900, (int) (future / 10000), 1000, 0, 1, "Later", "1", future, "Y", "");

		Robolectric.buildService(AlertService.class).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The service works on a thread of its own; the alarm is its last step.
		for (int i = 0; i < 200 && shadowOf(am).getScheduledAlarms().isEmpty(); i++) {
			// Each wait is 50 ms, and the loop gives up after 200 tries, about ten seconds, before
			// the assertions run.
			Thread.sleep(50);
		}

		List<Notification> posted = shadowOf(nm).getAllNotifications();
		assertEquals(1, posted.size());
		Notification n = posted.get(0);
		assertEquals("Calendar Event Alert", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The text joins the event's formatted start date and time with its content.
		assertEquals("15 Mar 2014 18:30 Dentist", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MonthView.class.getName(), open.getComponent().getClassName());
		assertEquals(2014, open.getIntExtra("year", 0));
		assertEquals(3, open.getIntExtra("month", 0));

		// The posted alert has its alert time reset to 0, while the later event keeps its own
		// time.
		assertEquals(0, dp.getEventByStartDate(20140315).get(0).eventAlertDateTime);
		assertEquals(future, dp.getEventByAlertDateTime().get(0).eventAlertDateTime);

		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		// The packed alert time has minute resolution, so the expected trigger time drops seconds
		// and milliseconds.
		later.set(Calendar.SECOND, 0);
		later.set(Calendar.MILLISECOND, 0);
		assertEquals(later.getTimeInMillis(), alarm.getTriggerAtMs());
		assertEquals(AlertAlarmUpdateReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void notificationLeftShowingOpensTheMonthOfItsOwnEvent() throws Exception {
		DataProvider dp = new DataProvider(app, this);
		dp.addEvent(20130702, 800, 20130702, 900, 0, 1, "Flight", "3", 201307020745L, "Y", "");
		dp.addEvent(20140315, 1830, 20140315, 1930, 0, 1, "Dentist", "3", 201403151815L, "Y", "");

		Robolectric.buildService(AlertService.class).create().startCommand(0, 1);
		// Both alerts are due; clearing the last one is the worker's last database step.
		for (int i = 0; i < 200 && !dp.getEventByAlertDateTime().isEmpty(); i++) {
			Thread.sleep(50);
		}

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(nm).getAllNotifications();
		// Only one notification remains, the Dentist one, and it opens March 2014 rather than the
		// month of the earlier Flight alert.
		assertEquals(1, posted.size());
		Notification n = posted.get(0);
		assertEquals("15 Mar 2014 18:30 Dentist", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(2014, open.getIntExtra("year", 0));
		assertEquals(3, open.getIntExtra("month", 0));
	}

	@Test
	public void alarmStartsAlertServiceAndBootStartsBootService() {
		new AlertAlarmUpdateReceiver().onReceive(app, new Intent());
		assertEquals(AlertService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		new BootReceiverApp().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent boot = shadowOf(app).getNextStartedService();
		// The boot service is started by its action rather than by its class, so the next line
		// checks that the package declares a service for that action.
		assertEquals("com.app.TWcalendarEvent2014a.BootService", boot.getAction());
		assertTrue(!app.getPackageManager().queryIntentServices(boot, 0).isEmpty());
	}
}
