/*
 * Keeps alerts checked without the app open. On creation it loads the last-access date into Global
 * and starts a Timer. The Timer repeatedly starts AlertService, and each start runs one alert
 * scan.
 */
package com.app.TWcalendarEvent2014a;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class BootService extends Service {

	private final String TAG = "BootService";
	private Timer mTimer;
    private AlertServiceTask mAlertServiceTask;
   	
   	public BootService() {
	}
   	
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "created");
        getPref();
        mTimer = new Timer();
        mAlertServiceTask = new AlertServiceTask();
        
        // call the alert service task every 1 hr (3600 sec), first after 50 sec
        mTimer.schedule(mAlertServiceTask, 50000, 3600000); 
    }
    
    @Override
    public void onStart(Intent intent, int startid) {
    	super.onStart(intent, startid);
        Log.i(TAG, "started");
    }
    
    public void getPref() {
		SharedPreferences settings = getSharedPreferences("myPrefs", MODE_PRIVATE);
		// Defaults to 0 when the preference was never written.
		Global.iLastAccessDate = settings.getInt("lastaccessdate", 0); 

    }
            
    /**
     * Runs on the Timer's own thread; it only starts the service, and the scan itself runs on
     * AlertService's worker thread.
     */
    private class AlertServiceTask extends TimerTask {
		@Override
		public void run() {
	        Log.i(TAG, "AlertServiceTask started");
	        Intent intent = new Intent(BootService.this, AlertService.class);
	        startService(intent);
		}
	};
	

}
