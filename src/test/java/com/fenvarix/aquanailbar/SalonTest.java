/*
 * Robolectric tests of one salon's screens and of push handling, against the in-memory salon
 * server with salon 705 chosen by SalonTestBase. The UI tests open SpaHome, follow clicks into
 * Hours, the staff list or Messages, and wait on the main looper for server answers. The push
 * tests hand intents straight to GCMIntentService. They then check the notification, Globals and
 * the request that the server logged.
 */
package com.fenvarix.aquanailbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMBaseIntentService;
import com.fenvarix.aquanailbar.constants.Globals;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SalonTest extends SalonTestBase {

	/**
	 * Waits until Globals.staff2 has entries before tapping Hours. Robolectric records started
	 * activities without running them, so follow then starts the one the click asked for.
	 */
	Hours openHours() throws Exception {
		SpaHome spa = start(SpaHome.class, new Intent());
		waitFor(() -> Globals.staff2.size() > 0);
		spa.findViewById(R.id.hours).performClick();
		return (Hours) follow(spa);
	}

	@Test
	public void hoursOfTheChosenSalon() throws Exception {
		Hours hours = openHours();
		waitFor(() -> text(hours, R.id.content).length() > 0);
		assertTrue(text(hours, R.id.content).startsWith("Mon - Fri: 9:00 AM - 7:00 PM"));
	}

	/**
	 * An address with a dot is expected to go to the server, so its answer arrives later as an
	 * alert. An address without a dot is expected to be refused on the device with a toast, which
	 * can be read at once.
	 */
	String signUp(Hours hours, String email) throws Exception {
		hours.findViewById(R.id.newsletter).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(email);
		tap(AlertDialog.BUTTON_POSITIVE);
		return email.contains(".") ? waitForAlert() : ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void newsletterSignUp() throws Exception {
		Hours hours = openHours();
		assertEquals("Please enter valid email address.", signUp(hours, ""));
		assertEquals("Please enter valid email address.", signUp(hours, "ann@mail"));
		assertEquals("Your email address successfully added for Newsletter", signUp(hours, "new@mail.example"));
		// The server logs each request as method, path and form body, so the @ appears URL-encoded
		// as %40.
		assertTrue(server.requests.contains("POST /salon/705/newsletter email=new%40mail.example"));
		// The same address is now already among salon 705's subscribers, so the server answers msg
		// 0, which the test expects to be shown as an error.
		assertEquals("Error occured. Please try again later", signUp(hours, "new@mail.example"));
	}

	@Test
	public void ourTeamListsTheSalonStaff() throws Exception {
		Hours hours = openHours();
		hours.findViewById(R.id.ourteam).performClick();
		ServiceList list = (ServiceList) follow(hours);
		ListView items = list.getListView();
		assertEquals(4, items.getAdapter().getCount());
		assertEquals("Mia", items.getAdapter().getItem(0));
		assertEquals("Staff", HomeTest.title(list.findViewById(R.id.header)));
	}

	@Test
	public void messagesListsPastPushMessages() throws Exception {
		Messages messages = start(Messages.class, new Intent());
		ListView list = messages.findViewById(R.id.messageList);
		// The rows come from the server's notifications for salon 705 after the request completes,
		// so the test waits for both rows rather than checking at once.
		waitFor(() -> list.getAdapter().getCount() == 2);
		TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.message_desc);
		assertEquals("20% off all pedicures this week!", row.getText().toString());
	}

	@Test
	public void noMessagesSaysSoAndGoesBack() throws Exception {
		// Salon 706 is expected to have no notifications, so the server answers status false.
		GCMIntentService.setIds(706);
		Messages messages = start(Messages.class, new Intent());
		assertEquals("No messages found", waitForAlert());
		tap(AlertDialog.BUTTON_POSITIVE);
		assertTrue(messages.isFinishing());
	}

	/**
	 * Calls onHandleIntent directly, so the intent runs on the test thread instead of
	 * IntentService's worker thread.
	 */
	static void deliver(Intent intent) {
		Robolectric.buildService(GCMIntentService.class, intent).create().get().onHandleIntent(intent);
	}

	@Test
	public void pushRegistrationReachesTheServer() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
		start(SpaHome.class, new Intent());
		// GCMRegistrar here turns registration into a startService carrying a fresh UUID, which
		// Robolectric only records. Delivering that intent runs onRegistered.
		Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		deliver(registration);
		String id = registration.getStringExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID);
		assertEquals(id, Globals.RegistrationId);
		// The path carries salon 705, the new id and 2, and the body carries the ANDROID_ID set
		// above. waitFor allows for the request being sent after onRegistered returns.
		waitFor(() -> server.requests.contains("POST /push/register/705/" + id + "/2/ device_id=device-42"));
	}

	/**
	 * The type may be null. The last test uses this to check that a push without a type is
	 * dropped.
	 */
	Intent push(String type, String salonId) {
		return new Intent(GCMBaseIntentService.ACTION_MESSAGE).putExtra("message", "Half price today")
				.putExtra("type", type).putExtra("values", "").putExtra("salon_id", salonId);
	}

	@Test
	public void pushMessageNotifiesSwitchesSalonAndShowsOnTap() throws Exception {
		deliver(push("promo", "707"));
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> notifications = shadowOf(manager).getAllNotifications();
		assertEquals(1, notifications.size());
		assertEquals(707, Globals.SALON_ID);
		// The notification's PendingIntent holds the intent that a tap would send. Starting
		// SpaHome with it checks the message alert and the header text for salon 707.
		Intent tap = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
		SpaHome spa = start(SpaHome.class, tap);
		assertEquals("Half price today", alertMessage());
		assertEquals("Sample Studio - East", HomeTest.title(spa.findViewById(R.id.header)));
	}

	@Test
	public void pushReachesSpaHomeOnTopAndNeedsAType() throws Exception {
		// setup brings SpaHome to the resumed state, so the later newIntent reaches it as the
		// activity already on top.
		ActivityController<SpaHome> spa = Robolectric.buildActivity(SpaHome.class, new Intent()).setup();
		assertTrue(ShadowDialog.getLatestDialog() == null);
		spa.newIntent(new Intent(spa.get(), SpaHome.class).putExtra("message", "See you soon"));
		assertEquals("See you soon", alertMessage());
		// A push without a type is expected to post no notification and to leave the chosen salon
		// unchanged.
		deliver(push(null, "706"));
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
		assertFalse(Globals.SALON_ID == 706);
	}
}
