// Stand-in for the AndEngine API (not a renderer): a list of TMX properties.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.util.ArrayList;

public class TMXProperties<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;
}
