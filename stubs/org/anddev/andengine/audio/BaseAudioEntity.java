// Stand-in for the AndEngine API (not a renderer): an asset-backed sound that keeps its play state (no audio is output).
package org.anddev.andengine.audio;

import java.io.IOException;

import android.content.Context;

public abstract class BaseAudioEntity {
	private boolean mPlaying, mLooping, mReleased;

	/** Opens the asset, so a missing file throws like the real factories. */
	protected BaseAudioEntity(Context pContext, String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void play() {
		// This is ignored after release. AndEngine's Music throws instead, from its released
		// MediaPlayer.
		if(!this.mReleased) {
			this.mPlaying = true;
		}
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void stop() {
		this.mPlaying = false;
	}

	public void setLooping(boolean pLooping) {
		this.mLooping = pLooping;
	}

	public void release() {
		this.mPlaying = false;
		this.mReleased = true;
	}
}
