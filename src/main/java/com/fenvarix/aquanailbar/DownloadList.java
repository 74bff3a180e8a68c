package com.fenvarix.aquanailbar;

import android.os.AsyncTask;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills a list with the strings of one array of a server answer, such as a salon's staff names.
 */
public class DownloadList extends AsyncTask<Void, Void, String> {

	String url, key;
	List<String> list;

	public DownloadList(String url, String key, List<String> list) {
		this.url = url;
		this.key = key;
		this.list = list;
	}

	@Override
	protected String doInBackground(Void... params) {
		return ServerMethod.getSourceCode(url);
	}

	@Override
	protected void onPostExecute(String result) {
		list.clear();
		try {
			JSONArray items = new JSONObject(result).getJSONArray(key);
			for (int i = 0; i < items.length(); i++)
				list.add(items.getString(i));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
