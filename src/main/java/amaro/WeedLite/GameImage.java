/*
 * Pairs an id and an image name with a list of Coordinates, and loads that image from the app's
 * assets as a bitmap on demand.
 */
package amaro.WeedLite;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GameImage{

	long plg_id;
	String pstr_imageName;
	ArrayList <Coordinates> pal_coords;
	Bitmap img_this;

	public GameImage() {

	}

	public GameImage(long clg_id, String fstr_imageName, ArrayList <Coordinates> fal_coords) {
		this.plg_id = clg_id;
		this.pstr_imageName = fstr_imageName;
		this.pal_coords = fal_coords;
	}

	public void loadImage() {
		Bitmap img_return=null;
		try{
			// Adds ".jpg" to the stored name. Any failure, including a missing asset, is swallowed
			// and leaves img_this null.
			img_return = getBitmapFromAsset(pstr_imageName+".jpg");
		}catch(Exception exp){}
		this.img_this=img_return;
	}
	
	public Bitmap getImage(){
		return this.img_this;
	}
	
	public void detectClick(int fsi_sx, int fsi_sy){
		
	}
	
	private static Bitmap getBitmapFromAsset(String fstr_strName)
			throws IOException {
		// Reaches the assets through MainActivity.mainActivity. If that static is unset, the
		// exception is caught in loadImage and the image stays null.
		AssetManager assetManager = MainActivity.mainActivity.getApplicationContext().getAssets();
		InputStream istr = assetManager.open(fstr_strName);
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		istr.close();
		return bitmap;
	}
}
