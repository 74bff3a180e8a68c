/*
 * Read-only list screen whose title and string list both come from the intent that
 * SpaHome.dyService builds.
 */
package com.fenvarix.aquanailbar;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.fenvarix.aquanailbar.header.Header;

/**
 * A titled list of plain text items, opened by SpaHome.dyService.
 */
public class ServiceList extends ListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_list);
		((Header) findViewById(R.id.header)).setActivityAndTitle(this, getIntent().getStringExtra("title"));
		// Each string of the "list" extra becomes one row of the built-in single-line layout.
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getIntent().getStringArrayListExtra("list")));
	}
}
