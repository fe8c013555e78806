package org.anddev.andengine.D13.polygon;

/**
 * A polygon textured with a PolygonTextureRegion; as many sides as the region. onInitDraw runs
 * every frame it is visible, before it is drawn, so subclasses can move its vertices there.
 */
public class PolySprite extends PolyShape {

	private final PolygonTextureRegion mTextureRegion;

	public PolySprite(float pX, float pY, float pWidth, float pHeight, PolygonTextureRegion pTextureRegion) {
		// The side count comes from the region, so the shape and its texture mapping always agree.
		super(pX, pY, pWidth, pHeight, pTextureRegion.getSides());
		this.mTextureRegion = pTextureRegion;
	}

	public PolygonTextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}
}
