// Stand-in for the AndEngine API (not a renderer): quintic ease-out.
package org.anddev.andengine.entity.shape.modifier.ease;

public class EaseStrongOut implements IEaseFunction {
	private static final EaseStrongOut INSTANCE = new EaseStrongOut();

	public static EaseStrongOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		return 1 - (float) Math.pow(1 - pSecondsElapsed / pDuration, 5);
	}
}
