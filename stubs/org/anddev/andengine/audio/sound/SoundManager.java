// Stand-in for the AndEngine API (not a renderer): the sounds made by SoundFactory.
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;

public class SoundManager {
	ArrayList<Sound> mSounds = new ArrayList<Sound>();
}
