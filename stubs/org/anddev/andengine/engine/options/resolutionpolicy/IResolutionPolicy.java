// Stand-in for the AndEngine API (not a renderer): how the surface is sized.
package org.anddev.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
