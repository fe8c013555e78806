// Stand-in for the AndEngine API (not a renderer): a map object with its rectangle and properties.
package org.anddev.andengine.entity.layer.tiled.tmx;

public class TMXObject {
	private final String mName;
	private final int mX, mY, mWidth, mHeight;
	private final TMXProperties<TMXObjectProperty> mTMXObjectProperties = new TMXProperties<TMXObjectProperty>();

	TMXObject(String pName, int pX, int pY, int pWidth, int pHeight) {
		this.mName = pName;
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public String getName() {
		return this.mName;
	}

	public int getX() {
		return this.mX;
	}

	public int getY() {
		return this.mY;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public TMXProperties<TMXObjectProperty> getTMXObjectProperties() {
		return this.mTMXObjectProperties;
	}
}
