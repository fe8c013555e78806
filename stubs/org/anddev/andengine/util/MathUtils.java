// Stand-in for the AndEngine API (not a renderer): math helpers.
package org.anddev.andengine.util;

import java.util.Random;

public class MathUtils {
	public static final Random RANDOM = new Random();

	/** Both bounds inclusive. */
	public static int random(int pMin, int pMax) {
		return pMin + RANDOM.nextInt(pMax - pMin + 1);
	}

	public static float random(float pMin, float pMax) {
		return pMin + RANDOM.nextFloat() * (pMax - pMin);
	}

	public static float degToRad(float pDegree) {
		return (float) Math.toRadians(pDegree);
	}

	public static float radToDeg(float pRad) {
		return (float) Math.toDegrees(pRad);
	}
}
