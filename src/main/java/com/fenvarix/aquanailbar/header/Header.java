/*
 * Top bar built in code: a Back button and a white 20sp title on a dark background, both wired by
 * setActivityAndTitle.
 */
package com.fenvarix.aquanailbar.header;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvarix.aquanailbar.R;

/**
 * Title bar of a screen: a back button that closes the screen, and the title.
 */
public class Header extends LinearLayout {

	Button back;
	TextView title;

	public Header(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(getResources().getColor(R.color._3a3333));
		setGravity(Gravity.CENTER_VERTICAL);
		back = new Button(context);
		back.setText("Back");
		addView(back);
		title = new TextView(context);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(20);
		// Padding is in pixels, 16 on each side, keeping the title off the button.
		title.setPadding(16, 0, 16, 0);
		addView(title);
	}

	/**
	 * Must be called by each screen; until then the title is empty and Back does nothing.
	 */
	public void setActivityAndTitle(final Activity activity, String text) {
		title.setText(text);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}
}
