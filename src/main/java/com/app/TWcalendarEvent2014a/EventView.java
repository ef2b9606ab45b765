/*
 * Screen for creating, editing or deleting one calendar event. onCreate takes the event's dates
 * and times from the launching Intent. When a non-zero event id is given, it replaces them with
 * the stored record. It then binds the views, localises the labels and fills the alert, colour and
 * category spinners before showing the values. Dates are held as YYYYMMDD integers and times as
 * HHMM integers, and the picker dialogs convert to and from these. doFinish checks the range,
 * reads the spinner and checkbox state, derives the alert moment and adds, updates or removes the
 * record through DataProvider before refreshing the widget and closing.
 */
package com.app.TWcalendarEvent2014a;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

/**
 * The class implements IReportBack so it can be passed as the callback to DataProvider. The
 * suppression covers the deprecated Display size getters and showDialog calls.
 */
@SuppressWarnings("deprecation")
public class EventView extends Activity implements IReportBack  {
	private static final String TAG = "EventView";
	
    Button btnFinish;
    Button btnCancel;
    Button btnDelete;
    TextView tvLabelFrom;
    TextView tvLabelTo;
    TextView tvEventDescription;
    Spinner spinnerCategory;    
    Button btnEventDate;
    Button btnEventTime;  
    Button btnEventToDate;
    Button btnEventToTime;  
    EditText etEventContent;
    Spinner spinnerAlert;
    Spinner spinnerColor;
    CheckBox cbMarkCal;

    /**
     * These request codes are passed to showDialog, and onCreateDialog switches on them to pick
     * which picker to build and which field it edits, so each must be distinct.
     */
    static final int DATE_DIALOG_ID = 0;
    static final int TIME_DIALOG_ID = 1;  
    static final int DATE_TO_DIALOG_ID = 2;
    static final int TIME_TO_DIALOG_ID = 3;  

	private static int m_scrnWidth;
    private static int m_scrnHeight;
    
    /**
     * An event id of 0 means a new event: there is no database read, Delete is hidden, and
     * doFinish inserts instead of updating.
     */
    private int mEventID=0;
    /**
     * Dates are YYYYMMDD integers and times HHMM integers, for example 20240305 and 1430. A field
     * stays at 0 when the Intent carries no such extra.
     */
    private int mEventDate=0;
    private int mEventTime=0;
    private int mEventToDate=0;
    private int mEventToTime=0;
    private int mEventCategory=0;  
    private int mEventColor=0;
    private String mEventContent="";
    /**
     * Holds the alert choice as the alert spinner's position in string form. setAlertDateTime maps
     * it to a time offset.
     */
    private String mEventAlert="N";
    private long mEventAlertDateTime=0;
    /**
     * Y marks the event on the calendar, and new events start marked. Any other value is treated
     * as unmarked.
     */
    private String mEventMarkCal="Y";
    /**
     * Keeps the mark flag as it was stored before editing, so a delete refreshes the widget only
     * when the removed event was showing there.
     */
    private String mInitialEventMarkCal="";
    /**
     * Holds the name of a stored voice file. A non-empty value lets an event be saved with no
     * text.
     */
    private String mEventVoice="";
    
    private DataProvider dataProv=null;
    SharedPreferences myPrefs;
	SharedPreferences.Editor myPrefsEditor;
	
	final static String HINT_FIRST_TIME="hintfirsttime";
	/**
	 * Set by getPref. It is true only until the preference has been written once, so the hint
	 * shows on the first visit.
	 */
	boolean bHintFirstTime=true;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Global.language must be loaded first, since setDispLang and every spinner builder branch
        // on it.
        getPref();
    	Display display = ((WindowManager) EventView.this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    	m_scrnHeight = display.getHeight();
    	m_scrnWidth = display.getWidth();
    	EventView.this.setContentView(R.layout.event);

        Intent i = getIntent();
        if (i!=null){
	        mEventID = i.getIntExtra("eventid",0);  
	        mEventDate = i.getIntExtra("eventdate",0);
	        mEventTime = i.getIntExtra("eventtime",0);
	        mEventToDate = i.getIntExtra("eventtodate",0);
	        mEventToTime = i.getIntExtra("eventtotime",0);	
	        mEventContent = i.getStringExtra("eventcontent");
        }
        
        dataProv = new DataProvider(this,this);
        
        // The stored record overrides the Intent values. This must happen before the displays and
        // spinners are filled from the fields.
        if (mEventID!=0) {
        	getEventFromDB();
        }
     
        getView();

        setDispLang();
        createAlertSpinner();
        createColorSpinner();
        createCategorySpinner();
        
        updateDateDisplay(mEventDate);        
        updateTimeDisplay(mEventTime);
        updateToDateDisplay(mEventToDate);        
        updateToTimeDisplay(mEventToTime);       
        etEventContent.setText(mEventContent);
        // This runs after the adapters are attached, because a selection needs the item list to
        // exist.
        initSpinner();
    	if (mEventMarkCal!=null && mEventMarkCal.equals("Y")) {
    		cbMarkCal.setChecked(true);
    	}
    	else {
    		cbMarkCal.setChecked(false);
    	}
           
        initDatePicker();
        initTimePicker();
        
        // A new event has nothing stored to delete.
        if (mEventID==0)
        	btnDelete.setVisibility(View.GONE);
        
        if (bHintFirstTime)
        	HintDialog.show(this);        
    }

    public void getView () {
    	btnFinish = (Button)findViewById(R.id.btnFinish);
    	btnCancel = (Button)findViewById(R.id.btnCancel);
    	btnDelete = (Button)findViewById(R.id.btnDelete);	
    	tvLabelFrom=(TextView)findViewById(R.id.tvLabelFrom);
    	tvLabelTo=(TextView)findViewById(R.id.tvLabelTo);
    	tvEventDescription = (TextView)findViewById(R.id.tvEventDescription);
        btnEventDate = (Button)findViewById(R.id.btnEventDate);
        btnEventTime = (Button)findViewById(R.id.btnEventTime);
        btnEventToDate = (Button)findViewById(R.id.btnEventToDate);
        btnEventToTime = (Button)findViewById(R.id.btnEventToTime);
        etEventContent = (EditText)findViewById(R.id.etEventContent);
        spinnerAlert = (Spinner) findViewById(R.id.spinnerAlert);
        spinnerColor = (Spinner) findViewById(R.id.spinnerColor);
        cbMarkCal = (CheckBox)findViewById(R.id.cbMarkCal);
        spinnerCategory = (Spinner) this.findViewById(R.id.spinnerCategory);
    }
    
	/**
	 * Restores the stored choices as spinner positions. Colour is applied only when the stored
	 * index fits within Global.eventColors; otherwise the spinner keeps its first item.
	 */
	private void initSpinner() {    
		spinnerAlert.setSelection(Util.strToInt(mEventAlert));
		if (mEventColor<Global.eventColors.length)
			spinnerColor.setSelection(mEventColor);
		spinnerCategory.setSelection(mEventCategory);
	}
    
    /**
     * English keeps the layout's own texts. CHN uses one set of Chinese labels, and any other
     * value uses the other set.
     */
    public void setDispLang() {
    	if (Global.language == Global.ENG) {	
    	}
    	else if (Global.language == Global.CHN) {
    		btnFinish.setText("儲存");
    		btnCancel.setText("取消");
    		btnDelete.setText("刪除");
    		tvEventDescription.setText("事項內容");
        	cbMarkCal.setText("月曆標記");
        	tvLabelFrom.setText("由");
        	tvLabelTo.setText("至");
    	}
    	else {
    		btnFinish.setText("储存");
    		btnCancel.setText("取消");
    		btnDelete.setText("删除");
    		tvEventDescription.setText("事项内容");
        	cbMarkCal.setText("月曆标记");
         	tvLabelFrom.setText("由");
        	tvLabelTo.setText("至");
    	}
    }
    
    /**
     * Chooses the prompt and the string-array resource by Global.language. Item positions must
     * match the codes setAlertDateTime expects, from 0 for none up to 7.
     */
    public void createAlertSpinner() {
        // Create an ArrayAdapter using the string array and a default spinner      
    	int strArrayID;
    	
    	if (Global.language == Global.ENG) {
    		spinnerAlert.setPrompt("Alert");
    		strArrayID=R.array.alertperiod;
    	}
    	else if (Global.language == Global.CHN) {
    		spinnerAlert.setPrompt("提醒");
    		strArrayID=R.array.alertperiod_chn;
    	}
    	else {
    		spinnerAlert.setPrompt("提醒");
    		strArrayID=R.array.alertperiod_sch;
    	}
    	
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, strArrayID, R.layout.spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinnerAlert.setAdapter(adapter);
    }
    
    public void createColorSpinner() {
    	if (Global.language == Global.ENG) {
    		spinnerColor.setPrompt("Select Color");
    	}
    	else if (Global.language == Global.CHN) {
    		spinnerColor.setPrompt("選擇顏色");
    	}
    	else {
    		spinnerColor.setPrompt("选择颜色");
    	}
  	
    	// Colour rows come from CustomSpinnerAdapter.strings, and the selected position is stored
    	// as the event's colour index.
    	CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this, R.layout.row, CustomSpinnerAdapter.strings);
        spinnerColor.setAdapter(adapter);
    }
    
    /**
     * Positions in the chosen array are saved as the category code, so the three language arrays
     * must list their categories in the same order.
     */
    public void createCategorySpinner() {
        ArrayAdapter<CharSequence> adapter=null;
        int strArrayID;
    	
    	if (Global.language == Global.ENG) {
    		spinnerCategory.setPrompt("Category");
    		strArrayID=R.array.category;
    	}
    	else if (Global.language == Global.CHN) {
    		spinnerCategory.setPrompt("類別");
    		strArrayID=R.array.category_chn;
    	}
    	else {
    		spinnerCategory.setPrompt("类别");
    		strArrayID=R.array.category_sch;
    	}
    	
		adapter = ArrayAdapter.createFromResource(
                this, strArrayID, R.layout.spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinnerCategory.setAdapter(adapter);
	    
	    return;
    }
       
	/**
	 * If no record matches the id, the fields keep their Intent values.
	 */
	public void getEventFromDB() {	
        EventItem ev = dataProv.getEventByID(mEventID);
        
        if (ev!=null ) {
    		mEventDate=ev.eventDate;
    		mEventTime=ev.eventTime;
    		mEventToDate=ev.eventToDate;
    		mEventToTime=ev.eventToTime;
    		mEventCategory=ev.eventCategory;
    		mEventColor=ev.eventColor;
    		mEventContent=ev.eventContent;
            mEventAlert=ev.eventAlert;
            mEventAlertDateTime=ev.eventAlertDateTime;
    		mEventMarkCal=ev.markCal;
    		mInitialEventMarkCal=ev.markCal;
    		mEventVoice=ev.eventVoice;
        }
        
	}
   
    /**
     * Each button opens its own managed dialog through showDialog, and onCreateDialog builds it.
     */
    public void initDatePicker() {
        btnEventDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EventView.this.showDialog(DATE_DIALOG_ID);
            }
        });
        
        btnEventToDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EventView.this.showDialog(DATE_TO_DIALOG_ID);
            }
        });
	}  
    
    public void initTimePicker() {
        btnEventTime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EventView.this.showDialog(TIME_DIALOG_ID);
            }
        });
        
        btnEventToTime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EventView.this.showDialog(TIME_TO_DIALOG_ID);
            }
        });
	} 
    
    private void updateDateDisplay(int date) {    	
        btnEventDate.setText(Util.formatDateFromYYYYMMDD(date));
    }

    private void updateToDateDisplay(int date) {     	
        btnEventToDate.setText(Util.formatDateFromYYYYMMDD(date));
    }

    private void updateTimeDisplay(int time) {     	
    	btnEventTime.setText(Util.formatTime(time));
    }   

    private void updateToTimeDisplay(int time) {     	
    	btnEventToTime.setText(Util.formatTime(time));
    }   
    
    private DatePickerDialog.OnDateSetListener mDateSetListener =
        new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, 
                                  int monthOfYear, int dayOfMonth) {
                // DatePicker months count from 0, hence the +1. Year 2024, month index 2 and day 5
                // give 20240305.
                mEventDate = year*10000 + (monthOfYear+1)*100 + dayOfMonth;
                EventView.this.updateDateDisplay(mEventDate);
            }
        };
        
    private DatePickerDialog.OnDateSetListener mToDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, 
                                      int monthOfYear, int dayOfMonth) {
                    mEventToDate = year*10000 + (monthOfYear+1)*100 + dayOfMonth;
                    EventView.this.updateToDateDisplay(mEventToDate);
                }
            };        

    private TimePickerDialog.OnTimeSetListener mTimeSetListener =
            new TimePickerDialog.OnTimeSetListener() {

                public void onTimeSet(TimePicker view, int hour, int minute) {
                    // Hour 14 and minute 30 give 1430.
                    mEventTime = hour*100 + minute;
                    EventView.this.updateTimeDisplay(mEventTime);
                }
            };  

    private TimePickerDialog.OnTimeSetListener mToTimeSetListener =
            new TimePickerDialog.OnTimeSetListener() {

                public void onTimeSet(TimePicker view, int hour, int minute) {
                    mEventToTime = hour*100 + minute;
                    EventView.this.updateToTimeDisplay(mEventToTime);
                }
            }; 
            
    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog dialog=null;

    	int cyear;
    	int cmonth;
    	int cday;
    	int chour;
    	int cmin;
    	
    	switch (id) {
        case DATE_DIALOG_ID:            
            cday=mEventDate%100;
            cmonth=mEventDate/100%100 -1;
            cyear=mEventDate/10000;  

        	dialog = new DatePickerDialog(this, mDateSetListener, cyear, cmonth, cday);
        	break;
        	
        case TIME_DIALOG_ID:            
            chour=mEventTime/100;
            cmin=mEventTime %100; 
            
        	dialog = new TimePickerDialog(this, mTimeSetListener, chour, cmin, false);
        	break;
        	
        case DATE_TO_DIALOG_ID:            
            cday=mEventToDate%100;
            cmonth=mEventToDate/100%100 -1;
            cyear=mEventToDate/10000;  

        	dialog = new DatePickerDialog(this, mToDateSetListener, cyear, cmonth, cday);
        	break;	
        	
        case TIME_TO_DIALOG_ID:            
            chour=mEventToTime/100;
            cmin=mEventToTime %100; 
            
        	dialog = new TimePickerDialog(this, mToTimeSetListener, chour, cmin, false);
        	break;	
        }
    	
        return dialog;
    }
    
    /**
     * Back saves in the same way as the Finish button instead of discarding the edits.
     */
    public void onBackPressed() {
    	doFinish(btnFinish);
    	// A refused save leaves the screen open, as the finish button does.
    	if (isFinishing()) super.onBackPressed();  
    	return ;
    }
    
    public void doFinish(View target) {
    	String strMsg="";
    	// Integer comparison works because YYYYMMDD keeps chronological order, so a range from
    	// 20240305 to 20240304 is refused. Equal dates fall through to the time check.
    	if (mEventDate>mEventToDate) {
    		strMsg="End time must be later than start time!";
    		String strChn="結束時間必須遲於開始時間";
    		String strSch="结束时间必须迟于开始时间";
    		strMsg=Util.selLang(strMsg, strChn, strSch);
    		Toast toast = Toast.makeText(this, strMsg, Toast.LENGTH_SHORT);
            toast.show();
    		
    		return;
    	}    		

    	// On the same day, a range from 1500 to 1400 is refused, while equal times are accepted.
    	if (mEventDate==mEventToDate && mEventTime>mEventToTime){
    		strMsg="End time must be later than start time!";
    		String strChn="結束時間必須遲於開始時間";
    		String strSch="结束时间必须迟于开始时间";
    		strMsg=Util.selLang(strMsg, strChn, strSch);
    		Toast toast = Toast.makeText(this, strMsg, Toast.LENGTH_SHORT);
            toast.show();
    		
    		return;
    	}
    	
		// Spinner positions become the stored codes. The alert code must be set before
		// setAlertDateTime reads it.
		mEventColor=spinnerColor.getSelectedItemPosition();
		mEventCategory = spinnerCategory.getSelectedItemPosition();  
		mEventAlert=String.valueOf(spinnerAlert.getSelectedItemPosition());
		setAlertDateTime();
        if (cbMarkCal.isChecked()) {
        	mEventMarkCal="Y";
        }
        else {
        	mEventMarkCal="";
        }
    		
    	mEventContent=etEventContent.getText().toString().trim();
    	// An entry with no text and no voice is not kept: a new one is dropped, and an existing
    	// one is removed from the database.
    	if (mEventContent.length()==0 && mEventVoice.length()==0) {
    		if (mEventID==0) {
    			strMsg="Nothing Entered!";
        		String strChn="沒有輸入,儲存取消";
        		String strSch="没有输入,储存取消";
        		strMsg=Util.selLang(strMsg, strChn, strSch);
    			Toast toast = Toast.makeText(this, strMsg, Toast.LENGTH_SHORT);
                toast.show();
    		}
    		else {
    			dataProv.removeEvent(mEventID);
    			
    			strMsg="Deleted!";
        		String strChn="刪除完畢";
        		String strSch="删除完毕";
        		strMsg=Util.selLang(strMsg, strChn, strSch);
    			Toast toast = Toast.makeText(this, strMsg, Toast.LENGTH_SHORT);
                toast.show(); 
                
                // The widget is refreshed only if the deleted event was marked when it was loaded.
                if (this.mInitialEventMarkCal.equals("Y"))
                	WidgetUtil.updateWidget(this);
    		}
    		this.finish();
    		
    		return ;
    	}

		if (mEventID==0) {
    		dataProv.addEvent(mEventDate,mEventTime, mEventToDate,mEventToTime, mEventCategory , mEventColor, 
    				mEventContent, mEventAlert,mEventAlertDateTime, mEventMarkCal, mEventVoice);
    	}
    	else {
    		dataProv.updateEvent(mEventID, mEventDate,mEventTime, mEventToDate,mEventToTime, mEventCategory , mEventColor,
    				mEventContent, mEventAlert,mEventAlertDateTime, mEventMarkCal, mEventVoice);
    	}
		// AlertService is started only when an alert moment was derived.
		if (mEventAlertDateTime>0) {
			Intent serviceIntent = new Intent(this, AlertService.class);
			startService(serviceIntent);			
		}
		WidgetUtil.updateWidget(this);
    	strMsg="Saved!";
		String strChn="儲存完畢";
		String strSch="储存完毕";
		strMsg=Util.selLang(strMsg, strChn, strSch);
    	
    	Toast toast = Toast.makeText(this, strMsg, Toast.LENGTH_SHORT);
        toast.show();

		this.finish();
	}
   
    public void doClose(View target) {
    	EventView.this.finish();
    }
    
    /**
     * Removes the record and its voice file, then closes. For a new event it only closes.
     */
    public void doDel(View target) {
    	if (mEventID!=0) {
			dataProv.removeEvent(mEventID);
			deleteVoice(mEventVoice);
			String strMsg="Deleted!";
    		String strChn="刪除完畢";
    		String strSch="删除完毕";
    		strMsg=Util.selLang(strMsg, strChn, strSch);
			Toast toast = Toast.makeText(this, strMsg, Toast.LENGTH_SHORT);
            toast.show();  
            
            if (this.mInitialEventMarkCal.equals("Y"))
            	WidgetUtil.updateWidget(this);
    	}
    	EventView.this.finish();
    }
    
    public void deleteVoice(String sFileName) {
    	// A null or empty name means there is no voice file. Any failure to delete is printed and
    	// otherwise ignored.
    	if (sFileName==null || sFileName.length()<=0) {
    		return;
    	}
    	
		try {
			 deleteFile(sFileName);
		 } catch (Exception e) {  
			 e.printStackTrace();
		 }
    }
    
    /**
     * Starts from the event's start date and time and shifts it back by the chosen offset. Code 3
     * on 09:00 gives 08:45, and code 5 on the 1st moves to the last day of the previous month
     * through Calendar rollover. Code 0 or any unknown code sets the alert to 0.
     */
    private void setAlertDateTime() {
    	Calendar ca=Util.convYYYYMMDDHHMMToCalendar(mEventDate, mEventTime);

    	if (mEventAlert.equals("0")) {
    		mEventAlertDateTime=0;
    		return;
    	}
    	else if (mEventAlert.equals("1")) {
    		//Alert at event time "1" no time shift
    	}    	
    	else if (mEventAlert.equals("2")){
       			ca.add(Calendar.MINUTE, -5);       		
    	}
    	else if (mEventAlert.equals("3")){
    		   ca.add(Calendar.MINUTE, -15);       		
    	}
    	else if (mEventAlert.equals("4")){
		   		ca.add(Calendar.MINUTE, -60);        		
    	}
    	else if (mEventAlert.equals("5")){
    		   ca.add(Calendar.DATE, -1);      		
    	}
    	else if (mEventAlert.equals("6")){
    		   ca.add(Calendar.DATE, -2);      		
    	}
    	else if (mEventAlert.equals("7")){
    		   ca.add(Calendar.DATE, -7);      		
    	}
    	else {
    		mEventAlertDateTime=0;
    		return;
    	}
    
    	mEventAlertDateTime=Util.convCalendarToYYYYMMDDHHMM(ca);
    }
    
    /**
     * Reports from DataProvider are ignored.
     */
    @Override
	public void reportBack(String tag, String message) {
    	
    }
    
    /**
     * Language defaults to CHN when it was never set. The hint flag is read and then cleared in
     * the same call, so later openings see false.
     */
    public void getPref() {
    	myPrefs = this.getSharedPreferences("myPrefs",
                Context.MODE_PRIVATE);
        myPrefsEditor = myPrefs.edit();    
        Global.language= myPrefs.getInt(Global.LANGUAGE, Global.CHN);
        
        bHintFirstTime=myPrefs.getBoolean(HINT_FIRST_TIME, true);
        myPrefsEditor.putBoolean(HINT_FIRST_TIME, false);
        myPrefsEditor.commit();
    }
    
    /**
     * Util.selLang picks the text that matches the current language.
     */
    public void showToastMsg(String strEng, String strChn, String strSch) {
    	String strMsg=Util.selLang(strEng, strChn, strSch);
    	Toast toast = Toast.makeText(this, strMsg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
