/*
 * Shows a centered, scaled logo over a full-screen rectangle and uses a per-frame update handler
 * to move to the main menu once two conditions both hold. mStartTime is set when the scene loads,
 * so the minimum time counts from construction.
 */
package com.nordelio.games.common.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * <p>Title: Logo画面</p>
 * <p>Description: 白底上显示 logo, 至少 PARTERNERLOGO_TIME 毫秒, 公用资源载入完成后进入主菜单.</p>
 */
public class LogoScene extends F2FScene {

	private long mStartTime;

	private boolean mFinished = false;

	public LogoScene(F2FGameActivity pContext) {
		super(1, pContext);
		loadScene();
	}

	@Override
	public void loadScene() {
		mStartTime = System.currentTimeMillis();
		getTopLayer().addEntity(new Rectangle(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT));

		TextureRegion logo = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.LOGO.mKey);
		// The logo is scaled by RALE_SAMALL_VALUE and centered: x = (CAMERA_WIDTH - width) / 2.
		float width = logo.getWidth() * CommonConst.RALE_SAMALL_VALUE;
		float height = logo.getHeight() * CommonConst.RALE_SAMALL_VALUE;
		getTopLayer().addEntity(new Sprite((CommonConst.CAMERA_WIDTH - width) / 2, (CommonConst.CAMERA_HEIGHT - height) / 2,
				width, height, logo));

		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// If loading ends first the switch waits out the minimum time; if the time passes
				// first it happens on the first frame after loading ends. mFinished makes
				// setStatus run once although the handler keeps running every frame.
				if (!mFinished && mContext.commonResource.loadCommonResourceReady
						&& System.currentTimeMillis() - mStartTime >= CommonPortConst.PARTERNERLOGO_TIME) {
					mFinished = true;
					mContext.setStatus(F2FGameActivity.Status.MAINMENU);
				}
			}

			@Override
			public void reset() {
			}
		});
	}
}
