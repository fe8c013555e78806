// Stand-in for the AndEngine Box2D extension (not a renderer): a real gdx-box2d World stepped each frame, moving connected shapes.
package org.anddev.andengine.extension.physics.box2d;

import java.util.ArrayList;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;

	protected final World mWorld;
	protected final int mVelocityIterations, mPositionIterations;
	private final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();

	public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep, int pVelocityIterations, int pPositionIterations) {
		this.mWorld = new World(pGravity, pAllowSleep);
		this.mVelocityIterations = pVelocityIterations;
		this.mPositionIterations = pPositionIterations;
	}

	/** Steps the world by the frame's time, then moves the connected shapes. */
	@Override
	public void onUpdate(float pSecondsElapsed) {
		this.mWorld.step(pSecondsElapsed, this.mVelocityIterations, this.mPositionIterations);
		this.updatePhysicsConnectors();
	}

	protected void updatePhysicsConnectors() {
		for(PhysicsConnector connector : this.mPhysicsConnectors.toArray(new PhysicsConnector[this.mPhysicsConnectors.size()])) {
			connector.onUpdate();
		}
	}

	@Override
	public void reset() {
	}

	public void registerPhysicsConnector(PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectors.add(pPhysicsConnector);
	}

	public void clearPhysicsConnectors() {
		this.mPhysicsConnectors.clear();
	}

	public void dispose() {
		this.mWorld.dispose();
	}

	public Body createBody(BodyDef pBodyDef) {
		return this.mWorld.createBody(pBodyDef);
	}

	/** Returns the concrete gdx joint (DistanceJoint, PrismaticJoint, ...). */
	public Joint createJoint(JointDef pJointDef) {
		return this.mWorld.createJoint(pJointDef);
	}

	public void destroyJoint(Joint pJoint) {
		this.mWorld.destroyJoint(pJoint);
	}

	/** Connectors of the body go too, so no shape reads a freed body. */
	public void destroyBody(Body pBody) {
		for(int i = this.mPhysicsConnectors.size() - 1; i >= 0; i--) {
			if(this.mPhysicsConnectors.get(i).getBody() == pBody) {
				this.mPhysicsConnectors.remove(i);
			}
		}
		this.mWorld.destroyBody(pBody);
	}

	public void setGravity(Vector2 pGravity) {
		this.mWorld.setGravity(pGravity);
	}

	/** The listener is called from inside the world step. */
	public void setContactListener(ContactListener pContactListener) {
		this.mWorld.setContactListener(pContactListener);
	}
}
