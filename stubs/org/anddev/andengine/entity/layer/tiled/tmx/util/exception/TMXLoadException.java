// Stand-in for the AndEngine API (not a renderer): a TMX map could not be loaded.
package org.anddev.andengine.entity.layer.tiled.tmx.util.exception;

public class TMXLoadException extends Exception {
	private static final long serialVersionUID = 1L;

	public TMXLoadException(String pMessage, Throwable pThrowable) {
		super(pMessage, pThrowable);
	}
}
