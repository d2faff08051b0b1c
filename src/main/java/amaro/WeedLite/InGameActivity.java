/*
 * Runs one level of the game screen. It builds an absolute layout holding InGameView above a
 * bottom bar that shows the score and up to three weed buttons, and drives a one-second Handler
 * tick that drains InGameView.gsi_health. createGroup picks the level's time limit, gsi_seconds,
 * from gsi_playSequenceLevels; the tick divides State.gsi_width by it, so fewer seconds means a
 * faster drain. Static fields hold the views and counters so that createGroup, removeButton and
 * the button listeners can share them. Each accepted weed button press spends one weed, removes
 * one button and calls InGameView.revealDifference.
 */
package amaro.WeedLite;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class InGameActivity extends Activity{
	/**
	 * Static view and bitmap references, reassigned by each createGroup call so that the static
	 * removeButton reaches the views of the current screen.
	 */
	static TextView tv_score;
	static Button bt_weed1,bt_weed2, bt_weed3;
	static AbsoluteLayout ab_mainViewInGame;
	static Bitmap img_bar;
	static Activity thisInGameActivity;
	State state;

	/**
	 * Counters shared across screens. GameOverActivity reads gsi_playSequenceScore and
	 * gsi_playSequenceLevels. The bar shows gsi_playSequenceScore plus gsi_levelScore.
	 * gsi_weedCount decides how many weed buttons are shown and which one is removed.
	 */
	public static int gsi_missingDifferences, gsi_playSequenceScore=0, gsi_playSequenceLevels, gsi_weedCount, gsi_levelScore=0;
	public static Handler mHandler = null;
	/**
	 * Set once the hurry-up music has played in the current level.
	 */
	static boolean gbl_hurryup = false;
	
	public static boolean gbl_lockHurryUp = false;
	public static boolean gbl_fromGame = false;
	
	/**
	 * Level time limit in seconds, reassigned in createGroup. It is the divisor of the per-second
	 * health drain, so it must stay non-zero.
	 */
	public static int gsi_seconds = 90;
	private long mStartTime;


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		System.gc();
		// State is built only when no earlier screen has made it, from the right and bottom edges
		// of the visible window frame.
		if (MainActivity.state== null){  
			int fsi_statusBar=0;
			Rect rectgle = new Rect();
			Window window = this.getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
			int fsi_width = rectgle.right;
			int fsi_height = rectgle.bottom;
			MainActivity.state = new State(fsi_width, fsi_height, fsi_statusBar);
		}
		
		// Resets the level flags and the level score before createGroup, which reads
		// gsi_levelScore for the score text.
		gbl_fromGame=true;
		gbl_hurryup=false;
		gbl_lockHurryUp=false;
		thisInGameActivity = this;
		gsi_levelScore=0;
		
		
		setContentView(createGroup(this));
		
		MainActivity.playMusic(thisInGameActivity,MainActivity.CONST_MUSIC_STARTLEVEL);
		
		// The handler is static, so the one-second tick starts only while it is still null.
		// onDestroy stops the tick and clears the handler, so the next level starts its own.
		if( mHandler == null )
		{
			mHandler = new Handler();
			mStartTime = System.currentTimeMillis();
			mHandler.removeCallbacks(mUpdateTimeTask);
			mHandler.postDelayed( mUpdateTimeTask, 1000 );
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// removeCallbacks matches this instance's own runnable object, so it cancels the tick that
		// this instance posted.
		mHandler.removeCallbacks(mUpdateTimeTask);
		mHandler = null;
	}
	
	private Runnable mUpdateTimeTask = new Runnable() {
		@Override
		public void run() {
			
			// The drain per tick is the integer State.gsi_width / gsi_seconds, truncated. With
			// width 480 and 90 seconds it is 5, not 5.33.
			InGameView.gsi_health = InGameView.gsi_health - State.gsi_width/gsi_seconds;
			
			// Hurry-up music plays at most once per level. gbl_hurryup latches after it fires,
			// createGroup clears it, and gbl_lockHurryUp suppresses it.
			if( !gbl_hurryup && !gbl_lockHurryUp )
			{
				// The threshold is 20 percent of the screen width: at width 480, health must fall
				// below 96.
				if( InGameView.gsi_health < 0.20*State.gsi_width )
				{
					MainActivity.playMusic(thisInGameActivity,MainActivity.CONST_MUSIC_HURRY);
					gbl_hurryup=true;
				}
			}
			
			mStartTime = System.currentTimeMillis();
			// Removing any pending copy before reposting keeps a single tick queued, repeating
			// every 1000 ms until onDestroy.
			mHandler.removeCallbacks( mUpdateTimeTask );
			mHandler.postDelayed( mUpdateTimeTask, 1000 ); //update time
		}
	};
	
	
	/**
	 * Prepare in-game view content
	 * @return Return an absolutelayout containing the content
	 */
	
	public static ViewGroup createGroup(Activity mActivity) {
		System.gc();
		
		gbl_fromGame=true;
		gbl_hurryup=false;
		gbl_lockHurryUp=false;
		
		
		//every 10 levels remove 5 sec from time down to 60
		if(gsi_playSequenceLevels >= 100)
		{
			// Tiers are checked from the highest down and the first match wins. Levels 0-10 get 90
			// seconds, 11-20 get 85, 21-30 get 80, 31-40 get 75, 41-50 get 70, 51-99 get 65, and
			// 100 or more get 60. Level 45, for example, fails the 100 and 51 checks and stops at
			// 41 with 70.
			gsi_seconds = 60;
		}
		else if(gsi_playSequenceLevels >= 51)
		{
			gsi_seconds = 65;
		}
		else if(gsi_playSequenceLevels >= 41)
		{
			gsi_seconds = 70;
		}
		else if(gsi_playSequenceLevels >= 31)
		{
			gsi_seconds = 75;
		}
		else if(gsi_playSequenceLevels >= 21)
		{
			gsi_seconds = 80;
		}
		else if(gsi_playSequenceLevels >= 11)
		{
			gsi_seconds = 85;
		}
		else
			gsi_seconds = 90;
		
		MainActivity.gsi_openActivity=0;
		String fst_font="font/font.ttf";//name of the font
		
		Typeface tface = Typeface.createFromAsset(mActivity.getAssets(), fst_font);
		ResizeGraphics rg = new ResizeGraphics();
			
		ab_mainViewInGame = new AbsoluteLayout(mActivity);
		ab_mainViewInGame.setLayoutParams(new AbsoluteLayout.LayoutParams(State.gsi_width,State.gsi_height,0,0));
		ab_mainViewInGame.setBackgroundColor(Color.WHITE);
		
	    int scoreNumberStart = 0;
	    
		Bitmap img_score = BitmapFactory.decodeResource( mActivity.getResources(), R.drawable.score);
		
		img_bar = BitmapFactory.decodeResource( mActivity.getResources(), R.drawable.bottombar);
		Bitmap img_weed = BitmapFactory.decodeResource( mActivity.getResources(), R.drawable.weedicon);
		
		// The bar is resized to the full screen width at its own height. That height then fixes
		// the game view height and the bar's y offset.
		img_bar = rg.resizeImage( img_bar, State.gsi_width, img_bar.getHeight());	
		
		
		// InGameView fills everything above the bar, with a height of screen height minus bar
		// height.
		InGameView igv = new InGameView(mActivity);
		igv.setLayoutParams(
			new AbsoluteLayout.LayoutParams(
					State.gsi_width, 
					State.gsi_height-img_bar.getHeight(), 
					0, 
					0));
		ab_mainViewInGame.addView(igv);
	    
	    ImageView iv_bottomBar = new ImageView(mActivity);
	    iv_bottomBar.setImageBitmap(img_bar);
	    iv_bottomBar.setLayoutParams(
				new AbsoluteLayout.LayoutParams(
						State.gsi_width,
						img_bar.getHeight(), 
						0, 
						State.gsi_height-img_bar.getHeight()));
	    ab_mainViewInGame.addView(iv_bottomBar);
	    
	    int fsi_space=10;
	    // The score icon is shown only when the width is at least 320. Otherwise scoreNumberStart
	    // stays 0 and the number sits 10 pixels from the left edge.
	    if(State.gsi_width >= 320)
	    {
			ImageView iv_score = new ImageView(mActivity);
		    iv_score.setImageBitmap(img_score);
		    iv_score.setLayoutParams(new AbsoluteLayout.LayoutParams(
		    		img_score.getWidth(), 
		    		img_score.getHeight(), 
		    		fsi_space,
		    		State.gsi_height-img_bar.getHeight()/2-img_score.getHeight()/2));
		    ab_mainViewInGame.addView(iv_score);
		    // scoreNumberStart is 10 plus the icon width, and the text is placed one more spacing
		    // to the right. A 60-pixel icon puts the number at x = 80.
		    scoreNumberStart= fsi_space + img_score.getWidth();
	    }
	    
	    
	    
	    int fsi_scoreWidth=100;
		tv_score = new TextView(mActivity);
		// Shows the sequence score plus this level's score.
		tv_score.setText(""+(gsi_playSequenceScore+gsi_levelScore));
		tv_score.setTextColor(Color.BLACK);
		tv_score.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		tv_score.setTypeface(tface);
		tv_score.setTextSize(14);
		tv_score.setLayoutParams(
				new AbsoluteLayout.LayoutParams(
						fsi_scoreWidth, 
						img_bar.getHeight(), 
						scoreNumberStart + fsi_space, 
						State.gsi_height-img_bar.getHeight() ));
		tv_score.setPadding(5,0,5,0);
		ab_mainViewInGame.addView(tv_score);
		
		 bt_weed1 = new Button(mActivity);
		 // Buttons fill in from the right: button k sits at width - k*(10 + iconWidth). With width
		 // 480 and a 40-pixel icon, they are at 430, 380 and 330.
		 bt_weed1.setLayoutParams( 
				new AbsoluteLayout.LayoutParams( 
						img_weed.getWidth(), 
						img_weed.getHeight(), 
						State.gsi_width - fsi_space - img_weed.getWidth()	, 
						State.gsi_height - img_bar.getHeight()));
		 bt_weed1.setTextColor(Color.WHITE);
		 bt_weed1.setBackgroundResource(R.drawable.weedicon);
		 bt_weed1.setOnClickListener(new OnClickListener() { 
		      public void onClick(View v) 
		      {
		    	  // Presses are ignored while InGameView.gbl_lock is set. Otherwise one weed is
		    	  // spent before removeButton picks which button to drop.
		    	  if (!InGameView.gbl_lock)
		    	  {
		    		  gsi_weedCount--;
		    		  removeButton();
		    		  
		    	  }
		      }
		    });
		 	// Button k is added only when gsi_weedCount is above k-1, so a count of 2 shows the
		 	// two rightmost buttons.
		 	if(gsi_weedCount >0)
		 		ab_mainViewInGame.addView(bt_weed1);
		 	
		 bt_weed2 = new Button(mActivity);
		 bt_weed2.setLayoutParams( 
				new AbsoluteLayout.LayoutParams( 
						img_weed.getWidth(), 
						img_weed.getHeight(), 
						State.gsi_width - fsi_space*2 - img_weed.getWidth()*2 , 
						State.gsi_height - img_bar.getHeight()));
		 bt_weed2.setTextColor(Color.WHITE);
		 bt_weed2.setBackgroundResource(R.drawable.weedicon);
		 bt_weed2.setOnClickListener(new OnClickListener() { 
		      public void onClick(View v) 
		      {
		    	  if (!InGameView.gbl_lock)
		    	  {
		    		  gsi_weedCount--;
		    		  removeButton();
		    		  
		    	  }
		      }
		    });
		 	if(gsi_weedCount >1)
		 		ab_mainViewInGame.addView(bt_weed2);
		 	
		 	
		 bt_weed3 = new Button(mActivity);
		 bt_weed3.setLayoutParams( 
				new AbsoluteLayout.LayoutParams( 
						img_weed.getWidth(), 
						img_weed.getHeight(), 
						State.gsi_width - fsi_space*3  - img_weed.getWidth()*3, 
						State.gsi_height - img_bar.getHeight()));
		 bt_weed3.setTextColor(Color.WHITE);
		 bt_weed3.setBackgroundResource(R.drawable.weedicon);
		 bt_weed3.setOnClickListener(new OnClickListener() { 
		      public void onClick(View v) 
		      {
		    	  if (!InGameView.gbl_lock)
		    	  {
		    		  gsi_weedCount--;
		    		  removeButton();
		    		  
		    	  }
		      }
		    });
		 	if(gsi_weedCount >2)
		 		ab_mainViewInGame.addView(bt_weed3);
		 	
		return ab_mainViewInGame;
	}
	
	//remove button weed and reveal a difference
   public static void removeButton()
    {
    	// Runs after the count was decremented and picks the button by the new count, not by which
    	// one was pressed. From 3, any press drops the count to 2 and removes bt_weed3, the
    	// leftmost; from 1, it drops to 0 and removes bt_weed1. A count still 3 or more after the
    	// decrement removes nothing and reveals nothing.
    	try {
	    	if (gsi_weedCount<=0)
	    	{
	    		ab_mainViewInGame.removeView(bt_weed1);
	    		InGameView.revealDifference();
	    	}
	    	else if(gsi_weedCount==1)
	    	{
	    		ab_mainViewInGame.removeView(bt_weed2);
	    		InGameView.revealDifference();
	    	}
	    	else if(gsi_weedCount==2)
	    	{
	    		ab_mainViewInGame.removeView(bt_weed3);
	    		InGameView.revealDifference();
	    	}
    	}
    	catch(Exception e){}		
    }

}
