/*
 * Full-screen camera preview that decodes barcodes frame by frame with ZXing and closes with the
 * first text it reads. The camera is opened in onResume and released in onPause, so it is held
 * only while the screen is in front. surfaceCreated attaches the preview to the surface, and every
 * preview frame goes to onPreviewFrame.
 */
package com.fenvarix.aquanailbar;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Shows the camera preview and decodes its frames until a code is found, then returns it as the
 * "code" extra with RESULT_OK.
 */
public class ScannerActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {

	Camera camera;
	SurfaceView preview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preview = new SurfaceView(this);
		preview.getHolder().addCallback(this);
		setContentView(preview);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Opened here because onPause releases it; the callback makes each preview frame reach
		// onPreviewFrame.
		camera = Camera.open();
		camera.setPreviewCallback(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The callback is cleared before release so no frame arrives for a released camera.
		camera.setPreviewCallback(null);
		camera.release();
		camera = null;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Only the first width times height bytes, the luminance plane of the frame, are read; the
		// colour data after them is ignored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		try {
			String code = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
			setResult(RESULT_OK, new Intent().putExtra("code", code));
			finish();
		} catch (NotFoundException e) {
			// No code in this frame: wait for the next one.
		}
	}
}
