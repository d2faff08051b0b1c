/*
 * Shows the game-over screen. It plays MainActivity.CONST_MUSIC_LOST and builds a fixed-position
 * layout of scaled images, with white text giving the score and level read from InGameActivity's
 * static counters. onCreate makes sure MainActivity.state exists before createGroup runs, because
 * createGroup sizes everything from State.gsi_width and State.gsi_height. The same static
 * createGroup builds the view on creation and again on every configuration change, so both paths
 * show the same screen.
 */
package amaro.WeedLite;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GameOverActivity extends Activity {
	/**
	 * Set in onCreate to the running instance and then passed to playMusic as the context.
	 */
	static Activity gameoverActivity;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		System.gc();
		// State is built only when no earlier screen has created it. The width and height are the
		// right and bottom edges of the window's visible frame, and the status bar height is
		// passed as 0.
		if (MainActivity.state== null){  
			int fsi_statusBar=0;
			Rect rectgle = new Rect();
			Window window = this.getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
			int fsi_width = rectgle.right;
			int fsi_height = rectgle.bottom;
			MainActivity.state = new State(fsi_width, fsi_height, fsi_statusBar);
		}
		  
		gameoverActivity = this;
		
		MainActivity.playMusic(gameoverActivity,MainActivity.CONST_MUSIC_LOST);
		
		setContentView(createGroup(this));
	}
	
	/**
	 * Rebuilds the whole view from scratch. Sizes come from the stored State values, not from
	 * newConfig.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setContentView(createGroup(this));
	}
	
	/**
	 * Static, so it uses the activity only for assets, resources and view context. It reads sizes
	 * from State and the score and level from InGameActivity, so those must be set before the
	 * call.
	 */
	public static ViewGroup createGroup(Activity mActivity) {
		System.gc();
		String fst_font="font/font.ttf";//name of the font
		
		Typeface tface = Typeface.createFromAsset(mActivity.getAssets(), fst_font);
		
		LinearLayout ll_mainView = new LinearLayout(mActivity);
		ll_mainView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		ll_mainView.setOrientation(LinearLayout.VERTICAL);
		ll_mainView.setBackgroundColor(Color.WHITE);
		
		ResizeGraphics rg = new ResizeGraphics();
		
		AbsoluteLayout ab_layout = new AbsoluteLayout(mActivity);
		ab_layout.setPadding(0,0,0,0);
		// The absolute layout spans the full State size, and every child below is placed at
		// explicit pixel x and y offsets inside it.
		ab_layout.setLayoutParams(new AbsoluteLayout.LayoutParams(State.gsi_width,State.gsi_height,0,0));
		
		Bitmap img_menubg = BitmapFactory.decodeResource( mActivity.getResources(), R.drawable.mainmenubg);
		rg.resizeImage(img_menubg, State.gsi_width, State.gsi_height);
		
		Bitmap img_titleWeed = BitmapFactory.decodeResource( mActivity.getResources(), R.drawable.weedlogo);
		// Each overlay bitmap is replaced by what resizeImage returns for its width passed through
		// ACoordX and its height passed through ACoordY. All placement maths below uses these
		// returned sizes, not the raw resource sizes.
		img_titleWeed=rg.resizeImage(img_titleWeed, rg.ACoordX(img_titleWeed.getWidth()), rg.ACoordY(img_titleWeed.getHeight()));
		
		Bitmap img_differences= BitmapFactory.decodeResource( mActivity.getResources(), R.drawable.weedlogosecondpart);
		img_differences=rg.resizeImage(img_differences, rg.ACoordX(img_differences.getWidth()), rg.ACoordY(img_differences.getHeight()));
		
		Bitmap img_photo=BitmapFactory.decodeResource( mActivity.getResources(), R.drawable.photo);
		img_photo=rg.resizeImage(img_photo, rg.ACoordX(img_photo.getWidth()), rg.ACoordY(img_photo.getHeight()));
		
		Bitmap img_title= BitmapFactory.decodeResource( mActivity.getResources(), R.drawable.gameovertitle);
		img_title=rg.resizeImage(img_title, rg.ACoordX(img_title.getWidth()), rg.ACoordY(img_title.getHeight()));
		
		ImageView iv_bg = new ImageView(mActivity);
		// The background view takes the resource directly and gets the full State size from its
		// layout params.
		iv_bg.setImageResource(R.drawable.mainmenubg);
		iv_bg.setLayoutParams(new AbsoluteLayout.LayoutParams(State.gsi_width,State.gsi_height, 0 , 0));
		ab_layout.addView(iv_bg);
		
		ImageView iv_titleWeed = new ImageView(mActivity);
		iv_titleWeed.setImageBitmap(img_titleWeed);
		// Images are centred horizontally with x = width/2 - imageWidth/2. For a 480-pixel width
		// and a 200-pixel image, x is 240 - 100 = 140.
		iv_titleWeed.setLayoutParams(new AbsoluteLayout.LayoutParams(img_titleWeed.getWidth(),img_titleWeed.getHeight(),State.gsi_width/2-img_titleWeed.getWidth()/2,0));
		ab_layout.addView(iv_titleWeed);
		
		ImageView iv_differences = new ImageView(mActivity);
		iv_differences.setImageBitmap(img_differences);
		// The second logo part and the photo both start at the bottom edge of the top logo, so
		// they overlap. Views added later draw over earlier ones.
		iv_differences.setLayoutParams(new AbsoluteLayout.LayoutParams(img_differences.getWidth(),img_differences.getHeight(),State.gsi_width/2-img_differences.getWidth()/2,img_titleWeed.getHeight()));
		ab_layout.addView(iv_differences);
		
		ImageView iv_photo= new  ImageView(mActivity);
		iv_photo.setImageBitmap(img_photo);
		iv_photo.setLayoutParams(new AbsoluteLayout.LayoutParams(img_photo.getWidth(),img_photo.getHeight(),State.gsi_width/2-img_photo.getWidth()/2,img_titleWeed.getHeight()));
		ab_layout.addView(iv_photo);
		
		ImageView iv_title= new  ImageView(mActivity);
		iv_title.setImageBitmap(img_title);
		// The game-over title sits ACoordY(30) below the bottom edge of the top logo.
		iv_title.setLayoutParams(new AbsoluteLayout.LayoutParams(img_title.getWidth(),img_title.getHeight(),State.gsi_width/2-img_title.getWidth()/2,img_titleWeed.getHeight()+rg.ACoordY(30)));
		ab_layout.addView(iv_title);
		
		LinearLayout ll_layout= new LinearLayout(mActivity);
		ll_layout.setPadding(0,0,0,0);
		// The text block height is photoHeight*5/6 minus the top logo height, multiplied before
		// dividing: a 600-pixel photo and a 100-pixel logo give 500 - 100 = 400. The block starts
		// ACoordY(40) below the title.
		ll_layout.setLayoutParams(new AbsoluteLayout.LayoutParams(State.gsi_width,img_photo.getHeight()*5/6-img_titleWeed.getHeight(),0,img_titleWeed.getHeight()+img_title.getHeight()+rg.ACoordY(40)));
		ll_layout.setOrientation(LinearLayout.VERTICAL);
		// The alpha byte is zero, so the text block's background is fully transparent and the
		// images behind it show through.
		ll_layout.setBackgroundColor(0x00FFFFFF);
		
		TextView tv_score = new TextView(mActivity);
		// Reads the sequence score left in InGameActivity's static field.
		tv_score.setText("Score: "+InGameActivity.gsi_playSequenceScore);
		tv_score.setTextColor(Color.WHITE);
		tv_score.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		tv_score.setTypeface(tface);
		tv_score.setTextSize(MainActivity.gsi_fontSize);
		tv_score.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		tv_score.setPadding(rg.ACoordX(40),0,rg.ACoordX(40),0);
		ll_layout.addView(tv_score);
		
		TextView tv_level = new TextView(mActivity);
		tv_level.setText("Level: "+InGameActivity.gsi_playSequenceLevels);
		tv_level.setTextColor(Color.WHITE);
		tv_level.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		tv_level.setTypeface(tface);
		tv_level.setTextSize(MainActivity.gsi_fontSize);
		tv_level.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		tv_level.setPadding(rg.ACoordX(40),0,rg.ACoordX(40),0);
		ll_layout.addView(tv_level);
		
		TextView tv_phrase = new TextView(mActivity);
		tv_phrase.setText("Send us your pictures on Facebook, so you can be featured on our next update !!");
		tv_phrase.setTextColor(Color.WHITE);
		tv_phrase.setGravity(Gravity.CENTER);
		tv_phrase.setTypeface(tface);
		tv_phrase.setTextSize(MainActivity.gsi_fontSize);
		tv_phrase.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		tv_phrase.setPadding(rg.ACoordX(40),0,rg.ACoordX(40),0);
		ll_layout.addView(tv_phrase);
		// The text block is added to the absolute layout last, so it draws above all the images.
		ab_layout.addView(ll_layout);
		ll_mainView.addView(ab_layout);
		return ll_mainView;
	}
}
