/*
 * Builds the main menu scene: it scales layout to the camera, sets a still background, and places
 * an animated pig and a pulsing start button on layer 2 before the menu buttons are created. The
 * two scale factors are set first in loadScene, because every position and size in initPlayButton
 * is multiplied by them. Touching the start button changes the activity's status, and
 * PortConst.enableLevelOption decides which selection status is used.
 */
package com.nordelio.games.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.MainMenuButtons;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MainMenuScene extends F2FScene{

	private MainMenuButtons mMainMenuButtons;
	
	private Sprite startGame;

	private AnimatedSprite menuPig;
	
	private float mMapScale_Width = 0.0f;
	private float mMapScale_Height = 0.0f;

    public MainMenuScene(F2FGameActivity pContext){
        super(3, pContext);
        
        // The whole scene is built during construction, so the scale factors, sprites and buttons
        // are in place once the constructor returns.
        loadScene();
    }

    /**
     * Returns the buttons created in initMenuSprites during construction.
     */
    public MainMenuButtons getMainMenuButtons(){
        return this.mMainMenuButtons;
    }

    /*********************************************************************************************/
    // Override Func.
    /*********************************************************************************************/
    @Override
    public void loadScene(){
    	// The cast makes the division floating-point even if both constants are integers, so a 480
    	// camera against a maximum of 800 gives 0.6 rather than 0.
    	MainMenuScene.this.mMapScale_Width = (float) CommonConst.CAMERA_WIDTH / CommonConst.CAMERA_MAX_WIDTH;
    	MainMenuScene.this.mMapScale_Height = (float) CommonConst.CAMERA_HEIGHT / CommonConst.CAMERA_MAX_HEIGHT;
    
    	initBackgroudScene(this);
		// Background first, then pig and start button, then menu buttons; later additions to the
		// same layer are drawn above earlier ones.
		initPlayButton(this,2);
		initMenuSprites(this,2);
		
    }

    /*
     * Sets up the background image.
     */
    private void initBackgroudScene(Scene pScene){
    	TextureRegion texture_region = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_BACKGROUND.mKey);
    	
        // The single entity has parallax factor 0, so the background stays still even though the
        // auto speed is 5.
        AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);
        autoParallaxBackground.addParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT, texture_region)));
        pScene.setBackground(autoParallaxBackground);
    
    }
    
	/*
	 * Sets up the menu buttons.
	 */
	private void initMenuSprites(Scene pScene,int pLayerIndex){
		this.mMainMenuButtons = new MainMenuButtons(this.mContext, this,2);		
		this.mMainMenuButtons.createButtons();	
	}
	
    /*
     * Sets up the animated pig and the start button.
     */
	private void initPlayButton(Scene pScene,int pLayerIndex){
	
		TiledTextureRegion menuPig_tiledtexture_region = MainMenuScene.this.mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.MENUPIG.mKey);

		// With a scale of 0.6, the pig sits 75 px right of centre and 18 px above it, and its tile
		// size is shrunk by the same factors.
		menuPig = new AnimatedSprite(CommonConst.CAMERA_WIDTH / 2 + 125 * mMapScale_Width, 
				CommonConst.CAMERA_HEIGHT / 2 - 30 * mMapScale_Height, 
				menuPig_tiledtexture_region.getTileWidth() * mMapScale_Width,
				menuPig_tiledtexture_region.getTileHeight() * mMapScale_Height,
				menuPig_tiledtexture_region);
		// Loops frames 0 and 1, holding the first for 800 ms and the second for 300 ms.
		menuPig.animate(new long[] { 800, 300 }, 0, 1, true);
		// The tilt and the 0.9 vertical squash apply on top of the size already scaled to the
		// camera.
		menuPig.setRotation(-10.0f);	
		menuPig.setScaleY(0.9f);		
		getLayer(pLayerIndex).addEntity(menuPig);
		
		final TextureRegion ntr_btn_startGame = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.BUTTON_STARTGAME.mKey);
		
		final float btnPlayWidth 	= ntr_btn_startGame.getWidth() * mMapScale_Width;
		final float btnPlayHeight 	= ntr_btn_startGame.getHeight() * mMapScale_Height;
		// For a 480-wide camera at scale 0.6 and a 200-wide texture, the width is 120 and x is
		// (480 − 120) / 2 + 12 = 192, which is slightly right of centre.
		final float btnPlayPX 		= (CommonConst.CAMERA_WIDTH - btnPlayWidth) / 2 + 20 * MainMenuScene.this.mMapScale_Width;
		// The bottom edge sits 50 scaled pixels above the bottom of the screen.
		final float btnPlayPY 		= CommonConst.CAMERA_HEIGHT - btnPlayHeight - 50 * mMapScale_Height;

		startGame = new Sprite(btnPlayPX, btnPlayPY, btnPlayWidth, btnPlayHeight, ntr_btn_startGame) {
			
		    @Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
		    		final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		    	// The action is not checked, so down, move and up events all set the status.
		    	if (!PortConst.enableLevelOption) {
		            MainMenuScene.this.mContext.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);
		    	}else{
		            MainMenuScene.this.mContext.setStatus(F2FGameActivity.Status.LEVEL_OPTION);
		    	}
		        
		        return true;
		    }
		};
		
		// The pulse loops for as long as the menu shows, shrinking to 0.9 and back over 0.6 s per
		// cycle.
		startGame.addShapeModifier(new LoopShapeModifier(LoopShapeModifier.LOOP_CONTINUOUS,
				new SequenceShapeModifier(
						new ScaleModifier(0.3f, 1.0f, 0.9f),
						new ScaleModifier(0.3f, 0.9f, 1.0f))));
		pScene.getLayer(pLayerIndex).addEntity(startGame);
		// Without registration onAreaTouched is never called and the button would only animate.
		pScene.registerTouchArea(startGame);
	}

}
