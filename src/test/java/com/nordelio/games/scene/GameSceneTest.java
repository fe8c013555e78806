/*
 * Plays the game through GameDriver as a user would: stage select, stage 1 with its intro skipped,
 * drops, results, replays and the camera on stage 14, checking the GameScene's fields and the
 * texts the HUD and dialogs show. Private scene fields such as beLoosen, Radio and circles are
 * read by reflection, and the pig's place is worked out from its Box2D rim bodies. Each test
 * starts a new driver; stage1() and openedStage() return the scene the later taps act on, and
 * drop() waits out one fall or the result dialog so that several drops can follow one another. The
 * holds left or right pick which cakes a drop eats on stage 1.
 */
package com.nordelio.games.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.GameInfo;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.scene.dialog.GameOverDialog;
import com.nordelio.games.common.store.data.LevelEntity;
import com.nordelio.games.common.store.data.PersonalAccount;
import com.nordelio.games.entity.ScoresEntity;
import com.nordelio.games.entity.ToolsEntity;
import com.nordelio.games.res.Resource;
import com.nordelio.games.run.GameDriver;
import com.nordelio.games.util.MyGameOverDialog;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * Stage select and playing a stage, through the program's own inputs (screen y = scene y x 430/480).
 * Stage 1: a centre drop eats cakes of the centre line; a drop held about 2 s left of it eats the absorb cake and
 * the cakes it pulls; one held about 2 s right eats the extra-life and cannon cakes. Each hold is the middle of
 * the range of holds that pass, as Box2D's last bits differ between Arm and x86.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSceneTest {
	/**
	 * Screen points of the two arrows and the start button, in the 800x480 coordinates that
	 * GameDriver.tap uses.
	 */
	private static final float LEFT_X = 208, RIGHT_X = 592, ARROW_Y = 258, START_X = 400, START_Y = 327;
	/**
	 * The HUD's menu and replay buttons on the right edge.
	 */
	private static final float HUD_X = 762, HUD_MENU_Y = 198, HUD_REPLAY_Y = 300;
	/**
	 * The result dialog's left and right buttons.
	 */
	private static final float DIALOG_LEFT_X = 256, DIALOG_RIGHT_X = 544, DIALOG_Y = 379;

	private GameDriver d;

	/** The program from its start to stage select. */
	private void stageSelect() throws Exception {
		d = new GameDriver().start();
		// (420, 349) is Play on the main menu; 3 s lets stage select come up.
		d.waitSeconds(5).tap(420, 349).waitSeconds(3);
	}

	/** Stage 1 with its intro skipped: the pig held at the clip under the HUD. */
	private GameScene stage1() throws Exception {
		stageSelect();
		// (120, 100) is stage 1's icon; its intro runs 5 s and the tap at (400, 200) skips it.
		d.tap(120, 100).waitSeconds(5).tap(400, 200).waitSeconds(1.5);
		return (GameScene) d.scene();
	}

	/** Stage pIndex + 1 opened in the game info, then entered from the stage select by its icon at (pX, pY). */
	private GameScene openedStage(int pIndex, float pX, float pY) throws Exception {
		d = new GameDriver().start();
		d.waitSeconds(5);
		// Mode 0, first group, stage pIndex is opened in memory before stage select is drawn, so
		// its icon can be tapped.
		d.game().getMGameInfo().updateEnableByIndex(0, 0, pIndex, true);
		d.tap(420, 349).waitSeconds(3).tap(pX, pY).waitSeconds(5);
		return (GameScene) d.scene();
	}

	/**
	 * Start, then the fall and the landing, until the pig hangs at the clip again; after the last landing, until
	 * the result dialog has dropped in and shows its buttons.
	 */
	private void drop(GameScene pGame) throws Exception {
		d.tap(START_X, START_Y);
		// Waits in 0.1 s steps while the pig falls (beLoosen), or while the stage has ended, with
		// no cakes left or life below 0, but the result dialog shows no texts yet; 300 steps cap
		// the wait at 30 s and nothing is asserted here.
		for (int i = 0; i < 300 && ((Boolean) field(pGame, "beLoosen") || (pGame.mCakeNum <= 0 || pGame.life < 0)
				&& (!pGame.hasChildScene() || GameDriver.texts(pGame.getChildScene()).isEmpty())); i++) {
			d.waitSeconds(0.1);
		}
	}

	private static Object field(GameScene pGame, String pName) throws Exception {
		Field field = GameScene.class.getDeclaredField(pName);
		field.setAccessible(true);
		return field.get(pGame);
	}

	/** The pig's centre: the midpoint of rim bodies 0 and 16, in pixels. */
	private static float[] pig(GameScene pGame) throws Exception {
		Body[] rim = (Body[]) field(pGame, "circles");
		// Rim bodies 0 and 16 give the pig's centre; the sum times 16 equals their average times
		// the 32 pixels per unit this multiplies by.
		return new float[] { (rim[0].getWorldCenter().x + rim[16].getWorldCenter().x) * 16,
				(rim[0].getWorldCenter().y + rim[16].getWorldCenter().y) * 16 };
	}

	private List<String> hud() {
		return GameDriver.texts(d.game().getEngine().getCamera().getHUD());
	}

	private int gold() {
		// The first account's gold, as the program holds it.
		return ((PersonalAccount) F2FGameActivity.getTableLoad().getmPersonalAccountTable().getPersonalAccountList().get(0)).getGolden_count();
	}

	@Test
	public void playOpensStageSelectWithOnlyStageOneOpenAndBackReturnsToTheMenu() throws Exception {
		stageSelect();
		assertTrue(d.scene() instanceof SubLevelScene);
		List<LevelEntity> levels = d.game().getMGameInfo().getLevelInfoByModeID(0);
		assertEquals(15, levels.size());
		for (int i = 0; i < 15; i++) {
			// Only the first of the 15 stages is open at start.
			assertEquals(i == 0, levels.get(i).getIsEnable());
		}
		// (260, 100) is stage 2's icon; it is locked, so stage select stays.
		d.tap(260, 100).waitSeconds(3);
		assertTrue(d.scene() instanceof SubLevelScene);
		d.back().waitSeconds(3);
		assertTrue(d.scene() instanceof MainMenuScene);
	}

	@Test
	public void stageOneShowsItsIntroAndATapSkipsItToTheHud() throws Exception {
		stageSelect();
		d.tap(120, 100).waitSeconds(5);
		GameScene game = (GameScene) d.scene();
		// The intro is a ShopChildScene, and the HUD menu is not built until it is skipped.
		assertTrue(game.getChildScene() instanceof ShopChildScene);
		assertNull(game.mHudMenu);
		d.tap(400, 200).waitSeconds(1.5);
		assertFalse(game.hasChildScene());
		assertSame(game.mHudMenu.mhud, d.game().getEngine().getCamera().getHUD());
		// HUD texts in order: lives, score in six digits, cakes left, then labels and the stage
		// number.
		assertEquals("[X3, Score: 000000, 8, GIFT, LEFT, LEVEL, 1]", hud().toString());
	}

	@Test
	public void arrowsMoveTheHeldPigUntilAWallAndStartDropsIt() throws Exception {
		GameScene game = stage1();
		float[] start = pig(game);
		d.hold(LEFT_X, ARROW_Y, 5);
		float[] atWall = pig(game);
		// After 5 s held left the pig's centre sits within 5 px of 55, and one more second moves
		// it less than 1 px, so a wall stopped it.
		assertEquals(20 + 35, atWall[0], 5);
		d.hold(LEFT_X, ARROW_Y, 1);
		assertEquals(atWall[0], pig(game)[0], 1);
		d.hold(RIGHT_X, ARROW_Y, 3);
		// 3 s held right moves it 3 x 96 px, about 96 px per second, while its height stays the
		// same.
		assertEquals(atWall[0] + 3 * 96, pig(game)[0], 10);
		assertEquals(start[1], pig(game)[1], 1);
		assertFalse((Boolean) field(game, "beLoosen"));
		d.tap(START_X, START_Y).waitSeconds(1);
		assertTrue((Boolean) field(game, "beLoosen"));
		// Start releases the pig, which drops more than 40 px within a second.
		assertTrue(pig(game)[1] > start[1] + 40);
	}

	@Test
	public void fallingThePigEatsCakesAndGrows() throws Exception {
		GameScene game = stage1();
		// Radio is the pig's radius before anything is eaten.
		float radius = (Float) field(game, "Radio");
		d.tap(START_X, START_Y);
		// each cake eaten breaks where the pig is
		boolean broken = false;
		// waitSeconds(0.03) runs one 33 ms frame, so this watches 45 frames; a visible break
		// sprite within 100 px of the pig's centre counts as a cake broken where the pig is.
		for (int i = 0; i < 45; i++) {
			d.waitSeconds(0.03);
			for (BaseAnimatedSprite piece : game.foodBreakParticle.breakSprList) {
				broken |= piece.isVisible() && Math.hypot(piece.getX() + piece.getWidth() / 2 - pig(game)[0],
						piece.getY() + piece.getHeight() / 2 - pig(game)[1]) < 100;
			}
		}
		assertTrue(broken);
		assertTrue(game.mCakeNum < 8);
		// Each eaten cake adds 3 to the radius: 3 eaten of 8 gives Radio plus 9.
		assertEquals(radius + 3 * (8 - game.mCakeNum), (Float) field(game, "Radio"), 0.01);
		assertEquals(String.valueOf(game.mCakeNum), hud().get(2));
	}

	@Test
	public void effectCakesAddALifeFireTheCannonAndAbsorbCakes() throws Exception {
		GameScene game = stage1();
		// Held 2.2 s right, the drop eats the extra-life cake (lives 3 to 4) and the cannon cake,
		// which creates the cannon.
		d.hold(RIGHT_X, ARROW_Y, 2.2).tap(START_X, START_Y).waitSeconds(2);
		assertEquals(4, game.life);
		assertEquals("X4", hud().get(0));
		assertNotNull(field(game, "connon"));
		float[] atCannon = pig(game);
		d.waitSeconds(1);
		// The cannon holds the pig at one height until the screen is tapped.
		assertEquals(atCannon[1], pig(game)[1], 1);
		d.tap(400, 100).waitSeconds(1.5);
		// The tap fires the cannon: it is removed and the pig is thrown more than 100 px up.
		assertNull(field(game, "connon"));
		assertTrue(pig(game)[1] < atCannon[1] - 100);
		// Waits out the rest of that fall before the next drop.
		for (int i = 0; i < 300 && (Boolean) field(game, "beLoosen"); i++) {
			d.waitSeconds(0.1);
		}
		int cakes = game.mCakeNum;
		d.hold(LEFT_X, ARROW_Y, 2.4).tap(START_X, START_Y).waitSeconds(1.5);
		// Held 2.4 s left, the drop reaches the absorb cake; the pig hangs still while absorbing
		// and then eats the cakes it pulled in, ending above y 250.
		assertTrue((Boolean) field(game, "isAbsorbing"));
		float[] absorbing = pig(game);
		d.waitSeconds(0.5);
		assertEquals(absorbing[1], pig(game)[1], 1);
		d.waitSeconds(1);
		assertTrue(game.mCakeNum < cakes);
		assertTrue(pig(game)[1] < 250);
	}

	@Test
	public void landingScoresCakesTimesBoxValueShowsItOverTheBoxAndCostsALife() throws Exception {
		GameScene game = stage1();
		// 3.1 s after start the pig has landed on a box; touchScoreBoxNum indexes scoreBoxArray
		// for that box's value.
		d.tap(START_X, START_Y).waitSeconds(3.1);
		int box = (Integer) field(game, "touchScoreBoxNum");
		int value = ((int[]) field(game, "scoreBoxArray"))[box];
		int eaten = 8 - game.mCakeNum;
		assertTrue(eaten >= 1);
		// Score is eaten times the box value plus 10 for each cake past the second: 4 eaten on a
		// box of 50 gives 200 + 20 = 220.
		assertEquals(eaten * value + Math.max(eaten - 2, 0) * 10, game.mScore);
		List<String> texts = GameDriver.texts(game);
		// The last text in the scene is the "X" label over the box with eaten times value.
		assertEquals("X" + eaten * value, texts.get(texts.size() - 1));
		assertEquals(3, game.life);
		d.waitSeconds(2.5);
		// The life is taken 2.5 s later; the HUD then shows 2 lives, the score and 2 cakes left.
		assertEquals(2, game.life);
		assertEquals("[X2, Score: " + String.format("%06d", game.mScore) + ", 2, GIFT, LEFT, LEVEL, 1]", hud().toString());
	}

	@Test
	public void meetingTheGoalShowsTheSuccessDialogSavesProgressAndNextLoadsStageTwo() throws Exception {
		GameScene game = stage1();
		int gold = gold();
		drop(game);
		d.hold(LEFT_X, ARROW_Y, 2.1);
		// A centre drop, then one held 2.1 s left, clears all 8 cakes with one life left.
		drop(game);
		assertEquals(0, game.mCakeNum);
		assertEquals(1, game.life);
		assertTrue(game.getChildScene() instanceof MyGameOverDialog);
		// One life left gives a bonus of 1000 on top of the stage score.
		int total = game.mScore + 1000;
		assertEquals("[Level Complete!, Score: " + game.mScore + ", Life bonus: 1000, Total: " + total + ", Next, Menu]",
				GameDriver.texts(game.getChildScene()).toString());
		GameInfo info = d.game().getMGameInfo();
		// The total is kept as stage 1's best score, stage 1 gets a star, stage 2 opens and the
		// gold grows by the total.
		assertEquals(total, info.getMaxLevelScoreByIndex(0, 0, 0));
		assertTrue(info.getLevelInfoByModeID(0).get(0).getStar() > 0);
		assertTrue(info.getLevelInfoByModeID(0).get(1).getIsEnable());
		assertEquals(gold + total, gold());
		// The right button is Next; stage 2 loads with no intro child scene and insideIndex 1.
		d.tap(DIALOG_RIGHT_X, DIALOG_Y).waitSeconds(4);
		GameScene next = (GameScene) d.scene();
		assertNotSame(game, next);
		assertEquals(1, next.insideIndex);
		assertFalse(next.hasChildScene());
		assertEquals("LEVEL 2", hud().get(5) + " " + hud().get(6));
	}

	@Test
	public void aGoalMetOnTheLastLifeWinsWithoutALifeBonusAndTheDialogMenuReturnsToStageSelect() throws Exception {
		GameScene game = stage1();
		for (int i = 0; i < 3; i++) {
			// Three centre drops use every life but the last.
			drop(game);
		}
		d.hold(LEFT_X, ARROW_Y, 2.1);
		drop(game);
		// The goal is met on the last life, so life ends at -1 and the dialog has no life bonus
		// line.
		assertEquals(-1, game.life);
		assertEquals("[Level Complete!, Score: " + game.mScore + ", Total: " + game.mScore + ", Next, Menu]",
				GameDriver.texts(game.getChildScene()).toString());
		assertEquals(game.mScore, d.game().getMGameInfo().getMaxLevelScoreByIndex(0, 0, 0));
		// The left button is Menu, back to stage select.
		d.tap(DIALOG_LEFT_X, DIALOG_Y).waitSeconds(4);
		assertTrue(d.scene() instanceof SubLevelScene);
	}

	@Test
	public void livesGoneShowTheFailDialogWhoseRetryReloadsTheStage() throws Exception {
		GameScene game = stage1();
		for (int i = 0; i < 4; i++) {
			// Four centre drops spend every life with cakes still left.
			drop(game);
		}
		assertEquals(-1, game.life);
		assertTrue(game.mCakeNum > 0);
		Scene dialog = game.getChildScene();
		assertTrue(dialog instanceof MyGameOverDialog);
		assertTrue(GameDriver.texts(dialog).contains("Game Over"));
		// A lost stage saves no score and does not open stage 2.
		assertEquals(0, d.game().getMGameInfo().getMaxLevelScoreByIndex(0, 0, 0));
		assertFalse(d.game().getMGameInfo().getLevelInfoByModeID(0).get(1).getIsEnable());
		// The right button here is Retry, which builds a new scene with 3 lives and 8 cakes.
		d.tap(DIALOG_RIGHT_X, DIALOG_Y).waitSeconds(4);
		GameScene again = (GameScene) d.scene();
		assertNotSame(game, again);
		assertEquals(0, again.insideIndex);
		assertEquals(3, again.life);
		assertEquals(8, again.mCakeNum);
	}

	@Test
	public void hudReplayReloadsTheStageAndHudMenuReturnsToStageSelect() throws Exception {
		GameScene game = stage1();
		// The pig is moved before the replay so that its start position shows whether the move
		// carried over.
		d.hold(LEFT_X, ARROW_Y, 1);
		d.tap(HUD_X, HUD_REPLAY_Y).waitSeconds(4);
		GameScene again = (GameScene) d.scene();
		assertNotSame(game, again);
		assertEquals(0, again.insideIndex);
		d.tap(400, 200).waitSeconds(1.5);
		// After the intro the new scene's pig is back at x 435.
		assertEquals(435, pig(again)[0], 1);
		d.tap(HUD_X, HUD_MENU_Y).waitSeconds(4);
		assertTrue(d.scene() instanceof SubLevelScene);
		// The HUD menu leads to stage select and the camera's HUD is removed.
		assertNull(d.game().getEngine().getCamera().getHUD());
	}

	@Test
	public void afterStageFifteenTheEndScreenReturnsToStageSelect() throws Exception {
		// (680, 296) is stage 15's icon in stage select.
		GameScene game = openedStage(14, 680, 296);
		assertEquals(14, game.insideIndex);
		drop(game);
		d.hold(LEFT_X, ARROW_Y, 2.5);
		drop(game);
		d.hold(RIGHT_X, ARROW_Y, 1.2);
		// These three drops clear stage 15.
		drop(game);
		assertTrue(game.getChildScene() instanceof MyGameOverDialog);
		// Next on the last stage sets beGameComplete and keeps the same scene for the end screen,
		// which gives way to stage select after about 6 s.
		d.tap(DIALOG_RIGHT_X, DIALOG_Y).waitSeconds(1);
		assertTrue((Boolean) field(game, "beGameComplete"));
		assertSame(game, d.scene());
		d.waitSeconds(6);
		assertTrue(d.scene() instanceof SubLevelScene);
		assertNull(d.game().getEngine().getCamera().getHUD());
	}

	@Test
	public void onStageFourteenTheCameraPansToTheMapsEdgesFollowsTheFallToTheFloorAndGoesBackToTheTop() throws Exception {
		GameScene game = openedStage(13, 540, 296);
		d.tap(400, 200).waitSeconds(1.5);
		Camera camera = d.game().getEngine().getCamera();
		assertEquals(0, camera.getMinY(), 1);
		d.drag(300, 200, 300, 120);
		// Dragging up by 80 px moves the camera's top by about 80 / 0.7, nearly 114, within 15.
		assertEquals(80 / 0.7f, camera.getMinY(), 15);
		d.drag(300, 400, 300, 80);
		// A long upward drag stops at the map's bottom edge, 960.
		assertEquals(960, camera.getMaxY(), 1);
		// Two downward drags bring the camera back to the top at 0.
		d.drag(300, 80, 300, 400).drag(300, 80, 300, 400);
		assertEquals(0, camera.getMinY(), 1);
		assertFalse((Boolean) field(game, "beLoosen"));
		d.tap(START_X, START_Y);
		float lowest = 0;
		for (int i = 0; i < 300 && (Boolean) field(game, "beLoosen"); i++) {
			d.waitSeconds(0.1);
			lowest = Math.max(lowest, camera.getMaxY());
		}
		// During the fall the camera follows the pig down to 960, the floor; the landing costs a
		// life.
		assertEquals(960, lowest, 1);
		assertEquals(2, game.life);
		d.waitSeconds(1);
		// A second after the landing the camera is back at the top.
		assertEquals(0, camera.getMinY(), 1);
	}

	@Test
	public void theThreeButtonResultDialogKeepsReplayInTheMiddleBetweenMenuAndNext() throws Exception {
		GameScene game = stage1();
		// A three-button dialog built directly, outside any game flow.
		GameOverDialog dialog = new GameOverDialog(d.game().getEngine().getCamera(), d.game(), true, true, "1", 0, 100, false, 3, 3);
		Field field = GameOverDialog.class.getDeclaredField("btnList");
		field.setAccessible(true);
		// menu, replay, next
		List<?> buttons = (List<?>) field.get(dialog);
		Shape menu = (Shape) buttons.get(0), replay = (Shape) buttons.get(1), next = (Shape) buttons.get(2);
		// The replay button is centred on CAMERA_WIDTH / 2, with menu wholly left of it and next
		// wholly right.
		assertEquals(CommonConst.CAMERA_WIDTH / 2, replay.getX() + replay.getWidth() / 2, 1);
		assertTrue(menu.getX() + menu.getWidth() < replay.getX());
		assertTrue(replay.getX() + replay.getWidth() < next.getX());
	}

	@Test
	public void theScoreRowShowsItsLabelsAndAToolSlotCountsDownToZeroWhereItDims() throws Exception {
		GameScene game = stage1();
		new ScoresEntity(game, 60, 500, 3).createEntity(10, 10, d.game());
		// The score row adds its four labels to the scene.
		assertTrue(GameDriver.texts(game).containsAll(Arrays.asList("life", "time", "goals", "score")));

		// A tool slot with a count of 1.
		ToolsEntity tool = new ToolsEntity(0, d.game().mResource.getTextureRegionByKey(Resource.TEXTURE.SKIP_BUTTON.mKey), 1, game);
		tool.createTools(0, 0, d.game());
		float alpha = tool.get_toolsSprte().getAlpha();
		tool.useTools();
		assertEquals("x0", tool.get_toolsNumText().getText());
		// Using the last one shows "x0" and dims the sprite to alpha 0.5.
		assertEquals(0.5f, tool.get_toolsSprte().getAlpha(), 0);
		tool.useTools();
		// A use at 0 leaves the count at 0.
		assertEquals(0, tool.get_num());
		tool.addTools();
		assertEquals("x1", tool.get_toolsNumText().getText());
		// Adding one restores "x1" and the sprite's first alpha.
		assertEquals(alpha, tool.get_toolsSprte().getAlpha(), 0);
	}

	@Test
	public void homeDuringPlayThenBackResumesTheGameWhereItWas() throws Exception {
		GameScene game = stage1();
		// Moved left and dropped, then half a second of falling before the home key.
		d.hold(LEFT_X, ARROW_Y, 1).tap(START_X, START_Y).waitSeconds(0.5);
		float[] before = pig(game);
		int cakes = game.mCakeNum;
		d.home();
		// The game's scene is replaced while the program is away, and the same GameScene object
		// comes back within 6 s.
		assertNotSame(game, d.scene());
		for (int i = 0; i < 60 && d.scene() != game; i++) {
			d.waitSeconds(0.1);
		}
		assertSame(game, d.scene());
		assertEquals(before[0], pig(game)[0], 10);
		assertEquals(before[1], pig(game)[1], 10);
		assertEquals(cakes, game.mCakeNum);
		// The pig is within 10 px of where it was, no cakes were eaten in between and it is still
		// falling.
		assertTrue((Boolean) field(game, "beLoosen"));
	}
}
