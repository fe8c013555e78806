/*
 * Drives the game from launch through GameDriver and checks the main menu by tapping screen
 * points, then reading back the current scene, its child scene, the background music's play state
 * and shared flags. Every test builds its own driver, and all but the launch test start from
 * menu(), which waits five seconds so the start sequence has reached the menu. The About and music
 * row starts out of sight, so each test taps the arrow before it taps About or music.
 * CommonConst.GAME_MUSIC_ON is static state that the tests both set and assert.
 */
package com.nordelio.games.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.AboutScene;
import com.nordelio.games.common.scene.LoadingScene;
import com.nordelio.games.common.scene.LogoScene;
import com.nordelio.games.common.scene.dialog.F2FAlertDialog;
import com.nordelio.games.common.store.data.StoreGameInfo;
import com.nordelio.games.res.Resource;
import com.nordelio.games.run.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashSet;

/** The start and the main menu's jobs, played on the screen (800x480; the game fills the top 430 rows). */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	/**
	 * Tap points in screen pixels, all on the row at y 392: ARROW_X slides the row in, and once it
	 * is in, ARROW_OPEN_X slides it out again.
	 */
	private static final float ARROW_X = 749, ROW_Y = 392, ARROW_OPEN_X = 601, ABOUT_X = 684, MUSIC_X = 758;

	private GameDriver menu() throws Exception {
		return new GameDriver().start().waitSeconds(5);
	}

	/**
	 * Reads the play state of the background music that the game's resources hold under its key.
	 */
	private boolean musicPlaying(GameDriver pDriver) {
		return pDriver.game().mResource.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey).isPlaying();
	}

	@Test
	public void launchGoesFromTheLogoThroughLoadingToTheMainMenu() throws Exception {
		GameDriver driver = new GameDriver().start();
		LinkedHashSet<Class<?>> scenes = new LinkedHashSet<Class<?>>();
		// 150 steps of 0.03 s cover 4.5 s of play, and the LinkedHashSet keeps each scene class
		// once in first-seen order, so the string must read logo, loading, menu, with nothing else
		// between them.
		for (int frame = 0; frame < 150; frame++) {
			scenes.add(driver.scene().getClass());
			driver.waitSeconds(0.03);
		}
		assertEquals("[" + LogoScene.class + ", " + LoadingScene.class + ", " + MainMenuScene.class + "]", scenes.toString());
		assertTrue(musicPlaying(driver));
	}

	@Test
	public void theArrowSlidesTheAboutAndMusicRowInAndOut() throws Exception {
		GameDriver driver = menu();
		driver.tap(ABOUT_X, ROW_Y).waitSeconds(1);
		// Until the arrow is tapped, a tap where About sits opens no child scene.
		assertFalse("the row is out of sight", driver.scene().hasChildScene());

		driver.tap(ARROW_X, ROW_Y).waitSeconds(1).tap(ABOUT_X, ROW_Y).waitSeconds(1);
		assertTrue(driver.scene().getChildScene() instanceof AboutScene);
		// A tap in the middle of the screen closes About, as aboutOpensAndCloses checks.
		driver.tap(400, 240).waitSeconds(1);

		driver.tap(ARROW_OPEN_X, ROW_Y).waitSeconds(1).tap(ABOUT_X, ROW_Y).waitSeconds(1);
		assertFalse("the row slid out again", driver.scene().hasChildScene());
	}

	@Test
	public void musicTurnsOffAndOnAndSilentModeSaysSo() throws Exception {
		GameDriver driver = menu();
		driver.tap(ARROW_X, ROW_Y).waitSeconds(1);
		driver.tap(MUSIC_X, ROW_Y).waitSeconds(1);
		assertFalse(CommonConst.GAME_MUSIC_ON);
		assertFalse(musicPlaying(driver));
		driver.tap(MUSIC_X, ROW_Y).waitSeconds(1);
		assertTrue(CommonConst.GAME_MUSIC_ON);
		assertTrue(musicPlaying(driver));

		// Once the ringer is silent, going home and back must leave the music stopped, and a music
		// tap only shows the toast.
		AudioManager audio = (AudioManager) driver.game().getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		driver.home().waitSeconds(1);
		assertFalse(musicPlaying(driver));
		driver.tap(MUSIC_X, ROW_Y).waitSeconds(1);
		assertEquals("Your phone is in silent mode. Sound is off.", ShadowToast.getTextOfLatestToast());
		assertFalse(musicPlaying(driver));
	}

	@Test
	public void aboutOpensAndCloses() throws Exception {
		GameDriver driver = menu();
		driver.tap(ARROW_X, ROW_Y).waitSeconds(1).tap(ABOUT_X, ROW_Y).waitSeconds(1);
		assertTrue(driver.scene().getChildScene() instanceof AboutScene);
		driver.tap(400, 240).waitSeconds(1);
		assertNull(driver.scene().getChildScene());
	}

	@Test
	public void backAndLogoutAskBeforeLeavingAndOkSavesTheGameInfo() throws Exception {
		GameDriver driver = menu();
		driver.back();
		assertTrue(GameDriver.texts(driver.scene().getChildScene()).contains("Do you want to quit the game?"));
		// On the quit dialog, (480, 305) is cancel and (320, 305) is OK.
		driver.tap(480, 305).waitSeconds(1);
		assertNull("cancel closes it", driver.scene().getChildScene());

		driver.tap(763, 33).waitSeconds(1);
		assertTrue("the logout sprite asks too", driver.scene().getChildScene() instanceof F2FAlertDialog);
		// The flag is cleared before OK so the loaded StoreGameInfo shows whether OK saved the
		// current music setting.
		CommonConst.GAME_MUSIC_ON = false;
		F2FGameActivity game = driver.game();
		driver.tap(320, 305).waitSeconds(1);
		assertTrue(game.isFinishing());
		assertNull("the program has ended", driver.top());
		StoreGameInfo saved = new StoreGameInfo();
		saved.load(game);
		assertFalse(saved.getMGameInfo().get_musicOn());
	}

	@Test
	public void homeThenBackResumesTheMenu() throws Exception {
		GameDriver driver = menu();
		// After home and back, the menu must still be the scene, its music must still play, and it
		// must still take taps.
		driver.home().waitSeconds(1);
		assertTrue(driver.scene() instanceof MainMenuScene);
		assertTrue(musicPlaying(driver));
		driver.tap(ARROW_X, ROW_Y).waitSeconds(1).tap(ABOUT_X, ROW_Y).waitSeconds(1);
		assertTrue("the menu still answers", driver.scene().getChildScene() instanceof AboutScene);
	}
}
