package org.anddev.andengine.D13.polygon;

import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;

/**
 * A shape drawn as a regular polygon of pSides vertices, inscribed in its width by height. Its
 * vertices live in a PolygonVertexBuffer.
 */
public abstract class PolyShape extends RectangularShape {

	private final int mSides;
	private final PolygonVertexBuffer mPolygonVertexBuffer;

	public PolyShape(float pX, float pY, float pWidth, float pHeight, int pSides) {
		super(pX, pY, pWidth, pHeight);
		this.mSides = pSides;
		// GL_DYNAMIC_DRAW fits vertices that are rewritten often.
		this.mPolygonVertexBuffer = new PolygonVertexBuffer(pSides, GL11.GL_DYNAMIC_DRAW);
		BufferObjectManager.getActiveInstance().loadBufferObject(this.mPolygonVertexBuffer);
		this.mPolygonVertexBuffer.update(pX, pY, pWidth, pHeight, pSides);
	}

	public int getSides() {
		return this.mSides;
	}

	public PolygonVertexBuffer getVertexBuffer() {
		return this.mPolygonVertexBuffer;
	}

	/**
	 * Degrees to turn the vertices (which start at 0 degrees, on the right) so that one of them
	 * points straight up (270 degrees, y down). 0 when a vertex is already there, e.g. for 4 or 32
	 * sides; 30 for a triangle.
	 */
	public static float FixRotationAngle(int pSides) {
		// Examples: 5 sides gives 360/5 = 72 and 270 % 72 = 54. 6 sides gives 270 % 60 = 30.
		// pSides 0 gives 270, since 360/0 is infinity.
		return 270.0f % (360.0f / pSides);
	}

	/** X of the point (pX, pY) turned pAngle degrees about (pCenterX, pCenterY). */
	public static float FixRotationX(float pCenterX, float pCenterY, float pX, float pY, float pAngle) {
		double rad = Math.toRadians(pAngle);
		// With y pointing down, a positive angle turns clockwise on screen. For example, (1, 0)
		// about the origin by 90 degrees gives (0, 1).
		return (float) (pCenterX + (pX - pCenterX) * Math.cos(rad) - (pY - pCenterY) * Math.sin(rad));
	}

	/** Y of the point (pX, pY) turned pAngle degrees about (pCenterX, pCenterY). */
	public static float FixRotationY(float pCenterX, float pCenterY, float pX, float pY, float pAngle) {
		// Same rotation as FixRotationX. Call both with the same angle to get one point.
		double rad = Math.toRadians(pAngle);
		return (float) (pCenterY + (pX - pCenterX) * Math.sin(rad) + (pY - pCenterY) * Math.cos(rad));
	}
}
