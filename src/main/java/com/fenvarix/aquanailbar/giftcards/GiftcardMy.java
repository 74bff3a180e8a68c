/*
 * Shows the gift card codes stored by GiftcardGlobals in a list; each removal confirmed in the
 * Yes/No dialog deletes the code and rebuilds the list from storage.
 */
package com.fenvarix.aquanailbar.giftcards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvarix.aquanailbar.R;
import com.fenvarix.aquanailbar.constants.Globals;

import java.util.List;

/**
 * Lists the saved gift card codes; tapping one offers to remove it.
 */
public class GiftcardMy extends Activity {

	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giftcard_my_list);
		listView = (ListView) findViewById(R.id.lv_reviews);
		showGiftcards();
	}

	void showGiftcards() {
		// Final so that the click listener removes the very entry shown at the tapped position.
		final List<String> giftcards = GiftcardGlobals.getGiftcards(this);
		// With no codes, an alert is shown whose OK closes this screen; the empty adapter is still
		// set beneath it.
		if (giftcards.size() == 0) {
			Globals.showAlertAndGoBack(this, "My Giftcards", "You have no giftcards yet.");
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, giftcards));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				new AlertDialog.Builder(GiftcardMy.this).setMessage("Remove this giftcard?")
						.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								GiftcardGlobals.removeGiftcard(GiftcardMy.this, giftcards.get(position));
								// Reloads storage and rebuilds the adapter and listener, so
								// removing the last card brings up the empty alert.
								showGiftcards();
							}
						}).setNegativeButton(getString(R.string.no), null).show();
			}
		});
	}
}
