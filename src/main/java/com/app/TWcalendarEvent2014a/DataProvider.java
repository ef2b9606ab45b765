/*
 * Reads and writes calendar events through the ContentResolver at the event table URI, maps each
 * row to an EventItem and sends progress text to an IReportBack. Every query goes through
 * getEvents. The date-range helpers fetch rows sorted by start date and stop at the first event
 * that starts after the range. Dates are yyyymmdd ints, times hhmm ints and alert moments
 * yyyymmddhhmm longs, so ordering and range tests are plain number comparisons.
 */
package com.app.TWcalendarEvent2014a;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.Vector;

public class DataProvider {
	private static String tag = "DataProvider";
	private IReportBack mReportTo;
	private Context mContext;
	
	public DataProvider(Context ctx, IReportBack reportTarget){
		mReportTo = reportTarget;
		mContext = ctx;
	}

	/**
	 * Inserts one row; the keys must match the provider's column names, the same names getEvents
	 * reads back.
	 */
	public void addEvent(int date, int time, int todate, int totime, int category, int color,
			String content, String alert, long alertdatetime, String markcal, String voice) {
		Log.d(tag, "Adding an event");
		ContentValues cv = new ContentValues();
		cv.put("eventdate", date);
		cv.put("eventtime", time);
		cv.put("eventtodate", todate);
		cv.put("eventtotime", totime);
		cv.put("eventcategory", category);
		cv.put("eventcolor", color);
		cv.put("eventcontent", content);
		cv.put("eventalert", alert);
		cv.put("eventalertdatetime", alertdatetime);
		cv.put("eventmarkcal", markcal);
		cv.put("eventvoice", voice);

		ContentResolver cr = mContext.getContentResolver();
		Uri uri = EventProviderMetaData.EventTableMetaData.CONTENT_URI;
		Log.d(tag, "insert uri:" + uri);
		// The returned Uri identifies the new row but is only logged and reported, not returned to
		// the caller.
		Uri insertedUri = cr.insert(uri, cv);
		Log.d(tag, "inserted uri:" + insertedUri);
		reportString("Inserted Uri:" + insertedUri);
	}
	
	/**
	 * Overwrites every column of the row whose _id equals eventid; an id with no row updates
	 * nothing.
	 */
	public void updateEvent(int eventid, int date, int time, int todate, int totime, int category, int color,
			String content, String alert, long alertdatetime, String markcal, String voice) {
		Log.d(tag, "Update an event");
		ContentValues cv = new ContentValues();
		cv.put("eventdate", date);
		cv.put("eventtime", time);
		cv.put("eventtodate", todate);
		cv.put("eventtotime", totime);
		cv.put("eventcategory", category);
		cv.put("eventcolor", color);
		cv.put("eventcontent", content);
		cv.put("eventalert", alert);
		cv.put("eventalertdatetime", alertdatetime);
		cv.put("eventmarkcal", markcal);
		cv.put("eventvoice", voice);

		ContentResolver cr = mContext.getContentResolver();
		Uri uri = EventProviderMetaData.EventTableMetaData.CONTENT_URI;
		Log.d(tag, "update uri:" + uri);
		// The id is bound as a selection argument rather than joined into the clause text.
		cr.update(uri, cv, "_id=?",
				new String[] { String.valueOf(eventid) });	
	}

	/**
	 * Writes all fields of ev back. AlertService uses it to save a cleared alert time, so every
	 * field must hold current values, because each one overwrites the stored column.
	 */
	public void updateEvent(EventItem ev) {
		updateEvent(ev.eventID, ev.eventDate, ev.eventTime, ev.eventToDate, ev.eventToTime,
				ev.eventCategory, ev.eventColor, ev.eventContent, ev.eventAlert, ev.eventAlertDateTime, ev.markCal, ev.eventVoice);			
	}

	/**
	 * Removes the newest row, the one with the highest _id; with no rows it removes nothing.
	 */
	public void removeEvent() {
		Vector<EventItem> events = getEvents(null, null, "_id DESC");
		int i = events.isEmpty() ? 0 : events.get(0).eventID;
		ContentResolver cr = mContext.getContentResolver();
		Uri uri = EventProviderMetaData.EventTableMetaData.CONTENT_URI;
		// Deletes through the single-row form of the URI, the content URI followed by /id.
		Uri delUri = Uri.withAppendedPath(uri, Integer.toString(i));
		reportString("Del Uri:" + delUri);		
		cr.delete(delUri, null, null);
		reportString("Newcount:"+ getCount());
	}
	
	/**
	 * Deletes by selection instead of a row URI; an unknown id deletes nothing.
	 */
	public void removeEvent(int eventid) {
		ContentResolver cr = mContext.getContentResolver();
		Uri uri = EventProviderMetaData.EventTableMetaData.CONTENT_URI;
		cr.delete(uri, "_id=?", new String[] {String.valueOf(eventid)});
		
	}

	/**
	 * Debug dump that reports the column indexes, then one line per row, then the row count.
	 */
	public void showEvents(){
		Uri uri = EventProviderMetaData.EventTableMetaData.CONTENT_URI;
		Cursor c = mContext.getContentResolver().query(uri, null, null, null, null);
		int ieventid = c.getColumnIndex("_id");
		int ieventcontent = c.getColumnIndex("eventcontent");
		int ialert = c.getColumnIndex("eventalert");
		reportString("eventid,eventcontent,eventalert:" + ieventid + ieventcontent + ialert);
		
		String id;
		int eventid;
		String eventcontent;
		String eventalert;
		int numberOfRecords = 0;
		
		for (c.moveToFirst();!c.isAfterLast();c.moveToNext()){
			// Reads column position 1 whatever its name, while the other fields use looked-up
			// indexes.
			id = c.getString(1);
			eventid = c.getInt(ieventid);
			eventcontent = c.getString(ieventcontent);
			eventalert = c.getString(ialert);
			StringBuffer cbuf = new StringBuffer(id);
			cbuf.append(",").append(eventid);
			cbuf.append(",").append(eventcontent);
			cbuf.append(",").append(eventalert);
			reportString(cbuf.toString());
		}

		numberOfRecords = c.getCount();
		reportString("Num of Records:"+ numberOfRecords);
		c.close();
	}
	
	/**
	 * Counts rows by running a full query, closing the cursor before returning.
	 */
	private int getCount() {
		Uri uri = EventProviderMetaData.EventTableMetaData.CONTENT_URI;
		ContentResolver cr = mContext.getContentResolver();
		Cursor c = cr.query(uri, null, null, null, null);
		int numberOfRecords = c.getCount();
		c.close();
		return numberOfRecords;
	}

   
	private void report(int stringid) {
        mReportTo.reportBack(tag, mContext.getString(stringid)); 
    }

    private void reportString(String s) {    	
        mReportTo.reportBack(tag, s); 
    }
    
    private void reportString(String s, int stringid){
    	mReportTo.reportBack(tag, s);
    	report(stringid);
    }
    
	/**
	 * Central query: sel and selArg form the WHERE clause and sortOrder the ORDER BY, with null
	 * meaning none. Column indexes are looked up once before the loop. Text columns pass through
	 * trimString, so callers get "" instead of null. The result is an empty Vector, not null, when
	 * no row matches.
	 */
	public Vector<EventItem> getEvents(String sel, String[] selArg, String sortOrder){
		Uri uri = EventProviderMetaData.EventTableMetaData.CONTENT_URI;
		ContentResolver cr = mContext.getContentResolver();
		Cursor c = cr.query(uri, null, sel, selArg, sortOrder );
		int ieventid = c.getColumnIndex("_id");
		int ieventdate = c.getColumnIndex("eventdate");
		int ieventtime = c.getColumnIndex("eventtime");
		int ieventtodate = c.getColumnIndex("eventtodate");
		int ieventtotime = c.getColumnIndex("eventtotime");
		int ieventcategory = c.getColumnIndex("eventcategory");
		int ieventcolor = c.getColumnIndex("eventcolor");
		int ieventcontent = c.getColumnIndex("eventcontent");
		int ialert = c.getColumnIndex("eventalert");
		int ialertdatetime = c.getColumnIndex("eventalertdatetime");
		int ieventmarkcal = c.getColumnIndex("eventmarkcal");
		int ieventvoice = c.getColumnIndex("eventvoice");
		Vector<EventItem> vEventItems = new Vector<EventItem>();
		// On an empty cursor moveToFirst leaves it after the last row, so the loop body runs zero
		// times.
		c.moveToFirst();
		while (!c.isAfterLast()){
			EventItem evItem = new EventItem();
			evItem.eventID = c.getInt(ieventid);
			evItem.eventDate = c.getInt(ieventdate);
			evItem.eventTime = c.getInt(ieventtime);
			evItem.eventToDate = c.getInt(ieventtodate);
			evItem.eventToTime = c.getInt(ieventtotime);
			evItem.eventCategory = c.getInt(ieventcategory);
			evItem.eventColor = c.getInt(ieventcolor);
			evItem.eventContent = trimString(c.getString(ieventcontent));
			evItem.eventAlert = trimString(c.getString(ialert));
			evItem.eventAlertDateTime = c.getLong(ialertdatetime);	
			evItem.markCal = trimString(c.getString(ieventmarkcal));
			evItem.eventVoice = trimString(c.getString(ieventvoice));
			vEventItems.add(evItem);
			c.moveToNext();
		}
		c.close();
		return vEventItems;
	}

	/**
	 * Marked events (eventmarkcal = Y) that touch the given month, with year and month taken from
	 * eventDate and eventToDate. An event starting in an earlier month is kept when its end month
	 * is the target month or later. For March 2014, 20140225 to 20140302 ends in month 3 and is
	 * kept, while 20131220 to 20140105 ends in January and is dropped.
	 */
	public Vector<EventItem> getEventByMonthMarkCal(int year, int month){
		String sel = "eventmarkcal=?";
		String[] selArg = new String[]{"Y"};
		String sortOrder = "eventdate ASC, eventtime ASC";
		Vector<EventItem> events = getEvents(sel, selArg, sortOrder);
		Vector<EventItem> outEvents = new Vector<EventItem>();
		if(events!=null){
			for(int i=0;i<events.size();i++){
				EventItem ev = events.get(i);
				int evYear = ev.eventDate/10000;
				int evMonth= ev.eventDate/100%100;
				int evYearEnd = ev.eventToDate/10000;
				int evMonthEnd = ev.eventToDate/100%100;			
				// Rows are sorted by start date, so a start after the target year ends the scan.
				if(evYear>year){
					break;
				}else if(evYear < year){
					if(evYearEnd>=year){
						if(evYearEnd==year){
							if(evMonthEnd>=month){
								outEvents.add(ev);								
							}
						}else{
							outEvents.add(ev);
						}
					}
				}else{
					if(evMonth>month){
						break;
					}else if(evMonth<month){
						if(evYearEnd>=year){
							if(evYearEnd==year){
								if(evMonthEnd>=month){
									outEvents.add(ev);								
								}
							}else{
								outEvents.add(ev);
							}
						}							
					}else{
						outEvents.add(ev);
					}
				}
			}
		}
		return outEvents;	
	}
	
	/**
	 * Every event whose start-to-end span includes date; date 20140305 matches 20140303 to
	 * 20140306. All rows are loaded and scanned in start order until one starts after date.
	 */
	public Vector<EventItem> getEventByDate(int date){
		String sel = null;
		String[] selArg = null;
		String sortOrder = "eventdate ASC, eventtime ASC";
		Vector<EventItem> events = getEvents(sel, selArg, sortOrder);
		Vector<EventItem> outEvents = new Vector<EventItem>();
		if(events!=null){
			for(int i=0;i<events.size();i++){
				EventItem ev = events.get(i);
				if(date<ev.eventDate){
					break;
				}else if( (date>=ev.eventDate)&&(date<=ev.eventToDate) ){
					outEvents.add(ev);
				}
			}
		}
		return outEvents;		
	}

	public Vector<EventItem> getEventByStartDate(int date){
		String sel = "eventdate=?";
		String[] selArg = new String[]{String.valueOf(date)};
		String sortOrder = "eventtime ASC";
		return getEvents(sel, selArg, sortOrder);
	}
	
	/**
	 * Pending alerts: a value above zero means an alert is set, and zero means none or already
	 * sent. AlertService's prefix scan relies on the ascending order.
	 */
	public Vector<EventItem> getEventByAlertDateTime(){
		String sel = "eventalertdatetime>?";
		String[] selArg = new String[]{String.valueOf(0)};
		String sortOrder = "eventalertdatetime ASC";
		return getEvents(sel, selArg, sortOrder);
	}
	
	public Vector<EventItem> getEventByMarkCal(){
		String sel = "eventmarkcal=?";
		String[] selArg = new String[]{"Y"};
		String sortOrder = "eventdate ASC, eventtime ASC";
		return getEvents(sel, selArg, sortOrder);
	}

	public Vector<EventItem> getEventByCategory(int category){
		String sel = "eventcategory=?";
		String[] selArg = new String[]{String.valueOf(category)};
		String sortOrder = "eventdate ASC, eventtime ASC";
		return getEvents(sel, selArg, sortOrder);
	}
	
	/**
	 * Events overlapping datefrom to dateto, optionally in one category. An event is kept when it
	 * starts on or before dateto and ends on or after datefrom, so the range 20140301 to 20140331
	 * keeps 20140225 to 20140302.
	 */
	public Vector<EventItem> getEventByCategoryDateRange(int category, int datefrom, int dateto){
		String sel = null;
		String[] selArg = null;
		if(category >= 0){ // category of -1 is 'all category'
			sel = "eventcategory=?";
			selArg = new String[]{String.valueOf(category)};
		}
		String sortOrder = "eventdate ASC, eventtime ASC";
		Vector<EventItem> events = getEvents(sel, selArg, sortOrder);
		Vector<EventItem> outEvents = new Vector<EventItem>();
		if(events!=null){
			for(int i=0;i<events.size();i++){
				EventItem ev = events.get(i);
				if(ev.eventDate>dateto){
					break;
				}else if((ev.eventDate<=dateto)&&(ev.eventToDate>=datefrom)){
					outEvents.add(ev);
				}
			}
		}
		return outEvents;		
	}

	public Vector<EventItem> getAllEvents(){
		String sel = null;
		String[] selArg = null;
		String sortOrder = "eventdate ASC, eventtime ASC";
		return getEvents(sel, selArg, sortOrder);	
	}
	
	/**
	 * Returns the single row with that _id, or null when none exists.
	 */
	public EventItem getEventByID(int eventid){
		String sel = "_id =?";
		String[] selArg = new String[]{String.valueOf(eventid)};
		String sortOrder = null;
		EventItem ev = null;
		Vector<EventItem> events = getEvents(sel, selArg, sortOrder);
		if(events!=null && !events.isEmpty()){
			ev = events.get(0);
		}
		return ev;
	}
		
	/**
	 * Maps null to an empty string and strips surrounding whitespace.
	 */
	private String trimString(String str){
		return (str==null? "" : str.trim());
	}
	
}
