/*
 * Builds an end-of-level dialog as a two-layer camera scene: a translucent gray cover on the
 * bottom layer and a panel on the top layer that drops in from above the screen with an elastic
 * ease. The constructor stores the scores and the outcome, then loadMyScene picks a success or a
 * failure layout. All labels, the pig animation and the invisible button rectangles are created
 * only in the move modifier's finish callback, so they are placed against the panel's resting
 * position. Buttons dismiss the dialog by clearing the child scene of the engine's current scene
 * and then call the game scene's next-level, replay or menu handler.
 */
package com.nordelio.games.util;

import android.content.res.Resources;

import com.f2fgames.games.cakepig.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.F2FMailSender;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ease.EaseElasticInOut;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class MyGameOverDialog extends CameraScene{
	public F2FScene gameScene;
	/**
	 * Activity that supplies fonts, textures, string resources, the engine and the game scene
	 * whose handlers the buttons call.
	 */
	public F2FGameActivity mContext;
	
	/**
	 * Running total from earlier play; it is only added into the displayed total, not into the
	 * saved value or the pig choice.
	 */
	private int mTotalScore = 0;
	/**
	 * mScore, mCakeBonus and mLifeBonus add up to the level sum, which picks the pig frames and is
	 * passed to saveGameInfo.
	 */
	private int mScore = 0;
	private int mCakeBonus = 0;
	private int mLifeBonus = 0;
	/**
	 * Chooses between the success layout (continue, menu, share buttons) and the failure layout
	 * (retry, menu).
	 */
	private boolean mIsSucceed = false;
	
	/**
	 * Gate checked by the share buttons before they act; it starts true.
	 */
	private boolean enableTouch = true;

	public String tryAgainText;
	
	/**
	 * Builds the whole dialog at once, so every argument is read during construction and later
	 * changes to the fields do not alter what is shown.
	 */
	public MyGameOverDialog(Camera camera, F2FGameActivity context, boolean iSsucceed, int totalScore, int score, 
			int cakeBonus, int lifebonus) 
	{
		// Two layers: layer 0 holds the dimming rectangle and layer 1 the panel and its contents,
		// so the cover is always drawn beneath the panel.
		super(2, camera);
		
		mContext = context;
		// Disabling the background lets the scene underneath show through the translucent gray
		// cover.
		this.setBackgroundEnabled(false);
		
		mTotalScore = totalScore;
		mScore = score;
		mCakeBonus = cakeBonus;
		mLifeBonus = lifebonus;
		mIsSucceed = iSsucceed;
		
		// Must run after the fields are assigned, because the callbacks inside read mScore, the
		// bonuses and mIsSucceed.
		this.loadMyScene();
		
		this.setBackgroundEnabled(false);
	}

	/**
	 * Adds the full-screen cover, then the panel sprite with its drop-in animation; the panel's
	 * contents wait for the animation to finish.
	 */
	public void loadMyScene()
	{
		//set bg alpha
		final Rectangle mRect1 = new Rectangle(0,0,
				CommonConst.CAMERA_WIDTH,
				CommonConst.CAMERA_HEIGHT);
		mRect1.setColor(CommonConst.GrayColor.red, 
				CommonConst.GrayColor.green, 
				CommonConst.GrayColor.blue);
		mRect1.setAlpha(CommonConst.GrayColor.alpha);
		
		this.getLayer(0).addEntity(mRect1);
				
		//fonts
		BaseFont  contentFailTextFont;
		BaseFont  contentSuccessTextFont;
		BaseFont  contentButtonFont;
		BaseFont  mGameOverTitleFont;
		
		
		// Fonts are looked up once here and captured by the finish callbacks below.
		contentFailTextFont = mContext.mResource.getBaseFontByKey(Resource.FONT.GAMEOVER_FAIL_TEXT.mKey);
		contentSuccessTextFont = mContext.mResource.getBaseFontByKey(Resource.FONT.GAMEOVER_SUCCESS_TEXT.mKey);
		contentButtonFont = mContext.mResource.getBaseFontByKey(Resource.FONT.GAMEOVER_BUTTON.mKey);
		mGameOverTitleFont = mContext.mResource.getBaseFontByKey(Resource.FONT.GAMEOVER_TITLE.mKey);
		
		if (mIsSucceed)
		{
			//GameDialog
			final TextureRegion TRCbg = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_GAMEOVERDOLG.mKey);
			// Panel size is the texture size times the shared scale factor, enlarged a further 20
			// percent.
			float continueBgWidth = TRCbg.getWidth() * CommonConst.RALE_SAMALL_VALUE * 1.2f;
			float continueBgHeight = TRCbg.getHeight() * CommonConst.RALE_SAMALL_VALUE * 1.2f;
			// Built at the centred position, but the move modifier below restarts it at y =
			// -height, just above the screen.
			final Sprite continueBg = new Sprite((CommonConst.CAMERA_WIDTH - continueBgWidth)/2, (CommonConst.CAMERA_HEIGHT - continueBgHeight)/2, continueBgWidth, continueBgHeight, TRCbg);
			getLayer(1).addEntity(continueBg);
			
			// The sequence holds one MoveModifier: one second, x fixed at the centre, y from
			// -continueBgHeight to the centred y, elastic ease; this listener fires once the panel
			// has landed.
			continueBg.addShapeModifier(new SequenceShapeModifier(new IShapeModifier.IShapeModifierListener() {
				@Override
				public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) {
					
					//gameover pig status
					final TiledTextureRegion TTRPig = mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_GAMEOVERPIG.mKey);
					final AnimatedSprite gameoverPig = new AnimatedSprite(0,0,TTRPig.getTileWidth() * CommonConst.RALE_SAMALL_VALUE, TTRPig.getTileHeight() * CommonConst.RALE_SAMALL_VALUE,TTRPig);
					// Pig sits centred in the panel's left half, 100 scaled units below its top;
					// e.g. panel x 100, width 400, pig width 120 gives x = 100 + (200 - 120) / 2 =
					// 140.
					gameoverPig.setPosition(continueBg.getX() + (continueBg.getWidth()/2 - gameoverPig.getWidth())/2, continueBg.getY() + 100 * CommonConst.RALE_SAMALL_VALUE);
					
					// The level sum picks the pig tier: below 3500 uses tiles 4 and 5, 3500 to
					// 4999 tiles 2 and 3, 5000 and up tiles 0 and 1; e.g. 3000 + 400 + 200 = 3600
					// gives tiles 2 and 3.
					if (mIsSucceed && mScore + mCakeBonus + mLifeBonus < 3500)
					{
						gameoverPig.setCurrentTileIndex(4);
						// Loops between the two tiles, showing the first for 800 ms and the second
						// for 500 ms.
						gameoverPig.animate(new long[]{800,500}, 4, 5, true);
					}
					else if (mIsSucceed && mScore + mCakeBonus + mLifeBonus >= 3500 && mScore + mCakeBonus + mLifeBonus < 5000)
					{
						gameoverPig.setCurrentTileIndex(2);
						gameoverPig.animate(new long[]{800,500}, 2, 3, true);
					}
					else if (mIsSucceed && mScore + mCakeBonus + mLifeBonus >= 5000)
					{
						gameoverPig.setCurrentTileIndex(0);
						gameoverPig.animate(new long[]{800,500}, 0, 1, true);
					}					
					
					getLayer(1).addEntity(gameoverPig);
					
					Resources res = mContext.getResources();
					String titleContent = res.getString(R.string.str_gameover_fail);
					
					//set gameover title
					ChangeableText titleText = new ChangeableText(0, 0, mGameOverTitleFont, titleContent);
					// Centres the label in the panel's right half: x = panelX + w/2 + (w/2 -
					// textW)/2; e.g. panel x 100, width 400, text width 100 gives 100 + 200 + 50 =
					// 350.
					float mGameOverTitlePX = continueBg.getX() + continueBg.getWidth() / 2 + (continueBg.getWidth() / 2 - titleText.getWidth()) / 2;
					float mGameOverTitlePY = continueBg.getY() + 40 * CommonConst.RALE_SAMALL_VALUE;
					titleText.setPosition(mGameOverTitlePX, mGameOverTitlePY);
					getLayer(1).addEntity(titleText);
					
					//set cake score
					String cakeScoreContent = res.getString(R.string.str_gamesuccess_bonuscake);
					// A plain String.replace, not a format call, so only the literal "%d" is
					// substituted and all its occurrences are.
					cakeScoreContent = cakeScoreContent.replace("%d", String.valueOf(mScore));
					ChangeableText cakeScoreText = new ChangeableText(0, 0, contentSuccessTextFont, cakeScoreContent);
					float mcakeScorePX = continueBg.getX() + continueBg.getWidth() / 2 + (continueBg.getWidth() / 2 - cakeScoreText.getWidth()) / 2;
					float mcakeScorePY = titleText.getY() + 50 * CommonConst.RALE_SAMALL_VALUE;
					cakeScoreText.setPosition(mcakeScorePX, mcakeScorePY);
					getLayer(1).addEntity(cakeScoreText);
					
					//left cake score bonus
					if (mCakeBonus > 0)
					{
						String bonusScoreContent = res.getString(R.string.str_gamesuccess_bonuslife);
						bonusScoreContent = bonusScoreContent.replace("%d", String.valueOf(mCakeBonus));
						ChangeableText bonusScoreText = new ChangeableText(0, 0, contentSuccessTextFont, bonusScoreContent);
						float mbonusScorePX = continueBg.getX() + continueBg.getWidth() / 2 + (continueBg.getWidth() / 2 - bonusScoreText.getWidth()) / 2;
						float mbonusScorePY = cakeScoreText.getY() + 40 * CommonConst.RALE_SAMALL_VALUE;
						bonusScoreText.setPosition(mbonusScorePX, mbonusScorePY);
						getLayer(1).addEntity(bonusScoreText);
					}
					
					//life bonus
					if (mLifeBonus > 0)
					{
						String mLifeBonusContent = res.getString(R.string.str_gamesuccess_totalScore);
						mLifeBonusContent = mLifeBonusContent.replace("%d", String.valueOf(mLifeBonus));
						ChangeableText lifeBonusText = new ChangeableText(0, 0, contentSuccessTextFont, mLifeBonusContent);
						float mlifeBonusPX = continueBg.getX() + continueBg.getWidth() / 2 + (continueBg.getWidth() / 2 - lifeBonusText.getWidth()) / 2;
						float mlifeBonusPY = cakeScoreText.getY() + 80 * CommonConst.RALE_SAMALL_VALUE;
						lifeBonusText.setPosition(mlifeBonusPX, mlifeBonusPY);
						getLayer(1).addEntity(lifeBonusText);
					}
					
					// Runs when the drop animation ends, not at construction; it stores the level
					// sum without mTotalScore, together with the outcome.
					mContext.getmGameScene().saveGameInfo(mScore + mCakeBonus + mLifeBonus, mIsSucceed);
					//set total score
					String totalScoreContent = res.getString(R.string.str_gamesuccess_button);
					// Displayed total is the running total plus the level sum; e.g. 10000 + 3000 +
					// 400 + 200 shows 13600.
					totalScoreContent = totalScoreContent.replace("%d", String.valueOf(mTotalScore + mScore + mCakeBonus + mLifeBonus));
					ChangeableText totalScoreText = new ChangeableText(0, 0, contentSuccessTextFont, totalScoreContent);
					float mtotalScorePX = continueBg.getX() + continueBg.getWidth() / 2 + (continueBg.getWidth() / 2 - totalScoreText.getWidth()) / 2;
					float mtotalScorePY = cakeScoreText.getY() + 180 * CommonConst.RALE_SAMALL_VALUE;
					totalScoreText.setPosition(mtotalScorePX, mtotalScorePY);
					getLayer(1).addEntity(totalScoreText);
					
					//set continue button
					String continueContent = res.getString(R.string.str_gameover_next);
					ChangeableText continueText = new ChangeableText(0, 0, contentButtonFont, continueContent);
					float mcontinuePX = continueBg.getX() + continueBg.getWidth() / 2 + (continueBg.getWidth() / 2 - continueText.getWidth()) / 2;
					// Both buttons share one row 70 scaled units above the panel's bottom:
					// continue in the right half, menu in the left half.
					float mcontinuePY = continueBg.getY() + continueBg.getHeight() - 70 * CommonConst.RALE_SAMALL_VALUE;
					continueText.setPosition(mcontinuePX, mcontinuePY);
					getLayer(1).addEntity(continueText);
					
					// An invisible rectangle sized to the label acts as the button, because the
					// text itself is never registered for touches.
					Rectangle continueSprite = new Rectangle(mcontinuePX, mcontinuePY, continueText.getWidth(), continueText.getHeight()){
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
							// Clears the dialog from the current scene first, then hands control
							// to the game scene's next-level handler; returning true consumes the
							// touch.
							mContext.getEngine().getScene().clearChildScene();		
							mContext.getmGameScene().onNextLevelBtn();							
							return true;
						}
			    	};
					
			    	getLayer(1).addEntity(continueSprite);
			    	getLayer(1).registerTouchArea(continueSprite);
			    	// Hidden so only the label is drawn; it stays registered as a touch area on
			    	// layer 1.
			    	continueSprite.setVisible(false);

			    	
			    	//menu button
			    	String menuContent = res.getString(com.f2fgames.games.cakepig.R.string.str_gameover_menu);
			    	ChangeableText menuText = new ChangeableText(0, 0, contentButtonFont, menuContent);
			    	// Same centring as the right-half labels, but measured from the panel's left
			    	// edge, putting the menu label in the left half.
			    	float mmenuPX = continueBg.getX() + (continueBg.getWidth() / 2 - menuText.getWidth()) / 2;
			    	float mmenuPY = continueBg.getY() + continueBg.getHeight() - 70 * CommonConst.RALE_SAMALL_VALUE;
			    	menuText.setPosition(mmenuPX, mmenuPY);
			    	getLayer(1).addEntity(menuText);
			    	
			    	Rectangle menuSprite = new Rectangle(mmenuPX, mmenuPY, menuText.getWidth(), menuText.getHeight()){
			    		@Override
			    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			    			mContext.getEngine().getScene().clearChildScene();
			    			mContext.getmGameScene().onMenuBtn();
			    			return true;
			    		}
			    	};
					
			    	getLayer(1).addEntity(menuSprite);
			    	getLayer(1).registerTouchArea(menuSprite);
			    	menuSprite.setVisible(false);
			    	
			    	// Share buttons centre on the three-quarter width point, 75 scaled units above
			    	// the total score label.
			    	setFriendSpr(continueBg.getX() + continueBg.getWidth() * 3 / 4, totalScoreText.getY() - 75 * CommonConst.RALE_SAMALL_VALUE);
				}
				
			}, new MoveModifier(1, 
		    		(CommonConst.CAMERA_WIDTH - continueBgWidth)/2,
		    		(CommonConst.CAMERA_WIDTH - continueBgWidth)/2,
		    		-continueBgHeight, 
		    		(CommonConst.CAMERA_HEIGHT - continueBgHeight)/2,
		    		EaseElasticInOut.getInstance())));
		}
		else
		{
			//GameDialog
			final TextureRegion TRRetrybg = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_GAMEOVERDOLG.mKey);
			float retryBgWidth = TRRetrybg.getWidth() * CommonConst.RALE_SAMALL_VALUE * 1.2f;
			float retryBgHeight = TRRetrybg.getHeight() * CommonConst.RALE_SAMALL_VALUE * 1.2f;
			final Sprite continueBg = new Sprite((CommonConst.CAMERA_WIDTH - retryBgWidth)/2, (CommonConst.CAMERA_HEIGHT - retryBgHeight)/2,retryBgWidth, retryBgHeight,TRRetrybg);
			getLayer(1).addEntity(continueBg);
			
			continueBg.addShapeModifier(new SequenceShapeModifier(new IShapeModifier.IShapeModifierListener(){

				@Override
				public void onModifierFinished(
						IModifier<IShape> pShapeModifier, IShape pShape) {
					//gameover pig status
					final TiledTextureRegion TTRPig = mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_GAMEOVERPIG.mKey);
					final AnimatedSprite gameoverPig = new AnimatedSprite(0,0,TTRPig.getTileWidth() * CommonConst.RALE_SAMALL_VALUE, TTRPig.getTileHeight() * CommonConst.RALE_SAMALL_VALUE,TTRPig);
					gameoverPig.setPosition(continueBg.getX() + (continueBg.getWidth()/2 - gameoverPig.getWidth())/2, continueBg.getY() + 100 * CommonConst.RALE_SAMALL_VALUE);
					// The failure pig always uses tiles 6 and 7, whatever the scores are.
					gameoverPig.setCurrentTileIndex(6);
					gameoverPig.animate(new long[]{800,500}, 6, 7, true);
					getLayer(1).addEntity(gameoverPig);
					
					Resources res = mContext.getResources();
					String titleContent = res.getString(R.string.str_gameover_fail_text);
					
					//set gameover title
					ChangeableText titleText = new ChangeableText(0, 0, mGameOverTitleFont, titleContent);
					float mGameOverTitlePX = continueBg.getX() + continueBg.getWidth() / 2 + (continueBg.getWidth() / 2 - titleText.getWidth()) / 2;
					// The failure title sits 20 scaled units below the panel top, closer than the
					// 40 used on success.
					float mGameOverTitlePY = continueBg.getY() + 20 * CommonConst.RALE_SAMALL_VALUE;
					titleText.setPosition(mGameOverTitlePX, mGameOverTitlePY);
					getLayer(1).addEntity(titleText);
					
					//set try again content text
					String failTextContent = res.getString(R.string.str_gameover_fail_tryagain);
					// Wrap width is half the panel width less 30 scaled units; e.g. width 400 at
					// scale 1 gives 170.
					int textWidth = (int)(retryBgWidth / 2 - 30 * CommonConst.RALE_SAMALL_VALUE);
					// Utils.getAutoLine is given the fail font and textWidth, and its result
					// replaces the message text.
					failTextContent = Utils.getAutoLine(contentFailTextFont, failTextContent, textWidth, false, 0);
					// The message is left-aligned 50 scaled units right of the panel centre rather
					// than centred in its half.
					float mfailTextPX = continueBg.getX() + continueBg.getWidth() / 2 + 50 * CommonConst.RALE_SAMALL_VALUE;
					float mfailTextPY = titleText.getY() + 50 * CommonConst.RALE_SAMALL_VALUE;
					
					ChangeableText failText = new ChangeableText(0, 0, contentFailTextFont, failTextContent, textWidth);
					failText.setPosition(mfailTextPX, mfailTextPY);
					getLayer(1).addEntity(failText);
					
					//set try again text
					String tryAgainTextContent = res.getString(R.string.str_gameover_button);
					ChangeableText tryAgainText = new ChangeableText(0, 0, contentSuccessTextFont, tryAgainTextContent);					
					float mtryAgainPX = continueBg.getX() + continueBg.getWidth() / 2 + (continueBg.getWidth() / 2 - tryAgainText.getWidth()) / 2;
					// Placed 50 scaled units below the top of the message block, measured from its
					// y, not from its bottom edge.
					float mtryAgainPY = failText.getY() + 50 * CommonConst.RALE_SAMALL_VALUE;
					tryAgainText.setPosition(mtryAgainPX, mtryAgainPY);
					getLayer(1).addEntity(tryAgainText);
					
					//set retry button
					String failButtonContent = res.getString(R.string.str_gamesuccess_cakescore);
					ChangeableText failButtonText = new ChangeableText(0, 0, contentButtonFont, failButtonContent);
					float mfailButtonPX = continueBg.getX() + continueBg.getWidth() / 2 + (continueBg.getWidth() / 2 - failButtonText.getWidth()) / 2;
					float mfailButtonPY = continueBg.getY() + continueBg.getHeight() - 70 * CommonConst.RALE_SAMALL_VALUE;
					failButtonText.setPosition(mfailButtonPX, mfailButtonPY);
					getLayer(1).addEntity(failButtonText);
					
					// Invisible hit area over the retry label; touching it dismisses the dialog
					// and calls onReplayBtn on the game scene.
					Rectangle retrySprite = new Rectangle(mfailButtonPX, mfailButtonPY, failButtonText.getWidth(), failButtonText.getHeight()){
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
							mContext.getEngine().getScene().clearChildScene();							
							mContext.getmGameScene().onReplayBtn();							
							return true;
						}	    		
					};
					getLayer(1).addEntity(retrySprite);
					getLayer(1).registerTouchArea(retrySprite);
					retrySprite.setVisible(false);
					
					// The failure path adds no share buttons and makes no saveGameInfo call; only
					// the menu button mirrors the success layout.
					String menuContent = res.getString(com.f2fgames.games.cakepig.R.string.str_gameover_menu);
			    	ChangeableText menuText = new ChangeableText(0, 0, contentButtonFont, menuContent);
			    	float mmenuPX = continueBg.getX() + (continueBg.getWidth() / 2 - menuText.getWidth()) / 2;
			    	float mmenuPY = continueBg.getY() + continueBg.getHeight() - 70 * CommonConst.RALE_SAMALL_VALUE;
			    	menuText.setPosition(mmenuPX, mmenuPY);
			    	getLayer(1).addEntity(menuText);
			    	
			    	Rectangle menuSprite = new Rectangle(mmenuPX, mmenuPY, menuText.getWidth(), menuText.getHeight()){
			    		@Override
			    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			    			mContext.getEngine().getScene().clearChildScene();
			    			mContext.getmGameScene().onMenuBtn();
			    			return true;
			    		}
			    	};
					
			    	getLayer(1).addEntity(menuSprite);
			    	getLayer(1).registerTouchArea(menuSprite);
			    	menuSprite.setVisible(false);
				}
				
			}, new MoveModifier(1, 
	    		(CommonConst.CAMERA_WIDTH - retryBgWidth)/2,
	    		(CommonConst.CAMERA_WIDTH - retryBgWidth)/2,
	    		-retryBgHeight,
	    		(CommonConst.CAMERA_HEIGHT - retryBgHeight)/2, 
	    		EaseElasticInOut.getInstance())));
		}
	}
	
	/**
	 * Adds the share buttons only when PortConst.enableFaceBook is set; pFriendSprPX is the
	 * Facebook button's centre and pFriendSprPY the top of the whole row.
	 */
	public void setFriendSpr(float pFriendSprPX, float pFriendSprPY)
	{
		if (PortConst.enableFaceBook)
		{
			//set face book button
			BaseSprite mFaceBookSprite = new BaseSprite(0, 0,CommonConst.RALE_SAMALL_VALUE, mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_FACEBOOK.mKey),false)	{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if (enableTouch)
					{
						switch (pSceneTouchEvent.getAction()) {
							case TouchEvent.ACTION_DOWN:
								// The opened link is Const.FACEBOOK_LINK followed by the
								// application's package name.
								Utils.link(mContext, Const.FACEBOOK_LINK + mContext.getApplication().getPackageName());
								break;
							case TouchEvent.ACTION_MOVE:
								break;
							case TouchEvent.ACTION_UP:
								break;
						}
					}
					return true;
				}
			};
			
			// Centred horizontally on pFriendSprPX by subtracting half of the sprite's width.
			mFaceBookSprite.setPosition(
					pFriendSprPX - mFaceBookSprite.getWidth() / 2,
					pFriendSprPY);
			// Registered on the scene itself, while the sprite is drawn on the top layer.
			registerTouchArea(mFaceBookSprite);
			getTopLayer().addEntity(mFaceBookSprite);
			
			//set twitter button
			BaseSprite mTwitterSprite = new BaseSprite(0, 0,CommonConst.RALE_SAMALL_VALUE, mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_TWITTER.mKey),false) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if (enableTouch)
					{
						switch (pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_DOWN:
							// The link is TWITTER_LINK, then TWITTER_LINK_CONTENT, then the
							// package name, joined in that order.
							String twitter_link = Const.TWITTER_LINK;
							String twitter_content = Const.TWITTER_LINK_CONTENT;
							twitter_link += twitter_content;
							
							Utils.link(mContext, twitter_link + mContext.getApplication().getPackageName());
							break;
						case TouchEvent.ACTION_MOVE:
							break;
						case TouchEvent.ACTION_UP:
							break;
						}
					}
					return true;
				}				
			};
			
			// Placed to the left of the Facebook button, separated by a gap of 20 scaled units.
			mTwitterSprite.setPosition(
					mFaceBookSprite.getX()- mTwitterSprite.getWidth() - 20 * CommonConst.RALE_SAMALL_VALUE,
					pFriendSprPY);
			registerTouchArea(mTwitterSprite);
			getTopLayer().addEntity(mTwitterSprite);
			
			//set invite button
			BaseSprite mInviteSprite = new BaseSprite(0, 0,CommonConst.RALE_SAMALL_VALUE, mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_INVITE.mKey),false) {
				public boolean onAreaTouched(org.anddev.andengine.input.touch.TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if (enableTouch)
					{
						switch (pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_DOWN:
							// Opens the mail invite through F2FMailSender in its main-menu mode.
							F2FMailSender.setMail(mContext, F2FMailSender.SEND_IN_MAINMENU);
							break;
						case TouchEvent.ACTION_MOVE:
							break;
						case TouchEvent.ACTION_UP:
							break;
						}
					}
					return true;
				};
			};

			// Offset from the Facebook button's x by the invite sprite's own width plus the same
			// 20-unit gap.
			mInviteSprite.setPosition(
					mFaceBookSprite.getX() + mInviteSprite.getWidth() + 20 * CommonConst.RALE_SAMALL_VALUE, pFriendSprPY);
			registerTouchArea(mInviteSprite);
			getTopLayer().addEntity(mInviteSprite);
			
		}
	}
}
