/*
 * Robolectric tests of the signed-in appointment screens: signing in, listing upcoming and past
 * appointments, cancelling, rescheduling, rebooking and checking in. The server dates its seeded
 * appointments relative to today, so the lists and date rules hold on whatever day the tests run.
 * Each test waits on the main looper for list data or an alert. Changes made on the server
 * (removed, moved or added appointments) last only for one test, because SalonTestBase starts a
 * new server each time.
 */
package com.fenvarix.aquanailbar.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.aquanailbar.R;
import com.fenvarix.aquanailbar.SalonTestBase;
import com.fenvarix.aquanailbar.ServerMethod;
import com.fenvarix.aquanailbar.bookonline.BookConfirm;
import com.fenvarix.aquanailbar.constants.Globals;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AppointmentsTest extends SalonTestBase {

	/**
	 * Fills in the form and taps sign in without waiting, so each caller waits for the alert or
	 * the menu itself.
	 */
	ConfirmAppts signIn(String password) throws Exception {
		ConfirmAppts confirm = start(ConfirmAppts.class, new Intent());
		((EditText) confirm.findViewById(R.id.email)).setText("ann@mail.example");
		((EditText) confirm.findViewById(R.id.password)).setText(password);
		confirm.findViewById(R.id.signin).performClick();
		return confirm;
	}

	/**
	 * Waits for the menu, then taps one of its buttons. Next it waits until Robolectric has
	 * recorded a started activity, follows it, and waits again until the list holds data.
	 */
	MillList open(int button) throws Exception {
		ConfirmAppts confirm = signIn("nails123");
		waitFor(() -> confirm.findViewById(R.id.menu).getVisibility() == View.VISIBLE);
		confirm.findViewById(button).performClick();
		waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		MillList list = (MillList) follow(confirm);
		waitFor(() -> list.dataList.size() > 0);
		return list;
	}

	/**
	 * Builds a fresh row view through the adapter, so each call reflects dataList as it is at that
	 * moment.
	 */
	static View row(MillList list, int position) {
		ListView view = list.findViewById(R.id.androidlist);
		return view.getAdapter().getView(position, null, view);
	}

	static String rowText(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Formats a date that many days from now as MM/dd/yyyy, the pattern the server's strict date
	 * parser accepts. For example, 4 adds 4 × 86400000 ms.
	 */
	static String day(int daysFromToday) {
		return new SimpleDateFormat("MM/dd/yyyy").format(new Date(System.currentTimeMillis() + daysFromToday * 86400000L));
	}

	@Test
	public void signInOnceWithTheServerAnswer() throws Exception {
		// The server's login answers a wrong password with status false and this message.
		signIn("wrong");
		assertEquals("Invalid email or password.", waitForAlert());
		ConfirmAppts confirm = signIn("nails123");
		waitFor(() -> confirm.findViewById(R.id.menu).getVisibility() == View.VISIBLE);
		assertEquals("SLC100", Globals.loadPreferences(confirm, "slc_id"));
		// The first sign-in stored slc_id in preferences, so a fresh ConfirmAppts is expected to
		// hide the login form.
		ConfirmAppts again = start(ConfirmAppts.class, new Intent());
		assertEquals(View.GONE, again.findViewById(R.id.login).getVisibility());
	}

	@Test
	public void confirmedApptsListSearchAndCalendar() throws Exception {
		MillList list = open(R.id.myappts);
		assertEquals(2, list.dataList.size());
		assertEquals("Gel Manicure", rowText(row(list, 0), R.id.make));
		((EditText) list.findViewById(R.id.millSearch)).setText("pedi");
		assertEquals(1, list.dataList.size());
		assertEquals("Spa Pedicure", rowText(row(list, 0), R.id.make));
		// The add button is expected to start an ACTION_EDIT calendar intent, which Robolectric
		// records without running.
		row(list, 0).findViewById(R.id.addappt).performClick();
		Intent event = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, event.getAction());
		assertEquals("Appointment of Aqua Nail Bar - Spa Pedicure", event.getStringExtra("title"));
	}

	@Test
	public void unreachableServerSaysSoAndGoesBack() throws Exception {
		Globals.savePreferences(org.robolectric.RuntimeEnvironment.getApplication(), "slc_id", "SLC100");
		// With slc_id already stored, the list goes straight to its request. Stopping the server
		// makes that request fail, and the test expects an alert and then the screen finishing.
		server.stop();
		MillList list = start(MillList.class, new Intent());
		assertEquals("Cannot connect to the server. Please try again later.", waitForAlert());
		tap(AlertDialog.BUTTON_POSITIVE);
		assertTrue(list.isFinishing());
	}

	@Test
	public void cancelThenTheListReloads() throws Exception {
		MillList list = open(R.id.myappts);
		View first = row(list, 0);
		assertEquals(View.VISIBLE, first.findViewById(R.id.cancel_appt).getVisibility());
		first.findViewById(R.id.cancel_appt).performClick();
		// In this dialog the negative button is expected to cancel the appointment; the reschedule
		// test uses the positive button.
		tap(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Your appointment has been cancelled.", waitForAlert());
		// This first result dialog is kept and dismissed later. Meanwhile a second cancel of the
		// same, already removed, appointment misses in the server's find.
		AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
		first.findViewById(R.id.cancel_appt).performClick();
		tap(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Appointment not found.", waitForAlert());
		// Its neutral button is expected to reload the list, which now holds one appointment.
		done.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		waitFor(() -> list.dataList.size() == 1);
		assertEquals("Spa Pedicure", rowText(row(list, 0), R.id.make));
	}

	BookConfirm book(Intent intent, String date, String time) throws Exception {
		BookConfirm book = start(BookConfirm.class, intent);
		((EditText) book.findViewById(R.id.new_date)).setText(date);
		((EditText) book.findViewById(R.id.new_time)).setText(time);
		book.findViewById(R.id.confirm).performClick();
		return book;
	}

	@Test
	public void rescheduleMovesTheAppointment() throws Exception {
		MillList list = open(R.id.myappts);
		row(list, 1).findViewById(R.id.cancel_appt).performClick();
		tap(AlertDialog.BUTTON_POSITIVE);
		// The same recorded intent is reused for both booking attempts.
		Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
		assertTrue(intent.getBooleanExtra("is_reschedule", false));
		// Month 13 fails the server's strict parse, so refusal answers before any clash check and
		// the screen is expected to stay open.
		BookConfirm refused = book(intent, "13/45/2026", "10:00");
		assertEquals("Please enter a valid date and time.", waitForAlert());
		assertFalse(refused.isFinishing());
		// refusal skips the appointment being moved, so the appointment cannot clash with its own
		// slot. Four days out at 10:00 is expected to be free for its stylist.
		BookConfirm book = book(intent, day(4), "10:00");
		assertTrue(text(book, R.id.details).contains("Stylist : Lena"));
		waitFor(book::isFinishing);
		// Robolectric does not deliver results by itself, so the test passes BookConfirm's result
		// code back to the list, which is expected to reload.
		shadowOf(list).receiveResult(intent, shadowOf(book).getResultCode(), null);
		// Upcoming appointments are sorted soonest first, so the moved appointment is expected to
		// be second.
		waitFor(() -> list.dataList.size() == 2 && list.dataList.get(1).getTime().equals("10:00"));
	}

	@Test
	public void checkInOnlyToday() throws Exception {
		// Only row 0, today's appointment, is expected to have an enabled Check In button.
		MillList list = open(R.id.checkin);
		View today = row(list, 0).findViewById(R.id.addappt);
		assertEquals("Check In", ((TextView) today).getText().toString());
		assertFalse(row(list, 1).findViewById(R.id.addappt).isEnabled());
		assertTrue(today.isEnabled());
		today.performClick();
		assertEquals("You are checked in. See you soon!", waitForAlert());
		// The server logs each form body, so the appointment_id sent with the check-in appears in
		// the request log.
		assertTrue(server.requests.toString().contains("appointment_id=5001"));
		tap(AlertDialog.BUTTON_POSITIVE);
		// Removes the same appointment through the app's server call, outside the screen, so the
		// next check-in finds nothing.
		ServerMethod.cancelBizAppt(Globals.URL_CANCEL_BIZ_APPT, Arrays.<NameValuePair>asList(new BasicNameValuePair("slc_id", "SLC100"),
				new BasicNameValuePair("ap_id", "5001"), new BasicNameValuePair("apd_id", "6001")));
		today.performClick();
		// Taken right after the tap, this is expected to be the progress dialog, which must be
		// closed once the error alert shows.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals("Appointment not found.", waitForAlert());
		assertFalse(progress.isShowing());
	}

	@Test
	public void pastReservationRebooked() throws Exception {
		MillList past = open(R.id.past);
		assertEquals("Acrylic Full Set", rowText(row(past, 0), R.id.make));
		View rebook = row(past, 0).findViewById(R.id.cancel_appt);
		assertEquals("Rebook", ((TextView) rebook).getText().toString());
		rebook.performClick();
		Intent intent = shadowOf(past).getNextStartedActivityForResult().intent;
		assertTrue(intent.getBooleanExtra("is_rebook", false));
		// Waiting for BookConfirm to finish lets the booking request complete before the list is
		// opened again.
		waitFor(book(intent, day(6), "12:00")::isFinishing);
		MillList confirmed = open(R.id.myappts);
		// Six days out is the latest date, so with the list sorted soonest first the rebooked
		// service is expected last of three.
		assertEquals(3, confirmed.dataList.size());
		assertEquals("Acrylic Full Set", confirmed.dataList.get(2).getApptService());
	}
}
