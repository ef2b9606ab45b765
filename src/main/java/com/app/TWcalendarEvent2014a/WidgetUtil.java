/*
 * Schedules a one-shot refresh broadcast for each of four widget receiver classes, all at the
 * single time returned by Util.getTimeAfterInSecs(5).
 */
package com.app.TWcalendarEvent2014a;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class WidgetUtil {

	/*
	 * updateWidget() : update widget
	 */
	public static void updateWidget( final Context context ) {

		AlarmManager aMan = ( AlarmManager ) context.getSystemService( Context.ALARM_SERVICE );

		Calendar cal = Util.getTimeAfterInSecs( 5 );

		Intent updateIntent = new Intent( context, WidgetUpdateReceiver.class );
		// Every call reuses request code 1, but each Intent names a different receiver component,
		// so they count as distinct PendingIntents and none replaces another.
		PendingIntent updatePending = PendingIntent.getBroadcast( context, 1, updateIntent, PendingIntent.FLAG_ONE_SHOT );

		// RTC uses wall-clock time and does not wake a sleeping device, so delivery can slip until
		// the device wakes.
		aMan.set( AlarmManager.RTC,  cal.getTimeInMillis(), updatePending );

		Intent updateIntentSmall = new Intent( context, WidgetUpdateReceiverSmall.class );
		PendingIntent updatePendingSmall = PendingIntent.getBroadcast( context, 1, updateIntentSmall, PendingIntent.FLAG_ONE_SHOT );
		// Reusing the same cal instant lets all four widget sizes refresh together.
		aMan.set( AlarmManager.RTC,  cal.getTimeInMillis(), updatePendingSmall );

		Intent updateIntentLarge = new Intent( context, WidgetUpdateReceiverLarge.class );
		PendingIntent updatePendingLarge = PendingIntent.getBroadcast( context, 1, updateIntentLarge, PendingIntent.FLAG_ONE_SHOT );
		aMan.set( AlarmManager.RTC,  cal.getTimeInMillis(), updatePendingLarge );

		Intent updateIntentExtraLarge = new Intent( context, WidgetUpdateReceiverExtraLarge.class );
		PendingIntent updatePendingExtraLarge = PendingIntent.getBroadcast( context, 1, updateIntentExtraLarge, PendingIntent.FLAG_ONE_SHOT );
		aMan.set( AlarmManager.RTC,  cal.getTimeInMillis(), updatePendingExtraLarge );
	}

}
