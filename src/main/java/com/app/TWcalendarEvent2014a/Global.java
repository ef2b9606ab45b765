/*
 * Holds shared constants and mutable static settings read across the app. String keys such as
 * LANGUAGE name SharedPreferences entries. EventView reads LANGUAGE into language, whose values
 * are ENG, CHN or SCH. eventColors is indexed by the colour position stored with each event.
 */
package com.app.TWcalendarEvent2014a;

public class Global {
	static public final String ENGLISH="english";
	static public final String TW="TW";
	static public final String HK="HK";
	static public final String US="US";
	static public final String JP="JP";
	static public final String AU="AU";
	static public final String CA="CA";
	static public final String CN="CN";
	static public final String SK="SK";
	static public final String SG="SG";
	static public final String UK="UK";
	static public final String OTHERS="OTHERS";
	
	public final static int WIDGETACTION_UPDATE=0;
	public final static int WIDGETACTION_SCROLL=1;
	
	/**
	 * These are ARGB values: the top byte is alpha, so 0x80 is half transparent.
	 */
	public static final int DEFAULT_COLOR_WIDGET = 0x80808080;
	public final static String WIDGETACTION="widgetaction";
	public final static String COLORWIDGET="colorwidget";
	public final static String WIDGETCOLOR="widgetcolor";
	public final static String WIDGETMONTH="widgetmonth";
	public final static String HIDEWEATHER="hideweather";
	public final static String COLORWIDGETTEXT="colorwidgettext";
	public final static String SHOWLUNAR="showlunar";
	public final static String LASTACCESSDATE="lastaccessdate";
	public final static String CLICK_PREV="HKCALENDARWIDGET_PREV";
    public final static String CLICK_NEXT="HKCALENDARWIDGET_NEXT";
	public final static String COUNTRY="country";
	public final static String ADSERVICE="adservice";
	public final static String LANGUAGE="language";
	public final static int COLOR_GREEN=0xff22b14c;
	public final static int WIDGET_BLACK=0;
	public final static int WIDGET_WHITE=1;
	public final static int WIDGET_CUST=2;
	public final static int WIDGET_TEXT_BLACK=0;
	public final static int WIDGET_TEXT_WHITE=1;
	
	/**
	 * Language codes compared against language. EventView treats any value other than ENG and CHN
	 * in the same way as SCH.
	 */
	public static final int ENG=0;
	public static final int CHN=1;
	public static final int SCH=2;
	
	public final static boolean ASC=true;
	public final static boolean DESC=false;
	
	public final static boolean BEFORE_NOW=true;
	
	public final static int eventColor_dup=0xffc3c3c3;
	
	public static int widgetColor=0;
	
	public static String country=HK;
	/**
	 * Mutable app-wide state set at runtime, for example language from preferences in
	 * EventView.getPref. It starts at ENG.
	 */
	public static int language=0;
	public static boolean bHideWeather=false;
	public static int iLastAccessDate=0;
	public static boolean bShowLunar=false;
	public static boolean mAdService=false;
			
	/**
	 * Colour choices by index. EventView restores a stored colour position only when it is below
	 * this array's length of 9.
	 */
	public static final int[] eventColors={
        0xff99d9ea, 
        0xff00a2e8,
        0xffb5e61d,
        Global.COLOR_GREEN, 
        0xffefe4b0, 
        0xffffc90e, 
        0xffffaec9, 
        0xffd19ad1, 
        0xffb97a57, 
    };
	

	
}
