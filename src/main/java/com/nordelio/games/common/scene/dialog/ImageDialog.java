/*
 * Shows a full-screen gray mask with one centered picture scaled by pScale and RALE_SAMALL_VALUE,
 * and for the help type fills that picture with a title, wrapped help text and a tap-to-close tip.
 * The whole scene listens for touches and closes on any release, then tells the current F2FScene
 * through onImageDialogCancelBtn.
 */
package com.nordelio.games.common.scene.dialog;

import com.f2fgames.games.cakepig.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.base.BaseStrokeFont;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * <p>Title: 图片对话框</p>
 * <p>Description: 在半透明的遮罩上显示一张图片(pTextureRegion, 按 pScale 缩放); 没有图片时 TYPE_HELP 显示游戏说明.
 * 点击后关闭, 并调用当前场景的 onImageDialogCancelBtn.</p>
 */
public class ImageDialog extends CameraScene {

	/** 游戏说明 */
	public static final int TYPE_HELP = 2;

	private final F2FGameActivity mContext;

	public ImageDialog(int pType, Camera pCamera, TextureRegion pTextureRegion, float pScale, F2FGameActivity pContext) {
		super(1, pCamera);
		mContext = pContext;
		setBackgroundEnabled(false);

		Rectangle backRect = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT);
		backRect.setColor(CommonConst.GrayColor.red, CommonConst.GrayColor.green, CommonConst.GrayColor.blue, CommonConst.GrayColor.alpha);
		getTopLayer().addEntity(backRect);

		// With no picture the help type borrows the dialog background and enlarges pScale by 1.25,
		// e.g. 1 becomes 1.25, the size F2FAlertDialog uses; other types without a picture show
		// only the mask.
		if (pTextureRegion == null && pType == TYPE_HELP) {
			pTextureRegion = pContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.GAME_DIALOG_BG.mKey);
			pScale *= 1.25f;
		}
		if (pTextureRegion != null) {
			BaseSprite image = new BaseSprite(0, 0, pScale * CommonConst.RALE_SAMALL_VALUE, pTextureRegion, false);
			image.setPosition((CommonConst.CAMERA_WIDTH - image.getWidth()) / 2, (CommonConst.CAMERA_HEIGHT - image.getHeight()) / 2);
			getTopLayer().addEntity(image);
			// Help text is drawn only for TYPE_HELP, on whatever picture is shown, and only when
			// there is one.
			if (pType == TYPE_HELP) {
				showHelp(image);
			}
		}

		setOnSceneTouchListener(new IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				// Closes on release anywhere on screen; returning true keeps every touch from
				// reaching the scene below.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					back();
					((F2FScene) mContext.getEngine().getScene()).onImageDialogCancelBtn();
				}
				return true;
			}
		});
	}

	private void showHelp(BaseSprite pPanel) {
		BaseStrokeFont titleFont = mContext.commonResource.getStrokeFontByKey(CommonResource.STROKEFONT.DIALOG_TITLE.mKey);
		BaseStrokeFont contentFont = mContext.commonResource.getStrokeFontByKey(CommonResource.STROKEFONT.DIALOG_CONTENT.mKey);
		BaseStrokeFont tipFont = mContext.commonResource.getStrokeFontByKey(CommonResource.STROKEFONT.DIALOG_TIP.mKey);
		final float margin = 20 * CommonConst.RALE_SAMALL_VALUE;

		Text title = new Text(0, 0, titleFont, mContext.getString(R.string.help_title));
		title.setPosition(pPanel.getX() + (pPanel.getWidth() - title.getWidth()) / 2, pPanel.getY() + margin);
		getTopLayer().addEntity(title);

		// Content wraps to the panel width minus three margins and starts 1.5 margins in, leaving
		// 1.5 margins on each side.
		String content = Utils.getAutoLine(contentFont, mContext.getString(R.string.help_content), (int) (pPanel.getWidth() - 3 * margin), false, 0);
		getTopLayer().addEntity(new Text(pPanel.getX() + margin * 1.5f, title.getY() + title.getHeight() + margin, contentFont, content));

		Text tip = new Text(0, 0, tipFont, mContext.getString(R.string.tip_tap_close));
		// The tip's bottom edge sits one margin above the panel's bottom edge.
		tip.setPosition(pPanel.getX() + (pPanel.getWidth() - tip.getWidth()) / 2, pPanel.getY() + pPanel.getHeight() - tip.getHeight() - margin);
		getTopLayer().addEntity(tip);
	}
}
