// Stand-in for the AndEngine API (not a renderer): a buffer object of vertices.
package org.anddev.andengine.opengl.vertex;

import org.anddev.andengine.opengl.buffer.BufferObject;

public abstract class VertexBuffer extends BufferObject {
	public VertexBuffer(int pCapacity, int pDrawType) {
		super(pCapacity, pDrawType);
	}
}
