// Stand-in for the AndEngine API (not a renderer): the game's view; a plain View that passes its size and touches to the engine.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(Context pContext) {
		super(pContext);
	}

	/** No GL surface is made. */
	public void setEGLConfigChooser(boolean pNeedDepth) {
	}

	public void setRenderer(Engine pEngine) {
		this.mEngine = pEngine;
		// Runs now, maybe 0x0 before layout, not later on a GL thread.
		pEngine.onSurfaceChanged(null, this.getWidth(), this.getHeight());
	}

	@Override
	protected void onSizeChanged(int pWidth, int pHeight, int pOldWidth, int pOldHeight) {
		super.onSizeChanged(pWidth, pHeight, pOldWidth, pOldHeight);
		if(this.mEngine != null) {
			this.mEngine.onSurfaceChanged(null, pWidth, pHeight);
		}
	}

	/** Takes every touch (so moves and ups follow a down) and hands it to the engine. */
	@Override
	public boolean onTouchEvent(MotionEvent pMotionEvent) {
		if(this.mEngine != null) {
			this.mEngine.onTouchEvent(pMotionEvent);
		}
		return true;
	}
}
