/*
 * Declares, as an abstract base activity, the permission contract that concrete screens fill in.
 * It covers checks for camera, storage and location, and requests with or without an explanatory
 * message and request code. It also covers the granted and denied callbacks, and an
 * OnPermissionGrantAction that a caller can hand in to run once permissions are granted.
 */
package com.fenvarix.aquanailbar;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.MenuItem;

/**
 * Base of the screens that ask for runtime permissions.
 */
public abstract class Permissions extends Activity {

	/**
	 * Callback handed to requestCameraPermissions or setOnPermissionGrantAction; it receives the
	 * permissions that were granted.
	 */
	public interface OnPermissionGrantAction {
		void onPermissionGranted(String[] permissions);
	}

	public abstract boolean isCameraPermissionGranted();

	public abstract boolean isWriteStoragePermissionGranted();

	public abstract boolean isReadStoragePermissionGranted();

	public abstract boolean isLocationPermissionGranted();

	public abstract void requestStorageAndCameraPermission();

	public abstract void requestCameraPermissions(OnPermissionGrantAction onPermissionGrantAction);

	public abstract void requestLocationPermission();

	public abstract void requestPermission(String... permissions);

	public abstract boolean permissionGranted(String permission);

	public abstract void requestPermissions(String message, String... permissions);

	public abstract void requestPermissions(String message, int requestCode, String... permissions);

	public abstract void setOnPermissionGrantAction(OnPermissionGrantAction onPermissionGrantAction);

	public abstract void onPermissionGranted(String[] permissions);

	/**
	 * Counterpart of onPermissionGranted, receiving the permissions that were refused.
	 */
	public abstract void onPermissionDenied(String[] permissions);

	public abstract void tintMenuItem(int colorId, MenuItem item);

	protected abstract void showConfirmationAlert(String message, DialogInterface.OnClickListener onClickListener);
}
