/*
 * Thin HTTP layer over HttpURLConnection: each wrapper builds a list of form pairs, or none, and
 * hands it to post, which sends it and reads the whole answer as UTF-8 text. Any failure,
 * including a server error status that makes getInputStream throw, is caught and returned as an
 * empty string. Callers that parse the answer as JSON therefore land in their JSONException
 * handler.
 */
package com.fenvarix.aquanailbar;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Calls to the salon server. Each answers the response body, or "" when the server can't be
 * reached.
 */
public class ServerMethod {

	public static String getSourceCode(String url) {
		return post(url, null);
	}

	public static String postNewsLetter(Context ctx, String url, String email) {
		return post(url, values("email", email));
	}

	public static String postAndroidId(String url, String deviceId) {
		return post(url, values("device_id", deviceId));
	}

	public static String getSlcAppts(String url, String slcId) {
		return post(url, values("slc_id", slcId));
	}

	public static String cancelBizAppt(String url, List<NameValuePair> postValues) {
		return post(url, postValues);
	}

	/**
	 * Wraps a single name and value as the one-entry form list the wrappers send.
	 */
	static List<NameValuePair> values(String name, String value) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair(name, value));
		return list;
	}

	// Sends a GET when postValues is null, else posts them as a form.
	public static String post(String url, List<NameValuePair> postValues) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			// Connecting may take 10 seconds and each read 20 before the call fails and returns
			// "".
			con.setConnectTimeout(10000);
			con.setReadTimeout(20000);
			if (postValues != null) {
				StringBuilder body = new StringBuilder();
				for (NameValuePair pair : postValues) {
					if (body.length() > 0)
						body.append('&');
					// Both sides are URL-encoded and joined with & and =; for example slc_id 7 and
					// time 10:30 give slc_id=7&time=10%3A30, and a null value is sent as the text
					// null.
					body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(pair.getValue()), "UTF-8"));
				}
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = con.getOutputStream();
				out.write(body.toString().getBytes("UTF-8"));
				out.close();
			}
			InputStream in = con.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				bytes.write(buffer, 0, n);
			in.close();
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
