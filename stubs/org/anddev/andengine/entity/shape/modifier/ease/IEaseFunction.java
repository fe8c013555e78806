// Stand-in for the AndEngine API (not a renderer): maps elapsed time to a percentage done.
package org.anddev.andengine.entity.shape.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
