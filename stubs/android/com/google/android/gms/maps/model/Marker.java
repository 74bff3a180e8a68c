// Stand-in for Google Play services' Marker (not served by any registry): showInfoWindow shows the
// marker's info window view that the stand-in map made for it.
package com.google.android.gms.maps.model;

import android.view.View;

public final class Marker {
	private final View infoWindow;

	public Marker(View infoWindow) {
		this.infoWindow = infoWindow;
	}

	public void showInfoWindow() {
		infoWindow.setVisibility(View.VISIBLE);
	}
}
