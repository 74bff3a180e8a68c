/*
 * Shows a map with three salon markers, each titled and placed by fixed coordinates, with the
 * camera starting on the first. Tapping a marker opens its info window. Tapping that window starts
 * the matching salon through MultiSalonHome.startSalon, with index 0, 1 or 2.
 */
package com.fenvarix.aquanailbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fenvarix.aquanailbar.home.MultiSalonHome;

@SuppressLint("NewApi")
public class MapHome extends Activity {

	/**
	 * Static so the info-window listener can start a salon from this activity. Set on each
	 * onCreate.
	 */
	public static Context ctx;

	GoogleMap mMap;

	/**
	 * Kept so a clicked marker can be matched back to its salon index.
	 */
	Marker marker1, marker2, marker3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_home_location);
		ctx = this;
		mMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map))
				.getMap();

		// The coordinates and titles of the three markers equal those that setIds assigns for ids
		// 705, 706 and 707.
		marker1 = mMap.addMarker(new MarkerOptions()
				.position(new LatLng(37.572456, -77.518152))
				.title("Sample Studio - North"));

		marker2 = mMap.addMarker(new MarkerOptions()
				.position(new LatLng(37.649881, -77.599034))
				.title("Sample Studio - West"));

		marker3 = mMap.addMarker(new MarkerOptions()
				.position(new LatLng(37.604093, -77.591047))
				.title("Sample Studio - East"));

		mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

			@Override
			public void onInfoWindowClick(Marker marker) {
				// Indexes follow marker order: marker1 is 0, marker2 is 1, marker3 is 2. Other
				// markers do nothing.
				if (marker.equals(marker1)) {
					MultiSalonHome.startSalon(ctx, 0);
				} else if (marker.equals(marker2)) {
					MultiSalonHome.startSalon(ctx, 1);
				} else if (marker.equals(marker3)) {
					MultiSalonHome.startSalon(ctx, 2);
				}

			}
		});

		// Centres on the first marker at zoom 10.
		mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
				37.572456, -77.518152), 10));

		mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {

				marker.showInfoWindow();
				// Returning true consumes the tap, so the map skips its default handling. The info
				// window is shown by the call above.
				return true;
			}
		});

	}

}
