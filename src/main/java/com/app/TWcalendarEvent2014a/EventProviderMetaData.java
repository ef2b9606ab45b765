package com.app.TWcalendarEvent2014a;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Names shared by the provider and its callers. AUTHORITY must match the provider's declaration in
 * the manifest, or CONTENT_URI cannot be resolved.
 */
public class EventProviderMetaData {
	
	private EventProviderMetaData(){
	}
	
	// app information
	public static final String   AUTHORITY = "com.app.TWcalendarEvent2014a.EventProvider";
	
    public static final String DATABASE_NAME    = "hkcalevent.db";
    public static final int    DATABASE_VERSION = 1;
    public static final String EVENTS_TABLE_NAME = "events";
    
    // inner class containing columns info
    public static final class EventTableMetaData implements BaseColumns {
    	
    	private EventTableMetaData(){
    	}
    	
    	// URI is a string passed from the client to identify
        // the content provider
    	public static final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY+"/events");
    	
    	// Mime type for multiple events
    	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.hkcalevent.event";
    	
    	// Mime type for single event
    	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.hkcalevent.event"; 
    	
    	// Table Name
    	public static final String TABLE_NAME = "events";
    	
    	// Columns naming 
    	public static final String EVENT_CATEGORY = "eventcategory";
    	public static final String EVENT_DATE = "eventdate"; // YYYYMMDD, e.g. 20140101
    	public static final String EVENT_TIME = "eventtime"; // HHMM, e.g. 2359
    	public static final String EVENT_TO_DATE = "eventtodate"; // YYYYMMDD, e.g. 20140101
    	public static final String EVENT_TO_TIME = "eventtotime"; // HHMM, e.g. 2359
    	public static final String EVENT_CONTENT = "eventcontent";
    	public static final String EVENT_COLOR = "eventcolor";
    	public static final String EVENT_VOICE = "eventvoice";
    	public static final String EVENT_MARKCAL = "eventmarkcal";
    	/**
    	 * The alert spinner position, "0" (no alert) to "7"; see EventView.setAlertDateTime.
    	 */
    	public static final String EVENT_ALERT = "eventalert";
    	public static final String EVENT_ALERT_DATETIME = "eventalertdatetime";
    	public static final String CREATED_DATE = "created";
    	public static final String MODIFIED_DATE = "modified";
    	    	
    	// default ORDER BY 
    	public static final String DEFAULT_SORT_ORDER = "modified DESC";
    }
       
}
