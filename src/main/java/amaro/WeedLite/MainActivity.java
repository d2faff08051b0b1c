/*
 * Builds the portrait main menu of the game, plays its music and sound effects from assets, and
 * loads shared game content on a background thread. onCreate measures the screen once and scales
 * the button bitmaps. It then places every view at absolute coordinates, shows a progress dialog,
 * sets the view tree from createGroup and starts getImages, which parses an XML asset and reads
 * stats before dismissing that dialog. Shared data sits in static fields that other activities
 * read and reset, such as the phrase and image lists and the two MediaPlayer instances. The
 * buttons start the game or options screens, open web pages, or show a dialog offering the full
 * version.
 */
package amaro.WeedLite;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class MainActivity extends Activity 
{
	public static String gstr_downloadedQuestions = null;
	//=== General Values
	public static State state = null;
	/**
	 * Full list of fact strings, filled once by initPhrases and, being static, kept for the life
	 * of the process.
	 */
	public static ArrayList<String> gal_phrases;
	/**
	 * Working copy of the phrases; initPhrases refills it from the full list whenever it is empty,
	 * so entries removed from it come back once all are gone.
	 */
	public static ArrayList<String> gal_checkedPhrases; //To allow randomization
	static AlertDialog alertMain=null;
	static AlertDialog.Builder alertDialogMain=null;
	/**
	 * Pixel margin used below the logo and around the bottom row of buttons and images.
	 */
	static int gsi_btTBSpacing = 5;
	public static int gsi_fontSize = 24;
	/**
	 * Shown at the end of onCreate and dismissed by getImages once loading finishes.
	 */
	public static ProgressDialog m_ProgressDialog=null;
	/**
	 * The current menu activity, set in onCreate; static methods and click handlers use it as the
	 * context for sounds, dialogs and intents.
	 */
	static Activity mainActivity = null;
	boolean pbl_startPlaying = true;
	boolean pbl_failedLoading = false;

	//Options values
	public static boolean gbl_musicOn = true;
    /**
     * Both option flags are checked only when playback starts; turning one off does not by itself
     * stop a track already playing.
     */
    public static boolean gbl_soundOn = true;
	
	//=== Main Menu
	static ImageView iv_logo = null;
	static Bitmap img_menubg = null;
	/**
	 * Static so that createGroup, onResume and buyGame can reach the same button instances that
	 * onCreate builds.
	 */
	static Button 
		bt_startGame = null, 
		bt_options = null, 
		bt_highscores = null, 
		bt_bonus = null, 
		bt_facebook, 
		bt_twitter, 
		bt_scoreloop;
	/**
	 * Up and down images for each menu button, scaled in onCreate; click handlers switch to the
	 * down image, and onResume or buyGame puts the up image back.
	 */
	static Bitmap 
		img_startGame, 
		img_startGameDown, 
		img_options, 
		img_optionsDown,
		img_highscores, 
		img_highscoresDown, 
		img_bonus, 
		img_bonusDown, 
		img_twitter;
	
	//=== Sound/Music
	public static final int 
	CONST_SOUND_BUTTON = 0,
	CONST_SOUND_RIGHT = 1,
	CONST_SOUND_WRONG = 2;

	/**
	 * Ids passed to playMusic; only CONST_MUSIC_MAINMENU loops, the rest play once.
	 */
	static final int
	CONST_MUSIC_MAINMENU = 0,
	CONST_MUSIC_HURRY = 1,
	CONST_MUSIC_LOST = 2,
	CONST_MUSIC_VICTORY = 3,
	CONST_MUSIC_STARTLEVEL = 4;
	
	/**
	 * Music and effects use separate players, so a button sound does not stop the current track;
	 * each is created lazily on first use.
	 */
	static MediaPlayer 
		mainPlayer,
		fxPlayer;
	
	//=== DataBase
	public static DataHelper datahelper;
	/**
	 * gal_checkedGameImages is a working copy refilled by resetLevels; the start button refills it
	 * only when its size differs from the full list.
	 */
	public static ArrayList<GameImage> gal_gameImages;
	public static ArrayList<GameImage> gal_checkedGameImages;
	
	//Prize types
	static final int
	CONST_PRIZE_TYPE_WALLPAPER = 0,
	CONST_PRIZE_TYPE_RINGTONE = 1;

	public static ArrayList<Prize> 	
		gal_wallpapers,
		gal_ringtones;
	
	//=== Stats
	public static long
		glg_totalLevelsPassed = 0,
		glg_bestScore = 0;
	
	//Strings for Loading
	static String 
		gstr_pleaseWait= "Please wait",
		gstr_fetchingInfo = "Getting information";
	
	/**
	 * Stops music only when the menu is pausing because the app itself is closing, not when
	 * another screen of the game opens on top of it.
	 */
	public void onPause()
	{
		super.onPause();
		try
		{
			//Stop current music since this music is main track and app will completely close
			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			// Up to ten tasks are fetched, but only the first, the most recent task, is examined;
			// any exception, such as an empty list, is swallowed and the music keeps playing.
			List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);
			//Only way I found to check is out of MainActivity (only activity to have children) and doesn't have children, so its finishing
			if (	    taskList.get(0).numActivities + gsi_openActivity == 1 
					&&  taskList.get(0).topActivity.getClassName().equals(this.getClass().getName())	)
				{
					//Stop music since this is true closing of app
					stopMusic();					
				}
		}
		catch(Exception e)
		{
			
		}
	}
	/**
	 * Set to 1 by the start button before launching the game; onPause adds it to the task's
	 * activity count so the sum passes 1 and the music is not stopped when the game opens.
	 */
	public static int gsi_openActivity = 0;
	
	//Load contents in background
		public Runnable getImages = new Runnable()
		{
			public void run() 
			{
				getImages();
			}
		};
		
		/**
		 * Runs on the background thread started by onCreate. Content is parsed and stats are read
		 * only on the first call in a process, while the level list is reset on every call.
		 */
		public void getImages()
		{
			// gal_gameImages is static and created here, so a later onCreate in the same process
			// skips the parse and the database work.
			if(gal_gameImages==null)
			{
				gal_gameImages=new ArrayList<GameImage>();
				
				//--- XML READING
					try 
					{
						// The XML string is read whole from assets and fed to a namespace-aware
						// SAX reader using this handler; a failed read or parse is swallowed and
						// leaves the list as it is.
						XMLContentHandler decoder = new XMLContentHandler();
						
						String 
							fstr_url = "contents.xml",
							fstr_detailsInXml = readRawTextFile(fstr_url);
						SAXParserFactory factory = SAXParserFactory.newInstance();
						factory.setNamespaceAware(true);
						XMLReader xr = factory.newSAXParser().getXMLReader();
						xr.setContentHandler(decoder);
						xr.parse(new InputSource(new StringReader(fstr_detailsInXml)));
					}
					catch (Exception e) 
					{}
			
					//--- DATABASE
						datahelper = new DataHelper(mainActivity);
						// Stats loading failures are ignored, so the menu still opens with the
						// default stat values.
						try 
						{
							datahelper.selectStats();
						} 
						catch (Exception e) 
						{}
			}
			// Runs even when content was already loaded, so each return to the menu through
			// onCreate starts with every level available again.
			resetLevels();
			
			//Dismiss screen
            m_ProgressDialog.dismiss();
		}
	
		/**
		 * Copies every entry of gal_gameImages into gal_checkedGameImages, reusing the existing
		 * list object when there is one so that holders of that reference see the refill.
		 */
		public static void resetLevels() 
		{
			//Reset levels when you get all
			if(gal_checkedGameImages==null)
				gal_checkedGameImages = new ArrayList<GameImage>();
			else
				gal_checkedGameImages.clear();
			for(int fsi_i=0;fsi_i<gal_gameImages.size();fsi_i++)
			{
				gal_checkedGameImages.add(gal_gameImages.get(fsi_i));
			}
		}
		
		 /**
		  * Picks an index into gal_checkedPhrases, not a phrase. Math.random is below 1, so for 16
		  * phrases a draw of 0.99 gives 15.84, cast to 15; an empty list gives 0.
		  */
		 public static int getRandomPhrase()
		 {
			 int fsi_return = 0;
			 if(gal_checkedPhrases!=null)
				 fsi_return = (int)(gal_checkedPhrases.size()*Math.random());
			 // Keeps the index in range if the product ever reaches the size.
			 if(fsi_return>=gal_checkedPhrases.size())
				 fsi_return=0;
			 return fsi_return;
		 }
		 
		/**
		 * Plays one effect by id through fxPlayer; any earlier effect is cut off because the same
		 * player is reused.
		 */
		public static void playSound(Context gm_context,int fsi_id)
		{
			if(gbl_soundOn)
			{
				// stop then reset returns the existing player to its idle state, which MediaPlayer
				// needs before it accepts a new data source.
				if(fxPlayer==null)
		    	{
		    		fxPlayer=new MediaPlayer();
		    	}
		    	else
		    	{
		    		fxPlayer.stop();
		    		fxPlayer.reset();
		    	}
		    	
		    	// An unknown id leaves the name empty, so opening the asset throws and the catch
		    	// below means nothing plays.
		    	String fstr_musicFileName = "";
		    	boolean fbl_loop = false;
		    	switch(fsi_id)
		    	{
		    		case CONST_SOUND_BUTTON: fstr_musicFileName = "Button.wav"; break;
		    		case CONST_SOUND_RIGHT: fstr_musicFileName = "Right.wav"; break;
		    		case CONST_SOUND_WRONG: fstr_musicFileName = "Wrong.wav"; break;
		    	}
		    	
		    	try
		    	{
		    		playFromAssetsSFX(gm_context,fstr_musicFileName, fbl_loop);
		    	}
		    	catch(Exception e)
		    	{
		    		
		    	}
			}
		}
		
		/**
		 * Same pattern as playSound but on mainPlayer, so starting a new track always replaces the
		 * current one.
		 */
		public static void playMusic(Context gm_context,int fsi_id)
		{
			if(gbl_musicOn)
			{
				if(mainPlayer==null)
		    	{
		    		mainPlayer=new MediaPlayer();
		    	}
		    	else
		    	{
		    		mainPlayer.stop();
		    		mainPlayer.reset();
		    	}
		    	
		    	String fstr_musicFileName = "";
		    	boolean fbl_loop = false;
		    	switch(fsi_id)
		    	{
		    		// Only the menu track loops; the other tracks stop at their end, and onResume
		    		// restarts the menu track if nothing is playing.
		    		case CONST_MUSIC_MAINMENU: fstr_musicFileName = "mainmusic.mp3"; fbl_loop = true; break;
		    		case CONST_MUSIC_HURRY: fstr_musicFileName = "hurryup.mp3"; fbl_loop = false; break;
		    		case CONST_MUSIC_LOST: fstr_musicFileName = "Lost.mp3"; fbl_loop = false; break;
		    		case CONST_MUSIC_VICTORY: fstr_musicFileName = "Victory.mp3"; fbl_loop = false; break;
		    		case CONST_MUSIC_STARTLEVEL: fstr_musicFileName = "startlevel.mp3"; fbl_loop = false; break;
		    	}
		    	
		    	try
		    	{
		    		playFromAssetsMain(gm_context,fstr_musicFileName, fbl_loop);
		    	}
		    	catch(Exception e)
		    	{
		    		
		    	}
			}
		}

	    /**
	     * Each player is stopped in its own try, so a player still null or in a bad state does not
	     * keep the other from stopping.
	     */
	    public static void stopMusic()
	    {

	    	try{
	    	mainPlayer.stop();mainPlayer.reset();
	    	}catch(Exception e){}
	    	try{
	    	fxPlayer.stop();fxPlayer.reset();
	    	}catch(Exception e){}
	    }
	    
	    /**
	     * Expects mainPlayer to be freshly created or reset; the calls follow MediaPlayer's
	     * required order of data source, prepare, then start, and errors go back to the caller.
	     */
	    public static void playFromAssetsMain (Context context, String file, boolean loop)
		  throws IllegalArgumentException, IllegalStateException, IOException
		  {
		    AssetFileDescriptor afd = context.getAssets ().openFd (file);
		    // Offset and length are passed because the descriptor points into the packaged file
		    // rather than at a separate file.
		    mainPlayer.setDataSource (afd.getFileDescriptor (), afd.getStartOffset (), afd.getLength ());
		    mainPlayer.prepare ();
		    mainPlayer.setLooping(loop);
		    mainPlayer.start ();
		    // The descriptor is closed only after start; if any earlier step throws, the exception
		    // leaves before this line.
		    afd.close();
		  }
	    
	    /**
	     * Mirror of playFromAssetsMain for fxPlayer; playSound always passes false for looping.
	     */
	    public static void playFromAssetsSFX (Context context, String file, boolean loop)
	  		  throws IllegalArgumentException, IllegalStateException, IOException
	  		  {
	  		    AssetFileDescriptor afd = context.getAssets ().openFd (file);
	  		    fxPlayer.setDataSource (afd.getFileDescriptor (), afd.getStartOffset (), afd.getLength ());
	  		    fxPlayer.prepare ();
	  		    fxPlayer.setLooping(loop);
	  		    fxPlayer.start ();
	  		    afd.close();
	  		  }
	    
	    
	/**
	 * Builds the phrase list once per process, then refills the working copy from it only if that
	 * copy is empty.
	 */
	public static void initPhrases() 
	{
		if(gal_phrases==null)
	    {
	    	gal_phrases=new ArrayList<String>();
	    	gal_phrases.add("Just Under 40% of High school students in the U.S. Report using marijuana at least once in their life , and 20% report using it regularly .");
	    	gal_phrases.add("The first recorded use of marijuana as medicinal drug occured in 2737 B.C. By chinese emperor Shen Nung for Rheumatism and gout .");
	    	gal_phrases.add("Medical marijuana has significant medical value for patiens with AIDS , cancer , glaucoma , multiple sclerosis , chronic pains , epilepsy ...");
	    	gal_phrases.add("In 1996 , California became the first U.S. State to legalize medical marijuana .");
	    	gal_phrases.add("Recent studies on mice suggest that cannabis prevent the clumping of brain proteins , one major cause of Alzheimer's disease .");
	    	gal_phrases.add("Britons spend 6 Billion each year on marijuana , not including money spent on chocolate and munchies .");
	    	gal_phrases.add("In 1619, a law was created in the American colonies requiring farmers to grow hemp plant .  Hemp was used for Sails , rope and clothing .");
	    	gal_phrases.add("There are over 200 slang terms for marijuana . Some nicknames include pot , grass , weed , hash , ganja etc ...");
	    	gal_phrases.add("Marijuana production makes up the worlds largest drug market .  172 countries have been known  to grow marijuana .");
	    	gal_phrases.add("Nobody has ever died from Marijuana overdose . This is not true of alchohol .");
	    	gal_phrases.add("Approximately 100 million Americans have tried marijuana at least once , and more than 25 million have smoked it in the last year .");
	    	gal_phrases.add("Driving under the influence of cannabis is not dangerous .");
	    	gal_phrases.add("The primary active ingredient in marijuana is THC ( delta 9 tetrhydrocannabinol) , it creates mind-altering effects .");
	    	gal_phrases.add("The declaration of Independence were written on paper made from hemp .");
	    	gal_phrases.add("Worldwide , it is estimated that about 162 million adults use marijuana at least once a year , and 22.5 million use it every day .");
	    	gal_phrases.add("The international and scientific name for marijuana is cannabis .");
	    }
		
		// A working copy that still holds entries is left alone, so it is not refilled in the
		// middle of a cycle.
		if(gal_checkedPhrases==null)
			 gal_checkedPhrases = new ArrayList<String>();
		 if(gal_checkedPhrases.size()==0)
		 {
			 for(int fsi_i=0;fsi_i<gal_phrases.size();fsi_i++)
			 {
				 gal_checkedPhrases.add(gal_phrases.get(fsi_i));
			 }
		 }
	}

	/**
	 * Creates the menu. Screen size and the mainActivity reference must be set before any layout
	 * math or sound; the progress dialog and loading thread come last.
	 */
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		//REMOVE SCREEN BADGES
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Locked to portrait because every position below is computed from a single width and
		// height.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		//Request garbage collection
		System.gc();
		
		//Initialize Main Objects
		if(state==null)
			{
				// The status bar height is passed as 0, since the window is made fullscreen above.
				int fsi_statusBar=0;
	 			Rect rectgle= new Rect();
	 			Window window= getWindow();
	 			// The right and bottom of the visible frame serve as width and height, which equal
	 			// the size when the frame starts at the origin.
	 			window.getDecorView().getWindowVisibleDisplayFrame(rectgle);

	 			//Get size of current screen
	 			int fsi_width = rectgle.right;
	 			int fsi_height = rectgle.bottom;
				state = new State(fsi_width,fsi_height,fsi_statusBar);
			}
		ResizeGraphics rg = new ResizeGraphics();
		
		// Screens 480 pixels wide or more get size 18, narrower ones 14.
		if(State.gsi_width>=480)
			gsi_fontSize = 18;
		else
			gsi_fontSize = 14;
		
		// Set before playMusic and before any listener runs, since both rely on this static
		// reference.
		mainActivity = this;
		
		
		//Initialize alert dialog
		String
			fstr_titleAlert = "Oops...",
			fstr_messagemAlert = "Contents weren't found.";
		// Builds an error dialog once per onCreate and keeps it in the static alertMain field.
		alertDialogMain = new AlertDialog.Builder(this);
		alertDialogMain.setTitle(fstr_titleAlert);
		alertDialogMain.setMessage(fstr_messagemAlert);  
		alertDialogMain.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
		{
		    public void onClick(DialogInterface dialog, int which) 
		    {	    	
		    }
		});
		alertMain = alertDialogMain.create();
		
		//=== Initiate main controllers
		initPhrases();

    	// No gap between menu buttons; with four options the logo takes whatever height the
    	// buttons leave.
    	int fsi_btSpacing = 0;
    	int fsi_numberOfOptions = 4;

	  	//--- Initialize Main Media Player and start main music
	    playMusic(mainActivity,CONST_MUSIC_MAINMENU);
	
	    //=== Initialize correct buttons sizes
		img_startGame = BitmapFactory.decodeResource(getResources(), R.drawable.btstartup);
		// Each button image is decoded, then replaced with a copy resized to the values that
		// ResizeGraphics derives from its original width and height.
		img_startGame = rg.resizeImage(img_startGame, rg.ACoordX(img_startGame.getWidth()), rg.ACoordY(img_startGame.getHeight()));
		img_startGameDown = BitmapFactory.decodeResource(getResources(), R.drawable.btstartdown);
		img_startGameDown = rg.resizeImage(img_startGameDown, rg.ACoordX(img_startGameDown.getWidth()), rg.ACoordY(img_startGameDown.getHeight()));
	
		Bitmap 
			img_facebook = BitmapFactory.decodeResource(getResources(), R.drawable.facebook),
			img_logo = BitmapFactory.decodeResource(getResources(), R.drawable.mainmenulogo);
		// The logo fills the height left after four buttons, the bottom row and two margins.
		// Example: height 800, buttons 80 tall and the bottom image 50 gives 800 - 320 - 50 - 10 =
		// 420.
		int fsi_logoSizeY = State.gsi_height - (fsi_btSpacing*4) - img_startGame.getHeight() * fsi_numberOfOptions - img_facebook.getHeight() - (gsi_btTBSpacing*2);
		// Width keeps the logo's aspect ratio: a 300 by 200 logo at height 420 becomes 630 wide.
		// The first button starts at 0 + 420 + 5 = 425.
		int 
			fsi_logoSizeX = img_logo.getWidth()*fsi_logoSizeY/img_logo.getHeight(),
			fsi_optionsStartY = fsi_btSpacing + fsi_logoSizeY + gsi_btTBSpacing;
		iv_logo = new ImageView(this);
		iv_logo.setImageBitmap(img_logo);
		// Centered horizontally and placed 4 pixels from the top; a logo wider than the screen
		// gets a negative x.
		iv_logo.setLayoutParams(new AbsoluteLayout.LayoutParams(fsi_logoSizeX,fsi_logoSizeY,State.gsi_width/2-fsi_logoSizeX/2,4));
		
		bt_startGame = new Button(this);
		bt_startGame.setLayoutParams(new AbsoluteLayout.LayoutParams(img_startGame.getWidth(),img_startGame.getHeight(),State.gsi_width/2-img_startGame.getWidth()/2,fsi_optionsStartY));
		bt_startGame.setTextColor(Color.WHITE);
		bt_startGame.setBackgroundDrawable(new BitmapDrawable(img_startGame));
		bt_startGame.setOnClickListener(new View.OnClickListener()
	    	{ 
    			public void onClick(View v) 
				{
	    			//Play selection button sound
	    	    	playSound(mainActivity,CONST_SOUND_BUTTON);
					
					if (v==bt_startGame)
			            bt_startGame.setBackgroundDrawable(new BitmapDrawable(getResources(), img_startGameDown));
					
					// Marks that a child screen is opening so onPause keeps the music playing,
					// then resets the game's static counters to their starting values.
					gsi_openActivity = 1;
					InGameActivity.gsi_playSequenceLevels=0;
					InGameActivity.gsi_weedCount = 3;
					InGameActivity.gsi_playSequenceScore = 0;
					//Reset levels when you get all
					if(gal_gameImages.size()!=gal_checkedGameImages.size())
						resetLevels();
	        		Intent myIntent = new Intent(mainActivity, InGameActivity.class);
	        	    mainActivity.startActivity(myIntent);
	        	    System.gc();
				}
	    	});
		
		// Each following button sits directly under the previous one, since the spacing is zero.
		fsi_optionsStartY += img_startGame.getHeight() + fsi_btSpacing;
		img_options = BitmapFactory.decodeResource(getResources(), R.drawable.btoptionsup);
		img_options = rg.resizeImage(img_options, rg.ACoordX(img_options.getWidth()), rg.ACoordY(img_options.getHeight()));
		img_optionsDown = BitmapFactory.decodeResource(getResources(), R.drawable.btoptionsdown);
		img_optionsDown = rg.resizeImage(img_optionsDown, rg.ACoordX(img_optionsDown.getWidth()), rg.ACoordY(img_optionsDown.getHeight()));
		
		bt_options = new Button(this);
		// Every menu button uses the start button's size and x, so all four line up in one column.
		bt_options.setLayoutParams(new AbsoluteLayout.LayoutParams(img_startGame.getWidth(),img_startGame.getHeight(),State.gsi_width/2-img_startGame.getWidth()/2,fsi_optionsStartY));
		bt_options.setTextColor(Color.WHITE);
		bt_options.setBackgroundDrawable(new BitmapDrawable(getResources(), img_options));
		bt_options.setOnClickListener(new View.OnClickListener()
	    	{ 
    			public void onClick(View v) 
				{
	    			//Play selection button sound
	    	    	playSound(mainActivity,CONST_SOUND_BUTTON);
					
					if (v==bt_options)
			            bt_options.setBackgroundDrawable(new BitmapDrawable(getResources(), img_optionsDown));
					
	        		Intent myIntent = new Intent(mainActivity, OptionsActivity.class);
	        	    mainActivity.startActivity(myIntent);
	        	    System.gc();
				}
	    	});
		
		// From here the spacing term is left out; with it at zero the result is the same.
		fsi_optionsStartY += img_options.getHeight();
		img_highscores = BitmapFactory.decodeResource(getResources(), R.drawable.bthighscoresup);
		img_highscores = rg.resizeImage(img_highscores, rg.ACoordX(img_highscores.getWidth()), rg.ACoordY(img_highscores.getHeight()));
		img_highscoresDown = BitmapFactory.decodeResource(getResources(), R.drawable.bthighscoresdown);
		img_highscoresDown = rg.resizeImage(img_highscoresDown, rg.ACoordX(img_highscoresDown.getWidth()), rg.ACoordY(img_highscoresDown.getHeight()));
		
		bt_highscores = new Button(this);
		bt_highscores.setLayoutParams(new AbsoluteLayout.LayoutParams(img_startGame.getWidth(),img_startGame.getHeight(),State.gsi_width/2-img_startGame.getWidth()/2,fsi_optionsStartY));
		bt_highscores.setTextColor(Color.WHITE);
		bt_highscores.setBackgroundDrawable(new BitmapDrawable(img_highscores));
		bt_highscores.setOnClickListener(new View.OnClickListener()
	    	{ 
    			public void onClick(View v) 
				{
	    			//Play selection button sound
	    	    	playSound(mainActivity,CONST_SOUND_BUTTON);
					
					if (v==bt_highscores)
			            bt_highscores.setBackgroundDrawable(new BitmapDrawable(getResources(), img_highscoresDown));

					// This button only offers the full version.
					buyGame(mainActivity);
				}
	    	});
		
		fsi_optionsStartY += img_highscores.getHeight();
		img_bonus = BitmapFactory.decodeResource(getResources(), R.drawable.btbonusup);
		img_bonus = rg.resizeImage(img_bonus, rg.ACoordX(img_bonus.getWidth()), rg.ACoordY(img_bonus.getHeight()));
		img_bonusDown = BitmapFactory.decodeResource(getResources(), R.drawable.btbonusdown);
		img_bonusDown = rg.resizeImage(img_bonusDown, rg.ACoordX(img_bonusDown.getWidth()), rg.ACoordY(img_bonusDown.getHeight()));
		
		bt_bonus = new Button(this);
		bt_bonus.setLayoutParams(new AbsoluteLayout.LayoutParams(img_startGame.getWidth(),img_startGame.getHeight(),State.gsi_width/2-img_startGame.getWidth()/2,fsi_optionsStartY));
		bt_bonus.setTextColor(Color.WHITE);
		bt_bonus.setBackgroundDrawable(new BitmapDrawable(img_bonus));
		bt_bonus.setOnClickListener(new View.OnClickListener()
	    	{ 
    			public void onClick(View v) 
				{
	    			//Play selection button sound
	    	    	playSound(mainActivity,CONST_SOUND_BUTTON);
					
					if (v==bt_bonus)
			            bt_bonus.setBackgroundDrawable(new BitmapDrawable(getResources(), img_bonusDown));
					
					buyGame(mainActivity);
				}
	    	});
		
		fsi_optionsStartY += img_bonus.getHeight();
				
		//--- Score Loop button
		Bitmap img_scoreLoop = BitmapFactory.decodeResource(getResources(), R.drawable.btscoreloop); 
		bt_scoreloop = new Button(this);
		// Sits at the bottom-left, vertically centered on the bottom row. Example: height 800,
		// bottom image 50 and this image 40 gives 800 - 5 - 25 - 20 = 750.
		bt_scoreloop.setLayoutParams(new AbsoluteLayout.LayoutParams(img_scoreLoop.getWidth(),img_scoreLoop.getHeight(),gsi_btTBSpacing,State.gsi_height - gsi_btTBSpacing - img_facebook.getHeight()/2 - img_scoreLoop.getHeight()/2));
		bt_scoreloop.setTextColor(Color.WHITE);
		bt_scoreloop.setBackgroundResource(R.drawable.btscoreloop);
		bt_scoreloop.setOnClickListener(new View.OnClickListener()
    	{
			public void onClick(View v) 
			{
				//Play selection button sound
				playSound(mainActivity,CONST_SOUND_BUTTON);

				buyGame(mainActivity);
			}
    	});
		
		//--- Facebook button
		bt_facebook = new Button(this);
		// Anchored to the bottom-right corner, one margin in from each edge.
		bt_facebook.setLayoutParams(new AbsoluteLayout.LayoutParams(img_facebook.getWidth(),img_facebook.getHeight(),State.gsi_width - gsi_btTBSpacing - img_facebook.getWidth(),State.gsi_height - gsi_btTBSpacing - img_facebook.getHeight()));
		bt_facebook.setTextColor(Color.WHITE);
		bt_facebook.setBackgroundResource(R.drawable.facebook);
		bt_facebook.setOnClickListener(new View.OnClickListener()
    	{ 
			public void onClick(View v) 
			{
    			//Play selection button sound
    	    	playSound(mainActivity,CONST_SOUND_BUTTON);
				String fstr_url = "http://www.facebook.com/pages/Sample-Game/000000000000000";
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fstr_url));
				startActivity(browserIntent);
			}
    	});
		
		//--- Twitter button
		img_twitter = BitmapFactory.decodeResource(getResources(), R.drawable.twitter); 
		bt_twitter = new Button(this);
		// Placed just left of bt_facebook, with one margin between the two and one from the screen
		// edge.
		bt_twitter.setLayoutParams(new AbsoluteLayout.LayoutParams(img_twitter.getWidth(),img_twitter.getHeight(),State.gsi_width - 2*gsi_btTBSpacing - img_twitter.getWidth() - img_facebook.getWidth(),State.gsi_height - gsi_btTBSpacing - img_twitter.getHeight()));
		bt_twitter.setTextColor(Color.WHITE);
		bt_twitter.setBackgroundResource(R.drawable.twitter);
		bt_twitter.setOnClickListener(new View.OnClickListener()
    	{ 
			public void onClick(View v) 
			{
    			//Play selection button sound
    	    	playSound(mainActivity,CONST_SOUND_BUTTON);
				String fstr_url = "https://twitter.com/#!/SampleGame";
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fstr_url));
				startActivity(browserIntent);
			}
    	});
		
		//Set background
		img_menubg = BitmapFactory.decodeResource(getResources(), R.drawable.mainmenubg);
		img_menubg = rg.resizeImage(img_menubg, State.gsi_width, State.gsi_height);
		
        //Show loading screen
		m_ProgressDialog = ProgressDialog.show(mainActivity,
		    gstr_pleaseWait, gstr_fetchingInfo, true);  
		
	    // createGroup adds the static views built above, so it must run after them; the loading
	    // thread starts next and dismisses the progress dialog when it is done.
	    setContentView(createGroup(this));
		
		//--- Load contents in background
        new Thread(getImages).start();
         

	}
	@Override
    public void onConfigurationChanged(Configuration newConfig) 
    {
          super.onConfigurationChanged(newConfig);
    }
	
	/**
	 * Restarts the menu music after the game or whenever the player has stopped, and puts every
	 * menu button back to its up image after a click.
	 */
	protected void onResume() 
	{
		//Restart main music when coming back from game or when it stopped
		if(InGameActivity.gbl_fromGame)
		{
			playMusic(mainActivity,CONST_MUSIC_MAINMENU);
			InGameActivity.gbl_fromGame = false;
		}
		// mainPlayer stays null if music was off at startup, so no restart happens in that case.
		if(mainPlayer!=null)
		{
			if(!mainPlayer.isPlaying())
				playMusic(mainActivity,CONST_MUSIC_MAINMENU);
		}
		if(bt_startGame!=null)
			bt_startGame.setBackgroundDrawable(new BitmapDrawable(getResources(), img_startGame));
		if(bt_options!=null)
			bt_options.setBackgroundDrawable(new BitmapDrawable(getResources(), img_options));
		if(bt_highscores!=null)
			bt_highscores.setBackgroundDrawable(new BitmapDrawable(getResources(), img_highscores));
		if(bt_bonus!=null)
			bt_bonus.setBackgroundDrawable(new BitmapDrawable(getResources(), img_bonus));
		
		super.onResume();
	}
	
	 /**
	  * Wraps an AbsoluteLayout the size of the screen inside a vertical LinearLayout. It reads
	  * static views and sizes set in onCreate, so it must not be called before them.
	  */
	 public static ViewGroup createGroup(Activity mActivity) 
	 {
		System.gc();

		//Get visual layout helper
		ResizeGraphics rg = new ResizeGraphics();
		
		Bitmap img_followus = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.followus);
		img_followus = rg.resizeImage(img_followus, rg.ACoordX(img_followus.getWidth()), rg.ACoordY(img_followus.getHeight()));

        LinearLayout ll_mainView=new LinearLayout(mActivity);
        ll_mainView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
        ll_mainView.setOrientation(LinearLayout.VERTICAL);
        ll_mainView.setBackgroundColor(Color.WHITE);
		
        //--- BACKGROUND LAYOUT        
        AbsoluteLayout ab_layout = new AbsoluteLayout(mActivity);
        ab_layout.setPadding(0, 0, 0, 0);
        ab_layout.setLayoutParams(new AbsoluteLayout.LayoutParams(State.gsi_width, State.gsi_height, 0, 0));
        //--- Add background
        ImageView iv_bg=new ImageView(mActivity);
        iv_bg.setImageResource(R.drawable.mainmenubg);
        iv_bg.setLayoutParams(new AbsoluteLayout.LayoutParams(State.gsi_width, State.gsi_height,0,0));
        // Views are drawn in the order they are added, so the background goes first and stays
        // behind the buttons.
        ab_layout.addView(iv_bg);
        
        ab_layout.addView(iv_logo);
        ab_layout.addView(bt_startGame);
        ab_layout.addView(bt_options);
        ab_layout.addView(bt_highscores);
        ab_layout.addView(bt_bonus);
        ab_layout.addView(bt_scoreloop);
        ab_layout.addView(bt_twitter);
        ab_layout.addView(bt_facebook);
        //--- Add Follow us image
        ImageView iv_followus = new ImageView(mActivity);
        iv_followus.setImageBitmap(img_followus);
        // Centered horizontally and vertically on the bottom row. Example: height 800, bottom
        // image 50, this image 30 gives 800 - 5 - 25 - 15 = 755.
        iv_followus.setLayoutParams(new AbsoluteLayout.LayoutParams(img_followus.getWidth(),img_followus.getHeight(),State.gsi_width/2-img_followus.getWidth()/2,State.gsi_height - gsi_btTBSpacing - img_twitter.getHeight()/2 - img_followus.getHeight()/2));
        ab_layout.addView(iv_followus);

        ll_mainView.addView(ab_layout);

        return ll_mainView;
	}
	
	/**
	 * Returns the asset's text decoded with the platform default charset, or null if anything
	 * fails; in getImages a null makes the parse throw inside its own catch.
	 */
	public String readRawTextFile(String fstr_resource)
    {
    	String fstr_return = null;
		try 
		{          
			InputStream inputStream = getAssets().open(fstr_resource);
			// The buffer is sized from available() and filled by a single read call.
			int size = inputStream.available();
			byte[] buffer = new byte[size];
			inputStream.read(buffer);
			inputStream.close();

			//convert byte to string
			fstr_return = new String(buffer);
		} 
		catch (Exception e) 
		{
		}
    	return fstr_return;
    }
	
	/**
	 * Shows a non-cancelable dialog offering the full version: the positive button opens a store
	 * page and the negative one closes the dialog.
	 */
	public static void buyGame(final Activity mActivity)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage("This option is only available on the full version. You can download it at GooglePlay!")
    	       .setCancelable(false)
    	       .setPositiveButton("Get full game!", new DialogInterface.OnClickListener() 
    	       {
    	           public void onClick(DialogInterface dialog, int id) 
    	           {
    	        	   String fstr_url = "https://play.google.com/store/apps/details?id=YOUR_APP_ID";
    	        	   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fstr_url));
    	        	   // The intent starts from the static mainActivity, not from the activity
    	        	   // passed in.
    	        	   mainActivity.startActivity(browserIntent);
    	           }
    	       })
    	       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
    	       {
    	           public void onClick(DialogInterface dialog, int id) 
    	           {
    	                dialog.cancel();
    	           }
    	       });
    	AlertDialog alert = builder.create();
    	alert.show();
    	
    	// show returns at once, so the down images set by the click handlers are put back right
    	// away, not when the dialog closes.
    	if(bt_highscores!=null)
			bt_highscores.setBackgroundDrawable(new BitmapDrawable(mainActivity.getResources(), img_highscores));
		if(bt_bonus!=null)
			bt_bonus.setBackgroundDrawable(new BitmapDrawable(mainActivity.getResources(), img_bonus));
	}
}
