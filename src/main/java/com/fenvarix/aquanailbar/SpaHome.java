package com.fenvarix.aquanailbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gcm.GCMRegistrar;
import com.fenvarix.aquanailbar.constants.Globals;
import com.fenvarix.aquanailbar.giftcards.GiftcardMain;
import com.fenvarix.aquanailbar.header.Header;
import com.fenvarix.aquanailbar.integration.ConfirmAppts;

import java.util.ArrayList;

/**
 * Home screen of the chosen salon. It leads to the salon's hours, messages, gift cards and
 * appointments, registers for push messages and shows a pushed message.
 */
public class SpaHome extends Activity {

	/** The chosen salon's coordinates, set by startSalon and setIds. */
	public static String lat, lon;

	/** The most recently created instance, which dyService starts its list from. */
	static Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spa_home);
		ctx = this;
		if (Globals.RegistrationId.length() == 0)
			GCMRegistrar.register(this, GCMIntentService.SENDER_ID);
		showSalon(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		showSalon(intent);
	}

	// A pushed message may have switched the salon, so the salon's parts are shown anew each time.
	void showSalon(Intent intent) {
		((Header) findViewById(R.id.header)).setActivityAndTitle(this, Globals.SALON_NAME);
		findViewById(R.id.appointments).setVisibility(
				Globals.IS_INTEGRATION_ENABLED == 1 ? View.VISIBLE : View.GONE);
		new DownloadList(Globals.URL_STAFF, "staff", Globals.staff2).execute();
		String message = intent.getStringExtra(GCMIntentService.EXTRA_MESSAGE);
		if (message != null && message.length() > 0)
			Globals.showAlert(this, Globals.SALON_NAME, message);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hours:
			startActivity(new Intent(this, Hours.class));
			break;
		case R.id.messages:
			startActivity(new Intent(this, Messages.class));
			break;
		case R.id.giftcards:
			startActivity(new Intent(this, GiftcardMain.class));
			break;
		case R.id.appointments:
			startActivity(new Intent(this, ConfirmAppts.class));
			break;
		}
	}

	// Opens a list screen with the given title and items.
	public static void dyService(String title, ArrayList<String> list) {
		ctx.startActivity(new Intent(ctx, ServiceList.class).putExtra("title", title)
				.putStringArrayListExtra("list", list));
	}
}
