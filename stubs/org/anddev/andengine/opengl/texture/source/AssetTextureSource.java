// Stand-in for the AndEngine API (not a renderer): an image in the assets, of which only the size is read.
package org.anddev.andengine.opengl.texture.source;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

import org.anddev.andengine.util.Debug;

public class AssetTextureSource {
	private int mWidth, mHeight;

	/** The size comes from the PNG's IHDR (the game's images are PNGs); a missing asset is logged and gives 0x0. */
	public AssetTextureSource(Context pContext, String pAssetPath) {
		try(InputStream in = pContext.getAssets().open(pAssetPath)) {
			DataInputStream data = new DataInputStream(in);
			byte[] head = new byte[16];
			data.readFully(head);
			// Any non-PNG image stays 0x0 here; AndEngine sizes any format BitmapFactory decodes.
			if(head[1] == 'P' && head[2] == 'N' && head[3] == 'G' && head[12] == 'I' && head[13] == 'H') {
				this.mWidth = data.readInt();
				this.mHeight = data.readInt();
			}
		} catch (IOException e) {
			Debug.e("Failed loading Bitmap in AssetTextureSource. AssetPath: " + pAssetPath, e);
		}
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}
}
