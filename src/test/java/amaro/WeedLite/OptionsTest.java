/*
 * Checks the options screen opened from the main menu. The sound and music switches flip shared
 * flags in MainActivity, and reset writes zeros to the stored stats. Setup clears the app's
 * statics, opens the menu, clicks options and starts the screen that click requests.
 */
package amaro.WeedLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionsTest {

	@Before
	public void start() throws Exception {
		Device.boot();
		Device.startMain();
		MainActivity.bt_options.performClick();
		Device.start(Device.started());
	}

	@Test
	public void soundToggles() {
		OptionsActivity.bt_sound.performClick();
		assertTrue(!MainActivity.gbl_soundOn);
		OptionsActivity.bt_sound.performClick();
		assertTrue(MainActivity.gbl_soundOn);
	}

	@Test
	public void musicStopsAndStartsAgain() {
		OptionsActivity.bt_music.performClick();
		assertTrue(!MainActivity.gbl_musicOn);
		// Turning music off also stops the player that the menu started.
		assertTrue(!MainActivity.mainPlayer.isPlaying());
		OptionsActivity.bt_music.performClick();
		assertTrue(MainActivity.gbl_musicOn);
		assertTrue(MainActivity.mainPlayer.isPlaying());
	}

	@Test
	public void resetStoresZeros() throws Exception {
		MainActivity.datahelper.insertStats(500, 7);
		OptionsActivity.bt_reset.performClick();
		assertEquals("Your score was successfully deleted.", Device.confirmDialog());
		Device.boot();
		// Ones are set after boot so that reading zeros proves the stored row was loaded.
		// selectStats leaves the values as they are when no row exists.
		MainActivity.glg_bestScore = 1;
		MainActivity.glg_totalLevelsPassed = 1;
		Device.startMain();
		assertEquals(0, MainActivity.glg_bestScore);
		assertEquals(0, MainActivity.glg_totalLevelsPassed);
	}

	@Test
	public void resetWithoutTheStoreSaysItCannot() {
		// With the database helper closed and gone, reset has nowhere to write and says so.
		MainActivity.datahelper.close();
		MainActivity.datahelper = null;
		OptionsActivity.bt_reset.performClick();
		assertEquals("Unable to make reset.", Device.confirmDialog());
	}
}
