/*
 * Shows the end screen after the last level: a full-screen portrait layout with background and
 * logo images, the final score and level count from InGameActivity, a closing message and a buy
 * button that opens a fixed web address. onCreate first makes sure MainActivity.state exists,
 * measuring the visible window if it does not. It then decodes and scales the two button bitmaps,
 * builds the static bt_buy and starts the victory music. Only then does it call createGroup, which
 * reads bt_buy and State.gsi_width/gsi_height. onResume puts the button's up image back after a
 * press.
 */
package amaro.WeedLite;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TheEndActivity extends Activity implements View.OnClickListener{

	/**
	 * Static so the static createGroup can add it to the layout; it must be built in onCreate
	 * before createGroup runs, or addView would be handed null.
	 */
	static Button bt_buy;
	/**
	 * Pressed-state image, set by the click handler and replaced again in onResume.
	 */
	static Bitmap img_buyDown;
	static Bitmap img_buy;
	/**
	 * Static reference to the running instance, used inside the anonymous listener to play the
	 * sound and to start the intent.
	 */
	static Activity theEndActivity;

	// *** ONCREATE FUNCTION ***

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Hide the status bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		//Set the activity for Portrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		System.gc();
		
		// Passed to State as zero; the fullscreen flag set above hides the status bar.
		int fsi_statusBar = 0;
		
		// State is built here only while it is still null, so a State created by an earlier screen
		// keeps its measurements.
		if (MainActivity.state == null) {
			
			Rect rectgle= new Rect();
			Window window= getWindow();
			// Fills the rectangle with the visible part of the window in screen pixels; right and
			// bottom are then taken as width and height, which holds only when the frame starts at
			// 0,0.
			window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
		
			int fsi_width= rectgle.right;
			int fsi_height= rectgle.bottom;
		
			MainActivity.state = new State(fsi_width, fsi_height, fsi_statusBar);
				
		} 
		
		theEndActivity = this;
		ResizeGraphics rg = new ResizeGraphics();
		
		// Each bitmap is decoded at resource size and then scaled to the sizes ACoordX and ACoordY
		// return for its own width and height.
		img_buy = BitmapFactory.decodeResource(theEndActivity.getResources(), R.drawable.btbuyup);
		img_buy = rg.resizeImage(img_buy, rg.ACoordX(img_buy.getWidth()), rg.ACoordY(img_buy.getHeight()));
		img_buyDown = BitmapFactory.decodeResource(theEndActivity.getResources(), R.drawable.btbuydown);
		img_buyDown = rg.resizeImage(img_buyDown, rg.ACoordX(img_buyDown.getWidth()), rg.ACoordY(img_buyDown.getHeight()));

		bt_buy = new Button(this);
		// Centred horizontally and resting on the bottom edge: x = width/2 - buttonWidth/2, y =
		// height - buttonHeight; a 480x800 screen with a 200x80 button gives x 140, y 720.
		bt_buy.setLayoutParams(new AbsoluteLayout.LayoutParams(img_buy.getWidth(), 
								img_buy.getHeight(), 
								(State.gsi_width/2)-(img_buy.getWidth()/2), 
								State.gsi_height - img_buy.getHeight()));
		bt_buy.setTextColor(Color.WHITE);
		bt_buy.setBackgroundDrawable(new BitmapDrawable(getResources(), img_buy));
			
		bt_buy.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				MainActivity.playSound(theEndActivity, MainActivity.CONST_SOUND_BUTTON);
				
				// Shows the pressed image before the intent takes the user away; onResume swaps
				// the up image back when they return.
				if(v == bt_buy){
					
					bt_buy.setBackgroundDrawable(new BitmapDrawable(getResources(), img_buyDown));
					
				 }
				
				// Hands the fixed address to whichever app resolves ACTION_VIEW for it, leaving
				// this activity on the back stack.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=amaro.Weed&feature=search_result#?t=W251bGwsMSwxLDEsImFtYXJvLldlZWQiXQ"));
				theEndActivity.startActivity(browserIntent);	
			}	
		});		

		//Start the music
		MainActivity.playMusic(theEndActivity, MainActivity.CONST_MUSIC_VICTORY);

		// Must come after bt_buy is built, because createGroup adds that button to the layout.
		setContentView(createGroup(this));
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Clears the pressed image left by the click handler; this uses the unscaled drawable
		// resource, which the button stretches to its layout size.
		if(bt_buy != null) bt_buy.setBackgroundResource(R.drawable.btbuyup);
		
	}

	@Override
	public void onClick(View view) {
		
	}

	/**
	 * Builds a white vertical LinearLayout holding one screen-sized AbsoluteLayout, where views
	 * draw in the order they are added, so later ones cover earlier ones. The logo sits at the
	 * top. The second logo part and the photo both start just below it, and the end title sits
	 * ACoordY(30) lower still. The text block and bt_buy come last.
	 */
	public static ViewGroup createGroup(Activity mActivity){

		System.gc();

		// Loaded from assets on every call; createFromAsset throws if the font file is absent.
		Typeface tface = Typeface.createFromAsset(mActivity.getAssets(), "font/font.ttf");
		
		LinearLayout ll_mainView = new LinearLayout(mActivity);
		ll_mainView.setLayoutParams(new ViewGroup.LayoutParams (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));		
		ll_mainView.setOrientation(LinearLayout.VERTICAL);		
		ll_mainView.setBackgroundColor(Color.WHITE);
		
		ResizeGraphics rg = new ResizeGraphics();
		
		AbsoluteLayout ab_layout = new AbsoluteLayout(mActivity);
		ab_layout.setPadding(0, 0, 0, 0);
		ab_layout.setLayoutParams(new AbsoluteLayout.LayoutParams(State.gsi_width, State.gsi_height, 0, 0));
		
		Bitmap img_menubg = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.mainmenubg);
		rg.resizeImage(img_menubg, State.gsi_width, State.gsi_height);
		
		Bitmap img_titleWeed = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.weedlogo);
		img_titleWeed = rg.resizeImage(img_titleWeed, rg.ACoordX(img_titleWeed.getWidth()), rg.ACoordY(img_titleWeed.getHeight()));

		Bitmap img_differences = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.weedlogosecondpart);
		img_differences = rg.resizeImage(img_differences, rg.ACoordX(img_differences.getWidth()), rg.ACoordY(img_differences.getHeight()));
		
		Bitmap img_photo = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.photo);
		img_photo = rg.resizeImage(img_photo, rg.ACoordX(img_photo.getWidth()), rg.ACoordY(img_photo.getHeight()));

		Bitmap img_title = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.theendtitle);
		img_title = rg.resizeImage(img_title, rg.ACoordX(img_title.getWidth()), rg.ACoordY(img_title.getHeight()));
		
		ImageView iv_bg = new ImageView(mActivity);
		// Uses the drawable resource directly at full screen size, letting the ImageView do the
		// scaling.
		iv_bg.setImageResource(R.drawable.mainmenubg);
		iv_bg.setLayoutParams(new AbsoluteLayout.LayoutParams(State.gsi_width, State.gsi_height, 0, 0));
		ab_layout.addView(iv_bg);
		
		ImageView iv_titleWeed = new ImageView(mActivity);
		iv_titleWeed.setImageBitmap(img_titleWeed);
		iv_titleWeed.setLayoutParams(new AbsoluteLayout.LayoutParams(img_titleWeed.getWidth(), 
												img_titleWeed.getHeight(), 
												(State.gsi_width/2)-(img_titleWeed.getWidth()/2), 
												0));
		ab_layout.addView(iv_titleWeed);

		ImageView iv_differences = new ImageView(mActivity);
		iv_differences.setImageBitmap(img_differences);
		// Same y as the photo, just under the logo; the photo is added afterwards, so it draws
		// over this image where they overlap.
		iv_differences.setLayoutParams(new AbsoluteLayout.LayoutParams(img_differences.getWidth(), 
												img_differences.getHeight(), 
												(State.gsi_width/2)-(img_differences.getWidth()/2), 
												img_titleWeed.getHeight()));
		ab_layout.addView(iv_differences);

		ImageView iv_photo = new ImageView(mActivity);
		iv_photo.setImageBitmap(img_photo);
		iv_photo.setLayoutParams(new AbsoluteLayout.LayoutParams(img_photo.getWidth(), 
												img_photo.getHeight(), 
												(State.gsi_width/2)-(img_photo.getWidth()/2), 
												img_titleWeed.getHeight()));
		ab_layout.addView(iv_photo);

		ImageView iv_title = new ImageView(mActivity);
		iv_title.setImageBitmap(img_title);
		iv_title.setLayoutParams(new AbsoluteLayout.LayoutParams(img_title.getWidth(), 
												img_title.getHeight(), 
												(State.gsi_width/2)-(img_title.getWidth()/2), 
												img_titleWeed.getHeight()+rg.ACoordY(30)));
		ab_layout.addView(iv_title);

		LinearLayout ll_layout = new LinearLayout(mActivity);
		ll_layout.setPadding(0, 0, 0, 0);
		// Spans the screen width and starts below the logo, the title and the ACoordY(30) gap. Its
		// height is five sixths of the photo height minus the logo height: a 600 photo and a 100
		// logo give 600*5/6 - 100 = 400. Multiplying before dividing keeps integer precision.
		ll_layout.setLayoutParams(new AbsoluteLayout.LayoutParams(State.gsi_width, (img_photo.getHeight()*5/6) - img_titleWeed.getHeight(), 0, img_titleWeed.getHeight() + img_title.getHeight()+rg.ACoordY(30)));
		ll_layout.setOrientation(LinearLayout.VERTICAL);
		// Alpha 0 makes the block transparent, so the images behind it show through.
		ll_layout.setBackgroundColor(0x00FFFFFF);
		
		TextView tv_score = new TextView(mActivity);
		// Reads static totals left by InGameActivity, as they stand when this view is built.
		tv_score.setText("Score: " + InGameActivity.gsi_playSequenceScore);
		tv_score.setTextColor(Color.WHITE);
		tv_score.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tv_score.setTypeface(tface);
		tv_score.setTextSize(MainActivity.gsi_fontSize);
		tv_score.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Scaled horizontal padding keeps the text away from both screen edges.
		tv_score.setPadding(rg.ACoordX(40), 0, rg.ACoordX(40), 0);
		ll_layout.addView(tv_score);

		TextView tv_level = new TextView(mActivity);
		tv_level.setText("Level: " + InGameActivity.gsi_playSequenceLevels);
		tv_level.setTextColor(Color.WHITE);
		tv_level.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tv_level.setTypeface(tface);
		tv_level.setTextSize(MainActivity.gsi_fontSize);
		tv_level.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		tv_level.setPadding(rg.ACoordX(40), 0, rg.ACoordX(40), 0);
		ll_layout.addView(tv_level);

		TextView tv_phrase = new TextView(mActivity);
		tv_phrase.setText("Congratulations you\u2019ve cleared 15 lvls and completed the lite version !\nJoin us on the full version and enjoy new levels , wallpapers , ringtones and more ! Thank you !");
		tv_phrase.setTextColor(Color.WHITE);
		tv_phrase.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);
		tv_phrase.setTypeface(tface);
		tv_phrase.setTextSize(MainActivity.gsi_fontSize);
		tv_phrase.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		tv_phrase.setPadding(rg.ACoordX(40), 0, rg.ACoordX(40), 0);
		ll_layout.addView(tv_phrase);
		
		// The button is added before the text block, so the text draws on top where the two
		// overlap.
		ab_layout.addView(bt_buy);
		ab_layout.addView(ll_layout);
		
		ll_mainView.addView(ab_layout);

		return ll_mainView;
	}
		
}
