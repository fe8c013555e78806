// Stand-in for the AndEngine multi-touch extension (not a renderer): multi-touch is not available.
package org.anddev.andengine.extension.input.touch.controller;

public class MultiTouchException extends Exception {
	private static final long serialVersionUID = 1L;
}
