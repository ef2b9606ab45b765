/*
 * Opens the app through its launcher intent, prints every visible text on screen and checks that
 * the current month's title is among them. It then draws the window into a bitmap and writes it
 * out as a PNG. Native graphics mode makes the drawing produce real pixels.
 */
package com.app.TWcalendarEvent2014a;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher does, prints the text on the screen and saves it as
 * target/monthview.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void launcherShowsCurrentMonth() throws Exception {
		// The intent comes from the package's launcher entry, as the home screen would use it.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.app.TWcalendarEvent2014a");
		Activity activity = Robolectric.buildActivity(MonthView.class, launch).setup().get();
		View root = activity.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		collectText(root, text);
		System.out.println(text);
		assertTrue(text.toString().contains(Util.convYYYYMMtoMMMyyyy(Util.getYear() * 100 + Util.getMonth())));

		// The size comes from the laid-out decor view; createBitmap throws if either dimension is
		// 0.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist, or the stream cannot be opened.
		FileOutputStream out = new FileOutputStream(new File("target", "monthview.png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private static void collectText(View v, StringBuilder text) {
		// A hidden view and everything under it are left out.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			// Button labels are joined on one line with bars; every other text ends its own line.
			text.append(((TextView) v).getText()).append(v instanceof android.widget.Button ? " | " : "\n");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectText(((ViewGroup) v).getChildAt(i), text);
			}
		}
	}
}
