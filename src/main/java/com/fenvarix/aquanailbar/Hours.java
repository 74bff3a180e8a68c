/*
 * Screen that downloads and shows the salon's hours, and lets the user sign up for the newsletter.
 * onCreate starts DownloadFilesTask, which fetches JSON from Globals.HOURS and puts its
 * "config_hours" text into the content view. The newsletter button opens an email dialog. A valid
 * address starts the NewsLetter task, which posts it to Globals.SALON_NEWSLETTER and shows a
 * success or error alert from the reply's "msg" field.
 */
package com.fenvarix.aquanailbar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.Log;
import com.fenvarix.aquanailbar.constants.Globals;
import com.fenvarix.aquanailbar.customviews.CustomProgressDialog;
import com.fenvarix.aquanailbar.footer.Footer;
import com.fenvarix.aquanailbar.header.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class Hours extends Activity implements View.OnClickListener {

	Button mNewsLetter;
	Context ctx;
	TextView tvcontent;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Reuses the about-us layout, which holds the header, footer, content text and newsletter
		// button.
		setContentView(R.layout.aboutus);
		ctx = this;
		((Header) findViewById(R.id.header)).setActivityAndTitle(this, "HOURS");
		((Footer) findViewById(R.id.footer)).setActivity(this);

		mNewsLetter = (Button) findViewById(R.id.newsletter);
		// The newsletter button is made visible on this screen.
		mNewsLetter.setVisibility(View.VISIBLE);

		tvcontent = (TextView) findViewById(R.id.content);

		new DownloadFilesTask().execute();
	}

	private void newsLetterDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Email Address");
		builder.setMessage("Please enter your email address "
				+ "*By entering your email address, your email "
				+ "address is secure with us, and will not be shared to any third party");

		final EditText input = new EditText(this);
		builder.setView(input);
		input.setHint("Email");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {

				String dEmail = input.getText().toString();
				boolean mIsValid = false;

				// Empty input is rejected without calling emailValidate. Any rejected input gets a
				// toast instead of a request.
				if (dEmail.length() > 0)
					mIsValid = Globals.emailValidate(dEmail);

				if (mIsValid) {
					dialog.dismiss();
					new NewsLetter(dEmail).execute();
				} else
					Toast.makeText(ctx, "Please enter valid email address.",
							Toast.LENGTH_SHORT).show();

			}
		});

		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});

		builder.show();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.newsletter:
			newsLetterDialog();

			break;

		case R.id.ourteam:
			// Logs the size of Globals.staff2, then passes that list to SpaHome.dyService under
			// the "Staff" title.
			Log.d("Staff list " + Globals.staff2.size());
			SpaHome.dyService("Staff", Globals.staff2);
			break;

		}

	}

	class NewsLetter extends AsyncTask<Void, Integer, String> {

		/**
		 * Created in onPreExecute on the UI thread and dismissed when the reply arrives.
		 */
		ProgressDialog pd;
		String mEmail = null;

		public NewsLetter(String email) {
			mEmail = email;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd = new CustomProgressDialog(Hours.this);
			pd.setMessage("Loading..");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			return ServerMethod.postNewsLetter(ctx, Globals.SALON_NEWSLETTER,
					mEmail);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();

			try {
				JSONObject hoursObj = new JSONObject(result);
				// Only a "msg" of 1 counts as success. Any other number shows the error alert.
				// Unparseable JSON is only printed, with no alert.
				int msg = hoursObj.getInt("msg");

				if (msg == 1)
					Globals.showAlert(ctx, "Success",
							"Your email address successfully added for Newsletter");
				else
					Globals.showAlert(ctx, "Error",
							"Error occured. Please try again later");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	private class DownloadFilesTask extends AsyncTask<Void, Integer, Boolean> {

		ProgressDialog pd;

		/**
		 * Stays null if the reply can't be parsed. setText(null) then shows an empty view.
		 */
		String txt;

		@Override
		protected Boolean doInBackground(Void... params) {
			String hours = ServerMethod.getSourceCode(Globals.HOURS);

			try {
				JSONObject hoursObj = new JSONObject(hours);
				txt = hoursObj.getString("config_hours");

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			// The dialog always exists here, because onPreExecute runs before the background work.
			pd.cancel();
			tvcontent.setText(txt);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd = new CustomProgressDialog(Hours.this);
			pd.setMessage("Loading..");
			pd.show();
		}

	}
}
