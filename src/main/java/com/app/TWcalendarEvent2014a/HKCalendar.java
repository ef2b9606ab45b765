/*
 * Draws a whole year as a grid of day TextViews: today is yellow, days with marked events take the
 * event's color, and holidays get red text. onCreate reads preferences, starts the background
 * service, records today's date and the screen size, and creates the DataProvider. The first of
 * onRestart, onStart or onResume to run while bDirty is set calls initCommon, which rebuilds and
 * repaints the grid. The shown year changes by arrow buttons or horizontal swipes within
 * 2012–2015. Month buttons open MonthView and finish this activity.
 */
package com.app.TWcalendarEvent2014a;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Vector;

public class HKCalendar extends Activity implements IReportBack,View.OnTouchListener{
	private static final String TAG="HKCalendar";
	private DataProvider dataProv=null;
	int dayOfYear=0;
	int monthOfYear=0;
	int curYear = 0;
	int yearShown = 0;
	double screenInches;
	DisplayMetrics dm;
	/**
	 * Day-of-year numbers that markEvent colored in its last pass; unMarkEvent uses this list to
	 * repaint exactly those days.
	 */
	Vector<Integer> vMarkedDays=new Vector<Integer>();
	ScrollView scrollView;
	/**
	 * Static, so it is shared by every instance: true means the grid must be rebuilt. onPause,
	 * onStop and onDestroy set it, and the lifecycle callback that calls initCommon clears it, so
	 * a return to the screen rebuilds once, not three times.
	 */
	static private boolean 	bDirty=true;
	int yMonth=0;
	ActionBar actionBar;
	int m_scrnWidth=0;
	int m_scrnHeight=0;
	Menu myMenu = null;
	private static int menu_lang;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.v(TAG,"onCreate");
		
		super.onCreate(savedInstanceState);
		getPref();
		MenuHandler.getOverflowMenu(this);
		//start background service
		Intent mServiceIntent=new Intent();
		mServiceIntent.setAction("com.app.TWcalendarEvent2014a.BootService").setPackage(getPackageName());
		startService(mServiceIntent);
		
		dayOfYear=Util.getDayOfYear();
		monthOfYear=Util.getMonth();
		curYear = Util.getYear();
		Intent intent=this.getIntent();
		if (intent!=null) {
			// When the launching intent has no "year" extra, 2012 is shown, not the current year;
			// the curYear branch runs only for a null intent.
			yearShown=intent.getIntExtra("year", 2012);	//year to show in the first place.
		}
		else
			yearShown=curYear;
		
		/*get Screen Size*/
		dm=new DisplayMetrics();
		Display display=getWindowManager().getDefaultDisplay();
		m_scrnHeight=display.getHeight();
		m_scrnWidth=display.getWidth();
		display.getMetrics(dm);
		
		// Diagonal size in inches by Pythagoras, e.g. 1080x1920 px at 440 dpi gives 2.45² + 4.36²
		// ≈ 25.1, so about 5.0 inches; selLayout compares this with 6.0.
		final double x = Math.pow((double)dm.widthPixels/dm.xdpi, 2);
	    final double y = Math.pow((double)dm.heightPixels/dm.ydpi, 2);
	    screenInches=Math.sqrt(x+y);
	    Log.v(TAG,"Screen inches : " + screenInches);
		dataProv=new DataProvider(this,this);
		
		/*set action bar*/
		actionBar=getActionBar();
		setCustomActionBarView(); 
	
	}
	@Override
	protected void onResume() {
		Log.v(TAG,"on Resume");
		super.onResume();
		if (bDirty) {
			bDirty=false;
			initCommon();
		}
	}
	@Override
	protected void onStart() {
		Log.v(TAG,"on Start");
		super.onStart();
		if (bDirty) {
			bDirty=false;
			initCommon();
		}
	}
	@Override
	protected void onRestart() {
		Log.v(TAG,"on Restart");
		super.onRestart();
		if (bDirty) {
			bDirty=false;
			initCommon();
		}
	}
	@Override
	protected void onPause() {
		Log.v(TAG,"Pausing... " + bDirty);
		super.onPause();
		bDirty=true;
	}
	@Override
	protected void onStop() {
		Log.v(TAG,"Stopping... " + bDirty);
		super.onStop();
		bDirty=true;
	}
	@Override
	protected void onDestroy() {
		Log.v(TAG,"Destroying... " + bDirty);
		super.onDestroy();
		bDirty=true;
	}
	
	/**
	 * Order matters: selLayout replaces the content view, so every later lookup must come after
	 * it. unMarkEvent resets the days saved by the previous pass before markEvent clears the list
	 * and refills it. tvYear is set in onCreate, which always runs before these callbacks.
	 */
	private void initCommon() {
		actionBar.setTitle(String.valueOf(yearShown));
		tvYear.setText(String.valueOf(yearShown));
		getPref();
		selLayout();
		markToday();
		unMarkEvent();
		markEvent();
		markHoliday();
		scrollMonth();
	}
	TextView tvYear;
	/**
	 * Replaces the standard title, icon and logo with the inflated year_arrow view, whose lblYear
	 * label is kept in tvYear for initCommon to update.
	 */
	private void setCustomActionBarView() {
				
	    final LayoutInflater inflater = LayoutInflater.from(this);
	    final View customActionBarView = inflater.inflate(R.layout.year_arrow, null);
	    tvYear=(TextView)customActionBarView.findViewById(R.id.lblYear);
	    
	    actionBar.setHomeButtonEnabled(false);
	    actionBar.setDisplayHomeAsUpEnabled(false);
	    
	    actionBar.setDisplayShowTitleEnabled(false);
	    actionBar.setIcon(android.R.color.transparent);
	    actionBar.setLogo(android.R.color.transparent);
	    actionBar.setCustomView(customActionBarView);
	    actionBar.setDisplayShowCustomEnabled(true);
	}
	private void getView() {
		scrollView=(ScrollView)findViewById(R.id.scrollView);
	}
	/**
	 * Today is highlighted only when the shown year is the current year; dayOfYear was captured
	 * once in onCreate.
	 */
	private void markToday() {
		TextView tvDay;
		if (curYear==yearShown) {
			tvDay=getTextViewFromDayOfYear(dayOfYear);
			if (tvDay!=null)	tvDay.setBackgroundColor(Color.YELLOW);
		}
	}
	private void markHoliday() {
		HolidayList.init(yearShown);
		// The keys filled in by HolidayList.init for the shown year are used as day-of-year
		// numbers.
		Object aHolidays[]=HolidayList.vHolidayList.keySet().toArray();
		
		for (int i=0;i<aHolidays.length;i++)
			getTextViewFromDayOfYear((Integer)aHolidays[i]).setTextColor(Color.RED);
		// A few fixed days per year are given Global.COLOR_GREEN text; other years get none.
		if (yearShown==2014) {
			getTextViewFromDayOfYear(131).setTextColor(Global.COLOR_GREEN);
			getTextViewFromDayOfYear(166).setTextColor(Global.COLOR_GREEN);
			getTextViewFromDayOfYear(220).setTextColor(Global.COLOR_GREEN);
		}
		else if (yearShown==2013) {
			getTextViewFromDayOfYear(132).setTextColor(Global.COLOR_GREEN);
			getTextViewFromDayOfYear(167).setTextColor(Global.COLOR_GREEN);
			getTextViewFromDayOfYear(220).setTextColor(Global.COLOR_GREEN);
		}
		else if (yearShown==2015) {
			getTextViewFromDayOfYear(130).setTextColor(Global.COLOR_GREEN);
			getTextViewFromDayOfYear(172).setTextColor(Global.COLOR_GREEN);
			getTextViewFromDayOfYear(220).setTextColor(Global.COLOR_GREEN);
		}
	}
	/*
	 * Get TextView for day of year
	 */
	private TextView getTextViewFromDayOfYear(int doy) {
		// Resolves a view id by reflection: day 45 becomes the field name "day45" in the generated
		// R.id class, whose int value is then passed to findViewById.
		String id = "day" + doy;
		TextView view;
		try {
		Class<?> cls = Class
		   .forName("com.app.TWcalendarEvent2014a.R$id");

		Field field = cls.getField(id);
		// The field is static, so the object passed to getInt is ignored.
		int tvID = field.getInt(field);
		
		view=(TextView)findViewById(tvID);
		} catch (Exception e) {
			e.printStackTrace();
			// Any lookup failure, such as a day with no matching field in the current layout,
			// yields null, so callers must check for it.
			view=null;
		}
		return view;
	}
	/**
	 * Event dates are YYYYMMDD ints, so dividing by 10000 gives the year (20140315 → 2014). Each
	 * event's span is clipped to the shown year. For example, an event from 20131220 to 20140105,
	 * shown in 2014, starts before the year and ends inside it, so it paints days 1 to 5.
	 */
	private void markEvent() {
		// Cleared here so that overlap detection only counts events from this pass.
		vMarkedDays.clear();
		Vector<EventItem> vEv=dataProv.getEventByMarkCal();
		if (vEv==null) return;
		for (int i=0;i<vEv.size();i++) {
			EventItem ev=vEv.get(i);
			int evYear=ev.eventDate/10000;
			int evYearEnd=ev.eventToDate/10000;
			// Skips events that end before or start after the shown year.
			if (evYearEnd<yearShown ||evYear>yearShown) {
				continue;
			}
			int doy=Util.convYYYYMMDDToDayOfYear(ev.eventDate);
			int doyEnd=Util.convYYYYMMDDToDayOfYear(ev.eventToDate);
			// An event that starts in the shown year but ends in a later one runs to the last day,
			// 365 or 366 by the Gregorian leap rule.
			if (evYear==yearShown) {
				if (evYearEnd>evYear) {
					// leap year has 366 days
					if ((evYear%4==0 && evYear%100!=0) || evYear%400==0) 
						doyEnd=366; else
						doyEnd=365;
				}
			}
			else if (evYearEnd==yearShown) {
				// ev.evYear<shownYr
				if (evYear<evYearEnd) doy=1;
			}
			else {
				// Starts before and ends after the shown year, so it covers all of it.
				doy=1;
				doyEnd=((yearShown%4==0 && yearShown%100!=0) || yearShown%400==0) ? 366 : 365;
			}
			for (int k=doy;k<=doyEnd;k++) {
				TextView tvDay=getTextViewFromDayOfYear(k);
				if (tvDay==null) continue;
				boolean bMarked=false;
				// A day already painted by an earlier event gets the shared eventColor_dup color
				// instead of this event's color. Today stays yellow in all cases.
				if (vMarkedDays.contains(k)) {
					bMarked=true;
				}
				else {
					vMarkedDays.add(k);
				}
				if (k==dayOfYear && curYear==yearShown) tvDay.setBackgroundColor(Color.YELLOW);
				else if (bMarked) {
					tvDay.setBackgroundColor(Global.eventColor_dup);
				}
				else tvDay.setBackgroundColor(Global.eventColors[ev.eventColor]);
						
			}
		}
	}
	/**
	 * Repaints white every day the previous pass colored, or yellow for today, so an event that is
	 * gone leaves no color behind.
	 */
	private void unMarkEvent() {
		for (int i=0;i<vMarkedDays.size();i++) {
			int doy=vMarkedDays.get(i);
			TextView tvDay=getTextViewFromDayOfYear(doy);
			if (tvDay==null) continue;
			if (doy==dayOfYear && curYear==yearShown) tvDay.setBackgroundColor(Color.YELLOW);
			else tvDay.setBackgroundColor(Color.WHITE);
						
		}
	}	

	/**
	 * The year is kept within 2012–2015, the years selLayout has layouts for. The View argument is
	 * unused, which lets onTouch pass null.
	 */
	public void getNextYear(View target){
		if (yearShown<2015) {
			yearShown++;
			initCommon();
		}
	}
	public void getPrevYear(View target){
		if (yearShown>2012) {
			yearShown--;
			initCommon();
		}
	}
	
	/**
	 * Each month handler passes the shown year and a month number from 1 to 12 to MonthView, then
	 * finishes this activity.
	 */
	public void getJan(View target){
		Intent intent=new Intent(this,MonthView.class);
		intent.putExtra("year", yearShown);
		intent.putExtra("month", 1);
		startActivity(intent);
		this.finish();
	}
	
	public void getFeb(View target){
		Intent intent=new Intent(this,MonthView.class);
		intent.putExtra("year", yearShown);
		intent.putExtra("month", 2);
		startActivity(intent);
		this.finish();
	}

	public void getMar(View target){
		Intent intent=new Intent(this,MonthView.class);
		intent.putExtra("year", yearShown);
		intent.putExtra("month", 3);
		startActivity(intent);
		this.finish();
	}


	public void getApr(View target){
		Intent intent=new Intent(this,MonthView.class);
		intent.putExtra("year", yearShown);
		intent.putExtra("month", 4);
		startActivity(intent);
		this.finish();
	}
	

	public void getMay(View target){
		Intent intent=new Intent(this,MonthView.class);
		intent.putExtra("year", yearShown);
		intent.putExtra("month", 5);
		startActivity(intent);
		this.finish();
	}
	

	public void getJun(View target){
		Intent intent=new Intent(this,MonthView.class);
		intent.putExtra("year", yearShown);
		intent.putExtra("month", 6);
		startActivity(intent);
		this.finish();
	}
	

	public void getJul(View target){
		Intent intent=new Intent(this,MonthView.class);
		intent.putExtra("year", yearShown);
		intent.putExtra("month", 7);
		startActivity(intent);
		this.finish();
	}
	

	public void getAug(View target){
		Intent intent=new Intent(this,MonthView.class);
		intent.putExtra("year", yearShown);
		intent.putExtra("month", 8);
		startActivity(intent);
		this.finish();
	}
	

	public void getSep(View target){
		Intent intent=new Intent(this,MonthView.class);
		intent.putExtra("year", yearShown);
		intent.putExtra("month", 9);
		startActivity(intent);
		this.finish();
	}
	

	public void getOct(View target){
		Intent intent=new Intent(this,MonthView.class);
		intent.putExtra("year", yearShown);
		intent.putExtra("month", 10);
		startActivity(intent);
		this.finish();
	}
	

	public void getNov(View target){
		Intent intent=new Intent(this,MonthView.class);
		intent.putExtra("year", yearShown);
		intent.putExtra("month", 11);
		startActivity(intent);
		this.finish();
	}
	

	public void getDec(View target){
		Intent intent=new Intent(this,MonthView.class);
		intent.putExtra("year", yearShown);
		intent.putExtra("month", 12);
		startActivity(intent);
		this.finish();
	}

	/**
	 * Copies the language and country from "myPrefs" into Global, defaulting to Global.ENG and
	 * "AU"; selLayout and onCreateOptionsMenu read these globals.
	 */
	public void getPref() {
		SharedPreferences MyPrefs=getSharedPreferences("myPrefs",MODE_PRIVATE);
		Global.language=MyPrefs.getInt("language", Global.ENG);
		Global.country=MyPrefs.getString("country", "AU");
	}
	
	
	private void scrollMonth() {
		if (curYear==yearShown) {
			// The layout is taken as two months per row, each row being 20% of the screen height.
			// For July on a 1920 px screen: 384 * ((7-1)/2 + 1) = 384 * 4 = 1536.
			int monthHeight=(int)(m_scrnHeight *.20);
			yMonth=((monthOfYear-1)/2+1)*monthHeight;
			
			// The scroll is posted so it runs after the freshly set content view has been laid
			// out.
			scrollView.post(new Runnable(){

				@Override
				public void run() {
					scrollView.scrollTo(0,yMonth);
				}});
		}
	}
	@Override
	public void reportBack(String tag, String message) {
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    if (Global.language==Global.ENG)
	    	inflater.inflate(R.menu.year_menu_eng, menu);
	    else if (Global.language==Global.CHN)
	    	inflater.inflate(R.menu.year_menu_chn, menu);
	    else
	    	inflater.inflate(R.menu.year_menu_sch, menu);
	    myMenu = menu;
	    // Records which language the inflated menu was built for.
	    menu_lang=Global.language;
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//action bar overflow menu
	    Intent intent;
		// Handle item selection
		int menuItemId=item.getItemId();
		if (menuItemId==R.id.menu_holiday) {
			intent=new Intent(this,HolidayView.class);
			startActivity(intent);
		}
		else if (menuItemId==R.id.menu_event) {
			intent=new Intent(this,EventMgtActivity.class);
			startActivity(intent);
		}
		else if (menuItemId==R.id.menu_settings) {
			intent=new Intent(this,ActivitySetting.class);
		 	startActivity(intent);
		}
		else if (menuItemId==R.id.menu_hint) {
			HintDialog.show(this);
		}
		// Returns true for every item, including ids not matched above.
		return true;
	}
	
	float initialX=0;
	public void touchScroll() {
		scrollView.setOnTouchListener(this);
	}
	
	@Override
	public boolean onTouch (View v,  MotionEvent event) {
		
		// return true if the event was handled, false otherwise
		
		boolean result=false;
		int action=event.getAction();

		// A release more than 40 px right of the press goes to the previous year, and more than 40
		// px left goes to the next year. The event is consumed only then, so ACTION_DOWN returns
		// false and the ScrollView still scrolls vertically.
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			initialX=event.getX();
			break;
		case MotionEvent.ACTION_UP:  
			
			float newX=event.getX();
			
			if (newX>initialX+40) {
				getPrevYear(null);
				result=true;
			}
			else if (newX<initialX-40) {
				getNextYear(null);
				result=true;
			}
			break;
			
		default:
			break;
		}
		
		return result;
	}
	
	private void selLayout() {
		//Select a layout for display
		//Normal by default.
		if (screenInches>6.0 ||  (m_scrnWidth>600)) {
			if (Global.language==Global.ENG){
				if (yearShown==2012)
					setContentView(R.layout.main_large_eng);
				else if (yearShown==2013)
					setContentView(R.layout.main_large_eng_2013);
				else if (yearShown==2014)
					setContentView(R.layout.main_large_eng_2014);
				else
					setContentView(R.layout.main_large_eng_2015);
			}
			else {
				if (yearShown==2012)
					setContentView(R.layout.main_large);
				else if (yearShown==2013)
					setContentView(R.layout.main_large_2013);
				else if (yearShown==2014)
					setContentView(R.layout.main_large_2014);
				else
					setContentView(R.layout.main_large_2015);
			}
		}
		else {
			if (dm.widthPixels>320) {
				if (Global.language==Global.ENG){
					if (yearShown==2012)
						setContentView(R.layout.main_eng);
					else if (yearShown==2013)
						setContentView(R.layout.main_eng_2013);
					else if (yearShown==2014)
						setContentView(R.layout.main_eng_2014);
					else
						setContentView(R.layout.main_eng_2015);
					
				}
				else {
					if (yearShown==2012)
						setContentView(R.layout.main);
					else if (yearShown==2013)
						setContentView(R.layout.main_2013);
					else if (yearShown==2014)
						setContentView(R.layout.main_2014);
					else
						setContentView(R.layout.main_2015);
				}
			}
			else {
				if (Global.language==Global.ENG){
					if (yearShown==2012)
						setContentView(R.layout.main_small_eng);
					else if (yearShown==2013)
						setContentView(R.layout.main_small_eng_2013);
					else if (yearShown==2014)
						setContentView(R.layout.main_small_eng_2014);
					else
						setContentView(R.layout.main_small_eng_2015);
				}
				else {
					if (yearShown==2012)
						setContentView(R.layout.main_small);
					else if (yearShown==2013)
						setContentView(R.layout.main_small_2013);
					else if (yearShown==2014)
						setContentView(R.layout.main_small_2014);
					else
						setContentView(R.layout.main_small_2015);
				}
			}
		}
		// scrollView must be looked up again after every setContentView, because the old view is
		// gone, and the swipe listener set on the new one.
		getView();	
		touchScroll();
	}
}
