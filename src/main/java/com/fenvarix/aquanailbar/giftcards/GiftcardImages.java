/*
 * Empty ListActivity: it calls the superclass onCreate and sets no content or adapter.
 */
package com.fenvarix.aquanailbar.giftcards;

import android.app.ListActivity;
import android.os.Bundle;

public class GiftcardImages extends ListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
}
