/*
 * Starts BootService when the broadcast arrives, using an action-named intent that setPackage
 * limits to this app's own package.
 */
package com.app.TWcalendarEvent2014a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiverApp extends BroadcastReceiver {



    @Override
    public void onReceive(Context context, Intent bootintent) {

        Intent mServiceIntent = new Intent();
        mServiceIntent.setAction("com.app.TWcalendarEvent2014a.BootService").setPackage(context.getPackageName());
        context.startService(mServiceIntent);

    }

}
