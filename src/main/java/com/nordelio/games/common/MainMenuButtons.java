/*
 * Builds the main-menu button row in an AndEngine scene layer: an arrow toggle that slides a row
 * of buttons (about, music and optional link and invite buttons) in from the right edge, plus an
 * optional exit button and a shop button. Construction only stores the activity, scene and layer,
 * and createButtons then loads the texture regions, computes every start and end position, creates
 * each sprite, and attaches it to the layer as a touch area. Tapping the arrow gives every sprite
 * a MoveModifier of the same duration, so the row moves as one block, and only the arrow's
 * modifier swaps frame ranges when it lands. The music button flips the shared
 * CommonConst.GAME_MUSIC_ON flag and the background music, with a separate path when the activity
 * reports silent mode. btnList and setBtnScale keep only the touched animated button at a changed
 * scale.
 */
package com.nordelio.games.common;

import android.view.MotionEvent;
import android.widget.Toast;

import com.f2fgames.games.cakepig.R;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.AboutScene;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * createButtons must run once after construction, because every sprite field stays null until then
 * and showMenuItmesMoveAnimation, updateMusic and setUpdateMusicMode dereference those fields.
 */
public class MainMenuButtons {

	private F2FScene mScene;
	private F2FGameActivity mContext;

	/**
	 * The default 2 is replaced by the constructor's pLayer, and every sprite created here goes
	 * onto that layer.
	 */
	private int mLayer = 2;

	private boolean isEnable = true;

	float AboutFrameWidth = CommonConst.CAMERA_WIDTH * 0.5f;
	float AboutFrameHeight = CommonConst.CAMERA_HEIGHT;

	private TiledTextureRegion mMusicRegion;
	private TiledTextureRegion mAboutRegion;
	private TextureRegion mFaceBookRegion;
	private TextureRegion mTwitterRegion;
	private TextureRegion mFriendRegion;

	private float menu_original_x, menu_original_y;
	private float menu_target_x, menu_target_y;

	private float about_original_x, about_original_y;
	private float about_target_x, about_target_y;

	private float music_original_x, music_original_y;
	private float music_target_x, music_target_y;

	private float facebook_original_x, facebook_original_y;
	private float facebook_target_x, facebook_target_y;

	private float twitter_original_x, twitter_original_y;
	private float twitter_target_x, twitter_target_y;

	private float friend_original_x, friend_original_y;
	private float friend_target_x, friend_target_y;

	private float menu_Width, menu_Height;

	private TiledTextureRegion mTTRArrowRegion;

	/**
	 * These frame ranges are overwritten from commonResource in initArrowSprite, so the literals
	 * only hold before createButtons. The arrow uses the Left ranges while the row is closed and
	 * the Right ranges while it is open.
	 */
	public int mNormal_Left_Start_Index = 0;
	public int mNormal_Left_End_Index = 3;
	public int mClick_Left_Start_Index = 8;
	public int mClick_Left_End_Index = 12;

	public int mNormal_Right_Start_Index = 4;
	public int mNormal_Right_End_Index = 7;
	public int mClick_Right_Start_Index = 13;
	public int mClick_Right_End_Index = 17;

	/**
	 * These are likewise overwritten from commonResource in initMusicSprite. The Off ranges are
	 * shown while GAME_MUSIC_ON is false and the On ranges while it is true.
	 */
	private int mNormal_MusicOff_Start_Index = 0;
	private int mNormal_MusicOff_End_Index = 3;
	private int mClick_MusicOff_Start_Index = 8;
	private int mClick_MusicOff_End_Index = 12;

	private int mNormal_MusicOn_Start_Index = 4;
	private int mNormal_MusicOn_End_Index = 7;
	private int mClick_MusicOn_Start_Index = 13;
	private int mClick_MusicOn_End_Index = 17;

	private CommonAnimatedSprite mArrowSprite;
	private CommonAnimatedSprite mMusicSprite;
	private CommonAnimatedSprite mAboutSprite;
	private Sprite mFaceBookSprite;
	private Sprite mTwitterSprite;
	private Sprite mFriendSprite;
	
	private AboutScene mAboutScene;
	
	/**
	 * setUpdateMusicMode arms this flag and the next updateMusic call reads it: that tap forces
	 * the music state from mSilentMode instead of toggling it, and only those forced paths clear
	 * the flag.
	 */
	private boolean updateSilent = false;

	public MainMenuButtons(F2FGameActivity pContext, F2FScene pScene,
			int pLayer) {
		mContext = pContext;
		mScene = pScene;
		mLayer = pLayer;

	}
        // purchase
	public ShopButton shopButton;
	/**
	 * Holds only the three CommonAnimatedSprite buttons (arrow, music, about) in creation order.
	 * The plain Sprite buttons are never added, so setBtnScale never resets their scale.
	 */
	ArrayList<CommonAnimatedSprite> btnList = new ArrayList<CommonAnimatedSprite>();

	public void createButtons() {
		initMenuSprites(mScene, mLayer);

	}

	/**
	 * setSpritePosition must run first, because it loads every region and computes the coordinates
	 * that each init method passes to its sprite constructor.
	 */
	private void initMenuSprites(Scene pScene, int pLayerIndex) {
		setSpritePosition();
		showLogoutSpr(pScene, pLayerIndex);
		initArrowSprite(pScene, pLayerIndex);
		initMusicSprite(pScene, pLayerIndex);
		initAboutSprite(pScene, pLayerIndex);
		initFacebookSprite(pScene, pLayerIndex);
		initTwitterSprite(pScene, pLayerIndex);
		initFriendSprite(pScene, pLayerIndex);
                // purchase
		shopButton = new ShopButton();
		// The promotion flag is set before showShop so that the call already sees it.
		shopButton.enableShowPromtion = true;
		shopButton.showShop(mContext, pScene, pLayerIndex, "MainMenu");
	}
	private void initArrowSprite(Scene pScene, int pLayerIndex) {
		mNormal_Left_Start_Index = mContext.commonResource.mNormal_Left_Start_Index;
		mNormal_Left_End_Index = mContext.commonResource.mNormal_Left_End_Index;
		mClick_Left_Start_Index = mContext.commonResource.mClick_Left_Start_Index;
		mClick_Left_End_Index = mContext.commonResource.mClick_Left_End_Index;

		mNormal_Right_Start_Index = mContext.commonResource.mNormal_Right_Start_Index;
		mNormal_Right_End_Index = mContext.commonResource.mNormal_Right_End_Index;
		mClick_Right_Start_Index = mContext.commonResource.mClick_Right_Start_Index;
		mClick_Right_End_Index = mContext.commonResource.mClick_Right_End_Index;

		// The arrow is created at its closed position and animated from a clone of the arrow
		// region rather than the shared region itself.
		mArrowSprite = new CommonAnimatedSprite(menu_original_x, menu_original_y,menu_Width, menu_Height, mTTRArrowRegion.clone()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Before the base class handles the touch, every other animated button is reset to
				// scale 1.
				setBtnScale(this);
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}

			public void doAction() {
				if (isEnable) {
					// This is an exact float comparison, so the arrow toggles only while it rests
					// exactly at one end; a tap during a slide matches neither branch and is
					// ignored. Opening first clears the looping pulse and resets the scale to 1,
					// so the slide starts at normal size.
					if (getX() == menu_original_x) {
						this.clearShapeModifiers();
						mArrowSprite.setScale(1);
						showMenuItmesMoveAnimation(true);
					} else if (getX() == menu_target_x) {
						showMenuItmesMoveAnimation(false);
					}
				}
			}
		};
		btnList.add(mArrowSprite);
		mArrowSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL,
				mNormal_Left_Start_Index, mNormal_Left_End_Index, true);
		mArrowSprite.setTouchAnimationParameter(
				CommonConst.ANIMATION_DURATION_CLICK, mClick_Left_Start_Index,
				mClick_Left_End_Index, 0);
		// The endless pulse starts while the row is closed; it is removed when the row opens and
		// restarted when it closes.
		menuItmeAnimation();
		mArrowSprite.setRotation(0);
		pScene.getLayer(pLayerIndex).addEntity(mArrowSprite);
		pScene.getLayer(pLayerIndex).registerTouchArea(mArrowSprite);

	}

	/**
	 * Slides the arrow and all buttons by the same horizontal offset over 0.65 s. isOn true moves
	 * each sprite from original to target (opening) and false moves it back. For example, with
	 * ST_Width 140 the about button goes from x=W to W-140 on opening.
	 */
	private void showMenuItmesMoveAnimation(final boolean isOn) {
		// 总时间（秒）
		final float total_time = 0.65f;
		mArrowSprite.addShapeModifier(new MoveModifier(total_time,
				isOn == true ? menu_original_x : menu_target_x, isOn == true ? menu_target_x
						: menu_original_x, isOn == true ? menu_original_y
						: menu_target_y, isOn == true ? menu_target_y
						: menu_original_y,new IShapeModifier.IShapeModifierListener() {
					
					// Only the arrow's modifier has a listener. All moves share total_time, so its
					// finish marks the end of the whole slide. After opening, the arrow switches
					// to the Right frame ranges; after closing, it switches back to the Left
					// ranges and restarts the pulse that doAction cleared.
					@Override
					public void onModifierFinished(IModifier<IShape> pModifier,
							IShape pItem) {
						if (isOn) {

							mArrowSprite.stopAnimation();
							mArrowSprite.animate(
									CommonConst.ANIMATION_DURATION_NORMAL,
									mNormal_Right_Start_Index,
									mNormal_Right_End_Index, true);
							mArrowSprite
									.setTouchAnimationParameter(
											CommonConst.ANIMATION_DURATION_CLICK,
											mClick_Right_Start_Index,
											mClick_Right_End_Index, 0);
							
						} else {
							mArrowSprite.stopAnimation();
							mArrowSprite.animate(
									CommonConst.ANIMATION_DURATION_NORMAL,
									mNormal_Left_Start_Index,
									mNormal_Left_End_Index, true);
							mArrowSprite
									.setTouchAnimationParameter(
											CommonConst.ANIMATION_DURATION_CLICK,
											mClick_Left_Start_Index,
											mClick_Left_End_Index, 0);	
							menuItmeAnimation();
						}
					}
				}));

		// The buttons need no listener. Each target_y equals its original_y, so only x changes
		// during the slide.
		mAboutSprite.addShapeModifier(new MoveModifier(total_time, isOn == true ? about_original_x
				: about_target_x, isOn == true ? about_target_x
				: about_original_x,
				isOn == true ? about_original_y : about_target_y,
				isOn == true ? about_target_y : about_original_y));
		mMusicSprite.addShapeModifier(new MoveModifier(total_time, isOn == true ? music_original_x
				: music_target_x, isOn == true ? music_target_x
				: music_original_x,
				isOn == true ? music_original_y : music_target_y, isOn == true
						? music_target_y
						: music_original_y));

		mFaceBookSprite.addShapeModifier(new MoveModifier(total_time, isOn == true ? facebook_original_x : facebook_target_x, isOn == true
				? facebook_target_x
				: facebook_original_x, isOn == true
				? facebook_original_y
				: facebook_target_y, isOn == true
				? facebook_target_y
				: facebook_original_y));

		mTwitterSprite.addShapeModifier(new MoveModifier(total_time, isOn == true ? twitter_original_x : twitter_target_x, isOn == true
				? twitter_target_x
				: twitter_original_x, isOn == true
				? twitter_original_y
				: twitter_target_y, isOn == true
				? twitter_target_y
				: twitter_original_y));
		mFriendSprite.addShapeModifier(new MoveModifier(total_time, isOn == true ? friend_original_x : friend_target_x, isOn == true
				? friend_target_x
				: friend_original_x, isOn == true
				? friend_original_y
				: friend_target_y, isOn == true
				? friend_target_y
				: friend_original_y));


	}

	/**
	 * Loops forever: the scale goes from 1.0 to 1.2 over 0.8 s and back over 0.8 s, so one pulse
	 * lasts 1.6 s. It is removed only by clearShapeModifiers in the arrow's doAction.
	 */
	private void menuItmeAnimation() {

		mArrowSprite.addShapeModifier(new LoopShapeModifier(
				new SequenceShapeModifier(new ScaleModifier(4f / 5f, 1.0f,1.2f),
						new ScaleModifier(4f / 5f, 1.2f, 1.0f))));
	}

	private void initMusicSprite(Scene pScene, int layoutIndex) {
		mNormal_MusicOff_Start_Index = mContext.commonResource.mNormal_MusicOff_Start_Index;
		mNormal_MusicOff_End_Index = mContext.commonResource.mNormal_MusicOff_End_Index;
		mClick_MusicOff_Start_Index = mContext.commonResource.mClick_MusicOff_Start_Index;
		mClick_MusicOff_End_Index = mContext.commonResource.mClick_MusicOff_End_Index;

		mNormal_MusicOn_Start_Index = mContext.commonResource.mNormal_MusicOn_Start_Index;
		mNormal_MusicOn_End_Index = mContext.commonResource.mNormal_MusicOn_End_Index;
		mClick_MusicOn_Start_Index = mContext.commonResource.mClick_MusicOn_Start_Index;
		mClick_MusicOn_End_Index = mContext.commonResource.mClick_MusicOn_End_Index;

		// The size is one tile scaled by RALE_SAMALL_VALUE, which is the same size
		// setSpritePosition used when it spaced the row.
		float Width = mMusicRegion.getTileWidth() * CommonConst.RALE_SAMALL_VALUE, Height = mMusicRegion
				.getTileHeight() * CommonConst.RALE_SAMALL_VALUE;
		mMusicSprite = new CommonAnimatedSprite(music_original_x, music_original_y, Width, Height,
				mMusicRegion.clone()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				setBtnScale(this);
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}

			public void doAction() {
				// Every tap on the music button goes through updateMusic; the frame switching and
				// the music change happen there.
				updateMusic();
			}
		};
		btnList.add(mMusicSprite);
		// The starting frames follow the shared flag, so the button shows the current music state.
		// The last argument is the negation of mSilentMode.
		if (CommonConst.GAME_MUSIC_ON) {
			mMusicSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL,
					mNormal_MusicOn_Start_Index, mNormal_MusicOn_End_Index,
					true);
			mMusicSprite.setTouchAnimationParameter(
					CommonConst.ANIMATION_DURATION_CLICK,
					mClick_MusicOn_Start_Index, mClick_MusicOn_End_Index, 0,mContext.mSilentMode == true?false:true);
		} else {
			mMusicSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL,
					mNormal_MusicOff_Start_Index, mNormal_MusicOff_End_Index,
					true);

			mMusicSprite.setTouchAnimationParameter(
					CommonConst.ANIMATION_DURATION_CLICK,
					mClick_MusicOff_Start_Index, mClick_MusicOff_End_Index, 0,mContext.mSilentMode == true?false:true);
		}
		pScene.getLayer(layoutIndex).addEntity(mMusicSprite);
		pScene.getLayer(layoutIndex).registerTouchArea(mMusicSprite);
	}
        
        //put silent mode into music buttom
	private void updateMusic() {

		// In silent mode a normal tap (updateSilent false) changes nothing and only sends an empty
		// message 0 to the activity's updateMusicErrorHandler. A tap armed by setUpdateMusicMode
		// switches the button to the Off frames, clears GAME_MUSIC_ON and pauses the background
		// music.
		if (mContext.mSilentMode){
			if (updateSilent) {
				mMusicSprite.stopAnimation();
				mMusicSprite.animate(
						CommonConst.ANIMATION_DURATION_NORMAL,
						mNormal_MusicOff_Start_Index,
						mNormal_MusicOff_End_Index, true);
				mMusicSprite.setTouchAnimationParameter(
						CommonConst.ANIMATION_DURATION_CLICK,
						mClick_MusicOff_Start_Index,
						mClick_MusicOff_End_Index, 0,mContext.mSilentMode == true?false:true);
				CommonConst.GAME_MUSIC_ON = false;

				mContext.mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
				// Clearing the flag returns the next tap to normal handling.
				updateSilent = false;
			}else
				mContext.updateMusicErrorHandler.sendEmptyMessage(0);
			
		}else{
			// Outside silent mode an armed tap forces music on. Otherwise each tap toggles: if
			// music is on, the Off frames are shown and the music is paused; if it is off, the On
			// frames are shown and the music plays.
			if (updateSilent) {
				mMusicSprite.stopAnimation();
				mMusicSprite.animate(
						CommonConst.ANIMATION_DURATION_NORMAL,
						mNormal_MusicOn_Start_Index,
						mNormal_MusicOn_End_Index, true);
				mMusicSprite.setTouchAnimationParameter(
						CommonConst.ANIMATION_DURATION_CLICK,
						mClick_MusicOn_Start_Index,
						mClick_MusicOn_End_Index, 0,mContext.mSilentMode == true?false:true);
				CommonConst.GAME_MUSIC_ON = true;

				mContext.mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
				updateSilent = false;
			} else if (CommonConst.GAME_MUSIC_ON) {
				mMusicSprite.stopAnimation();
				mMusicSprite.animate(
						CommonConst.ANIMATION_DURATION_NORMAL,
						mNormal_MusicOff_Start_Index,
						mNormal_MusicOff_End_Index, true);
				mMusicSprite.setTouchAnimationParameter(
						CommonConst.ANIMATION_DURATION_CLICK,
						mClick_MusicOff_Start_Index,
						mClick_MusicOff_End_Index, 0,mContext.mSilentMode == true?false:true);
				CommonConst.GAME_MUSIC_ON = false;

				mContext.mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
			} else {
				mMusicSprite.stopAnimation();
				mMusicSprite.animate(
						CommonConst.ANIMATION_DURATION_NORMAL,
						mNormal_MusicOn_Start_Index,
						mNormal_MusicOn_End_Index, true);
				mMusicSprite.setTouchAnimationParameter(
						CommonConst.ANIMATION_DURATION_CLICK,
						mClick_MusicOn_Start_Index,
						mClick_MusicOn_End_Index, 0,mContext.mSilentMode == true?false:true);
				CommonConst.GAME_MUSIC_ON = true;

				mContext.mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
			}
		}
		

	}

	private void initAboutSprite(final Scene pScene, int layoutIndex) {
		// Size is one tile of the about region scaled by RALE_SAMALL_VALUE, matching the spacing
		// used in setSpritePosition.
		float Width = mAboutRegion.getTileWidth() * CommonConst.RALE_SAMALL_VALUE;
		float Height = mAboutRegion.getTileHeight() * CommonConst.RALE_SAMALL_VALUE;
		TiledTextureRegion region = mAboutRegion.clone();
		mAboutSprite = new CommonAnimatedSprite(about_original_x, about_original_y, Width, Height,
				region) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				setBtnScale(this);
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}

			// Opens the about scene, then restarts the normal about frame loop on this button.
			public void doAction() {
				showAboutScene(pScene);
				int start = mContext.commonResource.mNormal_About_Start_Index;
				int end = mContext.commonResource.mNormal_About_End_Index;

				mAboutSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL,
						start, end, true);
			}
		};
		btnList.add(mAboutSprite);
		// The idle loop uses the Normal about range, and the Click range is handed to
		// setTouchAnimationParameter.
		int start = mContext.commonResource.mNormal_About_Start_Index;
		int end = mContext.commonResource.mNormal_About_End_Index;

		mAboutSprite
				.animate(CommonConst.ANIMATION_DURATION_NORMAL, start, end, true);
		start = mContext.commonResource.mClick_About_Start_Index;
		end = mContext.commonResource.mClick_About_End_Index;

		mAboutSprite.setTouchAnimationParameter(
				CommonConst.ANIMATION_DURATION_CLICK, start, end, 0);
		pScene.getLayer(layoutIndex).addEntity(mAboutSprite);
		pScene.getLayer(layoutIndex).registerTouchArea(mAboutSprite);
	}

	public void showAboutScene(Scene pScene) {
		
		// The about scene is created on the first call and reused afterwards. Each later call
		// attaches the same instance as the child scene again and replays its entry animation.
		if(mAboutScene == null){
		mAboutScene = new AboutScene(mContext.getEngine().getCamera(),mContext);
		
		}
		pScene.setChildScene(mAboutScene, false, true, true);
		mAboutScene.showAboutSceneMoveAnimation(true);

	}

	private void initTwitterSprite(Scene pScene, int layoutIndex) {

		float Width = mTwitterRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE, Height = mTwitterRegion
				.getHeight() * CommonConst.RALE_SAMALL_VALUE;
		mTwitterSprite = new Sprite(twitter_original_x, twitter_original_y, Width, Height,
				mTwitterRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only ACTION_DOWN opens the link, which is built from TWITTER_LINK,
				// TWITTER_LINK_CONTENT and the application's package name. The method returns true
				// for every action, so the touch is always consumed.
				if (PortConst.enableTwitter)
					if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
						String linkString = Const.TWITTER_LINK
								+ Const.TWITTER_LINK_CONTENT;
						Utils.link(mContext, linkString
								+ mContext.getApplication().getPackageName());

					}
				return true;
			}

		};
		// The sprite is always constructed because showMenuItmesMoveAnimation adds a modifier to
		// it. It is attached and made touchable only when the port flag is set.
		if (PortConst.enableTwitter) {
			pScene.getLayer(layoutIndex).registerTouchArea(mTwitterSprite);
			pScene.getLayer(layoutIndex).addEntity(mTwitterSprite);
		}
	}

	private void initFriendSprite(Scene pScene, int layoutIndex) {

		float Width = mFriendRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE, Height = mFriendRegion
				.getHeight() * CommonConst.RALE_SAMALL_VALUE;
		mFriendSprite = new Sprite(friend_original_x, friend_original_y, Width, Height,
				mFriendRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (PortConst.enableInviteFriend)
					if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
						// Only ACTION_DOWN acts. ENABLE_INVITE_FRIEND chooses between
						// F2FMailSender.setMail with the main-menu mode and a long toast showing
						// R.string.Enough_to_invite.
						if (CommonConst.ENABLE_INVITE_FRIEND)
							F2FMailSender.setMail(mContext,
									F2FMailSender.SEND_IN_MAINMENU);
						else
							Toast.makeText(
									mContext,
									mContext.getResources().getString(
											R.string.Enough_to_invite),
									Toast.LENGTH_LONG).show();

					}
				return true;
			}

		};

		// As with the other optional buttons, the sprite exists regardless, but it joins the layer
		// and the touch areas only when the port flag is set.
		if (PortConst.enableInviteFriend) {
			pScene.getLayer(layoutIndex).registerTouchArea(mFriendSprite);
			pScene.getLayer(layoutIndex).addEntity(mFriendSprite);
		}
	}

	private void initFacebookSprite(Scene pScene, int layoutIndex) {

		float Width = mFaceBookRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE, Height = mFaceBookRegion
				.getHeight() * CommonConst.RALE_SAMALL_VALUE;
		mFaceBookSprite = new Sprite(facebook_original_x, facebook_original_y, Width, Height,
				mFaceBookRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only ACTION_DOWN opens FACEBOOK_LINK with the package name appended. Every
				// action returns true.
				if (PortConst.enableFaceBook)
					if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {

						String linkString = Const.FACEBOOK_LINK;
						Utils.link(mContext, linkString
								+ mContext.getApplication().getPackageName());
					}
				return true;
			}

		};

		if (PortConst.enableFaceBook) {
			pScene.getLayer(layoutIndex).registerTouchArea(mFaceBookSprite);
			pScene.getLayer(layoutIndex).addEntity(mFaceBookSprite);
		}
	}

	/**
	 * All buttons start off screen to the right in one row, vertically centred on the arrow. Each
	 * target is its start minus the total row width, so the arrow and the row slide left together
	 * by the same amount.
	 */
	private void setSpritePosition() {
		intRegion();
		// A 10-pixel gap goes after each button, and the arrow also keeps this margin from the
		// bottom edge.
		float delta = 10;
		float ST_Width = 0, ST_Height = 0;
		menu_Width = mTTRArrowRegion.getTileWidth()
				* CommonConst.RALE_SAMALL_VALUE;
		menu_Height = mTTRArrowRegion.getTileHeight()
				* CommonConst.RALE_SAMALL_VALUE;
		// Example: with CAMERA_WIDTH 800, CAMERA_HEIGHT 480 and a scaled arrow of 50x50, the arrow
		// rests at x = 800 - 65 = 735 and y = 480 - 50 - 10 = 420.
		menu_original_x = CommonConst.CAMERA_WIDTH - menu_Width * 1.3f;
		menu_original_y = CommonConst.CAMERA_HEIGHT - menu_Height - delta;

		// ST_Height is the arrow's vertical centre. Each button's y is that centre minus half its
		// own scaled height, so buttons of different heights line up on one axis.
		ST_Height = menu_original_y + menu_Height / 2;

		// The about button starts exactly at the right edge, because ST_Width is still 0 here.
		// Each later button starts after the accumulated widths plus gaps.
		about_original_x = CommonConst.CAMERA_WIDTH + ST_Width;
		about_original_y = ST_Height - mAboutRegion.getTileHeight()
				* CommonConst.RALE_SAMALL_VALUE / 2;

		ST_Width += mAboutRegion.getTileWidth() * CommonConst.RALE_SAMALL_VALUE
				+ delta;
		music_original_x = CommonConst.CAMERA_WIDTH + ST_Width;
		music_original_y = ST_Height - mMusicRegion.getTileHeight()
				* CommonConst.RALE_SAMALL_VALUE / 2;

		ST_Width += mMusicRegion.getTileWidth() * CommonConst.RALE_SAMALL_VALUE
				+ delta;
		// A disabled optional button adds no width, so the buttons after it close up the space.
		if (PortConst.enableFaceBook) {

			facebook_original_x = CommonConst.CAMERA_WIDTH + ST_Width;
			facebook_original_y = ST_Height - mFaceBookRegion.getHeight()
					* CommonConst.RALE_SAMALL_VALUE / 2;

			ST_Width += mFaceBookRegion.getWidth()
					* CommonConst.RALE_SAMALL_VALUE + delta;
		}
		if (PortConst.enableTwitter) {
			twitter_original_x = CommonConst.CAMERA_WIDTH + ST_Width;
			twitter_original_y = ST_Height - mTwitterRegion.getHeight()
					* CommonConst.RALE_SAMALL_VALUE / 2;
			ST_Width += mTwitterRegion.getWidth()
					* CommonConst.RALE_SAMALL_VALUE + delta;

		}
		if (PortConst.enableInviteFriend) {

			friend_original_x = CommonConst.CAMERA_WIDTH + ST_Width;
			friend_original_y = ST_Height - mFriendRegion.getHeight()
					* CommonConst.RALE_SAMALL_VALUE / 2;
			// The invite button adds the gap twice, which leaves an extra 10 pixels beyond the
			// last button.
			ST_Width += mFriendRegion.getWidth()
					* CommonConst.RALE_SAMALL_VALUE + delta + delta;
		}
		// Example: with about and music both 60 wide and no optional buttons, ST_Width = 140.
		// About moves from W to W-140, music from W+70 to W-70, and the arrow from 735 to 595.
		about_target_x = about_original_x - ST_Width;
		about_target_y = about_original_y;

		music_target_x = music_original_x - ST_Width;
		music_target_y = music_original_y;
		if (PortConst.enableFaceBook) {
			facebook_target_x = facebook_original_x - ST_Width;
			facebook_target_y = facebook_original_y;
		}

		if (PortConst.enableTwitter) {
			twitter_target_x = twitter_original_x - ST_Width;
			twitter_target_y = twitter_original_y;
		}

		if (PortConst.enableInviteFriend) {
			friend_target_x = friend_original_x - ST_Width;
			friend_target_y = friend_original_y;
		}

		menu_target_x = menu_original_x - ST_Width;
		menu_target_y = menu_original_y;

	}

	/**
	 * Regions are looked up by key in commonResource. This must happen before any width or height
	 * is read in setSpritePosition.
	 */
	private void intRegion() {
		mTTRArrowRegion = mContext.commonResource
				.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_ARROW.mKey);

		mMusicRegion = mContext.commonResource
				.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_MUSIC.mKey);

		
		mFaceBookRegion = mContext.commonResource
				.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_FACEBOOK.mKey);
		mTwitterRegion = mContext.commonResource
				.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_TWITTER.mKey);
		
		mAboutRegion = mContext.commonResource
		.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_NORMAL.mKey);
		
		mFriendRegion = mContext.commonResource
		.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_INVITE.mKey);

	}

	public void showLogoutSpr(Scene pScene, int layoutIndex) {
		// The exit button appears only when this port flag is set. It sits in the top-right
		// corner, 5 pixels in from the edges.
		if (PortConst.SHOW_SAMSUNG_FEATURE) {

			final TextureRegion mLogoutRegion = mContext.commonResource
					.getTextureRegionByKey(CommonResource.TEXTURE.LOGOUT_GAME.mKey);

			float pX = CommonConst.CAMERA_WIDTH - mLogoutRegion.getWidth()
					* CommonConst.RALE_SAMALL_VALUE - 5;
			float pY = 5;
			BaseSprite logoutSpr = new BaseSprite(pX, pY,
					CommonConst.RALE_SAMALL_VALUE, mLogoutRegion, false) {
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// gameFinish is called only when the main menu scene exists and has no child
					// scene, so taps while the about scene is open do nothing. Any touch action
					// counts, not only ACTION_DOWN.
					if (mContext.mMainMenuScene != null
							&& !mContext.mMainMenuScene.hasChildScene())
						mContext.gameFinish();

					return true;
				};

			};
			pScene.getLayer(layoutIndex).registerTouchArea(logoutSpr);
			pScene.getLayer(layoutIndex).addEntity(logoutSpr);
		}

	}

	/**
	 * Re-enables the music sprite, sets the click frames that match the current GAME_MUSIC_ON, and
	 * calls setAreaTouchecdAnimation. It then arms updateSilent, so the next updateMusic call
	 * forces the state instead of toggling it.
	 */
	public void setUpdateMusicMode() {
		mMusicSprite.setEnable(true);
		if (!CommonConst.GAME_MUSIC_ON) {
			mMusicSprite.setTouchAnimationParameter(
					CommonConst.ANIMATION_DURATION_CLICK,
					mClick_MusicOff_Start_Index, mClick_MusicOff_End_Index, 0);
			mMusicSprite.setAreaTouchecdAnimation();
		} else {
			mMusicSprite.setTouchAnimationParameter(
					CommonConst.ANIMATION_DURATION_CLICK,
					mClick_MusicOn_Start_Index, mClick_MusicOn_End_Index, 0);
			mMusicSprite.setAreaTouchecdAnimation();
		}
		updateSilent = true;
	}

	public void setBtnScale(CommonAnimatedSprite pTouchSprite) {

		// Resets every other animated button to scale 1 and leaves the touched one unchanged.
		// Comparison uses equals, and every entry is a distinct sprite instance.
		for (int i = 0; i < btnList.size(); i++) {
			if (!btnList.get(i).equals(pTouchSprite))
				btnList.get(i).setScale(1);
		}
	}

}
