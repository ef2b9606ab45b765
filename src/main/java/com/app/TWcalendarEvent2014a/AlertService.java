/*
 * Turns stored event alerts into status-bar notifications. Each start command spawns a
 * ServiceWorker. Under a class-wide lock, the worker posts a notification for every due alert and
 * zeroes and saves the alert time of each one sent. It then arms an AlarmManager wake-up for the
 * earliest future alert and stops the service. Alert moments are yyyymmddhhmm longs, where 0 means
 * none pending.
 */
package com.app.TWcalendarEvent2014a;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Calendar;
import java.util.Vector;

public class AlertService extends Service implements IReportBack{
	public static final String TAG = "AlertService";
	private ThreadGroup myThreads = new ThreadGroup("ServiceWorker");
	private DataProvider dataProv = null;
	/**
	 * Latest pending-alert rows; the due rows always form its prefix because the query sorts by
	 * alert time.
	 */
	Vector<EventItem> vEvents;
	Vector<EventItem> vAlertMsg = new Vector<EventItem>();
	
	public AlertService() {
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.v(TAG, "in onCreate()");
		// The service is both context and report target; reportBack is empty, so DataProvider's
		// messages are dropped.
		dataProv = new DataProvider(this, this);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		int counter = 1;
		Log.v(TAG, "in onStartCommand");
		// Each start command runs a new worker thread; the workers take turns.
		new Thread(myThreads, new ServiceWorker(counter), "AlertService").start();
		
        return START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		Log.v(TAG, "in onDestroy()");
		myThreads.interrupt();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		Log.v(TAG, "in onBind()");
		return null;
	}

	@Override
	public void reportBack(String TAG, String message) {	
	
	}

	class ServiceWorker implements Runnable{
		private int counter = -1;
		public ServiceWorker(int counter){
			this.counter = counter;
		}

		@Override
		public void run() {
			// One worker at a time: each reads, sends and clears the due alerts before the next
			// one looks, so no alert is sent twice or skipped.
			synchronized (AlertService.class) {
				int curDate = Util.getTodayYYYYMMDD();
				int curTime = Util.getCurTimeHHMM();

				vEvents = dataProv.getEventByAlertDateTime();
				vAlertMsg.clear();
				int i;
				for(i=0;i<vEvents.size();i++){
					EventItem ev = vEvents.get(i);
					Log.v(TAG, "event " + ev.eventDate + "," + ev.eventAlertDateTime);
					// Splits yyyymmddhhmm: 201403051430 gives date 20140305 and time 1430,
					// compared with today's yyyymmdd and the current hhmm.
					long evAlertDate = ev.eventAlertDateTime/10000;
					long evAlertTime = ev.eventAlertDateTime%10000;
					if(evAlertDate>curDate){
						// Rows come in ascending alert order, so the first future alert ends the
						// scan, and every later row is in the future too.
						break; // future
					}else if(evAlertDate==curDate){
						if(evAlertTime>curTime){
							break; // future
						}else{ // passed time
							vAlertMsg.add(ev);
						}
					}else{ // alertdate<curData
						vAlertMsg.add(ev);
					}
				}
				for(i=0;i<vAlertMsg.size();i++){
					EventItem ev = vAlertMsg.get(i);
					if(sendAlert(ev)==true){
						// Zero takes the row out of the pending-alert query; a failed send leaves
						// the value set so the next run retries it.
						ev.eventAlertDateTime = 0; // clear the alert date time after send ok
						dataProv.updateEvent(ev);
					}
				}
				// Fewer due rows than pending rows means index vAlertMsg.size() holds the earliest
				// future alert; with 5 pending and 3 due, the fourth row gets the alarm.
				if(vAlertMsg.size()<vEvents.size()){
					EventItem ev = vEvents.get(vAlertMsg.size());
					createAlarm(ev.eventAlertDateTime);
				}
				stopSelf();			
			}
		}
	}
	
    /**
     * Posts one notification for ev; any exception is logged and yields false, so the caller keeps
     * the alert pending.
     */
    public boolean sendAlert(EventItem ev) {
    	boolean result = false;
		try{
			NotificationManager mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			Notification mNotification = new Notification(R.drawable.app_icon,"Calendar Event Alert",System.currentTimeMillis());
			mNotification.defaults = Notification.DEFAULT_ALL; 
			mNotification.flags = Notification.FLAG_AUTO_CANCEL; 

			Intent notificationIntent = new Intent(this , MonthView.class); 
			Calendar ca = Util.convYYYYMMDDToCalendar(ev.eventDate);
			int year = ca.get(Calendar.YEAR);
			int month = ca.get(Calendar.MONTH)+1;
			notificationIntent.putExtra("year", year);
			notificationIntent.putExtra("month", month);
			// FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent, so a
			// tap opens this event's year and month.
			PendingIntent contentIntent = PendingIntent.getActivity(this,0,notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
			String msg = Util.convYYYYMMDDtoddMMMyyyy(ev.eventDate) + " " + Util.formatTime(ev.eventTime) + " " + ev.eventContent;
			mNotification.setLatestEventInfo(this, "Calendar Event Alert", msg, contentIntent);
			// The fixed id 0 makes each new alert replace the one shown before it.
			mManager.notify(0, mNotification); 				
			Log.d(TAG, "send OK");
			result = true;
		}catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "send failed");
			result = false;
		}		   
		return result;
     }
	   	
	public void createAlarm(long yyyymmddhhmm) {
		Context context = this.getApplicationContext();
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Calendar alarmCal = Calendar.getInstance();
		// Clearing first leaves seconds and milliseconds at zero, so the alarm falls exactly on
		// the minute.
		alarmCal.clear();
		int yyyymmdd = (int)(yyyymmddhhmm/10000);
		int hhmm = (int)(yyyymmddhhmm%10000);
		int day = yyyymmdd%100;
		// Example 201403051430: year 2014, month 3 minus 1 for the zero-based Calendar, day 5,
		// 14:30.
		int month = yyyymmdd/100%100 - 1;
		int year = yyyymmdd/10000;
		int hh = hhmm/100;
		int mm = hhmm%100;
		alarmCal.set(year, month, day, hh, mm);
		Log.v(TAG, "createAlarm " + year + month + day + hh + mm );
		
		Intent alarmIntent = new Intent(context, AlertAlarmUpdateReceiver.class);
		PendingIntent pi = PendingIntent.getBroadcast(context, 1, alarmIntent, PendingIntent.FLAG_ONE_SHOT);
		am.set(AlarmManager.RTC_WAKEUP, alarmCal.getTimeInMillis(), pi);
	}	
}
