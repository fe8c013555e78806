/*
 * Drives the particle effects on one player's scene layer. The constructor places two firework
 * systems, red and yellow, at fixed scaled positions with spawning off, and showPassLevel turns
 * both on or off together. iniMoveParticle builds a separate drifting system that also starts
 * switched off. setColorInitializer and setMovingParticleSystem turn its spawning on or off, and
 * setMovingEmitterCenter moves it. iniMoveParticle must run before clearParticle and
 * setMovingEmitterCenter, and before any setColorInitializer or setMovingParticleSystem call that
 * reaches the system, since each of these uses movingParticleSystem.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.AccelerationInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorInitializer;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import javax.microedition.khronos.opengles.GL10;

public class ParticleEntity {
	public MovingParticleSystem movingParticleSystem;
	public ParticleSystem [] superParticle;
	public BaseParticleEmitter[] superEmitter;
	/**
	 * Last props type passed to setColorInitializer. The start value of -1 lets the first call
	 * with any type, including 0, go through.
	 */
	public int lastPropsType = -1;
	
	public AccelerationInitializer accelerInitializer;
	public VelocityInitializer veloctiyInitializer;
	public ColorInitializer colorInitializer;
	
	public Fireworks fireworkParticle;
	public Fireworks fireworkParticle2;
	
	
	/**
	 * Resets all three systems, so iniMoveParticle must already have created movingParticleSystem.
	 */
	public void clearParticle(){
		movingParticleSystem.reset();
		fireworkParticle.reset();
		fireworkParticle2.reset();
	}
	
	public ParticleEntity(GameScene pScene, TextureRegion pTextureRegion, int playerIndex, int pMaxParticles){
		// Positions are design coordinates times the scale factor. With a factor of 1.5, this
		// firework sits at (300, 345).
		float pX = 200*CommonConst.RALE_SAMALL_VALUE;
		float pY = 230*CommonConst.RALE_SAMALL_VALUE;
		fireworkParticle = new Fireworks(pX, pY, pTextureRegion, pMaxParticles, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT);
		fireworkParticle.addParticleInitializer(new ColorInitializer(1.0f,0.0f,0.0f));
		fireworkParticle.setParticlesSpawnEnabled(false);
		pScene.getLayer(playerIndex).addEntity(fireworkParticle);
		
		pX = 585*CommonConst.RALE_SAMALL_VALUE;
		pY = 320*CommonConst.RALE_SAMALL_VALUE;
		fireworkParticle2 = new Fireworks(pX, pY, pTextureRegion, pMaxParticles, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT);
		fireworkParticle2.addParticleInitializer(new ColorInitializer(0.93333334f,0.93333334f,0.0f));
		fireworkParticle2.setParticlesSpawnEnabled(false);
		pScene.getLayer(playerIndex).addEntity(fireworkParticle2);
	}
	public void showPassLevel(boolean pIsShow){
		if(pIsShow){
			fireworkParticle.setParticlesSpawnEnabled(true);
			fireworkParticle2.setParticlesSpawnEnabled(true);
		}else{
			fireworkParticle.setParticlesSpawnEnabled(false);
			fireworkParticle2.setParticlesSpawnEnabled(false);
		}
	}

	public void iniMoveParticle(GameScene pScene, TextureRegion pMoveRegion, int playerIndex, float pMinRate, float pMaxRate, int pMaxParticles){
		//set center and rate to change the create particle' rate
		this.movingParticleSystem = new MovingParticleSystem(0, 0, 0, 0, pMinRate, pMaxRate, pMaxParticles, pMoveRegion);
		// additive blending
		this.movingParticleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		
		ColorInitializer colorInitializer = new ColorInitializer(0.8f, 0.8f, 0.8f);
		// Start and end scale are the same, so each particle holds 2.5 times the scale factor for
		// its first 0.6 s rather than growing or shrinking.
		ScaleModifier scaleModifier = new ScaleModifier(2.5f*CommonConst.RALE_SAMALL_VALUE, 2.5f*CommonConst.RALE_SAMALL_VALUE, 0.0f, 0.6f);
	
		// Velocity is -15 to 15 sideways and -15 to -10 vertically, so particles spread a little
		// and drift upward in screen coordinates, where y grows downward.
		this.movingParticleSystem.addParticleInitializer(new VelocityInitializer(-15f, 15f,-15f, -10f)).
				addParticleInitializer(colorInitializer).addParticleModifier(scaleModifier).
				addParticleInitializer(new RotationInitializer(0.0f,360.f)).
				addParticleInitializer(colorInitializer).
				addParticleModifier(new ExpireModifier(1.5f)).
				addParticleModifier(new AlphaModifier(0.3f, 0.0f, 0.2f, 1.3f)).
				addParticleModifier(new AlphaModifier(0.0f, 0.3f, 3.5f, 4.5f)).
				addParticleModifier(new AlphaModifier(0.3f, 0.0f, 4.5f, 11.5f));

		movingParticleSystem.setSpawningEnabled(false);
		pScene.getLayer(playerIndex).addEntity(movingParticleSystem);

	}
	
	public void setColorInitializer(int pPropsType){
		int index = 0;
		// A repeated type returns without touching spawning, and an unknown type keeps index 0.
		if(lastPropsType != pPropsType){
			lastPropsType = pPropsType;
			switch (pPropsType) {
			case 0:
				index = 0;
				break;
			case 1:
				index = 1;
				break;
			case 2:
				index = 2;
				break;	
			case 3:
				index = 3;
				break;
			default:
				break;
			}
			// Only -1 turns spawning off, and index here is always 0 to 3, so any new type turns
			// the trail on.
			setMovingParticleSystem(index);
		}
	}
	
	public void setMovingParticleSystem(int pIndex){
		// Clearing lastPropsType makes the next setColorInitializer call act even if it passes the
		// previous type again.
		if(pIndex == -1){
			lastPropsType = -1;
			movingParticleSystem.setSpawningEnabled(false);
		}else{
			movingParticleSystem.setSpawningEnabled(true);
		}
	}
	public void setMovingEmitterCenter(float pX, float pY){
		// Moves the system 20 left and 15 up, in scaled units, from the given point. With a factor
		// of 1, center (100, 100) puts it at (80, 85).
		movingParticleSystem.setPosition(pX - 20*CommonConst.RALE_SAMALL_VALUE, pY - 15*CommonConst.RALE_SAMALL_VALUE);
	}
}
