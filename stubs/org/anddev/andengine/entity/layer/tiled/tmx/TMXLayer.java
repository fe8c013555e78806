// Stand-in for the AndEngine API (not a renderer): a tile layer, sized columns*tileWidth x rows*tileHeight at 0,0.
package org.anddev.andengine.entity.layer.tiled.tmx;

import org.anddev.andengine.entity.shape.RectangularShape;

public class TMXLayer extends RectangularShape {
	TMXLayer(int pTileColumns, int pTileRows, int pTileWidth, int pTileHeight) {
		super(0, 0, pTileColumns * pTileWidth, pTileRows * pTileHeight);
	}
}
