/*
 * Checks the two screens that end a run, game over and the final congratulations. Both show the
 * run totals set in setup; game over starts its music and the final screen opens the store page.
 * Setup clears the app's statics, opens the main menu so music and pools exist, then sets a run of
 * 900 points over three levels.
 */
package amaro.WeedLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EndScreensTest {

	@Before
	public void start() throws Exception {
		Device.boot();
		Device.startMain();
		InGameActivity.gsi_playSequenceScore = 900;
		InGameActivity.gsi_playSequenceLevels = 3;
	}

	@Test
	public void gameOverShowsTheRunAndPlaysTheLostMusic() throws Exception {
		// Music from the main menu is stopped first, so a playing player afterwards proves the
		// game over screen started its own music.
		MainActivity.stopMusic();
		Activity gameOver = Device.start(new Intent(RuntimeEnvironment.getApplication(), GameOverActivity.class));
		assertTrue(Device.texts(gameOver.getWindow().getDecorView()).contains("Score: 900\nLevel: 3\n"));
		assertTrue(MainActivity.mainPlayer.isPlaying());
	}

	@Test
	public void theEndCongratulatesAndBuyOpensTheStorePage() throws Exception {
		Activity theEnd = Device.start(new Intent(RuntimeEnvironment.getApplication(), TheEndActivity.class));
		String fstr_texts = Device.texts(theEnd.getWindow().getDecorView());
		assertTrue(fstr_texts.contains("Score: 900\nLevel: 3\nCongratulations you\u2019ve cleared 15 lvls"));
		// bt_buy is static, so it points at the button of the activity just started.
		TheEndActivity.bt_buy.performClick();
		Intent store = Device.started();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id=amaro.Weed&"));
	}
}
