// Stand-in for the AndEngine API (not a renderer): a layer of a scene.
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;

public interface ILayer extends IEntity {
	void addEntity(IEntity pEntity);

	boolean removeEntity(IEntity pEntity);

	void registerTouchArea(ITouchArea pTouchArea);

	ArrayList<ITouchArea> getTouchAreas();

	int getEntityCount();

	IEntity getEntity(int pIndex);
}
