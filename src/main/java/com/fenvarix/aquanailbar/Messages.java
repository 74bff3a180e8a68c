/*
 * Lists the app's past push notifications. onCreate attaches MessageAdapter to an empty pushList
 * and starts GetMessages. GetMessages fetches JSON from Globals.URL_NOTIFICATIONS, rebuilds
 * pushList from the "notifications" array when "status" is true, and tells the adapter to redraw.
 * A false status or a JSON error shows "No messages found" and leaves the screen.
 */
package com.fenvarix.aquanailbar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.aquanailbar.constants.Globals;
import com.fenvarix.aquanailbar.customviews.CustomProgressDialog;
import com.fenvarix.aquanailbar.header.Header;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Messages extends Activity {

	Context ctx;

	ListView listView;
	MessageAdapter adapter;

	/**
	 * Shared list. The task writes it on the UI thread in onPostExecute, and the adapter reads it
	 * for each row.
	 */
	ArrayList<HashMap<String, String>> pushList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagelist);
		((Header) findViewById(R.id.header)).setActivityAndTitle(this,
				"Messages");
		ctx = this;

		pushList = new ArrayList<HashMap<String, String>>();
		listView = (ListView) findViewById(R.id.messageList);
		// Starts with zero rows until the download finishes.
		adapter = new MessageAdapter(ctx);
		listView.setAdapter(adapter);
		new GetMessages().execute();

	}

	class GetMessages extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new CustomProgressDialog(ctx);
			pd.setMessage("Please wait..");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			return ServerMethod.getSourceCode(Globals.URL_NOTIFICATIONS);

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			// Cleared before parsing. If an entry fails midway, the rows added before it stay and
			// are still shown.
			pushList.clear();
			try {

				JSONObject obj = new JSONObject(result);
				boolean status = obj.getBoolean("status");

				if (status) {
					JSONArray jsonArray = obj.getJSONArray("notifications");

					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject jsonPush = jsonArray.getJSONObject(i);

						HashMap<String, String> push = new HashMap<String, String>();
						// Server fields are stored under new keys: "push_message" as "message" and
						// "sent_on" as "date".
						push.put("type", jsonPush.getString("type"));
						push.put("message",
								jsonPush.getString("push_message"));
						push.put("date", jsonPush.getString("sent_on"));

						pushList.add(push);
					}
				} else {
					Globals.showAlertAndGoBack(ctx, "", "No messages found");
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Globals.showAlertAndGoBack(ctx, "", "No messages found");
			}

			// Runs on success and on failure, so the list always reflects pushList's current
			// contents.
			adapter.notifyDataSetChanged();

		}

	}

	class MessageAdapter extends BaseAdapter {

		LayoutInflater li;
		TextView messageTitle, messageDesc, messageDate;

		public MessageAdapter(Context ctx) {
			li = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount() {
			return pushList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row's map.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertview, ViewGroup parent) {
			// A new row is inflated on every call and any recycled view is ignored. The TextView
			// fields are overwritten each time.
			convertview = li.inflate(R.layout.message_listitem, null);

			messageTitle = (TextView) convertview
					.findViewById(R.id.message_title);
			messageDesc = (TextView) convertview.findViewById(R.id.message_desc);
			messageDate = (TextView) convertview.findViewById(R.id.textdate);
			
			// The notification's type is shown as the row title.
			messageTitle.setText(pushList.get(position).get("type"));
			messageDesc.setText(pushList.get(position).get("message"));
			messageDate.setText(pushList.get(position).get("date"));
			
			return convertview;
		}

	}

}
