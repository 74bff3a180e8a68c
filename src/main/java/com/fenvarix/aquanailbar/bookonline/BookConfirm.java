/*
 * Books a new date and time for an existing appointment passed in as a serialized MillObj. The
 * screen shows the old service, stylist and date, and its confirm button runs Book. Book posts
 * either to the reschedule URL, naming the appointment by its ids, or to the book URL, naming its
 * service and staff. A status true answer ends the screen with RESULT_OK; otherwise the server's
 * message or a connection alert is shown.
 */
package com.fenvarix.aquanailbar.bookonline;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvarix.aquanailbar.R;
import com.fenvarix.aquanailbar.ServerMethod;
import com.fenvarix.aquanailbar.constants.Globals;
import com.fenvarix.aquanailbar.customviews.CustomProgressDialog;
import com.fenvarix.aquanailbar.header.Header;
import com.fenvarix.aquanailbar.integration.MillObj;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Moves an appointment (is_reschedule) or books its service and stylist again (is_rebook) at a new
 * date and time. Success returns RESULT_OK.
 */
public class BookConfirm extends Activity {

	MillObj millObj;
	boolean isReschedule;
	EditText date, time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_confirm);
		// Callers must put a MillObj under "millObj"; the details text below reads it at once.
		millObj = (MillObj) getIntent().getSerializableExtra("millObj");
		isReschedule = getIntent().getBooleanExtra("is_reschedule", false);
		((Header) findViewById(R.id.header)).setActivityAndTitle(this, isReschedule ? "Reschedule" : "Rebook");
		((TextView) findViewById(R.id.details)).setText("Service : " + millObj.getApptService()
				+ "\nStylist : " + millObj.getEmpName() + "\nDate : " + millObj.getApptDate());
		date = (EditText) findViewById(R.id.new_date);
		time = (EditText) findViewById(R.id.new_time);
		findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Book().execute();
			}
		});
	}

	class Book extends AsyncTask<Void, Void, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new CustomProgressDialog(BookConfirm.this);
			pd.setMessage("Loading..");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			// slc_id comes from the preferences ConfirmAppts saves at sign-in, and is "" before
			// any sign-in.
			values.add(new BasicNameValuePair("slc_id", Globals.loadPreferences(BookConfirm.this, "slc_id")));
			// Date and time are sent exactly as typed; the server decides whether they are valid.
			values.add(new BasicNameValuePair("date", date.getText().toString()));
			values.add(new BasicNameValuePair("time", time.getText().toString()));
			// Rescheduling moves the appointment named by ap_id and apd_id; rebooking instead
			// repeats its service and stylist as a new booking.
			if (isReschedule) {
				values.add(new BasicNameValuePair("ap_id", millObj.getAp_id()));
				values.add(new BasicNameValuePair("apd_id", millObj.getApd_id()));
				return ServerMethod.post(Globals.URL_RESCHEDULE_APPT, values);
			}
			values.add(new BasicNameValuePair("service", millObj.getApptService()));
			values.add(new BasicNameValuePair("service_id", millObj.getService_id()));
			values.add(new BasicNameValuePair("staff_id", millObj.getStaff_id()));
			values.add(new BasicNameValuePair("emp", millObj.getEmpName()));
			return ServerMethod.post(Globals.URL_BOOK_APPT, values);
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			try {
				// An unreachable server gives "", which fails to parse here and lands in the
				// connection alert, as does an answer without status.
				JSONObject obj = new JSONObject(result);
				if (obj.getBoolean("status")) {
					setResult(RESULT_OK);
					finish();
				} else {
					Globals.showAlert(BookConfirm.this, "", obj.getString("message"));
				}
			} catch (JSONException e) {
				Globals.showAlert(BookConfirm.this, "", "Cannot connect to the server. Please try again later.");
			}
		}
	}
}
