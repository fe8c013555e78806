/*
 * Represents one food item in the game scene. The constructor stores the item's settings, and
 * createFood builds its animated sprite and adds it to the chosen scene layer. destoryFood takes
 * the sprite off that layer, hides it and sets beHide. The other public flags and score are kept
 * for callers and are not read by this class.
 */
package com.nordelio.games.entity;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class FoodEntity {

	public AnimatedSprite foodSprite;
	public boolean outCamera = false; // 图片是否移出屏幕范围
	public boolean beEated = false; // 是否已被吃掉
	public boolean beHide = false; // 图片是否已隐藏
	/**
	 * Points for this item, taken from the constructor's pScore.
	 */
	public int score = 0; // 分数

	public int pType = 0;

	private float _pX = 0;
	private float _pY = 0;
	private float _pWidth = 0f;
	private float _pHeight = 0f;
	private String _gameType = null;
	private int _ID = 0;
	private int _layerIndex = 0;
	private GameScene _scene = null;

	private FixtureDef objectFixtureDef = null;

	public int pEffect = 0;

	long[] breakTime = { 100, 100, 100, 100 };
	private FixedStepPhysicsWorld mPhysicsWorld = null;
	private TiledTextureRegion _tileTextureRegion = null;

	public FoodEntity(FixedStepPhysicsWorld physicsWorld, String gameType,
			int ID, int mType, int pScore, int effect, float pX, float pY,
			float pWidth, float pHeight, int layerIndex, GameScene pScene,
			TiledTextureRegion pRegion, TiledTextureRegion pBreakRegion,
			TextureRegion pParticleRegion) {
		mPhysicsWorld = physicsWorld;
		_gameType = gameType;
		_ID = ID;
		score = pScore;
		_pX = pX;
		_pY = pY;
		_pWidth = pWidth;
		_pHeight = pHeight;
		this.pType = mType;
		_layerIndex = layerIndex;
		_scene = pScene;
		pEffect = effect;
		_tileTextureRegion = pRegion;
		createFood();
	}

	public void createFood() {
		objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0, 0);
		objectFixtureDef.filter.categoryBits = 2;
		objectFixtureDef.filter.maskBits = 8;

		// The sprite is drawn 20% larger than the given size, so a 50 by 50 item appears 60 by 60.
		foodSprite = new AnimatedSprite(_pX,
				_pY, _pWidth * 1.2f, _pHeight * 1.2f,  _tileTextureRegion);
		// 根据效果类型选择静态图块或闪烁动画
		if (pEffect == 0) {
			// Types are counted from 1, so type 3 shows tile 2.
			foodSprite.setCurrentTileIndex(pType - 1);
		} else if (pEffect == 1) {
			// Effects 1 to 3 loop a two-frame blink at 300 ms per frame over tiles 6-7, 8-9 or
			// 10-11; any other effect value sets no tile and starts no animation.
			foodSprite.animate(new long[] { 300, 300 }, 6, 7, true);
		} else if (pEffect == 2) {
			foodSprite.animate(new long[] { 300, 300 }, 8, 9, true);
		} else if (pEffect == 3) {
			foodSprite.animate(new long[] { 300, 300 }, 10, 11, true);
		}

		_scene.getLayer(_layerIndex).addEntity(foodSprite);
	}

	public void destoryFood() {
		playFoodsBreak();
		// Removing the sprite from the layer stops it being drawn; hiding it and setting beHide
		// also mark it as gone for code that still holds the reference.
		_scene.getLayer(_layerIndex).removeEntity(foodSprite);
		foodSprite.setVisible(false);
		beHide = true;
	}

	public void playFoodsBreak() {
	}

}
