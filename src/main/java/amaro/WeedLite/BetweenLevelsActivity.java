/*
 * Shows the screen between two levels: the score and level reached, a random phrase, share
 * buttons, a full-version prompt and a button that starts the next level. onCreate sets up
 * fullscreen portrait mode, makes sure MainActivity.state holds the screen size, and builds the
 * next button before it calls createGroup. createGroup is static and reads that button and the
 * activity through static fields. The chosen phrase index is also static, so the share methods and
 * the next button all act on the phrase that is shown.
 */
package amaro.WeedLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.AbsoluteLayout.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import amaro.WeedLite.Facebook.DialogListener;

public class BetweenLevelsActivity extends Activity  implements DialogListener, OnClickListener{
	/**
	 * These are static so the static createGroup can place them. createGroup creates the twitter,
	 * facebook and score buttons itself, but it only adds bt_nextBetweenLevels, which onCreate
	 * must create first.
	 */
	static Button bt_nextBetweenLevels, bt_facebookBetweenLevels, bt_twitterBetweenLevels, bt_scoreLoopBetweenLevels;
	/**
	 * Holds the current instance, set in onCreate. The static handlers use it as the dialog owner
	 * and to start activities.
	 */
	static Activity betweenLevelsActivity;
	
	/**
	 * Index into MainActivity.gal_checkedPhrases of the phrase on screen. createGroup writes it;
	 * the next button and both share methods read it.
	 */
	static int gsi_selectedPhraseBetweenLevels=0;
	/**
	 * The next button's up and pressed images, both scaled by ResizeGraphics in onCreate.
	 */
	Bitmap img_nextBetweenLevels;
	Bitmap img_nextBetweenLevelsDown;
	public static ProgressDialog pd=null; 
	/**
	 * Created again on each onCreate; callFacebookDialogBetweenLevels opens its dialog through
	 * this static instance.
	 */
	public static Facebook facebookBetweenLevels;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // The screen is fixed to fullscreen portrait because every position below is an absolute
	    // pixel value worked out from State's width and height.
	    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
    	WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		System.gc();
		
		// ///////////////////////////////////////////////////////////////////////////////////////////////////
		// Capture device's screen dimenssions.
		// ///////////////////////////////////////////////////////////////////////////////////////////////////
		if (MainActivity.state == null) {
			// Runs only while MainActivity.state is still null. The visible frame's right and
			// bottom edges become the width and height, and the status bar offset is passed as 0.
			int fsi_statusBar = 0;
			Rect rectgle = new Rect();
			Window window = this.getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
			int fsi_width = rectgle.right;
			int fsi_height = rectgle.bottom;
			MainActivity.state = new State(fsi_width, fsi_height, fsi_statusBar);
		}
		
		facebookBetweenLevels = new Facebook("YOUR_FACEBOOK_APP_ID");
		// Must be set before createGroup runs, since createGroup decodes the social icons through
		// this static, not through its argument.
		betweenLevelsActivity=this;
		ResizeGraphics rg = new ResizeGraphics();
		
		//Resize everything
		img_nextBetweenLevels = BitmapFactory.decodeResource(betweenLevelsActivity.getResources(), R.drawable.btnextup);
		// Each dimension goes through rg.ACoordX or rg.ACoordY, and the decoded bitmap is replaced
		// by one rescaled to the result.
		img_nextBetweenLevels = rg.resizeImage(img_nextBetweenLevels, rg.ACoordX(img_nextBetweenLevels.getWidth()),
				rg.ACoordY(img_nextBetweenLevels.getHeight()));
		img_nextBetweenLevelsDown = BitmapFactory.decodeResource(betweenLevelsActivity.getResources(),R.drawable.btnextdown);
		img_nextBetweenLevelsDown = rg.resizeImage(img_nextBetweenLevelsDown, rg.ACoordX(img_nextBetweenLevelsDown.getWidth()),
				rg.ACoordY(img_nextBetweenLevelsDown.getHeight()));
		
		bt_nextBetweenLevels = new Button(this);
		// Centred horizontally and aligned to the bottom: x = width/2 − imgWidth/2 and y = height
		// − imgHeight. A 480×800 screen with a 200×60 image gives x 140 and y 740.
		bt_nextBetweenLevels.setLayoutParams(new AbsoluteLayout.LayoutParams(img_nextBetweenLevels.getWidth(), img_nextBetweenLevels.getHeight(), State.gsi_width/2-img_nextBetweenLevels.getWidth()/2, State.gsi_height-img_nextBetweenLevels.getHeight()));
		bt_nextBetweenLevels.setTextColor(Color.WHITE);
		bt_nextBetweenLevels.setBackgroundDrawable(new BitmapDrawable(getResources(), img_nextBetweenLevels));
		bt_nextBetweenLevels.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					MainActivity.playSound(betweenLevelsActivity, MainActivity.CONST_SOUND_BUTTON);
					// This listener is set only on bt_nextBetweenLevels, so the check holds and
					// the button shows its pressed image before leaving.
					if(v==bt_nextBetweenLevels)
						bt_nextBetweenLevels.setBackgroundDrawable(new BitmapDrawable(getResources(), img_nextBetweenLevelsDown));
					
					// Passing an int removes by index, so the phrase just shown leaves the list.
					// Once the list is empty, initPhrases fills it again.
					MainActivity.gal_checkedPhrases.remove(gsi_selectedPhraseBetweenLevels);
					if(MainActivity.gal_checkedPhrases.size()==0){
						MainActivity.initPhrases();
					}
					// Starts the next level and finishes this screen, so it leaves the back stack.
					Intent myIntent= new Intent(betweenLevelsActivity, InGameActivity.class);
					betweenLevelsActivity.startActivity(myIntent);
					betweenLevelsActivity.finish();
					System.gc();
				}

		});
		
		MainActivity.playMusic(betweenLevelsActivity, MainActivity.CONST_MUSIC_VICTORY);
		// Must come after the next button and betweenLevelsActivity are set above, because
		// createGroup uses both.
		setContentView(createGroup(this));
	  }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    // Puts back the next button's up image, taken here from the drawable resource and not from
	    // the scaled bitmap made in onCreate.
	    if (bt_nextBetweenLevels!=null)
			bt_nextBetweenLevels.setBackgroundResource(R.drawable.btnextup);
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	}

	
	/**
	 * Builds the whole view tree. It needs betweenLevelsActivity, bt_nextBetweenLevels and
	 * State.gsi_width/gsi_height already set. Each call also picks a new random phrase into
	 * gsi_selectedPhraseBetweenLevels.
	 */
	public static ViewGroup createGroup(Activity mActivity) {
		System.gc();
		// The custom font is loaded from assets on each call and applied to all three text views.
		Typeface tface = Typeface.createFromAsset(mActivity.getAssets(), "font/font.ttf");
		
		LinearLayout ll_mainView = new LinearLayout(mActivity);
		ll_mainView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		ll_mainView.setOrientation(LinearLayout.VERTICAL);
		ll_mainView.setBackgroundColor(Color.WHITE);
		ResizeGraphics rg = new ResizeGraphics();
		
		AbsoluteLayout ab_layout = new AbsoluteLayout(mActivity);
		ab_layout.setPadding(0, 0, 0, 0);
		// The absolute layout covers the full State screen size, and every child below is placed
		// in pixels from its top-left corner.
		ab_layout.setLayoutParams(new LayoutParams(State.gsi_width, State.gsi_height, 0, 0));
		
		//Bachkground
		Bitmap img_menubg = BitmapFactory.decodeResource(mActivity.getResources(),
				R.drawable.mainmenubg);
		img_menubg = rg.resizeImage(img_menubg, State.gsi_width,
				State.gsi_height);
		Bitmap img_titleWeed = BitmapFactory.decodeResource(mActivity.getResources(),
				R.drawable.weedlogo);
		// Each logo and frame image is scaled through ResizeGraphics, and their scaled heights set
		// the vertical positions below.
		img_titleWeed = rg.resizeImage(img_titleWeed, rg.ACoordX(img_titleWeed.getWidth()),
				rg.ACoordY(img_titleWeed.getHeight()));
		Bitmap img_differences = BitmapFactory.decodeResource(mActivity.getResources(),
				R.drawable.weedlogosecondpart);
		img_differences = rg.resizeImage(img_differences, rg.ACoordX(img_differences.getWidth()),
				rg.ACoordY(img_differences.getHeight()));
		Bitmap img_photo = BitmapFactory.decodeResource(mActivity.getResources(),
				R.drawable.photo);
		img_photo = rg.resizeImage(img_photo, rg.ACoordX(img_photo.getWidth()),
				rg.ACoordY(img_photo.getHeight()));
		Bitmap img_title= BitmapFactory.decodeResource(mActivity.getResources(),
				R.drawable.scorestitle);
		img_title = rg.resizeImage(img_title, rg.ACoordX(img_title.getWidth()),
				rg.ACoordY(img_title.getHeight()));
		Bitmap img_share = BitmapFactory.decodeResource(mActivity.getResources(),
				R.drawable.share);
		img_share = rg.resizeImage(img_share, rg.ACoordX(img_share.getWidth()),
				rg.ACoordY(img_share.getHeight()));

		
		ImageView iv_bg = new ImageView(mActivity);
		iv_bg.setImageResource(R.drawable.mainmenubg);
		iv_bg.setLayoutParams(new AbsoluteLayout.LayoutParams(State.gsi_width, State.gsi_height, 0, 0));
		ab_layout.addView(iv_bg);
		
		ImageView iv_titleWeed = new ImageView(mActivity);
		iv_titleWeed.setImageBitmap(img_titleWeed);
		// The title logo is centred at y 0, and its height becomes the y offset of the images
		// under it.
		iv_titleWeed.setLayoutParams(new AbsoluteLayout.LayoutParams(img_titleWeed.getWidth(), img_titleWeed.getHeight(), State.gsi_width/2-img_titleWeed.getWidth()/2, 0));
		ab_layout.addView(iv_titleWeed);
		
		ImageView iv_differences = new ImageView(mActivity);
		iv_differences.setImageBitmap(img_differences);
		// This image and the photo below share the same centred x and y under the logo, so they
		// overlap; children added later draw on top.
		iv_differences.setLayoutParams(new AbsoluteLayout.LayoutParams(img_differences.getWidth(), img_differences.getHeight(), State.gsi_width/2-img_differences.getWidth()/2, img_titleWeed.getHeight()));
		ab_layout.addView(iv_differences);
		
		ImageView iv_photo = new ImageView(mActivity);
		iv_photo.setImageBitmap(img_photo);
		iv_photo.setLayoutParams(new AbsoluteLayout.LayoutParams(img_photo.getWidth(), img_photo.getHeight(), State.gsi_width/2-img_photo.getWidth()/2, img_titleWeed.getHeight()));
		ab_layout.addView(iv_photo);
		
		ImageView iv_title = new ImageView(mActivity);
		iv_title.setImageBitmap(img_title);
		iv_title.setLayoutParams(new AbsoluteLayout.LayoutParams(img_title.getWidth(), img_title.getHeight(), State.gsi_width/2-img_title.getWidth()/2,
				img_titleWeed.getHeight()+rg.ACoordY(30)));
		ab_layout.addView(iv_title);
		
		LinearLayout ll_layout = new LinearLayout(mActivity);
		ll_layout.setPadding(0, 0, 0, 0);
		// The column height is 5/6 of the photo height minus the logo height, and its top lies
		// below the logo, the scores title and the same 30 gap. With photo 600, logo 100, title 40
		// and gap 30, the height is 400 and y is 170.
		ll_layout.setLayoutParams(new LayoutParams(State.gsi_width,
				(img_photo.getHeight()*5/6)-img_titleWeed.getHeight(), 0, img_titleWeed.getHeight()+img_title.getHeight()+rg.ACoordY(30)));
		ll_layout.setOrientation(LinearLayout.VERTICAL);
		// Alpha 0 makes the column fully transparent, so the images behind it show through.
		ll_layout.setBackgroundColor(0x00FFFFFF);
		
		TextView tv_score = new TextView(mActivity);
		// Score and level are read from InGameActivity's static counters as they stand when the
		// layout is built.
		tv_score.setText("Score: "+InGameActivity.gsi_playSequenceScore);
		tv_score.setTextColor(Color.WHITE);
		tv_score.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tv_score.setTypeface(tface);
		tv_score.setTextSize(MainActivity.gsi_fontSize);
		tv_score.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		tv_score.setPadding(rg.ACoordX(40), 0, rg.ACoordX(40), 0);
		ll_layout.addView(tv_score);
		
		TextView tv_level = new TextView(mActivity);
		tv_level.setText("Level: "+InGameActivity.gsi_playSequenceLevels);
		tv_level.setTextColor(Color.WHITE);
		tv_level.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tv_level.setTypeface(tface);
		tv_level.setTextSize(MainActivity.gsi_fontSize);
		tv_level.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		tv_level.setPadding(rg.ACoordX(40), 0, rg.ACoordX(40), 0);
		ll_layout.addView(tv_level);
		
		// Picks a new index on each call, and get below needs it to be a valid index into
		// gal_checkedPhrases.
		gsi_selectedPhraseBetweenLevels=MainActivity.getRandomPhrase();
		TextView tv_phrase = new TextView(mActivity);
		tv_phrase.setText("Did you know that \n"+MainActivity.gal_checkedPhrases.get(gsi_selectedPhraseBetweenLevels));
		tv_phrase.setTextColor(Color.WHITE);
		tv_phrase.setGravity(Gravity.CENTER);
		tv_phrase.setTypeface(tface);
		tv_phrase.setTextSize(MainActivity.gsi_fontSize);
		tv_phrase.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		tv_phrase.setPadding(rg.ACoordX(40), 0, rg.ACoordX(40), 0);
		ll_layout.addView(tv_phrase);
		
		// The social and score icons are decoded at their resource size, with no ResizeGraphics
		// scaling as the images above get.
		Bitmap img_fb = BitmapFactory.decodeResource(
				betweenLevelsActivity.getResources(), R.drawable.facebook);
		// Scaled margins that set the share controls in from the photo's lower edges.
		int fsi_borderBt = rg.ACoordX(8);
		int fsi_borderFrameBt = rg.ACoordX(10);
		
		ImageView iv_share = new ImageView(mActivity);
		iv_share.setImageBitmap(img_share);
		// x is the photo's left edge plus the button margin. y starts from the Facebook icon's top
		// and moves down by half the height difference, which centres the label on that icon;
		// Facebook 64 and share 40 give +12.
		iv_share.setLayoutParams(new AbsoluteLayout.LayoutParams(img_share.getWidth(), img_share.getHeight(),
				State.gsi_width / 2 - img_photo.getWidth() / 2
						+fsi_borderBt,
				img_titleWeed.getHeight() + img_photo.getHeight()
						- fsi_borderBt - fsi_borderFrameBt - img_fb.getHeight()+(img_fb.getHeight()-img_share.getHeight())/2));
		ab_layout.addView(iv_share);
		
		Bitmap img_twitter = BitmapFactory.decodeResource(
				betweenLevelsActivity.getResources(), R.drawable.twitter);
		bt_twitterBetweenLevels = new Button(mActivity);
		// Aligned to the right and bottom inside the photo. With width 480, photo 400, margins 10
		// and 8, and a 64-wide icon, x = 240 + 200 − 10 − 8 − 64 = 358.
		bt_twitterBetweenLevels.setLayoutParams(new AbsoluteLayout.LayoutParams(img_twitter.getWidth(), img_twitter.getHeight(),
				State.gsi_width / 2 +img_photo.getWidth()/2
						-fsi_borderFrameBt-fsi_borderBt-img_twitter.getWidth(),
						img_titleWeed.getHeight() + img_photo.getHeight()
						- fsi_borderBt - fsi_borderFrameBt - img_twitter.getHeight()
				));
		bt_twitterBetweenLevels.setTextColor(Color.WHITE);
		bt_twitterBetweenLevels.setBackgroundResource(R.drawable.twitter);
		bt_twitterBetweenLevels.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.playSound(betweenLevelsActivity, MainActivity.CONST_SOUND_BUTTON);
				callTwitterDialogBetweenLevels();
			}
		});
		ab_layout.addView(bt_twitterBetweenLevels);
		
		bt_facebookBetweenLevels = new Button(mActivity);
		// Sits left of the Twitter button with a gap of fsi_borderBt/2. With the numbers above and
		// a 64 icon, x = 440 − 10 − 8 − 4 − 64 − 64 = 290.
		bt_facebookBetweenLevels.setLayoutParams(new AbsoluteLayout.LayoutParams(img_fb.getWidth(), img_fb.getHeight(),
				State.gsi_width/2+img_photo.getWidth()/2-fsi_borderFrameBt-fsi_borderBt-fsi_borderBt/2-
				img_twitter.getWidth()-img_fb.getWidth(),
				img_titleWeed.getHeight()+img_photo.getHeight()-fsi_borderBt-
						fsi_borderFrameBt-img_fb.getHeight()
				));
		bt_facebookBetweenLevels.setTextColor(Color.WHITE);
		bt_facebookBetweenLevels.setBackgroundResource(R.drawable.facebook);
		bt_facebookBetweenLevels.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.playSound(betweenLevelsActivity, MainActivity.CONST_SOUND_BUTTON);
				callFacebookDialogBetweenLevels();
			}
		});
		ab_layout.addView(bt_facebookBetweenLevels);
		
		Bitmap img_scoreLoop = BitmapFactory.decodeResource(
				betweenLevelsActivity.getResources(), R.drawable.btscoreloop);
		bt_scoreLoopBetweenLevels = new Button(mActivity);
		// Its right edge ends fsi_borderBt/2 left of the Facebook button, and its y puts its
		// centre level with the Facebook icon's centre.
		bt_scoreLoopBetweenLevels.setLayoutParams(new AbsoluteLayout.LayoutParams(img_scoreLoop.getWidth(), img_scoreLoop.getHeight(),
				State.gsi_width / 2 +img_photo.getWidth()/2
						-fsi_borderFrameBt-fsi_borderBt*2-img_twitter.getWidth()-img_fb.getWidth()-img_scoreLoop.getWidth(),
						img_titleWeed.getHeight() + img_photo.getHeight()
						- fsi_borderBt - fsi_borderFrameBt - img_fb.getHeight()/2-img_scoreLoop.getHeight()/2
				));
		bt_scoreLoopBetweenLevels.setTextColor(Color.WHITE);
		bt_scoreLoopBetweenLevels.setBackgroundResource(R.drawable.btscoreloop);
		bt_scoreLoopBetweenLevels.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the full-version prompt; unlike the share buttons, it plays no click
				// sound.
				buyGameBetweenLevels(betweenLevelsActivity);
			}
		});
		ab_layout.addView(bt_scoreLoopBetweenLevels);
		
		
		// addView throws if the button already has a parent, so createGroup can run only once for
		// each bt_nextBetweenLevels created in onCreate.
		ab_layout.addView(bt_nextBetweenLevels);
		
		// Added last, so the text column draws above every image and button.
		ab_layout.addView(ll_layout);
		
		ll_mainView.addView(ab_layout);
		
		return ll_mainView;
	}

	public static void callFacebookDialogBetweenLevels(){
		// The same text from the displayed phrase fills the title, name and message.
		String fstr_message = "Did you know that "+MainActivity.gal_checkedPhrases.get(gsi_selectedPhraseBetweenLevels).toString();
		String fstr_link = "http://www.facebook.com/pages/Example-Page/1000000000000";
		try {
            @SuppressWarnings("deprecation")
            Bundle parameters = new Bundle();
            parameters.putString("title", fstr_message);
            parameters.putString("name", fstr_message);
            parameters.putString("message", fstr_message);
            parameters.putString("link", fstr_link);
            // betweenLevelsActivity is this class, so the cast holds, and the dialog's results
            // come back to onComplete, onError, onCancel or onFacebookError below.
            facebookBetweenLevels.dialog(betweenLevelsActivity, "stream.publish", parameters, (DialogListener) betweenLevelsActivity);
		}
        catch (Exception e) {
            // Any exception while opening the dialog shows an alert that can't be cancelled; its
            // only button closes it.
            String fstr_titleAlert = "Error";
            String fstr_messagemAlert = "Couldn't establish connect with Facebook.";
            AlertDialog.Builder alt_bld = new AlertDialog.Builder(betweenLevelsActivity);
            alt_bld.setMessage(fstr_messagemAlert)
                    .setCancelable(false)
                    .setNegativeButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alert = alt_bld.create();
            alert.setTitle(fstr_titleAlert);
            alert.show();
        }
	}
	public static void callTwitterDialogBetweenLevels(){
		// Only forwards to shareOnTwitter.
		shareOnTwitter();
	}
	public static void shareOnTwitter() {
        String fstr_message = "Did you know that "+ MainActivity.gal_checkedPhrases.get(gsi_selectedPhraseBetweenLevels) +" by @examplegame";
        try {
            String strUrl = "http://twitter.com/home/?status=" + fstr_message;
            // A VIEW intent for the status URL. If no app handles it, startActivity throws
            // ActivityNotFoundException, which the catch below turns into an alert.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(strUrl));
            betweenLevelsActivity.startActivity(intent);
        }catch (Exception e) {
            AlertDialog.Builder alt_bld = new AlertDialog.Builder(betweenLevelsActivity);
            alt_bld.setMessage("Couldn't make tweet. Please try again later.")
                    .setCancelable(false)
                    .setNegativeButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alert = alt_bld.create();
            alert.show();
        }
    }

	/**
	 * Cancelling the Facebook dialog and finishing it both do nothing here.
	 */
	@Override
	public void onCancel() {
	}

	 @Override
     public void onComplete(Bundle values) {
     }
	 
	 @Override
	    public void onError(DialogError e) {
		 // A Facebook dialog error shows an alert, while onFacebookError below ignores API errors.
		 AlertDialog.Builder alt_bld = new AlertDialog.Builder(betweenLevelsActivity);
				alt_bld.setMessage("Couldn't connect with Facebook. Please try again later.")
                .setCancelable(false)
                .setNegativeButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
				AlertDialog alert = alt_bld.create();
				alert.show();
	    }

	@Override
	public void onFacebookError(FacebookError e) {
	}

	/**
	 * Required by OnClickListener, but every button built here has its own anonymous listener, so
	 * none of them call this.
	 */
	@Override
	public void onClick(View view) {
	}
	
	public static void buyGameBetweenLevels(Activity mActivity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage("This option is only available on the full version. You can download it at GooglePlay!")
		       .setCancelable(false)
		       .setPositiveButton("Get full game!", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   // Opens the store listing with a VIEW intent started from the static
		        	   // activity, not from mActivity.
		        	   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=amaro.Weed&feature=search_result#?t=W251bGwsMSwxLDEsImFtYXJvLldlZWQiXQ"));
		        	   betweenLevelsActivity.startActivity(browserIntent);
		           }
		       })
		       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();
	}
}
