/*
 * Shared static state for the whole app: the chosen salon's ids and name, the server URLs built
 * from them, and helpers for alerts, preferences, the app version and the device id. The ids start
 * at zero and the URLs are first built in the static block. Whoever changes an id or SERVER_URL
 * must call refreshStaticVariables before the URLs are used again.
 */
package com.fenvarix.aquanailbar.constants;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * The chosen salon's ids and name, the server URLs derived from them, and small helpers shared by
 * the screens.
 */
public class Globals {

	/** The salon server's address; every URL below is derived from it. */
	public static String SERVER_URL = "http://localhost:8080/";

	/**
	 * These ids start at 0; SALON_ID fills most paths and STAFF_ID_2 the staff path.
	 */
	public static int SALON_ID, APPT_ID, SPECIALS_ID, SPECIALS_ID_2, EVENTS_ID, CONTACT_ID;
	public static int MENU_ID, MENU_ID_2, MENU_ID_3, MENU_ID_4, MENU_ID_5, MENU_ID_6;
	public static int GALLERY_ID_1, GALLERY_ID_2, GALLERY_ID_3, GALLERY_ID_4, GALLERY_ID_5;
	public static int STAFF_ID_2, LASTMIN_APPT_ID, IS_INTEGRATION_ENABLED;
	public static String SALON_NAME = "";
	/**
	 * Empty means no push registration yet, which makes SpaHome register on create.
	 */
	public static String RegistrationId = "";
	/**
	 * Filled in place by the DownloadList that SpaHome starts for URL_STAFF.
	 */
	public static ArrayList<String> staff2 = new ArrayList<String>();

	public static String URL_CHECK_VERSION, HOURS, SALON_NEWSLETTER, URL_NOTIFICATIONS, URL_STAFF,
			PUSH_TOKEN, URL_GIFTCARD_DROPDOWN, URL_GIFTCARD_IMAGES, URL_CHECK_GIFTCARD, URL_LOGIN,
			URL_SLC_APPTS, URL_PAST_APPTS, URL_CANCEL_BIZ_APPT, URL_CHECKIN, URL_BOOK_APPT,
			URL_RESCHEDULE_APPT;

	static {
		// Runs once, when the class is first used, so the URLs exist even before any id is set.
		refreshStaticVariables();
	}

	// Derives the server URLs from SERVER_URL and the chosen salon's ids.
	public static void refreshStaticVariables() {
		// Salon-specific paths share this prefix; for example SALON_ID 12 gives HOURS as
		// SERVER_URL + "salon/12/hours".
		String salon = SERVER_URL + "salon/" + SALON_ID + "/";
		URL_CHECK_VERSION = SERVER_URL + "app/version";
		HOURS = salon + "hours";
		SALON_NEWSLETTER = salon + "newsletter";
		URL_NOTIFICATIONS = salon + "notifications";
		URL_STAFF = SERVER_URL + "staff/" + STAFF_ID_2;
		PUSH_TOKEN = SERVER_URL + "push/register/" + SALON_ID + "/";
		URL_GIFTCARD_DROPDOWN = salon + "giftcards";
		URL_GIFTCARD_IMAGES = SERVER_URL + "giftcard_images/";
		URL_CHECK_GIFTCARD = salon + "giftcard/check";
		URL_LOGIN = salon + "login";
		URL_SLC_APPTS = salon + "appointments";
		URL_PAST_APPTS = salon + "appointments/past";
		URL_CANCEL_BIZ_APPT = salon + "appointments/cancel";
		URL_CHECKIN = salon + "appointments/checkin";
		URL_BOOK_APPT = salon + "appointments/book";
		URL_RESCHEDULE_APPT = salon + "appointments/reschedule";
	}

	public static boolean emailValidate(String email) {
		return Pattern.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}", email);
	}

	public static void showAlert(Context ctx, String title, String msg) {
		new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg)
				.setPositiveButton("OK", null).show();
	}

	public static void showAlertAndGoBack(Context ctx, String title, String msg) {
		showAlertAndGoBack(ctx, title, msg, true);
	}

	// OK closes the screen that shows the alert; cancelable lets the back key close just the alert.
	public static void showAlertAndGoBack(final Context ctx, String title, String msg, boolean cancelable) {
		// ctx must be an Activity, since OK casts it in order to finish it.
		new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg).setCancelable(cancelable)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((Activity) ctx).finish();
					}
				}).show();
	}

	private static SharedPreferences preferences(Context ctx) {
		return ctx.getSharedPreferences("aquanailbar", Context.MODE_PRIVATE);
	}

	public static String loadPreferences(Context ctx, String key) {
		// A missing key reads as "", which callers test with length() > 0.
		return preferences(ctx).getString(key, "");
	}

	public static void savePreferences(Context ctx, String key, String value) {
		// commit stores the value before returning.
		preferences(ctx).edit().putString(key, value).commit();
	}

	public static void log(String msg) {
		Log.d("aquanailbar", msg);
	}

	public static float getVersionFloat(Context ctx) {
		try {
			// A versionName of "2.1" gives 2.1; a name such as "2.1.3" does not parse, and any
			// failure returns 0.
			return Float.parseFloat(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	// Asks whether to open the app's store page, and opens it on Yes.
	public static void goPlayStore(final Context ctx, String title, String msg) {
		new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The market: link opens the app's own store page, found by its package
						// name.
						ctx.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + ctx.getPackageName())));
					}
				}).setNegativeButton("No", null).show();
	}

	public static String getDeviceId(Context ctx) {
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
