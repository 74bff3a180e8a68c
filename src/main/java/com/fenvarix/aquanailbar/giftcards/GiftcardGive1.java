package com.fenvarix.aquanailbar.giftcards;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.fenvarix.aquanailbar.DownloadList;
import com.fenvarix.aquanailbar.R;
import com.fenvarix.aquanailbar.constants.Globals;
import com.fenvarix.aquanailbar.header.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * First step of giving a gift card: choosing its design from the salon's design images.
 */
public class GiftcardGive1 extends Activity {

	/** The salon's design image names, which GiftcardImageList offers. */
	public static List<String> imagesList = new ArrayList<String>();
	/** The design picked in GiftcardImageList. */
	public static String selectedImageName = "";
	/** A design of the user's own; picking a salon design clears it. */
	public static String userselectedImageName = "";

	ImageView design;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giftcard_give1);
		((Header) findViewById(R.id.header)).setActivityAndTitle(this, "GIVE A GIFTCARD");
		design = (ImageView) findViewById(R.id.design);
		findViewById(R.id.choose_design).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(GiftcardGive1.this, GiftcardImageList.class));
			}
		});
		selectedImageName = "";
		imagesList.clear();
		new DownloadList(Globals.URL_GIFTCARD_DROPDOWN, "images", imagesList).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (selectedImageName.length() > 0)
			Picasso.with(this).load(Globals.URL_GIFTCARD_IMAGES + selectedImageName).into(design);
	}
}
