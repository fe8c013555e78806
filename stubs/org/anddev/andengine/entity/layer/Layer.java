// Stand-in for the AndEngine API (not a renderer): entities and touch areas of one layer.
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;

public class Layer extends Entity implements ILayer {
	private final ArrayList<IEntity> mEntities = new ArrayList<IEntity>();
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();

	@Override
	public void addEntity(IEntity pEntity) {
		this.mEntities.add(pEntity);
	}

	@Override
	public boolean removeEntity(IEntity pEntity) {
		return this.mEntities.remove(pEntity);
	}

	@Override
	public int getEntityCount() {
		return this.mEntities.size();
	}

	@Override
	public IEntity getEntity(int pIndex) {
		return this.mEntities.get(pIndex);
	}

	@Override
	public void registerTouchArea(ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	@Override
	public ArrayList<ITouchArea> getTouchAreas() {
		return this.mTouchAreas;
	}

	/** Entities removed by an earlier one during the same frame are skipped. */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		for(IEntity entity : this.mEntities.toArray(new IEntity[this.mEntities.size()])) {
			if(this.mEntities.contains(entity)) {
				entity.onUpdate(pSecondsElapsed);
			}
		}
	}

	@Override
	protected void onManagedDraw(GL10 pGL) {
		for(IEntity entity : this.mEntities.toArray(new IEntity[this.mEntities.size()])) {
			entity.onDraw(pGL);
		}
	}
}
