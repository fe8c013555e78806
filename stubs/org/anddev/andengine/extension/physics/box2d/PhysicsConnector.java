// Stand-in for the AndEngine Box2D extension (not a renderer): keeps a shape on its body (32 px per metre).
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.MathUtils;

public class PhysicsConnector {
	private static final float RATIO = PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT;

	private final IShape mShape;
	private final Body mBody;
	private final boolean mUpdatePosition, mUpdateRotation, mUpdateLinearVelocity, mUpdateAngularVelocity;

	public PhysicsConnector(IShape pShape, Body pBody, boolean pUpdatePosition, boolean pUpdateRotation, boolean pUpdateLinearVelocity, boolean pUpdateAngularVelocity) {
		this.mShape = pShape;
		this.mBody = pBody;
		this.mUpdatePosition = pUpdatePosition;
		this.mUpdateRotation = pUpdateRotation;
		this.mUpdateLinearVelocity = pUpdateLinearVelocity;
		this.mUpdateAngularVelocity = pUpdateAngularVelocity;
	}

	public Body getBody() {
		return this.mBody;
	}

	/** Shape position = body position * 32 - half the shape's size; rotation and velocities when flagged. */
	void onUpdate() {
		IShape shape = this.mShape;
		Body body = this.mBody;
		if(this.mUpdatePosition) {
			Vector2 position = body.getPosition();
			shape.setPosition(position.x * RATIO - shape.getWidth() * 0.5f, position.y * RATIO - shape.getHeight() * 0.5f);
		}
		if(this.mUpdateRotation) {
			shape.setRotation(MathUtils.radToDeg(body.getAngle()));
		}
		if(this.mUpdateLinearVelocity) {
			Vector2 velocity = body.getLinearVelocity();
			shape.setVelocity(velocity.x * RATIO, velocity.y * RATIO);
		}
		if(this.mUpdateAngularVelocity) {
			shape.setAngularVelocity(MathUtils.radToDeg(body.getAngularVelocity()));
		}
	}
}
