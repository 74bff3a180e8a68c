/*
 * Screen where the user types or scans a gift certificate code and has the server validate it
 * before it is stored on the device. A tap on the submit layout checks the code's length.
 * AddGiftcardVoucher then posts the code in the background, and its result leads either to an
 * error alert or to GiftcardGlobals.addGiftcard followed by a dialog that closes the screen. The
 * scan icon starts ScannerActivity only when the camera and both storage permissions are held;
 * otherwise it goes through the permission helpers. onActivityResult copies the scanned code into
 * the text field. The permission methods drop what is already granted, can ask for confirmation
 * first, and route the system's answer to onPermissionGranted or onPermissionDenied.
 */
package com.fenvarix.aquanailbar.giftcards;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvarix.aquanailbar.Permissions;
import com.fenvarix.aquanailbar.R;
import com.fenvarix.aquanailbar.ScannerActivity;
import com.fenvarix.aquanailbar.constants.Globals;
import com.fenvarix.aquanailbar.customviews.CustomProgressDialog;
import com.fenvarix.aquanailbar.footer.Footer;
import com.fenvarix.aquanailbar.header.Header;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftcardAdd extends Permissions {

	protected ActionBar actionBar;

	Context ctx;

	LinearLayout submit;

	EditText card;

	Permissions.OnPermissionGrantAction onPermissionGrantAction;

	/**
	 * Request code given to startActivityForResult when the scanner is launched.
	 */
	private static final int ZBAR_SCANNER_REQUEST = 0;
	/**
	 * Request code shared by every permission prompt from this screen; onRequestPermissionsResult
	 * acts only on this value.
	 */
	private static final int PERMISSION_REQUEST_CODE = 1;
	int PERMISSIONALL = PERMISSION_REQUEST_CODE;
	Footer footer;
	ImageView scan;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addagiftcard);		
		Header header=(Header) findViewById(R.id.header);
		header.setActivityAndTitle(this,"ADD GIFTCARD");
		ctx = this;
		scan=(ImageView) findViewById(R.id.scan);
		card = (EditText) findViewById(R.id.code);
		
		submit = (LinearLayout) findViewById(R.id.addlayout);
		
		submit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				String voucherCode = card.getText().toString();
				// Codes under five characters are rejected locally and no request is sent, e.g.
				// "1234" shows the alert while "12345" goes to the server; the text is not
				// trimmed, so spaces count.
				if(voucherCode.length()<5)
				{
					Globals.showAlert(GiftcardAdd.this, "Error", "Please enter a valid giftcertificate number");
				}
				else
				{
					new AddGiftcardVoucher().execute(voucherCode);
				}				
			}
		});	
		
		scan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All three checks must pass; if any is missing, the helper asks only for the
				// permissions still denied and the scanner is not started on this tap.
				if(isReadStoragePermissionGranted() && isWriteStoragePermissionGranted() && isCameraPermissionGranted()){
					Intent i = new Intent(GiftcardAdd.this,ScannerActivity.class);
					startActivityForResult(i, ZBAR_SCANNER_REQUEST);
				}else{
					requestStorageAndCameraPermission();
				}
			}
		});
	}	
	
	/**
	 * One validation round trip: onPreExecute shows the progress dialog, doInBackground returns
	 * the raw response body or null, and onPostExecute dismisses the dialog and interprets the
	 * JSON on the UI thread.
	 */
	private class AddGiftcardVoucher extends AsyncTask<String, Integer, String> {

		ProgressDialog pd;	
		String responseStr = null;
		/**
		 * Set in doInBackground and read in onPostExecute, so the code that is stored is exactly
		 * the one sent to the server.
		 */
		String voucher;
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.cancel();
			// Null means the request threw, not that the server rejected the code.
			if(result==null)
			{
				Globals.showAlert(GiftcardAdd.this, "Error", "Error connecting to the server. Please try again later.");
			}
			else
			{
				try
				{
					JSONObject json=new JSONObject(result);
					// The body must be JSON with a boolean "status", plus an int "valid" when
					// status is true; a missing key or a non-JSON body ends in the JSONException
					// branch with a generic error.
					if(json.getBoolean("status")==false)
					{
						Globals.showAlert(GiftcardAdd.this, "Error", json.getString("msg"));
					}
					else
					{						
						if(json.getInt("valid")==0)
						{
							Globals.showAlert(GiftcardAdd.this, "Error", "Invalid voucher");
						}
						else
						{
							// addGiftcard returns 0 when the code is already stored and 1 after
							// saving it, so a duplicate still counts as a valid card and ends with
							// the same dialog, only with a different message.
							int i=GiftcardGlobals.addGiftcard(GiftcardAdd.this, voucher);
							String msg;
							if(i==0)
							{
								msg="This giftcard has already been added.";					
							}
							else
							{
								msg="Congratulations. The card has been added to your gift cards.";
							}
							AlertDialog.Builder alert_confirm = new AlertDialog.Builder(GiftcardAdd.this);
							alert_confirm.setTitle(Globals.SALON_NAME);
							alert_confirm.setMessage(msg);
							alert_confirm.setPositiveButton("OK", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									finish();
								}
							});
							alert_confirm.show();
						}
					}
				}catch (JSONException e) {
					e.printStackTrace();
					Globals.showAlert(GiftcardAdd.this, "Error", "Error occured. Please try again later.");
				}
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			pd = new CustomProgressDialog(GiftcardAdd.this);
			pd.setMessage("Validating..");
			pd.show();
		}

		@Override
		protected String doInBackground(String... params)
		{
			voucher=params[0];
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(Globals.URL_CHECK_GIFTCARD);

			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("voucher_code", voucher));
				nameValuePairs.add(new BasicNameValuePair("customer_email", "customer@mail.example"));
				// Sends the two fields as an application/x-www-form-urlencoded body.
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				// The whole body is read here, before the finally block shuts the connection
				// manager down.
				responseStr = EntityUtils.toString(response.getEntity());
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Any exception, whether from the network or from reading the body, becomes null
				// so that onPostExecute shows the connection error.
				return null;
			}
			finally
			{
				// Runs on both paths and releases the connections of this client, which is built
				// fresh for each call.
				httpClient.getConnectionManager().shutdown();
			}
			return responseStr;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result is taken as a scan; the returned Intent must carry extras with a "code"
		// string, which replaces the text in the field.
		if(resultCode==RESULT_OK) {
			card.setText(data.getExtras().getString("code"));
		}
	}

	@Override
	public boolean isCameraPermissionGranted() {
		return permissionGranted(android.Manifest.permission.CAMERA);
	}

	@Override
	public boolean isWriteStoragePermissionGranted() {
		return permissionGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

	}


	@Override
	public void requestStorageAndCameraPermission() {
		// Both branches request the same three permissions; only those not yet granted reach the
		// prompt.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		} else {
			requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		}
	}

	@Override
	public boolean isReadStoragePermissionGranted() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			return permissionGranted(android.Manifest.permission.READ_EXTERNAL_STORAGE);
		}else{
			return permissionGranted(android.Manifest.permission.READ_EXTERNAL_STORAGE);

		}
	}

	@Override
	public void requestPermission(String... permissions) {
		// Always passes this fixed message, so every caller of requestPermission sees the
		// confirmation dialog before the system prompt.
		requestPermissions("You need to enable storage and camera permissions to access this feature", permissions);

	}

	@Override
	public boolean permissionGranted(String permission) {
		// Any state other than PERMISSION_GRANTED, including denied, counts as not granted.
		return ContextCompat.checkSelfPermission(this, permission)
				== PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void requestPermissions(String message,  String... permissions) {
		requestPermissions(message, PERMISSION_REQUEST_CODE, permissions);
	}

	@Override
	public void requestPermissions(final String message, final int requestCode, final String... permissions) {
		// Keeps only the permissions not yet held, e.g. with camera already granted, a request for
		// storage and camera prompts for storage alone.
		List<String> permissionsToRequest = new ArrayList<>();
		for(String permission: permissions){
			if(!permissionGranted(permission)){
				permissionsToRequest.add(permission);
			}
		}

		// When everything is already granted, no prompt appears and neither onPermissionGranted
		// nor onPermissionDenied runs, since the system callback never fires.
		if (permissionsToRequest.size() > 0) {

			final String[] permissionsArray = new String[permissionsToRequest.size()];

			for (int i = 0; i < permissionsArray.length; i++) {
				permissionsArray[i] = permissionsToRequest.get(i);
			}

			// A null or empty message goes straight to the system prompt; otherwise the prompt
			// appears only after the user taps yes, and tapping no changes nothing and triggers no
			// callback.
			if (TextUtils.isEmpty(message)) {
				ActivityCompat.requestPermissions(GiftcardAdd.this, permissionsArray, requestCode);
			}else{
				showConfirmationAlert(message, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActivityCompat.requestPermissions(GiftcardAdd.this, permissionsArray, requestCode);
					}
				});
			}

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

		switch (requestCode) {
			case PERMISSION_REQUEST_CODE:

				// Only the first result decides: with write storage, read storage and camera all
				// pending, granting write but denying camera still reports a grant for the whole
				// array.
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					onPermissionGranted(permissions);
				}else{
					onPermissionDenied(permissions);
				}
				break;

			default:break;
		}

	}
	/**
	 * Separate from Permissions.OnPermissionGrantAction, which is the type used by the field and
	 * the setter.
	 */
	public interface OnPermissionGrantAction {
		public void onPermissionGranted(String[] permissions);
	}
	@Override
	public void setOnPermissionGrantAction(Permissions.OnPermissionGrantAction onPermissionGrantAction){
		this.onPermissionGrantAction = onPermissionGrantAction;
	}

	@Override
	public void onPermissionGranted(String[] permissions) {
		// With no action registered, a grant changes nothing here beyond the permission itself.
		if(onPermissionGrantAction != null){
			onPermissionGrantAction.onPermissionGranted(permissions);
		}
	}

	@Override
	public void onPermissionDenied(String[] permissions) {

	}

	@Override
	public void tintMenuItem(int colorId, MenuItem item) {
		Drawable drawable = item.getIcon();
		if(drawable != null) {
			// If we don't mutate the drawable, then all drawable's with this id will have a color
			// filter applied to it.
			drawable.mutate();
			// colorId is passed straight to setColorFilter, so it must be a color value, not a
			// resource id; SRC_ATOP recolors the icon's pixels and keeps its transparency.
			drawable.setColorFilter(colorId, PorterDuff.Mode.SRC_ATOP);
		}
	}

	@Override
	public void requestCameraPermissions(Permissions.OnPermissionGrantAction onPermissionGrantAction) {
		// The empty message makes the system prompt appear without the confirmation dialog. The
		// action runs once the permission is granted.
		setOnPermissionGrantAction(onPermissionGrantAction);
		requestPermissions("", Manifest.permission.CAMERA);
	}

	@Override
	public boolean isLocationPermissionGranted() {
		// Returns true only when both coarse and fine location are held.
		return permissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && permissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	@Override
	public void requestLocationPermission() {
		// Goes through requestPermission, so the same fixed confirmation message appears first.
		requestPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
	}


	public String getSubTitle() {
		// String.valueOf turns a missing subtitle into the text "null"; actionBar must be assigned
		// before this is called.
		return String.valueOf(actionBar.getSubtitle());
	}

	@Override
	protected void showConfirmationAlert(final String message, final DialogInterface.OnClickListener onClickListener) {
		// Skipped while the activity is finishing, so no dialog is attached to a window that is
		// going away; the labels come from string resources, and no simply dismisses.
		if (!isFinishing()) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setMessage(message);
			alertDialog.setPositiveButton(getString(R.string.yes), onClickListener);
			alertDialog.setNegativeButton(getString(R.string.no), null);
			alertDialog.setCancelable(true);

			alertDialog.show();
		}
	}

	public void showConfirmationAlert(String message, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener negativeOnClick) {
		if (!isFinishing()) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setMessage(message);
			alertDialog.setPositiveButton(getString(R.string.yes), onClickListener);
			alertDialog.setNegativeButton(getString(R.string.no), negativeOnClick);
			// Not cancelable, so the dialog closes only through yes or no.
			alertDialog.setCancelable(false);

			alertDialog.show();
		}
	}

	protected void showConfirmationAlert(String title,
										  final String message,
										  final DialogInterface.OnClickListener onClickListener) {
		if (!isFinishing()) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			// Same as the two-argument form, with a title added.
			alertDialog.setTitle(title);
			alertDialog.setMessage(message);
			alertDialog.setPositiveButton(getString(R.string.yes), onClickListener);
			alertDialog.setNegativeButton(getString(R.string.no), null);
			alertDialog.setCancelable(true);
			alertDialog.show();
		}
	}

	protected void showConfirmationAlert(String message1,
										  final String message2,
										  String okButtonName,
										  String cancelButtonName,
										  final DialogInterface.OnClickListener onClickListener) {
		if (!isFinishing()) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("Please Confirm");
			// The two messages are joined with a blank line, e.g. "Remove card?" and "This cannot
			// be undone" show as two paragraphs under the fixed title; the button labels come from
			// the caller.
			alertDialog.setMessage(message1 + "\n\n" + message2);
			alertDialog.setPositiveButton(okButtonName, onClickListener);
			alertDialog.setNegativeButton(cancelButtonName, null);
			alertDialog.setCancelable(true);
			alertDialog.show();
		}
	}
}
