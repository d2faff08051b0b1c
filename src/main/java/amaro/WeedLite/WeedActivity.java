/*
 * Sets up the launch screen: it runs fullscreen in portrait, measures the visible window frame and
 * builds a State from its width and height with a status bar of 0. It then shows SplashView. The
 * instance is kept in the static thisStartActivity.
 */
package amaro.WeedLite;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class WeedActivity extends Activity{

	State state;
	static Activity thisStartActivity;
	
	//*** OnCreate Function ***
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Hide the Status Bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//Set the activity to portrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		int fsi_statusBar = 0;
		
		thisStartActivity = this;
		
		Rect rectgle= new Rect();
		Window window= getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
		
		int fsi_width= rectgle.right;
		int fsi_height= rectgle.bottom;
		
		state = new State(fsi_width, fsi_height, fsi_statusBar);
		
		System.gc();
		setContentView(new SplashView(this));
		
	}

}
