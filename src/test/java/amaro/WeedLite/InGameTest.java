/*
 * Plays one level of the spot-the-difference game under Robolectric by dispatching touches and
 * drawing frames of InGameView. It then checks the score, health bar, hints, timer and where the
 * level leads. Setup clears the app's statics, opens the main menu, clicks start and runs the
 * InGameActivity that the click asks for. Much of the game state sits in statics of InGameActivity
 * and InGameView, which the tests read and set directly; a full bar equals State.gsi_width.
 */
package amaro.WeedLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;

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
public class InGameTest {

	InGameActivity inGameActivity;
	InGameView igv;

	@Before
	public void startLevel() throws Exception {
		Device.boot();
		Device.startMain();
		MainActivity.bt_startGame.performClick();
		inGameActivity = (InGameActivity) Device.start(Device.started());
		// The game view is the first child of the activity's static layout, so igv is the surface
		// the taps and draws act on.
		igv = (InGameView) InGameActivity.ab_mainViewInGame.getChildAt(0);
	}

	void tap(int fsi_x, int fsi_y) {
		// A lone ACTION_DOWN with both times at zero is enough for the view to test the tap; no up
		// event is sent.
		igv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fsi_x, fsi_y, 0));
	}

	void tapDifference(Coordinates coord) {
		// Difference coordinates are in picture units. pdb_scaleX and pdb_scaleY turn them into
		// view pixels, truncated to whole pixels.
		tap((int) (igv.pdb_scaleX * coord.psi_x), (int) (igv.pdb_scaleY * coord.psi_y));
	}

	/**
	 * Where the difference's mark stands in the bottom half, whose picture has no difference.
	 */
	int bottomY(Coordinates coord) {
		return (int) (igv.pdb_scaleY * (coord.psi_y + 1)) + InGameView.img_gameImage.getHeight() / 2;
	}

	/**
	 * Channel 0 is red, 1 green and 2 blue. A pixel counts when that channel is above 150 and the
	 * other two are below 120.
	 */
	static boolean isMostly(int fsi_pixel, int fsi_channel) {
		int[] fsi_rgb = {Color.red(fsi_pixel), Color.green(fsi_pixel), Color.blue(fsi_pixel)};
		return fsi_rgb[fsi_channel] > 150 && fsi_rgb[(fsi_channel + 1) % 3] < 120 && fsi_rgb[(fsi_channel + 2) % 3] < 120;
	}

	@Test
	public void hitShowsImageScoresAndMarksBothHalves() throws Exception {
		Bitmap img_asset = BitmapFactory.decodeStream(inGameActivity.getAssets().open(InGameView.gai_selectedImage.pstr_imageName + ".jpg"));
		// The view's pixel (5, 5) is compared with the picture's pixel (2, 2) in red and green
		// only, within 12 each, which leaves room for small drawing differences.
		int fsi_shown = Device.draw(igv).getPixel(5, 5);
		int fsi_expected = img_asset.getPixel(2, 2);
		assertTrue(Math.abs(Color.red(fsi_shown) - Color.red(fsi_expected)) < 12 && Math.abs(Color.green(fsi_shown) - Color.green(fsi_expected)) < 12);

		Coordinates coord = InGameView.gai_selectedImage.pal_coords.get(0);
		tapDifference(coord);
		// One difference is worth 100 points, and the score view shows the same number as text.
		assertEquals(100, InGameActivity.gsi_levelScore);
		assertEquals("100", InGameActivity.tv_score.getText().toString());
		assertEquals(1, coord.psi_checked);
		// A hit costs nothing, so the bar stays full.
		assertEquals(State.gsi_width, InGameView.gsi_health);
		Bitmap img_frame = Device.draw(igv);
		int fsi_x = (int) (igv.pdb_scaleX * coord.psi_x);
		// Green marks the found difference at the same spot in both halves of the picture.
		assertTrue(isMostly(img_frame.getPixel(fsi_x, (int) (igv.pdb_scaleY * coord.psi_y)), 1));
		assertTrue(isMostly(img_frame.getPixel(fsi_x, bottomY(coord)), 1));
	}

	@Test
	public void missCostsATenthOfTheBar() {
		// Five pixels above the bottom edge lies outside any difference. A miss takes a tenth of
		// the bar, for example 48 off a width of 480.
		tap(State.gsi_width / 2, igv.getHeight() - 5);
		assertEquals(State.gsi_width - State.gsi_width / 10, InGameView.gsi_health);
		assertEquals(0, InGameActivity.gsi_levelScore);
	}

	@Test
	public void hintRevealsOneDifference() {
		ArrayList<Coordinates> al_coords = InGameView.gai_selectedImage.pal_coords;
		// Clicking bt_weed3 spends one of the three hints: the count drops to 2 and the button
		// leaves its layout.
		InGameActivity.bt_weed3.performClick();
		assertEquals(2, InGameActivity.gsi_weedCount);
		assertNull(InGameActivity.bt_weed3.getParent());
		assertEquals(al_coords.size() - 1, InGameActivity.gsi_missingDifferences);
		// psi_checked reads 2 for a difference the hint revealed, 1 for one found by a tap, and 0
		// for one still hidden. The hint took the first difference in list order.
		assertEquals(2, al_coords.get(0).psi_checked);
		assertEquals(0, al_coords.get(1).psi_checked);
	}

	@Test
	public void allFoundSavesStatsAndLeadsBetweenLevels() throws Exception {
		int fsi_count = InGameView.gai_selectedImage.pal_coords.size();
		for (Coordinates coord : InGameView.gai_selectedImage.pal_coords)
			tapDifference(coord);
		// The move to the next screen only shows once frames are drawn, so the test draws until an
		// activity is requested.
		Intent next = Device.drawUntilStarted(igv);
		assertEquals(BetweenLevelsActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(inGameActivity.isFinishing());
		// Full bar: the time bonus is 2 * 90 seconds.
		assertEquals(fsi_count * 100 + 180, InGameActivity.gsi_playSequenceScore);
		assertEquals(1, InGameActivity.gsi_playSequenceLevels);
		// The finished picture has left the pool of 15.
		assertEquals(14, MainActivity.gal_checkedGameImages.size());

		// A new start of the app reads the stats back.
		Device.boot();
		Device.startMain();
		assertEquals(fsi_count * 100 + 180, MainActivity.glg_bestScore);
		assertEquals(1, MainActivity.glg_totalLevelsPassed);
	}

	@Test
	public void lastImageOfThePoolLeadsToTheEnd() throws Exception {
		// What is left after fourteen levels: one image, played from the between-levels screen.
		GameImage gai_last = MainActivity.gal_checkedGameImages.get(3);
		MainActivity.gal_checkedGameImages.clear();
		MainActivity.gal_checkedGameImages.add(gai_last);
		// The level is started directly, as the between-levels screen would start it. With one
		// picture in the pool, that picture is the one played.
		Device.start(new Intent(RuntimeEnvironment.getApplication(), InGameActivity.class));
		igv = (InGameView) InGameActivity.ab_mainViewInGame.getChildAt(0);
		for (Coordinates coord : gai_last.pal_coords)
			tapDifference(coord);
		Intent next = Device.drawUntilStarted(igv);
		assertEquals(TheEndActivity.class.getName(), next.getComponent().getClassName());
		// Using the last picture empties the pool, which sends the run to the end screen instead
		// of between levels.
		assertEquals(0, MainActivity.gal_checkedGameImages.size());
	}

	@Test
	public void emptyBarShowsTheSolutionAndLeadsToGameOver() throws Exception {
		tapDifference(InGameView.gai_selectedImage.pal_coords.get(0));
		// Emptying the bar by hand stands for the timer running out while a difference is still
		// unfound.
		InGameView.gsi_health = 0;
		Device.draw(igv);
		// The second frame is the one examined, after a frame has already been drawn with the
		// empty bar.
		Bitmap img_frame = Device.draw(igv);
		Coordinates coord = InGameView.gai_selectedImage.pal_coords.get(1);
		// Red in the bottom half marks the difference that was not found.
		assertTrue(isMostly(img_frame.getPixel((int) (igv.pdb_scaleX * coord.psi_x), bottomY(coord)), 0));
		Intent next = Device.drawUntilStarted(igv);
		assertEquals(GameOverActivity.class.getName(), next.getComponent().getClassName());
		// The run keeps the 100 points of its one hit, and no level counts as passed.
		assertEquals(100, InGameActivity.gsi_playSequenceScore);
		assertEquals(0, InGameActivity.gsi_playSequenceLevels);
	}

	@Test
	public void timerDrainsTheBarAndHurriesBelowAFifth() {
		// One second of the timer drains a ninetieth of the bar, for example 480 / 90 = 5 pixels
		// at a width of 480. The bar is still far above a fifth.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(State.gsi_width - State.gsi_width / 90, InGameView.gsi_health);
		assertTrue(!InGameActivity.gbl_hurryup);
		// Exactly a fifth is set, so the next tick takes the bar below it.
		InGameView.gsi_health = State.gsi_width / 5;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(InGameActivity.gbl_hurryup);
		// The hurry-up state leaves music playing through mainPlayer.
		assertTrue(MainActivity.mainPlayer.isPlaying());
	}

	@Test
	public void backAsksBeforeLeaving() {
		long flg_now = SystemClock.uptimeMillis();
		// The back key's ACTION_DOWN only opens the question. The activity does not finish until
		// the dialog's positive button is clicked.
		inGameActivity.dispatchKeyEvent(new KeyEvent(flg_now, flg_now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		assertTrue(!inGameActivity.isFinishing());
		assertEquals("Are you sure you want to leave?", Device.confirmDialog());
		assertTrue(inGameActivity.isFinishing());
	}

	@Test
	public void leavingStopsTheTimerUntilTheNextLevel() throws Exception {
		// The controller kept by Device.start takes the activity through pause, stop and destroy,
		// as the system does when the player leaves.
		Device.controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Five seconds after leaving, the bar has not moved, so no tick ran.
		assertEquals(State.gsi_width, InGameView.gsi_health);
		Device.start(new Intent(RuntimeEnvironment.getApplication(), InGameActivity.class));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The next level's bar loses one ninetieth in its first second, the same as a fresh level.
		assertEquals(State.gsi_width - State.gsi_width / 90, InGameView.gsi_health);
	}

	@Test
	public void levelTimeShrinksEveryTenLevels() {
		// Each row holds levels passed and the expected seconds: 90 up to 10 levels, 85 at 11, 80
		// at 21, 75 at 31, 70 from 41 to 50, 65 from 51 to 99, and 60 at 100.
		int[][] fsi_table = {{0, 90}, {10, 90}, {11, 85}, {21, 80}, {31, 75}, {41, 70}, {50, 70}, {51, 65}, {99, 65}, {100, 60}};
		for (int[] fsi_row : fsi_table) {
			InGameActivity.gsi_playSequenceLevels = fsi_row[0];
			// createGroup reads gsi_playSequenceLevels and sets gsi_seconds as it builds the
			// level's views.
			InGameActivity.createGroup(inGameActivity);
			assertEquals("level " + fsi_row[0], fsi_row[1], InGameActivity.gsi_seconds);
		}
	}

	@Test
	public void touchRadiusFollowsScreenWidth() {
		// Each row holds a screen width and the touch radius in pixels. A tap exactly that far
		// right of the difference counts; one pixel farther does not.
		int[][] fsi_table = {{300, 15}, {400, 20}, {480, 25}};
		for (int[] fsi_row : fsi_table) {
			State.gsi_width = fsi_row[0];
			// Health is set to the new width as well, so the bar is full for the width under test.
			InGameView.gsi_health = fsi_row[0];
			// A new view is built for each width, and the difference's position is recomputed from
			// that view's scale factors.
			igv = (InGameView) InGameActivity.createGroup(inGameActivity).getChildAt(0);
			Coordinates coord = InGameView.gai_selectedImage.pal_coords.get(0);
			int fsi_x = (int) (igv.pdb_scaleX * coord.psi_x), fsi_y = (int) (igv.pdb_scaleY * coord.psi_y);
			// The miss is tried first, because the hit after it marks the difference and would
			// hide a miss tried later.
			igv.verifyDifference(fsi_x + fsi_row[1] + 1, fsi_y);
			assertEquals("width " + fsi_row[0], 0, coord.psi_checked);
			igv.verifyDifference(fsi_x + fsi_row[1], fsi_y);
			assertEquals("width " + fsi_row[0], 1, coord.psi_checked);
		}
	}
}
