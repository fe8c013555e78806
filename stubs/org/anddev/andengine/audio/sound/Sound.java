// Stand-in for the AndEngine API (not a renderer): a sound effect from an asset.
package org.anddev.andengine.audio.sound;

import java.io.IOException;

import android.content.Context;

import org.anddev.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
	Sound(Context pContext, String pAssetPath) throws IOException {
		super(pContext, pAssetPath);
	}
}
