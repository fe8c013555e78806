// Stand-in for the AndEngine API (not a renderer): a float buffer filled with raw float bits.
package org.anddev.andengine.opengl.util;

import java.nio.IntBuffer;

public class FastFloatBuffer {
	private final IntBuffer mInts;

	/**
	 * Heap buffer here; AndEngine allocates a direct native buffer.
	 */
	public FastFloatBuffer(int pCapacity) {
		this.mInts = IntBuffer.allocate(pCapacity);
	}

	public void position(int pPosition) {
		this.mInts.position(pPosition);
	}

	public void put(int[] pData) {
		this.mInts.put(pData);
	}
}
