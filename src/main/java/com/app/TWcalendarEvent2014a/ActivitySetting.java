/*
 * Lets the user pick the language, the holiday country and the widget colours, and stores them in
 * the "myPrefs" settings. onCreate loads the country codes and builds the four spinners. getPref
 * then selects each spinner from the stored values, and setDispLang labels the screen in the
 * language just read. save writes the spinner positions back, commits them, refreshes the widgets
 * and closes, so a screen the user returns to can reread the new values.
 */
package com.app.TWcalendarEvent2014a;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Writes the "myPrefs" settings the other screens and the widgets read: language, country,
 * widgetcolor and colorwidgettext. Where nothing is stored it shows the widgets' defaults
 * (language CHN, country HK, black widget, white text).
 */
public class ActivitySetting extends Activity {
	Spinner spLanguage;
	Spinner spCountry;
	Spinner spWidgetColor;
	Spinner spWidgetText;
	/**
	 * Country codes in the same order as the setting_country entries: position i of the country
	 * spinner is stored as countryCodes[i].
	 */
	String[] countryCodes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		// Loaded before getPref, which looks up the stored code in this array.
		countryCodes = getResources().getStringArray(R.array.setting_country_code);
		spLanguage = createSpinner(R.id.spLanguage, R.array.setting_language);
		spCountry = createSpinner(R.id.spCountry, R.array.setting_country);
		spWidgetColor = createSpinner(R.id.spWidgetColor, R.array.setting_widget_color);
		spWidgetText = createSpinner(R.id.spWidgetText, R.array.setting_widget_text);
		// Must come after the spinners are created, since it selects in them, and before
		// setDispLang, which chooses labels by the Global.language it sets.
		getPref();
		setDispLang();
	}

	private Spinner createSpinner(int id, int arrayID) {
		Spinner sp = (Spinner) findViewById(id);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, arrayID,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(adapter);
		return sp;
	}

	/**
	 * An unknown stored country code selects the first entry, HK.
	 */
	public void getPref() {
		SharedPreferences myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
		Global.language = myPrefs.getInt(Global.LANGUAGE, Global.CHN);
		Global.country = myPrefs.getString(Global.COUNTRY, Global.HK);
		// The language is stored as a spinner position and used directly as Global.language, so
		// the order of setting_language has to follow the Global language values.
		spLanguage.setSelection(Global.language);
		spCountry.setSelection(Math.max(0, Arrays.asList(countryCodes).indexOf(Global.country)));
		spWidgetColor.setSelection(myPrefs.getInt(Global.WIDGETCOLOR, Global.WIDGET_BLACK));
		spWidgetText.setSelection(myPrefs.getInt(Global.COLORWIDGETTEXT, Global.WIDGET_TEXT_WHITE));
	}

	private void setDispLang() {
		setTitle(Util.selLang("Settings", "設定", "设置"));
		((TextView) findViewById(R.id.tvLanguage)).setText(Util.selLang("Language", "語言", "语言"));
		((TextView) findViewById(R.id.tvCountry)).setText(Util.selLang("Holidays", "假期", "假期"));
		((TextView) findViewById(R.id.tvWidgetColor)).setText(Util.selLang("Widget background", "小工具背景", "小工具背景"));
		((TextView) findViewById(R.id.tvWidgetText)).setText(Util.selLang("Widget text (custom background)", "小工具文字 (自訂背景)", "小工具文字 (自定背景)"));
		((Button) findViewById(R.id.btnSave)).setText(Util.selLang("Save", "儲存", "储存"));
	}

	public void save(View target) {
		SharedPreferences.Editor editor = getSharedPreferences("myPrefs", MODE_PRIVATE).edit();
		editor.putInt(Global.LANGUAGE, spLanguage.getSelectedItemPosition());
		editor.putString(Global.COUNTRY, countryCodes[spCountry.getSelectedItemPosition()]);
		editor.putInt(Global.WIDGETCOLOR, spWidgetColor.getSelectedItemPosition());
		editor.putInt(Global.COLORWIDGETTEXT, spWidgetText.getSelectedItemPosition());
		// commit writes before it returns, so updateWidget already reads the new colours.
		editor.commit();
		WidgetUtil.updateWidget(this);
		finish();
	}
}
