// Stand-in for the AndEngine API (not a renderer): makes Sounds from assets.
package org.anddev.andengine.audio.sound;

import java.io.IOException;

import android.content.Context;

public class SoundFactory {
	public static synchronized Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath) throws IOException {
		Sound sound = new Sound(pContext, pAssetPath);
		pSoundManager.mSounds.add(sound);
		return sound;
	}
}
