// Stand-in for the AndEngine API (not a renderer): the music made by MusicFactory.
package org.anddev.andengine.audio.music;

import java.util.ArrayList;

public class MusicManager {
	ArrayList<Music> mMusics = new ArrayList<Music>();
}
