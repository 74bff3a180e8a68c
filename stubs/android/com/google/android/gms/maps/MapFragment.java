// Stand-in for Google Play services' MapFragment (not served by any registry): a plain renderer whose
// markers are tappable views inside the fragment.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class MapFragment extends Fragment {

	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout view = new LinearLayout(getActivity());
		view.setOrientation(LinearLayout.VERTICAL);
		map = new GoogleMap(view);
		return view;
	}

	public final GoogleMap getMap() {
		return map;
	}
}
