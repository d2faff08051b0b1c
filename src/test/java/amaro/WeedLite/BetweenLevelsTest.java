/*
 * Checks the screen shown between levels under Robolectric. It reads back the run's score and
 * level count, shows one phrase from MainActivity's pool, and each button leads on from there.
 * Setup clears the app's statics, loads the main menu so the phrase pool exists, sets the run
 * totals, then starts the screen and keeps the phrase it picked.
 */
package amaro.WeedLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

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
public class BetweenLevelsTest {

	BetweenLevelsActivity betweenLevelsActivity;
	String fstr_phrase;

	@Before
	public void start() throws Exception {
		Device.boot();
		Device.startMain();
		// These run totals are what the screen must show; 1234 and 2 appear word for word in the
		// expected text below.
		InGameActivity.gsi_playSequenceScore = 1234;
		InGameActivity.gsi_playSequenceLevels = 2;
		betweenLevelsActivity = (BetweenLevelsActivity) Device.start(new Intent(RuntimeEnvironment.getApplication(), BetweenLevelsActivity.class));
		// The phrase is read now, before any click, because the next button removes it from the
		// pool.
		fstr_phrase = MainActivity.gal_checkedPhrases.get(BetweenLevelsActivity.gsi_selectedPhraseBetweenLevels);
	}

	@Test
	public void showsScoreLevelAndAPhrase() {
		String fstr_texts = Device.texts(betweenLevelsActivity.getWindow().getDecorView());
		// Device.texts joins each text view's text with a newline in layout order. This string
		// only matches when these lines sit in adjacent views in this order.
		assertTrue(fstr_texts.contains("Score: 1234\nLevel: 2\nDid you know that \n" + fstr_phrase + "\n"));
	}

	@Test
	public void nextDropsThePhraseAndOpensALevel() {
		BetweenLevelsActivity.bt_nextBetweenLevels.performClick();
		// Fifteen left means the click removed exactly one phrase, so the pool held one more
		// before it.
		assertEquals(15, MainActivity.gal_checkedPhrases.size());
		assertTrue(!MainActivity.gal_checkedPhrases.contains(fstr_phrase));
		assertEquals(InGameActivity.class.getName(), Device.started().getComponent().getClassName());
		assertTrue(betweenLevelsActivity.isFinishing());
	}

	@Test
	public void twitterOpensTheStatusWithThePhrase() {
		BetweenLevelsActivity.bt_twitterBetweenLevels.performClick();
		Intent status = Device.started();
		assertEquals(Intent.ACTION_VIEW, status.getAction());
		assertEquals("http://twitter.com/home/?status=Did you know that " + fstr_phrase + " by @examplegame", status.getDataString());
	}

	@Test
	public void facebookHandsThePhraseAndLinkToTheDialog() {
		BetweenLevelsActivity.bt_facebookBetweenLevels.performClick();
		// The dialog object records the last action and parameters it was handed. That is how the
		// shared text can be checked without anything being posted.
		Facebook facebook = BetweenLevelsActivity.facebookBetweenLevels;
		assertEquals("stream.publish", facebook.pstr_lastAction);
		Bundle parameters = facebook.pbu_lastParameters;
		assertEquals("Did you know that " + fstr_phrase, parameters.getString("message"));
		assertEquals("http://www.facebook.com/pages/Example-Page/1000000000000", parameters.getString("link"));
	}

	@Test
	public void scoreloopOffersTheFullVersion() {
		BetweenLevelsActivity.bt_scoreLoopBetweenLevels.performClick();
		// confirmDialog also clicks the positive button, and only that click requests the full
		// version's store page checked next.
		assertTrue(Device.confirmDialog().startsWith("This option is only available on the full version."));
		assertTrue(Device.started().getDataString().startsWith("https://play.google.com/store/apps/details?id=amaro.Weed&"));
	}
}
