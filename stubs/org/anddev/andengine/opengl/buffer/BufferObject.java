// Stand-in for the AndEngine API (not a renderer): data meant for a hardware buffer (never uploaded).
package org.anddev.andengine.opengl.buffer;

import org.anddev.andengine.opengl.util.FastFloatBuffer;

public abstract class BufferObject {
	protected final int[] mBufferData;
	private final int mDrawType;
	private final FastFloatBuffer mFloatBuffer;
	private boolean mHardwareBufferNeedsUpdate = true;

	public BufferObject(int pCapacity, int pDrawType) {
		this.mBufferData = new int[pCapacity];
		this.mDrawType = pDrawType;
		this.mFloatBuffer = new FastFloatBuffer(pCapacity);
	}

	public FastFloatBuffer getFloatBuffer() {
		return this.mFloatBuffer;
	}

	/**
	 * This only sets a flag; AndEngine re-uploads the buffer on its next draw.
	 */
	public void setHardwareBufferNeedsUpdate() {
		this.mHardwareBufferNeedsUpdate = true;
	}
}
