/*
 * Converts sizes from State's design size to the screen size stored there, and scales or rotates
 * bitmaps with a Matrix. Its coordinate methods read only static State fields, so every instance
 * gives the same results.
 */
package amaro.WeedLite;

import android.graphics.Bitmap;
import android.graphics.Matrix;

//Class to resize and rotate the images.
class ResizeGraphics{
	
	State state;
	
	//ResizeGraphics Constructor
	public ResizeGraphics() {
		
	}

	//Method to Resize Images.
	public Bitmap resizeImage(Bitmap img_src, int fsi_targetWidth, int fsi_targetHeight){
		    int fsi_width = img_src.getWidth();
		    int fsi_height = img_src.getHeight();
		    
		    // Per-axis factors, e.g. a 100 px width scaled to 150 px gives 1.5; the float cast
		    // avoids integer division.
		    float ft_scaleWidth = (float) fsi_targetWidth / fsi_width; //Calculate the width ratio
		    float ft_scaleHeight = (float) fsi_targetHeight / fsi_height; //Calculate the height ratio
		    Matrix matrix = new Matrix();
		    matrix.postScale(ft_scaleWidth, ft_scaleHeight);
		    matrix.postRotate(0);
		    // Filtering is on, so the scaled pixels are smoothed; the result is a new bitmap of
		    // the target size.
		    Bitmap img_resizedImage = Bitmap.createBitmap(img_src, 0, 0, fsi_width, fsi_height, matrix, true);
		    return img_resizedImage;
	}
	
	//Method to Rotate the Images. You must especify the angle.
	public Bitmap rotateImage(Bitmap img_input, int fsi_angle){
			Bitmap img_resizedImage = null;
			// A null input returns null instead of throwing.
			if(img_input!=null){ 
		        int fsi_centerX = img_input.getWidth()/2;
		        int fsi_centerY = img_input.getHeight()/2;
		        Matrix matrix = new Matrix();
		        // Rotates about the center; createBitmap grows the output to the rotated bounds,
		        // so 90 degrees swaps width and height.
		        matrix.setRotate(fsi_angle, fsi_centerX, fsi_centerY);
		        img_resizedImage =  Bitmap.createBitmap(img_input, 0, 0, img_input.getWidth(), img_input.getHeight(), matrix, true);
		    }
		    return img_resizedImage;
	}
	
	public int ACoordX(int fsi_value){
		// Integer math truncates: with a width of 720 and a design width of 480, 35 gives 52.
		return (State.gsi_width * fsi_value / State.gsi_tWidth);
	}
	
	public int ACoordY(int fsi_value){
		return (State.gsi_height * fsi_value / State.gsi_tHeight);
	}
	
	/**
	 * Uses a fixed 320x480 base rather than State's design size, e.g. ACoordYM(48) on a 960 px
	 * height gives 96.
	 */
	public int ACoordXM(int fsi_value){
		return (State.gsi_width * fsi_value / 320);
	}
	
	public int ACoordYM(int fsi_value){
		return (State.gsi_height * fsi_value / 480);
	}
}
