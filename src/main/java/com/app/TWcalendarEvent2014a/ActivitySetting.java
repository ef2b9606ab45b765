package com.app.TWcalendarEvent2014a;

import android.app.Activity;

// SCAFFOLD
public class ActivitySetting extends Activity {
}
