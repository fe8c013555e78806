// Stand-in for the AndEngine API (not a renderer): position, colour, scale, rotation, motion and modifiers.
package org.anddev.andengine.entity.shape;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements IShape {
	protected float mX;
	protected float mY;
	private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	private float mScaleX = 1, mScaleY = 1;
	protected float mScaleCenterX, mScaleCenterY;
	private float mRotation;
	protected float mRotationCenterX, mRotationCenterY;
	private float mVelocityX, mVelocityY, mAccelerationX, mAccelerationY, mAngularVelocity;
	protected int mSourceBlendFunction = GL10.GL_SRC_ALPHA, mDestinationBlendFunction = GL10.GL_ONE_MINUS_SRC_ALPHA;
	private final ArrayList<IShapeModifier> mShapeModifiers = new ArrayList<IShapeModifier>();

	public Shape(float pX, float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setPosition(float pX, float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getWidthScaled() {
		return this.getWidth() * this.mScaleX;
	}

	@Override
	public float getHeightScaled() {
		return this.getHeight() * this.mScaleY;
	}

	public float getRed() {
		return this.mRed;
	}

	public float getGreen() {
		return this.mGreen;
	}

	public float getBlue() {
		return this.mBlue;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	@Override
	public void setAlpha(float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public void setColor(float pRed, float pGreen, float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
		this.setColor(pRed, pGreen, pBlue);
		this.mAlpha = pAlpha;
	}

	public float getScaleX() {
		return this.mScaleX;
	}

	public float getScaleY() {
		return this.mScaleY;
	}

	@Override
	public void setScale(float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public void setScaleY(float pScaleY) {
		this.mScaleY = pScaleY;
	}

	public float getScaleCenterX() {
		return this.mScaleCenterX;
	}

	public float getScaleCenterY() {
		return this.mScaleCenterY;
	}

	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	@Override
	public float getRotation() {
		return this.mRotation;
	}

	@Override
	public void setRotation(float pRotation) {
		this.mRotation = pRotation;
	}

	public void setRotationCenter(float pRotationCenterX, float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	@Override
	public void setVelocity(float pVelocityX, float pVelocityY) {
		this.mVelocityX = pVelocityX;
		this.mVelocityY = pVelocityY;
	}

	public void setAcceleration(float pAccelerationX, float pAccelerationY) {
		this.mAccelerationX = pAccelerationX;
		this.mAccelerationY = pAccelerationY;
	}

	@Override
	public void setAngularVelocity(float pAngularVelocity) {
		this.mAngularVelocity = pAngularVelocity;
	}

	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}

	@Override
	public void addShapeModifier(IShapeModifier pShapeModifier) {
		this.mShapeModifiers.add(pShapeModifier);
	}

	public void clearShapeModifiers() {
		this.mShapeModifiers.clear();
	}

	/** Local point -> scene: scale about the scale centre, rotate about the rotation centre, then translate. */
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		float x = this.mScaleCenterX + (pX - this.mScaleCenterX) * this.mScaleX;
		float y = this.mScaleCenterY + (pY - this.mScaleCenterY) * this.mScaleY;
		double rad = Math.toRadians(this.mRotation);
		float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
		float dx = x - this.mRotationCenterX, dy = y - this.mRotationCenterY;
		return new float[] { this.mX + this.mRotationCenterX + dx * cos - dy * sin, this.mY + this.mRotationCenterY + dx * sin + dy * cos };
	}

	@Override
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		double rad = Math.toRadians(-this.mRotation);
		float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
		float dx = pX - this.mX - this.mRotationCenterX, dy = pY - this.mY - this.mRotationCenterY;
		float x = this.mRotationCenterX + dx * cos - dy * sin;
		float y = this.mRotationCenterY + dx * sin + dy * cos;
		return new float[] { this.mScaleCenterX + (x - this.mScaleCenterX) / this.mScaleX, this.mScaleCenterY + (y - this.mScaleCenterY) / this.mScaleY };
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.getWidth() * 0.5f, this.getHeight() * 0.5f);
	}

	@Override
	public boolean contains(float pX, float pY) {
		float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.getWidth() && local[1] >= 0 && local[1] <= this.getHeight();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		this.mVelocityX += this.mAccelerationX * pSecondsElapsed;
		this.mVelocityY += this.mAccelerationY * pSecondsElapsed;
		this.mRotation += this.mAngularVelocity * pSecondsElapsed;
		this.mX += this.mVelocityX * pSecondsElapsed;
		this.mY += this.mVelocityY * pSecondsElapsed;
		if(!this.mShapeModifiers.isEmpty()) {
			for(IShapeModifier modifier : this.mShapeModifiers.toArray(new IShapeModifier[this.mShapeModifiers.size()])) {
				if(this.mShapeModifiers.contains(modifier)) {
					modifier.onUpdate(pSecondsElapsed, this);
					if(modifier.isFinished()) {
						this.mShapeModifiers.remove(modifier);
					}
				}
			}
		}
	}

	@Override
	protected void onManagedDraw(GL10 pGL) {
		// Only the onInitDraw hook runs here. AndEngine also sets up OpenGL from the shape's
		// position, rotation, scale, colour and blend function, and then draws the shape's
		// vertices.
		this.onInitDraw(pGL);
	}

	/** Runs each frame the shape is visible; nothing is drawn, so pGL may be null. */
	protected void onInitDraw(GL10 pGL) {
	}
}
