/*
 * Shows the options screen, where three image buttons toggle sound, toggle music and reset the
 * saved scores. onCreate first makes sure State holds the screen size, then scales the toggle
 * bitmaps and label size from State's design size, builds the three buttons into static fields and
 * then calls createGroup, which reads those same static fields to place them. createGroup
 * therefore depends on onCreate having filled them first. The toggles flip static flags on
 * MainActivity, and onResume clears the reset button's highlight and restarts menu music when a
 * player exists but is silent.
 */
package amaro.WeedLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OptionsActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Text size for the option labels; 35 is in design units, and onCreate replaces it with the
	 * scaled value before createGroup applies it, e.g. 720*35/480 = 52 on a 720 px wide screen.
	 */
	static int gsi_optionsTextSize = 35;
	/**
	 * Both are scaled in onCreate; the unselected image's size also sets the size and
	 * right-aligned position of every button in createGroup.
	 */
	static Bitmap img_optsel, img_optun; //Imagenes de la opcion seleccionada "img_optsel" y no seleccionada "img_optun"
	/**
	 * Static so the anonymous listeners and onResume can pass an activity to AlertDialog.Builder
	 * and MainActivity.playMusic; it points to the most recently created instance.
	 */
	static Activity optionsActivity;
	/**
	 * Static so the static createGroup can place them, which means they must be built in onCreate
	 * before createGroup runs.
	 */
	static Button bt_sound, bt_music, bt_reset;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    // createGroup computes every position once from State's width and height, so the layout is
	    // built for this one orientation.
	    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    System.gc();
	    
        // State is only built here when nothing has created it yet; otherwise the stored size is
        // reused.
        if (MainActivity.state == null){
        	int fsi_width, fsi_height, fsi_statusBar;
        	
        	// A status bar height of 0 is stored, so later code that subtracts
        	// State.gsi_statusBarSizeY subtracts nothing.
        	fsi_statusBar=0;	
        	Rect rectgle = new Rect();
        	Window window= getWindow();
        	window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
        	// The frame's right and bottom edges serve as width and height; State's constructor
        	// writes them into the static fields that every ACoordX and ACoordY call scales by.
        	fsi_width = rectgle.right;
        	fsi_height = rectgle.bottom;
            MainActivity.state = new State(fsi_width, fsi_height, fsi_statusBar);
        }
	    
	    //Ponemos el activity en una variable para luego ser usada.
	    optionsActivity = this;
	    
	    ResizeGraphics rg = new ResizeGraphics();
	    
	    gsi_optionsTextSize = rg.ACoordX(35);
	    
	    //Agregamos las imagenes de los botones.
		img_optsel = BitmapFactory.decodeResource(getResources(), R.drawable.optionselected);
		// Each axis is scaled on its own: a 100x60 image on a 720x1200 screen becomes 150x90
		// (720*100/480, 1200*60/800).
		img_optsel = rg.resizeImage(img_optsel, rg.ACoordX(img_optsel.getWidth()), rg.ACoordY(img_optsel.getHeight()));
		img_optun = BitmapFactory.decodeResource(getResources(), R.drawable.optionunselected);
		img_optun = rg.resizeImage(img_optun, rg.ACoordX(img_optun.getWidth()), rg.ACoordY(img_optun.getHeight()));
		
		//Creamos el button de los sonidos y lo configuramos.
		bt_sound = new Button(this);
		bt_sound.setTextColor(Color.WHITE);
		// The starting image mirrors MainActivity.gbl_soundOn, selected when sound is on.
		if (MainActivity.gbl_soundOn)
			bt_sound.setBackgroundDrawable(new BitmapDrawable(img_optsel));
		else
			bt_sound.setBackgroundDrawable(new BitmapDrawable(img_optun));
		bt_sound.setOnClickListener( 
				new View.OnClickListener() {
					public void onClick(View v) {
						// Only the flag and the image change here; nothing is played or stopped,
						// unlike the music toggle.
						MainActivity.gbl_soundOn = !MainActivity.gbl_soundOn;
						if (MainActivity.gbl_soundOn)
							bt_sound.setBackgroundDrawable(new BitmapDrawable(img_optsel));
						else
							bt_sound.setBackgroundDrawable(new BitmapDrawable(img_optun));
					}
				}
		);
		
		//Creamos el button de la musica y lo configuramos
		bt_music = new Button(this);
		// These wrap-content params are replaced in createGroup by absolute ones.
		bt_music.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		bt_music.setTextColor(Color.WHITE);
		if (MainActivity.gbl_musicOn)
			bt_music.setBackgroundDrawable(new BitmapDrawable(img_optsel));
		else
			bt_music.setBackgroundDrawable(new BitmapDrawable(img_optun));
		bt_music.setOnClickListener( 
				new View.OnClickListener() {
					public void onClick(View v) {
						MainActivity.gbl_musicOn = !MainActivity.gbl_musicOn;
						if (MainActivity.gbl_musicOn){
							bt_music.setBackgroundDrawable(new BitmapDrawable(img_optsel));
							// Turning music on only restarts it when a player already exists and
							// is not playing; with a null player nothing starts here.
							if (MainActivity.mainPlayer != null){
								if(!MainActivity.mainPlayer.isPlaying()){
									MainActivity.playMusic(optionsActivity, MainActivity.CONST_MUSIC_MAINMENU);
								}
							}
						}else{
							bt_music.setBackgroundDrawable(new BitmapDrawable(img_optun));
							MainActivity.stopMusic();
						}
					}
				}
		);
		
		//Creamos el button de reset y lo configuramos
		bt_reset = new Button(this);
		bt_reset.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		bt_reset.setTextColor(Color.WHITE);
		// Reset is not a toggle: it starts unselected and only turns selected after a successful
		// reset, until onResume or a configuration change clears it.
		bt_reset.setBackgroundDrawable(new BitmapDrawable(img_optun));
		bt_reset.setOnClickListener( 
				new View.OnClickListener() {
					public void onClick(View v) {
						try{
							// The in-memory values are cleared after insertStats, so they keep
							// the stored ones when the write throws and the error dialog is shown.
							MainActivity.datahelper.insertStats(0, 0);
							MainActivity.glg_bestScore = 0;
							MainActivity.glg_totalLevelsPassed = 0;
							new AlertDialog.Builder(optionsActivity)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle("Information")
							.setMessage("Your score was successfully deleted.")
							.setNegativeButton(android.R.string.ok, null)
							.show();
							// The highlight is set only on the success path; on failure the button
							// keeps its current image.
							bt_reset.setBackgroundDrawable(new BitmapDrawable(img_optsel));
						}catch(Exception e){
							new AlertDialog.Builder(optionsActivity)
					         .setIcon(android.R.drawable.ic_dialog_alert)
					         .setTitle("Error")
					         .setMessage("Unable to make reset.")
					         .setNegativeButton(android.R.string.ok, null)
					         .show();
						}
					}
				}
		);

		// Must come after the buttons and bitmaps above exist, since createGroup positions these
		// static instances.
		setContentView(createGroup(this));
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A configuration change drops the highlight left by a previous successful reset.
		bt_reset.setBackgroundDrawable(new BitmapDrawable(img_optun));
	}
	
	protected void onResume(){
		bt_reset.setBackgroundDrawable(new BitmapDrawable(img_optun));
		// Same check as the music toggle: music restarts only when a player exists and is silent.
		if (MainActivity.mainPlayer != null)
			if (!MainActivity.mainPlayer.isPlaying())
				MainActivity.playMusic(optionsActivity, MainActivity.CONST_MUSIC_MAINMENU);
		super.onResume();
	}
	
	/**
	 * Builds the screen as a white vertical LinearLayout holding one AbsoluteLayout sized to
	 * State's width and height, in which every image and option row gets a fixed pixel position.
	 * Though static, it reads bt_sound, bt_music, bt_reset, img_optsel, img_optun and
	 * gsi_optionsTextSize, so onCreate must have set them first.
	 */
	public static ViewGroup createGroup(Activity mActivity){
		System.gc();
		
		// The font is loaded from assets on each call and shared by the three labels.
		Typeface tface = Typeface.createFromAsset(mActivity.getAssets(), "font/font.ttf");
		
		LinearLayout ll_mainView = new LinearLayout(mActivity);
		ll_mainView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	    ll_mainView.setOrientation(LinearLayout.VERTICAL);
	    ll_mainView.setBackgroundColor(Color.WHITE);
	    
	    ResizeGraphics rg = new ResizeGraphics();
	    
		//Layout absoluto en el cual que pondremos la imagen del menu.
		AbsoluteLayout ab_layout = new AbsoluteLayout(mActivity);
		ab_layout.setPadding(0, 0, 0, 0);
	    // The absolute layout covers exactly the stored screen size, starting at the origin.
	    ab_layout.setLayoutParams(new AbsoluteLayout.LayoutParams(State.gsi_width,State.gsi_height,0,0));
	    
	    //Imagenes
	    
	    Bitmap img_menubg= BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.mainmenubg);
	    img_menubg = rg.resizeImage(img_menubg, State.gsi_width, State.gsi_height);
	    
	    Bitmap img_titleWeed = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.weedlogo);
	    img_titleWeed = rg.resizeImage(img_titleWeed, rg.ACoordX(img_titleWeed.getWidth()), rg.ACoordY(img_titleWeed.getHeight()));
	    
	    Bitmap img_differences = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.weedlogosecondpart);
	    img_differences = rg.resizeImage(img_differences, rg.ACoordX(img_differences.getWidth()), rg.ACoordY(img_differences.getHeight()));
	    
	    Bitmap img_photo = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.photo);
	    img_photo = rg.resizeImage(img_photo, rg.ACoordX(img_photo.getWidth()), rg.ACoordY(img_photo.getHeight()));
	    
	    Bitmap img_title = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.optionstitle);
	    img_title = rg.resizeImage(img_title, rg.ACoordX(img_title.getWidth()), rg.ACoordY(img_title.getHeight()));
	    
	    //Agregamos la imagen de fondo de la pantalla de entrada.
		ImageView iv_bg = new ImageView(mActivity);
		iv_bg.setImageResource(R.drawable.mainmenubg);
		iv_bg.setLayoutParams(new AbsoluteLayout.LayoutParams(State.gsi_width, State.gsi_height, 0, 0));
		ab_layout.addView(iv_bg);
		
		//Agregamos la imagen de "Weed".
		ImageView iv_titleWeed = new ImageView(mActivity);
		iv_titleWeed.setImageBitmap(img_titleWeed);
		// Centered horizontally as width/2 - image width/2, e.g. a 300 px logo on a 720 px screen
		// sits at x = 210; y is 0, the top edge.
		iv_titleWeed.setLayoutParams(new AbsoluteLayout.LayoutParams(img_titleWeed.getWidth(), img_titleWeed.getHeight(), State.gsi_width / 2 - img_titleWeed.getWidth() / 2, 0));
		ab_layout.addView(iv_titleWeed);
		
		//Agregamos la imagen de "Differences" debajo de la de "Weed" (img_titleWeed).
		ImageView iv_differences = new ImageView(mActivity);
		iv_differences.setImageBitmap(img_differences);
		// Starts directly below the logo, at a y equal to the logo's height.
		iv_differences.setLayoutParams(new AbsoluteLayout.LayoutParams(img_differences.getWidth(), img_differences.getHeight(), State.gsi_width / 2 - img_differences.getWidth() / 2, img_titleWeed.getHeight()));
		ab_layout.addView(iv_differences);
		
		//Agregamos la imagen de la foto debajo de la de "Weed" (img_titleWeed).
		ImageView iv_photo = new ImageView(mActivity);
		iv_photo.setImageBitmap(img_photo);
		// Same top as the Differences image, so both start at one y; views added later are drawn
		// over earlier ones.
		iv_photo.setLayoutParams(new AbsoluteLayout.LayoutParams(img_photo.getWidth(), img_photo.getHeight(), State.gsi_width / 2 - img_photo.getWidth() / 2, img_titleWeed.getHeight()));
		ab_layout.addView(iv_photo);
		
		//Agregamos la imagen del titulo "options" debajo de la foto
		ImageView iv_title = new ImageView(mActivity);
		iv_title.setImageBitmap(img_title);
		// Placed 30 design units below the logo's bottom edge.
		iv_title.setLayoutParams(new AbsoluteLayout.LayoutParams(img_title.getWidth(), img_title.getHeight(), State.gsi_width / 2 - img_title.getWidth() / 2, img_titleWeed.getHeight() + rg.ACoordY(30)));
		ab_layout.addView(iv_title);
		
		//Agregamos las opciones.
		
		//Agregamos la opcion de sonido
		//Layout donde incluimos botones y text
		AbsoluteLayout ll_layout1 = new AbsoluteLayout(mActivity);
		// First row top = logo height + title height + ACoordY(60); its height is 5/6 of the photo
		// height minus the logo height, and the label and button inside are positioned relative to
		// this row.
		ll_layout1.setLayoutParams(new AbsoluteLayout.LayoutParams(State.gsi_width, img_photo.getHeight() * 5 / 6 - img_titleWeed.getHeight(), 0, img_titleWeed.getHeight() + img_title.getHeight() + rg.ACoordY(60)));
		// Alpha is 0, so the row is transparent and the background image shows through.
		ll_layout1.setBackgroundColor(0x00FFFFFF);
		//Text
		TextView tv_sound = new TextView(mActivity);
		// The label starts ACoordX(80) from the left and spans the full width.
		tv_sound.setLayoutParams(new AbsoluteLayout.LayoutParams(State.gsi_width, img_photo.getHeight() * 5 / 6 - img_titleWeed.getHeight(), rg.ACoordX(80), 0));
		tv_sound.setText("SOUND");
		tv_sound.setTextColor(Color.WHITE);
		tv_sound.setTypeface(tface);
		tv_sound.setTextSize(gsi_optionsTextSize);
		ll_layout1.addView(tv_sound);
		//Button
		bt_sound.setLayoutParams(new AbsoluteLayout.LayoutParams(img_optun.getWidth(), img_optun.getHeight(), State.gsi_width - rg.ACoordX(80) - img_optun.getWidth(), 0));
		ll_layout1.addView(bt_sound);
		ab_layout.addView(ll_layout1);
		
		//Agregamos la opcion de Music
		//Layout donde incluimos button y text
		AbsoluteLayout ll_layout2 = new AbsoluteLayout(mActivity);
		// Each row moves down by one step of selected-image height + ACoordY(26): one step here,
		// two for the reset row.
		ll_layout2.setLayoutParams(new AbsoluteLayout.LayoutParams(State.gsi_width, img_photo.getHeight() * 5 / 6 - img_titleWeed.getHeight(), 0, img_titleWeed.getHeight() + img_title.getHeight() + rg.ACoordY(60) + (img_optsel.getHeight() + rg.ACoordY(26))));
		ll_layout2.setBackgroundColor(0x00FFFFFF);
		//Text
		TextView tv_music = new TextView(mActivity);
		tv_music.setLayoutParams(new AbsoluteLayout.LayoutParams(State.gsi_width, img_photo.getHeight() * 5 / 6 - img_titleWeed.getHeight(), rg.ACoordX(80), 0));
		tv_music.setText("MUSIC");
		tv_music.setTextColor(Color.WHITE);
		tv_music.setTypeface(tface);
		tv_music.setTextSize(gsi_optionsTextSize);
		ll_layout2.addView(tv_music);
		//Button
		bt_music.setLayoutParams(new AbsoluteLayout.LayoutParams(img_optun.getWidth(), img_optun.getHeight(), State.gsi_width - rg.ACoordX(80) - img_optun.getWidth(), 0));
		ll_layout2.addView(bt_music);
		ab_layout.addView(ll_layout2);
		
		//Agregamos la opcion de Reset
		//Layout donde incluimos button y text
		AbsoluteLayout ll_layout3 = new AbsoluteLayout(mActivity);
		// Two steps below the first row, e.g. an 80 px image with a 39 px gap (1200*26/800) puts
		// this row 2*(80+39) = 238 px lower.
		ll_layout3.setLayoutParams(new AbsoluteLayout.LayoutParams(State.gsi_width, img_photo.getHeight() * 5 / 6 - img_titleWeed.getHeight(), 0, img_titleWeed.getHeight() + img_title.getHeight() + rg.ACoordY(60) + (img_optsel.getHeight() + rg.ACoordY(26)) * 2));
		ll_layout3.setBackgroundColor(0x00FFFFFF);
		//Text
		TextView tv_reset = new TextView(mActivity);
		tv_reset.setLayoutParams(new AbsoluteLayout.LayoutParams(State.gsi_width, img_photo.getHeight() * 5 / 6 - img_titleWeed.getHeight(), rg.ACoordX(80), 0));
		tv_reset.setText("RESET");
		tv_reset.setTextColor(Color.WHITE);
		tv_reset.setTypeface(tface);
		tv_reset.setTextSize(gsi_optionsTextSize);
		ll_layout3.addView(tv_reset);
		//Button
		bt_reset.setLayoutParams(new AbsoluteLayout.LayoutParams(img_optun.getWidth(), img_optun.getHeight(), State.gsi_width - rg.ACoordX(80) - img_optun.getWidth(), 0));
		ll_layout3.addView(bt_reset);
		ab_layout.addView(ll_layout3);
		
		//Agregamos todo al layout principal
		ll_mainView.addView(ab_layout);
					
		// The caller installs this with setContentView; the buttons now belong to the new rows.
		return ll_mainView;
	}

	public void onClick(View view) {
		
	}

}
