package com.app.TWcalendarEvent2014a;

import android.app.Activity;

// SCAFFOLD
public class MonthView extends Activity {
}
