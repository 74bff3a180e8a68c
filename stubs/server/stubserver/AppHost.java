// The app's start here: runs MultiSalonHome in its host, Robolectric, against the stand-in salon server
// on this machine, and prints what the screens show from the splash to the salon chooser.
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvarix.aquanailbar.R;
import com.fenvarix.aquanailbar.constants.Globals;
import com.fenvarix.aquanailbar.home.MultiSalonHome;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() throws Exception {
		SalonServer server = SalonServer.start(0);
		Globals.SERVER_URL = "http://localhost:" + server.port() + "/";
		Globals.refreshStaticVariables();
		MultiSalonHome home = Robolectric.buildActivity(MultiSalonHome.class).setup().get();
		print("splash", home);
		for (int i = 0; i < 50 && home.findViewById(R.id.imageButton0) == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		print("salon chooser", home);
		if (ShadowDialog.getLatestDialog() instanceof AlertDialog)
			System.out.println("alert: " + shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		server.stop();
	}

	static void print(String screen, Activity activity) {
		System.out.println("== " + screen);
		print(activity.getWindow().getDecorView());
	}

	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView)
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		else if (view.isClickable())
			System.out.println("  " + view.getClass().getSimpleName() + " (tappable)");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
