/*
 * Builds and runs the in-game heads-up display over the camera: a background, life, score, gift,
 * bonus and level texts, replay, menu and music buttons, a left/right/start control pad, and a
 * small Box2D world in which food sprites fall into a bowl outline over the pig image. The
 * constructor creates all of these in a fixed order and ends by registering a per-frame handler
 * that acts on pad presses. The pad touch handlers only set shared flags (isLeftClickDown,
 * isRightClickDown, isStartClickDown); the frame handler reads them, calls into GameScene, and
 * sets isDoing so each press acts once until its release clears it. GameScene supplies the values
 * that updateHudScene displays and feeds food through addFood. showCompleteAnimate blocks replay
 * and menu until its animation opens the game-over dialog, and destory takes down the entities,
 * bodies and world.
 */
package com.nordelio.games.scene;

import static com.nordelio.games.common.CommonConst.ANIMATION_DURATION_CLICK;
import static com.nordelio.games.common.CommonConst.ANIMATION_DURATION_NORMAL;
import static com.nordelio.games.common.CommonConst.CAMERA_HEIGHT;
import static com.nordelio.games.common.CommonConst.CAMERA_WIDTH;
import static com.nordelio.games.common.CommonConst.GAME_MUSIC_ON;
import static com.nordelio.games.common.CommonConst.RALE_SAMALL_VALUE;
import static com.nordelio.games.res.Const.SCORE_LENGHT;
import static com.nordelio.games.res.Const.isMultiMode;
import static com.nordelio.games.scene.GameScene.mMapScale_Height;
import static com.nordelio.games.scene.GameScene.mMapScale_Width;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.f2fgames.games.cakepig.R;
import com.nordelio.games.common.CommonAnimatedSprite;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FEngine;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.Resource.FONT;
import com.nordelio.games.res.Resource.MUSICTURE;
import com.nordelio.games.res.Resource.SOUNDTURE;
import com.nordelio.games.res.Resource.TEXTURE;
import com.nordelio.games.res.Resource.TILEDTURE;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier.IShapeModifierListener;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Keeps no game rules itself: it reads score, life, cake, bonus and level from the GameScene it
 * was built with, and calls back into that scene for replay, menu, start and the moveClipTo paddle
 * moves.
 */
public class MyHudScene {
	/**
	 * Built with three layers. Texts and the replay, menu and music buttons go on layer 0, food
	 * sprites on layer 1, and the pig, the pad and the completion sprites on the top layer.
	 */
	public HUD mhud;
	private F2FGameActivity mContext;
	private GameScene mgameScene;
	private AnimatedSprite leftButton, rightButton, startButton;
	private ChangeableText mLifeText;
	private ChangeableText mScoreText;
	private CommonAnimatedSprite mReplaySprite;
	private CommonAnimatedSprite mLogoffSprite;
	private CommonAnimatedSprite mMusicSprite;

	/**
	 * Parallel lists appended together in addFood, so entry i of each belongs to the same piece of
	 * food; destory and removeAllFoodBody walk them by index.
	 */
	private ArrayList<Body> foodBodyArray = new ArrayList<Body>();
	private ArrayList<AnimatedSprite> foodSpriteArray = new ArrayList<AnimatedSprite>();
	private TiledTextureRegion mNormalButtonsRegion, mMusicTextureRegion;

	/**
	 * Frame ranges for the music button in its off state; the constructor overwrites these
	 * defaults from the shared resource before the button is built.
	 */
	private int mNormal_MusicOff_Start_Index = 0, mNormal_MusicOff_End_Index = 3, mClick_MusicOff_Start_Index = 8, mClick_MusicOff_End_Index = 12;
	/**
	 * Frame ranges for the music button in its on state, also replaced from the shared resource in
	 * the constructor before use.
	 */
	private int mNormal_MusicOn_Start_Index = 4, mNormal_MusicOn_End_Index = 7, mClick_MusicOn_Start_Index = 13, mClick_MusicOn_End_Index = 17;

	// ==========================================================================
	// physic
	// ==========================================================================
	private PhysicsWorld mhudWorld;
	private Sprite hudPig, bg;
	/**
	 * Holds the five bowl segments returned by createCatBody, kept so that destory can remove them
	 * from the world.
	 */
	private Body[] catBody;
	/**
	 * Food diameter, set to 22% of the pig width; for a pig 200 wide each food is 44 across.
	 */
	private float addFoodSize;
	/**
	 * Spawn point for food: the horizontal centre and the top edge of the pig, set once in the
	 * constructor.
	 */
	private float addFoodIndexX = 0.0f, addFoodIndexY = 0.0f;
	/**
	 * Read only when the world is created, as the downward y component of gravity; a later change
	 * does not reach a world that already exists.
	 */
	public float gravity = 2.0f;
	private Vector2 mGravityVector = new Vector2(0.0f, 0.0f);
	private Sprite life;
	private ChangeableText CakeLeftString1, CakeLeftString2, mBonusText, bonusCakeString1, bonusCakeString2, LevelString, mLevelText, mCakeText;
	/**
	 * Set by the frame handler once it has acted on a held pad button, and cleared by that
	 * button's release; while true the handler returns at once, so one press never repeats its
	 * action on later frames.
	 */
	private boolean isDoing = false;
	/**
	 * True from the start of showCompleteAnimate until the bottom cake finishes moving; the replay
	 * and menu actions do nothing while it is set.
	 */
	private boolean isGameOvering = false;
	/**
	 * Only one of the three pad flags can become true at a time, because each ACTION_DOWN check
	 * requires the other two to be false.
	 */
	private boolean isLeftClickDown = false;
	private boolean isRightClickDown = false;
	private boolean isStartClickDown = false;
	/**
	 * The three buttons whose scale setBtnScale resets; the pad buttons are not in it.
	 */
	ArrayList<CommonAnimatedSprite> btnList = new ArrayList<CommonAnimatedSprite>();
	/**
	 * Read by updateMusic: while it is true, a tap forces the music state to match mSilentMode
	 * instead of toggling, and each such branch sets it back to false.
	 */
	private boolean updateSilent = false;

	/**
	 * Order matters here: the regions are read before any button size is computed, the physics
	 * world exists before the bowl bodies are made, and the pig is placed before its bounds are
	 * used for the bowl and the food spawn point.
	 */
	public MyHudScene(F2FGameActivity pContext, GameScene pgameScene, int pLayerCount) {
		// Touch-area binding keeps delivering move and up events to the area that received the
		// down event, so a pad button still sees its ACTION_UP and clears its flag when the finger
		// slides off it.
		mhud = new HUD(3);
		mhud.setTouchAreaBindingEnabled(true);
		this.mContext = pContext;
		this.mgameScene = pgameScene;
		// Must run before the button layout below, which takes tile sizes from the two regions it
		// loads.
		intRegion();

		bg = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, mContext.mResource.getTextureRegionByKey(TEXTURE.GAME_HUDBG.mKey));
		mhud.getBottomLayer().addEntity(bg);

		// Attaching the HUD to the engine camera draws it above the game scene and lets it receive
		// touches.
		mContext.getEngine().getCamera().setHUD(mhud);
		this.initializePhysicsWorld();
		// createFixtureDef takes density, elasticity and friction: density 1, slight bounce 0.2,
		// and no friction.
		FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1f, 0.2f, 0f);
		TextureRegion pig = mContext.mResource.getTextureRegionByKey(TEXTURE.HUD_PIG.mKey);
		// Placed at the left edge, 160 scaled units down, at the texture size scaled by the map
		// factors.
		hudPig = new Sprite(0, 160.0f * mMapScale_Height, (pig.getWidth() * mMapScale_Width), (pig.getHeight() * mMapScale_Height), pig.clone());
		this.mhud.getTopLayer().addEntity(hudPig);
		// createCatBody reads the pig's position and scaled size, so the sprite has to be placed
		// and sized before this call.
		catBody = createCatBody(this.mhudWorld, hudPig, BodyType.StaticBody, objectFixtureDef);

		addFoodIndexX = hudPig.getX() + hudPig.getWidth() / 2.0f;
		addFoodIndexY = hudPig.getY();
		addFoodSize = hudPig.getWidth() * 0.22f;

		life = new Sprite(10 * mMapScale_Width, 10 * mMapScale_Height, 80 * mMapScale_Width, 80 * mMapScale_Height, mContext.mResource.getTextureRegionByKey(TEXTURE.GAME_ROLE.mKey).clone());
		mhud.getLayer(0).addEntity(life);

		// Shows the life count with an X prefix, for example "X3" for three lives.
		String lifeNum = "X" + String.valueOf(mgameScene.life);
		mLifeText = new ChangeableText(life.getX() + 20 * mMapScale_Width, life.getY() + 100 * mMapScale_Height, mContext.mResource.getBaseFontByKey(FONT.GAME_HUDTEXT.mKey), lifeNum);
		mhud.getLayer(0).addEntity(mLifeText);

		String ScoreNum = mContext.getResources().getString(R.string.str_gamesuccess_bonuscake);
		// Uses a plain text replace of "%d", not String.format, with the zero-padded score; for a
		// width of 6 a score of 42 is shown as "000042".
		ScoreNum = ScoreNum.replace("%d", getScoreFormartString(mgameScene.mScore));

		mScoreText = new ChangeableText(CAMERA_WIDTH / 2 - 130 * mMapScale_Width, CAMERA_HEIGHT - 30 * mMapScale_Height, mContext.mResource.getBaseFontByKey(FONT.GAME_HUDTEXT.mKey), ScoreNum);
		mhud.getLayer(0).addEntity(mScoreText);

		String mCakeNum = String.valueOf(mgameScene.mCakeNum);
		// The remaining-cake count sits at the top right, with the GIFT and LEFT labels stacked 28
		// and then 20 scaled units below it.
		mCakeText = new ChangeableText(CAMERA_WIDTH - 50 * mMapScale_Width, 30 * mMapScale_Height, mContext.mResource.getBaseFontByKey(FONT.GAME_HUDTEXT.mKey), mCakeNum);
		mhud.getLayer(0).addEntity(mCakeText);

		String CakeLeft1 = "GIFT";
		String CakeLeft2 = "LEFT";
		CakeLeftString1 = new ChangeableText(CAMERA_WIDTH - 70 * mMapScale_Width, mCakeText.getY() + 28 * mMapScale_Height, mContext.mResource.getBaseFontByKey(FONT.GAME_HUDTEXT.mKey), CakeLeft1);

		CakeLeftString2 = new ChangeableText(CAMERA_WIDTH - 70 * mMapScale_Width, CakeLeftString1.getY() + 20 * mMapScale_Height, mContext.mResource.getBaseFontByKey(FONT.GAME_HUDTEXT.mKey), CakeLeft2);

		mhud.getLayer(0).addEntity(CakeLeftString1);
		mhud.getLayer(0).addEntity(CakeLeftString2);

		// bonus--------------
		String mbonusCakeNum = "+" + String.valueOf(mgameScene.mBonus);
		// The bonus count and its two labels take the same place as the cake count and stay hidden
		// until updateHudScene sees a positive bonus and swaps the two groups.
		mBonusText = new ChangeableText(CAMERA_WIDTH - 50 * mMapScale_Width, 30 * mMapScale_Height, mContext.mResource.getBaseFontByKey(FONT.GAME_HUDTEXT.mKey), mbonusCakeNum);
		mhud.getLayer(0).addEntity(mBonusText);

		String bonusCake1 = "BONUS";
		String bonusCake2 = "GIFT";
		bonusCakeString1 = new ChangeableText(CAMERA_WIDTH - 75 * mMapScale_Width, mBonusText.getY() + 28 * mMapScale_Height, mContext.mResource.getBaseFontByKey(FONT.GAME_HUDTEXT.mKey), bonusCake1);
		bonusCakeString2 = new ChangeableText(CAMERA_WIDTH - 70 * mMapScale_Width, bonusCakeString1.getY() + 20 * mMapScale_Height, mContext.mResource.getBaseFontByKey(FONT.GAME_HUDTEXT.mKey), bonusCake2);
		mhud.getLayer(0).addEntity(bonusCakeString1);
		mhud.getLayer(0).addEntity(bonusCakeString2);
		bonusCakeString2.setVisible(false);
		bonusCakeString1.setVisible(false);
		mBonusText.setVisible(false);
		// ---------------------
		// level --------------
		String levelText = "LEVEL";
		LevelString = new ChangeableText(CAMERA_WIDTH - 70 * mMapScale_Width, 110 * mMapScale_Height, mContext.mResource.getBaseFontByKey(FONT.GAME_HUDTEXT.mKey), levelText);
		mhud.getLayer(0).addEntity(LevelString);

		// Shown one higher than insideIndex, so an index of 0 reads as level 1.
		String mLevelNum = String.valueOf(mgameScene.insideIndex + 1);
		mLevelText = new ChangeableText(CAMERA_WIDTH - 45 * mMapScale_Width, LevelString.getY() + 30 * mMapScale_Height, mContext.mResource.getBaseFontByKey(FONT.GAME_HUDTEXT.mKey), mLevelNum);
		mhud.getLayer(0).addEntity(mLevelText);
		// ---------------------

		float logoffPicWidth = mNormalButtonsRegion.getTileWidth() * mMapScale_Width;
		float logoffPicHeight = mNormalButtonsRegion.getTileHeight() * mMapScale_Height;
		final float logoffPX = CAMERA_WIDTH - 1.1f * logoffPicWidth;
		// The menu button's bottom edge is a third of the way down that space; with the level text
		// at y 200 and a height of 480 the gap is 280, so its top is 293.3 minus the tile height.
		final float logoffPY = mLevelText.getY() + (CAMERA_HEIGHT - mLevelText.getY()) / 3.0f - logoffPicHeight;

		float replayWidth = mNormalButtonsRegion.getTileWidth() * mMapScale_Width;
		float replayHeight = mNormalButtonsRegion.getTileHeight() * mMapScale_Height;
		float replayPX = CAMERA_WIDTH - 1.1f * replayWidth;
		// The replay button's bottom edge is two thirds of the way down the same space: 386.7
		// minus the tile height in the example above.
		float replayPY = mLevelText.getY() + (CAMERA_HEIGHT - mLevelText.getY()) * 2.0f / 3.0f - logoffPicHeight;

		float musicPicWidth = mMusicTextureRegion.getTileWidth() * mMapScale_Width;
		float musicPicHeight = mMusicTextureRegion.getTileHeight() * mMapScale_Height;
		final float musicPX = CAMERA_WIDTH - 1.1f * musicPicWidth;
		// The music button's bottom edge meets the bottom of the screen. All three offsets
		// subtract the menu tile height.
		final float musicPY = mLevelText.getY() + (CAMERA_HEIGHT - mLevelText.getY()) - logoffPicHeight;

		// On a new object this check and the two below always pass; each block builds its button,
		// starts a looping idle animation, sets the frames played on touch and adds the button to
		// btnList.
		if (mReplaySprite == null) {
			mReplaySprite = new CommonAnimatedSprite(replayPX, replayPY, replayWidth, replayHeight, mNormalButtonsRegion.clone()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Resets every other button to scale 1 before this one handles the touch, so
					// only the touched button can stay scaled.
					setBtnScale(this);
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}

				@Override
				public void doAction() {
					// Closes any child scene over the engine's current scene before acting.
					mContext.getEngine().getScene().clearChildScene();
					int startIndex = mContext.commonResource.mNormal_Replay_Start_Index;
					int endIndex = mContext.commonResource.mNormal_Replay_End_Index;
					mReplaySprite.animate(ANIMATION_DURATION_NORMAL, startIndex, endIndex, true);
					// Replay is ignored while the completion animation runs, and the animation
					// then opens the game-over dialog.
					if (!isGameOvering) {
						// mgameScene is null only after destory; then the activity's current game
						// scene is used. Each path reports score and meter with code 0 before
						// replaying.
						if (mgameScene != null) {
							Utils.setGoogleAnalytics(mContext, 0, mgameScene.mScore, mgameScene.mMeter);
							mgameScene.rePlayGame();

							// In multi mode the engine's second scene is cast to GameScene and
							// replayed too, so both games restart together.
							if (isMultiMode) {
								GameScene secondGameScene = (GameScene) ((F2FEngine) mContext.getEngine()).getSecondScene();
								secondGameScene.rePlayGame();
							}
						} else {
							Utils.setGoogleAnalytics(mContext, 0, mContext.getmGameScene().mScore, mContext.getmGameScene().mMeter);
							mContext.getmGameScene().rePlayGame();

							if (isMultiMode) {
								GameScene secondGameScene = (GameScene) ((F2FEngine) mContext.getEngine()).getSecondScene();
								secondGameScene.rePlayGame();
							}
						}

					}

				}
			};
			int startIndex = mContext.commonResource.mNormal_Replay_Start_Index;
			int endIndex = mContext.commonResource.mNormal_Replay_End_Index;
			mReplaySprite.animate(ANIMATION_DURATION_NORMAL, startIndex, endIndex, true);
			startIndex = mContext.commonResource.mClick_Replay_Start_Index;
			endIndex = mContext.commonResource.mClick_Replay_End_Index;
			mReplaySprite.setTouchAnimationParameter(ANIMATION_DURATION_CLICK, startIndex, endIndex, 0);
			btnList.add(mReplaySprite);
		}

		if (mLogoffSprite == null) {
			mLogoffSprite = new CommonAnimatedSprite(logoffPX, logoffPY, logoffPicWidth, logoffPicHeight, mNormalButtonsRegion.clone()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					setBtnScale(this);
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}

				@Override
				public void doAction() {
					mContext.getEngine().getScene().clearChildScene();
					// Follows the same pattern as replay, reporting with code 1 and then returning
					// to the menu instead of replaying.
					if (!isGameOvering) {
						if (mgameScene != null) {
							Utils.setGoogleAnalytics(mContext, 1, mgameScene.mScore, mgameScene.mMeter);
							mgameScene.backToUpMenu();
						} else {
							Utils.setGoogleAnalytics(mContext, 1, mContext.getmGameScene().mScore, mContext.getmGameScene().mMeter);
							mContext.getmGameScene().backToUpMenu();
						}
					}

				}
			};
			int startIndex = mContext.commonResource.mNormal_Menu_Start_Index;
			int endIndex = mContext.commonResource.mNormal_Menu_End_Index;
			mLogoffSprite.animate(ANIMATION_DURATION_NORMAL, startIndex, endIndex, true);
			startIndex = mContext.commonResource.mClick_Menu_Start_Index;
			endIndex = mContext.commonResource.mClick_Menu_End_Index;
			mLogoffSprite.setTouchAnimationParameter(ANIMATION_DURATION_CLICK, startIndex, endIndex, 0);
			btnList.add(mLogoffSprite);
		}

		if (mMusicSprite == null) {

			// init-------------------------------------------------------------------------
			mNormal_MusicOff_Start_Index = mContext.commonResource.mNormal_MusicOff_Start_Index;
			mNormal_MusicOff_End_Index = mContext.commonResource.mNormal_MusicOff_End_Index;
			mClick_MusicOff_Start_Index = mContext.commonResource.mClick_MusicOff_Start_Index;
			mClick_MusicOff_End_Index = mContext.commonResource.mClick_MusicOff_End_Index;

			mNormal_MusicOn_Start_Index = mContext.commonResource.mNormal_MusicOn_Start_Index;
			mNormal_MusicOn_End_Index = mContext.commonResource.mNormal_MusicOn_End_Index;
			mClick_MusicOn_Start_Index = mContext.commonResource.mClick_MusicOn_Start_Index;
			mClick_MusicOn_End_Index = mContext.commonResource.mClick_MusicOn_End_Index;

			mMusicSprite = new CommonAnimatedSprite(musicPX, musicPY, musicPicWidth, musicPicHeight, mMusicTextureRegion.clone()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					setBtnScale(this);
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}

				@Override
				public void doAction() {
					updateMusic();
				}

			};
			// The static GAME_MUSIC_ON flag picks the starting frames; the fifth touch argument is
			// the inverse of mSilentMode.
			if (GAME_MUSIC_ON) {
				mMusicSprite.animate(ANIMATION_DURATION_NORMAL, mNormal_MusicOn_Start_Index, mNormal_MusicOn_End_Index, true);
				mMusicSprite.setTouchAnimationParameter(ANIMATION_DURATION_CLICK, mClick_MusicOn_Start_Index, mClick_MusicOn_End_Index, 0, !mContext.mSilentMode);
			} else {
				mMusicSprite.animate(ANIMATION_DURATION_NORMAL, mNormal_MusicOff_Start_Index, mNormal_MusicOff_End_Index, true);
				mMusicSprite.setTouchAnimationParameter(ANIMATION_DURATION_CLICK, mClick_MusicOff_Start_Index, mClick_MusicOff_End_Index, 0, !mContext.mSilentMode);
			}
			btnList.add(mMusicSprite);
		}

		// These three buttons are registered as touch areas on layer 0, while the pad buttons are
		// registered on the HUD itself.
		mhud.getLayer(0).addEntity(mLogoffSprite);
		mhud.getLayer(0).registerTouchArea(mLogoffSprite);

		mhud.getLayer(0).addEntity(mReplaySprite);
		mhud.getLayer(0).registerTouchArea(mReplaySprite);

		mhud.getLayer(0).addEntity(mMusicSprite);
		mhud.getLayer(0).registerTouchArea(mMusicSprite);

		initStartButton();

		// Runs each frame and acts on at most one pressed pad button per press. Left and right
		// move only when GameScene reports no contact with that wall; otherwise isDoing stays
		// false and the check repeats every frame while the button is held. Start only shows its
		// pressed frame here, and the game starts on release.
		mhud.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (isDoing)
					return;
				if (isLeftClickDown && leftButton != null) {
					if (mgameScene != null && !mgameScene.isTouchLeftWall) {
						// Left and right share one tiled layout: tiles 0 and 1 are the left button
						// idle and pressed, tiles 2 and 3 the right button idle and pressed.
						leftButton.setCurrentTileIndex(1);
						// moveClipTo takes 0 for left and 1 for right; each release passes -1.
						mgameScene.moveClipTo(0);
						if (GAME_MUSIC_ON)
							mContext.mResource.playSound(SOUNDTURE.SOUND_BUTTON);
						isDoing = true;
					}
				} else if (isRightClickDown && rightButton != null) {
					if (mgameScene != null && !mgameScene.isTouchRightWall) {
						rightButton.setCurrentTileIndex(3);
						mgameScene.moveClipTo(1);
						if (GAME_MUSIC_ON)
							mContext.mResource.playSound(SOUNDTURE.SOUND_BUTTON);
						isDoing = true;
					}
				} else if (isStartClickDown && startButton != null && mgameScene != null) {
					startButton.setCurrentTileIndex(1);

					if (GAME_MUSIC_ON)
						mContext.mResource.playSound(SOUNDTURE.SOUND_BUTTON);
					isDoing = true;
				}
			}

		});

	}

	/**
	 * Steps 30 times a second with 30 velocity and 30 position iterations and sleeping turned off.
	 * Gravity points down the screen's positive y axis. Registering the world on the HUD makes it
	 * advance with the HUD's updates.
	 */
	private void initializePhysicsWorld() {
		mhudWorld = new FixedStepPhysicsWorld(30, mGravityVector.set(0, gravity), false, 30, 30);
		this.mhud.registerUpdateHandler(mhudWorld);
	}

	/**
	 * type is 1-based: type 1 shows tile 0. The x position is randomised by an integer from -3 to
	 * 3 so that food dropped in sequence does not stack on one exact vertical line.
	 */
	public void addFood(int type) {
		FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1f, 0.2f, 0f);
		AnimatedSprite food = new AnimatedSprite(addFoodIndexX + MathUtils.random(-3, 3), addFoodIndexY, addFoodSize, addFoodSize, mContext.mResource.getTiledTextureRegionByKey(TILEDTURE.FOOD.mKey));
		food.setCurrentTileIndex(type - 1);
		Body foodBody = PhysicsFactory.createCircleBody(mhudWorld, food, BodyType.DynamicBody, objectFixtureDef);
		// The sprite takes its position and rotation from the body each step, and the body never
		// reads back from the sprite.
		PhysicsConnector connector = new PhysicsConnector(food, foodBody, true, true, false, false);
		mhudWorld.registerPhysicsConnector(connector);

		foodSpriteArray.add(food);
		foodBodyArray.add(foodBody);
		this.mhud.getLayer(1).addEntity(food);
	}

	/**
	 * Both cake sprites start moving at once over 2 seconds in opposite directions. Only the
	 * bottom cake carries the finish listener, which ends the blocking state, opens the game-over
	 * dialog and hides everything this method added. Those entities are hidden, not removed from
	 * the HUD.
	 */
	public void showCompleteAnimate() {
		isGameOvering = true;
		if (GAME_MUSIC_ON)
			mContext.mResource.playSound(SOUNDTURE.SOUND_GAMEOVERANIMATE);
		TextureRegion TRComplete = mContext.mResource.getTextureRegionByKey(TEXTURE.GAME_COMPLETE.mKey);
		final BaseSprite topCake = new BaseSprite(0, CAMERA_HEIGHT * 0.3f, TRComplete.getWidth() * RALE_SAMALL_VALUE, TRComplete.getHeight() * RALE_SAMALL_VALUE, mContext.mResource.getTextureRegionByKey(TEXTURE.GAME_COMPLETE.mKey)
				.clone());
		// The top cake slides from x 0 to the right edge minus its width, keeping its height.
		topCake.addShapeModifier(new MoveModifier(2, topCake.getX(), topCake.getX() + CAMERA_WIDTH - topCake.getWidth(), topCake.getY(), topCake.getY()));
		mhud.getTopLayer().addEntity(topCake);

		final ChangeableText completeText = new ChangeableText(0, 0, mContext.mResource.getBaseFontByKey(FONT.GAMEOVER_TITLE.mKey), "Congratulations!");
		// Position is set after creation because the text width is known only then; the text is
		// centred horizontally just below the top cake.
		completeText.setPosition((CAMERA_WIDTH - completeText.getWidth()) / 2.0f, topCake.getY() + topCake.getHeight());
		mhud.getTopLayer().addEntity(completeText);

		RectangleParticleEmitter rpe = new RectangleParticleEmitter(CAMERA_WIDTH / 4, topCake.getY(), CAMERA_WIDTH, CAMERA_HEIGHT / 3);
		// Spawns 10 to 20 particles a second, with at most 50 alive. Each rises at 100 with a
		// random horizontal speed from -100 to 100, keeps a scale of 0.2 and expires after 4
		// seconds.
		final ParticleSystem ps = new ParticleSystem(rpe, 10, 20, 50, mContext.mResource.getTextureRegionByKey(TEXTURE.GAME_PARTICLETILE.mKey));
		ps.addParticleInitializer(new VelocityInitializer(-100, 100, -100, -100));
		ps.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		ps.addParticleModifier(new ScaleModifier(0.2f, 0.2f, 0, 4));
		ps.addParticleModifier(new ExpireModifier(0, 4));
		mhud.getBottomLayer().addEntity(ps);

		final BaseSprite bottomCake = new BaseSprite(CAMERA_WIDTH - TRComplete.getWidth() * RALE_SAMALL_VALUE, CAMERA_HEIGHT * 0.5f, TRComplete.getWidth() * RALE_SAMALL_VALUE, TRComplete.getHeight()
				* RALE_SAMALL_VALUE, mContext.mResource.getTextureRegionByKey(TEXTURE.GAME_COMPLETE.mKey).clone());
		// A sequence with a single move, used here for its finish listener. The bottom cake slides
		// from the right edge to x 0 over 2 seconds.
		bottomCake.addShapeModifier(new SequenceShapeModifier(new IShapeModifierListener() {

			@Override
			public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
				isGameOvering = false;
				mgameScene.GameOverDialog(true);
				bottomCake.setVisible(false);
				topCake.setVisible(false);
				// Hides the pad and removes its touch areas, so it cannot be pressed under the
				// game-over dialog.
				unShowStartButton();
				completeText.setVisible(false);
				// Spawning is stopped before the system is hidden, so no new particles appear once
				// it is shown again.
				ps.setParticlesSpawnEnabled(false);
				ps.setVisible(false);
			}
		}, new MoveModifier(2, bottomCake.getX(), 0, bottomCake.getY(), bottomCake.getY())));
		mhud.getTopLayer().addEntity(bottomCake);

	}

	/**
	 * Lays out the pad with left, start and right across the middle of the screen. In the y
	 * formula for left and right the two 0.3 terms cancel, so both tops sit at exactly half the
	 * screen height. The left button's right edge and the right button's left edge are each 1.5
	 * start-tile widths from the centre.
	 */
	private void initStartButton() {
		TiledTextureRegion TRleft_right = mContext.mResource.getTiledTextureRegionByKey(TILEDTURE.STARTBUTTON_LEFT_RIGHT.mKey);
		TiledTextureRegion TRstart = mContext.mResource.getTiledTextureRegionByKey(TILEDTURE.STARTBUTTON_START.mKey);
		float pX = 0.0f, pY = 0.0f, pWidth = 0.0f, pHeight = 0.0f;
		pX = CAMERA_WIDTH / 2 - TRleft_right.getTileWidth() * RALE_SAMALL_VALUE - TRstart.getTileWidth() * RALE_SAMALL_VALUE * 1.5f;
		pY = CAMERA_HEIGHT / 2 + TRleft_right.getTileHeight() * RALE_SAMALL_VALUE * 0.3f - TRleft_right.getTileHeight() * RALE_SAMALL_VALUE * 0.3f;

		pWidth = TRleft_right.getTileWidth() * RALE_SAMALL_VALUE;
		pHeight = TRleft_right.getTileHeight() * RALE_SAMALL_VALUE;
		// create button
		TiledTextureRegion region = TRleft_right.clone();
		// A press counts only when no pad button is already down, and a release counts only if the
		// press started here. The handler always returns true, so the HUD treats every touch on it
		// as handled.
		leftButton = new AnimatedSprite(pX, pY, pWidth, pHeight, region) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN && !isLeftClickDown && !isRightClickDown && !isStartClickDown) {
					isLeftClickDown = true;
				} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP && isLeftClickDown && !isRightClickDown && !isStartClickDown) {
					isDoing = false;
					leftButton.setCurrentTileIndex(0);
					isLeftClickDown = false;
					// Passes -1 on release and pauses the button sound started by the frame
					// handler.
					mgameScene.moveClipTo(-1);
					if (GAME_MUSIC_ON)
						mContext.mResource.pauseSound(SOUNDTURE.SOUND_BUTTON);

				}
				return true;
			}

		};
		leftButton.setCurrentTileIndex(0);
		mhud.getTopLayer().addEntity(leftButton);
		mhud.registerTouchArea(leftButton);

		pX = CAMERA_WIDTH / 2 + TRstart.getTileWidth() * RALE_SAMALL_VALUE * 1.5f;
		pY = CAMERA_HEIGHT / 2 + TRleft_right.getTileHeight() * RALE_SAMALL_VALUE * 0.3f - TRleft_right.getTileHeight() * RALE_SAMALL_VALUE * 0.3f;

		pWidth = TRleft_right.getTileWidth() * RALE_SAMALL_VALUE;
		pHeight = TRleft_right.getTileHeight() * RALE_SAMALL_VALUE;
		// create button
		TiledTextureRegion region1 = TRleft_right.clone();
		// Mirrors the left button, with tile 2 shown when idle and the same -1 passed on release.
		rightButton = new AnimatedSprite(pX, pY, pWidth, pHeight, region1) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN && !isRightClickDown && !isLeftClickDown && !isStartClickDown) {
					isRightClickDown = true;
				} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP && isRightClickDown && !isLeftClickDown && !isStartClickDown) {
					isDoing = false;
					rightButton.setCurrentTileIndex(2);
					mgameScene.moveClipTo(-1);
					isRightClickDown = false;
					if (GAME_MUSIC_ON)
						mContext.mResource.pauseSound(SOUNDTURE.SOUND_BUTTON);
				}
				return true;
			}

		};
		rightButton.setCurrentTileIndex(2);
		mhud.getTopLayer().addEntity(rightButton);
		mhud.registerTouchArea(rightButton);

		// Centred horizontally, and placed below the left and right buttons by 0.3 of their tile
		// height plus half its own.
		pX = CAMERA_WIDTH / 2 - TRstart.getTileWidth() * RALE_SAMALL_VALUE * 0.5f;
		pY = +(CAMERA_HEIGHT / 2 + TRleft_right.getTileHeight() * RALE_SAMALL_VALUE * 0.3f) + TRstart.getTileHeight() * RALE_SAMALL_VALUE * 0.5f;

		pWidth = TRstart.getTileWidth() * RALE_SAMALL_VALUE;
		pHeight = TRstart.getTileHeight() * RALE_SAMALL_VALUE;
		// create button
		startButton = new AnimatedSprite(pX, pY, pWidth, pHeight, TRstart) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN && !isStartClickDown && !isLeftClickDown && !isRightClickDown) {
					isStartClickDown = true;
				} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP && isStartClickDown && !isLeftClickDown && !isRightClickDown) {
					startButton.setCurrentTileIndex(0);
					mgameScene.startPlayGame();

					leftButton.setVisible(false);
					rightButton.setVisible(false);
					startButton.setVisible(false);

					mhud.unregisterTouchArea(startButton);
					mhud.unregisterTouchArea(rightButton);
					mhud.unregisterTouchArea(leftButton);

					if (GAME_MUSIC_ON)
						mContext.mResource.pauseSound(SOUNDTURE.SOUND_BUTTON);
					isStartClickDown = false;
					isDoing = false;

				}
				return true;
			}

		};
		startButton.setCurrentTileIndex(0);
		mhud.getTopLayer().addEntity(startButton);
		mhud.registerTouchArea(startButton);

	}

	/**
	 * Restores the pad hidden by the start release or by the completion animation.
	 */
	public void showStartButton() {
		leftButton.setVisible(true);
		rightButton.setVisible(true);
		startButton.setVisible(true);
		mhud.registerTouchArea(startButton);
		mhud.registerTouchArea(rightButton);
		mhud.registerTouchArea(leftButton);
	}

	public void unShowStartButton() {
		leftButton.setVisible(false);
		rightButton.setVisible(false);
		startButton.setVisible(false);
		mhud.unregisterTouchArea(startButton);
		mhud.unregisterTouchArea(rightButton);
		mhud.unregisterTouchArea(leftButton);
	}

	/**
	 * Left-pads the score with zeros to SCORE_LENGHT characters; for a width of 6, 42 becomes
	 * "000042", while a value already that long or longer is returned unchanged because the loop
	 * runs zero times.
	 */
	private String getScoreFormartString(int pValue) {
		// add 0 to head
		String str = String.valueOf(pValue);
		int length = str.length();
		for (int i = 0; i < SCORE_LENGHT - length; ++i) {
			str = ("0" + str);
		}
		return str;
	}

	/**
	 * Refreshes every counter from GameScene and should be called after any of them changes. A
	 * negative life is shown as 0. Once mBonus is positive the cake labels are hidden and the
	 * bonus labels shown; this method never makes the cake labels visible again.
	 */
	public void updateHudScene() {
		String ScoreNum = mContext.getResources().getString(R.string.str_gamesuccess_bonuscake);
		ScoreNum = ScoreNum.replace("%d", getScoreFormartString(mgameScene.mScore));

		mScoreText.setText(ScoreNum);

		String lifeNum = "X" + String.valueOf(mgameScene.life >= 0 ? mgameScene.life : 0);
		mLifeText.setText(lifeNum);

		if (mgameScene.mBonus <= 0) {

			String mCakeNum = String.valueOf(mgameScene.mCakeNum);
			mCakeText.setText(mCakeNum);
		} else {
			CakeLeftString2.setVisible(false);
			CakeLeftString1.setVisible(false);
			mCakeText.setVisible(false);
			bonusCakeString2.setVisible(true);
			bonusCakeString1.setVisible(true);
			mBonusText.setVisible(true);
			String mbonusCakeNum = "+" + String.valueOf(mgameScene.mBonus);
			mBonusText.setText(mbonusCakeNum);
		}

	}

	/**
	 * Both regions come from the shared common resources, not the game-specific ones used
	 * elsewhere in this class.
	 */
	private void intRegion() {
		mNormalButtonsRegion = mContext.commonResource.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_NORMAL.mKey);
		mMusicTextureRegion = mContext.commonResource.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_MUSIC.mKey);
	}

	/**
	 * Matches with equals, so every listed button other than the touched one is set back to scale
	 * 1.
	 */
	public void setBtnScale(CommonAnimatedSprite pTouchSprite) {
		for (int i = 0; i < btnList.size(); i++) {
			if (!btnList.get(i).equals(pTouchSprite)) {
				btnList.get(i).setScale(1.0f);
			}
		}
	}

	/**
	 * Silent mode on: with updateSilent set, the button is forced to its off frames, the music
	 * flag is set false and background music pauses; without it, only message 0 goes to
	 * updateMusicErrorHandler and nothing else changes. Silent mode off: with updateSilent set,
	 * music is forced on; without it, a tap toggles GAME_MUSIC_ON, switching frames and pausing or
	 * playing background music.
	 */
	private void updateMusic() {
		if (mContext.mSilentMode) {
			if (updateSilent) {
				mMusicSprite.stopAnimation();
				mMusicSprite.stopAnimation();
				mMusicSprite.animate(ANIMATION_DURATION_NORMAL, mNormal_MusicOff_Start_Index, mNormal_MusicOff_End_Index, true);
				mMusicSprite.setTouchAnimationParameter(ANIMATION_DURATION_CLICK, mClick_MusicOff_Start_Index, mClick_MusicOff_End_Index, 0, !mContext.mSilentMode);

				// GAME_MUSIC_ON is a shared static flag, and this class checks it before playing
				// or pausing any button or animation sound.
				GAME_MUSIC_ON = false;
				mContext.mResource.pauseMusic(MUSICTURE.BACKGROUD_MUSIC);
				updateSilent = false;
			} else {
				mContext.updateMusicErrorHandler.sendEmptyMessage(0);
			}
		} else if (!mContext.mSilentMode) {
			if (updateSilent) {
				mMusicSprite.stopAnimation();
				mMusicSprite.animate(ANIMATION_DURATION_NORMAL, mNormal_MusicOn_Start_Index, mNormal_MusicOn_End_Index, true);
				mMusicSprite.setTouchAnimationParameter(ANIMATION_DURATION_CLICK, mClick_MusicOn_Start_Index, mClick_MusicOn_End_Index, 0, !mContext.mSilentMode);

				GAME_MUSIC_ON = true;
				mContext.mResource.playMusic(MUSICTURE.BACKGROUD_MUSIC);

				updateSilent = false;
			} else {
				if (GAME_MUSIC_ON) {
					mMusicSprite.stopAnimation();
					mMusicSprite.animate(ANIMATION_DURATION_NORMAL, mNormal_MusicOff_Start_Index, mNormal_MusicOff_End_Index, true);
					mMusicSprite.setTouchAnimationParameter(ANIMATION_DURATION_CLICK, mClick_MusicOff_Start_Index, mClick_MusicOff_End_Index, 0, !mContext.mSilentMode);

					GAME_MUSIC_ON = false;
					mContext.mResource.pauseMusic(MUSICTURE.BACKGROUD_MUSIC);
				} else {
					mMusicSprite.stopAnimation();
					mMusicSprite.animate(ANIMATION_DURATION_NORMAL, mNormal_MusicOn_Start_Index, mNormal_MusicOn_End_Index, true);
					mMusicSprite.setTouchAnimationParameter(ANIMATION_DURATION_CLICK, mClick_MusicOn_Start_Index, mClick_MusicOn_End_Index, 0, !mContext.mSilentMode);

					GAME_MUSIC_ON = true;
					mContext.mResource.playMusic(MUSICTURE.BACKGROUD_MUSIC);
				}
			}

		}

	}

	/**
	 * Destroys each food body before disposing of the world and removes each food sprite from
	 * layer 1, then takes every HUD text, button and sprite off its layer. It ends by
	 * unregistering and disposing of the world and clearing mgameScene, after which the replay and
	 * menu actions fall back to the activity's game scene.
	 */
	public void destory() {
		for (int i = foodBodyArray.size() - 1; i >= 0; --i) {
			mhudWorld.destroyBody(foodBodyArray.get(i));
		}
		for (int i = foodSpriteArray.size() - 1; i >= 0; --i) {
			mhud.getLayer(1).removeEntity(foodSpriteArray.get(i));
		}
		// Clearing the connectors stops any sprite from following a body that has just been
		// destroyed.
		mhudWorld.clearPhysicsConnectors();
		if (bonusCakeString1 != null) {
			mhud.unregisterTouchArea(bonusCakeString1);
			mhud.getLayer(0).removeEntity(bonusCakeString1);
		}
		if (bonusCakeString2 != null) {
			mhud.unregisterTouchArea(bonusCakeString2);
			mhud.getLayer(0).removeEntity(bonusCakeString2);
		}
		if (CakeLeftString1 != null) {
			mhud.unregisterTouchArea(CakeLeftString1);
			mhud.getLayer(0).removeEntity(CakeLeftString1);
		}
		if (CakeLeftString2 != null) {
			mhud.unregisterTouchArea(CakeLeftString2);
			mhud.getLayer(0).removeEntity(CakeLeftString2);
		}

		if (LevelString != null) {
			mhud.unregisterTouchArea(LevelString);
			mhud.getLayer(0).removeEntity(LevelString);
		}

		if (mBonusText != null) {
			mhud.unregisterTouchArea(mBonusText);
			mhud.getLayer(0).removeEntity(mBonusText);
		}

		if (mCakeText != null) {
			mhud.unregisterTouchArea(mCakeText);
			mhud.getLayer(0).removeEntity(mCakeText);
		}

		if (mLevelText != null) {
			mhud.unregisterTouchArea(mLevelText);
			mhud.getLayer(0).removeEntity(mLevelText);
		}

		if (mLifeText != null) {
			mhud.unregisterTouchArea(mLifeText);
			mhud.getLayer(0).removeEntity(mLifeText);
		}

		if (mLogoffSprite != null) {
			mhud.unregisterTouchArea(mLogoffSprite);
			mhud.getLayer(0).removeEntity(mLogoffSprite);
		}

		if (mMusicSprite != null) {
			mhud.unregisterTouchArea(mMusicSprite);
			mhud.getLayer(0).removeEntity(mMusicSprite);
		}

		if (hudPig != null) {
			this.mhud.getTopLayer().removeEntity(hudPig);
		}
		// Only the five bowl lines returned by createCatBody are destroyed here; the sixth goes
		// with the world, disposed at the end.
		for (int pi = 0; pi < catBody.length; pi++) {
			mhudWorld.destroyBody(catBody[pi]);
		}

		if (mReplaySprite != null) {
			mhud.unregisterTouchArea(mReplaySprite);
			mhud.getLayer(0).removeEntity(mReplaySprite);
		}

		if (mScoreText != null) {
			mhud.unregisterTouchArea(mScoreText);
			mhud.getLayer(0).removeEntity(mScoreText);
		}

		if (bg != null)
			mhud.getBottomLayer().removeEntity(bg);
		if (life != null)
			mhud.getBottomLayer().removeEntity(life);

		if (leftButton != null) {
			mhud.getTopLayer().removeEntity(leftButton);
			mhud.unregisterTouchArea(leftButton);
		}
		if (startButton != null) {
			mhud.getTopLayer().removeEntity(startButton);
			mhud.unregisterTouchArea(startButton);
		}
		if (rightButton != null) {
			mhud.getTopLayer().removeEntity(rightButton);
			mhud.unregisterTouchArea(rightButton);
		}

		mhudWorld.clearPhysicsConnectors();
		// Unregistered before dispose so that the HUD no longer steps a world that has been
		// released.
		mhud.unregisterUpdateHandler(mhudWorld);
		mhudWorld.dispose();

		mgameScene = null;
	}

	// Builds the bowl outline over the pig sprite from static line bodies; only the first five are returned.
	private Body[] createCatBody(final PhysicsWorld pPhysicsWorld, final Sprite pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float pX = pShape.getX();
		final float pY = pShape.getY();
		final float Width = pShape.getWidthScaled();
		final float Height = pShape.getHeightScaled();
		Line l1 = new Line(pX, pY, Width / 10 + pX, Height / 30 + pY);
		final Body line1 = PhysicsFactory.createLineBody(pPhysicsWorld, l1, pFixtureDef);
		Line l2 = new Line(Width / 10 + pX, Height / 30 + pY, Width / 4 + pX, 29 * Height / 30 + pY);
		final Body line2 = PhysicsFactory.createLineBody(pPhysicsWorld, l2, pFixtureDef);
		Line l3 = new Line(Width / 4 + pX, 29 * Height / 30 + pY, 1 * Width / 2 + pX, pY + Height);
		final Body line3 = PhysicsFactory.createLineBody(pPhysicsWorld, l3, pFixtureDef);
		Line l4 = new Line(Width / 2 + pX, pY + Height, 3 * Width / 4 + pX, 29 * Height / 30 + pY);
		final Body line4 = PhysicsFactory.createLineBody(pPhysicsWorld, l4, pFixtureDef);
		Line l5 = new Line(3 * Width / 4 + pX, 29 * Height / 30 + pY, 9 * Width / 10 + pX, Height / 30 + pY);
		final Body line5 = PhysicsFactory.createLineBody(pPhysicsWorld, l5, pFixtureDef);
		Line l6 = new Line(9 * Width / 10 + pX, Height / 30 + pY, pX + Width, pY);
		PhysicsFactory.createLineBody(pPhysicsWorld, l6, pFixtureDef);
		return new Body[] { line1, line2, line3, line4, line5 };
	}

	/**
	 * Freezes the food where it lies by making every body static, then clears the connectors so
	 * the sprites stop following them; the bodies stay in the world and the sprites stay on layer
	 * 1 until destory.
	 */
	public void removeAllFoodBody() {
		for (int i = foodBodyArray.size() - 1; i >= 0; --i) {
			foodBodyArray.get(i).setType(BodyType.StaticBody);
		}
		mhudWorld.clearPhysicsConnectors();
	}

}
