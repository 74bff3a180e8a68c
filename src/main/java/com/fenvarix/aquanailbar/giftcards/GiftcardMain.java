/*
 * Hub screen for gift cards: each of four image buttons starts one activity, either GiftcardGive1,
 * GiftcardAdd, GiftcardMy or GiftcardFAQ. The current instance publishes itself in a static field
 * while it is alive.
 */
package com.fenvarix.aquanailbar.giftcards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.fenvarix.aquanailbar.R;
import com.fenvarix.aquanailbar.header.Header;

public class GiftcardMain extends Activity {
	ImageButton give,add,my,faq;
	Context ctx;

	/**
	 * Static handle to the most recently created instance, set in onCreate so other screens can
	 * reach it. It is cleared when that instance is destroyed.
	 */
	public static Activity activity;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx=this;
		
		activity=this;
		
		setContentView(R.layout.giftcard_main);
		Header header=(Header) findViewById(R.id.header);
		header.setActivityAndTitle(this,"GIFTCARDS");


		give=(ImageButton) findViewById(R.id.giftcard_give);
		add=(ImageButton) findViewById(R.id.giftcard_add);
		my=(ImageButton) findViewById(R.id.giftcard_my);
		faq=(ImageButton) findViewById(R.id.giftcard_faq);

		give.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(GiftcardMain.this,GiftcardGive1.class));

			}
		});

		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(GiftcardMain.this,GiftcardAdd.class));

			}
		});

		my.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(GiftcardMain.this,GiftcardMy.class));

			}
		});

		faq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// ctx is this same activity, set in onCreate before any click can occur.
				startActivity(new Intent(ctx,GiftcardFAQ.class));
				
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The identity check keeps a newer instance's handle: if instance A is replaced by B in
		// onCreate and A is destroyed afterwards, activity still points to B.
		if(activity==this)
			activity=null;
	}
}
