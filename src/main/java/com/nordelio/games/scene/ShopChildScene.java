/*
 * Runs a camera-bound child scene that shows a full-screen introduction picture chosen from the
 * level index, with a full-screen skip sprite and a centred label above it on layer 1. An update
 * handler calls checkStatus on every frame, and checkStatus uses mShowTime and isIntroductionOver.
 * Touching the skip sprite plays a short scale animation, and its finish listener calls skip,
 * which removes the picture, unloads its texture and hands control back to the game scene through
 * startGame.
 */
package com.nordelio.games.scene;

import com.f2fgames.games.cakepig.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class ShopChildScene extends CameraScene {
	private F2FGameActivity mContext;
	private Sprite mIntroduction1;
	private Sprite mSpriteSkip;
	private ChangeableText mTextSkip;

	boolean isLoadDialog = false;
	boolean isLoadHandAnimation = false;
	boolean isNext = false;
	boolean isFirstIntroduction = true;
	boolean isIntroductionOver = false;
	private long mShowTime = 0;
	private float MOVE_MIN_DISTANCE = 20;
	private float originalx;
	float targetx = 0;
	float targety = 0;
	float girlx = 0;
	float girly = 0;

	public ShopChildScene(Camera camera, F2FGameActivity pContext,
			GameScene pGameScene) {
		super(3, camera);
		mContext = pContext;
		load();
		this.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				checkStatus();
			}

		});
		// The timer is started only after load, so the 7000 ms first-introduction period counts
		// from the end of construction.
		mShowTime = System.currentTimeMillis();
		// With the background disabled, this scene draws only its own entities over the parent
		// scene.
		setBackgroundEnabled(false);
	}

	private void load() {

		loadSkipButton();
		loadIntroduction();

	}

	private void loadIntroduction() {
		float width = CommonConst.CAMERA_WIDTH;
		float height = CommonConst.CAMERA_HEIGHT;
		// The threshold is scaled here in place, which happens once because load is called only
		// from the constructor.
		MOVE_MIN_DISTANCE = MOVE_MIN_DISTANCE * CommonConst.RALE_SAMALL_VALUE;
		float px = 0;
		float py = 0;
		// Integer division groups levels: inside indexes 0–3 give 0, 4–8 give 1, and 9 gives 2.
		int num = (mContext.getMGameInfo().getMInsideIndex() + 1) / 5;
		mContext.mResource.loadBgIntroduction(num);
		TextureRegion tr_introduction = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.BG_INTRODUCTION.mKey);

		mIntroduction1 = new Sprite(px, py, width, height, tr_introduction
				.clone()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// DOWN records the start x. Each MOVE compares against the previous event and then
				// updates originalx, so the threshold applies per move rather than to the whole
				// drag.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					originalx = pSceneTouchEvent.getX();
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if (Math.abs(pSceneTouchEvent.getX() - originalx) > MOVE_MIN_DISTANCE) {
						if (pSceneTouchEvent.getX() - originalx > 0) {
							isIntroductionOver = false;
						} else if ((pSceneTouchEvent.getX() - originalx) < 0) {
							isIntroductionOver = false;
						}
					}
					originalx = pSceneTouchEvent.getX();
				}

				return true;
			}
		};
		this.getBottomLayer().addEntity(mIntroduction1);
		this.registerTouchArea(mIntroduction1);

	}

	/**
	 * The first branch runs once, after 7 s. Otherwise, a picture whose x has gone above 0 is
	 * snapped back to the origin, the timer restarts, and isIntroductionOver becomes true until a
	 * drag clears it.
	 */
	private void checkStatus() {
		if (isFirstIntroduction
				&& System.currentTimeMillis() - mShowTime >= 7000) {
			isFirstIntroduction = false;
		} else if (!isIntroductionOver && mIntroduction1.getX() > 0) {
			mIntroduction1.setPosition(0, 0);
			mShowTime = System.currentTimeMillis();
			isIntroductionOver = true;
		} 
	}

	/**
	 * The sprite is hidden, unregistered and removed before its texture is unloaded, so it is
	 * never drawn or touched after the texture has been released.
	 */
	private void skip() {
		mIntroduction1.setVisible(false);
		this.unregisterTouchArea(mIntroduction1);
		this.getBottomLayer().removeEntity(mIntroduction1);
		mContext.mResource.unloadBgIntroduction();
		startGame();
	}

	private void loadSkipButton() {

		// The null check means repeat calls do not create a second button or label.
		if (mSpriteSkip == null) {
			TextureRegion skip = mContext.mResource
					.getTextureRegionByKey(Resource.TEXTURE.SKIP_BUTTON.mKey);

			float width = CommonConst.CAMERA_WIDTH;
			float height = CommonConst.CAMERA_HEIGHT;
			float px = 0;
			float py = 0;
			mSpriteSkip = new Sprite(px, py, width, height, skip.clone()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						// Scaling runs for 0.8 s from 0.8 to 1.2. The listener restores the scale
						// and then skips, so the skip waits for the animation to end; the area is
						// released at once, so a second tap cannot skip again.
						ShopChildScene.this.unregisterTouchArea(mSpriteSkip);
						mSpriteSkip.addShapeModifier(new SequenceShapeModifier(
								new IShapeModifier.IShapeModifierListener() {

									@Override
									public void onModifierFinished(
											IModifier<IShape> pModifier,
											IShape pItem) {
										mSpriteSkip.setScale(1);
										mTextSkip.setScale(1);
										skip();
									}
								}, new ScaleModifier(0.8f, 0.8f, 1.2f)));
						// The label has no listener of its own; the sprite's listener resets its
						// scale.
						mTextSkip.addShapeModifier(new SequenceShapeModifier(
								new ScaleModifier(0.8f, 0.8f, 1.2f)));
					}
					return true;
				}
			};
			mSpriteSkip.setVisible(false);
			// Layer 1 draws above the bottom layer that holds the introduction picture.
			this.getLayer(1).addEntity(mSpriteSkip);
			this.registerTouchArea(mSpriteSkip);

			String text = mContext.getResources().getString(
					R.string.str_gameover_success);
			Font mFontHud = mContext.commonResource
					.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);
			// The final 6 is the character capacity of this changeable text.
			mTextSkip = new ChangeableText(0, 0, mFontHud, text, 6);
			// Centres the label on the skip sprite: x is the sprite x plus half of the width
			// difference, and y follows the same rule with the heights.
			mTextSkip.setPosition(mSpriteSkip.getX()
					+ (mSpriteSkip.getWidth() - mTextSkip.getWidth()) / 2,
					mSpriteSkip.getY()
							+ (mSpriteSkip.getHeight() - mTextSkip.getHeight())
							/ 2);
			this.getLayer(1).addEntity(mTextSkip);
			mTextSkip.setVisible(false);
			mTextSkip.setColor(0.2431f, 0.3882f, 0.1882f);
		}
	}

	private void startGame() {
		// Clearing the child scene of the engine's current scene dismisses this scene before the
		// game scene is told to start the shop.
		mContext.getEngine().getScene().clearChildScene();
		mContext.getmGameScene().setChildSceneClick(true);

		mContext.getmGameScene().onShopStart();
	}

}
