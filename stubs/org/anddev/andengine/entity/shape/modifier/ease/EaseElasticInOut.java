// Stand-in for the AndEngine API (not a renderer): elastic ease-in-out (overshoots around both ends).
package org.anddev.andengine.entity.shape.modifier.ease;

public class EaseElasticInOut implements IEaseFunction {
	private static final EaseElasticInOut INSTANCE = new EaseElasticInOut();
	private static final double PERIOD = 0.45, SHIFT = PERIOD / 4;

	public static EaseElasticInOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		double t = 2.0 * pSecondsElapsed / pDuration - 1;
		double wave = Math.sin((t - SHIFT) * 2 * Math.PI / PERIOD);
		if(t < 0) {
			return (float) (-0.5 * Math.pow(2, 10 * t) * wave);
		}
		return (float) (0.5 * Math.pow(2, -10 * t) * wave + 1);
	}
}
