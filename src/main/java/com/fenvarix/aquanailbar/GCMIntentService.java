/*
 * Receives push messaging callbacks for the app. On registration it stores the registration id in
 * Globals and posts it, with the device id, to the server on a background task. On each message it
 * reads the extras, may switch the app's global salon settings to the salon named by "salon_id",
 * and posts a notification that opens SpaHome with the message data. setIds changes static fields
 * shared through Globals and SpaHome, then calls Globals.refreshStaticVariables, so code that
 * reads those fields afterwards sees the newly chosen salon.
 */
package com.fenvarix.aquanailbar;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.fenvarix.aquanailbar.constants.Globals;

public class GCMIntentService extends GCMBaseIntentService {
	/**
	 * Holds the running registration upload and is cleared once it finishes.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;
	public static final String EXTRA_MESSAGE = "message";
	public static final String DISPLAY_MESSAGE_ACTION = "com.fenvarix.aquanailbar.SpaHome";

	/**
	 * Passed to the base constructor as the sender this service registers for.
	 */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	private static final String TAG = "Jordan";

	public GCMIntentService() {
		super(SENDER_ID);
		try {
			// Loads and initializes AsyncTask when the service is built. A missing class is caught
			// and ignored.
			Class.forName("android.os.AsyncTask");
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	protected void onRegistered(Context context, final String registrationId) {

		Log.i(TAG, "Device registered: regId = " + registrationId);

		// Stored before the upload starts, so other code can read the id even if the post fails.
		Globals.RegistrationId = registrationId;

		mRegisterTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// The URL is Globals.PUSH_TOKEN followed by the id and "/2/". For an id "abc" it
				// ends in "abc/2/".
				String serverUrl = Globals.PUSH_TOKEN + registrationId + "/2/";
				ServerMethod.postAndroidId(serverUrl,
						Globals.getDeviceId(context));
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				mRegisterTask = null;
			}

		};

		// Runs the post off the main thread. The arguments are unused.
		mRegisterTask.execute(null, null, null);

	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		generateNotification(context, intent);
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
	}

	@Override
	public void onError(Context context, String errorId) {
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);

	}

	private static void generateNotification(Context context, Intent intent) {

		// Message, type and values are copied into the notification's intent below. A message with
		// no "type" is dropped before any salon switch or notification.
		String message = intent.getExtras().getString("message");
		String type = intent.getExtras().getString("type");
		String values = intent.getExtras().getString("values");
		if (type == null)
			return;

		try {

			// A missing or non-numeric salon_id makes parseInt throw. That is caught and only
			// printed, and the notification is still shown for the current salon. A value of -1
			// keeps the current salon.
			int id = Integer.parseInt(intent.getExtras().getString("salon_id"));

			if (id != -1) {
				setIds(id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message).setDefaults(NotificationCompat.DEFAULT_ALL).setAutoCancel(true);

		Intent intent2 = new Intent(context, SpaHome.class);
		intent2.putExtra("message", message);
		intent2.putExtra("values", values);
		intent2.putExtra("type", type);

		// If SpaHome is already on top, that instance gets the new intent. Any activities above it
		// are cleared.
		intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and swaps in the latest
		// message's extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent2, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(contentIntent);

		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// The fixed id 1 makes each new message replace the previous notification instead of
		// adding another.
		mNotificationManager.notify(1, builder.build());
	}

	// Switches the global salon configuration to the salon with the given id.
	static void setIds(int id) {

		// Each branch overwrites only the fields it names. Others keep the previous salon's
		// values. For example, switching from 705 to 706 leaves SPECIALS_ID_2 at 88 and MENU_ID_3
		// at 26, and 535 leaves IS_INTEGRATION_ENABLED as it was. An id matching no branch changes
		// nothing here.
		if (id == 705) {
			Globals.SALON_ID = 705;
			Globals.APPT_ID = 28;
			Globals.SPECIALS_ID = 25;
			Globals.SPECIALS_ID_2 = 88;
			Globals.MENU_ID = 26;
			Globals.MENU_ID_2 = 68;
			Globals.MENU_ID_3 = 26;
			Globals.GALLERY_ID_1 = 87;
			Globals.GALLERY_ID_2 = 73;
			Globals.GALLERY_ID_3 = 72;
			Globals.GALLERY_ID_4 = 70;
			Globals.GALLERY_ID_5 = 27;
			Globals.EVENTS_ID = 3298;
			Globals.STAFF_ID_2 = 1175;
			Globals.LASTMIN_APPT_ID = 1174;
			SpaHome.lat = "37.572456";
			SpaHome.lon = "-77.518152";
			Globals.SALON_NAME = "Sample Studio - North";
			Globals.IS_INTEGRATION_ENABLED = 1;
		} else if (id == 706) {
			Globals.SALON_ID = 706;
			Globals.APPT_ID = 499;
			Globals.SPECIALS_ID = 497;

			Globals.MENU_ID = 498;
			Globals.MENU_ID_2 = 8;

			Globals.GALLERY_ID_1 = 500;
			Globals.GALLERY_ID_2 = 6;
			Globals.GALLERY_ID_3 = 7;
			Globals.GALLERY_ID_4 = 2719;
			Globals.GALLERY_ID_5 = 2993;
			Globals.EVENTS_ID = 4157;
			Globals.STAFF_ID_2 = 1176;
			Globals.LASTMIN_APPT_ID = 1177;
			SpaHome.lat = "37.649881";
			SpaHome.lon = "-77.599034";
			Globals.SALON_NAME = "Sample Studio - West";
			Globals.IS_INTEGRATION_ENABLED = 1;
		} else if (id == 707) {
			Globals.SALON_ID = 707;
			Globals.APPT_ID = 505;
			Globals.SPECIALS_ID = 502;

			Globals.MENU_ID = 503;
			Globals.MENU_ID_2 = 27;

			Globals.GALLERY_ID_1 = 504;
			Globals.GALLERY_ID_2 = 30;
			Globals.GALLERY_ID_3 = 24;
			Globals.GALLERY_ID_4 = 2722;
			Globals.GALLERY_ID_5 = 2998;
			Globals.EVENTS_ID = 4158;

			Globals.STAFF_ID_2 = 1178;
			Globals.LASTMIN_APPT_ID = 1179;

			SpaHome.lat = "37.604093";
			SpaHome.lon = "-77.591047";
			Globals.SALON_NAME = "Sample Studio - East";
			Globals.IS_INTEGRATION_ENABLED = 1;
		} else if (id == 391) {
			Globals.SALON_ID = 391;
			Globals.APPT_ID = 4150;
			Globals.SPECIALS_ID = 4152;

			Globals.MENU_ID = 4155;
			Globals.MENU_ID_2 = 17;

			Globals.GALLERY_ID_1 = 4154;
			Globals.GALLERY_ID_2 = 15;
			Globals.GALLERY_ID_3 = 14;
			Globals.GALLERY_ID_4 = 2722;
			Globals.GALLERY_ID_5 = 2998;
			Globals.EVENTS_ID = 4156;
			Globals.STAFF_ID_2 = 4153;
			Globals.LASTMIN_APPT_ID = 4151;

			SpaHome.lat = "39.9581547";
			SpaHome.lon = "-75.6052835";
			Globals.SALON_NAME = "Example Lounge - Central";
			Globals.IS_INTEGRATION_ENABLED = 1;
		} else if (id == 535) {
			Globals.SALON_ID = 535;
			Globals.APPT_ID = 5861;
			Globals.SPECIALS_ID = 5858;
			Globals.MENU_ID = 5859;
			Globals.MENU_ID_2 = 5907;
			Globals.MENU_ID_3 = 5908;
			Globals.MENU_ID_4 = 6017;
			Globals.MENU_ID_5 = 4400;
			Globals.MENU_ID_6 = 4401;
			Globals.CONTACT_ID = 6284;
			Globals.GALLERY_ID_1 = 6180;

			Globals.GALLERY_ID_2 = 15;
			Globals.GALLERY_ID_3 = 14;
			Globals.GALLERY_ID_4 = 2722;
			Globals.GALLERY_ID_5 = 2998;

			Globals.EVENTS_ID = 5949;
			Globals.STAFF_ID_2 = 5860;
			Globals.LASTMIN_APPT_ID = 6179;

			SpaHome.lat = "40.965161";
			SpaHome.lon = "-72.186973";
			Globals.SALON_NAME = "Demo Parlor - Harbor";
		}

		// Runs for every id, matched or not, after all fields are assigned.
		Globals.refreshStaticVariables();

	}

}
