// Stand-in for the Google Analytics library's Log (not served by any registry): writes to android.util.Log.
package com.google.analytics.tracking.android;

public class Log {
	public static void d(String msg) {
		android.util.Log.d("GAV", msg);
	}
}
