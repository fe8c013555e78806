/*
 * Builds the sub-level map screen. The constructor first sets the static map scale factors, then
 * loads the share table and the unlock list for the current mode, and then lays out the
 * background, one floor-and-marker pair for each inside level, and a back button. Enabled markers
 * bounce in a loop; touching one grows and fades it, then stores the chosen indices in the game
 * info and switches the activity to GAME. The dialog OK callback instead unlocks the last touched
 * level, deducts its gold cost from the shared total score, saves, and starts it.
 * mEnableLevelIndex and isClickPoint carry the touch between these paths.
 */
package com.nordelio.games.scene;

import android.util.Log;

import com.nordelio.games.common.CommonAnimatedSprite;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.GoogleAnalyticsUtils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.store.data.AllGameShareTable;
import com.nordelio.games.common.store.data.LevelEntity;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ease.EaseStrongIn;
import org.anddev.andengine.entity.shape.modifier.ease.EaseStrongOut;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;

public class SubLevelScene extends F2FScene{
	
	private int sublevel = 0;						// 关卡编号
	private int insideLevelCount = 0;				// 关卡规模
	
	/**
	 * Unlock data for the current mode, indexed the same way as the map points; LoadExtras
	 * replaces this list.
	 */
	private ArrayList<LevelEntity> levelList = new ArrayList<LevelEntity>();
	
	// 所有的按钮列表
	ArrayList<AnimatedSprite> btnList = new ArrayList<AnimatedSprite>();

	CommonAnimatedSprite mSpriteBack;
	/**
	 * One entry per inside level, sized in LoadExtras and filled in initializeBackGroud.
	 */
	private Point mSpriteSubLevels[];
	
	private int mLastOpenIndex = 0;
	/**
	 * Loaded during construction; enableLevel spends mTotalScore from it and writes it back.
	 */
	public AllGameShareTable mF2FShareTable = new AllGameShareTable();
	
	// 当前选择的关卡索引 
	private int mEnableLevelIndex = -1;

	/**
	 * Set on the first marker touch. While it is true, ACTION_DOWN events on markers are ignored,
	 * and this class never clears it.
	 */
	private boolean isClickPoint = false;
	
	/*
	 * 地图缩放比例
	 */
	public static float mMapScale_Width;;
	public static float mMapScale_Height;
	
	public SubLevelScene(F2FGameActivity pContext){
		
		
		super(2,pContext);
		// Order matters: the scales must exist before layout, and LoadExtras must set
		// insideLevelCount, levelList and mSpriteSubLevels before initializeBackGroud reads them.
		loadScene();
		loadResource();
		initializeBackGroud();
		initializeButton();
	}
	
	@Override
	public void loadScene(){
		
		// Ratio of actual to maximum camera size; for example, an 800-wide camera against a 1280
		// maximum gives 0.625, which is applied to every map coordinate and to the back button
		// size.
		mMapScale_Width = (float)CommonConst.CAMERA_WIDTH / CommonConst.CAMERA_MAX_WIDTH;
		mMapScale_Height = (float)CommonConst.CAMERA_HEIGHT/ CommonConst.CAMERA_MAX_HEIGHT;

	}
	
	
	/*
	 * 初始化按钮控件
	 */
	private void initializeButton(){
		
		//返回按钮
		TiledTextureRegion mTRBack = mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.BUTTON_LEFT.mKey);
		float width = mTRBack.getTileWidth() * mMapScale_Width;
		float height = mTRBack.getTileHeight() * mMapScale_Height;
		// Bottom-left placement: x is a fifth of the button width, and y leaves a gap of 0.2 of
		// the button height below it.
		float back_original_x = width * 0.2f;
		float back_original_y = CommonConst.CAMERA_HEIGHT - height * 1.2f;
		mSpriteBack = new CommonAnimatedSprite(back_original_x, back_original_y, width, height, mTRBack.clone())
		{

			@Override
			public void doAction() {
				backToMenu();
			}	
		};
		
		int startIndex = mContext.commonResource.mNormal_Left_Start_Index;
		int endIndex = mContext.commonResource.mNormal_Left_End_Index;
		// Loops the idle frames; the click frames set next are the ones used for touch feedback.
		mSpriteBack.animate(CommonConst.ANIMATION_DURATION_NORMAL, startIndex, endIndex,true);

		startIndex = mContext.commonResource.mClick_Left_Start_Index;
		endIndex = mContext.commonResource.mClick_Left_End_Index;
		mSpriteBack.setTouchAnimationParameter(CommonConst.ANIMATION_DURATION_CLICK, startIndex, endIndex,0);
		
		
		registerTouchArea(mSpriteBack );
		
		getTopLayer().addEntity(mSpriteBack);

	}
	
	public void setBtnScale(AnimatedSprite pTouchSprite)
	{
		// Resets every listed button except the touched one to scale 1; the touched sprite keeps
		// its current scale.
		for(int i = 0; i < btnList.size(); i++)
		{
			if(!btnList.get(i).equals(pTouchSprite))
			{
				btnList.get(i).setScale(1.0f);
			}
		}
	}
	
	// 针对每一个关卡等同数据的初始化
	private void LoadExtras(){
		// The port table gives the inside-level count for this mode and sublevel; that count sets
		// the point array size and the layout loop bound.
		insideLevelCount = PortConst.LevelInfo[Const.GAME_MODEID][sublevel];
		mSpriteSubLevels = new Point[insideLevelCount];
		
		//得到次级别关卡信息，如是否开启
		levelList = mContext.getMGameInfo().getLevelInfoByModeID(Const.GAME_MODEID);
		
	}

	private void loadResource(){
		loadShareTableInfo();
		LoadExtras();// 加载各个关卡的关卡数据 
		loadShareInfo();
	}
	
	private void loadShareTableInfo(){
		try{
			mF2FShareTable.load(mContext);
		}catch(Exception e){
			// The failure is only logged, and construction continues with whatever the table
			// holds.
			Log.e("load f2f share error!", e.toString());
		}
	}
	
	
	private void initializeBackGroud(){
		TextureRegion mTRBG = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SUBLEVEL_BG.mKey);
		Sprite bg = new Sprite(0,0,CommonConst.CAMERA_WIDTH,CommonConst.CAMERA_HEIGHT,mTRBG);
		getLayer(0).addEntity(bg);
		
		// 关卡点
		for(int i=0;i<insideLevelCount;i++){
			//是否开启状态
			boolean isEnable = levelList.get(i).getIsEnable();
			//当前分数的评定
			int score = mContext.getMGameInfo().getMaxLevelScoreByIndex(levelList.get(i).getLevelIndex(), levelList.get(i).getSubLevelIndex(), i);
			//设置关卡图标
			TextureRegion point = mContext.mResource.getTextureRegionByKey(
					Resource.TEXTURE.SUBLEVEL_ROLE.mKey).clone();
			// The thresholds are checked in order, so the later one wins: 4000 gives silver, 5200
			// passes both checks and ends as gold, and anything below 3500 keeps the role icon.
			if(score >= 3500){
				point = mContext.mResource.getTextureRegionByKey(
						Resource.TEXTURE.SUBLEVEL_SILVER.mKey).clone();
			}
			if(score >= 5000){
				point = mContext.mResource.getTextureRegionByKey(
						Resource.TEXTURE.SUBLEVEL_GOLD.mKey).clone();
			}
			
			//第一个及每第五个关卡图标不缩小
			float width, height;
			// Indices 0, 4, 9, 14 and so on are drawn at full size; the rest are drawn at 80%.
			if(i==0||(i+1)%5==0){
				width = point.getWidth()*CommonConst.RALE_SAMALL_VALUE;
				height = point.getHeight()*CommonConst.RALE_SAMALL_VALUE;
			}else{
				width = point.getWidth()*CommonConst.RALE_SAMALL_VALUE*0.8f;
				height = point.getHeight()*CommonConst.RALE_SAMALL_VALUE*0.8f;
			}

			// The settings hold centre points in maximum-camera units; scaling them and
			// subtracting half the size gives a top-left corner, for example 400 * 0.5 - 60 / 2 =
			// 170.
			float px = Const.SubLevelSettings[i][0]*mMapScale_Width - width/2;
			float py = Const.SubLevelSettings[i][1]*mMapScale_Height - height/2;
			
			mSpriteSubLevels[i] = new Point(i);
			mSpriteSubLevels[i].initializeSprite(px, py,  width, height, point, isEnable);
		}
	}
	
	
	
	/*
	 * 触发返回按钮的点击动画
	 */
	@Override
	public void back() {
		mSpriteBack.setAreaTouchecdAnimation();
	}
	
	/*
	 * 点击返回按钮
	 */
	public void backToMenu() {
		
		// Where back leads depends on whether the port enables the level option screen.
		if(PortConst.enableLevelOption) {
			mContext.setStatus(F2FGameActivity.Status.LEVEL_OPTION); 
		}else{
			mContext.setStatus(F2FGameActivity.Status.MAINMENU);
		}
	}
	
	// 对当前触摸的关卡点做出反映
	private void onAreaTouch(int i) {
		Point p = mSpriteSubLevels[i];
		// Drops the looping bounce so the press effect is the only modifier running.
		p.mSpritePoint.clearShapeModifiers();

		p.mSpritePoint
		.addShapeModifier(new SequenceShapeModifier(
						new IShapeModifier.IShapeModifierListener() {

							@Override
							public void onModifierFinished(
									IModifier<IShape> pModifier,
									IShape pItem) {
								// Reads the field rather than i; the field is set just below,
								// before the one-second effect can finish.
								startGame(mEnableLevelIndex);
							}
						},
				new ParallelShapeModifier(
						new ScaleModifier(1, 1.0f, 2.0f),
						new AlphaModifier(1, 1.0f,  0.5f))));
				mEnableLevelIndex = i;
				isClickPoint = true;
	}

	private void startGame(int pTouchIndex) {
		// Both indices must be stored before the status switches to GAME. For level 1 and inside
		// index 3, the tracker receives play_start_1_3/from_menu.
		mContext.getMGameInfo().setMSubLevelIndex(sublevel); 
		mContext.getMGameInfo().setMInsideIndex(pTouchIndex);// 将此关卡地址存入共享数据
		GoogleAnalyticsUtils.setTracker(
                "play_start_" + String.valueOf(
                        mContext.getMGameInfo().getMLevelIndex()) +
                        "_" + String.valueOf(mContext.getMGameInfo().getMInsideIndex()
                                ) + "/from_menu");
		mContext.setStatus(F2FGameActivity.Status.GAME);
		
	}
	
	private void loadShareInfo()
	{
	}
	
	// 获得当前的总分数
	private int getTotalScore() {
		int sum = 0;
		// Sums the best scores of inside levels 0 to 14 of level 0, sublevel 0, whatever
		// insideLevelCount is.
		for(int i = 0; i < 15;  i++){
			sum += mContext.getMGameInfo().getMaxLevelScoreByIndex(0, 0, i);
		}
		return sum;
	}
	
    private void writeShareInfo() {
    	try{
			mF2FShareTable.write(mContext);
		}catch(Exception e){
			Log.e("write f2f share error!", e.toString());
		}

    }
	
	private void enableLevel(){
		int level = Const.GAME_MODEID;
		// Acts on the last touched index. The steps run as unlock, deduct this mode's gold cost
		// for that index, save, refresh the game info, swap the sprites, then start the game.
		levelList.get(mEnableLevelIndex).setIsEnable(true);
		mF2FShareTable.mTotalScore -= Const.sublevelGoldInfo[level][mEnableLevelIndex];
		writeShareInfo();
		mContext.setGameInfo();

		Point p = mSpriteSubLevels[mEnableLevelIndex];
		p.mSpritePoint.setVisible(false);
		p.mSpriteFloor.setVisible(true);
		startGame(mEnableLevelIndex);
	}

	@Override
	public void onTextDialogOKBtn() {
		// Confirming the dialog unlocks and starts the level that was last touched.
		enableLevel();
	}
	
	/**
	 * Pairs a floor sprite, which is always created, with a touchable marker that exists only for
	 * enabled levels; index routes the marker's touches back to onAreaTouch.
	 */
	private class Point{
		private Sprite mSpriteFloor;
		private Sprite mSpritePoint;
		private int index = 0;
		
		public Point(int pIndex){
			index = pIndex;
		}
		
		public void initializeSprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, boolean pEnableTouch) { 
			//背景样式
			TextureRegion TRFloor = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SUBLEVEL_FLOOR.mKey);
			//按照背景比列
			float floor_Width = pWidth;
			// Keeps the floor texture's aspect ratio at the marker width, so a 100x50 texture at
			// width 60 is 30 high; the y offset lines the floor's bottom up with the bottom of the
			// pWidth by pHeight box.
			float floor_Height = floor_Width/((float)TRFloor.getWidth()/TRFloor.getHeight());
			//背景区域适配
			mSpriteFloor = new Sprite(pX, pY+pHeight-floor_Height, pWidth, pWidth/((float)TRFloor.getWidth()/TRFloor.getHeight()),TRFloor.clone());
			
			getLayer(0).addEntity(mSpriteFloor);
			
			//如果关卡开启的话，则做标记点
			if(pEnableTouch){
				// The marker height also follows its own texture's aspect ratio rather than
				// pHeight.
				mSpritePoint = new Sprite(pX, pY,
						pWidth, pWidth/((float)pTextureRegion.getWidth()/pTextureRegion.getHeight()), 
						pTextureRegion){
					
					@Override
					public boolean onAreaTouched(
							TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX,
							float pTouchAreaLocalY) {
							// Only an ACTION_DOWN arriving before any marker has been clicked
							// reacts, and returning true consumes every event on the marker.
							if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && !isClickPoint)
								onAreaTouch(index);
						return true;
					}
				};
				registerTouchArea(mSpritePoint);
				getLayer(1).addEntity(mSpritePoint);// 置于隐藏背景之上
				
				// 上下跳动的循环动画
				float time = MathUtils.random(0.3f, 0.5f);
				int distance = MathUtils.random(20, 30);
				mSpritePoint.addShapeModifier(new LoopShapeModifier(new SequenceShapeModifier(
							    				new MoveModifier(time, 
							    						mSpritePoint.getX(), mSpritePoint.getX(), 
							    						mSpritePoint.getY(), mSpritePoint.getY()-distance*CommonConst.RALE_SAMALL_VALUE, 
							    						EaseStrongOut.getInstance()),
							    				new MoveModifier(time, 
				    									mSpritePoint.getX(), mSpritePoint.getX(), 
				    									mSpritePoint.getY() -distance*CommonConst.RALE_SAMALL_VALUE, mSpritePoint.getY(), 
				    									EaseStrongIn.getInstance()))));
			}
			
		}
	}
}
