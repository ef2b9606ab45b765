/*
 * Feeds the delete-mode checkbox list. The constructor turns each EventItem into a row map holding
 * formatted date and time text and the content, and sets the static isSelected to false for every
 * row. getView uses the holder kept in the row's tag and sets each checkbox from isSelected. The
 * activity's click handler toggles the checkbox and writes isSelected, and delSelected later reads
 * it by position.
 */
package com.app.TWcalendarEvent2014a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class EventMgtDelListAdapter extends BaseAdapter { 
	
	private static final String  TAG = "EventMgtDelListAdapter";
	
	private List<Map<String, Object>> mData; 
	private LayoutInflater mInflater;
	private Vector<EventItem> vEvents;

	/**
	 * Static so the activity can read the selections without keeping the adapter; each new adapter
	 * replaces it, keyed 0 to n-1.
	 */
	public static Map<Integer, Boolean> isSelected; // for row
	public int getCount() { 
		return mData.size(); 
	} 

	/**
	 * Rows are looked up only by position, so item and id are not used.
	 */
	public Object getItem(int position) { return null; } 
	public long getItemId(int position) { return 0; } 

	public EventMgtDelListAdapter(Context context, Vector<EventItem> vevents){ 
		vEvents = vevents;
		mInflater = LayoutInflater.from(context); 
		init(); 
	} 


	private void init() { 
		
		EventItem eventItem;
		mData = new ArrayList<Map<String, Object>>(); 
		int i = 0;
		
		for ( i=0; i < vEvents.size(); i++){
			
			eventItem = vEvents.get(i);
			
			Map<String, Object> map = new HashMap<String, Object>(); 
			
			String sTimeFrom = Util.formatTime(eventItem.eventTime);
			sTimeFrom = Util.trimStartingZero(sTimeFrom);
			String sTimeTo = Util.formatTime(eventItem.eventToTime);
			sTimeTo= Util.trimStartingZero(sTimeTo);
			
			String sDateFrom = Util.convYYYYMMDDtoddMMMyyyy(eventItem.eventDate);
			sDateFrom = Util.trimStartingZero (sDateFrom);
			
			String sDateTo = Util.convYYYYMMDDtoddMMMyyyy(eventItem.eventToDate);
			sDateTo = Util.trimStartingZero(sDateTo);
			
			String sDateTime = null;
			
			if (eventItem.eventDate == eventItem.eventToDate) { // same day
				sDateTime = sDateFrom+"   "+sTimeFrom+" - "+sTimeTo;
			}else{
	            // crossover
				sDateTime = sDateFrom+" "+sTimeFrom+" - "+sDateTo+" "+sTimeTo;
			}
			
			map.put("ItemDateTime", sDateTime); 
			map.put("ItemContent", eventItem.eventContent);
			
			mData.add(map);
			
		} 
		
		// One false entry per row; an empty vector gives an empty map.
		isSelected = new HashMap<Integer, Boolean>();
		for (i = 0; i < mData.size(); i++) {
			isSelected.put(i, false);
		}
		
	} 


	public View getView(final  int position, View convertView, ViewGroup parent) { 

		ViewHolder holder = null; 

		// Inflates only when no recycled view is passed; otherwise it reuses the holder stored in
		// the view's tag.
		if (convertView == null) { 

			holder = new ViewHolder(); 


			convertView = mInflater.inflate(R.layout.eventlist_item_del, null); 

			holder.ItemDateTime = (TextView)convertView.findViewById(R.id.ItemDateTime);
			holder.ItemContent = (TextView)convertView.findViewById(R.id.ItemContent);
			holder.cBox = (CheckBox)convertView.findViewById(R.id.cbItem); 

			convertView.setTag(holder);

		} else { 
			holder = (ViewHolder)convertView.getTag(); 
		} 


		holder.ItemDateTime.setText(mData.get(position).get("ItemDateTime").toString()); 
		holder.ItemContent.setText(mData.get(position).get("ItemContent").toString()); 

		// Resets the check state from the map, because a recycled view still carries the previous
		// row's checkbox state.
		holder.cBox.setChecked(isSelected.get(position)); 

		return convertView; 
	} 


	public final class ViewHolder{ 

		public TextView ItemDateTime;
		public TextView ItemContent;
		public CheckBox cBox; 
	} 

}
