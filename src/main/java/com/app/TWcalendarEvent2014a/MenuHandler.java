/*
 * Forces the action bar's overflow menu by clearing a private menu-key flag on ViewConfiguration
 * through reflection.
 */
package com.app.TWcalendarEvent2014a;

import android.app.Activity;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;

public class MenuHandler {

	/**
	 * Makes the action bar show its overflow menu even on a device with a menu key.
	 */
	public static void getOverflowMenu(Activity activity) {
		try {
			ViewConfiguration config = ViewConfiguration.get(activity);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			menuKeyField.setAccessible(true);
			menuKeyField.setBoolean(config, false);
		} catch (Exception e) {
			// If the field is missing or cannot be set, the trace is printed and the device keeps
			// its own menu behaviour.
			e.printStackTrace();
		}
	}
}
