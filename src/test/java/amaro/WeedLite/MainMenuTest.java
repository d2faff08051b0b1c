/*
 * Checks the main menu after a fresh start: the levels loaded from the game's contents, the music,
 * and where each button leads. Setup clears the app's statics and starts MainActivity, and
 * Device.start waits while the loading dialog shows.
 */
package amaro.WeedLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {

	@Before
	public void start() throws Exception {
		Device.boot();
		Device.startMain();
	}

	@Test
	public void loadsFifteenLevelsWithTheirDifferencesAndPlaysMusic() {
		// Device.start only returns early once the loading dialog is gone, so it must be closed by
		// now.
		assertTrue(!MainActivity.m_ProgressDialog.isShowing());
		assertEquals(15, MainActivity.gal_gameImages.size());
		assertEquals(15, MainActivity.gal_checkedGameImages.size());
		// The seventh picture is named 007, a file name padded to three digits.
		assertEquals("007", MainActivity.gal_gameImages.get(6).pstr_imageName);
		for (GameImage gai_image : MainActivity.gal_gameImages) {
			assertTrue(gai_image.pal_coords.size() >= 2 && gai_image.pal_coords.size() <= 5);
			gai_image.loadImage();
			// Every picture loads, and each is taller than it is wide.
			assertTrue(gai_image.getImage().getHeight() > gai_image.getImage().getWidth());
		}
		assertTrue(MainActivity.mainPlayer.isPlaying());
	}

	@Test
	public void startResetsTheRunAndOpensALevel() {
		// A half-played run is set up first, so the click must put back each value: score, levels,
		// three hints and the full pool.
		InGameActivity.gsi_playSequenceScore = 700;
		InGameActivity.gsi_playSequenceLevels = 4;
		InGameActivity.gsi_weedCount = 0;
		MainActivity.gal_checkedGameImages.remove(0);
		MainActivity.bt_startGame.performClick();
		assertEquals(0, InGameActivity.gsi_playSequenceScore);
		assertEquals(0, InGameActivity.gsi_playSequenceLevels);
		assertEquals(3, InGameActivity.gsi_weedCount);
		assertEquals(15, MainActivity.gal_checkedGameImages.size());
		assertEquals(InGameActivity.class.getName(), Device.started().getComponent().getClassName());
	}

	@Test
	public void optionsOpens() {
		MainActivity.bt_options.performClick();
		assertEquals(OptionsActivity.class.getName(), Device.started().getComponent().getClassName());
	}

	@Test
	public void fullVersionButtonsOfferTheStorePage() {
		// All three buttons belong to the full version. Each shows the same offer and, once it is
		// confirmed, asks for the store page.
		for (Button bt_offer : new Button[] {MainActivity.bt_highscores, MainActivity.bt_bonus, MainActivity.bt_scoreloop}) {
			bt_offer.performClick();
			assertTrue(Device.confirmDialog().startsWith("This option is only available on the full version."));
			Intent store = Device.started();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals("https://play.google.com/store/apps/details?id=YOUR_APP_ID", store.getDataString());
		}
	}

	@Test
	public void socialIconsOpenTheirPages() {
		// Each icon opens its page with ACTION_VIEW. The checks read the next started intent from
		// Robolectric's queue.
		MainActivity.bt_facebook.performClick();
		assertEquals("http://www.facebook.com/pages/Sample-Game/000000000000000", Device.started().getDataString());
		MainActivity.bt_twitter.performClick();
		Intent page = Device.started();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://twitter.com/#!/SampleGame", page.getDataString());
	}
}
