// Stand-in for the AndEngine API (not a renderer): background music from an asset.
package org.anddev.andengine.audio.music;

import java.io.IOException;

import android.content.Context;

import org.anddev.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	private int mPosition;

	Music(Context pContext, String pAssetPath) throws IOException {
		super(pContext, pAssetPath);
	}

	public void seekTo(int pMilliseconds) {
		this.mPosition = pMilliseconds;
	}
}
