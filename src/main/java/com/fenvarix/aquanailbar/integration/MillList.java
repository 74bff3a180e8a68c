/*
 * Shows the signed-in client's appointments in a list with a live text filter. The mode comes from
 * intent extras: past reservations (rebook), upcoming confirmed appointments (reschedule, cancel,
 * add to calendar), or check-in. Upcoming and check-in lists come from a server download in
 * DownloadAppointments, whose JSON is stored in the static jsonString and turned by doParse into
 * MillObj rows in dataList; past lists parse the static pastJsonString with no download.
 * ListBaseAdapter and the TextWatcher both read the dataList field, so swapping that reference
 * changes what the list shows. Cancel, reschedule and rebook all end by downloading the list
 * again.
 */
package com.fenvarix.aquanailbar.integration;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fenvarix.aquanailbar.R;
import com.fenvarix.aquanailbar.ServerMethod;
import com.fenvarix.aquanailbar.SpaHome;
import com.fenvarix.aquanailbar.bookonline.BookConfirm;
import com.fenvarix.aquanailbar.constants.Globals;
import com.fenvarix.aquanailbar.customviews.CustomProgressDialog;
import com.fenvarix.aquanailbar.header.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.joda.time.DateTimeComparator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MillList extends Activity {

	Context ctx;

	TextView tvtitle, tvcontent;
	JSONArray array;
	JSONObject obj;
	Button lastReceipt;

	String clientId,loginStr,passwordStr;

	ViewHolder holder;

	/**
	 * Rows currently shown; the adapter reads this field on every call, and the search filter
	 * points it at either search_list or list_backup.
	 */
	List<MillObj> dataList;

	List<MillObj> search_list;
	/**
	 * After doParse this is the same list object as dataList, the full unfiltered set that the
	 * search filters from.
	 */
	List<MillObj> list_backup = new ArrayList<MillObj>();

	ListView listView;
	/**
	 * Static, so the JSON outlives this screen; jsonString is overwritten by each download, while
	 * pastJsonString is only read here.
	 */
	public static String jsonString = "",pastJsonString="";
	EditText mSearch;
	ImageButton imageButton1, imageButton2, imageButton3, imageButton4;

	/**
	 * From the "is_past" extra; it picks the JSON source, the title, and whether the row button
	 * rebooks or cancels.
	 */
	boolean isPast;
	ListBaseAdapter listAdapter;
	RequestQueue requestQueue;
	String slcId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);



		dataList = new ArrayList<MillObj>();
		listView = new ListView(this);


		// Read before initAfterLoad because that method uses isPast to choose between downloading
		// and parsing.
		isPast = getIntent().getBooleanExtra("is_past", false);

		initAfterLoad();
	}

	/**
	 * Rebuilds dataList from the JSON chosen by isPast, keeping only entries whose service_type
	 * equals "S" ignoring case. A missing key throws JSONException, which ends the loop with the
	 * rows added so far and skips the adapter refresh and the empty-list alert. An empty result
	 * shows an alert that leaves the screen; otherwise the search box is made visible.
	 */
	void doParse() {
		// Clearing first makes a reload after cancel or reschedule replace the rows instead of
		// appending to them.
		dataList.clear();
		try {
			System.out.println("past response: "+pastJsonString);
			if (isPast)
				array = new JSONArray(pastJsonString);
			else
				array = new JSONArray(jsonString);
			Globals.log("array : "+array);
			for (int i = 0; i < array.length(); i++) {

				obj = array.getJSONObject(i);

				MillObj millObj = new MillObj();
				millObj.apptId = obj.getInt("appt_id");
				millObj.setApptService(obj.getString("service"));
				millObj.empName = obj.getString("emp");
				millObj.setAp_id(obj.getString("ap_id"));
				millObj.setApd_id(obj.getString("apd_id"));
				millObj.setStaff_id(obj.getString("staff_id"));
				millObj.setService_id(obj.getString("service_id"));
				millObj.setTime(obj.getString("time"));

				// Date and time are joined into the form parseDateTime expects, then formatted
				// again as "dd MMM, yyyy hh:mm a" for display.
				millObj.date = parseDateTime(obj.getString("date") + " " + obj.getString("time"));

				SimpleDateFormat sdf = new SimpleDateFormat();
				// The hh and a fields give a 12-hour clock, so a time of 15:30 is shown as 03:30
				// PM.
				sdf.applyPattern("dd MMM, yyyy hh:mm a");
				millObj.apptDate = sdf.format(millObj.date);
				String serviceType = obj.getString("service_type");
				if(   serviceType.equalsIgnoreCase("S")) {
					dataList.add(millObj);
				}
			}

			// Shares the reference rather than copying, so the filter's full set is exactly what
			// was just parsed.
			list_backup = dataList;

			if (listView != null && listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}

			if (dataList.size() == 0)
				Globals.showAlertAndGoBack(ctx, "",
						"No Appointments found", false);
			else {
				mSearch.setVisibility(View.VISIBLE);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Converts "yyyy-MM-dd HH:mm:ss" text to the display pattern, returning an empty string if
	 * parsing fails; a time of 18:05:00 comes out as 06:05 PM.
	 */
	String changeDateFormat(String dString){
		SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String s2="";

		try {
			Date date = s.parse(dString);
			s.applyPattern("dd MMM, yyyy hh:mm a");
			s2 = s.format(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return s2;

	}


	/**
	 * Parses "MM/dd/yyyy HH:mm"; on failure it returns the current moment instead of null, so the
	 * row still has a date, and the check-in test then treats it as today.
	 */
	Date parseDateTime(String dString){
		SimpleDateFormat s = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		Date date;
		try {
			date = s.parse(dString);
			return date;
		} catch (ParseException e) {
			e.printStackTrace();
			return new Date();
		}
	}


	/**
	 * Builds the view and reads preferences, then either starts the download or parses the past
	 * JSON; ctx, clientId and slcId must be set here before any task or click handler uses them.
	 */
	void initAfterLoad() {
		setContentView(R.layout.custom_list_view);
		ctx = this;
		clientId = Globals.loadPreferences(ctx, "client_id");
		slcId = Globals.loadPreferences(ctx,"slc_id");

		// Keeps the keyboard hidden when the screen opens, even though the search field can take
		// focus.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		mSearch = (EditText) findViewById(R.id.millSearch);
		mSearch.addTextChangedListener(textWatcher);

		loginStr = Globals.loadPreferences(ctx, "reviewEmail");
		passwordStr = Globals.loadPreferences(ctx, "reviewPassword");

		lastReceipt = (Button)findViewById(R.id.lastreceipt);
		lastReceipt.setVisibility(View.GONE);

		Header head = (Header) findViewById(R.id.header);

		// The title follows the mode; is_past wins over SHOW_CHECK_IN when both are set.
		if (isPast)
			head.setActivityAndTitle(this, "My Past Reservations");
		else if (getIntent().getBooleanExtra("SHOW_CHECK_IN", false))
			head.setActivityAndTitle(this, "Check In");
		else
			head.setActivityAndTitle(this, "My Confirmed Appts");

		// The adapter is attached before any data loads, so it starts empty and is refreshed by
		// notifyDataSetChanged in doParse.
		listAdapter = new ListBaseAdapter(getApplicationContext(), dataList);
		listView = (ListView) findViewById(R.id.androidlist);
		listView.setAdapter(listAdapter);

		if (!isPast) {
			new DownloadAppointments().execute();
		}else {
			doParse();
		}
	}

	/**
	 * Shows msg with one OK button; only an exit value of 1 closes the screen when OK is pressed.
	 */
	void showAlertAndExit(String msg, final int exit) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				if (exit == 1)
					MillList.this.finish();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}




	/**
	 * Downloads upcoming appointments for the saved slc_id off the main thread, with a
	 * non-cancelable progress dialog shown until the result arrives.
	 */
	public class DownloadAppointments extends AsyncTask<Void, Integer, String>{

		String txt;
		ProgressDialog pd;

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.cancel();
			// An empty response is treated as a connection failure. A non-empty response that is not
			// the expected JSON shows an error.
			if(result.equals("")) {
				Globals.showAlertAndGoBack(ctx, "", "Cannot connect to the server. Please try again later.", false);
				return;
			}
			// A response that lacks the text "status" is not parsed at all and gets the generic
			// error.
			if(result.contains("status")) {

				try {
					JSONObject obj = new JSONObject(result);
					if (obj.getBoolean("status")) {

						JSONArray appointmentArray = obj.getJSONArray("appointments");

						// appt_type is optional; when it is absent the static flag keeps its
						// earlier value.
						if (result.contains("appt_type")) {
							String apptType = obj.getString("appt_type");
							if(apptType.equalsIgnoreCase("mill") || apptType.equalsIgnoreCase("biz"))
								ConfirmAppts.isMillorBiz = true;
							else
								ConfirmAppts.isMillorBiz = false;
						}
                        if(appointmentArray.length()==0)
                            ConfirmAppts.ApptisEmpty=false;
                        else
                            ConfirmAppts.ApptisEmpty=true;
						// Stored in the static field because doParse reads jsonString rather than
						// taking the array as an argument.
						jsonString = appointmentArray.toString();
						doParse();
					} else {
						Globals.showAlertAndGoBack(ctx, "", obj.getString("message"), false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Globals.showAlertAndGoBack(ctx, "", "Error occured. Please try again later.", false);
				}
			} else
				Globals.showAlertAndGoBack(ctx, "", "Error occured. Please try again later.", false);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new CustomProgressDialog(MillList.this);
			pd.setCancelable(false);
			pd.setMessage("Loading..");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Reads slc_id from preferences again instead of using the slcId field.
			return ServerMethod.getSlcAppts(Globals.URL_SLC_APPTS,Globals.loadPreferences(ctx, "slc_id"));
		}
	}

	/**
	 * Adapter over the outer dataList field; the constructor's list argument and the list field
	 * are not read, so getCount and getView follow whatever list the filter last assigned. getItem
	 * returns the position, not the row.
	 */
	public class ListBaseAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<MillObj> list;

		public ListBaseAdapter(Context context, List<MillObj> dataList) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// New rows get a fresh holder; recycled rows reuse the one stored as the tag below.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.custom_row, null);
				holder = new ViewHolder();
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {
				final MillObj obj = dataList.get(position);
				
				holder.locationText = (TextView)convertView.findViewById(R.id.location);
				holder.locationText.setText(obj.getLocation());

				Globals.log("obj.location : "+obj.getLocation());
				if(obj.getLocation()==null || TextUtils.isEmpty(obj.getLocation()))
					holder.locationText.setVisibility(View.GONE);
				
				holder.text = (TextView) convertView.findViewById(R.id.make);
				holder.text.setText(obj.getApptService());

				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.date.setText(obj.apptDate);
				
				holder.desc = (TextView)convertView.findViewById(R.id.desc);
				holder.desc.setText("Stylist : " +obj.empName);

				holder.addAppt = (TextView) convertView.findViewById(R.id.addappt);


				holder.status = (TextView)convertView.findViewById(R.id.status);
				holder.status.setText("");


				convertView.setTag(holder);

				holder.cancelAppt = (TextView) convertView.findViewById(R.id.cancel_appt);
				holder.cancelAppt.setVisibility(View.GONE);

				// Check-in mode: the button is enabled only when the appointment falls on the
				// current day, compared on the date alone.
				if (getIntent().getBooleanExtra("SHOW_CHECK_IN", false)) {

					holder.addAppt.setText("Check In");
					DateTimeComparator com = DateTimeComparator.getDateOnlyInstance();
					// Example: an appointment at 09:00 today checked at 17:00 compares as 0, so
					// the button is enabled; one from yesterday gives a nonzero result and is
					// greyed and disabled.
					int result = com.compare(
							obj.date,
							new Date(System.currentTimeMillis()));
					Globals.log("DateTimeComparator.getDateOnlyInstance() : "+DateTimeComparator.getDateOnlyInstance());

					Globals.log("compare : "+result);
					if (result == 0) {
						holder.addAppt.setBackgroundColor(getResources().getColor(R.color._3a3333));
						holder.addAppt.setTextColor(getResources().getColor(R.color.white));
						holder.addAppt.setEnabled(true);
					}else {
						holder.addAppt.setBackgroundColor(getResources().getColor(R.color._aaaaaa));
						holder.addAppt.setTextColor(getResources().getColor(R.color.white));
						holder.addAppt.setEnabled(false);
					}
					holder.addAppt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {


								final ProgressDialog progressDialog = new CustomProgressDialog(MillList.this);
								progressDialog.setMessage("Please Wait...");
								progressDialog.show();
								Globals.log("Globals.URL_CHECKIN : "+Globals.URL_CHECKIN);
								// Posts the check-in form; a JSON reply's message is shown either
								// way, and a body that is not JSON with status and message gives
								// the generic error.
								StringRequest stringRequest = new StringRequest(Request.Method.POST, Globals.URL_CHECKIN, new Response.Listener<String>() {
									@Override
									public void onResponse(String s) {
										Globals.log("onResponse : "+s);
										progressDialog.dismiss();
										try {
											JSONObject jsonObject = new JSONObject(s);
											if(jsonObject.getBoolean("status"))
												Globals.showAlert(MillList.this, "Success", jsonObject.getString("message"));
											else
												Globals.showAlert(MillList.this, "", jsonObject.getString("message"));
										} catch (JSONException e) {
											e.printStackTrace();
											Globals.showAlert(MillList.this, "", "Error occured. Please try again later.");
										}
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError volleyError) {
										Globals.log("volleyError.toString() : "+volleyError.toString());
										progressDialog.dismiss();
										Globals.showAlert(MillList.this, "", "Cannot connect to the server. Please try again later.");
									}
								}){
									@Override
									protected Map<String, String> getParams() throws AuthFailureError {
										Map<String,String> hashMap = new HashMap<String, String>();
										hashMap.put("appointment_id", obj.getAp_id());
										hashMap.put("appointment_iid", obj.getApd_id());
										hashMap.put("salon_id", String.valueOf(Globals.SALON_ID));
										hashMap.put("checked_in", String.valueOf(1));
										Globals.log("hashMap.toString() : "+hashMap.toString());
										return hashMap;
									}
								};
								// One request queue serves every click, and is stopped when the screen is destroyed.
								if (requestQueue == null)
									requestQueue = Volley.newRequestQueue(MillList.this);
								requestQueue.add(stringRequest);

						}
					});

				} else {
					// Past and upcoming modes show the second button: "Rebook" for past rows,
					// otherwise a reschedule-or-cancel choice.
					holder.cancelAppt.setVisibility(View.VISIBLE);

					if (isPast){
						holder.cancelAppt.setText("Rebook");

					}
					holder.cancelAppt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {


							if (isPast) {
								// Rebook and reschedule both hand the MillObj to BookConfirm as a
								// Serializable extra with request code 111, which onActivityResult
								// uses to reload.
								Intent intent = new Intent(MillList.this,BookConfirm.class);
								intent.putExtra("is_rebook", true);
								intent.putExtra("millObj", dataList.get(position));
								startActivityForResult(intent, 111);
							} else {
								AlertDialog.Builder builder = new AlertDialog.Builder(MillList.this);
								builder.setMessage("Do you want to reschedule this appointment, or cancel?");
								builder.setCancelable(true);
								builder.setPositiveButton("Reschedule",new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int id) {

										dialog.cancel();

										Intent intent = new Intent(MillList.this,BookConfirm.class);
										intent.putExtra("is_reschedule", true);
										intent.putExtra("millObj", dataList.get(position));
										startActivityForResult(intent, 111);
									}
								});

								builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
										// Cancel sends the display-formatted date, the raw time,
										// the service name and the row's ids; ClientId and slc_id
										// come from the preferences read in initAfterLoad.
										List<NameValuePair> postValues = new ArrayList<NameValuePair>(1);
										postValues.add(new BasicNameValuePair("ClientId",clientId));
										postValues.add(new BasicNameValuePair("slc_id",slcId));
										postValues.add(new BasicNameValuePair("salon_id",Globals.SALON_ID+""));
										postValues.add(new BasicNameValuePair("date", dataList.get(position).apptDate));
										postValues.add(new BasicNameValuePair("time", dataList.get(position).getTime()));
										postValues.add(new BasicNameValuePair("service", dataList.get(position).getApptService()));
										postValues.add(new BasicNameValuePair("ap_id", obj.getAp_id()));
										postValues.add(new BasicNameValuePair("apd_id", obj.getApd_id()));
										postValues.add(new BasicNameValuePair("staff_id", obj.getStaff_id()));
										new CancelAppt(postValues).execute();
									}
								});

								AlertDialog alert = builder.create();
								alert.show();


							}
						}
					});

					// The add-to-calendar button opens the system event editor prefilled with the
					// appointment.
					holder.addAppt.setText("");
					holder.addAppt.setBackgroundResource(R.drawable.addappt);
					
					holder.addAppt.setOnClickListener(new View.OnClickListener() {
						

						@Override
						public void onClick(View v) {

							MillObj obj = dataList.get(position);

							Intent intent = new Intent(Intent.ACTION_EDIT);
							intent.setType("vnd.android.cursor.item/event");
							// Times are epoch milliseconds; the end is the start plus
							// AlarmManager.INTERVAL_HALF_HOUR, so each event lasts thirty minutes.
							intent.putExtra("beginTime", obj.date.getTime());
							intent.putExtra("allDay", false);
							// The location is sent as "lat,lon" from SpaHome, and only on API 14
							// and later.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
								intent.putExtra("eventLocation", SpaHome.lat
										+ "," + SpaHome.lon);
							}
							intent.putExtra("endTime", obj.date.getTime()+ AlarmManager.INTERVAL_HALF_HOUR);
							intent.putExtra("title",
									"Appointment of "
											+ getResources().getString(
													R.string.app_name)
											+ " - " + obj.getApptService());

							intent.putExtra("description", obj.getApptService());
							startActivity(intent);

						}
					});
				}

			} catch (Exception e) {
			}

			return convertView;
		}

	}

	/**
	 * Posts a cancellation. Status 1 shows the message in a non-cancelable dialog whose OK reloads
	 * the list; any other status shows the message; a reply that is not JSON shows the generic
	 * error.
	 */
	class CancelAppt extends AsyncTask<Void, String, String> {

		ProgressDialog pd;

		List<NameValuePair> postValues;
		public CancelAppt(List<NameValuePair> postValues) {
			this.postValues = postValues;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new CustomProgressDialog(ctx);
			pd.setMessage("Loading...");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String res = ServerMethod.cancelBizAppt(Globals.URL_CANCEL_BIZ_APPT,postValues );			
			System.out.println("cancel appt: "+res);
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			pd.dismiss();
			try {
				JSONObject obj = new JSONObject(result);
				if(obj.getInt("status")==1){
					AlertDialog.Builder alert  = new AlertDialog.Builder(ctx);
					alert.setMessage(obj.getString("message"));
					alert.setCancelable(false);
					alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.cancel();
							new DownloadAppointments().execute();
						}
					});
					alert.create().show();
				}
				else
					Globals.showAlert(ctx, "", obj.getString("message"));
			} catch (JSONException e) {
				e.printStackTrace();
				Globals.showAlert(ctx, "", "Error occured. Please try again later.");
			}
		}
	}

	/**
	 * Holds the row's views; it is stored as the row's tag so recycled rows reuse it.
	 */
	static class ViewHolder {
		TextView text;
		TextView date;
		TextView desc;
		TextView addAppt;
		TextView locationText;
		TextView status;
		TextView cancelAppt;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (requestQueue != null)
			requestQueue.stop();
	}

	public void showAlert(String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(text);
		builder.setNeutralButton("OK", null);
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 111 && resultCode == RESULT_OK) {
			new DownloadAppointments().execute();
		}
	}


	/**
	 * Filters list_backup on each keystroke by case-insensitive substring match on the service
	 * name.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			search_list = new ArrayList<MillObj>();
			String text_search = mSearch.getText().toString().toLowerCase();

			// The length is taken from the trimmed query, but matching uses the untrimmed text.
			// For example, "gel" matches "Gel Manicure", while "   " trims to length 0 and brings
			// back the full list.
			int textlength = text_search.trim().length();

			for (int i = 0; i < list_backup.size(); i++) {

				String serviceName = list_backup.get(i).getApptService().toLowerCase();

					// Skips names shorter than the query, which could not contain it anyway.
					if (textlength <= serviceName.length()) {
						if (serviceName.contains(text_search)) {
							search_list.add(list_backup.get(i));
						}
					}

			}

			if(textlength!=0){
				dataList = search_list;
			}else{
				dataList = list_backup;
			}

			listAdapter.notifyDataSetChanged();
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void afterTextChanged(Editable arg0) {

		}
	};



}
