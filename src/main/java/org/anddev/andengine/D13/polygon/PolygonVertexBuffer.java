/*
 * Fills a GL vertex buffer with the corners of a regular polygon inscribed in a width-by-height
 * box, or with caller-supplied coordinates. Both update paths write float bits into the shared int
 * array, copy it into the float buffer, rewind it and mark the hardware copy stale.
 */
package org.anddev.andengine.D13.polygon;

import org.anddev.andengine.opengl.util.FastFloatBuffer;
import org.anddev.andengine.opengl.vertex.VertexBuffer;
import org.anddev.andengine.util.MathUtils;

public class PolygonVertexBuffer extends VertexBuffer {

	public PolygonVertexBuffer(int pMaxSides, int pDrawType) {
		// Two floats per side, so pSides must not exceed pMaxSides.
		super(pMaxSides * 2, pDrawType);
	}

	public synchronized void update(float pX, float pY, float pWidth, float pHeight, int pSides) {

		final int[] bufferData = this.mBufferData;

		float CenterX = pWidth / 2;
		float CenterY = pHeight / 2;

		float VertexX;
		float VertexY;

		float RVertexX;
		float RVertexY;

		float expectedAngle;
		float RotateAngle = PolyShape.FixRotationAngle(pSides);

		/* Vertices are written from the end of the buffer backwards. */
		int i = pSides * 2;
		// Steps 360/pSides degrees, e.g. 4 sides give 0, 90, 180, 270; the 359.9 bound keeps float
		// drift from adding a vertex at 360.
		for (float tAngle = 0; tAngle < 359.9f; tAngle+= 360.0f/pSides) {

	    expectedAngle = tAngle;

	    // Angle 0 maps to (pWidth, pHeight/2), the right edge's midpoint.
	    VertexX = (float) (( Math.cos(MathUtils.degToRad(expectedAngle)) * CenterX) + CenterX);
	    VertexY = (float) (( Math.sin(MathUtils.degToRad(expectedAngle)) * CenterY) + CenterY);

	    if (RotateAngle == 0) {
	    	RVertexX = VertexX;
	    	RVertexY = VertexY;
      }
      else {
      	RVertexX = PolyShape.FixRotationX(CenterX, CenterY, VertexX, VertexY, RotateAngle);
      	RVertexY = PolyShape.FixRotationY(CenterX, CenterY, VertexX, VertexY, RotateAngle);
      }

			// Writing Y then X while moving backwards leaves each pair in x,y order.
			bufferData[(--i)] = Float.floatToRawIntBits( RVertexY );
			bufferData[(--i)] = Float.floatToRawIntBits( RVertexX );

		}

		/* Update the data in the current FastFloatBuffer. */
		final FastFloatBuffer buffer = getFloatBuffer();
		buffer.position(0);
		buffer.put(bufferData);
		buffer.position(0);

		super.setHardwareBufferNeedsUpdate();
	}

	public synchronized void update(final float[] sourceVertices) {
		final int[] bufferData = this.mBufferData;

		// Slots beyond sourceVertices.length keep their previous values.
		for(int i = 0; i < sourceVertices.length; i++) {
			bufferData[i] = Float.floatToRawIntBits(sourceVertices[i]);
		}

		/* Update the data in the current FastFloatBuffer. */
		final FastFloatBuffer buffer = getFloatBuffer();
		buffer.position(0);
		buffer.put(bufferData);
		buffer.position(0);

		super.setHardwareBufferNeedsUpdate();
	}
}
