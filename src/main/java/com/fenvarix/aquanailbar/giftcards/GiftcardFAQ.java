/*
 * Screen that fills a text view with the gift card FAQ text fetched from the server. onCreate sets
 * the header to "FAQ" and starts DownloadFilesTask. The task shows a progress dialog, downloads
 * and parses the response in the background, then writes the text into the view and dismisses the
 * dialog.
 */
package com.fenvarix.aquanailbar.giftcards;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvarix.aquanailbar.R;
import com.fenvarix.aquanailbar.ServerMethod;
import com.fenvarix.aquanailbar.constants.Globals;
import com.fenvarix.aquanailbar.customviews.CustomProgressDialog;
import com.fenvarix.aquanailbar.footer.Footer;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftcardFAQ extends Activity
{
	Footer footer;
	TextView tvtitle;
	TextView tvcontent;
	Button email;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giftcard_faq);	
		
		LinearLayout ll=(LinearLayout) findViewById(R.id.titleLayout);
		// The header view is looked up inside the title layout, so a textView1 elsewhere in the
		// layout is not picked up.
		TextView tv_header=(TextView) ll.findViewById(R.id.textView1);
		tv_header.setText("FAQ");

		tvcontent=(TextView) findViewById(R.id.textView2);
		
		new DownloadFilesTask().execute();
		
	}
	
	private class DownloadFilesTask extends AsyncTask<Void, Integer, Boolean> {
		ProgressDialog pd;
		String txt;

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			pd.cancel();
			// If the fetch or parse failed, txt is still null: the view stays empty and an error is shown.
			tvcontent.setText(txt);
			if(txt==null)
				Globals.showAlert(GiftcardFAQ.this, "Error", "Error occured. Please try again later.");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new CustomProgressDialog(GiftcardFAQ.this);
			pd.setMessage("Loading..");
			pd.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// The response must be a JSON object with a string "faq"; that string is stored in
			// txt, which onPostExecute reads later.
			String sourceCode = ServerMethod.getSourceCode(Globals.URL_GIFTCARD_DROPDOWN);
			try
			{
				JSONObject json=new JSONObject(sourceCode);
				txt=json.getString("faq");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The return value is not used; the result travels through the txt field instead.
			return null;
		}
	}
}
