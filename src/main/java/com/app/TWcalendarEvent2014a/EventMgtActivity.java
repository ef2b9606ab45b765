/*
 * Lists the events whose category and date range match the spinner and the two date buttons, and
 * lets the user add events or delete several at once. onCreate reads the language preference,
 * builds the views and sets the range to one whole month. onStart, onResume and onRestart then
 * call reInit, which rebuilds the list. The screen has two modes: normal mode shows lvEvent with
 * Add and Delete, and delete mode swaps in the checkbox list lvDel with Delete-selected and
 * Cancel. vEvents is shared by both lists, and row positions and the adapter's static isSelected
 * map index into it, so a reload must not happen between selecting rows and delSelected.
 */
package com.app.TWcalendarEvent2014a;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Vector;

public class EventMgtActivity extends Activity implements IReportBack {
    
	private static final String  TAG = "EventMgtActivity";
	
	Menu myMenu = null;
	
	// use Shared Preference
	SharedPreferences myPrefs;
	SharedPreferences.Editor myPrefsEditor;
	
	// data Provider
	private DataProvider   dataProv = null;
	
	/**
	 * Events last loaded by createListView; their indexes match the row positions in both lists.
	 */
	Vector<EventItem> vEvents;
    
	// Event share
	
	TextView    tvLabelFrom;
	Button      btnEventDate;
	TextView	tvLabelTo;
	Button      btnEventToDate;
	Spinner	    spinnerCategory;
	
	
	Button      btnAddItem;
	Button      btnDelItem;
	
	Button      btnDelSelected;
	Button      btnCancelDel;
	
	ListView       lvEvent;
	ListView		lvDel;
	LinearLayout    eventArea;
	
	static final int CATEGORY_ALL = -1;
    /**
     * Spinner position minus one, so the first spinner entry gives CATEGORY_ALL; it is passed to
     * DataProvider together with the date range.
     */
    int mCategory = CATEGORY_ALL;
    
	/**
	 * Start and end of the range as YYYYMMDD integers, for example 20140301 to 20140331.
	 */
	private int mEventDate = 0;
    private int mEventToDate = 0;
    
    static final int DATE_DIALOG_ID      = 0;
    static final int DATE_TO_DIALOG_ID = 1;
    
    Intent intentEvent;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getPref();
        
        setContentView(R.layout.eventmgt);
        
        dataProv   = new DataProvider(this, this);
        
        getView(); // get layout
        
        createCategorySpinner();
        
        int cal_today = Util.getTodayYYYYMMDD();
        // Splits today's YYYYMMDD integer; for example 20140315 gives month 201403 % 100 = 3 and
        // year 2014.
        int picked_mm = cal_today/100 %100;
        int picked_yyyy = cal_today/10000;
        int picked_dd = cal_today%100;
        int month = 0;
        int year = 0;
        
        // attempt to pick up month to show
		Intent intent = getIntent();
		// The intent extras "year" and "month" (month 1-based) choose the month to show, and
		// today's month is the default.
		if ( intent != null ) {
			year= intent.getIntExtra("year", picked_yyyy);
			month= intent.getIntExtra("month", picked_mm);
		} else {
			year= picked_yyyy;
			month= picked_mm;
		}
		
		// Sets the range from the first to the last day of that month before the date buttons are
		// labelled.
		initDateRange(year, month);
        
		updateDateDisplay(mEventDate);
        
        updateToDateDisplay(mEventToDate);
        
        // Only installs the button listeners; the list itself is built later by reInit.
        initDatePicker();
        
        hideDelButton();
        enableButtons();
        
    }

    @Override
    protected void onResume() {
        Log.v(TAG,"on Resume");
		super.onResume();
        // Runs on every return to the activity, so events changed in EventView show up, and delete
        // mode is left.
        reInit();
    }
    
    @Override
    protected void onStart() {
        Log.v(TAG,"on Start");
		super.onStart();
        reInit();
    }
    
    @Override
    protected void onRestart() {
        Log.v(TAG,"on Restart");
		super.onRestart();
        reInit();
    }
    
    
    public void reInit(){
    	hideDelButton();
        enableButtons();
        createListView();
        changeDispLang();
    }
    
    /**
     * Looks up the layout widgets and builds both ListViews in code; these lists are not in the
     * layout and are swapped into eventArea as needed.
     */
    public void  getView(){
    	spinnerCategory = (Spinner) findViewById(R.id.spinnerCategory);
    	
    	tvLabelFrom = (TextView) findViewById(R.id.tvLabelFrom);
    	tvLabelTo = (TextView) findViewById(R.id.tvLabelTo);
    	
    	btnEventDate = (Button) findViewById(R.id.btnEventDate);
    	btnEventToDate = (Button) findViewById(R.id.btnEventToDate);
    	
    	btnAddItem = (Button) findViewById(R.id.btnAddItem);
    	btnDelItem = (Button) findViewById(R.id.btnDelItem);
    	
    	btnDelSelected  = (Button) findViewById(R.id.btnDelSelected);
    	btnCancelDel = (Button) findViewById(R.id.btnCancelDel);
        
    	eventArea     = (LinearLayout) findViewById(R.id.eventArea);
    	
        lvEvent = new ListView(this);
        lvEvent.setDividerHeight(1);
        
        TextView tvh  = new TextView(this);
        tvh.setBackgroundColor(Color.WHITE);
		tvh.setLines(0);
        TextView tv   = new TextView(this);
        tv.setBackgroundColor(Color.WHITE);
        tv.setLines(1);
        // Two blank footers: an empty selectable one and a one-line unselectable one that leaves
        // white space under the last row.
        lvEvent.addFooterView(tvh, null, true);
        lvEvent.addFooterView(tv, null, false);
        lvEvent.setFooterDividersEnabled(true);
        
        lvDel  = new ListView(this);
        lvDel.setDividerHeight(1);
        
        TextView tvhDel = new TextView(this);
        tvhDel.setBackgroundColor(Color.WHITE);
		tvhDel.setLines(0);
		TextView tvDel = new TextView(this);
		tvDel.setBackgroundColor(Color.WHITE);
		tvDel.setLines(1);
		lvDel.addFooterView(tvhDel, null, true);
		lvDel.addFooterView(tvDel, null, false);
		lvDel.setFooterDividersEnabled(true);
        
    }
    
    
    private void changeDispLang() {
    	// English keeps the layout's labels; CHN and every other language value set the same
    	// Chinese labels.
    	if (Global.language == Global.ENG){
    		// English labels stay as in the layout
    	}else if (Global.language == Global.CHN) {
			tvLabelFrom.setText("由");
			tvLabelTo.setText("至");
    	}else{
    		tvLabelFrom.setText("由");
			tvLabelTo.setText("至");
    	}
    }
    
    private void initDateRange (int year, int month){
    	int daysOfMonth[]={31,28,31,30,31,30,31,31,30,31,30,31};
    	// month must be 1 to 12, or the array index throws; the Gregorian leap rule gives February
    	// 29 days in 2012 and 2000 but 28 in 1900.
    	int endDate = daysOfMonth[month-1]; 
    	if (month == 2 && ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)) {
    		endDate = 29; // leap year
    	}
		// Example: year 2014 and month 2 give the range 20140201 to 20140228.
		mEventToDate = year * 10000 + month *100 + endDate;
        mEventDate = year * 10000 + month *100 + 1;
    }
    
	public void createCategorySpinner(){
                
    	// Chooses the string array by language: ENG, CHN, and any other value uses the
    	// category_all_sch array.
    	int categories = R.array.category_all;
    	
    	if (Global.language == Global.ENG){
    		spinnerCategory.setPrompt("Category");
    		categories = R.array.category_all;
    	}else if (Global.language == Global.CHN) {
    		spinnerCategory.setPrompt("類別");
			categories = R.array.category_all_chn;
    	}else{
    		spinnerCategory.setPrompt("类别");
			categories = R.array.category_all_sch;
    	}
    	    	
		
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
		        this, categories, R.layout.spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerCategory.setAdapter(adapter);
		
		spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected( AdapterView<?> parent, View view, int pos, long id) {
				// Position 0 becomes -1 (CATEGORY_ALL), and position 3 becomes category 2; any
				// selection leaves delete mode and reloads the list.
				mCategory = pos -1;
				hideDelButton();
				enableButtons();
				createListView();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
    
    public void initDatePicker (){
        
        // add a click listener to the button
        btnEventDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Activity's managed dialogs are created once per id through onCreateDialog and
                // reused, so the picker starts on the date held when it first opened.
                showDialog(DATE_DIALOG_ID);
            }
        });
        
        btnEventToDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialog(DATE_TO_DIALOG_ID);
            }
        });
    }
    
    // updates the date shown on the button
    private void updateDateDisplay(int date) {
    	btnEventDate.setText(Util.convYYYYMMDDtoddMMMyyyy(date));
    }
    
    private void updateToDateDisplay(int date) {
    	btnEventToDate.setText(Util.convYYYYMMDDtoddMMMyyyy(date));
    }
    
    // the callback received when the user "sets" the date in the dialog
    private DatePickerDialog.OnDateSetListener mDateSetListener =
        new DatePickerDialog.OnDateSetListener() {
    	
            public void onDateSet(DatePicker view, int year, 
                                  int monthOfYear, int dayOfMonth) {
                // DatePicker months are 0-based, so the call (2014, 2, 5) gives 20140305; changing
                // the start leaves delete mode and reloads.
                mEventDate = year * 10000 + (monthOfYear+1) *100 + dayOfMonth;
                updateDateDisplay(mEventDate);
                
                hideDelButton();
        		enableButtons();
                createListView();
            }

            
        };
        
     // the callback received when the user "sets" the date in the dialog
     private DatePickerDialog.OnDateSetListener mToDateSetListener = 
         new DatePickerDialog.OnDateSetListener() {
     	
             public void onDateSet(DatePicker view, int year, 
                                   int monthOfYear, int dayOfMonth) {
                 mEventToDate = year * 10000 + (monthOfYear+1) *100 + dayOfMonth;
                 updateToDateDisplay(mEventToDate);
                
                 hideDelButton();
            	 enableButtons();
                 createListView();
             }

             
         };            
            
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {    	
        case DATE_DIALOG_ID:
            // The reverse of onDateSet: 20140305 gives day 5, 0-based month 2 and year 2014.
            int picked_dd = mEventDate%100;
            int picked_mm = mEventDate/100 %100 -1;
            int picked_yyyy = mEventDate/10000;
            return new DatePickerDialog(this,
                        mDateSetListener,
                        picked_yyyy, picked_mm, picked_dd);
            
        case DATE_TO_DIALOG_ID:
            picked_dd = mEventToDate%100;
            picked_mm = mEventToDate/100 %100 -1;
            picked_yyyy = mEventToDate/10000;
            return new DatePickerDialog(this,
                        mToDateSetListener,
                        picked_yyyy, picked_mm, picked_dd);
            
        }
        // Unknown dialog ids return null.
        return null;
    }	
    
    public void createListView(){
    	
    	// An empty or null result leaves eventArea blank, and the Delete button then does nothing.
    	vEvents = dataProv.getEventByCategoryDateRange(mCategory, mEventDate, mEventToDate);
    	
        eventArea.removeAllViews();
        if (vEvents == null || vEvents.size() == 0){ // empty list
        	// No view to add
        }else{
            setListViewWithPicture();
            eventArea.addView(lvEvent);
        }
    }
    
    /**
     * Builds one EventRowData per event with row index i equal to the vEvents index, then attaches
     * a click handler that opens the event.
     */
    private void  setListViewWithPicture(){
    	
    	// view rendering
        Vector<EventRowData> data = new Vector<EventRowData>();
        String title[] = null;
        String description[] = null;
        int imgid[] = null;
        EventRowData rd;
        
        int numEvents = vEvents.size();        
        if (numEvents== 0 ) {
        	return;
        }
        
        title = new String[numEvents];
        description = new String[numEvents];
        imgid = new int[numEvents];
        
        for ( int i= 0; i < numEvents; i++ ){
            EventItem item = vEvents.get(i);

            String sTimeFrom = Util.formatTime(item.eventTime);
    		sTimeFrom = Util.trimStartingZero(sTimeFrom);
    		String sTimeTo = Util.formatTime(item.eventToTime);
    		sTimeTo= Util.trimStartingZero(sTimeTo);
    		
    		String sDateFrom = Util.convYYYYMMDDtoddMMMyyyy(item.eventDate);
    		sDateFrom = Util.trimStartingZero (sDateFrom);
    		
    		String sDateTo = Util.convYYYYMMDDtoddMMMyyyy(item.eventToDate);
    		sDateTo = Util.trimStartingZero(sDateTo);
    		
    		// A same-day event shows its date once followed by the time range; a multi-day event
    		// shows date and time at both ends.
    		if (item.eventDate == item.eventToDate) { // same day
    			description[i] = sDateFrom+"   "+sTimeFrom+" - "+sTimeTo;
    		}else{
    			description[i] = sDateFrom+" "+sTimeFrom+" - "+sDateTo+" "+sTimeTo;
    		}
            
            title[i] = item.eventContent;
            rd = new EventRowData(i,description[i],title[i]);
            data.add(rd);
            if ( item.eventVoice !=null && item.eventVoice.length() !=0 ) {
            	imgid[i] = R.drawable.blkmew36;
            }else{
            	imgid[i] = 0;
            }
        }

        EventListAdapter adapter = new EventListAdapter(this, R.layout.eventlist_item, R.id.title, data); 
        lvEvent.setAdapter(adapter);
        
        // One intent is shared by all clicks; each click overwrites its extras before starting
        // EventView.
        intentEvent = new Intent(this, EventView.class);
        
        lvEvent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        	public void onItemClick(AdapterView<?> adView, View target, int position, long id) {
        		// The row id is used as the index into vEvents.
        		EventItem ev = vEvents.get((int)id);
        		intentEvent.putExtra("eventdate", ev.eventDate);
        		intentEvent.putExtra("eventtime", ev.eventTime);
        		intentEvent.putExtra("eventid", ev.eventID);
        		intentEvent.putExtra("eventcontent", ev.eventContent);
        		
        		startActivity(intentEvent);
        	}

        });
        
    }
    
    /**
     * Builds the checkbox list from the same vEvents, so row i is vEvents[i]; the new adapter
     * resets every selection to unchecked.
     */
    public void createDelListView(){
        
        // Returns before clearing eventArea, so the normal list stays visible.
        if ( vEvents == null || vEvents.size() == 0 ) { 
			// no events in the database
			return;
        }
        
        eventArea.removeAllViews();
        
        EventMgtDelListAdapter adapter = new EventMgtDelListAdapter(this, vEvents);

        lvDel.setAdapter(adapter);
        
        lvDel.setItemsCanFocus(false);
        // Each tap toggles the row's checkbox and records it in the static isSelected map by
        // position, and delSelected reads it from there.
        lvDel.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        lvDel.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
        		EventMgtDelListAdapter.ViewHolder vHolder= (EventMgtDelListAdapter.ViewHolder) view.getTag();
    			vHolder.cBox.toggle();
    			EventMgtDelListAdapter.isSelected.put(position, vHolder.cBox.isChecked());
        		
        	}

        });

        eventArea.addView(lvDel);
    }
    
    
    /**
     * Opens EventView for a new event that starts now and ends 60 minutes later, with the end kept
     * on the same day.
     */
    public void addItem(View target){
    	int curDate = Util.getTodayYYYYMMDD(); // default
		int curTime = Util.getCurTimeHHMM(); // default
		
		Calendar ca = Util.convYYYYMMDDHHMMToCalendar(curDate, curTime);
	    
	    ca.add(Calendar.MINUTE,60);
	
	    int year =  ca.get(Calendar.YEAR);
	    int month =  ca.get(Calendar.MONTH) + 1;
	    int day =  ca.get(Calendar.DAY_OF_MONTH);
	    int hh =  ca.get(Calendar.HOUR_OF_DAY);
	    int mm =  ca.get(Calendar.MINUTE);
	
	    int newDate = year*10000 + month*100 + day;
	    int newTime = hh*100 + mm;
				    
		// Example: at 23:30 on 20140301 the end becomes 00:30 on 20140302, so the dates differ and
		// the end is set to 2359 on 20140301.
		if (newDate != curDate) {
		   // crossover the midnight
		   newDate = curDate;
		   newTime = 2359;
		}
	    	
    	Intent intent = new Intent(this, EventView.class);
    	intent.putExtra("eventdate", curDate);
    	intent.putExtra("eventtime", curTime);
    	
    	intent.putExtra("eventtodate", newDate);
    	intent.putExtra("eventtotime", newTime);
    	
    	startActivity(intent);
    }
    
    /**
     * Does nothing when no events are listed; otherwise it switches to delete mode with all rows
     * unchecked.
     */
    public void delItem(View target){
    	
    	if ( vEvents == null || vEvents.size() == 0 ) { 
			// no events in the database, reject
			return;
        }
		showDelButton();
    	disableButtons();
    	createDelListView();
    }
    
    /**
     * Goes through vEvents by index, removes each checked event through DataProvider and deletes
     * its voice file, then returns to normal mode with a fresh list.
     */
    public void delSelected(View target){
    	
    	boolean bNeedUpdateWidget = false;
    	
    	EventItem eventItem = null;
    	// find selected event and remove it
		for (int i = 0; i < vEvents.size(); i++) {
			
			if (EventMgtDelListAdapter.isSelected.get(i)) {
				eventItem = vEvents.get(i);
				String sMarkCal = eventItem.markCal; 
				// Only events marked on the calendar ("Y") refresh the widget, and it is refreshed
				// once after all removals.
				if(sMarkCal !=null && sMarkCal.equals("Y") ) {
					bNeedUpdateWidget=true;
				}
				dataProv.removeEvent(eventItem.eventID);
				deleteVoice(eventItem.eventVoice);
			}
		}
		
		if (bNeedUpdateWidget) {
			// Runs once after all removals, and only if a removed event was marked on the
			// calendar.
			WidgetUtil.updateWidget(this);
		}
    	hideDelButton();
    	enableButtons();
    	createListView();
    }
    
    
    /**
     * Context.deleteFile works on a file name in the app's private files directory; null or empty
     * names are skipped.
     */
    public void deleteVoice(String sFileName) {
		if (sFileName != null && sFileName.length() >0 ) {
			try {
				this.deleteFile(sFileName);
			} catch (Exception e) {
				// The exception is printed and not rethrown, so delSelected goes on with the next
				// event.
				e.printStackTrace();
			}
		}
    }
    
    /**
     * Leaves delete mode without removing anything; the selections are dropped because the next
     * delete mode builds a new adapter.
     */
    public void cancelDel(View target){
    	hideDelButton();
    	enableButtons();
    	createListView();
    }
    
    /**
     * IReportBack callback; messages are ignored.
     */
    public void reportBack(String tag, String message) {
    }
    
    
    /**
     * Must run before the views are built, since createCategorySpinner and changeDispLang read
     * Global.language.
     */
    public void getPref (){
        myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        myPrefsEditor = myPrefs.edit();
        
        // Defaults to CHN when no language was stored.
        Global.language = myPrefs.getInt("language", Global.CHN);   
    }
    
    /**
     * Normal mode: Add and Delete are shown, and the delete-mode pair is hidden.
     */
    private void hideDelButton() {
		btnAddItem.setVisibility(View.VISIBLE);
		btnDelItem.setVisibility(View.VISIBLE);
		btnDelSelected.setVisibility(View.GONE);
		btnCancelDel.setVisibility(View.GONE);
    }
    
    /**
     * Delete mode: the reverse of hideDelButton.
     */
    private void showDelButton() {
		btnAddItem.setVisibility(View.GONE);
		btnDelItem.setVisibility(View.GONE);
		btnDelSelected.setVisibility(View.VISIBLE);
		btnCancelDel.setVisibility(View.VISIBLE);
    }
    
    /**
     * Always paired with hideDelButton, and disableButtons with showDelButton, so the shown
     * buttons are also the enabled ones.
     */
    private void enableButtons(){
		btnAddItem.setEnabled(true);
		btnDelItem.setEnabled(true);
		btnDelSelected.setEnabled(false);
		btnCancelDel.setEnabled(false);
    }
    
    private void disableButtons(){
		btnAddItem.setEnabled(false);
		btnDelItem.setEnabled(false);
		btnDelSelected.setEnabled(true);
		btnCancelDel.setEnabled(true);
    }
        
    
}
