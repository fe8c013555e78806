// Stand-in for the AndEngine API (not a renderer): a touch gesture detector that can be switched off.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public abstract class BaseDetector {
	private boolean mEnabled = true;

	public void setEnabled(boolean pEnabled) {
		this.mEnabled = pEnabled;
	}

	public boolean onTouchEvent(TouchEvent pTouchEvent) {
		return this.mEnabled && this.onManagedTouchEvent(pTouchEvent);
	}

	protected abstract boolean onManagedTouchEvent(TouchEvent pTouchEvent);
}
