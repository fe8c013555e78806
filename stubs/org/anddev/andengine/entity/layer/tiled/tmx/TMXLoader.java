// Stand-in for the AndEngine API (not a renderer): reads a TMX map's XML from the assets.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.anddev.andengine.entity.layer.tiled.tmx.util.exception.TMXLoadException;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.source.AssetTextureSource;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import android.content.Context;

/**
 * Orthogonal maps; tile layers with their sizes (nothing is drawn, so their tile data is not read); each tile set's image (path from the assets root)
 * goes into its own Texture sized to fit and loaded into the TextureManager; object groups with objects (name, x, y,
 * width, height) and their <property> children.
 */
public class TMXLoader {
	private final Context mContext;
	private final TextureManager mTextureManager;
	private final TextureOptions mTextureOptions;

	public TMXLoader(Context pContext, TextureManager pTextureManager, TextureOptions pTextureOptions) {
		this.mContext = pContext;
		this.mTextureManager = pTextureManager;
		this.mTextureOptions = pTextureOptions;
	}

	public TMXTiledMap loadFromAsset(Context pContext, String pAssetPath) throws TMXLoadException {
		try(InputStream in = pContext.getAssets().open(pAssetPath)) {
			TMXParser parser = new TMXParser();
			SAXParserFactory.newInstance().newSAXParser().parse(in, parser);
			return parser.mMap;
		} catch (Exception e) {
			throw new TMXLoadException("Could not load TMXTiledMap from asset: " + pAssetPath, e);
		}
	}

	private static int attribute(Attributes pAttributes, String pName) {
		String value = pAttributes.getValue(pName);
		return value == null ? 0 : (int) Float.parseFloat(value);
	}

	private class TMXParser extends DefaultHandler {
		TMXTiledMap mMap;
		private TMXObjectGroup mObjectGroup;
		private TMXObject mObject;

		@Override
		public void startElement(String pUri, String pLocalName, String pQName, Attributes pAttributes) {
			switch(pQName) {
				case "map":
					this.mMap = new TMXTiledMap(attribute(pAttributes, "width"), attribute(pAttributes, "height"), attribute(pAttributes, "tilewidth"), attribute(pAttributes, "tileheight"));
					break;
				case "image":
					AssetTextureSource source = new AssetTextureSource(TMXLoader.this.mContext, pAttributes.getValue("source"));
					Texture texture = new Texture(powerOfTwo(source.getWidth()), powerOfTwo(source.getHeight()), TMXLoader.this.mTextureOptions);
					texture.addTextureSource(source, 0, 0);
					TMXLoader.this.mTextureManager.loadTexture(texture);
					this.mMap.mTMXTileSets.add(new TMXTileSet(texture));
					break;
				case "layer":
					this.mMap.mTMXLayers.add(new TMXLayer(attribute(pAttributes, "width"), attribute(pAttributes, "height"), this.mMap.getTileWidth(), this.mMap.getTileHeight()));
					break;
				case "objectgroup":
					this.mObjectGroup = new TMXObjectGroup();
					this.mMap.mTMXObjectGroups.add(this.mObjectGroup);
					break;
				case "object":
					this.mObject = new TMXObject(pAttributes.getValue("name"), attribute(pAttributes, "x"), attribute(pAttributes, "y"), attribute(pAttributes, "width"), attribute(pAttributes, "height"));
					this.mObjectGroup.mTMXObjects.add(this.mObject);
					break;
				case "property":
					// Only a property inside an object is kept here; a property of the map, a
					// layer or a tile set is dropped, unlike AndEngine, which stores those on the
					// map, layer or tile set as well.
					if(this.mObject != null) {
						this.mObject.getTMXObjectProperties().add(new TMXObjectProperty(pAttributes.getValue("name"), pAttributes.getValue("value")));
					}
					break;
				default:
			}
		}

		@Override
		public void endElement(String pUri, String pLocalName, String pQName) {
			if("object".equals(pQName)) {
				this.mObject = null;
			}
		}
	}

	private static int powerOfTwo(int pValue) {
		int result = 1;
		while(result < pValue) {
			result <<= 1;
		}
		return result;
	}
}
