/*
 * Shows a public holiday table as a complete layout picked by country, language and year. getPref
 * loads Global.language and Global.country from "myPrefs", and onCreate uses them with the year
 * from Util.getYear() to choose the first layout. changeLanguage and the show methods take a View,
 * as onClick handlers do, and swap layouts afterwards. mYearShown holds the year on screen and the
 * static curView holds the HK language; both steer which layout comes next. A country code outside
 * the listed ones gets no layout at all.
 */
package com.app.TWcalendarEvent2014a;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class HolidayView extends Activity {

	private static final String TAG = "HolidayView";
	private static final int ENG_VIEW = 1;
	private static final int CHN_VIEW = 2;
	/**
	 * Static, so the value outlives each activity instance. onCreate assigns it only for HK, so
	 * other countries keep whatever value was left before.
	 */
	private static int curView = ENG_VIEW;
	int mCurYear;
	/**
	 * Starts equal to mCurYear. The show methods update it even when the country has no layout for
	 * that year.
	 */
	int mYearShown;

	@Override
	protected void onCreate(Bundle icicle) {

		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// get current year
		mCurYear = Util.getYear();
		mYearShown = mCurYear;

		// get the language and country preference
		getPref();

		// initial selection
		if (Global.country.equals("HK")) {

			if (Global.language == Global.ENG) {

				// For HK any year but 2012 uses the 2013 layout, so 2014 shows
				// holiday_hk_eng_2013.
				if (mCurYear == 2012) {
					setContentView(R.layout.holiday_hk_eng);
				} else {
					setContentView(R.layout.holiday_hk_eng_2013);
				}

				curView = ENG_VIEW;
			} else {
				
				if (mCurYear == 2012) {
					setContentView(R.layout.holiday_hk_chn);
				} else {
					setContentView(R.layout.holiday_hk_chn_2013);
				}

				curView = CHN_VIEW;
			}

		} else if (Global.country.equals("CN")) {
			if (mCurYear == 2012) {
				setContentView(R.layout.holiday_cn);
			} else {
				setContentView(R.layout.holiday_cn_2013);
			}

		} else if (Global.country.equals("TW")) {
			// TW has layouts through 2015, and any later year, such as 2016, shows
			// holiday_tw_2015.
			if (mCurYear == 2012) {
				setContentView(R.layout.holiday_tw);
			} else if (mCurYear == 2013){
				setContentView(R.layout.holiday_tw_2013);				
			} else if (mCurYear == 2014){
				setContentView(R.layout.holiday_tw_2014);				
			} else {
				setContentView(R.layout.holiday_tw_2015);				
			}

		} else if (Global.country.equals("US")) {
			if (mCurYear == 2012) {
				setContentView(R.layout.holiday_us);
			} else {
				setContentView(R.layout.holiday_us_2013);
			}

		} else if (Global.country.equals("AU")) {
			if (mCurYear == 2012) {
				setContentView(R.layout.holiday_au);
			} else {
				setContentView(R.layout.holiday_au_2013);
			}

		} else if (Global.country.equals("CA")) {
			if (mCurYear == 2012) {
				setContentView(R.layout.holiday_ca);
			} else {
				setContentView(R.layout.holiday_ca_2013);
			}

		} else if (Global.country.equals("JP")) {
			if (mCurYear == 2012) {
				setContentView(R.layout.holiday_jp);
			} else {
				setContentView(R.layout.holiday_jp_2013);
			}

		} else if (Global.country.equals("SG")) {
			// SG years after 2013 all use the 2014 layout.
			if (mCurYear == 2012) {
				setContentView(R.layout.holiday_sg);
			} else if (mCurYear == 2013) {
				setContentView(R.layout.holiday_sg_2013);
			} else {
				setContentView(R.layout.holiday_sg_2014);
			}

		} else if (Global.country.equals("SK")) {
			if (mCurYear == 2012) {
				setContentView(R.layout.holiday_sk);
			} else {
				setContentView(R.layout.holiday_sk_2013);
			}

		} else if (Global.country.equals("UK")) {
			if (mCurYear == 2012) {
				setContentView(R.layout.holiday_uk);
			} else {
				setContentView(R.layout.holiday_uk_2013);
			}

		}

	}

	/**
	 * Toggles between the English and Chinese HK layouts for the shown year, with any year but
	 * 2012 using the 2013 layout. Only HK layouts are loaded here. Flipping curView makes show2012
	 * and show2013 keep the chosen language.
	 */
	public void changeLanguage(View target) {

		if (curView == ENG_VIEW) {
			if (mYearShown == 2012) {
				setContentView(R.layout.holiday_hk_chn);
			} else {
				setContentView(R.layout.holiday_hk_chn_2013);
			}			
			curView = CHN_VIEW;

		} else {
			if (mYearShown == 2012) {
				setContentView(R.layout.holiday_hk_eng);
			} else {
				setContentView(R.layout.holiday_hk_eng_2013);
			}
			curView = ENG_VIEW;
		}
	}
	
	public void show2012(View target) {
		// Skips reloading when 2012 is already shown. A country with no branch keeps its current
		// layout, yet mYearShown still becomes 2012.
		if (mYearShown != 2012) {
			// current view
			if (Global.country.equals("HK")) {
				if (curView == ENG_VIEW) {
					setContentView(R.layout.holiday_hk_eng);
				} else {
					setContentView(R.layout.holiday_hk_chn);
				}
			} else if (Global.country.equals("AU")) {
				setContentView(R.layout.holiday_au);

			} else if (Global.country.equals("CA")) {
				setContentView(R.layout.holiday_ca);

			} else if (Global.country.equals("CN")) {
				setContentView(R.layout.holiday_cn);

			} else if (Global.country.equals("JP")) {
				setContentView(R.layout.holiday_jp);

			} else if (Global.country.equals("SG")) {
				setContentView(R.layout.holiday_sg);

			} else if (Global.country.equals("SK")) {
				setContentView(R.layout.holiday_sk);

			} else if (Global.country.equals("TW")) {
				setContentView(R.layout.holiday_tw);

			} else if (Global.country.equals("US")) {
				setContentView(R.layout.holiday_us);

			} else if (Global.country.equals("UK")) {
				setContentView(R.layout.holiday_uk);

			}
			
			mYearShown = 2012;
		}
	}

	public void show2013(View target) {
			
		// Same pattern for 2013: the HK language comes from curView, and an unlisted country only
		// updates mYearShown.
		if (mYearShown != 2013) {
			if (Global.country.equals("HK")) {
				if (curView == ENG_VIEW) {
					setContentView(R.layout.holiday_hk_eng_2013);
				} else {
					setContentView(R.layout.holiday_hk_chn_2013);
				}

			} else if (Global.country.equals("AU")) {
				setContentView(R.layout.holiday_au_2013);

			} else if (Global.country.equals("CA")) {
				setContentView(R.layout.holiday_ca_2013);

			} else if (Global.country.equals("CN")) {
				setContentView(R.layout.holiday_cn_2013);

			} else if (Global.country.equals("JP")) {
				setContentView(R.layout.holiday_jp_2013);

			} else if (Global.country.equals("SG")) {
				setContentView(R.layout.holiday_sg_2013);

			} else if (Global.country.equals("SK")) {
				setContentView(R.layout.holiday_sk_2013);

			} else if (Global.country.equals("TW")) {
				setContentView(R.layout.holiday_tw_2013);

			} else if (Global.country.equals("UK")) {
				setContentView(R.layout.holiday_uk_2013);

			} else if (Global.country.equals("US")) {
				setContentView(R.layout.holiday_us_2013);

			}
			
			mYearShown = 2013;
		}
	}

	/**
	 * Only TW and SG have a 2014 layout. Other countries keep their layout while mYearShown still
	 * becomes 2014.
	 */
	public void show2014(View target) {
		if (mYearShown != 2014) {
			if (Global.country.equals("TW")) {
				setContentView(R.layout.holiday_tw_2014);
			} else if (Global.country.equals("SG")) {
				setContentView(R.layout.holiday_sg_2014);
			}
			
			mYearShown = 2014;
		}
	}

	public void show2015(View target) {
		// Only TW has a 2015 layout. Other countries keep their layout while mYearShown becomes
		// 2015, which lets a later show2013 or show2014 call reload.
		if (mYearShown != 2015) {
			if (Global.country.equals("TW")) {
				setContentView(R.layout.holiday_tw_2015);
			} 
			
			mYearShown = 2015;
		}
	}
	
	public void getPref() {
		// get language and country options
		SharedPreferences myPrefs = this.getSharedPreferences("myPrefs",
				MODE_PRIVATE);
		// Defaults when unset are Global.CHN and "HK", which makes onCreate show a Chinese HK
		// layout.
		Global.language = myPrefs.getInt("language", Global.CHN);
		Global.country = myPrefs.getString("country", "HK");
	}
}
