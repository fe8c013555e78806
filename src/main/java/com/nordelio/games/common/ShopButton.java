/*
 * Adds a shop icon to a scene layer at (10, 10), scaled by RALE_SAMALL_VALUE. On touch down, when
 * pFrom is "FromDialog", it sets FROM_GAMESCENE_TO_SHOP and starts the shop activity by class
 * name. For any other pFrom, including null, it switches the activity's status to SHOP.
 */
package com.nordelio.games.common;

import android.content.Intent;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * <p>Title: 商店按钮</p>
 * <p>Description: 主菜单("MainMenu")的商店图标进入 Status.SHOP; 游戏中的对话框("FromDialog")里的直接打开商店,
 * 回到游戏后由 F2FGameActivity.updatePurchaseProp 处理. 商店图标在左上角.</p>
 */
public class ShopButton {

	/**
	 * This name goes to Intent.setClassName(Context, String), which takes the package from the
	 * context.
	 */
	public static final String SHOP_ACTIVITY = "com.nordelio.games.common.store.activity.ShopActivity";

	/** 同时显示推广图标(PortConst.showPromtionIcon); 本游戏的渠道没有推广 */
	public boolean enableShowPromtion = false;

	/** 同时显示更多游戏图标(PortConst.enableShowMoreGameIcon); 本游戏的渠道没有更多游戏 */
	public boolean enableMoreGame = true;

	public void showShop(final F2FGameActivity pContext, Scene pScene, int pLayer, final String pFrom) {
		// BUTTON_SHOP is loaded on CommonResource's background thread, so loading must be finished
		// before this call.
		TextureRegion region = pContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_SHOP.mKey);
		BaseSprite shopSprite = new BaseSprite(10 * CommonConst.RALE_SAMALL_VALUE, 10 * CommonConst.RALE_SAMALL_VALUE,
				CommonConst.RALE_SAMALL_VALUE, region, false) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					// The constant-first equals keeps a null pFrom out of this branch.
					if ("FromDialog".equals(pFrom)) {
						CommonConst.FROM_GAMESCENE_TO_SHOP = true;
						pContext.startActivity(new Intent().setClassName(pContext, SHOP_ACTIVITY));
					} else {
						pContext.setStatus(F2FGameActivity.Status.SHOP);
					}
				}
				// Every action is consumed, not only ACTION_DOWN.
				return true;
			}
		};
		pScene.getLayer(pLayer).addEntity(shopSprite);
		// Both steps are needed: addEntity makes the icon drawn, and registerTouchArea makes
		// onAreaTouched fire.
		pScene.getLayer(pLayer).registerTouchArea(shopSprite);
	}
}
