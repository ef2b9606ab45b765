/*
 * Holds fixed public holiday tables by year and country code, and offers them in two forms: a
 * shared static map from day-of-year number to holiday label, and per-month lists of day-of-month
 * numbers written into a caller's Vector. Both entry points branch first on the year (2012, 2013
 * and 2014; any other year falls through to the 2015 tables) and then on Global.country, whose
 * value picks the country filler; a code with no matching branch leaves the output empty.
 * init(year) must run before get, because get only reads the map and the map starts empty. The map
 * keys and the vector days name the same dates in two numberings, so April 4 2012 is key 95 in the
 * map and 4 in the April vector.
 */
package com.app.TWcalendarEvent2014a;

import java.util.HashMap;
import java.util.Vector;

/**
 * Every member is static, so there is one holiday table per process and no instance state; callers
 * use the class name directly.
 */
public class HolidayList {
  /**
   * Maps day-of-year number (1 for January 1) to a display label for the year and country last
   * passed to init. It is public, mutable and shared by all callers; each year builder clears it
   * before refilling, and get returns null for a day with no entry.
   */
  public static HashMap<Integer, String> vHolidayList = new HashMap<Integer, String>();
  
/**
 * Picks the year's table builder; every year other than 2012, 2013 and 2014, including earlier
 * years, gets the 2015 tables. For example, init(2016) with country TW loads the 2015 TW dates.
 * Each builder clears the map first, so repeated calls replace entries rather than merge them.
 */
public static void init(int year){
  if (year == 2012) {
    HolidayList.init();
  } else if (year == 2013) {
    HolidayList.init2013();
  } else if (year == 2014) {
    HolidayList.init2014();
  } else {
    HolidayList.init2015();
  }
}
//************************************
// 2012年放假表
//************************************
  private static void init() {
	    // This clear keeps out entries from a previous year or country; the public per-country
	    // fillers below do not clear, so calling one directly merges into whatever the map already
	    // holds.
	    vHolidayList.clear();
	    // Global.country must be non-null because equals is called on it; a code that matches none
	    // of the ten branches leaves the map empty, and get then returns null for every day.
	    if (Global.country.equals("HK"))
	      initHK();
  	else if (Global.country.equals("CN"))
  	  initCN();
  	else if (Global.country.equals("TW"))
  	  initTW();
  	else if (Global.country.equals("US")) 
	    initUS();
	else if (Global.country.equals("AU")) 
	    initAU();
	else if (Global.country.equals("CA")) 
	    initCA();
	else if (Global.country.equals("JP")) 
	    initJP();
	else if (Global.country.equals("SG")) 
	    initSG();
	else if (Global.country.equals("SK")) 
	    initSK();
	else if (Global.country.equals("UK")) 
	    initUK();
  }

  /**
   * Builds the 2012 Hong Kong table. Each label comes from passing an English, a
   * traditional-script and a simplified-script string to Util.selLang, and whatever that call
   * returns is stored.
   */
  public static void initHK()
  {	  
	// 2012 is a leap year, so from March on each key is one higher than the same date would be in
	// a common year; key 2 is January 2, matching the 2 in the January list of
	// initHolidayVectorHK.
	vHolidayList.put(2, Util.selLang("The day following the first day of January","1月1日翌日","1月1日翌日"));
	vHolidayList.put(23, Util.selLang("Lunar New Year's Day","農曆年初一","农曆年初一"));
	vHolidayList.put(24, Util.selLang("The second day of the Lunar New Year","農曆年初二","农曆年初二"));
	vHolidayList.put(25, Util.selLang("The third day of the Lunar New Year","農曆年初三","农曆年初三"));
	// Day 95 is April 4 (31 + 29 + 31 + 4); the April list in initHolidayVectorHK holds 4 for the
	// same date.
	vHolidayList.put(95, Util.selLang("Ching Ming Festival","清明節","清明节"));
	vHolidayList.put(97, Util.selLang("Good Friday","耶穌受難節","耶稣受难节"));
	vHolidayList.put(98, Util.selLang("The day following Good Friday","耶穌受難節翌日","耶稣受难节翌日"));
	vHolidayList.put(100, Util.selLang("Easter Monday","復活節星期一","复活节星期一"));
	vHolidayList.put(119, Util.selLang("The Birthday of the Buddha","佛誕","佛诞"));
	vHolidayList.put(122, Util.selLang("Labour Day","勞動節","劳动节"));
	vHolidayList.put(175, Util.selLang("Tuen Ng Festival","端午節","端午节"));
	// Day 184 is July 2: 182 days run through June in 2012, plus 2.
	vHolidayList.put(184, Util.selLang("The day following Hong Kong Special Administrative Region Establishment Day","香港回歸紀念日翌日","香港回归纪念日翌日"));	  
	vHolidayList.put(275, Util.selLang("The day following the Chinese Mid-Autumn Festival","中秋節翌日","中秋节翌日"));
	vHolidayList.put(276, Util.selLang("The day following National Day","國慶日翌日","国庆日翌日"));
	vHolidayList.put(297, Util.selLang("Chung Yeung Festival","重陽節","重阳节"));
	vHolidayList.put(360, Util.selLang("Christmas Day","聖誕節","圣诞节"));
	vHolidayList.put(361, Util.selLang("The first weekday after Christmas Day","聖誕節後第一個周日","圣诞节後第一个周日"));
  }
  
	/**
	 * Builds the 2012 mainland table with plain labels and no language variants. Consecutive keys
	 * share a label so that each day of a multi-day break is its own entry; a repeated key would
	 * overwrite the earlier label.
	 */
	public static void initCN() {
		vHolidayList.put(1, "元旦");
		vHolidayList.put(2, "元旦");
		vHolidayList.put(3, "元旦");
		vHolidayList.put(22, "春节");
		vHolidayList.put(23, "春节");
		vHolidayList.put(24, "春节");
		vHolidayList.put(25, "春节");
		vHolidayList.put(26, "春节");
		vHolidayList.put(27, "春节");
		vHolidayList.put(28, "春节");
		vHolidayList.put(93, "清明节");
		vHolidayList.put(94, "清明节");
		vHolidayList.put(95, "清明节");
		vHolidayList.put(120, "劳动节");
		vHolidayList.put(121, "劳动节");
		vHolidayList.put(122, "劳动节");
		vHolidayList.put(174, "端午节");
		vHolidayList.put(175, "端午节");
		vHolidayList.put(176, "端午节");
		// Days 274 to 281 run from September 30 (244 days through August, plus 30) to October 7,
		// matching the September 30 and October 1 to 7 entries of initHolidayVectorCN.
		vHolidayList.put(274, "中秋节、国庆节");
		vHolidayList.put(275, "中秋节、国庆节");
		vHolidayList.put(276, "中秋节、国庆节");
		vHolidayList.put(277, "中秋节、国庆节");
		vHolidayList.put(278, "中秋节、国庆节");
		vHolidayList.put(279, "中秋节、国庆节");
		vHolidayList.put(280, "中秋节、国庆节");
		vHolidayList.put(281, "中秋节、国庆节");
	}
  
  /**
   * Builds the 2012 Taiwan table with plain labels.
   */
  public static void initTW()
  {
	 vHolidayList.put(1, "中華民國開國紀念日");
	 vHolidayList.put(22, "農曆除夕");
	 vHolidayList.put(23, "農曆年初一");
	 vHolidayList.put(24, "農曆年初二");
	 vHolidayList.put(25, "農曆年初三");
	 vHolidayList.put(59, "和平紀念日");
	 vHolidayList.put(95, "兒童節、民族掃墓節");
	 vHolidayList.put(175, "端午節");
	 vHolidayList.put(274, "中秋節");
	 // Day 284 is October 10 in 2012 (274 days through September, plus 10); the same date is key
	 // 283 in init2013TW, so one year's table cannot be reused for another year.
	 vHolidayList.put(284, "國慶日");
  }
  
  public static void initUS()
  {
	vHolidayList.put(2, "New Year's Day");
	vHolidayList.put(16, "Birthday of Martin Luther King, Jr.");
	// Day 51 is February 20 (31 + 20), paired with the 20 in the February list of
	// initHolidayVectorUS.
	vHolidayList.put(51, "Washington's Birthday");
	vHolidayList.put(149, "Memorial Day");
	vHolidayList.put(186, "Independence Day");
	vHolidayList.put(247, "Labor Day");
	vHolidayList.put(282, "Columbus Day");
	vHolidayList.put(317, "Veterans Day");
	vHolidayList.put(327, "Thanksgiving Day");
	vHolidayList.put(360, "Christmas Day");
  }
  
  public static void initAU() {
    vHolidayList.put(2, "New Year's Day");
    vHolidayList.put(26, "Australia Day");
    vHolidayList.put(97, "Good Friday");
    // Days 97 to 100 are April 6 to 9, since 91 days pass through March in 2012; 116 below is
    // April 25.
    vHolidayList.put(98, "Easter Saturday");
    vHolidayList.put(99, "Easter Day");
    vHolidayList.put(100, "Easter Monday");
    vHolidayList.put(116, "Anzac Day");
    vHolidayList.put(360, "Christmas Day");
    vHolidayList.put(361, "Boxing Day");
  }

  public static void initCA() {
    vHolidayList.put(2, "New Year's Day");
    vHolidayList.put(97, "Good Friday");
    vHolidayList.put(100, "Easter Monday");
    // Day 142 is May 21: 121 days through April, plus 21, matching the May entry of
    // initHolidayVectorCA.
    vHolidayList.put(142, "Victoria Day");
    vHolidayList.put(184, "Canada Day");
    vHolidayList.put(219, "Civic Holiday");
    vHolidayList.put(247, "Labour Day");
    vHolidayList.put(282, "Thanksgiving Day");
    vHolidayList.put(317, "Remembrance Day");
    vHolidayList.put(360, "Christmas Day");
    vHolidayList.put(361, "Boxing Day");
  }

  public static void initJP() {
    vHolidayList.put(2, "New Year's Day");
    vHolidayList.put(9, "Coming of Age Day");
    vHolidayList.put(42, "National Foundation Day");
    vHolidayList.put(80, "Spring Equinox");
    vHolidayList.put(121, "Shōwa Day");
    vHolidayList.put(124, "Constitution Memorial Day");
    vHolidayList.put(125, "Greenery Day");
    vHolidayList.put(126, "Children's Day");
    vHolidayList.put(198, "Sea Day");
    vHolidayList.put(261, "Respect for the Aged Day");
    vHolidayList.put(266, "Autumn Equinox");
    vHolidayList.put(282, "Sports Day");
    vHolidayList.put(308, "Culture Day");
    vHolidayList.put(328, "Labor Thanksgiving Day");
    // Day 359 is December 24: 335 days through November in 2012, plus 24.
    vHolidayList.put(359, "Emperor's Birthday");
  }

  public static void initSK() {
    vHolidayList.put(1, "New Year's Day");
    vHolidayList.put(22, "Seollal Holiday Day 1");
    vHolidayList.put(23, "Seollal Holiday Day 2");
    vHolidayList.put(24, "Seollal Holiday Day 3");
    vHolidayList.put(61, "Independence Movement Day");
    vHolidayList.put(126, "Children's Day");
    vHolidayList.put(149, "Buddha's Birthday");
    vHolidayList.put(158, "Memorial Day");
    vHolidayList.put(228, "Liberation Day");
    // Days 273 to 275 cross a month end (September 29 and 30, then October 1), so
    // initHolidayVectorSK lists them under both month 9 and month 10.
    vHolidayList.put(273, "Mid-Autumn Festival Day 1");
    vHolidayList.put(274, "Mid-Autumn Festival Day 2");
    vHolidayList.put(275, "Mid-Autumn Festival Day 3");
    vHolidayList.put(277, "National Foundation Day");
    vHolidayList.put(360, "Christmas Day");
  }

  public static void initSG() {
    vHolidayList.put(2, "New Year's Day");
    vHolidayList.put(23, "Chinese Lunar New Year's Day");
    vHolidayList.put(24, "Second day of Chinese Lunar New Year");
    vHolidayList.put(97, "Good Friday");
    vHolidayList.put(122, "Labour Day");
    vHolidayList.put(126, "Vesak Day");
    // Day 222 is August 9 (213 days through July, plus 9), and 233 below is August 20; both sit in
    // the August list of initHolidayVectorSG.
    vHolidayList.put(222, "National Day");
    vHolidayList.put(233, "Hari Raya Puasa");
    vHolidayList.put(300, "Hari Raya Haji");
    vHolidayList.put(318, "Deepavali");
    vHolidayList.put(360, "Christmas Day");
  }

  public static void initUK() {
    vHolidayList.put(2, "New Year's Day Holiday");
    vHolidayList.put(97, "Good Friday");
    vHolidayList.put(100, "Easter Monday");
    vHolidayList.put(128, "Early May Bank Holiday");
    // Days 156 and 157 are June 4 and 5 (152 days through May), the two June entries of
    // initHolidayVectorUK.
    vHolidayList.put(156, "Spring Bank Holiday");
    vHolidayList.put(157, "The Queen's Diamond Jubilee");
    vHolidayList.put(240, "Summer Bank Holiday");
    vHolidayList.put(360, "Christmas Day");
    vHolidayList.put(361, "Boxing Day");
  }
  
	/**
	 * Looks up the day-of-year in the table last built by init. It returns null for a day with no
	 * holiday and for every day before any init call, so callers must handle null. The int is
	 * boxed to Integer to match the map keys.
	 */
	public static String get(int dayOfYear) {
		return vHolidayList.get(dayOfYear);
	}

	/**
	 * Fills the caller's Vector with the holiday days of month mMonth (1 for January to 12 for
	 * December) for the given year and Global.country. Each filler clears the Vector first, so it
	 * ends empty for a month with no holidays, for an out-of-range month, or for a country with no
	 * table that year. Years other than 2012, 2013 and 2014 get the 2015 lists. vHolidayList is
	 * never touched here, so the map and the Vector must be loaded separately.
	 */
	public static void initHolidayVector(int mYear, int mMonth, Vector<Integer> vHoliday) {
		if (mYear == 2012)
			HolidayList.initHolidayVector2012(mMonth, vHoliday);
		else if (mYear == 2013)
			initHolidayVector2013(mMonth, vHoliday);
		else if (mYear == 2014)
			initHolidayVector2014(mMonth, vHoliday);
		else
			initHolidayVector2015(mMonth, vHoliday);
	}
	//************************************
	// 2012年放假表
	//************************************
 // ----------------------------------------------------------------------
  private static void initHolidayVector2012(int mMonth, Vector<Integer> vHoliday) {
	// Cleared here as well as inside each filler, so the Vector is empty even when Global.country
	// matches none of the branches.
	vHoliday.clear();
    if (Global.country.equals("HK"))
      initHolidayVectorHK(mMonth, vHoliday);
    else if (Global.country.equals("CN"))
      initHolidayVectorCN(mMonth, vHoliday);
    else if (Global.country.equals("TW"))
      initHolidayVectorTW(mMonth, vHoliday);
	else if (Global.country.equals("US"))
      initHolidayVectorUS(mMonth, vHoliday);
	else if (Global.country.equals("AU"))
      initHolidayVectorAU(mMonth, vHoliday);
	else if (Global.country.equals("CA"))
      initHolidayVectorCA(mMonth, vHoliday);
	else if (Global.country.equals("JP"))
      initHolidayVectorJP(mMonth, vHoliday);
	else if (Global.country.equals("SG"))
      initHolidayVectorSG(mMonth, vHoliday);
	else if (Global.country.equals("SK"))
      initHolidayVectorSK(mMonth, vHoliday);
	else if (Global.country.equals("UK"))
      initHolidayVectorUK(mMonth, vHoliday);
  }

  /**
   * Builds the 2012 Hong Kong day-of-month lists. It clears the Vector itself, so the result is
   * the same whether it is reached through the dispatcher or called directly; a month without a
   * case adds nothing.
   */
  public static void initHolidayVectorHK(int mMonth, Vector<Integer> vHoliday) {
	vHoliday.clear();
    switch (mMonth) {
	case 1:
	{
	  vHoliday.add(2);
	  vHoliday.add(23);
	  vHoliday.add(24);
	  vHoliday.add(25);
	  break;
	}
	case 4:
	{
	  // April 4, 6, 7 and 9 are days 95, 97, 98 and 100 in initHK, and April 28 is day 119.
	  vHoliday.add(4);
	  vHoliday.add(6);
	  vHoliday.add(7);
	  vHoliday.add(9);
	  vHoliday.add(28);
	  break;
	}
	case 5:
	{
	  vHoliday.add(1);
	  break;
	}
	case 6:
	{
	  vHoliday.add(23);
	  break;
	}
	case 7:
	{
	  vHoliday.add(2);
	  break;
	}
	case 10:
	{
	  // October 1, 2 and 23 are days 275, 276 and 297 in initHK.
	  vHoliday.add(1);
	  vHoliday.add(2);
	  vHoliday.add(23);
	  break;
	}
	case 12:
	{
	  vHoliday.add(25);
	  vHoliday.add(26);
	  break;
	}
    }
  }
  
	/**
	 * Builds the 2012 mainland lists. January 1 to 3 and 22 to 28 use the same numbers as the
	 * initCN keys, because a January day-of-month equals its day-of-year.
	 */
	public static void initHolidayVectorCN(int mMonth, Vector<Integer> vHoliday) {
		vHoliday.clear();
		switch (mMonth) {
		case 1:
			vHoliday.add(1);
			vHoliday.add(2);
			vHoliday.add(3);
			vHoliday.add(22);
			vHoliday.add(23);
			vHoliday.add(24);
			vHoliday.add(25);
			vHoliday.add(26);
			vHoliday.add(27);
			vHoliday.add(28);
			break;
		case 4:
			// April 2 to 4 are days 93 to 95 in initCN, and April 29 and 30 are days 120 and 121.
			vHoliday.add(2);
			vHoliday.add(3);
			vHoliday.add(4);
			vHoliday.add(29);
			vHoliday.add(30);
			break;
		case 5:
			vHoliday.add(1);
			break;
		case 6:
			vHoliday.add(22);
			vHoliday.add(23);
			vHoliday.add(24);
			break;
		case 9:
			vHoliday.add(30);
			break;
		case 10:
			vHoliday.add(1);
			vHoliday.add(2);
			vHoliday.add(3);
			vHoliday.add(4);
			vHoliday.add(5);
			vHoliday.add(6);
			vHoliday.add(7);
			break;
		}
	}
  
  public static void initHolidayVectorTW(int mMonth, Vector<Integer> vHoliday) {
	vHoliday.clear();
    switch (mMonth) {
	case 1:
	{
	  vHoliday.add(1);
	  vHoliday.add(22);
	  vHoliday.add(23);
	  vHoliday.add(24);
	  vHoliday.add(25);
	  break;
	}
	case 2:
	{
	  // February 28 is day 59 in initTW (31 + 28).
	  vHoliday.add(28);
	  break;
	}
	case 4:
	{
	  vHoliday.add(4);
	  break;
	}
	case 6:
	{
	  vHoliday.add(23);
	  break;
	}
	case 9:
	{
	  // September 30 is day 274 in initTW.
	  vHoliday.add(30);
	  break;
	}
	case 10:
	{
	  vHoliday.add(10);
	  break;
	}
    }
  }
  
//----------------------------------------------------------------------
  public static void initHolidayVectorUS(int mMonth, Vector<Integer> vHoliday) {
	vHoliday.clear();
	switch (mMonth)
	{
	case 1:
	{
	  vHoliday.add(2);
	  vHoliday.add(16);
	  break;
	}
	case 2:
	{
	  vHoliday.add(20);
	  break;
	}
	case 5:
	{
	  vHoliday.add(28);
	  break;
	}
	case 7:
	{
	  vHoliday.add(4);
	  break;
	}
	case 9:
	{
	  vHoliday.add(3);
	  break;
	}
	case 10:
	{
	  vHoliday.add(8);
	  break;
	}
	case 11:
	{
	  // November 12 and 22 are days 317 and 327 in initUS, since 305 days run through October in
	  // 2012.
	  vHoliday.add(12);
	  vHoliday.add(22);
	  break;
	}
	case 12:
	{
	  vHoliday.add(25);
	  break;
	}
	}
  }

  // ----------------------------------------------------------------------
  public static void initHolidayVectorAU(int mMonth, Vector<Integer> vHoliday) {
	vHoliday.clear();
    switch (mMonth) {
      case 1: {
        vHoliday.add(2);
        vHoliday.add(26);
        break;
      }
      case 4: {
        // These four consecutive April days, 6 to 9, mirror keys 97 to 100 in initAU.
        vHoliday.add(6);
        vHoliday.add(7);
        vHoliday.add(8);
        vHoliday.add(9);
        vHoliday.add(25);
        break;
      }
      case 12: {
        vHoliday.add(25);
        vHoliday.add(26);
        break;
      }
    }
  }

  // ----------------------------------------------------------------------
 public static void initHolidayVectorCA(int mMonth, Vector<Integer> vHoliday) {
	vHoliday.clear();
    switch (mMonth) {
      case 1: {
        vHoliday.add(2);
        break;
      }
      case 4: {
        // April 6 and 9 are days 97 and 100, the Good Friday and Easter Monday keys of initCA.
        vHoliday.add(6);
        vHoliday.add(9);
        break;
      }
      case 5: {
        vHoliday.add(21);
        break;
      }
      case 7: {
        vHoliday.add(2);
        break;
      }
      case 8: {
        // August 6 is day 219 in initCA: 213 days through July, plus 6.
        vHoliday.add(6);
        break;
      }
      case 9: {
        vHoliday.add(3);
        break;
      }
      case 10: {
        vHoliday.add(8);
        break;
      }
      case 11: {
        vHoliday.add(12);
        break;
      }
      case 12: {
        vHoliday.add(25);
        vHoliday.add(26);
        break;
      }
    }
  }

  // ----------------------------------------------------------------------
  public static void initHolidayVectorJP(int mMonth, Vector<Integer> vHoliday) {
	vHoliday.clear();
    switch (mMonth) {
      case 1: {
        vHoliday.add(2);
        vHoliday.add(9);
        break;
      }
      case 2: {
        vHoliday.add(11);
        break;
      }
      case 3: {
        vHoliday.add(20);
        break;
      }
      case 4: {
        // April 30 is day 121 in initJP (91 + 30).
        vHoliday.add(30);
        break;
      }
      case 5: {
        // May 3 to 5 are days 124 to 126 in initJP (121 days through April).
        vHoliday.add(3);
        vHoliday.add(4);
        vHoliday.add(5);
        break;
      }
      case 7: {
        vHoliday.add(16);
        break;
      }
      case 9: {
        vHoliday.add(17);
        vHoliday.add(22);
        break;
      }
      case 10: {
        vHoliday.add(8);
        break;
      }
      case 11: {
        vHoliday.add(3);
        vHoliday.add(23);
        break;
      }
      case 12: {
        vHoliday.add(24);
        break;
      }
    }
  }

  // ----------------------------------------------------------------------
  public static void initHolidayVectorSG(int mMonth, Vector<Integer> vHoliday) {
	vHoliday.clear();
    switch (mMonth) {
      case 1: {
        vHoliday.add(2);
        vHoliday.add(23);
        vHoliday.add(24);
        break;
      }
      case 4: {
        vHoliday.add(6);
        break;
      }
      case 5: {
        vHoliday.add(1);
        // May 5 is day 126 in initSG.
        vHoliday.add(5);
        break;
      }
      case 8: {
        vHoliday.add(9);
        vHoliday.add(20);
        break;
      }
      case 10: {
        // October 26 is day 300 and November 13 is day 318 in initSG.
        vHoliday.add(26);
        break;
      }
      case 11: {
        vHoliday.add(13);
        break;
      }
      case 12: {
        vHoliday.add(25);
      }
    }
  }

  // ----------------------------------------------------------------------
  public static void initHolidayVectorSK(int mMonth, Vector<Integer> vHoliday) {
	vHoliday.clear();
    switch (mMonth) {
      case 1: {
        vHoliday.add(1);
        vHoliday.add(22);
        vHoliday.add(23);
        vHoliday.add(24);
        break;
      }
      case 3: {
        vHoliday.add(1);
        break;
      }
      case 5: {
        // May 5 and 28 are days 126 and 149 in initSK; June 6 below is day 158.
        vHoliday.add(5);
        vHoliday.add(28);
        break;
      }
      case 6: {
        vHoliday.add(6);
        break;
      }
      case 8: {
        vHoliday.add(15);
        break;
      }
      case 9: {
        vHoliday.add(29);
        vHoliday.add(30);
        break;
      }
      case 10: {
        // October 1 and 3 are days 275 and 277 in initSK; the other two Mid-Autumn days fall in
        // the September case.
        vHoliday.add(1);
        vHoliday.add(3);
        break;
      }
      case 12: {
        vHoliday.add(25);
        break;
      }
    }
  }

  // ----------------------------------------------------------------------
  public static void initHolidayVectorUK(int mMonth, Vector<Integer> vHoliday) {
	vHoliday.clear();
    switch (mMonth) {
      case 1: {
        vHoliday.add(2);
        break;
      }
      case 4: {
        // April 6 and 9 are days 97 and 100, May 7 is day 128 and August 27 is day 240 in initUK.
        vHoliday.add(6);
        vHoliday.add(9);
        break;
      }
      case 5: {
        vHoliday.add(7);
        break;
      }
      case 6: {
        vHoliday.add(4);
        vHoliday.add(5);
        break;
      }
      case 8: {
        vHoliday.add(27);
        break;
      }
      case 12: {
        vHoliday.add(25);
        vHoliday.add(26);
        break;
      }
    }
  }
 

 //************************************
 // 2013年放假表
 //************************************
   
	private static void init2013() {
		// Works like the 2012 builder over the same ten codes. The branch order differs, but that
		// cannot change the outcome because each test is an exact string match on one distinct
		// code.
		vHolidayList.clear();
		if (Global.country.equals("HK"))
			init2013HK();
		else if (Global.country.equals("AU"))
			init2013AU();
		else if (Global.country.equals("CA"))
			init2013CA();
		else if (Global.country.equals("CN"))
			init2013CN();
		else if (Global.country.equals("JP"))
			init2013JP();
		else if (Global.country.equals("SG"))
			init2013SG();
		else if (Global.country.equals("SK"))
			init2013SK();
		else if (Global.country.equals("TW"))
			init2013TW();
		else if (Global.country.equals("US"))
			init2013US();
		else if (Global.country.equals("UK"))
			init2013UK();
	}

	public static void init2013AU() {
		vHolidayList.put(1, "New Year's Day");
		vHolidayList.put(28, "Australia Day");
		// 2013 is a common year, so 90 days pass through March; Good Friday here is day 88, March
		// 29 (31 + 28 + 29).
		vHolidayList.put(88, "Good Friday");
		vHolidayList.put(89, "Easter Saturday");
		vHolidayList.put(90, "Easter Day");
		vHolidayList.put(91, "Easter Monday");
		vHolidayList.put(115, "Anzac Day");
		vHolidayList.put(359, "Christmas Day");
		vHolidayList.put(360, "Boxing Day");
	}

	public static void init2013CA() {
		vHolidayList.put(1, "New Year's Day");
		vHolidayList.put(88, "Good Friday");
		vHolidayList.put(91, "Easter Monday");
		vHolidayList.put(140, "Victoria Day");
		// Day 182 is July 1 in 2013, with 181 days through June.
		vHolidayList.put(182, "Canada Day");
		vHolidayList.put(217, "Civic Holiday");
		vHolidayList.put(245, "Labour Day");
		vHolidayList.put(287, "Thanksgiving Day");
		vHolidayList.put(315, "Remembrance Day");
		vHolidayList.put(359, "Christmas Day");
		vHolidayList.put(360, "Boxing Day");
	}

	public static void init2013CN() {
		vHolidayList.put(1, "元旦");
		// Days 40 to 46 are February 9 to 15 (31 + 9 to 31 + 15), matching the February list of
		// initHolidayVector2013CN.
		vHolidayList.put(40, "春节");
		vHolidayList.put(41, "春节");
		vHolidayList.put(42, "春节");
		vHolidayList.put(43, "春节");
		vHolidayList.put(44, "春节");
		vHolidayList.put(45, "春节");
		vHolidayList.put(46, "春节");
		vHolidayList.put(94, "清明节");
		vHolidayList.put(95, "清明节");
		vHolidayList.put(96, "清明节");
		vHolidayList.put(119, "劳动节");
		vHolidayList.put(120, "劳动节");
		vHolidayList.put(121, "劳动节");
		vHolidayList.put(161, "端午节");
		vHolidayList.put(162, "端午节");
		vHolidayList.put(163, "端午节");
		// Days 262 to 264 are September 19 to 21 (243 days through August), and 274 to 280 below
		// are October 1 to 7.
		vHolidayList.put(262, "中秋节");
		vHolidayList.put(263, "中秋节");
		vHolidayList.put(264, "中秋节");
		vHolidayList.put(274, "国庆节");
		vHolidayList.put(275, "国庆节");
		vHolidayList.put(276, "国庆节");
		vHolidayList.put(277, "国庆节");
		vHolidayList.put(278, "国庆节");
		vHolidayList.put(279, "国庆节");
		vHolidayList.put(280, "国庆节");
	}

	/**
	 * Builds the 2013 Hong Kong table with labels from Util.selLang, as in 2012. Entries marked
	 * non-holiday are still map entries, and the May and June lists of initHolidayVector2013HK
	 * include their days too (May 12 is day 132, June 16 is day 167).
	 */
	private static void init2013HK() {
		vHolidayList.put(1, Util.selLang("The first day of January", "一月一日","一月一日"));
		// Days 42 to 44 are February 11 to 13.
		vHolidayList.put(42, Util.selLang("The second day of Lunar New Year", "農曆年初二","农曆年初二"));
		vHolidayList.put(43, Util.selLang("The third day of Lunar New Year","農曆年初三","农曆年初三"));
		vHolidayList.put(44, Util.selLang("The fourth day of Lunar New Year","農曆年初四","农曆年初四"));
		vHolidayList.put(88, Util.selLang("Good Friday","耶穌受難節","耶稣受难节"));
		vHolidayList.put(89, Util.selLang("The day following Good Friday","耶穌受難節翌日","耶稣受难节翌日"));
		vHolidayList.put(91, Util.selLang("Easter Monday","復活節星期一","复活节星期一"));
		vHolidayList.put(94, Util.selLang("Ching Ming Festival","清明節","清明节"));
		vHolidayList.put(121, Util.selLang("Labour Day","勞動節","劳动节"));
		vHolidayList.put(132,Util.selLang("Mother's Day (non-holiday)","母親節 (非假期)","母亲节 (非假期)"));
		vHolidayList.put(137, Util.selLang("The Birthday of the Buddha","佛誕","佛诞"));
		vHolidayList.put(163, Util.selLang("Tuen Ng Festival", "端午節", "端午节"));
		vHolidayList.put(167,Util.selLang("Father's Day (non-holiday)","父親節 (非假期)","父亲节 (非假期)"));
		vHolidayList.put(182,Util.selLang("Hong Kong Special Administrative Region Establishment Day","香港回歸紀念日","香港回归纪念日"));
		vHolidayList.put(263, Util.selLang("The day following the Chinese Mid-Autumn Festival","中秋節翌日","中秋节翌日"));
		vHolidayList.put(274, Util.selLang("National Day", "國慶日","国庆日"));
		vHolidayList.put(287,Util.selLang("The day following Chung Yeung Festival", "重陽節翌日", "重阳节翌日"));
		vHolidayList.put(359, Util.selLang("Christmas Day", "聖誕節", "圣诞节"));
		vHolidayList.put(360,Util.selLang("The first weekday after Christmas Day", "聖誕節後第一個周日","圣诞节後第一个周日"));
	}	  	  
	
	public static void init2013JP() {
		vHolidayList.put(1, "New Year's Day");
		// Day 14 is January 14, and 357 below is December 23 (334 days through November).
		vHolidayList.put(14, "Coming of Age Day");
		vHolidayList.put(42, "National Foundation Day");
		vHolidayList.put(79, "Spring Equinox");
		vHolidayList.put(119, "Shōwa Day");
		vHolidayList.put(123, "Constitution Memorial Day");
		vHolidayList.put(124, "Greenery Day");
		vHolidayList.put(126, "Children's Day");
		vHolidayList.put(196, "Sea Day");
		vHolidayList.put(259, "Respect for the Aged Day");
		vHolidayList.put(266, "Autumn Equinox");
		vHolidayList.put(287, "Sports Day");
		vHolidayList.put(308, "Culture Day");
		vHolidayList.put(329, "Labor Thanksgiving Day");
		vHolidayList.put(357, "Emperor's Birthday");
	}

	public static void init2013SG() {
		vHolidayList.put(1, "New Year's Day");
		// Keys 42 and 43 are February 11 and 12; the map is keyed by day, so the order of these
		// put calls has no effect on lookups.
		vHolidayList.put(42, "Second day of Chinese Lunar New Year");
		vHolidayList.put(43, "Chinese Lunar New Year's Day");
		vHolidayList.put(88, "Good Friday");
		vHolidayList.put(121, "Labour Day");
		vHolidayList.put(132, "Mother's Day (non-holiday)");
		vHolidayList.put(144, "Vesak Day");
		vHolidayList.put(167, "Father's Day (non-holiday)");
		vHolidayList.put(220, "Hari Raya Puasa");
		// Days 220 and 221 are August 8 and 9, since 212 days run through July in 2013.
		vHolidayList.put(221, "National Day");
		vHolidayList.put(288, "Hari Raya Haji");
		vHolidayList.put(308, "Deepavali");
		vHolidayList.put(359, "Christmas Day");
	}	 

	public static void init2013SK() {
		vHolidayList.put(1, "New Year's Day");
		vHolidayList.put(40, "Seollal Holiday Day 1");
		vHolidayList.put(41, "Seollal Holiday Day 2");
		vHolidayList.put(42, "Seollal Holiday Day 3");
		vHolidayList.put(60, "Independence Movement Day");
		vHolidayList.put(125, "Children's Day");
		vHolidayList.put(137, "Buddha's Birthday");
		vHolidayList.put(157, "Memorial Day");
		vHolidayList.put(227, "Liberation Day");
		// Days 261 to 263 are September 18 to 20 (243 + 18 to 243 + 20).
		vHolidayList.put(261, "Mid-Autumn Festival Day 1");
		vHolidayList.put(262, "Mid-Autumn Festival Day 2");
		vHolidayList.put(263, "Mid-Autumn Festival Day 3");
		vHolidayList.put(276, "National Foundation Day");
		vHolidayList.put(359, "Christmas Day");
	} 
	
	public static void init2013TW() {
		vHolidayList.put(1, "中華民國開國紀念日");
		// Day 40 is February 9 and 42 to 44 are February 11 to 13; 59 below is February 28, and
		// all five sit in the February list of initHolidayVector2013TW.
		vHolidayList.put(40, "農曆除夕");
		vHolidayList.put(42, "農曆年初二");
		vHolidayList.put(43, "農曆年初三");
		vHolidayList.put(44, "農曆年初四");
		vHolidayList.put(59, "和平紀念日");
		vHolidayList.put(94, "兒童節、民族掃墓節");
		vHolidayList.put(132, "母親節 (非假期)");
		vHolidayList.put(163, "端午節");
		vHolidayList.put(167, "父親節 (非假期)");
		vHolidayList.put(262, "中秋節");
		vHolidayList.put(283, "國慶日");
	} 	  

	public static void init2013UK() {
		vHolidayList.put(1, "New Year's Day Holiday");
		vHolidayList.put(88, "Good Friday");
		vHolidayList.put(91, "Easter Monday");
		vHolidayList.put(126, "Early May Bank Holiday");
		// Day 147 is May 27 (120 days through April), and 238 below is August 26 (212 + 26).
		vHolidayList.put(147, "Spring Bank Holiday");
		vHolidayList.put(238, "Summer Bank Holiday");
		vHolidayList.put(359, "Christmas Day");
		vHolidayList.put(360, "Boxing Day");
	}
	public static void init2013US() {
		vHolidayList.put(1, "New Year's Day");
		vHolidayList.put(21, "Birthday of Martin Luther King, Jr.");
		vHolidayList.put(49, "Washington's Birthday");
		vHolidayList.put(147, "Memorial Day");
		vHolidayList.put(185, "Independence Day");
		vHolidayList.put(245, "Labor Day");
		vHolidayList.put(287, "Columbus Day");
		vHolidayList.put(315, "Veterans Day");
		// Day 332 is November 28: 304 days through October, plus 28.
		vHolidayList.put(332, "Thanksgiving Day");
		vHolidayList.put(359, "Christmas Day");
	} 

	/**
	 * Clears the Vector before dispatch, so an unmatched code still leaves it empty; the branch
	 * order differs from the 2012 dispatcher, but each test matches one distinct code.
	 */
	private static void initHolidayVector2013(int mMonth, Vector<Integer> vHoliday) {
		vHoliday.clear();
		if (Global.country.equals("HK"))
			initHolidayVector2013HK(mMonth, vHoliday);
		else if (Global.country.equals("AU"))
			initHolidayVector2013AU(mMonth, vHoliday);
		else if (Global.country.equals("CA"))
			initHolidayVector2013CA(mMonth, vHoliday);
		else if (Global.country.equals("CN"))
			initHolidayVector2013CN(mMonth, vHoliday);
		else if (Global.country.equals("JP"))
			initHolidayVector2013JP(mMonth, vHoliday);
		else if (Global.country.equals("SG"))
			initHolidayVector2013SG(mMonth, vHoliday);
		else if (Global.country.equals("SK"))
			initHolidayVector2013SK(mMonth, vHoliday);
		else if (Global.country.equals("TW"))
			initHolidayVector2013TW(mMonth, vHoliday);
		else if (Global.country.equals("UK"))
			initHolidayVector2013UK(mMonth, vHoliday);
		else if (Global.country.equals("US"))
			initHolidayVector2013US(mMonth, vHoliday);
	}

	// ----------------------------------------------------------------------
	public static void initHolidayVector2013AU(int mMonth, Vector<Integer> vHoliday) {
		vHoliday.clear();
		switch (mMonth) {
		case 1: {
			vHoliday.add(1);
			vHoliday.add(28); // Au
			break;
		}
		case 3: {
			// March 29 to 31 and April 1 below are days 88 to 91 in init2013AU; the run crosses a
			// month end and so is split over two cases.
			vHoliday.add(29);
			vHoliday.add(30);
			vHoliday.add(31);
			break;
		}
		case 4: {
			vHoliday.add(1);
			vHoliday.add(25);
			break;
		}
		case 12: {
			vHoliday.add(25);
			vHoliday.add(26);
			break;
		}
		}
	}

	// ----------------------------------------------------------------------
	public static void initHolidayVector2013CA(int mMonth, Vector<Integer> vHoliday) {
		vHoliday.clear();
		switch (mMonth) {
		case 1: {
			vHoliday.add(1);
			break;
		}
		case 3: {
			// March 29 and April 1 are days 88 and 91, the Good Friday and Easter Monday keys of
			// init2013CA.
			vHoliday.add(29);
			break;
		}
		case 4: {
			vHoliday.add(1);
			break;
		}
		case 5: {
			vHoliday.add(20);
			break;
		}
		case 7: {
			vHoliday.add(1); // CA
			break;
		}
		case 8: {
			vHoliday.add(5);
			break;
		}
		case 9: {
			vHoliday.add(2);
			break;
		}
		case 10: {
			// October 14 is day 287 (273 days through September).
			vHoliday.add(14);
			break;
		}
		case 11: {
			vHoliday.add(11);
			break;
		}
		case 12: {
			vHoliday.add(25);
			vHoliday.add(26);
			break;
		}
		}
	}

	// ----------------------------------------------------------------------
	public static void initHolidayVector2013CN(int mMonth, Vector<Integer> vHoliday) {
		vHoliday.clear();
		switch (mMonth) {
		case 1: {
			vHoliday.add(1);
			break;
		}
		case 2: {
			vHoliday.add(9);
			vHoliday.add(10);
			vHoliday.add(11);
			vHoliday.add(12);
			vHoliday.add(13);
			vHoliday.add(14);
			vHoliday.add(15);
			break;
		}
		case 4: {
			vHoliday.add(4);
			vHoliday.add(5);
			vHoliday.add(6);
			vHoliday.add(29);
			vHoliday.add(30);
			break;
		}
		case 5: {
			vHoliday.add(1);
			break;
		}
		case 6: {
			vHoliday.add(10);
			vHoliday.add(11);
			vHoliday.add(12);
			break;
		}
		case 9: {
			// September 19 to 21 are days 262 to 264 in init2013CN.
			vHoliday.add(19);
			vHoliday.add(20);
			vHoliday.add(21);
			break;
		}
		case 10: {
			vHoliday.add(1);
			vHoliday.add(2);
			vHoliday.add(3);
			vHoliday.add(4);
			vHoliday.add(5);
			vHoliday.add(6);
			vHoliday.add(7);
			break;
		}
		}
	}

	// ----------------------------------------------------------------------
	public static void initHolidayVector2013HK(int mMonth, Vector<Integer> vHoliday) {
		vHoliday.clear();
		switch (mMonth) {
		case 1: {
			vHoliday.add(1);
			break;
		}
		case 2: {
			vHoliday.add(11);
			vHoliday.add(12);
			vHoliday.add(13);
			break;
		}
		case 3: {
			// March 29 and 30 are days 88 and 89 in init2013HK, and April 1 and 4 below are days
			// 91 and 94.
			vHoliday.add(29);
			vHoliday.add(30);
			break;
		}
		case 4: {
			vHoliday.add(1);
			vHoliday.add(4);
			break;
		}
		case 5: {
			vHoliday.add(1);
			vHoliday.add(12);
			vHoliday.add(17);
			break;
		}
		case 6: {
			vHoliday.add(12);
			vHoliday.add(16);
			break;
		}
		case 7: {
			vHoliday.add(1);
			break;
		}
		case 9: {
			vHoliday.add(20); // HK
			break;
		}
		case 10: {
			vHoliday.add(1);
			// October 14 is day 287 in init2013HK.
			vHoliday.add(14);
			break;
		}
		case 12: {
			vHoliday.add(25);
			vHoliday.add(26);
			break;
		}
		}
	}

	// ----------------------------------------------------------------------
	public static void initHolidayVector2013JP(int mMonth, Vector<Integer> vHoliday) {
		vHoliday.clear();
		switch (mMonth) {
		case 1: {
			vHoliday.add(1);
			vHoliday.add(14);
			break;
		}
		case 2: {
			vHoliday.add(11);
			break;
		}
		case 3: {
			vHoliday.add(20);
			break;
		}
		case 4: {
			vHoliday.add(29);
			break;
		}
		case 5: {
			vHoliday.add(3);
			vHoliday.add(4);
			// May 3, 4 and 6 are days 123, 124 and 126 in init2013JP.
			vHoliday.add(6);
			break;
		}
		case 7: {
			vHoliday.add(15);
			break;
		}
		case 9: {
			vHoliday.add(16);
			// September 16 and 23 are days 259 and 266.
			vHoliday.add(23);
			break;
		}
		case 10: {
			vHoliday.add(14);
			break;
		}
		case 11: {
			vHoliday.add(4);
			vHoliday.add(25);
			break;
		}
		case 12: {
			vHoliday.add(23);
			break;
		}
		}
	}

	// ----------------------------------------------------------------------
	public static void initHolidayVector2013SG(int mMonth, Vector<Integer> vHoliday) {
		vHoliday.clear();
		switch (mMonth) {
		case 1: {
			vHoliday.add(1);
			break;
		}
		case 2: {
			vHoliday.add(11);
			vHoliday.add(12);
			break;
		}
		case 3: {
			vHoliday.add(29);
			break;
		}
		case 5: {
			vHoliday.add(1);
			// May 24 is day 144 in init2013SG (120 + 24).
			vHoliday.add(12);
			vHoliday.add(24);
			break;
		}
		case 6: {
			vHoliday.add(16);
			break;
		}
		case 8: {
			vHoliday.add(8);
			vHoliday.add(9);
			break;
		}
		case 10: {
			// October 15 is day 288 and November 4 below is day 308 in init2013SG.
			vHoliday.add(15);
			break;
		}
		case 11: {
			vHoliday.add(4);
			break;
		}
		case 12: {
			vHoliday.add(25);
			break;
		}
		}
	}

	// ----------------------------------------------------------------------
	public static void initHolidayVector2013SK(int mMonth, Vector<Integer> vHoliday) {
		vHoliday.clear();
		switch (mMonth) {
		case 1: {
			vHoliday.add(1);
			break;
		}
		case 2: {
			vHoliday.add(9);
			vHoliday.add(10);
			vHoliday.add(11);
			break;
		}
		case 3: {
			vHoliday.add(1);
			break;
		}
		case 5: {
			vHoliday.add(5);
			// May 5 and 17 are days 125 and 137 in init2013SK.
			vHoliday.add(17);
			break;
		}
		case 6: {
			vHoliday.add(6);
			break;
		}
		case 8: {
			vHoliday.add(15);
			break;
		}
		case 9: {
			vHoliday.add(18);
			vHoliday.add(19);
			vHoliday.add(20);
			break;
		}
		case 10: {
			vHoliday.add(3);
			break;
		}
		case 12: {
			vHoliday.add(25);
			break;
		}
		}
	}

	// ----------------------------------------------------------------------
	public static void initHolidayVector2013TW(int mMonth, Vector<Integer> vHoliday) {
		vHoliday.clear();
		switch (mMonth) {
		case 1: {
			vHoliday.add(1);
			break;
		}
		case 2: {
			// February 9, 11, 12 and 13 are days 40 and 42 to 44 in init2013TW; 28 is day 59.
			vHoliday.add(9);
			vHoliday.add(11);
			vHoliday.add(12);
			vHoliday.add(13);
			vHoliday.add(28);// TW
			break;
		}
		case 4: {
			vHoliday.add(4);
			break;
		}
		case 5: {
			// May 12 and June 16 are the non-holiday entries at days 132 and 167 in init2013TW,
			// listed here alongside the holidays.
			vHoliday.add(12);
			break;
		}
		case 6: {
			vHoliday.add(12);
			vHoliday.add(16);
			break;
		}
		case 9: {
			vHoliday.add(19);
			break;
		}
		case 10: {
			vHoliday.add(10);
			break;
		}
		}
	}

	// ----------------------------------------------------------------------
	public static void initHolidayVector2013UK(int mMonth, Vector<Integer> vHoliday) {
		vHoliday.clear();
		switch (mMonth) {
		case 1: {
			vHoliday.add(1);
			break;
		}
		case 3: {
			vHoliday.add(29);
			break;
		}
		case 4: {
			vHoliday.add(1);
			break;
		}
		case 5: {
			// May 6 and 27 are days 126 and 147 in init2013UK.
			vHoliday.add(6);
			vHoliday.add(27);
			break;
		}
		case 8: {
			vHoliday.add(26);
			break;
		}
		case 12: {
			vHoliday.add(25);
			vHoliday.add(26);
			break;
		}
		}
	}
	
	
	// ----------------------------------------------------------------------
	public static void initHolidayVector2013US(int mMonth, Vector<Integer> vHoliday) {
		vHoliday.clear();
		switch (mMonth) {
		case 1: {
			vHoliday.add(1);
			vHoliday.add(21);
			break;
		}
		case 2: {
			// February 18 is day 49 in init2013US (31 + 18).
			vHoliday.add(18);
			break;
		}
		case 5: {
			vHoliday.add(27);
			break;
		}
		case 7: {
			vHoliday.add(4);
			break;
		}
		case 9: {
			vHoliday.add(2);
			break;
		}
		case 10: {
			vHoliday.add(14);
			break;
		}
		case 11: {
			// November 11 and 28 are days 315 and 332.
			vHoliday.add(11);
			vHoliday.add(28);
			break;
		}
		case 12: {
			vHoliday.add(25); // US
			break;
		}
		}
	}	
	
	//************************************
	// 2014年放假表
	//************************************ 
	private static void init2014() {
		// 2014 tables exist for HK, SG and TW only; for any other code the map stays empty after
		// the clear, and get returns null for every day.
		vHolidayList.clear();
		if (Global.country.equals("HK"))
			init2014HK();
		else if (Global.country.equals("SG"))
			init2014SG();
		else if (Global.country.equals("TW"))
			init2014TW();
	}
	
	/**
	 * Builds the 2014 Hong Kong table, with labels from Util.selLang given three variants as in
	 * earlier years.
	 */
	private static void init2014HK() {
		vHolidayList.put(1, Util.selLang("The first day of January", "一月一日","一月一日"));
		// 2014 is a common year; keys 31, 32 and 34 are January 31, February 1 and February 3,
		// paired with the January and February lists of initHolidayVector2014HK.
		vHolidayList.put(31, Util.selLang("Lunar New Year's Day","農曆年初一","农曆年初一"));
		vHolidayList.put(32, Util.selLang("The second day of Lunar New Year", "農曆年初二","农曆年初二"));
		vHolidayList.put(34, Util.selLang("The fourth day of Lunar New Year","農曆年初四","农曆年初四"));
		vHolidayList.put(95, Util.selLang("Ching Ming Festival","清明節","清明节"));
		// Days 108, 109 and 111 are April 18, 19 and 21 (90 days through March).
		vHolidayList.put(108, Util.selLang("Good Friday","耶穌受難節","耶稣受难节"));
		vHolidayList.put(109, Util.selLang("The day following Good Friday","耶穌受難節翌日","耶稣受难节翌日"));
		vHolidayList.put(111, Util.selLang("Easter Monday","復活節星期一","复活节星期一"));
		vHolidayList.put(121, Util.selLang("Labour Day","勞動節","劳动节"));
		vHolidayList.put(126, Util.selLang("The Birthday of the Buddha","佛誕","佛诞"));
		vHolidayList.put(131,Util.selLang("Mother's Day (non-holiday)","母親節 (非假期)","母亲节 (非假期)"));
		vHolidayList.put(153, Util.selLang("Tuen Ng Festival", "端午節", "端午节"));
		vHolidayList.put(166,Util.selLang("Father's Day (non-holiday)","父親節 (非假期)","父亲节 (非假期)"));
		vHolidayList.put(182,Util.selLang("Hong Kong Special Administrative Region Establishment Day","香港回歸紀念日","香港回归纪念日"));
		// Day 252 is September 9: 243 days through August, plus 9.
		vHolidayList.put(252, Util.selLang("The day following the Chinese Mid-Autumn Festival","中秋節翌日","中秋节翌日"));
		vHolidayList.put(274, Util.selLang("National Day", "國慶日","国庆日"));
		vHolidayList.put(275, Util.selLang("Chung Yeung Festival", "重陽節", "重阳节"));
		vHolidayList.put(359, Util.selLang("Christmas Day", "聖誕節", "圣诞节"));
		vHolidayList.put(360,Util.selLang("The first weekday after Christmas Day", "聖誕節後第一個周日","圣诞节後第一个周日"));
	}

	public static void init2014SG() {
		vHolidayList.put(1, "New Year's Day");
		vHolidayList.put(31, "Chinese New Year");
		vHolidayList.put(32, "Second day of Chinese New Year");
		vHolidayList.put(108, "Good Friday");
		vHolidayList.put(121, "Labour Day");
		vHolidayList.put(131, "Mother's Day (non-holiday)");
		vHolidayList.put(133, "Vesak Day");
		vHolidayList.put(166, "Father's Day (non-holiday)");
		// Day 209 is July 28 (181 days through June), and 221 below is August 9.
		vHolidayList.put(209, "Hari Raya Puasa");
		vHolidayList.put(221, "National Day");
		// Day 279 is October 6 and 296 below is October 23 (273 days through September).
		vHolidayList.put(279, "Hari Raya Haji");
		vHolidayList.put(296, "Deepavali");
		vHolidayList.put(359, "Christmas Day");
	} 	

	public static void init2014TW() {
		vHolidayList.put(1, "中華民國開國紀念日");
		// Day 30 is January 30, and 31, 32 and 34 are January 31, February 1 and February 3; 94
		// and 95 below are April 4 and 5.
		vHolidayList.put(30, "農曆除夕");
		vHolidayList.put(31, "農曆年初一");
		vHolidayList.put(32, "農曆年初二");
		vHolidayList.put(34, "農曆年初四");
		vHolidayList.put(59, "和平紀念日");
		vHolidayList.put(94, "兒童節");
		vHolidayList.put(95, "民族掃墓節");
		vHolidayList.put(131, "母親節 (非假日)");
		vHolidayList.put(153, "端午節");
		vHolidayList.put(166, "父親節 (非假日)");
		// Day 220 is August 8 (212 + 8), and 251 below is September 8; these are the August and
		// September entries of initHolidayVector2014TW.
		vHolidayList.put(220, "父親節 (非假日)");
		vHolidayList.put(251, "中秋節");
		vHolidayList.put(283, "國慶日");
	}

	/**
	 * Covers the same three codes as init2014; any other country gets an empty Vector for every
	 * month of 2014.
	 */
	private static void initHolidayVector2014(int mMonth, Vector<Integer> vHoliday) {
		vHoliday.clear();
		if (Global.country.equals("HK"))
			initHolidayVector2014HK(mMonth, vHoliday);
		else if (Global.country.equals("SG"))
			initHolidayVector2014SG(mMonth, vHoliday);		
		else if (Global.country.equals("TW"))
			initHolidayVector2014TW(mMonth, vHoliday);

	}

	public static void initHolidayVector2014HK(int mMonth, Vector<Integer> vHoliday) {
		vHoliday.clear();
		switch (mMonth) {
		case 1: {
			vHoliday.add(1);
			vHoliday.add(31);
			break;
		}
		case 2: {
			// February 1 and 3 are days 32 and 34 in init2014HK; January 31 above is day 31.
			vHoliday.add(1);
			vHoliday.add(3);
			break;
		}
		case 4: {
			vHoliday.add(5);
			vHoliday.add(18);
			vHoliday.add(19);
			vHoliday.add(21);
			break;
		}
		case 5: {
			vHoliday.add(1);
			// May 6 and 11 are days 126 and 131 in init2014HK; 131 is the non-holiday entry.
			vHoliday.add(6);
			vHoliday.add(11);
			break;
		}
		case 6: {
			vHoliday.add(2); // HK
			vHoliday.add(15);
			break;
		}
		case 7: {
			vHoliday.add(1);
			break;
		}
		case 9: {
			vHoliday.add(9); // HK
			break;
		}
		case 10: {
			vHoliday.add(1);
			vHoliday.add(2);
			break;
		}
		case 12: {
			vHoliday.add(25);
			vHoliday.add(26);
			break;
		}
		}
	}

	public static void initHolidayVector2014SG(int mMonth, Vector<Integer> vHoliday) {
		vHoliday.clear();
		switch (mMonth) {
		case 1: {
			vHoliday.add(1);
			vHoliday.add(31);
			break;
		}
		case 2: {
			// February 1 is day 32; the January list already holds 31 for the day before.
			vHoliday.add(1);
			break;
		}
		case 4: {
			vHoliday.add(18);
			break;
		}
		case 5: {
			vHoliday.add(1);
			vHoliday.add(11);
			// May 11 and 13 are days 131 and 133 in init2014SG.
			vHoliday.add(13);
			break;
		}
		case 6: {
			vHoliday.add(15);
			break;
		}
		case 7: {
			vHoliday.add(28);
			break;
		}
		case 8: {
			vHoliday.add(9);
			break;
		}
		case 10: {
			vHoliday.add(6);
			vHoliday.add(23);
			break;
		}
		case 12: {
			vHoliday.add(25);
			break;
		}
		}
	}	
	
	public static void initHolidayVector2014TW(int mMonth, Vector<Integer> vHoliday) {
		vHoliday.clear();
		switch (mMonth) {
		case 1: {
			vHoliday.add(1);
			vHoliday.add(30);
			vHoliday.add(31);
			break;
		}
		case 2: {
			// February 1 and 3 are days 32 and 34 in init2014TW, and 28 is day 59.
			vHoliday.add(1);
			vHoliday.add(3);
			vHoliday.add(28);// TW
			break;
		}
		case 4: {
			vHoliday.add(4);
			vHoliday.add(5);
			break;
		}
		case 5: {
			vHoliday.add(11);
			break;
		}
		case 6: {
			// June 2 and 15 are days 153 and 166 (151 days through May).
			vHoliday.add(2);
			vHoliday.add(15);
			break;
		}
		case 8: {
			vHoliday.add(8);
			break;
		}
		case 9: {
			vHoliday.add(8);
			break;
		}
		case 10: {
			vHoliday.add(10);
			break;
		}
		}
	}
	
	private static void init2015() {
		// A 2015 table exists only for TW, and this builder also serves every year that init(year)
		// does not match; other codes leave the map empty.
		vHolidayList.clear();
		if (Global.country.equals("TW"))
			init2015TW();
	}
	
	/**
	 * Entries marked 補假 are separate keys on a day next to the date they go with, so each is
	 * looked up on its own.
	 */
	public static void init2015TW() {
		vHolidayList.put(1, "中華民國開國紀念日");
		// Days 49 to 54 are February 18 to 23 (31 + 18 to 31 + 23), matching the February list of
		// initHolidayVector2015TW.
		vHolidayList.put(49, "農曆除夕");
		vHolidayList.put(50, "農曆年初一");
		vHolidayList.put(51, "農曆年初二");
		vHolidayList.put(52, "農曆年初三");
		vHolidayList.put(53, "農曆年初四");
		vHolidayList.put(54, "農曆年初五");
		// Days 58 and 59 are February 27 and 28, the 27 and 28 at the end of the February list.
		vHolidayList.put(58, "和平紀念日(補假)");
		vHolidayList.put(59, "和平紀念日");
		vHolidayList.put(93, "兒童節(補假)");
		vHolidayList.put(94, "兒童節");
		vHolidayList.put(95, "民族掃墓節");
		vHolidayList.put(96, "民族掃墓節(補假)");
		vHolidayList.put(130, "母親節 (非假日)");
		// Days 170 to 172 are June 19 to 21, since 151 days run through May in 2015.
		vHolidayList.put(170, "端午節(補假)");
		vHolidayList.put(171, "端午節");
		vHolidayList.put(172, "父親節 (非假日)");
		vHolidayList.put(220, "父親節 (非假日)");
		vHolidayList.put(270, "中秋節");
		vHolidayList.put(271, "中秋節(補假)");
		// Days 282 and 283 are October 9 and 10 (273 days through September).
		vHolidayList.put(282, "國慶日(補假)");
		vHolidayList.put(283, "國慶日");
	} 	  	
	
	/**
	 * Clears the Vector first, so any year routed here with a code other than TW yields empty
	 * lists.
	 */
	private static void initHolidayVector2015(int mMonth, Vector<Integer> vHoliday) {
		vHoliday.clear();
		if (Global.country.equals("TW"))
			initHolidayVector2015TW(mMonth, vHoliday);
	}	

	/**
	 * Each month case holds day-of-month numbers for the same dates as the init2015TW keys.
	 */
	public static void initHolidayVector2015TW(int mMonth, Vector<Integer> vHoliday) {
		vHoliday.clear();
		switch (mMonth) {
		case 1: {
			vHoliday.add(1);
			break;
		}
		case 2: {
			vHoliday.add(18);
			vHoliday.add(19);
			vHoliday.add(20);
			vHoliday.add(21);
			vHoliday.add(22);
			vHoliday.add(23);
			vHoliday.add(27);// TW
			vHoliday.add(28);// TW
			break;
		}
		case 4: {
			// April 3 to 6 are days 93 to 96 in init2015TW (90 days through March).
			vHoliday.add(3);
			vHoliday.add(4);
			vHoliday.add(5);
			vHoliday.add(6);
			break;
		}
		case 5: {
			vHoliday.add(10);
			break;
		}
		case 6: {
			vHoliday.add(19);
			vHoliday.add(20);
			vHoliday.add(21);
			break;
		}
		case 8: {
			vHoliday.add(8);
			break;
		}
		case 9: {
			// September 27 and 28 are days 270 and 271.
			vHoliday.add(27);
			vHoliday.add(28);
			break;
		}
		case 10: {
			vHoliday.add(9);
			vHoliday.add(10);
			break;
		}
		}
	}	
}
