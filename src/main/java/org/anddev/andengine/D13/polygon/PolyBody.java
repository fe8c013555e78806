/*
 * Creates a Box2D body with one circle fixture, taking its position and radius in world units as
 * given, with no pixel conversion.
 */
package org.anddev.andengine.D13.polygon;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Bodies placed in metres rather than from a shape.
 */
public class PolyBody {

	public static Body createCircleBody(PhysicsWorld pPhysicsWorld, Vector2 pPosition, float pRadius, BodyDef.BodyType pBodyType, FixtureDef pFixtureDef) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set(pPosition);
		Body body = pPhysicsWorld.createBody(bodyDef);
		CircleShape circle = new CircleShape();
		circle.setRadius(pRadius);
		pFixtureDef.shape = circle;
		body.createFixture(pFixtureDef);
		// createFixture copies the shape, so disposing it frees only this native copy;
		// pFixtureDef.shape still refers to the disposed object after return.
		circle.dispose();
		return body;
	}
}
