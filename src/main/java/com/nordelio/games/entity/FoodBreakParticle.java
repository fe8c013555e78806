/*
 * Plays the break effect for eaten food from a fixed pool of six slots. Each slot pairs a hidden
 * break sprite with its own particle emitter on the given layer. showPariticle takes the first
 * slot whose emitter is idle, and playFoodsBreak starts both parts of it. The animation's end
 * listener then hides the sprite and stops emission, which makes the slot idle again.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.scene.GameScene;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class FoodBreakParticle {

	/**
	 * Entries at the same index in both lists form one slot; they are filled together and must
	 * stay the same length.
	 */
	public ArrayList<BaseAnimatedSprite> breakSprList = new ArrayList<BaseAnimatedSprite>();
	public ArrayList<BarriersParticleEntity> mPariticleList = new ArrayList<BarriersParticleEntity>();

	/**
	 * Four frames of 80 ms each, so one break lasts 320 ms.
	 */
	long[] breakTime = { 80, 80, 80, 80 };

	public FoodBreakParticle(GameScene pScene, TiledTextureRegion pBreakRegion, TextureRegion pParticleRegion, int pLayerIndex) {

		for (int i = 0; i < 6; i++) {
			// Each sprite gets its own clone of the region, so the six slots can show different
			// frames at the same time.
			BaseAnimatedSprite tmpSpr = new BaseAnimatedSprite(0, 0, CommonConst.RALE_SAMALL_VALUE, pBreakRegion.clone(), false);
			tmpSpr.setVisible(false);
			pScene.getLayer(pLayerIndex).addEntity(tmpSpr);
			breakSprList.add(tmpSpr);
			
			BarriersParticleEntity mPariticleEntity = new BarriersParticleEntity(pScene,
					pParticleRegion, pLayerIndex);
			mPariticleList.add(mPariticleEntity);
		}
	}

	public void showPariticle(float pX, float pY) {
		for (int i = 0; i < mPariticleList.size(); i++) {
			// A slot counts as busy while its emitter is spawning; when all six are busy the
			// request is dropped.
			if (mPariticleList.get(i).superParticle.isParticlesSpawnEnabled()) {
				// 如果正在播放
			} else {
				playFoodsBreak(pX, pY, breakSprList.get(i),
						mPariticleList.get(i));
				break;
			}
		}
	}

	public void playFoodsBreak(float pX, float pY,
			BaseAnimatedSprite pBreakSpr, BarriersParticleEntity pParticle) {
		if (pParticle != null && pBreakSpr != null) {
			pParticle.showPariticle(true, pX, pY);
			// Centres the sprite on the point: a 40 by 40 sprite at (100, 200) is placed at (80,
			// 180).
			pBreakSpr.setPosition(pX - pBreakSpr.getWidth() / 2, pY - pBreakSpr.getHeight() / 2);
			pBreakSpr.setVisible(true);
			// Plays once (loop count 0). The sprite hides and emission stops when the animation
			// ends, which frees the slot for reuse.
			pBreakSpr.animate(breakTime, 0, 3, 0,
					new AnimatedSprite.IAnimationListener() {
						public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
							pAnimatedSprite.setVisible(false);

							if (pParticle != null) {
								pParticle.showPariticle(false, 0, 0);
							}
						}
					});
		}
	}
}
