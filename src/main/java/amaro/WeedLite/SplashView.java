/*
 * Shows the splash image centered on white and counts redraws: each onDraw paints, then invalidate
 * schedules the next frame. After 200 frames it starts MainActivity, finishes
 * WeedActivity.thisStartActivity and resets the counter. Each draw also writes the canvas size
 * into State's static width and height.
 */
package amaro.WeedLite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class SplashView extends View implements View.OnTouchListener{
	
	Context mContext;
	int psi_maxSplashTimer;
	int psi_timer;
	Bitmap img_bg;
	
	public SplashView(Context context) {
		super(context);
		
		mContext = context;
		// Counted in frames, not time, so the splash lasts as long as 200 draws take.
		psi_maxSplashTimer=200;
		psi_timer=0;
					//set the images
		img_bg= BitmapFactory.decodeResource(mContext.getResources(), R.drawable.splash);
		
	}
		
	
	
	
	 protected void onDraw(Canvas canvas){

	        //Creating a new object of the class Paint.
	        Paint myPaint = new Paint();
	        
	        State.gsi_width = canvas.getWidth();
	        // The status bar size is subtracted here and added back in main, so the white fill
	        // still covers the whole canvas.
	        State.gsi_height = canvas.getHeight() - State.gsi_statusBarSizeY; //To evaluate the state.gsi_height cause this include the size of the status bar.
	      
	        //invoking the painting method
	        main(canvas, myPaint);
	       
	        invalidate();
	    }
	 
	 protected void main( Canvas fCanvas, Paint fPaint){
		 fPaint.setColor(Color.WHITE);
		 fCanvas.drawRect(0, 0, State.gsi_width, State.gsi_height+State.gsi_statusBarSizeY, fPaint);
		 
		 // Centering uses the reduced height, which places the image half the status bar size
		 // above the canvas center.
		 fCanvas.drawBitmap(img_bg, (State.gsi_width/2)-(img_bg.getWidth()/2), (State.gsi_height/2)-(img_bg.getHeight()/2), fPaint);


		if(psi_timer < psi_maxSplashTimer){
			psi_timer++;
		}else{
			//invoke the next intent
					Intent myIntent = new Intent(mContext, MainActivity.class);
					mContext.startActivity(myIntent);
					WeedActivity.thisStartActivity.finish();
					// The reset means any further draws wait another 200 frames before starting
					// MainActivity again.
					psi_timer=0;
		}
	 }

 public boolean onTouch(View view, MotionEvent event) {
		// Returning false leaves touches unconsumed.
		return false;
 }

}
