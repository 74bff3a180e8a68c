/*
 * Shows a timed splash layout, then a salon chooser whose buttons load one salon's content IDs,
 * coordinates and name into static globals before opening the salon home screen. onCreate starts a
 * two-second Timer whose task hands the layout swap and init() to the main thread through the
 * Handler, while CheckVersion fetches version data in the background at the same time. The static
 * ctx, set in onCreate, is shared by the click listeners, startSalon and the version check. Since
 * startSalon writes into Globals and SpaHome statics, every screen opened afterwards reads
 * whichever salon was chosen last.
 */
package com.fenvarix.aquanailbar.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import com.fenvarix.aquanailbar.MapHome;
import com.fenvarix.aquanailbar.R;
import com.fenvarix.aquanailbar.ServerMethod;
import com.fenvarix.aquanailbar.SpaHome;
import com.fenvarix.aquanailbar.constants.Globals;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiSalonHome extends Activity{
	
	/**
	 * Assigned in init() only after the chooser layout is set, so they are null during the splash
	 * period.
	 */
	ImageButton firstSalonButton,secondSalonButton,thirdSalonButton,mapButton;
	/**
	 * Static handle to the latest created instance, set in onCreate; startSalon and CheckVersion
	 * use it to start activities and show prompts.
	 */
	public static Context ctx;
	
	ImageButton location;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		ctx=this;		
		// The TimerTask runs on the Timer's own thread, so the layout change is posted through a
		// Handler created here on the main thread, where view changes must happen.
		t=new Timer();
		handler=new Handler();
		// Show the splash layout for two seconds, then switch to the salon chooser
		t.schedule(new TimerTask() {
			public void run() {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						setContentView(R.layout.multisalon_home);
						// init() must follow setContentView, because findViewById searches the
						// current layout, and the buttons exist only in the chooser layout.
						init();
					}
				});
			}
		}, 2000);	
		// Started alongside the timer, so its result may arrive before or after the splash is
		// replaced.
		new CheckVersion().execute();
		
	}
	/**
	 * Bound to the main thread's looper because it is created in onCreate; onDestroy clears its
	 * queue.
	 */
	Handler handler;
	Timer t;

	// Stops the splash timer and drops a pending layout swap, so neither outlives the screen.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		t.cancel();
		handler.removeCallbacksAndMessages(null);
	}
	
	
	/**
	 * Shows any non-empty "message" extra from the launching intent as an alert, then wires the
	 * three salon buttons to indices 0 to 2 and the fourth to the map screen.
	 */
	void init() {		
String salonMsg=getIntent().getStringExtra("message");
		
		if(salonMsg!=null && salonMsg.length()>0){
			Globals.showAlert(this, "Alert", salonMsg);
		}
		firstSalonButton=(ImageButton)findViewById(R.id.imageButton0);
		secondSalonButton=(ImageButton)findViewById(R.id.imageButton1);
		thirdSalonButton=(ImageButton)findViewById(R.id.imageButton2);
		mapButton=(ImageButton)findViewById(R.id.imageButton3);
		
		firstSalonButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startSalon(ctx,0);
			}
		});

		secondSalonButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startSalon(ctx, 1);
			}
		});
		thirdSalonButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startSalon(ctx, 2);
			}
		});
		mapButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MultiSalonHome.this, MapHome.class));
			}
		});
		
	}
	
	// Sets the global content IDs for the chosen salon and opens its home screen
	public static void startSalon(Context ctx, int index){
		// Each branch overwrites the same core set of globals. Only index 0 also sets
		// SPECIALS_ID_2 and MENU_ID_3, so choosing index 0 and then index 1 leaves SPECIALS_ID_2
		// at 88. An index with no branch, such as a negative one, keeps all earlier values and
		// still opens the salon home.
		if(index==0){
			Globals.SALON_ID=705;
			Globals.APPT_ID=28; 			
			Globals.SPECIALS_ID=25; 
			Globals.SPECIALS_ID_2=88;
			
			Globals.MENU_ID=26;
			Globals.MENU_ID_2=68;
			Globals.MENU_ID_3=26;
			
			Globals.GALLERY_ID_1=87;
			Globals.GALLERY_ID_2=73;
			Globals.GALLERY_ID_3=72;
			Globals.GALLERY_ID_4=70;
			Globals.GALLERY_ID_5=27;
			
			Globals.EVENTS_ID=3298;
			
			Globals.STAFF_ID_2=1175;
			Globals.LASTMIN_APPT_ID=1174;
			
			SpaHome.lat="37.572456";
			SpaHome.lon="-77.518152";
			Globals.SALON_NAME="Harbor Studio - Elm Street";	
			// Indices 0 to 3 set this flag to 1, while indices 5 to 11 set it to 0.
			Globals.IS_INTEGRATION_ENABLED=1;
		}else if(index==1){
			Globals.SALON_ID=706;		
			Globals.APPT_ID=499; 			
			Globals.SPECIALS_ID=497;
			Globals.MENU_ID=498;
			Globals.MENU_ID_2=8;
			
			Globals.GALLERY_ID_1=500;
			Globals.GALLERY_ID_2=6;
			Globals.GALLERY_ID_3=7;
			Globals.GALLERY_ID_4=2719;
			Globals.GALLERY_ID_5=2993;
			
			Globals.EVENTS_ID=4157;
			
			Globals.STAFF_ID_2=1176;
			Globals.LASTMIN_APPT_ID=1177;
			
			SpaHome.lat="37.649881";
			SpaHome.lon="-77.599034";
			Globals.SALON_NAME="Harbor Studio - Riverside";	
			Globals.IS_INTEGRATION_ENABLED=1;
		}else if(index==2){
			Globals.SALON_ID=707;			
			Globals.APPT_ID=505; 			
			Globals.SPECIALS_ID=502;
			Globals.MENU_ID=503;
			Globals.MENU_ID_2=27;
			
			Globals.GALLERY_ID_1=504;
			Globals.GALLERY_ID_2=30;
			Globals.GALLERY_ID_3=24;
			Globals.GALLERY_ID_4=2722;
			Globals.GALLERY_ID_5=2998;
			
			Globals.EVENTS_ID=4158;
			
			Globals.STAFF_ID_2=1178;
			Globals.LASTMIN_APPT_ID=1179;
			
			SpaHome.lat="37.604093";
			SpaHome.lon="-77.591047";
			Globals.SALON_NAME="Harbor Studio - Hilltop";		
			Globals.IS_INTEGRATION_ENABLED=1;
		}else if(index==3){
			Globals.SALON_ID=391;		
			Globals.APPT_ID=4150; 			
			Globals.SPECIALS_ID=4152;
			Globals.MENU_ID=4155;
			Globals.MENU_ID_2=17;
			
			Globals.GALLERY_ID_1=4154;
			Globals.GALLERY_ID_2=15;
			Globals.GALLERY_ID_3=14;
			Globals.GALLERY_ID_4=2722;
			Globals.GALLERY_ID_5=2998;
			
			Globals.EVENTS_ID=4156;
			
			Globals.STAFF_ID_2=4153;
			Globals.LASTMIN_APPT_ID=4151;
			
			SpaHome.lat="39.9581547";
			SpaHome.lon="-75.6052835";
			Globals.SALON_NAME="Northwind - Barber Room";		
			Globals.IS_INTEGRATION_ENABLED=1;
		}else if(index==5){
			Globals.SALON_ID=308;		
			Globals.APPT_ID=3351;		
			Globals.SPECIALS_ID=3357;
			Globals.MENU_ID=3354;
			Globals.MENU_ID_2=48;
			
			Globals.GALLERY_ID_1=3353;
			Globals.GALLERY_ID_2=47;
			Globals.GALLERY_ID_3=45;
			Globals.GALLERY_ID_4=2722;
			Globals.GALLERY_ID_5=2998;
			
			Globals.EVENTS_ID=3355;
			
			Globals.STAFF_ID_2=3356;
			Globals.LASTMIN_APPT_ID=3352;	
			
			SpaHome.lat="35.0894089";
			SpaHome.lon="-89.8032618";
			Globals.SALON_NAME="Lakeview Beauty - Maple Plaza";	
			Globals.IS_INTEGRATION_ENABLED=0;
		}else if(index==6){
			Globals.SALON_ID=309;		
			Globals.APPT_ID=3358; 			
			Globals.SPECIALS_ID=3363;
			Globals.MENU_ID=3361;
			Globals.MENU_ID_2=59;
			
			Globals.GALLERY_ID_1=3360;
			Globals.GALLERY_ID_2=57;
			Globals.GALLERY_ID_3=55;
			Globals.GALLERY_ID_4=2722;
			Globals.GALLERY_ID_5=2998;
			
			Globals.EVENTS_ID=3362;
			
			Globals.STAFF_ID_2=3364;		
			Globals.LASTMIN_APPT_ID=3359;	
			
			SpaHome.lat="35.2005037";
			SpaHome.lon="-89.7899723";
			Globals.SALON_NAME="Lakeview Beauty - Oak Arcade";	
			Globals.IS_INTEGRATION_ENABLED=0;
		}else if(index==7){
			Globals.SALON_ID=310;
			Globals.APPT_ID=3365; 			
			Globals.SPECIALS_ID=3369;
			Globals.MENU_ID=3368;
			Globals.MENU_ID_2=68;
			
			Globals.GALLERY_ID_1=3367;
			Globals.GALLERY_ID_2=67;
			Globals.GALLERY_ID_3=66;
			Globals.GALLERY_ID_4=2722;
			Globals.GALLERY_ID_5=2998;
			
			Globals.EVENTS_ID=3370;
			
			Globals.STAFF_ID_2=3371;
			Globals.LASTMIN_APPT_ID=3366;
			
			SpaHome.lat="35.045671";
			SpaHome.lon="-89.692213";
			Globals.SALON_NAME="Lakeview Beauty - Pine Court";	
			Globals.IS_INTEGRATION_ENABLED=0;
		}else if(index==8){
			Globals.SALON_ID=311;	
			Globals.APPT_ID=3372; 			
			Globals.SPECIALS_ID=3377;
			Globals.MENU_ID=3375;
			Globals.MENU_ID_2=68;
			
			Globals.GALLERY_ID_1=3374;
			Globals.GALLERY_ID_2=67;
			Globals.GALLERY_ID_3=66;
			Globals.GALLERY_ID_4=2722;
			Globals.GALLERY_ID_5=2998;
			
			Globals.EVENTS_ID=3376;
			
			Globals.STAFF_ID_2=3378;			
			Globals.LASTMIN_APPT_ID=3373;	
			
			SpaHome.lat="35.156707";
			SpaHome.lon="-89.793658";
			Globals.SALON_NAME="Lakeview Beauty - Cedar Park";
			Globals.IS_INTEGRATION_ENABLED=0;
		}else if(index==9){
			Globals.SALON_ID=312;
			Globals.APPT_ID=3379; 			
			Globals.SPECIALS_ID=3384;
			Globals.MENU_ID=3382;
			Globals.MENU_ID_2=68;
			
			Globals.GALLERY_ID_1=3381;
			Globals.GALLERY_ID_2=67;
			Globals.GALLERY_ID_3=66;
			Globals.GALLERY_ID_4=2722;
			Globals.GALLERY_ID_5=2998;
			
			Globals.EVENTS_ID=3383;
			
			Globals.STAFF_ID_2=3385;		
			Globals.LASTMIN_APPT_ID=3380;
			
			SpaHome.lat="35.0495485";
			SpaHome.lon="-89.7346051";
			Globals.SALON_NAME="Lakeview Beauty - Aspen Mall";	
			Globals.IS_INTEGRATION_ENABLED=0;
		}else if(index==10){
			Globals.SALON_ID=313;
			Globals.APPT_ID=3386; 			
			Globals.SPECIALS_ID=3391;
			Globals.MENU_ID=3389;
			Globals.MENU_ID_2=68;
			
			Globals.GALLERY_ID_1=3388;
			Globals.GALLERY_ID_2=67;
			Globals.GALLERY_ID_3=66;
			Globals.GALLERY_ID_4=2722;
			Globals.GALLERY_ID_5=2998;
			
			Globals.EVENTS_ID=3390;
			
			Globals.STAFF_ID_2=3392;
			Globals.LASTMIN_APPT_ID=3387;
			
			SpaHome.lat="34.963182";
			SpaHome.lon="-89.899746";		
			Globals.SALON_NAME="Lakeview Beauty - Birch Corner";		
			Globals.IS_INTEGRATION_ENABLED=0;
		}else if(index==11){
			Globals.SALON_ID=314;
			Globals.APPT_ID=3393; 			
			Globals.SPECIALS_ID=3398;
			Globals.MENU_ID=3396;
			Globals.MENU_ID_2=68;
			
			Globals.GALLERY_ID_1=3395;
			Globals.GALLERY_ID_2=67;
			Globals.GALLERY_ID_3=66;
			Globals.GALLERY_ID_4=2722;
			Globals.GALLERY_ID_5=2998;
			
			Globals.EVENTS_ID=3397;
			
			Globals.STAFF_ID_2=3399;			
			Globals.LASTMIN_APPT_ID=3394;	
			
			SpaHome.lat="35.06723";
			SpaHome.lon="-89.75818";
			Globals.SALON_NAME="Lakeview Beauty - Spruce Market";	
			Globals.IS_INTEGRATION_ENABLED=0;
		}
	
		
		// Runs after every assignment above, so whatever it derives is based on the chosen salon's
		// values rather than the previous ones.
		Globals.refreshStaticVariables();
		// Uses the passed context, not the activity's own methods, because this method is static.
		ctx.startActivity(new Intent(ctx, SpaHome.class));
	}

	/**
	 * Non-static inner task: the fetch runs off the main thread, and the JSON handling and any
	 * store prompt run back on the main thread in onPostExecute.
	 */
	class CheckVersion extends AsyncTask<Void, String, String> {
		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			// Returns the raw response text from ServerMethod, which onPostExecute parses as a
			// JSON object.
			return ServerMethod.getSourceCode(Globals.URL_CHECK_VERSION);			
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Expects an object with a boolean "status" and a string "current_version". A
				// missing key or unparsable text throws JSONException, which is only logged, so no
				// prompt appears.
				JSONObject obj=new JSONObject(result);
				if(obj.getBoolean("status")){
					String googleVersionStr=obj.getString("current_version");
					try{
						float googleVersion=Float.parseFloat(googleVersionStr);
						// The comparison is numeric on floats, for example a server "2.5" against
						// an installed 2.0 prompts, while "2.0" against 2.0 does not. A
						// non-numeric version string is logged and skipped.
						if(googleVersion>Globals.getVersionFloat(ctx)){
							// Reads SALON_NAME when the result arrives, so the text reflects
							// whichever salon the globals hold at that moment.
							Globals.goPlayStore(ctx,Globals.SALON_NAME,"Please download latest "+Globals.SALON_NAME+" app from google playstore. Do you want to continue to download app?");
						}
					}catch(NumberFormatException e){
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}
	
	
}
