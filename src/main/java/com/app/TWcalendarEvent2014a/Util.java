/*
 * Converts between Calendar and the packed int and long forms, formats those forms for display,
 * reads the current date fields and lays out a month grid. Conversions to Calendar clear all
 * fields first, so the results carry no seconds or milliseconds. Conversions back multiply each
 * field into its place.
 */
package com.app.TWcalendarEvent2014a;

import android.os.Build;

import java.util.Calendar;

/**
 * Date helpers. Dates are ints in yyyymmdd form, times in hhmm form, and alert times longs in
 * yyyymmddhhmm form.
 */
public class Util {

	/**
	 * Indexed 0 to 11, starting with January.
	 */
	private static final String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
			"Aug", "Sep", "Oct", "Nov", "Dec" };

	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * 1 to 12.
	 */
	public static int getMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public static int getDayOfMonth() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	public static int getDayOfYear() {
		return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * 0 to 23.
	 */
	public static int getHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	public static int getTodayYYYYMMDD() {
		return convCalendarToYYYYMMDD(Calendar.getInstance());
	}

	public static int getCurTimeHHMM() {
		Calendar ca = Calendar.getInstance();
		return ca.get(Calendar.HOUR_OF_DAY) * 100 + ca.get(Calendar.MINUTE);
	}

	public static Calendar getTimeAfterInSecs(int secs) {
		Calendar ca = Calendar.getInstance();
		ca.add(Calendar.SECOND, secs);
		return ca;
	}

	/**
	 * Midnight at the start of tomorrow.
	 */
	public static Calendar getTomorrow() {
		// Starts from today's packed date, so the time is midnight; adding a day rolls over the
		// ends of months and years.
		Calendar ca = convYYYYMMDDToCalendar(getTodayYYYYMMDD());
		ca.add(Calendar.DATE, 1);
		return ca;
	}

	public static Calendar convYYYYMMDDToCalendar(int date) {
		return convYYYYMMDDHHMMToCalendar(date, 0);
	}

	public static Calendar convYYYYMMDDHHMMToCalendar(int date, int time) {
		Calendar ca = Calendar.getInstance();
		// clear zeroes the seconds and milliseconds, so two results for the same minute compare
		// equal.
		ca.clear();
		// Calendar months are zero-based: 20140315 and 1830 set 2014, 2, 15, 18, 30. Calendar's
		// default leniency rolls out-of-range values over instead of failing.
		ca.set(date / 10000, date / 100 % 100 - 1, date % 100, time / 100, time % 100);
		return ca;
	}

	private static int convCalendarToYYYYMMDD(Calendar ca) {
		return ca.get(Calendar.YEAR) * 10000 + (ca.get(Calendar.MONTH) + 1) * 100
				+ ca.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * E.g. 15 March 2014 18:30 gives 201403151830.
	 */
	public static long convCalendarToYYYYMMDDHHMM(Calendar ca) {
		// 10000L makes the product a long, since 20140315 * 10000 is beyond the int range.
		return convCalendarToYYYYMMDD(ca) * 10000L + ca.get(Calendar.HOUR_OF_DAY) * 100
				+ ca.get(Calendar.MINUTE);
	}

	public static int convYYYYMMDDToDayOfYear(int date) {
		return convYYYYMMDDToCalendar(date).get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * 20140305 gives "05 Mar 2014".
	 */
	public static String convYYYYMMDDtoddMMMyyyy(int date) {
		// (month + 11) % 12 maps month 1 to index 0 and month 12 to index 11: month 3 gives 14 %
		// 12 = 2, which is "Mar".
		return String.format("%02d %s %d", date % 100, MONTHS[(date / 100 % 100 + 11) % 12], date / 10000);
	}

	/**
	 * 201403 gives "Mar 2014".
	 */
	public static String convYYYYMMtoMMMyyyy(int yyyymm) {
		return MONTHS[(yyyymm % 100 + 11) % 12] + " " + yyyymm / 100;
	}

	public static String formatDateFromYYYYMMDD(int date) {
		return convYYYYMMDDtoddMMMyyyy(date);
	}

	/**
	 * 905 gives "09:05".
	 */
	public static String formatTime(int time) {
		return String.format("%02d:%02d", time / 100, time % 100);
	}

	/**
	 * "05 Mar 2014" gives "5 Mar 2014".
	 */
	public static String trimStartingZero(String s) {
		// Removes only one leading zero, so "09:00" gives "9:00".
		return s.startsWith("0") ? s.substring(1) : s;
	}

	/**
	 * 0 where the text is no number.
	 */
	public static int strToInt(String s) {
		try {
			// A null string also ends up in the catch and gives 0.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * The text for Global.language: ENG, CHN, anything else the third.
	 */
	public static String selLang(String eng, String chn, String sch) {
		if (Global.language == Global.ENG)
			return eng;
		else if (Global.language == Global.CHN)
			return chn;
		return sch;
	}

	public static boolean osAbove21() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	/**
	 * For month 1 to 12 of any year: the cell of day 1 in a Sunday-first grid (0 to 6), the days
	 * in the month and the day of year of day 1. E.g. 2016/2 gives 1, 29 and 32.
	 */
	public static int[] getMonthGrid(int year, int month) {
		Calendar ca = Calendar.getInstance();
		ca.clear();
		ca.set(year, month - 1, 1);
		// DAY_OF_WEEK minus SUNDAY gives 0 for Sunday up to 6 for Saturday.
		return new int[] { ca.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY,
				ca.getActualMaximum(Calendar.DAY_OF_MONTH), ca.get(Calendar.DAY_OF_YEAR) };
	}

	/**
	 * True when the month runs into a sixth week row, e.g. 2016/7: 5 + 31 = 36 cells.
	 */
	public static boolean hasSixRows(int year, int month) {
		int[] grid = getMonthGrid(year, month);
		// Five rows hold 35 cells; when day 1's offset plus the month's length goes past that, a
		// sixth row is needed.
		return grid[0] + grid[1] > 35;
	}
}
