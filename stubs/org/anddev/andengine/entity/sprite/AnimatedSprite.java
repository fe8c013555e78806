// Stand-in for the AndEngine API (not a renderer): steps through tiles by time and reports the end.
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends TiledSprite {
	public static final int LOOP_CONTINUOUS = -1;

	private boolean mAnimationRunning;
	private float mAnimationProgress;
	private long mAnimationDuration;
	private long[] mFrameEnds;
	private int mFirstTileIndex;
	private int mInitialLoopCount;
	private int mLoopCount;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
	}

	/** All tiles, looping. */
	public AnimatedSprite animate(long pFrameDurationEach) {
		return this.animate(pFrameDurationEach, true);
	}

	public AnimatedSprite animate(long pFrameDurationEach, boolean pLoop) {
		return this.animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUS : 0, null);
	}

	/** All tiles; pLoopCount 0 plays them once, then calls the listener. */
	public AnimatedSprite animate(long pFrameDurationEach, int pLoopCount, IAnimationListener pAnimationListener) {
		return this.animate(pFrameDurationEach, 0, this.getTextureRegion().getTileCount() - 1, pLoopCount, pAnimationListener);
	}

	public AnimatedSprite animate(long pFrameDurationEach, int pFirstTileIndex, int pLastTileIndex, boolean pLoop) {
		return this.animate(pFrameDurationEach, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUS : 0, null);
	}

	public AnimatedSprite animate(long pFrameDurationEach, int pFirstTileIndex, int pLastTileIndex, int pLoopCount, IAnimationListener pAnimationListener) {
		long[] durations = new long[pLastTileIndex - pFirstTileIndex + 1];
		Arrays.fill(durations, pFrameDurationEach);
		return this.animate(durations, pFirstTileIndex, pLastTileIndex, pLoopCount, pAnimationListener);
	}

	public AnimatedSprite animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, boolean pLoop) {
		return this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUS : 0, null);
	}

	/** pFrameDurations in ms, one per tile from first to last; pLoopCount is the number of repeats after the first run. */
	public AnimatedSprite animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, int pLoopCount, IAnimationListener pAnimationListener) {
		if(pFrameDurations.length != pLastTileIndex - pFirstTileIndex + 1) {
			throw new IllegalArgumentException("pFrameDurations must have length " + (pLastTileIndex - pFirstTileIndex + 1));
		}
		this.mFrameEnds = new long[pFrameDurations.length];
		long end = 0;
		for(int i = 0; i < pFrameDurations.length; i++) {
			end += pFrameDurations[i];
			this.mFrameEnds[i] = end;
		}
		this.mAnimationDuration = end;
		this.mAnimationProgress = 0;
		this.mFirstTileIndex = pFirstTileIndex;
		this.mInitialLoopCount = this.mLoopCount = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mAnimationRunning = true;
		this.setCurrentTileIndex(pFirstTileIndex);
		return this;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(!this.mAnimationRunning) {
			return;
		}
		this.mAnimationProgress += pSecondsElapsed * 1000;
		if(this.mAnimationProgress > this.mAnimationDuration) {
			this.mAnimationProgress %= Math.max(1, this.mAnimationDuration);
			if(this.mInitialLoopCount != LOOP_CONTINUOUS) {
				this.mLoopCount--;
			}
		}
		if(this.mInitialLoopCount == LOOP_CONTINUOUS || this.mLoopCount >= 0) {
			int frame = 0;
			while(frame < this.mFrameEnds.length - 1 && this.mFrameEnds[frame] <= this.mAnimationProgress) {
				frame++;
			}
			this.setCurrentTileIndex(this.mFirstTileIndex + frame);
		} else {
			this.mAnimationRunning = false;
			if(this.mAnimationListener != null) {
				this.mAnimationListener.onAnimationEnd(this);
			}
		}
	}

	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}
}
