/*
 * Lets the user pick a gift card image from the names held in GiftcardGive1.imagesList. Each row
 * loads its picture with Picasso from URL_GIFTCARD_IMAGES plus the name. A tap writes the chosen
 * name back into GiftcardGive1's static fields and closes the screen. An empty list shows an alert
 * instead of the list.
 */
package com.fenvarix.aquanailbar.giftcards;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.squareup.picasso.Picasso;
import com.fenvarix.aquanailbar.R;
import com.fenvarix.aquanailbar.constants.Globals;

import java.util.ArrayList;
import java.util.List;

public class GiftcardImageList extends Activity {
	private ListView listView;
	private MyAdapter adapter;
	private Context context;
	List<String> imagesList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giftcard_my_list);
		context = this;
		
		// A copy, so the adapter keeps the names it was built with even if the static list changes
		// while this screen is open.
		imagesList = new ArrayList<String>(GiftcardGive1.imagesList);
		
		if(imagesList.size()==0)
		{
			Globals.showAlertAndGoBack(GiftcardImageList.this, "Images", "No images find. You will get a giftcard with a default image");
		}
		else
		{	
			adapter = new MyAdapter(context, R.layout.giftcard_image_cell, imagesList);
			listView = (ListView) findViewById(R.id.lv_reviews);
			listView.setAdapter(adapter);
	
			listView.setOnItemClickListener(listener);
		}
	}
	
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Clears userselectedImageName so that only the picked image name remains set.
			GiftcardGive1.selectedImageName=imagesList.get(position);
			GiftcardGive1.userselectedImageName="";
			finish();
		}
	};
	
	public class MyAdapter extends ArrayAdapter<String> {

		private LayoutInflater inflater;
		private int layoutId;

		public MyAdapter(Context context, int resource, List<String> allUpdates) {
			super(context, 0,allUpdates);
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layoutId = resource;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A new row is inflated on every call and the passed-in view is not reused; the
			// ViewHolder is only stored as the row's tag.
			View v = inflater.inflate(layoutId, parent, false);

			ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) v.findViewById(R.id.imageView1);
			
			String url = Globals.URL_GIFTCARD_IMAGES + imagesList.get(position);
			
			if(url.trim().length() > 0) {
				Picasso.with(GiftcardImageList.this.context)
						.load(url)
						.into(holder.image);
			}

			v.setTag(holder);

			return v;
		}

		@Override
		public int getCount() {
			// Count and items come from imagesList, the same list that was handed to the
			// superclass.
			return imagesList.size();
		}

		@Override
		public String getItem(int position) {
			super.getItem(position);
			return imagesList.get(position);
		}
	}

	public class ViewHolder {
		public ImageView image;
	}
}
