// Stand-in for the AndEngine API (not a renderer): quintic ease-in.
package org.anddev.andengine.entity.shape.modifier.ease;

public class EaseStrongIn implements IEaseFunction {
	private static final EaseStrongIn INSTANCE = new EaseStrongIn();

	public static EaseStrongIn getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		return (float) Math.pow(pSecondsElapsed / pDuration, 5);
	}
}
