// Stand-in for Google Play services' GoogleMap (not served by any registry): each marker shows as a
// button with its title; its info window, once shown, as a second button below it.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final LinearLayout view;
	private OnInfoWindowClickListener infoWindowClickListener;
	private OnMarkerClickListener markerClickListener;
	private LatLng cameraTarget;
	private float cameraZoom;

	GoogleMap(LinearLayout view) {
		this.view = view;
	}

	public final Marker addMarker(MarkerOptions options) {
		final Button markerView = new Button(view.getContext());
		markerView.setText(options.getTitle());
		final Button infoWindow = new Button(view.getContext());
		infoWindow.setText(options.getTitle() + " - open");
		infoWindow.setVisibility(View.GONE);
		view.addView(markerView);
		view.addView(infoWindow);
		final Marker marker = new Marker(infoWindow);
		markerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener, or when it answers false, this only shows the info window.
				// The Maps library's default also moves the camera to the marker.
				if (markerClickListener == null || !markerClickListener.onMarkerClick(marker))
					marker.showInfoWindow();
			}
		});
		infoWindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (infoWindowClickListener != null)
					infoWindowClickListener.onInfoWindowClick(marker);
			}
		});
		return marker;
	}

	/**
	 * This only records the target and zoom, and nothing is redrawn, unlike the Maps library,
	 * which moves the visible map.
	 */
	public final void moveCamera(CameraUpdate update) {
		cameraTarget = update.target;
		cameraZoom = update.zoom;
	}

	public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}
}
