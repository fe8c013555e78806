// Stand-in for the AndEngine API (not a renderer): a positioned, touchable entity.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;

public interface IShape extends IEntity, ITouchArea {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	float getWidth();

	float getHeight();

	float getWidthScaled();

	float getHeightScaled();

	float getRotation();

	void setRotation(float pRotation);

	void setScale(float pScale);

	void setAlpha(float pAlpha);

	void setVelocity(float pVelocityX, float pVelocityY);

	void setAngularVelocity(float pAngularVelocity);

	float[] getSceneCenterCoordinates();

	void addShapeModifier(IShapeModifier pShapeModifier);
}
