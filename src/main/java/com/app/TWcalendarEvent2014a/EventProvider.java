/*
 * Stores calendar events in one SQLite table and serves insert, query, update and delete on it
 * through content URIs. Each call matches the URI first. The collection URI passes the caller's
 * selection through, while the single-row URI has whereFor and whereArgs add an id condition and
 * its argument in matching order. Insert and update stamp the created and modified times, and
 * every write notifies observers of the URI, so cursors returned by query, which register for it,
 * can reload.
 */
package com.app.TWcalendarEvent2014a;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.app.TWcalendarEvent2014a.EventProviderMetaData.EventTableMetaData;

/**
 * Serves the events table at EventProviderMetaData.AUTHORITY: ".../events" for all rows and
 * ".../events/<id>" for one.
 */
public class EventProvider extends ContentProvider {

	private static final int EVENTS = 1;
	private static final int EVENT_ID = 2;
	/**
	 * URIs that match neither pattern give NO_MATCH; whereFor, getType and insert reject them with
	 * IllegalArgumentException.
	 */
	private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		sUriMatcher.addURI(EventProviderMetaData.AUTHORITY, "events", EVENTS);
		sUriMatcher.addURI(EventProviderMetaData.AUTHORITY, "events/#", EVENT_ID);
	}

	private DatabaseHelper mOpenHelper;

	/**
	 * SQLiteOpenHelper opens the database on first use through getReadableDatabase or
	 * getWritableDatabase, and onCreate builds the table when the file is new.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, EventProviderMetaData.DATABASE_NAME, null, EventProviderMetaData.DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + EventTableMetaData.TABLE_NAME + " ("
					+ EventTableMetaData._ID + " INTEGER PRIMARY KEY,"
					+ EventTableMetaData.EVENT_CATEGORY + " INTEGER,"
					+ EventTableMetaData.EVENT_DATE + " INTEGER,"
					+ EventTableMetaData.EVENT_TIME + " INTEGER,"
					+ EventTableMetaData.EVENT_TO_DATE + " INTEGER,"
					+ EventTableMetaData.EVENT_TO_TIME + " INTEGER,"
					+ EventTableMetaData.EVENT_CONTENT + " TEXT,"
					+ EventTableMetaData.EVENT_COLOR + " INTEGER,"
					+ EventTableMetaData.EVENT_VOICE + " TEXT,"
					+ EventTableMetaData.EVENT_MARKCAL + " TEXT,"
					+ EventTableMetaData.EVENT_ALERT + " TEXT,"
					+ EventTableMetaData.EVENT_ALERT_DATETIME + " INTEGER,"
					+ EventTableMetaData.CREATED_DATE + " INTEGER,"
					+ EventTableMetaData.MODIFIED_DATE + " INTEGER);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change drops every stored event and recreates the table empty.
			db.execSQL("DROP TABLE IF EXISTS " + EventTableMetaData.TABLE_NAME);
			onCreate(db);
		}
	}

	@Override
	public boolean onCreate() {
		// Only builds the helper; the database file is opened on the first query or write.
		mOpenHelper = new DatabaseHelper(getContext());
		return true;
	}

	/**
	 * For ".../events/<id>" the id is added to the caller's selection as a parameter; whereArgs
	 * gives the arguments that go with it.
	 */
	private String whereFor(Uri uri, String selection) {
		switch (sUriMatcher.match(uri)) {
		case EVENTS:
			return selection;
		case EVENT_ID:
			String where = EventTableMetaData._ID + "=?";
			// The caller's selection is wrapped in parentheses so that an OR inside it stays
			// within the id test. For example, ".../events/7" with "color=?" gives "_id=? AND
			// (color=?)".
			return TextUtils.isEmpty(selection) ? where : where + " AND (" + selection + ")";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/**
	 * Builds the arguments that match whereFor. The id parsed from the URI comes first because its
	 * "?" comes first, then the caller's arguments follow: ".../events/7" with {"3"} gives {"7",
	 * "3"}, and a null selectionArgs gives just {"7"}.
	 */
	private String[] whereArgs(Uri uri, String[] selectionArgs) {
		if (sUriMatcher.match(uri) != EVENT_ID) {
			return selectionArgs;
		}
		int n = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[n + 1];
		args[0] = String.valueOf(ContentUris.parseId(uri));
		for (int i = 0; i < n; i++) {
			args[i + 1] = selectionArgs[i];
		}
		return args;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(EventTableMetaData.TABLE_NAME);
		// With no sort order given, the table's default order applies.
		String orderBy = TextUtils.isEmpty(sortOrder) ? EventTableMetaData.DEFAULT_SORT_ORDER : sortOrder;
		Cursor c = qb.query(mOpenHelper.getReadableDatabase(), projection, whereFor(uri, selection),
				whereArgs(uri, selectionArgs), null, null, orderBy);
		// Registers the cursor for changes at this URI, which the notifyChange calls in the write
		// methods trigger.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		switch (sUriMatcher.match(uri)) {
		case EVENTS:
			return EventTableMetaData.CONTENT_TYPE;
		case EVENT_ID:
			return EventTableMetaData.CONTENT_ITEM_TYPE;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		if (sUriMatcher.match(uri) != EVENTS) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Copied so that adding the timestamps leaves the caller's values untouched.
		ContentValues values = new ContentValues(initialValues);
		long now = System.currentTimeMillis();
		values.put(EventTableMetaData.CREATED_DATE, now);
		values.put(EventTableMetaData.MODIFIED_DATE, now);
		// EVENT_CONTENT is the null-column hack SQLite needs for an empty row, although the
		// timestamps added here always give the row columns.
		long rowId = mOpenHelper.getWritableDatabase().insert(EventTableMetaData.TABLE_NAME,
				EventTableMetaData.EVENT_CONTENT, values);
		// insert returns -1 when the row could not be written; the caller then gets null and no
		// notification is sent.
		if (rowId < 0) {
			return null;
		}
		Uri eventUri = ContentUris.withAppendedId(EventTableMetaData.CONTENT_URI, rowId);
		getContext().getContentResolver().notifyChange(eventUri, null);
		return eventUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = mOpenHelper.getWritableDatabase().delete(EventTableMetaData.TABLE_NAME,
				whereFor(uri, selection), whereArgs(uri, selectionArgs));
		// Observers are notified even when no row matched.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues initialValues, String selection, String[] selectionArgs) {
		ContentValues values = new ContentValues(initialValues);
		// The modified time is overwritten with the current time, whatever the caller passed.
		values.put(EventTableMetaData.MODIFIED_DATE, System.currentTimeMillis());
		int count = mOpenHelper.getWritableDatabase().update(EventTableMetaData.TABLE_NAME, values,
				whereFor(uri, selection), whereArgs(uri, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
