// Stand-in for the AndEngine API (not a renderer): makes Music from assets.
package org.anddev.andengine.audio.music;

import java.io.IOException;

import android.content.Context;

public class MusicFactory {
	public static synchronized Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath) throws IOException {
		Music music = new Music(pContext, pAssetPath);
		pMusicManager.mMusics.add(music);
		return music;
	}
}
