/*
 * Runs one round of a spot-the-difference game as a custom view. The constructor picks a random
 * image from MainActivity's checked list, scales it to fill the screen above the bottom bar and
 * health bar, and resets every difference to unfound. onDraw repaints continuously, and each frame
 * draws the image, the health bar and the markers, then calls checkGameRules, so the rules run as
 * a per-frame loop. Touches go to verifyDifference, which marks the differences hit and adds
 * score, or takes health on a miss. When health runs out or every difference is marked, gbl_lock
 * freezes input and scoring; after a frame delay the activity finishes and the next screen starts,
 * with state shared through static fields here, in InGameActivity and in MainActivity.
 */
package amaro.WeedLite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class InGameView extends View implements View.OnTouchListener {
	
	
	/**
	 * Screen position of the latest accepted touch-down, set in onTouchEvent just before it is
	 * passed to verifyDifference.
	 */
	int psi_tsx;			//non-persistent data
	int psi_tsy;
	int psi_tfx;
	int psi_tfy;
	
	int psi_tpx;
	int psi_tpy;
	int psi_tcx;
	int psi_tcy;
	
	/**
	 * Counted in frames, because checkGameRules runs once per onDraw and onDraw always
	 * invalidates.
	 */
	int psi_endGameDelay = 50;

	Context mContext; 
	/**
	 * Set when the round ends by a win or by running out of health; while true, touches are
	 * ignored and checkGameRules only counts frames until it leaves the screen.
	 */
	public static boolean gbl_lock;	
	boolean pbl_win;
	int psi_endGameTimer;
	boolean pbl_showSolution;

	/**
	 * Width in pixels of the red health bar; it starts at the screen width and each miss removes a
	 * tenth of that width, so ten misses empty it.
	 */
	public static int gsi_health;
	public static int gsi_selectedImageIndex;
	public static int gsi_healthBarHeight;
	public static Bitmap img_difyes;			//checkmark
	public static Bitmap img_difno;		//x
	/**
	 * Each touch that hit no difference, in screen coordinates.
	 */
	static ArrayList<Coordinates> gal_attempts;
	public static GameImage gai_selectedImage;		//current game image
	public static Bitmap img_gameImage;					//current game image bitmap
	static int gsi_lastLevel=160;
	
	/**
	 * Factors from original image pixels to screen pixels, applied to the difference coordinates
	 * to place markers and hit boxes.
	 */
	double pdb_scaleX;
	double pdb_scaleY;
	
	ResizeGraphics rg;
	
	public InGameView(Context context) {
		super(context);
		
		mContext = context;
		gbl_lock = false;
		pbl_win = false;
		psi_endGameTimer = 0;
		pbl_showSolution = false;
		gsi_health = State.gsi_width;
		gsi_healthBarHeight = 15;
		// Short screens get a thinner bar, leaving more height for the image.
		if(State.gsi_height<480)
		{
			gsi_healthBarHeight = 5;
		}

		setFocusable(true);
		setFocusableInTouchMode(true);
		// Focus takes the Back key to onKeyDown; only a focusable view can take it.
        requestFocus();
        
        img_difyes = BitmapFactory.decodeResource(getResources(),R.drawable.difyes);
        img_difno = BitmapFactory.decodeResource(getResources(),R.drawable.difno);
        
        // The index is kept so checkGameRules can remove this image from the list when the round
        // ends.
        gsi_selectedImageIndex = randomLevel();
        gai_selectedImage = MainActivity.gal_checkedGameImages.get(gsi_selectedImageIndex);
        if(gai_selectedImage.pal_coords!=null)
        {
        	InGameActivity.gsi_missingDifferences = gai_selectedImage.pal_coords.size();
        }
        else
        {
        	InGameActivity.gsi_missingDifferences = 0;
        }
        
        if(gai_selectedImage!=null)
        {
        	gai_selectedImage.loadImage();
        }
        
        // The scale factors below must come from this unscaled bitmap, before it is replaced by
        // the resized copy.
        img_gameImage = gai_selectedImage.getImage();
    	 
    	// Recounts missing differences over non-null entries only, replacing the raw list size set
    	// above, and clears any marks left on this image from an earlier round.
    	restartDifferences();
    	
        gal_attempts = new ArrayList<Coordinates>();
        
		ResizeGraphics rg = new ResizeGraphics();
		Bitmap img_bar = BitmapFactory.decodeResource(getResources(),R.drawable.bottombar);
		
		pdb_scaleX = (double)State.gsi_width/(double)img_gameImage.getWidth();
		// The image gets the full width and the height left above both bars; e.g. an 800-pixel
		// screen with a 60-pixel bottom bar and a 15-pixel health bar leaves 725, divided by the
		// image height.
		pdb_scaleY = (double)(State.gsi_height - img_bar.getHeight() - gsi_healthBarHeight)/(double)img_gameImage.getHeight();
		
        img_gameImage = rg.resizeImage(img_gameImage, State.gsi_width, State.gsi_height - img_bar.getHeight() - gsi_healthBarHeight);

	}
	
	/**
	 * Math.random() is below 1, so the product falls in 0..size-1 and the check is only a guard; a
	 * null or empty list yields 0.
	 */
	public int randomLevel()
	{
		int fsi_level = 0;
		
		if(MainActivity.gal_checkedGameImages!=null)
		{
			fsi_level = (int)(MainActivity.gal_checkedGameImages.size()*Math.random());
			
			if(fsi_level>=MainActivity.gal_checkedGameImages.size())
			{
				fsi_level = 0;
			}
		}
		
		return fsi_level;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Paint myPaint = new Paint();	
		main(canvas, myPaint);	
		// Requesting another draw each frame keeps the view redrawing continuously, which is what
		// drives checkGameRules and the end-game delay.
		invalidate();
	}
	
	protected void main(Canvas fCanvas, Paint fPaint) 
	{
		fPaint.setColor(Color.WHITE);
		fCanvas.drawRect(0, 0, State.gsi_width, State.gsi_height, fPaint);
		
		if(img_gameImage!=null)
		{
			fCanvas.drawBitmap(img_gameImage,0,0,fPaint);
		}
		
        displayHealthBar(fCanvas, fPaint);
        
		displayDifference(fCanvas, fPaint);
		
		checkGameRules();
	}
	
    public void displayHealthBar(Canvas fCanvas, Paint fPaint)
    {
		// The gray strip sits just above the bottom bar; the red part over it spans from the left
		// edge to gsi_health pixels.
		fPaint.setColor(Color.LTGRAY);
		fCanvas.drawRect(0, State.gsi_height - InGameActivity.img_bar.getHeight() - gsi_healthBarHeight ,State.gsi_width,State.gsi_height - InGameActivity.img_bar.getHeight(), fPaint);	
		fPaint.setColor(Color.RED);
		fCanvas.drawRect(0, State.gsi_height - InGameActivity.img_bar.getHeight() - gsi_healthBarHeight ,gsi_health,State.gsi_height - InGameActivity.img_bar.getHeight(), fPaint);
    }
	
    /**
     * Draws a checkmark at each difference found by touch (state 1) and an x at each revealed one
     * (state 2), plus, once the solution is shown, an x at each still unfound (state 0). Each
     * marker is drawn twice: at the scaled point and again half the displayed image height lower,
     * matching the second hit box in verifyDifference.
     */
    public void displayDifference(Canvas fCanvas, Paint fPaint)
    {
		int fsi_i;
		
        if(gai_selectedImage.pal_coords!=null)
        {
	        for(fsi_i=0;fsi_i<gai_selectedImage.pal_coords.size();fsi_i++)
	        {
	        	if(gai_selectedImage.pal_coords.get(fsi_i)!=null)
	        	{
		        	if(gai_selectedImage.pal_coords.get(fsi_i).psi_checked==1)
		        	{
		        		fCanvas.drawBitmap(img_difyes, (int)(pdb_scaleX*gai_selectedImage.pal_coords.get(fsi_i).psi_x)-(img_difyes.getWidth()/2), (int)(pdb_scaleY*gai_selectedImage.pal_coords.get(fsi_i).psi_y)-(img_difyes.getHeight()/2), fPaint);
		        		// Second copy: y is scaled from psi_y+1 and shifted by half the displayed
		        		// height, e.g. psi_y 40, scaleY 2 and image height 700 give 82 + 350 = 432
		        		// before centering.
		        		fCanvas.drawBitmap(img_difyes, (int)(pdb_scaleX*gai_selectedImage.pal_coords.get(fsi_i).psi_x)-(img_difyes.getWidth()/2), (int)(pdb_scaleY*(gai_selectedImage.pal_coords.get(fsi_i).psi_y+1)+img_gameImage.getHeight()/2)-(img_difyes.getHeight()/2), fPaint);
		        	}
		        	else if(gai_selectedImage.pal_coords.get(fsi_i).psi_checked==2)
		        	{
		        		fCanvas.drawBitmap(img_difno, (int)(pdb_scaleX*gai_selectedImage.pal_coords.get(fsi_i).psi_x)-(img_difyes.getWidth()/2), (int)(pdb_scaleY*gai_selectedImage.pal_coords.get(fsi_i).psi_y)-(img_difyes.getHeight()/2), fPaint);
		        		fCanvas.drawBitmap(img_difno, (int)(pdb_scaleX*gai_selectedImage.pal_coords.get(fsi_i).psi_x)-(img_difyes.getWidth()/2), (int)(pdb_scaleY*(gai_selectedImage.pal_coords.get(fsi_i).psi_y+1)+img_gameImage.getHeight()/2)-(img_difyes.getHeight()/2), fPaint);
		        	}
	        	}
	        }
        }
        
        if(pbl_showSolution)
        {
            if(gai_selectedImage.pal_coords!=null)
            {
        		for(fsi_i=0;fsi_i<gai_selectedImage.pal_coords.size();fsi_i++)
    	        {
    	        	if(gai_selectedImage.pal_coords.get(fsi_i)!=null)
    	        	{	        			        	
    	        		if(gai_selectedImage.pal_coords.get(fsi_i).psi_checked==0)
    		        	{
    		        		fCanvas.drawBitmap(img_difno, (int)(pdb_scaleX*gai_selectedImage.pal_coords.get(fsi_i).psi_x)-(img_difno.getWidth()/2), (int)(pdb_scaleY*gai_selectedImage.pal_coords.get(fsi_i).psi_y)-(img_difno.getHeight()/2), fPaint);
    		        		fCanvas.drawBitmap(img_difno, (int)(pdb_scaleX*gai_selectedImage.pal_coords.get(fsi_i).psi_x)-(img_difno.getWidth()/2), (int)(pdb_scaleY*(gai_selectedImage.pal_coords.get(fsi_i).psi_y+1)+img_gameImage.getHeight()/2)-(img_difno.getHeight()/2), fPaint);
    		        	}
    	        	}
    	        }
            }
        }
    }
	
    /**
     * Marks only the first unfound difference as revealed (state 2), then stops. A revealed
     * difference counts toward winning in checkGameRules but earns no points, since only
     * verifyDifference adds score; being static, it needs no view reference.
     */
    public static void revealDifference()
    {
		if(gai_selectedImage.pal_coords!=null)
		{
	        for(int fsi_i=0;fsi_i<gai_selectedImage.pal_coords.size();fsi_i++)
	        {
	        	if(gai_selectedImage.pal_coords.get(fsi_i)!=null)
	        	{
		        	if(gai_selectedImage.pal_coords.get(fsi_i).psi_checked==0)
		        	{
		        		MainActivity.playSound(InGameActivity.thisInGameActivity, MainActivity.CONST_SOUND_RIGHT);
		        		gai_selectedImage.pal_coords.get(fsi_i).psi_checked = 2;
		        		InGameActivity.gsi_missingDifferences--;
		        		break;
		        	}
	        	}
	        }
		}
    }   
    
    
    /**
     * Clears every non-null difference back to unfound, and counts each as missing.
     */
    public void restartDifferences()
    {
		if(gai_selectedImage.pal_coords!=null)
		{
			// Reset before counting so null entries are left out of the total.
			InGameActivity.gsi_missingDifferences = 0;
	        for(int fsi_i=0;fsi_i<gai_selectedImage.pal_coords.size();fsi_i++)
	        {
	        	if(gai_selectedImage.pal_coords.get(fsi_i)!=null)
	        	{
	        		gai_selectedImage.pal_coords.get(fsi_i).psi_checked = 0;
	        		InGameActivity.gsi_missingDifferences++;
	        	}
	        }
		}
    }
    
    
    /**
     * Called once per frame. Before the lock, it ends the round as a loss when health reaches
     * zero, or as a win when every difference has state 1 or 2. After the lock, it waits
     * psi_endGameDelay frames, then finishes the activity and opens the next one.
     */
    public void checkGameRules()
    {
    	int fsi_i;
    	int fsi_counter;
    	
        if(!gbl_lock)
        {
        	if(gsi_health<=0)
        	{
        		MainActivity.stopMusic();
        		gbl_lock = true;
        		// Clamped because a miss can take health below zero.
        		gsi_health = 0;
        		
        		pbl_showSolution = true;
        		
        		// The level's points are moved into both totals and then zeroed, so a loss still
        		// keeps points from differences found so far.
        		MainActivity.glg_bestScore = MainActivity.glg_bestScore + InGameActivity.gsi_levelScore;
        		InGameActivity.gsi_playSequenceScore = InGameActivity.gsi_playSequenceScore + InGameActivity.gsi_levelScore;
        		InGameActivity.gsi_levelScore = 0;
        		
        		pbl_win = false;
        		MainActivity.glg_bestScore = MainActivity.glg_bestScore+ InGameActivity.gsi_levelScore;
        		InGameActivity.gbl_lockHurryUp = true;

        	}
        	else
        	{
		        if(gai_selectedImage.pal_coords!=null)
		        {
			        fsi_counter = 0;
			        for(fsi_i=0;fsi_i<gai_selectedImage.pal_coords.size();fsi_i++)
			        {
			        	if(gai_selectedImage.pal_coords.get(fsi_i)!=null)
			        	{
			        		if(gai_selectedImage.pal_coords.get(fsi_i).psi_checked>0)
			        		{
			        			fsi_counter++;
			        		}
			        	}
			        }
			        
			        if(fsi_counter>=gai_selectedImage.pal_coords.size())
			        {
			        	gbl_lock = true;
			        	pbl_win = true;
			        	
			        	// Time bonus is 2 × remaining health fraction × gsi_seconds; e.g. health
			        	// 240 on a 480-wide screen with 30 seconds gives 2 × 0.5 × 30 = 30 points.
			        	InGameActivity.gsi_levelScore = InGameActivity.gsi_levelScore + (int)(2*((double)gsi_health/(double)State.gsi_width*InGameActivity.gsi_seconds));
			        	MainActivity.glg_bestScore = MainActivity.glg_bestScore + InGameActivity.gsi_levelScore;

				    	InGameActivity.gsi_playSequenceScore = InGameActivity.gsi_playSequenceScore + InGameActivity.gsi_levelScore;
				    	// Only wins add to the count of levels played in the sequence.
				    	InGameActivity.gsi_playSequenceLevels++;
			        	InGameActivity.gsi_levelScore = 0;
			        	InGameActivity.gbl_lockHurryUp = true;
			        }
			        else
			        {
			        	return;
			        }
		        }
        	}
        }
        else
        {
        	if(psi_endGameTimer<psi_endGameDelay)
        	{
        		// With the default delay the end state stays on screen for 51 frames: 50
        		// increments, then the leaving branch on the next call.
        		psi_endGameTimer++;
        	}
        	else
        	{
        		psi_endGameTimer = 0;
        		InGameActivity.thisInGameActivity.finish();
        		
            	// Each branch stores the sequence stats and removes the played image. A loss goes
            	// to the game-over screen; a win goes between levels if at least one image remains
            	// after the removal, otherwise to the end screen.
            	if(!pbl_win)
            	{
            		MainActivity.datahelper.insertStats(InGameActivity.gsi_playSequenceScore,InGameActivity.gsi_playSequenceLevels);
            		MainActivity.gal_checkedGameImages.remove(gsi_selectedImageIndex); 
                    Intent myIntent = new Intent(InGameActivity.thisInGameActivity, GameOverActivity.class); 
                    InGameActivity.thisInGameActivity.startActivity(myIntent);
            	}
            	else if(MainActivity.gal_checkedGameImages.size()>1)
        		{
            		MainActivity.datahelper.insertStats(InGameActivity.gsi_playSequenceScore,InGameActivity.gsi_playSequenceLevels);
            		MainActivity.gal_checkedGameImages.remove(gsi_selectedImageIndex);
            		Intent myIntent = new Intent(InGameActivity.thisInGameActivity, BetweenLevelsActivity.class); 
                    InGameActivity.thisInGameActivity.startActivity(myIntent);
        		}
            	else
        		{
            		MainActivity.datahelper.insertStats(InGameActivity.gsi_playSequenceScore,InGameActivity.gsi_playSequenceLevels);
                	MainActivity.gal_checkedGameImages.remove(gsi_selectedImageIndex);
                	Intent myIntent = new Intent(InGameActivity.thisInGameActivity, TheEndActivity.class); 
                	InGameActivity.thisInGameActivity.startActivity(myIntent);
        		}
            	System.gc();
        	}
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Only Back is consumed; any other key returns false.
    	boolean fbl_r = false;
    	switch(keyCode) {
    		case KeyEvent.KEYCODE_BACK:
    			new AlertDialog.Builder(InGameActivity.thisInGameActivity)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("Exit")
				.setMessage("Are you sure you want to leave?")
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// OK leaves the round without recording stats or removing the image,
						// unlike the end paths in checkGameRules.
						InGameActivity.gbl_lockHurryUp = true;
						InGameActivity.thisInGameActivity.finish();
					}
				   }).show();
    			fbl_r = true;
    			break;
    	}
    	
    	return fbl_r;
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		if(me.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Touches are dropped once the round has ended.
			if(!gbl_lock)
			{
				psi_tsx = (int)me.getX();
				psi_tsy =  (int)me.getY();
				
				verifyDifference(psi_tsx, psi_tsy);
			}
		}
	      // Returning true for every action keeps the view receiving the rest of each gesture.
	      return true;
	}



	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returns false, so an event reaching this listener is not consumed.
		return false;
	}
	
	/**
	 * Tests the touch against every unfound difference, each at its scaled point and at the copy
	 * half the displayed image height lower. Every difference within reach is marked in one touch,
	 * each scoring 100; a touch that hits none costs health. Nothing happens when the image has no
	 * difference list.
	 */
	public void verifyDifference(int fsi_tx, int fsi_ty)
	{
		boolean fbl_foundAtLeastOne;
		int fsi_differenceTopX;
		int fsi_differenceTopY;
		int fsi_differenceBottomX;
		int fsi_differenceBottomY;
		int fsi_radius;
		int fsi_i;
		
		// smaller screens get a smaller touch radius
		fsi_radius = 25;
		// A 480-wide screen falls through both checks and keeps 25.
		if(State.gsi_width<320)
		{
			fsi_radius = 15;
		}
		else if(State.gsi_width<480)
		{
			fsi_radius = 20;
		}
		
        if(gai_selectedImage.pal_coords!=null)
        {
        	fbl_foundAtLeastOne = false;
	        for(fsi_i=0;fsi_i<gai_selectedImage.pal_coords.size();fsi_i++)
	        {
	        	if(gai_selectedImage.pal_coords.get(fsi_i)!=null)
	        	{
		        	if(gai_selectedImage.pal_coords.get(fsi_i).psi_checked==0)
		        	{
		        		fsi_differenceTopX = (int)(pdb_scaleX*gai_selectedImage.pal_coords.get(fsi_i).psi_x);
		        		fsi_differenceTopY = (int)(pdb_scaleY*gai_selectedImage.pal_coords.get(fsi_i).psi_y);
		        		
		        		fsi_differenceBottomX = (int)(pdb_scaleX*gai_selectedImage.pal_coords.get(fsi_i).psi_x);
		        		fsi_differenceBottomY = (int)(pdb_scaleY*(gai_selectedImage.pal_coords.get(fsi_i).psi_y+1)+img_gameImage.getHeight()/2);
		
		        		// Square hit box rather than a circle: both axis distances must be at most
		        		// the radius, e.g. with radius 25 and a difference at (100, 80), a touch
		        		// at (120, 105) hits and one at (126, 80) misses.
		        		if((((fsi_tx+fsi_radius>=fsi_differenceTopX) && (fsi_tx-fsi_radius<=fsi_differenceTopX)) && ((fsi_ty+fsi_radius>=fsi_differenceTopY) && (fsi_ty-fsi_radius<=fsi_differenceTopY))) || 
		        		   (((fsi_tx+fsi_radius>=fsi_differenceBottomX) && (fsi_tx-fsi_radius<=fsi_differenceBottomX)) && ((fsi_ty+fsi_radius>=fsi_differenceBottomY) && (fsi_ty-fsi_radius<=fsi_differenceBottomY))))
		        		{
		        			MainActivity.playSound(InGameActivity.thisInGameActivity, MainActivity.CONST_SOUND_RIGHT);
		        			gai_selectedImage.pal_coords.get(fsi_i).psi_checked = 1;
		        			InGameActivity.gsi_levelScore = InGameActivity.gsi_levelScore + 100;
		        			// The shown score is the sequence total plus this level's running
		        			// points, because level points join the total only when the round
		        			// ends.
		        			InGameActivity.tv_score.setText(""+(InGameActivity.gsi_playSequenceScore+InGameActivity.gsi_levelScore));
		        			fbl_foundAtLeastOne = true;
		        		}
		        	}
	        	}
	        }
	        
	        
	        if(!fbl_foundAtLeastOne)
	        {
	        		MainActivity.playSound(InGameActivity.thisInGameActivity, MainActivity.CONST_SOUND_WRONG);
	        		gal_attempts.add(new Coordinates(fsi_tx,fsi_ty));
	        		// A tenth of the screen width, truncated to int; e.g. 480 pixels wide removes
	        		// 48.
	        		gsi_health = (int)(gsi_health-(0.1*State.gsi_width));
	        }
        }
	}
}
