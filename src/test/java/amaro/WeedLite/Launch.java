package amaro.WeedLite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: WeedActivity as the launcher opens it, its splash drawn frame by frame until it
 * hands on to MainActivity, then the menu once its contents are loaded. Run with
 * mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		Device.boot();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		WeedActivity weedActivity = Robolectric.buildActivity(WeedActivity.class, launcher).setup().get();
		ViewGroup content = weedActivity.findViewById(android.R.id.content);
		Intent next = Device.drawUntilStarted(content.getChildAt(0));
		Device.start(next);
		Bitmap img_screen = Device.draw(MainActivity.mainActivity.getWindow().getDecorView());
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/main.png")) {
			img_screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Shown: " + MainActivity.mainActivity.getClass().getSimpleName()
				+ ", levels loaded: " + MainActivity.gal_gameImages.size()
				+ ", menu music playing: " + MainActivity.mainPlayer.isPlaying());
	}
}
