/*
 * A button sprite that loops a normal animation, plays a one-off click animation on touch down,
 * then goes back to the normal loop and runs doAction(). animate() stores the normal frames so the
 * click handler can restore them later. setTouchAnimationParameter stores the click frames.
 * mEnable doubles as a busy flag: it is cleared while the click animation plays, so further
 * touches are ignored until onAnimationEnd sets it again.
 */
package com.nordelio.games.common;

import com.nordelio.games.common.base.BaseAnimatedSprite;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * <p>Title: 动画按钮</p>
 * <p>Description: animate() 设定平时循环的帧; 按下(或 setAreaTouchecdAnimation)时播放点击的帧,
 * 播完后回到平时的帧并调用 doAction(). 点击动画播放期间不再响应.</p>
 */
public class CommonAnimatedSprite extends BaseAnimatedSprite {

	/** 点击的声音, CommonResource 载入后设置 */
	public static Sound sClickSound;

	/**
	 * Normal-loop parameters as last passed to animate(); onAnimationEnd replays exactly these
	 * after a click.
	 */
	private long mNormalDuration;
	private int mNormalFirstIndex, mNormalLastIndex;
	private boolean mNormalLoop;

	private long mClickDuration;
	private int mClickFirstIndex, mClickLastIndex, mClickLoopCount;
	/**
	 * Defaults to true, so a click plays the sound unless the five-argument overload turned it
	 * off.
	 */
	private boolean mClickSound = true;

	/**
	 * Either setEnable(false) or a click in progress makes setAreaTouchecdAnimation return at
	 * once.
	 */
	private boolean mEnable = true;

	public CommonAnimatedSprite(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	/** 按钮的动作 */
	public void doAction() {
	}

	@Override
	public AnimatedSprite animate(long pFrameDurationEach, int pFirstTileIndex, int pLastTileIndex, boolean pLoop) {
		mNormalDuration = pFrameDurationEach;
		mNormalFirstIndex = pFirstTileIndex;
		mNormalLastIndex = pLastTileIndex;
		mNormalLoop = pLoop;
		return super.animate(pFrameDurationEach, pFirstTileIndex, pLastTileIndex, pLoop);
	}

	public void setTouchAnimationParameter(long pFrameDurationEach, int pFirstTileIndex, int pLastTileIndex, int pLoopCount) {
		mClickDuration = pFrameDurationEach;
		mClickFirstIndex = pFirstTileIndex;
		mClickLastIndex = pLastTileIndex;
		mClickLoopCount = pLoopCount;
	}

	public void setTouchAnimationParameter(long pFrameDurationEach, int pFirstTileIndex, int pLastTileIndex, int pLoopCount, boolean pClickSound) {
		setTouchAnimationParameter(pFrameDurationEach, pFirstTileIndex, pLastTileIndex, pLoopCount);
		mClickSound = pClickSound;
	}

	public void setEnable(boolean pEnable) {
		mEnable = pEnable;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			setAreaTouchecdAnimation();
		}
		// Returns true for every action, even when disabled, so the touch is always consumed here.
		return true;
	}

	/** 播放点击动画, 然后 doAction() */
	public void setAreaTouchecdAnimation() {
		if (!mEnable) {
			return;
		}
		// Cleared before the animation starts, so a second ACTION_DOWN during playback stops at
		// the guard above.
		mEnable = false;
		if (mClickSound && CommonConst.GAME_MUSIC_ON && sClickSound != null) {
			sClickSound.play();
		}
		super.animate(mClickDuration, mClickFirstIndex, mClickLastIndex, mClickLoopCount, new IAnimationListener() {
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				// Re-enabled before doAction(), so a doAction that calls setEnable(false) keeps
				// the button disabled.
				mEnable = true;
				// Calls the superclass animate directly, because the normal fields already hold
				// these values.
				CommonAnimatedSprite.super.animate(mNormalDuration, mNormalFirstIndex, mNormalLastIndex, mNormalLoop);
				doAction();
			}
		});
	}
}
