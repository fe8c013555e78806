/*
 * Wraps one AndEngine particle burst that is added to a scene layer when constructed and then
 * switched on and off on demand.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BarriersParticleEntity {

	
	/**
	 * Each instance owns its own emitter, a circle of radius 60 first placed just above the screen
	 * centre; showPariticle moves it.
	 */
	public BaseParticleEmitter superEmitter = new CircleParticleEmitter(
			CommonConst.CAMERA_WIDTH / 2.0f, CommonConst.CAMERA_HEIGHT / 2.0f - 5 * CommonConst.RALE_SAMALL_VALUE, 60);
	
	public ParticleSystem superParticle;

	
	public BarriersParticleEntity(GameScene pScene, TextureRegion pRegion, int playerIndex) {
		
		// Particles grow from 0.4 to 0.8 times RALE_SAMALL_VALUE between 0.1 s and 1 s of age.
		ScaleModifier superModifier = new ScaleModifier(0.4f * CommonConst.RALE_SAMALL_VALUE, 0.8f * CommonConst.RALE_SAMALL_VALUE, 0.1f, 1f);
		
		 // Emits 25 to 35 particles per second, with at most 80 alive at once.
		 superParticle = new ParticleSystem(superEmitter, 25, 35,
				80, pRegion);
		
		superParticle.addParticleInitializer(new VelocityInitializer(-90, 90,
				-95, 95));
		superParticle.addParticleInitializer(new RotationInitializer(0.0f,
				360.0f));
		superParticle.addParticleModifier(superModifier);
		// Every particle lives exactly 1 s.
		superParticle.addParticleModifier(new ExpireModifier(1f, 1f));
		
		// Created idle, so nothing appears until showPariticle(true, ...) is called.
		superParticle.setParticlesSpawnEnabled(false);
		pScene.getLayer(playerIndex).addEntity(superParticle);

	}
	
	public void showPariticle(boolean pIsShow, float pX, float pY){
		if(pIsShow){
			superParticle.setParticlesSpawnEnabled(true);
			superEmitter.setCenter(pX, pY);
		}else{
			// Turning spawning off only stops new particles; those already alive finish their 1 s
			// life.
			superParticle.setParticlesSpawnEnabled(false);
		}
	}
	
	public void clearParticle(){
		superParticle.reset();
	}
}
