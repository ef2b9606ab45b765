package com.app.TWcalendarEvent2014a;

import android.content.Context;

/**
 * Shows the colour-code hint in the language held in Global.language.
 */
public class HintDialog {

	// Color code –Today is always marked in yellow. If there are more than one
	// events on the same day, it is marked in light grey. If there are no
	// event, it is marked in dark grey.

	// Hint

	private static final String sHintTitle_Eng = "Hint";
	private static final String sHint_Eng = "Color code: Today is always marked in yellow. If there are more than one events on the same day, it is marked in light grey. If there are no event, it is marked in dark grey.";

	// 提示
	private static final String sHintTitle_Chn = "\u63d0\u793a";
	private static final String sHint_Chn = "\u984f\u8272\u7de8\u78bc\uff1a\u4eca\u5929\u6a19\u8a18\u70ba\u9ec3\u8272\u3002\u5982\u679c\u6709\u4e00\u500b\u4ee5\u4e0a\u7684\u4e8b\u4ef6\u5728\u540c\u4e00\u5929\uff0c\u6a19\u8a18\u70ba\u6dfa\u7070\u8272\u3002\u5982\u679c\u6c92\u6709\u4e8b\u4ef6\uff0c\u6a19\u8a18\u70ba\u6df1\u7070\u8272\u3002";

	// 提示
	private static final String sHintTitle_Sch = "\u63d0\u793a";
	private static final String sHint_Sch = "\u989c\u8272\u7f16\u7801\uff1a\u4eca\u5929\u6807\u8bb0\u4e3a\u9ec4\u8272\u3002\u5982\u679c\u6709\u4e00\u4e2a\u4ee5\u4e0a\u7684\u4e8b\u4ef6\u5728\u540c\u4e00\u5929\uff0c\u6807\u8bb0\u4e3a\u6d45\u7070\u8272\u3002\u5982\u679c\u6ca1\u6709\u4e8b\u4ef6\uff0c\u6807\u8bb0\u4e3a\u6df1\u7070\u8272\u3002";

	public static void show(Context ctx) {
		// 0 picks English and 1 the _Chn strings. Any other value falls through to the _Sch
		// strings, so an unknown language code still shows a hint.
		if (Global.language == Global.ENG) {
			Alerts.showAlert(sHintTitle_Eng, sHint_Eng, ctx);
		} else if (Global.language == Global.CHN) {
			Alerts.showAlert(sHintTitle_Chn, sHint_Chn, ctx);
		} else {
			Alerts.showAlert(sHintTitle_Sch, sHint_Sch, ctx);
		}

	}
}
