package amaro.WeedLite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device's part under Robolectric: a new process for the app, a decoder that accepts the
 * clips, the system starting the activities that the app asks for, and a display that draws.
 */
class Device {

	/**
	 * The last activity started, through which the system ends it.
	 */
	static ActivityController<? extends Activity> controller;

	/**
	 * The app's statics live as long as its process; under Robolectric they outlive a test, so a
	 * new start clears them as a new process would.
	 */
	static void boot() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		MainActivity.state = null;
		MainActivity.m_ProgressDialog = null;
		MainActivity.gal_gameImages = null;
		MainActivity.gal_checkedGameImages = null;
		MainActivity.gal_checkedPhrases = null;
		if (MainActivity.datahelper != null)
			MainActivity.datahelper.close();
		MainActivity.datahelper = null;
		MainActivity.mainPlayer = null;
		MainActivity.fxPlayer = null;
		MainActivity.glg_bestScore = 0;
		MainActivity.glg_totalLevelsPassed = 0;
		MainActivity.gbl_musicOn = true;
		MainActivity.gbl_soundOn = true;
		InGameActivity.mHandler = null;
		InGameActivity.gsi_playSequenceScore = 0;
		InGameActivity.gsi_playSequenceLevels = 0;
		InGameActivity.gsi_weedCount = 3;
	}

	static MainActivity startMain() throws Exception {
		return (MainActivity) start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
	}

	/**
	 * Starts an activity as the system would, then waits for MainActivity's loading thread while
	 * its dialog shows.
	 */
	@SuppressWarnings("unchecked")
	static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(activityClass, intent).setup();
		Activity activity = controller.get();
		for (int fsi_wait = 0; fsi_wait < 1000 && MainActivity.m_ProgressDialog != null && MainActivity.m_ProgressDialog.isShowing(); fsi_wait++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	/**
	 * The activity that the app asked for last, taken from the queue.
	 */
	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * The text that the screen shows, one view a line.
	 */
	static String texts(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText() + "\n";
		String fstr_texts = "";
		if (view instanceof ViewGroup)
			for (int fsi_i = 0; fsi_i < ((ViewGroup) view).getChildCount(); fsi_i++)
				fstr_texts += texts(((ViewGroup) view).getChildAt(fsi_i));
		return fstr_texts;
	}

	/**
	 * The message of the dialog shown last, then a click on its positive button.
	 */
	static String confirmDialog() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		String fstr_message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return fstr_message;
	}

	/**
	 * One frame of the view, as the display would draw it.
	 */
	static Bitmap draw(View view) {
		Bitmap img_frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(img_frame));
		return img_frame;
	}

	/**
	 * Draws frame after frame, as the display does, until the app starts another activity.
	 */
	static Intent drawUntilStarted(View view) {
		for (int fsi_frame = 0; fsi_frame < 1000; fsi_frame++) {
			draw(view);
			Intent intent = started();
			if (intent != null)
				return intent;
		}
		return null;
	}
}
