/*
 * Builds the modal end-of-level dialog as a camera scene laid over the game: a dimming rectangle,
 * a scaled background panel, animated buttons hanging on the panel's bottom edge, and texts for
 * level, best score, pass or fail and stars. One path takes a title and content string and shows
 * one or two buttons. The other path takes score data and shows two or three buttons, plus a
 * new-record badge when a successful run beats the stored best. A button touch first resets the
 * scale of every other button through btnList, and its action clears the engine's child scene
 * before calling the matching game-scene handler. setRecommendation must run after a score
 * constructor, because it reads backgroudSpr and isGetHightScore, which only that path sets.
 */
package com.nordelio.games.common.scene.dialog;

import static com.nordelio.games.common.CommonConst.ANIMATION_DURATION_CLICK;
import static com.nordelio.games.common.CommonConst.ANIMATION_DURATION_NORMAL;
import static com.nordelio.games.common.CommonConst.CAMERA_HEIGHT;
import static com.nordelio.games.common.CommonConst.CAMERA_WIDTH;
import static com.nordelio.games.common.CommonConst.GrayColor;
import static com.nordelio.games.common.CommonConst.RALE_SAMALL_VALUE;

import android.content.res.Resources;

import com.f2fgames.games.cakepig.R;
import com.nordelio.games.common.CommonAnimatedSprite;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.F2FMailSender;
import com.nordelio.games.common.ShopButton;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.base.BaseStrokeFont;
import com.nordelio.games.common.res.CommonResource.STROKEFONT;
import com.nordelio.games.common.res.CommonResource.TEXTURE;
import com.nordelio.games.common.res.CommonResource.TILEDTURE;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class GameOverDialog extends CameraScene {
	private F2FGameActivity mContext;
	private enum BtnType {
		MENU_BTN, REPLAY_BTN, NEXTLEVEL_BTN
	}

	/**
	 * Defaults to true, and only the constructor with pEnableShowStar changes it; setDialog reads
	 * it to decide whether the star row is drawn.
	 */
	private boolean mEnableShowStar = true;

	public BaseSprite backgroudSpr;
	public ChangeableText topTxt;
	public ChangeableText topScoreValueTxt;
	public ChangeableText passLevelTxt;
	public ChangeableText scoreTxt;
	public ChangeableText scoreValueTxt;
	/**
	 * Set only by the score path when a successful run beats the passed best score;
	 * setRecommendation adds share buttons only while it is true.
	 */
	public boolean isGetHightScore = false;
	public BaseSprite mNewRecordSpr;
	
	public Sprite mFacebookBtnSpr;
	public Sprite mTwitterBtnSpr;
	public Sprite mGmailBtnSpr;
	
	/**
	 * Holds the string passed to setRecommendation; the share button's touch handler reads it
	 * later and appends the package name to form the link.
	 */
	public String mTwitterInfo = "";

	/**
	 * Every button this dialog creates, in creation order; setBtnScale walks it so that only the
	 * touched button keeps a scale other than 1.0.
	 */
	ArrayList<CommonAnimatedSprite> btnList = new ArrayList<CommonAnimatedSprite>();

	/**
	 * Score dialog with stars enabled; the content is built in loadScene, and the scene background
	 * is then disabled so the game below stays visible behind the gray rectangle.
	 */
	public GameOverDialog(Camera pCamera, F2FGameActivity pContext,
			boolean pIsThreeBtn, boolean pIsSucceed, String plevelText,
			int pHightScore, int pScore, boolean pHaveShopBtn, int pStarNum,
			int pMaxStarNum) {
		super(1, pCamera);
		mContext = pContext;
		loadScene(pIsThreeBtn, pHaveShopBtn, plevelText, pHightScore, pScore,
				pStarNum, pIsSucceed, pMaxStarNum);
		setBackgroundEnabled(false);
	}

	public GameOverDialog(Camera pCamera, F2FGameActivity pContext,
			boolean pIsThreeBtn, boolean pIsSucceed, String plevelText,
			int pHightScore, int pScore, boolean pHaveShopBtn, int pStarNum,
			int pMaxStarNum, boolean pEnableShowStar) {
		super(1, pCamera);
		// This must be assigned before loadScene, because setDialog reads mEnableShowStar while it
		// builds the star row.
		mEnableShowStar = pEnableShowStar;
		mContext = pContext;

		loadScene(pIsThreeBtn, pHaveShopBtn, plevelText, pHightScore, pScore,
				pStarNum, pIsSucceed, pMaxStarNum);
		setBackgroundEnabled(false);
	}

	/**
	 * Message dialog: title, wrapped content and either a next-level button or menu plus replay
	 * buttons; it never sets isGetHightScore.
	 */
	public GameOverDialog(Camera pCamera, F2FGameActivity pContext,
			String pTitle, String pContent, boolean isNeedPass) {
		super(1, pCamera);
		mContext = pContext;
		showBackGround();
		setDialog(pTitle, pContent, isNeedPass);
		setBackgroundEnabled(false);
	}

	/**
	 * Covers the whole camera area with a rectangle in GrayColor, added first so that everything
	 * added later draws above it.
	 */
	public void showBackGround() {
		Rectangle backRect = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		backRect.setColor(GrayColor.red, GrayColor.green, GrayColor.blue,GrayColor.alpha);
		getTopLayer().addEntity(backRect);
	}

	/**
	 * The dimming rectangle goes in before the panel and buttons so that it stays behind them.
	 */
	public void loadScene(boolean pIsThreeBtn, boolean pHaveShopBtn,
			String plevelText, int pHightScore, int pScore, int pStarNum,
			boolean pIsSucceed, int pMaxStarNum) {

		showBackGround();

		setDialog(pIsThreeBtn, pHaveShopBtn, plevelText, pHightScore, pScore,
				pStarNum, pIsSucceed, pMaxStarNum);

	}

	// Share buttons, shown only after a new high score
	public void setRecommendation(String pString) {
		// Without a new high score nothing is added, so calling this after the message constructor
		// has no effect.
		if (isGetHightScore) {
			// The buttons form a row that starts 125 scaled units right of the panel's left edge;
			// their bottoms sit 30 scaled units above the panel's bottom edge.
			float startX = backgroudSpr.getX() + 125f * RALE_SAMALL_VALUE;
			float startY = backgroudSpr.getY() + (backgroudSpr.getHeight())
				-30f*RALE_SAMALL_VALUE;
			
			if (PortConst.enableFaceBook) {
				TextureRegion facebook = mContext.commonResource
						.getTextureRegionByKey(TEXTURE.BUTTON_FACEBOOK.mKey);
				float facebookWidth = facebook.getWidth()*RALE_SAMALL_VALUE;
				float facebookHeight = facebook.getHeight()*RALE_SAMALL_VALUE;
				// Subtracting each button's own height bottom-aligns buttons of different heights
				// on startY.
				float facebookPY = startY - facebookHeight;
				mFacebookBtnSpr = new Sprite(startX,facebookPY, facebookWidth,facebookHeight, facebook){
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
							// The link is a constant prefix followed by this app's package name,
							// and an analytics event is logged with the same package name.
							Utils.link(mContext, Const.FACEBOOK_LINK 
									+ mContext.getApplication().getPackageName());
							Utils.writeCommonGoogleAnalytics("facebook", "/facebook/" + mContext.getApplication().getPackageName());
						}
						// Returning true for every action, not only ACTION_DOWN, keeps the touch
						// from reaching entities underneath.
						return true;
					}
				};
				registerTouchArea(mFacebookBtnSpr);
				getTopLayer().addEntity(mFacebookBtnSpr);
				// Each enabled button moves the next one right by its width plus a 20 unit gap, so
				// a disabled service leaves no hole; for example, with scale 1, a 60-wide first
				// button puts the second at startX + 80.
				startX += facebookWidth;
				startX +=20f*RALE_SAMALL_VALUE; 
			}
			
			if(PortConst.enableTwitter){
				mTwitterInfo = pString;
				TextureRegion twitter = mContext.commonResource
				.getTextureRegionByKey(TEXTURE.BUTTON_TWITTER.mKey);
				float twitterWidth = twitter.getWidth()*RALE_SAMALL_VALUE;
				float twitterHeight = twitter.getHeight()*RALE_SAMALL_VALUE;
				float twitterPY = startY - twitterHeight;
				mTwitterBtnSpr = new Sprite(startX,twitterPY, twitterWidth,twitterHeight, twitter){
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
							Utils.link(mContext, 
									mTwitterInfo
									+ mContext.getApplication().getPackageName());
							Utils.writeCommonGoogleAnalytics("twitter", "/twitter/" + mContext.getApplication().getPackageName());
						}
						return true;
					}
				};
				registerTouchArea(mTwitterBtnSpr);
				getTopLayer().addEntity(mTwitterBtnSpr);
				startX += twitterWidth;
				startX +=20f*RALE_SAMALL_VALUE; 
			}
			
			if(PortConst.enableInviteFriend){
				TextureRegion gmail = mContext.commonResource
				.getTextureRegionByKey(TEXTURE.BUTTON_INVITE.mKey);
				float gmailWidth = gmail.getWidth()*RALE_SAMALL_VALUE;
				float gmailHeight = gmail.getHeight()*RALE_SAMALL_VALUE;
				float gmailPY = startY - gmailHeight;
				mGmailBtnSpr = new Sprite(startX,gmailPY, gmailWidth,gmailHeight, gmail){
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
							// Opens the mail flow with the main-menu mode constant instead of a
							// link, then logs an analytics event.
							F2FMailSender.setMail(mContext, F2FMailSender.SEND_IN_MAINMENU);
							Utils.writeCommonGoogleAnalytics("gmail", "/gmail/" + mContext.getApplication().getPackageName());
						}
						return true;
					}
				};
				registerTouchArea(mGmailBtnSpr);
				getTopLayer().addEntity(mGmailBtnSpr);
			}
		}
	}
	
	/**
	 * Lays out the message variant: centred panel, shop entry, buttons chosen by isNeedPass, then
	 * centred title and content.
	 */
	private void setDialog(String pTitle, String pContent, boolean isNeedPass) {

		// Horizontal inset of the left and right buttons from the panel's sides.
		final float stepValue = 55f * RALE_SAMALL_VALUE;

		TiledTextureRegion buttons = mContext.commonResource
				.getTiledTextureRegionByKey(TILEDTURE.BUTTON_NORMAL.mKey);
		float width = buttons.getTileWidth() * RALE_SAMALL_VALUE;
		float height = buttons.getTileHeight() * RALE_SAMALL_VALUE;

		// The panel uses 1.25 times RALE_SAMALL_VALUE as its scale, so every later offset that is
		// based on its size follows that larger scale.
		backgroudSpr = new BaseSprite(0, 0, 1.25f * RALE_SAMALL_VALUE,
				mContext.commonResource
						.getTextureRegionByKey(TEXTURE.GAME_DIALOG_BG.mKey),
				false);
		
		
		float backgroudSprWidth = backgroudSpr.getWidth();
		float backgroudSprHeight = backgroudSpr.getHeight();
		// Centres the panel on the camera before any ads adjustment.
		float backgroudSprPX = (CAMERA_WIDTH - backgroudSprWidth) / 2;
		float backgroudSprPY = (CAMERA_HEIGHT - backgroudSprHeight) / 2;
		
		// With ads enabled but the ad view off, the panel moves down until its bottom sits half a
		// button height plus 1 unit above the camera's bottom; for example, camera 800, panel 500,
		// button 80, scale 1 gives y = 800 - 500 - 40 - 1 = 259, so the buttons end at 799.
		if (PortConst.enableAds) {
			if (!CommonConst.ENABLE_SHOW_ADVIEW) {
				backgroudSprPY = (CommonConst.CAMERA_HEIGHT - backgroudSprHeight) 
									- height/2
									- 1f*RALE_SAMALL_VALUE;
			}
		}

		backgroudSpr.setPosition(backgroudSprPX, backgroudSprPY);
		getBottomLayer().addEntity(backgroudSpr);
		ShopButton mShopButton = new ShopButton();
		mShopButton.enableMoreGame = false;
		// Adds the shop entry to this scene at the top layer's z-index, with the more-games option
		// turned off and the "FromDialog" tag.
		mShopButton.showShop(mContext, this, getTopLayer()
				.getZIndex(), "FromDialog");

		// 下一关
		if (isNeedPass) {
			// Next-level only: a single button, anchored to the right side of the panel.
			CommonAnimatedSprite buttonNewPass = new CommonAnimatedSprite(0, 0,
					width, height, buttons.clone()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					// Before the normal touch handling, every other button is set back to scale
					// 1.0.
					setBtnScale(this);
					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}
				@Override
				public void doAction() {
					// doAction is the hook that CommonAnimatedSprite calls, and closeBtn routes it
					// to the game scene.
					closeBtn(BtnType.NEXTLEVEL_BTN);
				}
			};
			this.btnList.add(buttonNewPass);
			float buttonNewPassWidth = buttonNewPass.getWidth();
			float buttonNewPassHeight = buttonNewPass.getHeight();
			float buttonNewPassPX = backgroudSprPX
					+ (backgroudSprWidth - buttonNewPassWidth) / 2;

			float buttonNewPassPY = backgroudSprPY + backgroudSprHeight
					- buttonNewPassHeight / 2f;

			int startIndex = mContext.commonResource.mNormal_NextLevel_Start_Index;
			int endIndex = mContext.commonResource.mNormal_NextLevel_End_Index;
			// Each button gets its own clone of the shared tiled region so that its frame index is
			// independent; it loops its normal frame range and plays the click range on touch.
			buttonNewPass.animate(ANIMATION_DURATION_NORMAL, startIndex,
					endIndex, true);
			startIndex = mContext.commonResource.mClick_NextLevel_Start_Index;
			endIndex = mContext.commonResource.mClick_NextLevel_End_Index;
			buttonNewPass.setTouchAnimationParameter(ANIMATION_DURATION_CLICK,
					startIndex, endIndex, 0);

			// This replaces the centred X computed above: the right edge is set stepValue in from
			// the panel's right edge, and Y centres the button on the panel's bottom edge.
			buttonNewPassPX = (backgroudSprPX + backgroudSprWidth
					- buttonNewPassWidth - stepValue);
			buttonNewPassPY = (backgroudSprPY + backgroudSprHeight)
					- buttonNewPassHeight / 2f;
			buttonNewPass.setPosition(buttonNewPassPX, buttonNewPassPY);
			registerTouchArea(buttonNewPass);
			getTopLayer().addEntity(buttonNewPass);
		}
		// 菜单
		else {
			// Without isNeedPass, menu and replay are shown on the left and right, and no centred
			// button is used.
			CommonAnimatedSprite buttonMenu = new CommonAnimatedSprite(0, 0,
					width, height, buttons.clone()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					setBtnScale(this);
					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}
				@Override
				public void doAction() {
					closeBtn(BtnType.MENU_BTN);
				}
			};
			int startIndex = mContext.commonResource.mNormal_Menu_Start_Index;
			int endIndex = mContext.commonResource.mNormal_Menu_End_Index;
			buttonMenu.animate(ANIMATION_DURATION_NORMAL, startIndex, endIndex,
					true);
			startIndex = mContext.commonResource.mClick_Menu_Start_Index;
			endIndex = mContext.commonResource.mClick_Menu_End_Index;
			buttonMenu.setTouchAnimationParameter(ANIMATION_DURATION_CLICK,
					startIndex, endIndex, 0);

			this.btnList.add(buttonMenu);

			float spriteMenuHeight = buttonMenu.getHeight();
			// Menu sits stepValue in from the panel's left edge, mirroring the right-hand button.
			float spriteMenuPX = backgroudSprPX + stepValue;
			float spriteMenuPY = backgroudSprPY + backgroudSprHeight
					- spriteMenuHeight / 2f;
			buttonMenu.setPosition(spriteMenuPX, spriteMenuPY);
			registerTouchArea(buttonMenu);
			getTopLayer().addEntity(buttonMenu);

			// 重玩
			CommonAnimatedSprite buttonReplay = new CommonAnimatedSprite(0, 0,
					width, height, buttons.clone()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					setBtnScale(this);
					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}
				@Override
				public void doAction() {
					closeBtn(BtnType.REPLAY_BTN);
				}
			};
			this.btnList.add(buttonReplay);
			float spriteReplayWidth = buttonReplay.getWidth();
			float spriteReplayHeight = buttonReplay.getHeight();
			float spriteReplaySprPX = backgroudSprPX
					+ (backgroudSprWidth - spriteReplayWidth) / 2;

			float spriteReplaySprPY = backgroudSprPY + backgroudSprHeight
					- spriteReplayHeight / 2f;

			startIndex = mContext.commonResource.mNormal_Replay_Start_Index;
			endIndex = mContext.commonResource.mNormal_Replay_End_Index;
			buttonReplay.animate(ANIMATION_DURATION_NORMAL, startIndex,
					endIndex, true);
			startIndex = mContext.commonResource.mClick_Replay_Start_Index;
			endIndex = mContext.commonResource.mClick_Replay_End_Index;
			buttonReplay.setTouchAnimationParameter(ANIMATION_DURATION_CLICK,
					startIndex, endIndex, 0);

			// Replay takes the right-hand slot here, and this overwrites the centred position
			// computed above.
			spriteReplaySprPX = backgroudSprPX + backgroudSprWidth
					- spriteReplayWidth - stepValue;

			spriteReplaySprPY = backgroudSprPY + backgroudSprHeight
					- spriteReplayHeight / 2f;

			buttonReplay.setPosition(spriteReplaySprPX, spriteReplaySprPY);
			registerTouchArea(buttonReplay);
			getTopLayer().addEntity(buttonReplay);
		}
		BaseStrokeFont dilaogTitleFont = mContext.commonResource
				.getStrokeFontByKey(STROKEFONT.DIALOG_TITLE.mKey);

		BaseStrokeFont dilaogContentFont = mContext.commonResource
				.getStrokeFontByKey(STROKEFONT.DIALOG_CONTENT.mKey);
		// 标题
		ChangeableText mTextTitle = new ChangeableText(0, 0, dilaogTitleFont,
				pTitle);
		// Centres the title horizontally on the panel, 20 scaled units below its top.
		float px = (backgroudSprWidth / 2) + backgroudSprPX
				- (mTextTitle.getWidth() / 2);
		float py = backgroudSprPY + 20f * RALE_SAMALL_VALUE;
		mTextTitle.setPosition(px, py);

		// Content starts one title height plus 30 scaled units below the title's top.
		py = py + (mTextTitle.getHeight() + 30f * RALE_SAMALL_VALUE);
		// 描述
		pContent = Utils.getAutoLine(dilaogContentFont, pContent,
				(int) (backgroudSprWidth - 125f * RALE_SAMALL_VALUE), false, 0);
		// The content has just been wrapped to the panel width minus 125 scaled units; its widest
		// line is then measured so the whole block can be centred as one.
		int mTextContentMaxWidth = Utils.getMaxCharacterLens(
				dilaogContentFont, pContent);
		px = (backgroudSprPX)
				+ ((backgroudSprWidth - mTextContentMaxWidth) / 2);
		ChangeableText mTextContent = new ChangeableText(px, py,
				dilaogContentFont, pContent, dilaogContentFont
						.getStringWidth(pContent + "00000000"));

		getTopLayer().addEntity(mTextContent);
		// The title is added after the content, so it draws above it where the two overlap.
		getTopLayer().addEntity(mTextTitle);
		// An analytics event with the game scene's score and meter is logged only when a game
		// scene exists; it uses the same code as the failure path.
		if(mContext.getmGameScene() != null){
			Utils.setGoogleAnalytics(mContext, 3, 
					mContext.getmGameScene().mScore, mContext.getmGameScene().mMeter);
		}
	}

	/**
	 * Lays out the score variant: menu, panel, shop, optional new-record badge, two or three
	 * buttons, then the level, best-score, pass or fail and star texts.
	 */
	private void setDialog(boolean pIsThreeBtn, boolean pHaveShopBtn,
			String plevelText, int pHightScore, int pScore, int pStarNum,
			boolean pIsSucceed, int pMaxStarNum) {

		final float stepValue = 55f * RALE_SAMALL_VALUE;

		TiledTextureRegion buttons = mContext.commonResource
				.getTiledTextureRegionByKey(TILEDTURE.BUTTON_NORMAL.mKey);
		float width = buttons.getTileWidth() * RALE_SAMALL_VALUE;
		float height = buttons.getTileHeight() * RALE_SAMALL_VALUE;

		// Menu is built before the panel because the ads adjustment of the panel position needs a
		// button height.
		CommonAnimatedSprite buttonMenu = new CommonAnimatedSprite(0, 0,
				width, height, buttons.clone()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				setBtnScale(this);
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
			@Override
			public void doAction() {
				closeBtn(BtnType.MENU_BTN);
			}
		};
		int startIndex = mContext.commonResource.mNormal_Menu_Start_Index;
		int endIndex = mContext.commonResource.mNormal_Menu_End_Index;
		buttonMenu.animate(ANIMATION_DURATION_NORMAL, startIndex, endIndex,
				true);
		startIndex = mContext.commonResource.mClick_Menu_Start_Index;
		endIndex = mContext.commonResource.mClick_Menu_End_Index;
		buttonMenu.setTouchAnimationParameter(ANIMATION_DURATION_CLICK,
				startIndex, endIndex, 0);

		this.btnList.add(buttonMenu);

		backgroudSpr = new BaseSprite(0, 0, 1.25f * RALE_SAMALL_VALUE, mContext.commonResource
				.getTextureRegionByKey(TEXTURE.GAME_DIALOG_BG.mKey), false);
		float backgroudSprWidth = backgroudSpr.getWidth();
		float backgroudSprHeight = backgroudSpr.getHeight();
		float backgroudSprPX = (CAMERA_WIDTH - backgroudSprWidth) / 2;
		float backgroudSprPY = (CAMERA_HEIGHT - backgroudSprHeight) / 2;
		
		if (PortConst.enableAds) {
			if (!CommonConst.ENABLE_SHOW_ADVIEW) {
				backgroudSprPY = (CommonConst.CAMERA_HEIGHT - backgroudSprHeight) 
									- buttonMenu.getHeight()/2
									- 1f*RALE_SAMALL_VALUE;
			}
		}
		
		
		backgroudSpr.setPosition(backgroudSprPX, backgroudSprPY);
		// Unlike the message variant, the panel goes on the top layer, added before the buttons
		// and texts so they draw over it.
		getTopLayer().addEntity(backgroudSpr);
		

		ShopButton mShopButton = new ShopButton();
		mShopButton.enableMoreGame = false;
		mShopButton.showShop(mContext, this, getTopLayer()
				.getZIndex(), "FromDialog");

		// A new record needs both success and a score strictly above the stored best; for example,
		// best 120 and score 150 on a pass shows the badge and displays 150 as the best, while
		// equal scores or a failed run leave everything unchanged.
		if (pHightScore < pScore && pIsSucceed) {
			isGetHightScore = true;
			pHightScore = pScore;
			mNewRecordSpr = new BaseSprite(0, 0, RALE_SAMALL_VALUE, mContext.commonResource
					.getTextureRegionByKey(TEXTURE.GAME_NEW_RECORD.mKey),
					false);
			float newRecordWith = mNewRecordSpr.getWidth();
			// The badge's right edge sits 5 scaled units inside the panel's right edge, 68 units
			// below its top.
			float px = backgroudSprPX + backgroudSprWidth - newRecordWith - 5f
					* RALE_SAMALL_VALUE;
			float py = backgroudSprPY + 68f * RALE_SAMALL_VALUE;
			mNewRecordSpr.setPosition(px, py);
			getTopLayer().addEntity(mNewRecordSpr);
		}

		float spriteMenuHeight = buttonMenu.getHeight();
		// Menu is left-anchored at stepValue from the panel's left edge and centred vertically on
		// the panel's bottom edge.
		float spriteMenuPX = backgroudSprPX + stepValue;
		float spriteMenuPY = backgroudSprPY + backgroudSprHeight
				- spriteMenuHeight / 2f;
		buttonMenu.setPosition(spriteMenuPX, spriteMenuPY);
		registerTouchArea(buttonMenu);
		getTopLayer().addEntity(buttonMenu);

		// 重玩
		CommonAnimatedSprite buttonReplay = new CommonAnimatedSprite(0, 0,
				width, height, buttons.clone()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				setBtnScale(this);
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
			@Override
			public void doAction() {
				closeBtn(BtnType.REPLAY_BTN);
			}
		};
		this.btnList.add(buttonReplay);

		// The centred X computed here is kept with three buttons and overwritten with two, when the
		// replay button moves to the right.
		float spriteReplayWidth = buttonReplay.getWidth();
		float spriteReplayHeight = buttonReplay.getHeight();
		float spriteReplaySprPX = backgroudSprPX
				+ (backgroudSprWidth - spriteReplayWidth) / 2;

		float spriteReplaySprPY = backgroudSprPY + backgroudSprHeight
				- spriteReplayHeight / 2f;

		// With three buttons, replay keeps the centred X and next-level takes the right slot; with
		// two, replay moves to the right slot.
		if (pIsThreeBtn) {
			startIndex = mContext.commonResource.mNormal_Replay_Start_Index;
			endIndex = mContext.commonResource.mNormal_Replay_End_Index;
			buttonReplay.animate(ANIMATION_DURATION_NORMAL, startIndex,
					endIndex, true);
			startIndex = mContext.commonResource.mClick_Replay_Start_Index;
			endIndex = mContext.commonResource.mClick_Replay_End_Index;
			buttonReplay.setTouchAnimationParameter(ANIMATION_DURATION_CLICK,
					startIndex, endIndex, 0);
			// 下一关
			CommonAnimatedSprite buttonNewPass = new CommonAnimatedSprite(0, 0,
					width, height, buttons.clone()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					setBtnScale(this);
					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}
				@Override
				public void doAction() {
					closeBtn(BtnType.NEXTLEVEL_BTN);
				}
			};
			startIndex = mContext.commonResource.mNormal_NextLevel_Start_Index;
			endIndex = mContext.commonResource.mNormal_NextLevel_End_Index;
			buttonNewPass.animate(ANIMATION_DURATION_NORMAL, startIndex,
					endIndex, true);
			startIndex = mContext.commonResource.mClick_NextLevel_Start_Index;
			endIndex = mContext.commonResource.mClick_NextLevel_End_Index;
			buttonNewPass.setTouchAnimationParameter(ANIMATION_DURATION_CLICK,
					startIndex, endIndex, 0);

			float buttonNewPassWidth = buttonNewPass.getWidth();
			float buttonNewPassHeight = buttonNewPass.getHeight();
			float buttonNewPassPX = backgroudSprPX + backgroudSprWidth
					- buttonNewPassWidth - stepValue;
			float buttonNewPassPY = backgroudSprPY + backgroudSprHeight
					- buttonNewPassHeight / 2f;
			buttonNewPass.setPosition(buttonNewPassPX, buttonNewPassPY);
			registerTouchArea(buttonNewPass);
			getTopLayer().addEntity(buttonNewPass);
			// Next-level is added to btnList only here, so setBtnScale covers it only in the
			// three-button layout.
			this.btnList.add(buttonNewPass);
		} else {
			startIndex = mContext.commonResource.mNormal_Replay_Start_Index;
			endIndex = mContext.commonResource.mNormal_Replay_End_Index;
			buttonReplay.animate(ANIMATION_DURATION_NORMAL, startIndex,
					endIndex, true);
			startIndex = mContext.commonResource.mClick_Replay_Start_Index;
			endIndex = mContext.commonResource.mClick_Replay_End_Index;
			buttonReplay.setTouchAnimationParameter(ANIMATION_DURATION_CLICK,
					startIndex, endIndex, 0);

			spriteReplaySprPX = backgroudSprPX + backgroudSprWidth
					- spriteReplayWidth - stepValue;

			spriteReplaySprPY = backgroudSprPY + backgroudSprHeight
					- spriteReplayHeight / 2f;

		}
		buttonReplay.setPosition(spriteReplaySprPX, spriteReplaySprPY);
		registerTouchArea(buttonReplay);
		getTopLayer().addEntity(buttonReplay);

		// ----------------分隔线--------------------

		BaseStrokeFont dilaogTitleFont = mContext.commonResource
				.getStrokeFontByKey(STROKEFONT.DIALOG_TITLE.mKey);
		BaseStrokeFont dilaogTipFont = mContext.commonResource
				.getStrokeFontByKey(STROKEFONT.DIALOG_TIP.mKey);
		BaseStrokeFont dilaogContentFont = mContext.commonResource
				.getStrokeFontByKey(STROKEFONT.DIALOG_CONTENT.mKey);

		// The level label is skipped for null or empty text.
		if (plevelText != null && !plevelText.equals("")) {
			// 当前第X关
			float levelTxtPX = backgroudSprPX + 45f * RALE_SAMALL_VALUE;
			float levelTxtPY = backgroudSprPY + 25f * RALE_SAMALL_VALUE;
			ChangeableText levelTxt = new ChangeableText(levelTxtPX,
					levelTxtPY, dilaogTitleFont, plevelText);
			getTopLayer().addEntity(levelTxt);
		}

		Resources res = mContext
				.getResources();

		// 本局最高分
		final String topScoreTxt = res.getString(R.string.str_dilaog_highscore);
		final int topScorePW = dilaogTipFont.getStringWidth(topScoreTxt);
		// The best-score label is right-aligned, 45 scaled units inside the panel's right edge.
		final float scoreTxtPX = backgroudSprPX + backgroudSprWidth - topScorePW
				- 45f * RALE_SAMALL_VALUE;
		final float scoreTxtPY = backgroudSprPY + 4f * RALE_SAMALL_VALUE;
		topTxt = new ChangeableText(scoreTxtPX, scoreTxtPY, dilaogTipFont,
				topScoreTxt);
		getTopLayer().addEntity(topTxt);

		final float starWidth = 45f * RALE_SAMALL_VALUE;

		// The best-score value uses the same 45 unit right margin (starWidth) and the title font;
		// its width is taken from the possibly updated pHightScore.
		final float topScorePX = backgroudSprPX + backgroudSprWidth - dilaogTitleFont.getStringWidth(String.valueOf(pHightScore)) - starWidth;
		topScoreValueTxt = new ChangeableText(topScorePX,
				scoreTxtPY + dilaogTipFont.getLineHeight()-12f*RALE_SAMALL_VALUE, dilaogTitleFont,
				String.valueOf(pHightScore));
		getTopLayer().addEntity(topScoreValueTxt);

		// 没有当前最高分部隐藏
		if (pHightScore == 0) {
			// Both best-score texts are hidden when the best is 0 after the update; a first
			// successful score above 0 therefore still shows them.
			topTxt.setVisible(false);
			topScoreValueTxt.setVisible(false);
		}

		// --------------------------------------------------------------
		// 完成游戏, 本次闯关分数, 星星奖励栏
		if (pIsSucceed) {
			// 过关提示
			final String passLevelText = res.getString(R.string.str_dilaog_passlevel);
			// Pass text, stars and score share passLevelPX as their left edge, so they form one
			// left-aligned column.
			final float passLevelPX = backgroudSprPX + 60f * RALE_SAMALL_VALUE;
			final float passLevelPY = backgroudSprPY + 85f * RALE_SAMALL_VALUE;
			this.passLevelTxt = new ChangeableText(passLevelPX, passLevelPY,
					dilaogContentFont, passLevelText);
			getTopLayer().addEntity(passLevelTxt);

			// 根据@param 显示的星星数目和显示的位置
			if(mEnableShowStar){
				// The stars start 100 scaled units right of the pass text, one content line height
				// plus 15 units below it, left-to-right on layer 0 at scale factor 1.
				setStar(pStarNum, pMaxStarNum, this, 0, passLevelPX + 100f
					* RALE_SAMALL_VALUE, passLevelPY + dilaogContentFont.getLineHeight()
					+ 15 * RALE_SAMALL_VALUE, 1f, true);
			}

			final String scoreText = res.getString(R.string.str_dilaog_score);

			// The score row sits a fixed 115 scaled units below the pass text, regardless of
			// whether stars are drawn.
			final float scorePY = passLevelPY + 115f * RALE_SAMALL_VALUE;
			this.scoreTxt = new ChangeableText(passLevelPX, scorePY,
					dilaogTipFont, scoreText);
			getTopLayer().addEntity(scoreTxt);

			// The score value starts 20 scaled units after the end of the score label.
			final float scoreValuePX = dilaogTipFont.getStringWidth(scoreText)
					+ passLevelPX + 20 * RALE_SAMALL_VALUE;
			this.scoreValueTxt = new ChangeableText(scoreValuePX, scorePY,
					dilaogContentFont, String.valueOf(pScore));
			getTopLayer().addEntity(scoreValueTxt);
			
			if(mContext.getmGameScene() != null){
				Utils.setGoogleAnalytics(mContext, 2, 
						mContext.getmGameScene().mScore, mContext.getmGameScene().mMeter);
			}
		}else{
			// 没有完成游戏信息
			final String failText = res.getString(R.string.str_dilaog_fail);
			// The failure text sits at a fixed offset from the panel's top-left corner, with no
			// centring.
			final float failPX = backgroudSprPX + 120f * RALE_SAMALL_VALUE;
			final float failPY = backgroudSprPY + 150f * RALE_SAMALL_VALUE;
			ChangeableText failTxt = new ChangeableText(failPX, failPY, dilaogContentFont,
					failText);
			getTopLayer().addEntity(failTxt);
			if(mContext.getmGameScene() != null){
				Utils.setGoogleAnalytics(mContext, 3, 
						mContext.getmGameScene().mScore, mContext.getmGameScene().mMeter);
			}
		}

	}

	/**
	 * Removes this dialog from the engine's current scene first, then calls the game scene's
	 * handler for the chosen button.
	 */
	private void closeBtn(BtnType pbtnType) {
		this.mContext.getEngine().getScene().clearChildScene();
		switch (pbtnType) {
		case MENU_BTN:
			this.mContext.getmGameScene().onMenuBtn();
			break;
		case REPLAY_BTN:
			this.mContext.getmGameScene().onReplayBtn();
			break;

		case NEXTLEVEL_BTN:
			this.mContext.getmGameScene().onNextLevelBtn();
			break;
		default:
			break;
		}
	}

	// Draws pStarMax stars (the first pstarValue lit) and returns their total width
	private float setStar(int pstarValue, int pStarMax, Scene pScene,
			int pLayerIndex, float pStartPX, float pStartPY, float pRaleValue,
			boolean pIsleftAdd) {
		TextureRegion starTR;
		float width = 0;
		// In right-anchored mode the anchor first moves 30 scaled units to the left.
		if (!pIsleftAdd) {
			pStartPX = pStartPX - 30f * RALE_SAMALL_VALUE;
		}
		// Stars are numbered from 1, so a pstarValue of 0 or less draws none of them lit, and a
		// pStarMax of 0 or less draws nothing and returns 0.
		for (int i = 1; i <= pStarMax; i++) {

			// For example, pstarValue 2 and pStarMax 3 light stars 1 and 2 and leave star 3 unlit.
			if (pstarValue >= i) {
				// Each star takes its own clone of the region, so the sprites do not share one
				// region object.
				starTR = mContext.commonResource.getTextureRegionByKey(TEXTURE.STAR_LINGHT.mKey).clone();
			} else{
				starTR = mContext.commonResource.getTextureRegionByKey(TEXTURE.STAR_UNLINGHT.mKey).clone();
			}
			
			BaseSprite starSprite = new BaseSprite(0, 0, RALE_SAMALL_VALUE
					* pRaleValue, starTR, false);
			if (pIsleftAdd) {
				// Left mode: star i is drawn at start + (i - 1) * (width + 2), so the row grows to
				// the right with 2 unit gaps.
				starSprite.setPosition(pStartPX + (i - 1)
						* (starSprite.getWidth() + 2), pStartPY);
			} else {
				// Right mode: the last star sits at the anchor and earlier ones step left by width
				// + 2 each.
				starSprite.setPosition(pStartPX - (pStarMax - i)
						* (starSprite.getWidth() + 2), pStartPY);
			}
			// The returned width adds up star widths only and leaves out the 2 unit gaps.
			width = width + starSprite.getWidth();
			pScene.getLayer(pLayerIndex).addEntity(starSprite);
		}
		return width;
	}
	
	/**
	 * Called at the start of each button's touch handler, so the touched button's own scale is
	 * left to its touch handling.
	 */
	public void setBtnScale(CommonAnimatedSprite pTouchSprite){
		for(int i=0;i<btnList.size();i++){
			if(!btnList.get(i).equals(pTouchSprite)){
				btnList.get(i).setScale(1.0f);
			}
		}
	}
	
}
