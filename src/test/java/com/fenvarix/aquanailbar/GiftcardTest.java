/*
 * Robolectric tests of the gift card screens, run against the test server that SalonTestBase
 * provides. They check that the hub opens each screen and that codes are validated and stored
 * once. They also check that scanning asks for the camera permission and fills the code from a
 * decoded QR frame, and that stored codes can be listed and removed. Finally, a picked design must
 * be shown, while another salon without designs shows none.
 */
package com.fenvarix.aquanailbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.fenvarix.aquanailbar.giftcards.GiftcardAdd;
import com.fenvarix.aquanailbar.giftcards.GiftcardFAQ;
import com.fenvarix.aquanailbar.giftcards.GiftcardGive1;
import com.fenvarix.aquanailbar.giftcards.GiftcardGlobals;
import com.fenvarix.aquanailbar.giftcards.GiftcardMain;
import com.fenvarix.aquanailbar.giftcards.GiftcardMy;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class GiftcardTest extends SalonTestBase {

	Context app = RuntimeEnvironment.getApplication();

	@Test
	public void hubOpensEachGiftcardScreen() {
		GiftcardMain hub = start(GiftcardMain.class, new Intent());
		int[] buttons = { R.id.giftcard_give, R.id.giftcard_add, R.id.giftcard_my, R.id.giftcard_faq };
		Class<?>[] screens = { GiftcardGive1.class, GiftcardAdd.class, GiftcardMy.class, GiftcardFAQ.class };
		for (int i = 0; i < buttons.length; i++) {
			hub.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void faqShowsTheSalonAnswer() throws Exception {
		GiftcardFAQ faq = start(GiftcardFAQ.class, new Intent());
		// The FAQ text arrives from the server, so the test waits for it before comparing.
		waitFor(() -> text(faq, R.id.textView2).length() > 0);
		assertTrue(text(faq, R.id.textView2).startsWith("Gift cards can be used at any Harbor Studio salon."));
	}

	/**
	 * Each call starts a fresh add screen, submits the code and returns the alert text it gets.
	 */
	String add(String code) throws Exception {
		GiftcardAdd add = start(GiftcardAdd.class, new Intent());
		((EditText) add.findViewById(R.id.code)).setText(code);
		add.findViewById(R.id.addlayout).performClick();
		return waitForAlert();
	}

	@Test
	public void validCodeIsStoredOnce() throws Exception {
		assertEquals("Congratulations. The card has been added to your gift cards.", add("GIFT12345"));
		// The same code a second time is refused, and storage keeps a single copy.
		assertEquals("This giftcard has already been added.", add("GIFT12345"));
		assertEquals(Arrays.asList("GIFT12345"), GiftcardGlobals.getGiftcards(app));
	}

	@Test
	public void shortInvalidAndSpentCodesAreRefused() throws Exception {
		assertEquals("Please enter a valid giftcertificate number", add("GIF1"));
		// A code that short is refused before any giftcard/check request reaches the server.
		assertFalse(server.requests.toString().contains("giftcard/check"));
		assertEquals("Invalid voucher", add("NOPE12345"));
		assertEquals("This giftcard has no balance left.", add("USED00001"));
		assertTrue(GiftcardGlobals.getGiftcards(app).isEmpty());
	}

	@Test
	public void scanAsksPermissionsThenFillsTheCode() throws Exception {
		GiftcardAdd add = start(GiftcardAdd.class, new Intent());
		add.findViewById(R.id.scan).performClick();
		waitForAlert();
		// Without the permission, the first tap shows an explanation; accepting it must request
		// the camera among others.
		tap(AlertDialog.BUTTON_POSITIVE);
		assertTrue(Arrays.asList(shadowOf(add).getLastRequestedPermission().requestedPermissions)
				.contains(Manifest.permission.CAMERA));

		// Once the permissions are granted, a second tap skips the alert and starts the scanner
		// for a result.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		add.findViewById(R.id.scan).performClick();
		Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
		ScannerActivity scanner = start(ScannerActivity.class, scan);
		Camera.Size size = scanner.camera.getParameters().getPreviewSize();
		BitMatrix qr = new QRCodeWriter().encode("GIFT67890", BarcodeFormat.QR_CODE, size.width, size.height);
		// A YUV 4:2:0 frame holds width times height luminance bytes followed by half as many
		// colour bytes; for a 640x480 preview that is 307,200 plus 153,600, so 460,800.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// Only the luminance plane is filled: dark modules become 0 and light ones 255, and the
		// rest stays 0.
		for (int y = 0; y < size.height; y++)
			for (int x = 0; x < size.width; x++)
				frame[y * size.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
		// The first frame already decodes, so the scanner must be finishing.
		shadowOf(scanner.camera).invokePreviewCallback(frame);
		assertTrue(scanner.isFinishing());
		shadowOf(add).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		assertEquals("GIFT67890", text(add, R.id.code));
	}

	@Test
	public void myGiftcardsListsAndRemoves() throws Exception {
		start(GiftcardMy.class, new Intent());
		// With storage empty, the screen opens straight into the no-giftcards alert.
		assertEquals("You have no giftcards yet.", waitForAlert());
		GiftcardGlobals.addGiftcard(app, "GIFT12345");
		GiftcardGlobals.addGiftcard(app, "GIFT67890");
		GiftcardMy my = start(GiftcardMy.class, new Intent());
		ListView list = my.findViewById(R.id.lv_reviews);
		assertEquals(2, list.getAdapter().getCount());
		// Position 0 is GIFT12345, so confirming leaves only GIFT67890.
		list.performItemClick(null, 0, 0);
		tap(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(Arrays.asList("GIFT67890"), GiftcardGlobals.getGiftcards(app));
	}

	@Test
	public void chosenDesignIsShownAndKeptToItsSalon() throws Exception {
		ActivityController<GiftcardGive1> give = Robolectric.buildActivity(GiftcardGive1.class).setup();
		// setup ran create, start and resume; the design names then arrive in the background.
		waitFor(() -> GiftcardGive1.imagesList.size() == 2);
		give.get().findViewById(R.id.choose_design).performClick();
		// Picking position 1 must close the design list.
		Activity designs = follow(give.get());
		((ListView) designs.findViewById(R.id.lv_reviews)).performItemClick(null, 1, 1);
		assertTrue(designs.isFinishing());
		// Pausing and resuming runs onResume again, which loads the picked design into the image.
		give.pause().resume();
		ImageView design = give.get().findViewById(R.id.design);
		waitFor(() -> design.getDrawable() != null);
		assertTrue(server.requests.contains("GET /giftcard_images/design_pink.png"));

		// Another salon without designs, before its answer comes: its give screen shows and offers none.
		GCMIntentService.setIds(706);
		// onCreate clears the picked design and the names list, so nothing from the first salon is
		// shown.
		GiftcardGive1 other = Robolectric.buildActivity(GiftcardGive1.class).create().start().resume().get();
		assertEquals(null, ((ImageView) other.findViewById(R.id.design)).getDrawable());
		other.findViewById(R.id.choose_design).performClick();
		Activity none = follow(other);
		// Opening the list with no names gives the no-images alert, whose OK closes that screen.
		assertTrue(waitForAlert().startsWith("No images find."));
		tap(AlertDialog.BUTTON_POSITIVE);
		assertTrue(none.isFinishing());
		assertEquals(null, ((ImageView) other.findViewById(R.id.design)).getDrawable());
	}
}
