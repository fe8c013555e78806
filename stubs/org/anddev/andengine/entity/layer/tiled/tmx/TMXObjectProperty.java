// Stand-in for the AndEngine API (not a renderer): a name/value property of a map object.
package org.anddev.andengine.entity.layer.tiled.tmx;

public class TMXObjectProperty {
	private final String mName, mValue;

	TMXObjectProperty(String pName, String pValue) {
		this.mName = pName;
		this.mValue = pValue;
	}

	public String getName() {
		return this.mName;
	}

	public String getValue() {
		return this.mValue;
	}
}
