/*
 * The callback through which a DataProvider passes a tag and a message to its owner.
 */
package com.app.TWcalendarEvent2014a;

/**
 * Receives the messages that DataProvider reports.
 */
public interface IReportBack {
	public void reportBack(String tag, String message);
}
