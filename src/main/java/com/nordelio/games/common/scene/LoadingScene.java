/*
 * Builds the loading screen, choosing at build time between a promotion layout and a plain loading
 * layout from the static PortConst.enablePromotion flag. In promotion mode a full-camera
 * background sits under a tappable link picture whose position, and optional looping scale
 * animation, come from the promotion entry at the handler's current index. A tap hides the
 * picture, turns promotion off, logs an analytics event and starts the download. Otherwise a
 * background and a loading-text sprite are placed, and updateLoadSpritePostion later re-anchors
 * them to the camera's current origin.
 */
package com.nordelio.games.common.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class LoadingScene extends F2FScene {
	public Sprite loadSprite;
	public Sprite loadTxtSprite;
	/**
	 * Guards the link tap so the download starts at most once; it is cleared on the first tap and
	 * never set back here.
	 */
	public boolean enableTouch = true;

	public LoadingScene(F2FGameActivity pContext) {
		super(1, pContext);
		// The scene is built immediately, so the engine's camera must already exist when this is
		// constructed.
		this.loadScene();
	}
	
	@Override
	public void loadScene() {
		// Every position is offset by the camera minimum so the layout covers the current view
		// even when the camera is scrolled.
		float cameraStartX = this.mContext.getEngine().getCamera().getMinX();
		float cameraStartY = this.mContext.getEngine().getCamera().getMinY();
		if (PortConst.enablePromotion) {
			
			TextureRegion tRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.PROMOTION_BG.mKey);
    		Sprite promotionBgSprite = new Sprite(cameraStartX, cameraStartY, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT, tRegion);
    		this.getTopLayer().addEntity(promotionBgSprite);
    		
    		tRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.PROMOTION_LINKPIC.mKey);
    		float loadLinkWidth = tRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE;
    		float loadLinkHeight = tRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE;
    		final int promotionIndex = this.mContext.promotionHandler.mGamePromotionIndex;
    		
    		// The promotion entry's X is a percentage of camera width, and subtracting half the
    		// sprite width centres the picture there. Example: width 800, value 50, link width
    		// 100, camera min 0 gives 400 - 50 = 350.
    		float loadLinkPX = CommonConst.CAMERA_WIDTH * this.mContext.promotionHandler.promationInfo.get(promotionIndex).promationActionPicPX / 100 + cameraStartX - loadLinkWidth/2f;
    		float loadLinkPY = CommonConst.CAMERA_HEIGHT * this.mContext.promotionHandler.promationInfo.get(promotionIndex).promationActionPicPY / 100 + cameraStartY - loadLinkHeight/2f;
    		Sprite loadLinkSprite = new Sprite(loadLinkPX, loadLinkPY, loadLinkWidth, loadLinkHeight, tRegion) {
    			@Override
    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    				if(enableTouch){
    					enableTouch = false;
    					this.setVisible(false);
    					// Because the flag is static, any later loadScene call builds the plain
    					// loading layout instead of the promotion.
    					PortConst.enablePromotion = false;
    					Utils.writeCommonGoogleAnalytics("Promotion", "/Promotion/" + mContext.promotionHandler.promationInfo.get(promotionIndex).packageName + "/FromLoadingScene");
    					mContext.promotionHandler.downLoadGameApk(promotionIndex, mContext);  
    				}
					// The touch is reported as unhandled even when it triggered the download.
					return false;
    			};
    		};
    		
    		if( this.mContext.promotionHandler.promationInfo.get(promotionIndex).promationType == CommonConst.PROMATION_TYPE.ZOOM) {
    			// The action info must hold at least two numbers separated by
    			// Const.SEPARATOR_ITEM_COMMA; otherwise the indexing or parsing below throws.
    			String[] actionInfos = this.mContext.promotionHandler.promationInfo.get(promotionIndex).promationActionInfo.split(Const.SEPARATOR_ITEM_COMMA);
    			float start_value = Float.parseFloat(actionInfos[0]);
    			float end_value = Float.parseFloat(actionInfos[1]);
    			// Scales from start to end and back, each step taking Const.BTN_SCALE_TIME,
    			// repeating forever.
    			loadLinkSprite.addShapeModifier(new LoopShapeModifier(new SequenceShapeModifier(new ScaleModifier(Const.BTN_SCALE_TIME, start_value, end_value),
    					 new ScaleModifier(Const.BTN_SCALE_TIME, end_value, start_value))));
    		}
    		this.getTopLayer().addEntity(loadLinkSprite);
    		// Without registering the touch area, onAreaTouched would never be called.
    		this.getTopLayer().registerTouchArea(loadLinkSprite);
		}
		else{
			TextureRegion TR = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.LOADING_BG.mKey);
			this.loadSprite = new Sprite(cameraStartX, cameraStartY, CommonConst.CAMERA_WIDTH,CommonConst.CAMERA_HEIGHT, TR);
			this.getTopLayer().addEntity(this.loadSprite);		
			TR = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.LOADING_TEXT.mKey);
			// By default the text hugs the bottom-right corner with scaled margins of 12 and 15.
			// Example: width 800, text width 200, scale 1 gives x = 800 - 200 - 12 = 588.
			float loadTxtStartX = CommonConst.CAMERA_WIDTH + cameraStartX - TR.getWidth() * CommonConst.RALE_SAMALL_VALUE
					- 12f * CommonConst.RALE_SAMALL_VALUE;
			float loadTxtStartY = CommonConst.CAMERA_HEIGHT + cameraStartY - TR.getHeight() * CommonConst.RALE_SAMALL_VALUE
					- 15f * CommonConst.RALE_SAMALL_VALUE;
			if(Const.isCustomLoading)
			{
				// With a custom loading layout, the text is centred on fractions of the camera
				// width and height measured from the camera origin.
				loadTxtStartX =CommonConst.CAMERA_WIDTH * Const.loadTextPX + cameraStartX - TR.getWidth() * CommonConst.RALE_SAMALL_VALUE/2f;
				loadTxtStartY =CommonConst.CAMERA_HEIGHT * Const.loadTextPY + cameraStartY - TR.getHeight() * CommonConst.RALE_SAMALL_VALUE/2f;
			}
			
			this.loadTxtSprite = new Sprite(loadTxtStartX, loadTxtStartY, TR.getWidth() * CommonConst.RALE_SAMALL_VALUE, TR.getHeight() * CommonConst.RALE_SAMALL_VALUE, TR);
			this.getTopLayer().addEntity(loadTxtSprite);
		}
	}
	
	public void updateLoadSpritePostion(){
		float cameraStartX = this.mContext.getEngine().getCamera().getMinX();
		float cameraStartY = this.mContext.getEngine().getCamera().getMinY();
		
		// Needs loadSprite and loadTxtSprite, which are only created when loadScene took the plain
		// branch.
		this.loadSprite.setPosition(cameraStartX, cameraStartY);
		
		// The sprite's width is already scaled at creation, so it is not multiplied again; the
		// result matches the position computed in loadScene.
		float loadTxtStartX = CommonConst.CAMERA_WIDTH + cameraStartX - loadTxtSprite.getWidth()
				- 12f * CommonConst.RALE_SAMALL_VALUE;
		float loadTxtStartY = CommonConst.CAMERA_HEIGHT + cameraStartY - loadTxtSprite.getHeight()
				- 15f * CommonConst.RALE_SAMALL_VALUE;
		if(Const.isCustomLoading)
		{
			loadTxtStartX =CommonConst.CAMERA_WIDTH * Const.loadTextPX + cameraStartX - loadTxtSprite.getWidth()/2f;
			loadTxtStartY =CommonConst.CAMERA_HEIGHT * Const.loadTextPY + cameraStartY - loadTxtSprite.getHeight()/2f;
		}
		this.loadTxtSprite.setPosition(loadTxtStartX, loadTxtStartY);
	}
}
