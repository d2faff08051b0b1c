/*
 * Checks the splash screen under the 480 by 800 qualifiers. It records the screen size in State
 * and draws 200 frames without asking for anything. On the next frame it requests MainActivity and
 * finishes itself.
 */
package amaro.WeedLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

	@Test
	public void splashStartsMainAfterItsFramesAndFinishes() {
		Device.boot();
		WeedActivity weedActivity = Robolectric.buildActivity(WeedActivity.class).setup().get();
		assertEquals(480, State.gsi_width);
		assertEquals(800, State.gsi_height);
		View splash = ((ViewGroup) weedActivity.findViewById(android.R.id.content)).getChildAt(0);
		for (int fsi_frame = 0; fsi_frame < 200; fsi_frame++)
			Device.draw(splash);
		// Nothing is requested during the first 200 frames, so the hand-on to MainActivity comes
		// on frame 201 exactly.
		assertNull(Device.started());
		Device.draw(splash);
		Intent next = Device.started();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(weedActivity.isFinishing());
	}
}
