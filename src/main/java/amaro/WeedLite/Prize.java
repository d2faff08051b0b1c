/*
 * Holds one prize: its level, type, locked and unlocked drawable ids, file names and the bitmap
 * shown. The constructor calls setImages, which picks a drawable from
 * MainActivity.glg_totalLevelsPassed and scales it; calling it again refreshes the image after
 * that total changes.
 */
package amaro.WeedLite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

public class Prize {
	Bitmap img_current;
	int psi_level, psi_type, dw_current, dw_locked, dw_unlocked;
	ArrayList<String> pal_filenames;
	int psi_selectedIndex = 0;
	ResizeGraphics rg = new ResizeGraphics();
	
	public Prize(Context context, int csi_level, int csi_type, int cdw_locked, int cdw_unlocked, ArrayList<String> cal_filenames){
		psi_level = csi_level;
		psi_type = csi_type;
		dw_locked = cdw_locked;
		dw_unlocked = cdw_unlocked;
		pal_filenames = cal_filenames;
		setImages(context);
	}
	
	public void setImages(Context context){
		// Unlocked only when the level is below the passed count: level 2 unlocks once 3 levels
		// are passed and stays locked at exactly 2.
		if ((psi_level) < MainActivity.glg_totalLevelsPassed){
			dw_current = dw_unlocked;
		}else{
			dw_current = dw_locked;
		}
		img_current = BitmapFactory.decodeResource(context.getResources(), dw_current);
		img_current = rg.resizeImage(img_current, rg.ACoordX(img_current.getWidth()), rg.ACoordY(img_current.getHeight()));
	}
}
