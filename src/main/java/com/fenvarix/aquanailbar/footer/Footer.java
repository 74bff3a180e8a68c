/*
 * Bottom bar holding one Home button; setActivity wires it to go back to SpaHome and close the
 * current screen.
 */
package com.fenvarix.aquanailbar.footer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenvarix.aquanailbar.SpaHome;

/**
 * Bottom bar of a screen: a Home button that returns to the salon's home screen.
 */
public class Footer extends LinearLayout {

	Button home;

	public Footer(Context context, AttributeSet attrs) {
		super(context, attrs);
		home = new Button(context);
		home.setText("Home");
		addView(home);
	}

	public void setActivity(final Activity activity) {
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CLEAR_TOP drops the screens above an existing SpaHome, and SINGLE_TOP hands it
				// this intent through onNewIntent, which shows the salon again.
				activity.startActivity(new Intent(activity, SpaHome.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
				activity.finish();
			}
		});
	}
}
