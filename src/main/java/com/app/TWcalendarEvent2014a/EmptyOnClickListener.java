/*
 * Dialog button listener whose onClick does nothing, for buttons needing no extra action.
 */
package com.app.TWcalendarEvent2014a;

import android.content.DialogInterface;

public class EmptyOnClickListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) {

    }
}
