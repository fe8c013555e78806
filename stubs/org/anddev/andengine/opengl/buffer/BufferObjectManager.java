// Stand-in for the AndEngine API (not a renderer): the buffer objects in use; may be called from any thread.
package org.anddev.andengine.opengl.buffer;

import java.util.HashSet;

public class BufferObjectManager {
	private static final BufferObjectManager INSTANCE = new BufferObjectManager();

	private final HashSet<BufferObject> mBufferObjects = new HashSet<BufferObject>();

	public static BufferObjectManager getActiveInstance() {
		return INSTANCE;
	}

	public synchronized void loadBufferObject(BufferObject pBufferObject) {
		this.mBufferObjects.add(pBufferObject);
	}

	public synchronized void clear() {
		this.mBufferObjects.clear();
	}
}
