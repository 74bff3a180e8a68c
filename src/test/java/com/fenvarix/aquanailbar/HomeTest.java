/*
 * Robolectric tests of the salon chooser and map screens, run against the in-memory salon server
 * that SalonTestBase starts before each test. Each test launches an activity and waits on the main
 * looper for buttons or an alert. It then checks the alert text, the Globals set for the chosen
 * salon, or the activity started next.
 */
package com.fenvarix.aquanailbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvarix.aquanailbar.constants.Globals;
import com.fenvarix.aquanailbar.home.MultiSalonHome;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends SalonTestBase {

	/**
	 * The assertNull shows that the salon buttons are absent right after setup. They appear only
	 * once waitFor has let the main looper run.
	 */
	MultiSalonHome launch(Intent intent) throws Exception {
		final MultiSalonHome home = start(MultiSalonHome.class, intent);
		assertNull(home.findViewById(R.id.imageButton0));
		waitFor(() -> home.findViewById(R.id.imageButton0) != null);
		return home;
	}

	@Test
	public void splashThenChooserWithLaunchMessage() throws Exception {
		launch(new Intent().putExtra("message", "Open late on Friday"));
		assertEquals("Open late on Friday", alertMessage());
	}

	@Test
	public void newerServerVersionOffersTheStore() throws Exception {
		// The server's app/version answer reads current_version from this data, so the value set
		// here decides whether an update is offered. The tests expect 1.2 to prompt and 1.0 not
		// to.
		server.data.put("current_version", "1.2");
		launch(new Intent());
		assertTrue(alertMessage().startsWith("Please download latest"));
	}

	@Test
	public void sameServerVersionOffersNothing() throws Exception {
		server.data.put("current_version", "1.0");
		launch(new Intent());
		assertNull(ShadowDialog.getLatestDialog());
	}

	/**
	 * Reads the header's second child as a TextView. A header laid out differently throws
	 * ClassCastException.
	 */
	static String title(View header) {
		return ((TextView) ((ViewGroup) header).getChildAt(1)).getText().toString();
	}

	@Test
	public void salonButtonOpensThatSalon() throws Exception {
		MultiSalonHome home = launch(new Intent());
		home.findViewById(R.id.imageButton1).performClick();
		SpaHome spa = (SpaHome) follow(home);
		assertEquals(706, Globals.SALON_ID);
		assertEquals(1176, Globals.STAFF_ID_2);
		assertEquals("37.649881", SpaHome.lat);
		assertEquals("Harbor Studio - Riverside", title(spa.findViewById(R.id.header)));
	}

	@Test
	public void mapMarkerInfoWindowOpensItsSalon() throws Exception {
		MapHome map = start(MapHome.class, new Intent());
		// The map here adds each marker as a Button followed by its hidden info-window Button, so
		// child 4 is the third marker and child 5 is its info window.
		ViewGroup markers = (ViewGroup) map.getFragmentManager().findFragmentById(R.id.map).getView();
		View infoWindow = markers.getChildAt(5);
		assertEquals(View.GONE, infoWindow.getVisibility());
		markers.getChildAt(4).performClick();
		assertEquals(View.VISIBLE, infoWindow.getVisibility());
		// This click reaches the listener that the map screen registered. The test expects that
		// listener to choose salon 707 and start SpaHome.
		infoWindow.performClick();
		assertEquals(707, Globals.SALON_ID);
		assertEquals(SpaHome.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
	}
}
