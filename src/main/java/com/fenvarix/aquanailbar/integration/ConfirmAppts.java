/*
 * Appointments screen: a client not yet signed in sees the email and password form, and a
 * signed-in one sees the menu. Sign-in and past reservations go through the Request task, which
 * posts to the server and branches on which URL it was given. Confirmed appointments and check-in
 * open MillList directly. Sign-in state lives in preferences, so it survives restarts.
 */
package com.fenvarix.aquanailbar.integration;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fenvarix.aquanailbar.R;
import com.fenvarix.aquanailbar.ServerMethod;
import com.fenvarix.aquanailbar.constants.Globals;
import com.fenvarix.aquanailbar.customviews.CustomProgressDialog;
import com.fenvarix.aquanailbar.header.Header;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appointments screen of an integration salon. It signs the client in once, then offers the
 * confirmed appointments, check-in and the past reservations.
 */
public class ConfirmAppts extends Activity implements View.OnClickListener {

	/** Set by MillList from the appointments answer. */
	public static boolean isMillorBiz, ApptisEmpty;

	EditText email, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_appts);
		((Header) findViewById(R.id.header)).setActivityAndTitle(this, "Appointments");
		email = (EditText) findViewById(R.id.email);
		password = (EditText) findViewById(R.id.password);
		// All four buttons share onClick, which switches on the view id.
		for (int id : new int[] { R.id.signin, R.id.myappts, R.id.checkin, R.id.past })
			findViewById(id).setOnClickListener(this);
		// loadPreferences gives "" for a missing client_id, so only a saved sign-in shows the
		// menu.
		showMenu(Globals.loadPreferences(this, "client_id").length() > 0);
	}

	void showMenu(boolean signedIn) {
		findViewById(R.id.login).setVisibility(signedIn ? View.GONE : View.VISIBLE);
		findViewById(R.id.menu).setVisibility(signedIn ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.signin:
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("email", email.getText().toString()));
			values.add(new BasicNameValuePair("password", password.getText().toString()));
			new Request(Globals.URL_LOGIN, values).execute();
			break;
		case R.id.myappts:
			startActivity(new Intent(this, MillList.class));
			break;
		case R.id.checkin:
			// The same list screen, asked through SHOW_CHECK_IN to offer check-in.
			startActivity(new Intent(this, MillList.class).putExtra("SHOW_CHECK_IN", true));
			break;
		case R.id.past:
			List<NameValuePair> slc = new ArrayList<NameValuePair>();
			// slc_id was saved by a successful sign-in.
			slc.add(new BasicNameValuePair("slc_id", Globals.loadPreferences(this, "slc_id")));
			new Request(Globals.URL_PAST_APPTS, slc).execute();
			break;
		}
	}

	/** Posts to the salon server; a sign-in answer saves the client, a past answer opens it. */
	class Request extends AsyncTask<Void, Void, String> {
		ProgressDialog pd;
		String url;
		List<NameValuePair> values;

		/**
		 * onPostExecute treats URL_LOGIN as a sign-in and any other URL as a past-appointments
		 * request.
		 */
		Request(String url, List<NameValuePair> values) {
			this.url = url;
			this.values = values;
		}

		@Override
		protected void onPreExecute() {
			pd = new CustomProgressDialog(ConfirmAppts.this);
			pd.setMessage("Loading..");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			return ServerMethod.post(url, values);
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			try {
				JSONObject obj = new JSONObject(result);
				// A false status shows the server's message and changes nothing; a result of ""
				// from an unreachable server fails to parse and reaches the catch.
				if (!obj.getBoolean("status")) {
					Globals.showAlert(ConfirmAppts.this, "", obj.getString("message"));
				} else if (url.equals(Globals.URL_LOGIN)) {
					// client_id marks the client as signed in on later visits; slc_id is sent by
					// the past, booking and rescheduling requests.
					Globals.savePreferences(ConfirmAppts.this, "client_id", obj.getString("client_id"));
					Globals.savePreferences(ConfirmAppts.this, "slc_id", obj.getString("slc_id"));
					Globals.savePreferences(ConfirmAppts.this, "reviewEmail", email.getText().toString());
					Globals.savePreferences(ConfirmAppts.this, "reviewPassword", password.getText().toString());
					showMenu(true);
				} else {
					// The past array is handed over in a static field of MillList rather than in
					// the intent, which only carries is_past.
					MillList.pastJsonString = obj.getJSONArray("appointments").toString();
					startActivity(new Intent(ConfirmAppts.this, MillList.class).putExtra("is_past", true));
				}
			} catch (JSONException e) {
				Globals.showAlert(ConfirmAppts.this, "", "Cannot connect to the server. Please try again later.");
			}
		}
	}
}
