/*
 * Runs one stage: a soft ring ball of 32 small circle bodies tied by distance joints hangs from a
 * clip, is slid sideways and released, falls through map-built obstacles, eats cakes that grow it
 * or trigger effects, and lands in one of five score boxes. startGame builds the physics world and
 * map objects, then a per-frame handler does the work that contact callbacks only flag, using
 * String user data codes ("0" ball, "2" wall, "3" floor). Each landing pays out, costs a life and
 * resets the ball. Leaving sets isGameOver and mMenuBackToUp; the handler then pans to the origin,
 * tears everything down and calls back().
 */
package com.nordelio.games.scene;

import android.util.FloatMath;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.DistanceJoint;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.ContextMenuScene;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.dialog.ImageDialog;
import com.nordelio.games.common.store.data.PersonalAccount;
import com.nordelio.games.common.store.data.PersonalAccountTable;
import com.nordelio.games.entity.FoodBreakParticle;
import com.nordelio.games.entity.FoodEntity;
import com.nordelio.games.entity.ParticleEntity;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;
import com.nordelio.games.util.MyGameOverDialog;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.D13.polygon.PolyBody;
import org.anddev.andengine.D13.polygon.PolyShape;
import org.anddev.andengine.D13.polygon.PolySprite;
import org.anddev.andengine.D13.polygon.PolygonTextureRegion;
import org.anddev.andengine.D13.polygon.PolygonTextureRegionFactory;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXLayer;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXObject;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXObjectGroup;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXObjectProperty;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchException;
import org.anddev.andengine.extension.input.touch.detector.PinchZoomDetector;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;


/**
 * The scene is its own scroll and pinch listener, so dragging pans the SmoothCamera and pinching
 * zooms it, but both are ignored while any child scene (shop, dialog, empty overlay) is shown.
 */
public class GameScene extends F2FScene implements ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener

{
//--------------def variable-------------------------
public enum ChildSceneStatus{
	   /**
	    * Only GAME_NEXLLEVEL is ever assigned here, by GameOverDialog; onTextDialogOKBtn switches
	    * on the status, but every value reaches its default branch, so the value chosen does not
	    * change what happens.
	    */
	   UNDIFINE,
	   GAME_HELP_DIALOG,
   	   GAME_START_DIALOG,
   	   GAME_OVER_FAIL,
   	   GAME_OVER_OK,
   	   GAME_NEXLLEVEL,
   	   GAME_PASSALLLEVEL,
   	   GAME_PASSALLLEVEL_LITE
     }
   /**
    * Switches the per-frame handler from gameplay to the leave path. backToUpMenu, rePlayGame and
    * onNextLevelBtn set it, and nothing in this class sets it back to false.
    */
   public boolean isGameOver=false;
   //game scene layer index
   private int mBackLayerIndex=0;
   /**
    * Layer indices into the six layers requested from the superclass: background and score box
    * backs at 0, obstacles and the absorb animation at 1, ball, clip and trail particles at 2,
    * cakes at 3, score box fronts at 4. Text, combos and the cannon go on getTopLayer.
    */
   private int mObstaclesLayerIndex=1;
   private int mRoleLayerIndex=2;
   private int mFoodLayerIndex=3;
   private int mForeBoxLayerIndex=4;
   
   //Level Value define
   public int level=0;
   /**
    * These three indices address this stage in the shared game info. Code here assumes 15 stages
    * per sublevel: getTotalScore sums indices 0 to 14, and onNextLevelBtn treats insideIndex 14 as
    * the last stage.
    */
   public int subLevel=0;
   public int insideIndex=0;
   
   private boolean mEnableTuch=false;
   
   private GameScene.ChildSceneStatus mStatus=ChildSceneStatus.UNDIFINE;
   /**
    * back() checks this first, so a replay wins over moving to the next stage and over returning
    * to sublevel selection.
    */
   private boolean isReplay=false;
   
   
   /**
    * Read from the role object's Life property. Every landing subtracts one and a life cake
    * (effect 2) adds one. The stage fails only when it drops below zero while cakes are still
    * needed.
    */
   public int life=0;
   /**
    * Cakes still required, counted while the map loads and capped at NEEDEATFOOD. Plain cakes
    * count it down; once it reaches zero, later plain cakes add to mBonus instead.
    */
   public int mCakeNum=0;
   /**
    * Count of plain (effect 0) cakes on the map. Every plain cake eaten lowers it, whether or not
    * it still counts toward the goal.
    */
   public int mTotalCakeNum=0;
   /**
    * Sum of every cake's Score property, including effect cakes.
    */
   private int mTotalScore=0;
   /**
    * GameOverDialog adds 1000 per bonus cake and 1000 per remaining life to these before passing
    * them to the result dialog.
    */
   private int mBonusCakeScore=0;
   private int mBonusLifeScore=0;
   /**
    * Plain cakes eaten after the goal was met. Each food entry read from the map resets it to 0,
    * so it only grows during play.
    */
   public int mBonus=0;
   

   //------------Scene Menu var-------------------
   private ContextMenuScene mContextMenuScene;
   
   private Texture mFaceTexture;
   /**
    * Created either at once by startGame or later by onShopStart; it is null until then. Every HUD
    * toggle checks for null, but the landing and eating code calls it directly.
    */
   public MyHudScene mHudMenu;
   
   //-----------Map draw---------------------
   private TMXTiledMap mTMXTiledMap;
   
   /**
    * Ratio of the actual camera width to the design maximum. It is computed after the map scale is
    * chosen, so it does not feed into this scene's map scale.
    */
   private float mSceneSizeScale=1.0f;
   /**
    * Multiplier for tile and layer sizes published to CommonConst and for the background layer
    * scale.
    */
   private float mTiledMapScale=1.0f;   
   private boolean isScaleFromRealSize=false;
   
   
   
   /**
    * Set by onNextLevelBtn; back() then calls setNextLevel unless a replay was requested.
    */
   boolean isNextLevel=false;
   private TMXLayer tmxLayer;
   private TMXLayer backgroundLayer;
   
   /**
    * Gate for both contact callbacks. startGame sets it true. GameOverDialog clears it the first
    * time it runs, which also stops the dialog from opening twice.
    */
   private boolean enableOp=false;
   /**
    * False while the clip holds the ball: the clip follows the ball and touches record points.
    * startPlayGame sets it true: gravity is reapplied each frame and touches aim and fire the
    * cannon. softBallStart sets it false again before each launch.
    */
   private boolean beLoosen=false;
   
   
   //-----------score----------------
   private int[] scoreBoxList={25,50,100,150,200};
   /**
    * Shuffled copy of scoreBoxList. scoreBoxArray[i] is the multiplier shown on, and paid by, the
    * i-th score box in map order.
    */
   private int[] scoreBoxArray=new int[5];
   /**
    * Created on the first landing and reused after that; it is hidden again when the flying cakes
    * are cleared.
    */
   private ChangeableText ShowScoreBox;
   
   
   
   //---------physical world---------
   private FixedStepPhysicsWorld mPhysicsWorld;
   /**
    * Vertical gravity in physics units. It is positive because screen y grows downward, so objects
    * fall down the screen.
    */
   public float gravity=(float) (5.0*CommonConst.RALE_SAMALL_VALUE);
   /**
    * One vector reused for every setGravity call, so no new object is allocated each frame.
    */
   private Vector2 mGravityVector=new Vector2(0,0);
   
   
   
   //----------global varible--------------------------
   private long updateTime;
   /**
    * Time showGameComplete drew the final screen; gameComplete leaves the scene
    * gameoverCompleteLimitTime after it.
    */
   private long gameoverCompleteTime;
   
   
   //updata limit time
   private int updateLimitTime=500; 
   
   /**
    * Set by showGameComplete. From then on, gameComplete counts down to onMenuBtn.
    */
   private boolean beGameComplete=false;
   
   
    
    
    /**
     * loadHelpPreferences overwrites this from the global help flag.
     */
    public boolean isFirstPlayGame=true;
    
    /**
     * Pool of 15 cake bodies and sprites that burst out of the ball after a landing. The same
     * index pairs a body with its sprite. When not in use they are parked as static bodies
     * off-screen and hidden.
     */
    private Body[] flyFoodsBody=new Body[15];
    private AnimatedSprite[] flyFoodsSprite=new AnimatedSprite[15];
    /**
     * Tells the two phases of checkRoleComplete apart: false before the payout, true while cakes
     * are flying during the 2 s pause.
     */
    private boolean isShowFlyFoods=false;
    private long showFlyFoodsTime;
    /**
     * Cakes eaten since the last landing. At landing it multiplies the box value, and while the
     * ball falls it shows the combo sprite from the third cake onward.
     */
    private int onceEatFoodsNum=0;
    /**
     * Sprite that records its creation time, so updateCombo can remove it 500 ms later without a
     * separate timer.
     */
    private class Combo extends Sprite
    {
    	public long comboShowTime;
    	public Combo(float pX, float pY, float pWidth, float pHeight,TextureRegion TRCombo)
    	{
    		super(pX, pY, pWidth, pHeight, TRCombo);
    		comboShowTime=System.currentTimeMillis();
    	}
    }
	/**
	 * Combos that are still on screen. updateCombo removes each from the top layer and from this
	 * list when it expires.
	 */
	private ArrayList<Combo> comboArray=new ArrayList<Combo>();
    
    //--------pig variable------------
    private int pigFaceStatus=0;                     //0,1,2,3
    /**
     * Time of the last eat or of the last face frame change. pigEatFace compares it with
     * showPigFaceLimitTime.
     */
    private long showPigFaceTime=0;
    /**
     * Milliseconds between face frames. The four steps make a full chewing cycle take at least 4 ×
     * 400 = 1600 ms.
     */
    private int showPigFaceLimitTime=400;
    private boolean beShowPigFace=false;
    /**
     * True for 1.5 s after an absorb cake. The ring stays static during that time, and
     * checkEatFood turns it back to dynamic when the time is up.
     */
    private boolean isAbsorbing=false;
    private AnimatedSprite absorbAction;
    private long AbsorbTime;
    
    /**
     * Set inside the contact callback when a ball circle touches a floor. The landing work runs
     * later in checkRoleComplete, because Box2D does not allow body types to change while it is
     * reporting contacts.
     */
    private boolean roleComplete=false;
    /**
     * Index of the box whose horizontal span holds the landing circle. If no box matches, it keeps
     * the value from the previous landing (0 at first).
     */
    private int touchScoreBoxNum=0;
    
    //----------time var----------------------
    boolean mIsTimed=false;
    boolean isFirst=false;
    /**
     * Stage time fields that none of the code here reads except through these assignments in
     * startGame.
     */
    int mRemainTime=0;
    long mUpdateTime=0;
    /**
     * Shared scratch counter. The ball sprite's draw hook uses it to fill points, and
     * initializeSoftBall uses it to index vertices. Both reset it to 0 before use.
     */
    int count=0;
    
    //score box
    private ArrayList<Body[]> boxBodyArray=new ArrayList<Body[]>();
    /**
     * boxBodyArray, boxSpriteArray and scoreBoxTextArray are filled together once per score box,
     * so index i means the same box in all three and in scoreBoxArray.
     */
    private ArrayList<Sprite> boxSpriteArray=new ArrayList<Sprite>();
    private ArrayList<ChangeableText> scoreBoxTextArray=new ArrayList<ChangeableText>();
    
    //food
    private ArrayList<FoodEntity> foodArray=new ArrayList<FoodEntity>();
    
    
    /**
     * Every obstacle body, including invisible pivot and slider anchors, is kept here so
     * destroyAllObject can remove them all.
     */
    private ArrayList<Body> obstaclesBody=new ArrayList<Body>();
    private ArrayList<Sprite> obstaclesSprite=new ArrayList<Sprite>();
    
    //--------clip move--------
    private AnimatedSprite clip;


    public float tagertPX=0;
    float baseX=0;
    float baseY=0;
    
    
    //------------Lever var-----------------
    private Rectangle leverUp;
    /**
     * Static anchor body that softBallStart creates for each launch and startPlayGame destroys.
     * Its prismatic joint keeps ring circle 8 on a horizontal line while it is held.
     */
    private Body leverUpBody;
    private PrismaticJointDef startUpJiontDef;
    private PrismaticJoint startUpJiont;
    
    private Rectangle leverDown;
    private Body leverDownBody;
    private PrismaticJointDef startDownJiontDef;
    private PrismaticJoint startDownJiont;
    
    /**
     * 1×1 rectangle driven by circles[0] through a physics connector. The camera chases it while
     * the ball falls, and stops chasing when softBallStart runs.
     */
    private Rectangle position;
    
    //----------------jiont-----------------------
    private ArrayList<DistanceJoint> circleOutJiont=new ArrayList<DistanceJoint>();
    /**
     * circleOutJiont holds the 32 rim joints between neighbouring circles, and circleInJiont holds
     * the 32 quarter-turn chords. pigFater and the landing reset set the lengths of both, and of
     * circleIn1Jiont, together.
     */
    private ArrayList<DistanceJoint> circleInJiont=new ArrayList<DistanceJoint>();
    private ArrayList<DistanceJoint> circleIn1Jiont=new ArrayList<DistanceJoint>();
    
    //--------------ball var----------------
    private Body[] circles;
    /**
     * Textured polygon drawn over the ring. Its vertices are refreshed from the body positions
     * every draw, so it deforms with the physics.
     */
    private PolySprite circleSprite;
	/**
	 * Starting centre of each ring circle in physics units. After each landing every body is put
	 * back here, which also undoes any deformation.
	 */
	private Vector2[] vertices;
	
    /**
     * Number of ring bodies. It must be divisible by 4, because the clip anchors use indices n/4
     * and 3n/4, the chords use n/4 steps, and n/2 picks the opposite circle for the centre.
     */
    private int circleSidesNum=32;
    
    
    //-------------Physics shape draw-----------------
    
    private float Radio;
    /**
     * Left and top of the ball's bounding square in pixels. The ring's centre is half a diameter
     * further right and down.
     */
    private float initialBallX;
    private float initialBallY;
    
    /**
     * Last accelerometer reading that was large enough to produce a shake impulse. Smaller
     * readings do not replace it.
     */
    private float pAccelerometerDataX;              // 重力传感器的值
    private float pAccelerometerDataY;
    private float pAccelerometerDataZ;
    

    
    /**
     * Only the getters and setters below touch these; they start at -1.
     */
    private int goalIndexY=-1;
    private int goalIndexX=-1;    
    
    //-----------touch action--------------
    private int []ActionUpPoint=new int[2];
    /**
     * Touch positions in scene pixels, truncated to int. The cannon aim reads ActionDownPoint and
     * ActionMovePoint.
     */
    private int []ActionMovePoint=new int[2];
    private int []ActionDownPoint=new int[2];
    
    //-----------show start var------------
    private boolean isChildSceneClick=false;
    /**
     * When true, enableHud, disableHud and operSound also resume or pause the limited-time sound.
     */
    public boolean isTimeLimitedPlaying=false;
    /**
     * Makes checkBackToUpScene set the camera's chase target only on its first run.
     */
    public boolean isFirstUpdateBack=true;
    /**
     * backToUpMenu replaces this with (now minus the stored value) divided by 1000.
     */
    private long mPlayTime=0;
    /**
     * Cleared after teardown so the game-over branch of the update handler stops calling
     * checkBackToUpScene.
     */
    public boolean isUpdate=true;
    /**
     * Requests the pan-out and teardown path. checkBackToUpScene clears it once it calls back().
     */
    private boolean mMenuBackToUp=false;
    private ArrayList<Sprite> gameoverlight=new ArrayList<Sprite>();
    //---------------the zoom camera-----------
    private PinchZoomDetector mPinchZoomDetector;
    /**
     * Stays enabled for single-finger drags. When pinch zoom is available it is switched off
     * during a zoom.
     */
    private SurfaceScrollDetector mScrollDetector;
    /**
     * Zoom factor when the pinch began. onPinchZoom sets zoom = this × pinch factor, so a pinch
     * factor of 2 from 0.7 gives 1.4, and the result does not build up across move events.
     */
    private float mPinchZoomStartedCameraZoomFactor;
    /**
     * Camera corner sampled each frame by checkBackToUpScene and compared with baseSprite.
     */
    private float cameraMinX;
    private float cameraMinY;
    
    //----------------level func--------------------
    private int gameoverCompleteLimitTime=4000;
    
    /**
     * Score thresholds passed to getStarClassification when the stage is saved.
     */
    private int[] mStarLevel=new int[CommonConst.STAR_NUM];
    
   
    //---------share value------------
    public Rectangle topRectangle;
	/**
	 * 10×10 rectangle at the origin that is never added to a layer. The camera chases it when
	 * leaving, and teardown starts once the camera's minimum corner reaches it.
	 */
	public Rectangle baseSprite;
	public Rectangle cameraRectangle;
	/**
	 * Created after the map objects, so checkEatFood checks it for null before showing the break
	 * burst.
	 */
	public FoodBreakParticle foodBreakParticle;
	
	public long startTimeValue=0;
	
	/**
	 * Holds both the trail emitter that follows the ball and its idle particle system.
	 * setMovingParticleSystem(2) turns the trail on and -1 turns it off.
	 */
	public ParticleEntity mParicle;
	/**
	 * Non-null while a cannon is shown. The ring stays static and hidden inside it until the
	 * firing animation ends and the listener clears the field.
	 */
	private AnimatedSprite connon;
	/**
	 * Aim in degrees clockwise from straight up. It is read when the firing animation ends to set
	 * the impulse direction.
	 */
	private float circlesAngle;
	
	//----------Sound var----------------
	public static int SOUNDS_PASS=1;
	/**
	 * Codes accepted by playFoodSounds. They are static but not final, so they can be reassigned.
	 */
	public static int SOUNDS_NO_PASS=2;
	public static int SOUNDS_EAT=3;
	public static int SOUNDS_ABSORD=4;
	public static int SOUNDS_CANNON=5;
	public static int SOUNDS_ADDLIFT=6;
	public static int SOUNDS_INBOX=7;
	
	
	//-----get id -----
	private int FoodID;
	//--------parameter---------------------------
	private static int NEEDEATFOOD=30;                             //猪吃蛋糕的最大数目
	/**
	 * Emission rate range and particle cap passed to the ball's trail emitter in iniParicle.
	 */
	private static float RATE_MAX=10;
	private static float RATE_MIN=5;
	/**
	 * Static, so it is shared by every GameScene. loadScene sets both to RALE_SAMALL_VALUE, and
	 * every TMX coordinate and size is multiplied by them.
	 */
	public static float mMapScale_Width;
	public static float mMapScale_Height;
	private static int PARTICLES_MAX=100;
	
	/**
	 * The distance is measured from each cake sprite's bottom-right corner to the ball centre, not
	 * from the cake's centre.
	 */
	private static float absorbDistance=200*CommonConst.RALE_SAMALL_VALUE;      //猪的吸引蛋糕的距离
	/**
	 * Uses the same bottom-right-corner rule as absorbDistance, measured to the midpoint of
	 * circles 0 and 16.
	 */
	private static float eatDistance=80*CommonConst.RALE_SAMALL_VALUE;          //猪吃蛋糕的触发距离
	
	/**
	 * Pixels added to the ball's diameter for each plain cake. pigFater derives every joint's
	 * length change from it.
	 */
	private static float growthPerCake=3.0f*CommonConst.RALE_SAMALL_VALUE;
//................................创建游戏场景........................................................................	
	public GameScene(F2FGameActivity context)
	{
		// Asks the superclass for six layers; the layer index fields below address them.
		super(6,context);
		
		//加载所有游戏关卡的信息
		LoadExtras();
		
		//创建屏幕的比例
		this.loadSceneSize();
		
		//加载地图
		this.loadTmxTiledMap();
		
		//加载缩放与滚动检测
		this.loadScene();
		
		//在游戏开始前所做的准备工作
		this.startGame();
	}
	
	/**
	 * Exposes the activity, for example to child scenes and entities that were given this scene.
	 */
	public F2FGameActivity getContext() {
		return mContext;
	}
	/**
	 * Copies the stage indices from the shared game info. If anything throws, it is logged and the
	 * fields keep their defaults of 0.
	 */
	private void LoadExtras()
	{
		try{
			level=mContext.getMGameInfo().getMLevelIndex();
			subLevel=mContext.getMGameInfo().getMSubLevelIndex();
			insideIndex=mContext.getMGameInfo().getMInsideIndex();
			Log.d("f2f_LoadExtras", "insideIndex:"+insideIndex);
		}catch(Exception e)
		{
			Debug.e(e);
		}
	}
	
	
	

	/**
	 * isScaleFromRealSize is always false in this class, so the map scale is RALE_SAMALL_VALUE;
	 * both branches of the size test pick that same value.
	 */
	private void loadSceneSize()
	{
		if(this.isScaleFromRealSize)
		{
			// 加载真实尺寸比例
			this.mTiledMapScale=mSceneSizeScale;
		}else 
		{
			//加载虚拟尺寸比例
			if(CommonConst.CAMERA_WIDTH>CommonConst.CAMERA_MAX_WIDTH&&CommonConst.CAMERA_HEIGHT>CommonConst.CAMERA_MAX_HEIGHT)
			{
				this.mTiledMapScale=CommonConst.RALE_SAMALL_VALUE;
			}else
			{
				this.mTiledMapScale=CommonConst.RALE_SAMALL_VALUE;
			}
		}
		
		// Float division keeps the fraction, for example 1280 / 800 = 1.6; with int division it
		// would be 1.
		this.mSceneSizeScale=((float)CommonConst.CAMERA_WIDTH)/((float)CommonConst.CAMERA_MAX_WIDTH);
	}
	
	/**
	 * Writes this map's size into CommonConst statics. initializeBoundCamera and other readers
	 * depend on it, so it must run before startGame.
	 */
	private void loadTmxTiledMap()
	{
		//creat Map
		mContext.mResource.loadTmxTiledMap();
		mTMXTiledMap=mContext.mResource.getTmxTiledMapByKey(Resource.TILEDMAP.TILEDMAP.mKey);
		// Layer 1 gives the map's size; layer 0 is drawn as the background by setBackgroundLayer.
		tmxLayer=mTMXTiledMap.getTMXLayers().get(1);
		CommonConst.MAP_ARRAY_Y=mTMXTiledMap.getTileRows();
		CommonConst.MAP_ARRAY_X=mTMXTiledMap.getTileColumns();
		CommonConst.MAP_TILE_WIDTH=mTMXTiledMap.getTileWidth()*this.mTiledMapScale;
		CommonConst.MAP_TILE_HEIGHT=mTMXTiledMap.getTileHeight()*this.mTiledMapScale;
		// Map size in scene pixels after scaling, for example 30 tiles of 32 px at scale 1.5 gives
		// 1440.
		CommonConst.MAP_WIDTH=tmxLayer.getWidth()*this.mTiledMapScale;
		CommonConst.MAP_HEIGHT=tmxLayer.getHeight()*this.mTiledMapScale;
	}
	/**
	 * Last step of leaving, called from checkBackToUpScene after teardown. It drops the HUD and
	 * then replays, advances, or returns to sublevel selection.
	 */
	@Override
	public void back()
	{
		
		if(mHudMenu!=null)
			{mHudMenu.destory();
			}
		mHudMenu=null;
		// Detaches the HUD from the shared camera so it does not stay drawn over whatever scene
		// comes next.
		mContext.getEngine().getCamera().setHUD(null);
		if(isReplay)
	    {
	    	this.mContext.startNextLevel();
	    }else if(isNextLevel)
		{
			setNextLevel();
		}else
		{
			mContext.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);
			mContext.resetGameScene();
		}
	
	}
	/**
	 * Order matters here. The physics world must exist before any body is created. Camera bounds
	 * read the map size already published. The tile map builds the ball, whose softBallStart needs
	 * the trail emitter that initializeSoftBall creates first. updateCamera then needs the cakes.
	 */
	public void startGame()
	{
		
		// This scene receives its own touch events; onSceneTouchEvent feeds both gesture
		// detectors.
		setOnSceneTouchListener(this);
		enableSceneTouch();
		setTouchAreaBindingEnabled(true);
		
		initializePhysicsWorld();
		
		// Created before the map so that topRectangle, used to recentre the camera after each
		// landing, already exists.
		iniTopRectangle();
		
		initializeBoundCamera();
		
		initializeTileMap();
		
		// When insideIndex is 0, the shop child scene opens first and the HUD is created later
		// through onShopStart. Every other stage gets the HUD right away.
		if(insideIndex==0&&insideIndex+1!=15)
		{
		showOpeningAnimation();
	
		}else
		{
			initializeHudScene();
		}
		iniParitcleEntity();
		
		// First pass of cake visibility culling, so cakes outside the view start hidden.
		updateCamera();
		enableOp=true;
		mIsTimed=true;
		isFirst=true;
		// Starts the 500 ms refresh timer from now, so the first forced check comes half a second
		// after setup.
		updateTime=System.currentTimeMillis();
		// Per-frame driver. All gameplay reactions to physics happen here rather than in the
		// contact listener.
		registerUpdateHandler(new IUpdateHandler(){

			@Override
			public void onUpdate(float pSecondsElapsed) 
			{
				if(!isGameOver)
				{
					// Eating and culling run only when circles[0] moved more than 10 scaled pixels
					// since the last check or 500 ms have passed. A resting ball is therefore
					// checked twice a second instead of every frame. checkMove updates its
					// reference point as a side effect.
					if(checkMove()||System.currentTimeMillis()-updateTime>updateLimitTime)
					{
					 updateTime=System.currentTimeMillis();
					 
					 //update eat food
					 checkEatFood();
					 updateCamera();
					 
					}
					
					// These run every frame, whether or not the ball moved.
					checkRoleComplete();
					
					updateClip();
					
					updateCombo();
					pigEatFace();
					
                    updateMoveParicle();
					
					gameComplete();
					
				}else
				{
					// After teardown, isUpdate is false and the handler does nothing at all.
					if(isUpdate)
					{
					checkBackToUpScene();
					
					}
				}
		}
			@Override
			public void reset() {
				
			}
		});
	}
	/**
	 * Converts circles[0] to pixels (×32) and compares it with the last recorded point. moveX and
	 * moveY start at 0, so the first call almost always reports movement.
	 */
	private boolean checkMove()
	{
		
		float pX=circles[0].getWorldCenter().x*32;
		float pY=circles[0].getWorldCenter().y*32;
		boolean moved=false;
		// With scale 1.5 the threshold is 15 px on either axis; smaller drifts do not reset the
		// reference point.
		if(Math.abs(pX-moveX)>10*CommonConst.RALE_SAMALL_VALUE||Math.abs(pY-moveY)>10*CommonConst.RALE_SAMALL_VALUE)
		{
			moveX=pX;
			moveY=pY;
			moved=true;
		}
		return moved;
	}
	
	/**
	 * After showGameComplete, waits gameoverCompleteLimitTime (4000 ms) and then leaves through
	 * onMenuBtn. That sets isGameOver, so this check is not reached again.
	 */
	private void gameComplete()
	{
		if(beGameComplete)
		{
			if(System.currentTimeMillis()-gameoverCompleteTime>gameoverCompleteLimitTime)
			{
		      onMenuBtn();
			}
	
		}
		
	}
	
	/**
	 * Last position, in pixels, at which checkMove reported movement.
	 */
	float moveX;
	float moveY;
	//......................update the camera.................................
	private void updateCamera()
	{
		// Despite its name, this only culls cakes. It hides a cake sprite whose box lies fully
		// outside the camera rectangle and shows it again once they overlap.
		float cameraMinX=mContext.getEngine().getCamera().getMinX();
		float cameraMinY=mContext.getEngine().getCamera().getMinY();
		float cameraMaxX=mContext.getEngine().getCamera().getMaxX();
		float cameraMaxY=mContext.getEngine().getCamera().getMaxY();
		
		FoodEntity food;
		
		
		//check food update
		for(int i=0;i<foodArray.size();i++)
		{
			food=foodArray.get(i);
			if(food!=null&&food.foodSprite!=null)
			{
			if(food.foodSprite.isVisible())
			{
				// Overlap test between the cake box and the camera bounds; boxes that only touch
				// at an edge count as visible.
				if(food.foodSprite.getX()+food.foodSprite.getWidth()>=cameraMinX
					&&food.foodSprite.getX()<=cameraMaxX
					&&food.foodSprite.getY()+food.foodSprite.getHeight()>=cameraMinY
					&&food.foodSprite.getY()<=cameraMaxY)
			    {

				}else
				{
					food.foodSprite.setVisible(false);
				}
			}else
			 {
				 if(food.foodSprite.getX()+food.foodSprite.getWidth()>=cameraMinX
					&&food.foodSprite.getX()<=cameraMaxX
					&&food.foodSprite.getY()+food.foodSprite.getHeight()>=cameraMinY
					&&food.foodSprite.getY()<=cameraMaxY)
					{
						food.foodSprite.setVisible(true);
					
					}
			 }
			}
			
		}
	}
	
	private void updateCombo()
	{
		if(comboArray.size()>0)
		{
		// Walks backwards so removing index i does not shift entries that have not been checked
		// yet.
		for(int i=comboArray.size()-1;i>=0;i--)
		{
			// Each combo lives about 500 ms, measured from its creation time and checked once per
			// frame.
			if((System.currentTimeMillis()-comboArray.get(i).comboShowTime)>500)
			{
			getTopLayer().removeEntity(comboArray.get(i));
		    comboArray.remove(i);
			}
		}
		}
	}
	
	
	private void changeTexture(String ResName)
	{
		// Changes the ball's face by loading a new asset into the sprite's existing texture at the
		// same offset. The sprite keeps its region, so it shows the new image without being
		// rebuilt.
		Texture faceTexture=circleSprite.getTextureRegion().getTexture();
	    faceTexture.clearTextureSources();
	    PolygonTextureRegionFactory.createFromAsset(
	                faceTexture, mContext, ResName, 0, 0, circleSidesNum);
	}
	
	/**
	 * While the ball is held, the clip sprite follows circle 8 (index n/4) at y 0, shifted left by
	 * half a diameter. After release the clip stays where it was.
	 */
	private void updateClip()
	{
		if(!beLoosen)
		{
		 if(clip!=null&&circles[circles.length/4]!=null)
		 clip.setPosition(circles[circles.length/4].getWorldCenter().x*32-Radio/2.0f, 0);
		}
		if(beLoosen)
		{
		 // After release, the same downward gravity is set on every frame.
		 mPhysicsWorld.setGravity(mGravityVector.set(0, gravity)); 
		
		}
	}
	
	/**
	 * 夹子左右移动(0 左, 1 右, -1 停止): 两个棱柱关节的马达同速推动夹住的猪, 撞墙时 clipMove 停下.
	 */
	public void moveClipTo(int pDirection)
	{
		// Maps -1 to 0, 0 to -3 and 1 to +3, and scales the non-zero speeds; any other positive
		// value also gives +3. For example, with scale 1.5, direction 0 gives -4.5.
		float speed=pDirection<0?0.0f:(pDirection==0?-3.0f:3.0f)*CommonConst.RALE_SAMALL_VALUE;
		// Both anchors get the same speed, so the ring slides sideways without being sheared
		// between its upper and lower pinned circles.
		startUpJiont.setMotorSpeed(speed);
		startDownJiont.setMotorSpeed(speed);
	}
	
	/**
	 * 松开夹子: 销毁两个锚点(连同棱柱关节), 猪自由落下, 镜头跟随 position, 拖尾粒子打开.
	 */
	public void startPlayGame()
	{
		// Destroying an anchor body also destroys the prismatic joint attached to it, so the joint
		// fields are only set to null and not destroyed separately.
		mPhysicsWorld.destroyBody(leverUpBody);
		mPhysicsWorld.destroyBody(leverDownBody);
		startUpJiont=null;
		startDownJiont=null;
		beLoosen=true;
		clip.animate(100,false);
		// From here the camera follows the ball through the position marker until softBallStart
		// clears the chase.
		mContext.getEngine().getCamera().setChaseShape(position);
		mParicle.setMovingParticleSystem(2);
	}
	
    private void showOpeningAnimation()
    {
    	// The shop is shown as a child scene; scrolling and pinching are ignored while it is open.
    	ShopChildScene shop=new ShopChildScene(mContext.getEngine().getCamera(), this.mContext, this);
		this.setChildScene(shop, false, true, true);
		
    }
	
  
    
    /**
     * Creates the HUD that startGame held back for stage 0.
     */
    public void onShopStart()
	   {
		   initializeHudScene();
		   
	   }
	   
	 
	   

	/**
	 * Uses up the global show-help flag once. It copies the flag, clears the global if it was set,
	 * and saves game info in both cases.
	 */
	public void loadHelpPreferences()
	{
		this.isFirstPlayGame=CommonConst.GAME_HELP_SHOW;
		
		if(isFirstPlayGame)
		{
		    CommonConst.GAME_HELP_SHOW=false;
		}
	    this.mContext.setGameInfo();
		
	}
	
	/**
	 * Two phases, told apart by isShowFlyFoods. On the first frame after landing it freezes and
	 * hides the ball, pays out and throws the cakes. Once 2 s have passed it costs a life,
	 * restores the ball's start shape and picks between completion, failure and another launch.
	 */
	private void checkRoleComplete()
	{
		if(roleComplete)
		{
			if(!isShowFlyFoods)
			{ 
				isShowFlyFoods=true;
				showFlyFoodsTime=System.currentTimeMillis();
				
				circleSprite.setVisible(false);
				// Freezes the ring where it landed so it cannot bounce out while the payout is
				// shown.
				for(int i=0;i<circles.length;i++)
				{
				circles[i].setType(BodyDef.BodyType.StaticBody);
				}
				//显示加分文字
				mScore=mScore+onceEatFoodsNum*scoreBoxArray[touchScoreBoxNum]+(onceEatFoodsNum>=3?onceEatFoodsNum-2:0)*10;
				
				if(ShowScoreBox==null)
				{
					// The long placeholder sets the text's character capacity, because a
					// ChangeableText cannot later show more characters than it was created with.
					ShowScoreBox=new ChangeableText(0,0,mContext.mResource.getBaseFontByKey(Resource.FONT.SCORE_BOX.mKey),"11111111111111111111111111111111111");
					getTopLayer().addEntity(ShowScoreBox);
				}
				ShowScoreBox.setVisible(true);
				// The label shows only the base payout, not the extra 10 per cake.
				ShowScoreBox.setText("X"+String.valueOf(onceEatFoodsNum*scoreBoxArray[touchScoreBoxNum]));
				// Centres the label horizontally over the box the ball landed in and places it
				// just above the box.
				ShowScoreBox.setPosition(boxSpriteArray.get(touchScoreBoxNum).getX()+(boxSpriteArray.get(touchScoreBoxNum).getWidth()-ShowScoreBox.getWidth())/2.0f, 
						                 boxSpriteArray.get(touchScoreBoxNum).getY()-ShowScoreBox.getHeight());
				
				//显示蛋糕飞
				onceEatFoodsNum=0;
				// All 15 cakes are thrown on every landing, however many were eaten. Each gets a
				// random frame among the first six.
				for(int i=0;i<flyFoodsSprite.length;i++)
				{
					flyFoodsSprite[i].setVisible(true);
					flyFoodsSprite[i].setCurrentTileIndex(MathUtils.random(0,5));
					flyFoodsBody[i].setType(BodyDef.BodyType.DynamicBody);
					// Each cake starts one sprite height (converted by /32) above circles[0].
					flyFoodsBody[i].setTransform(new Vector2(circles[0].getWorldCenter().x,circles[0].getWorldCenter().y-flyFoodsSprite[0].getHeight()/32.0f), flyFoodsBody[i].getAngle());
					flyFoodsBody[i].applyAngularImpulse(MathUtils.random(-0.1f, 0.1f), true);
					// A random sideways push and a negative, therefore upward, push make the cakes
					// burst out before gravity pulls them back.
					flyFoodsBody[i].applyLinearImpulse(new Vector2(MathUtils.random(-0.5f, 0.5f),MathUtils.random(-0.4f, -0.2f)), flyFoodsBody[i].getWorldCenter(), true);
				}
				// Stops the trail while the ball sits frozen.
				mParicle.setMovingParticleSystem(-1);

			}else
			{
				//2s后消除飞蛋糕以及加分文字
				if(System.currentTimeMillis()-showFlyFoodsTime>=2000)
				{
					// Parks every cake at (-3.125, -3.125), which is (-100, -100) px, near where
					// they were created off-screen, and makes it static again.
					for(int i=0;i<flyFoodsBody.length;i++)
					{
						flyFoodsBody[i].setTransform(new Vector2(-3.125f,-3.125f), flyFoodsBody[i].getAngle());
						flyFoodsBody[i].setType(BodyDef.BodyType.StaticBody);
						flyFoodsSprite[i].setVisible(false);
					}
					ShowScoreBox.setVisible(false);
					circleSprite.setVisible(true);
					isShowFlyFoods=false;
				//sub a life
				life--;
				// Every landing costs a life, including the one that completes the goal.
				mHudMenu.updateHudScene();
				//reset circle size and role body size
				Radio=70*CommonConst.RALE_SAMALL_VALUE;
				// Moves the view back to the top, where the ball is about to be rebuilt.
				this.mContext.getEngine().getCamera().setCenter(this.topRectangle.getX(), this.topRectangle.getY());
				for(int i=0;i<circleOutJiont.size();i++)
				{
				// Rim length for a diameter of Radio: π × Radio / 32, then /32 for physics units.
				// At scale 1.5 that is 105π/32 ≈ 10.3 px, about 0.32 units. Lengths are recomputed
				// rather than shrunk step by step, so growth from pigFater is undone exactly.
				circleOutJiont.get(i).setLength((float) (Math.PI*Radio/circles.length/32.0));
				}
				for(int i=0;i<circleInJiont.size();i++)
				{
					
				// A quarter-turn chord of a circle with diameter Radio is Radio × √2 / 2, about 74
				// px when Radio is 105.
				circleInJiont.get(i).setLength((float) (Radio*Math.sqrt(2)/2.0)/32.0f);
				}
				for(int i=0;i<circleIn1Jiont.size();i++)
				{
					
				// Full diameter, matching the growth step that pigFater applies to this list.
				circleIn1Jiont.get(i).setLength(Radio/32.0f);
				}
				for(int i=0;i<circles.length;i++)
				{
			    	// Teleports every circle back to its stored start centre with angle 0 while
			    	// all of them are still static, so no joint pulls on a half-moved ring.
			    	circles[i].setTransform(
									new Vector2(vertices[i].x, vertices[i].y), 
									0.0f);
				// Clears any speed left over from the landing so the restored ring does not drift.
				circles[i].setLinearVelocity(new Vector2(0, 0));
				
				}
				
				// Dynamic again only after every circle is placed, then softBallStart pins it
				// under the clip.
				for(int i=0;i<circles.length;i++)
				{
                  circles[i].setType(BodyDef.BodyType.DynamicBody);
				}	

				// Order of checks: with no cakes left the completion animation shows, even when
				// life is negative; with lives below zero and cakes still needed the fail dialog
				// opens; otherwise the start button is offered. For example, life 0 after this
				// landing still allows one more launch, and -1 fails.
				if ((mCakeNum<= 0)) {
					mHudMenu.showCompleteAnimate();
				} else if(life<0 && mCakeNum>0)
				{
					GameOverDialog(false);
				}else
				{
					mHudMenu.showStartButton();
				}
				 // Rebuilds the clip anchors for the next launch. roleComplete is cleared last, so
				 // a new floor contact can start the sequence again.
				 softBallStart();
				 roleComplete=false;
				}
			}
		}
	}
	
	private void checkEatFood()
	{
		// Circles 0 and 16 sit opposite each other on the ring, so their midpoint is taken as the
		// ball centre.
		float circle0X=circles[0].getWorldCenter().x*32;
		float circle0Y=circles[0].getWorldCenter().y*32;
		float circle1X=circles[circleSidesNum/2].getWorldCenter().x*32;
		float circle1Y=circles[circleSidesNum/2].getWorldCenter().y*32;
		FoodEntity food;
		// Walks the cakes backwards. The break below means at most one cake is consumed per call,
		// so several cakes in range are eaten on later checks.
		for(int i=foodArray.size()-1;i>=0;i--)
		{
			food=foodArray.get(i);
			// Marks a cake when its bottom-right corner is within eatDistance of the centre.
			// Absorbed cakes get marked by their move modifier instead.
			if(food!=null&&!food.beHide&&!food.beEated)
			if(distance(food.foodSprite.getX()+food.foodSprite.getWidth(),food.foodSprite.getY()+food.foodSprite.getHeight(),(circle0X+circle1X)/2.0f,(circle0Y+circle1Y)/2.0f)<=eatDistance)
			{
				food.beEated=true;
			}

			// Handles each eaten cake once: beHide is set below, so it is skipped afterwards.
			if(food!=null&&!food.beHide&&food.beEated)
			{
				// Only cakes with an effect code trigger absorb, extra life or cannon.
				if(food.pEffect!=0)
				showFoodEffect(food.pEffect,food);
				
				//播放combo效果
			    if(onceEatFoodsNum>=2)
			    {
			    	// The combo appears on the third and later cakes of a launch, because
			    	// onceEatFoodsNum counts the cakes eaten before this one. It is scaled to
			    	// 40–60% of its texture.
			    	float rd=MathUtils.random(0.4f, 0.6f);
			    	float cemter_x=food.foodSprite.getX()+1.5f*food.foodSprite.getWidth();
			    	float cemter_y=food.foodSprite.getY();
			    	float width=mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_COMBO.mKey).getWidth()*rd;
			    	float height= mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_COMBO.mKey).getHeight()*rd;
					// Each combo gets its own copy of the region rather than sharing one texture
					// region object.
					TextureRegion TRCombo=mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_COMBO.mKey).clone();
			        Combo combo=new Combo(cemter_x,cemter_y,width,height,TRCombo);
			    	 // A random tilt between -45° and 45° varies the look of consecutive combos.
			    	 combo.setRotation(MathUtils.random(-45, 45));
			    	 comboArray.add(combo);
			    	 
					getTopLayer().addEntity(combo);
			    }
				
				// Bursts at the cake's centre, unlike the eating test, which uses the corner.
				if(foodBreakParticle!=null)
				{
					float pPartiticlePX=food.foodSprite.getX()+food.foodSprite.getWidth()/2.0f;
			        float pPartiticlePY=food.foodSprite.getY()+food.foodSprite.getHeight()/2.0f;
			        foodBreakParticle.showPariticle(pPartiticlePX, pPartiticlePY);
				}
			   food.destoryFood();
			   playFoodSounds(SOUNDS_EAT);
				onceEatFoodsNum++;
				
				beShowPigFace=true;
				showPigFaceTime=System.currentTimeMillis();
				food.beHide=true;
				// Only plain cakes count toward the goal, the totals and the ball's growth; effect
				// cakes give just their effect.
				if(food.pEffect==0)
				{
				mTotalCakeNum--;
				// After the goal is met, extra plain cakes still add a food icon only while
				// mCakeNum > 0; beyond that they become bonus worth 1000 each in GameOverDialog.
				if(mCakeNum>0)
				{
					mCakeNum--;
					mHudMenu.addFood(food.pType);					
				}else
				{
					mBonus++;
				}
				mHudMenu.updateHudScene();
				pigFater();
				}


				// Stops after one cake, so the face animation, sounds and growth happen once per
				// check.
				break;
			}
		}
		//absorb action
		if(isAbsorbing)
		{
			// The absorb state lasts 1.5 s, the same as the move modifier that pulls cakes in.
			// After that the ring turns dynamic and the animation is hidden.
			if(System.currentTimeMillis()-AbsorbTime>1500)
			{
				isAbsorbing=false;
				for(int i=0;i<circles.length;i++)
				{
					circles[i].setType(BodyDef.BodyType.DynamicBody);
				}
				absorbAction.stopAnimation();
				absorbAction.setVisible(false);
			}
		}
	}
	
	
	private void pigEatFace()
	{
		//0:normal;1:mouth eat1;2:mouth eat2;3:mouth eat3;
		if(beShowPigFace)
		{
			// showPigFaceTime is set when a cake is eaten and at each step, so eating again during
			// the cycle restarts the delay but not the frame sequence.
			if(System.currentTimeMillis()-showPigFaceTime>showPigFaceLimitTime)
			{
				// Each step waits showPigFaceLimitTime, so three chewing frames plus the return
				// take 4 × 400 ms = 1600 ms when no new cake interrupts.
				showPigFaceTime=System.currentTimeMillis();
				switch(pigFaceStatus)
				{
				case 0:
					pigFaceStatus=1;
					changeTexture(Resource.TEXTURE.PIG_EAT1.mValue);
				    break;
				case 1:
					pigFaceStatus=2;
                    changeTexture(Resource.TEXTURE.PIG_EAT2.mValue);
                    break;
				case 2:
					pigFaceStatus=3;
                    changeTexture(Resource.TEXTURE.PIG_EAT3.mValue);
                    break;
				case 3:
					pigFaceStatus=0;
                    changeTexture(Resource.TEXTURE.GAME_ROLE.mValue);
                    beShowPigFace=false;
                    break;
				 default:
					 break;
				}
			}
		}
	}
	
	/**
	 * Effect codes from the map: 1 pulls in nearby cakes, 2 adds a life, 3 puts the ball in a
	 * cannon. Any other code does nothing.
	 */
	private void showFoodEffect(int effect,FoodEntity food)
	{
		switch(effect)
		{
		case 1:
			absorbFood();
			break;
		case 2:
			life++;
			playFoodSounds(SOUNDS_ADDLIFT);
			mHudMenu.updateHudScene();
			break;
		case 3:
			showConnon(food);
			break;
		}
	}
	
	
	/**
	 * Freezes and hides the ring, then rebuilds it around the cannon cake so firing starts from
	 * there. It does not deal with a cannon that is already shown.
	 */
	private void showConnon(FoodEntity food)
	{
		for(int i=0;i<circles.length;i++)
			{
			circles[i].setType(BodyDef.BodyType.StaticBody);
			}
		circleSprite.setVisible(false);
		
		TiledTextureRegion TTRconnon=mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.CONNON.mKey);

		// Half the current diameter, so the rebuilt ring keeps any growth from cakes eaten so far.
		float halfWidth = Radio * 0.5f;
		float halfHeight = Radio * 0.5f;
		
		// place the ball around the center of the cannon food
		float CenterXOffset = food.foodSprite.getX()+food.foodSprite.getWidth()/2.0f-halfWidth;
		// Top-left of a Radio-sized square centred on the cake. Adding the half size below puts
		// every vertex around the cake's centre.
		float CenterYOffset = food.foodSprite.getY()+food.foodSprite.getHeight()/2.0f-halfHeight;
		
		int j=0;
		// Walks from 360° down in steps of 360/sides (11.25° for 32 sides), the same order used to
		// create the ring, so each circle goes back to its own slot.
		for(float i=360f;i>0;i-=360f/circleSprite.getSides())
		{
			float VertexX=(float) (Math.cos(MathUtils.degToRad(i)) * halfWidth);
			float VertexY=(float) (Math.sin(MathUtils.degToRad(i)) * halfHeight);
			float RVertexX;
			float RVertexY;
			RVertexX = (circleSprite.getScaleX() * VertexX) + (CenterXOffset )+halfWidth;
			RVertexY = (circleSprite.getScaleY() * VertexY) + (CenterYOffset )+halfHeight;
            // Converts pixels to physics units (/32) and keeps each body's angle.
            circles[j].setTransform(new Vector2(RVertexX/32.0f,RVertexY/32.0f) , circles[j].getAngle());
			j++;
		}
		// Turns the trail off while the ball waits inside the cannon.
		mParicle.setMovingParticleSystem(-1);
		// Cannon drawn at half tile size. Its top is set 5/6 of its height above the cake's bottom
		// edge, so the pivot below sits on that edge.
		connon=new AnimatedSprite(food.foodSprite.getX(),food.foodSprite.getY()+food.foodSprite.getHeight()-TTRconnon.getTileHeight()*mMapScale_Height*0.5f*5f/6f,TTRconnon.getTileWidth()*mMapScale_Width*0.5f,TTRconnon.getTileHeight()*mMapScale_Height*0.5f,TTRconnon.clone());
		getTopLayer().addEntity(connon);
		// Rotates about the lower middle, so aiming swings the barrel around its base.
		connon.setRotationCenter(connon.getWidth()/2.0f, connon.getHeight()*5f/6f);
	}
	/**
	 * Freezes the ring and shows the absorb animation centred on it. It then starts a 1.5 s move
	 * of each nearby plain cake to the ball centre; the listener marks the cake eaten when its
	 * move ends.
	 */
	private void absorbFood()
	{
		for(int i=0;i<circles.length;i++)
		{
			circles[i].setType(BodyDef.BodyType.StaticBody);
		}

		// The animation box is 200 design pixels scaled, centred on the ring's midpoint.
		float width=200*mMapScale_Width;
		float height=200*mMapScale_Height;
		// The animation sprite is created once and moved and restarted on later absorbs.
		if(absorbAction==null)
		{
			absorbAction=new AnimatedSprite((circles[0].getWorldCenter().x*32+circles[circles.length/2].getWorldCenter().x*32)/2.0f-width/2.0f,
											(circles[0].getWorldCenter().y*32+circles[circles.length/2].getWorldCenter().y*32)/2.0f-height/2.0f,
											width,
											height,
											mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.ABSORB.mKey));
			absorbAction.animate(100);
		    getLayer(mObstaclesLayerIndex).addEntity(absorbAction);
		}else
		{
			absorbAction.setPosition((circles[0].getWorldCenter().x*32+circles[circles.length/2].getWorldCenter().x*32)/2.0f-width/2.0f, 
					                 (circles[0].getWorldCenter().y*32+circles[circles.length/2].getWorldCenter().y*32)/2.0f-height/2.0f);
	        absorbAction.animate(100);
		    absorbAction.setVisible(true);
		}
		playFoodSounds(SOUNDS_ABSORD);
		
		float circle0X=circles[0].getWorldCenter().x*32;
		float circle0Y=circles[0].getWorldCenter().y*32;
		float circle1X=circles[circleSidesNum/2].getWorldCenter().x*32;
		float circle1Y=circles[circleSidesNum/2].getWorldCenter().y*32;
		for(int i=0;i<foodArray.size();i++)
		{
			FoodEntity food=foodArray.get(i);
			// Pulls only plain cakes that are not yet hidden, using the same bottom-right-corner
			// distance as eating but with the larger absorbDistance.
			if(food.pEffect==0&&!food.beHide)
			if(distance(food.foodSprite.getX()+food.foodSprite.getWidth(),food.foodSprite.getY()+food.foodSprite.getHeight(),(circle0X+circle1X)/2.0f,(circle0Y+circle1Y)/2.0f)<=absorbDistance)
			{
				// The modifier only moves the sprite; the cake is eaten by a later checkEatFood,
				// after the flag is set when the move ends.
				food.foodSprite.addShapeModifier(new SequenceShapeModifier(new IShapeModifier.IShapeModifierListener(){

					@Override
					public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
						food.beEated=true;
						
					}
					
				},new MoveModifier(1.5f,food.foodSprite.getX(),(circle0X+circle1X)/2.0f,food.foodSprite.getY(),(circle0Y+circle1Y)/2.0f)));
				
				
			}
		}
		// Starts the 1.5 s absorb window that checkEatFood checks.
		AbsorbTime=System.currentTimeMillis();
		isAbsorbing=true;
	}
	
	

	/**
	 * Each plain cake grows the ball by growthPerCake. Every joint length grows by the matching
	 * amount: π·growthPerCake/sides for rim joints, growthPerCake·√2/2 for quarter chords and
	 * growthPerCake for diameters. The ring keeps its shape at the new size.
	 */
	private void pigFater()
	{
		// Radio is the ball's diameter, so at scale 1.5 each cake adds 4.5 px, and ten cakes take
		// 105 px to 150 px.
		Radio=Radio+growthPerCake;
		
		for(int i=0;i<circleOutJiont.size();i++)
		{
		circleOutJiont.get(i).setLength((float) (circleOutJiont.get(i).getLength()+Math.PI*growthPerCake/circles.length/32.0));
		}
		
		for(int i=0;i<circleInJiont.size();i++)
		{
			
		circleInJiont.get(i).setLength(circleInJiont.get(i).getLength()+(float) (growthPerCake*Math.sqrt(2)/2.0)/32.0f);
		}
		for(int i=0;i<circleIn1Jiont.size();i++)
		{
			
		circleIn1Jiont.get(i).setLength(circleIn1Jiont.get(i).getLength()+growthPerCake/32.0f);
		}
	}
	
	//...........................physical world................................................
	private void initializePhysicsWorld()
	{
		// 30 fixed steps per second, sleeping turned off, and 30 velocity and 30 position
		// iterations.
		mPhysicsWorld=new FixedStepPhysicsWorld(30,mGravityVector.set(0, gravity), false,30,30);
		// The accelerometer is turned on for the physics setup; touching down while the ball is
		// held turns it off, and softBallStart turns it on again.
		enableAccelerometerSensor();
		// Registering the world as an update handler makes it step with the scene, until
		// destroyAllObject unregisters it.
		registerUpdateHandler(mPhysicsWorld);
		mPhysicsWorld.setContactListener(new ContactListener() {
		
			@Override
			public void beginContact(Contact contact) {
			    // Contacts are ignored until startGame sets enableOp and after the result dialog
			    // clears it.
			    if(enableOp)
			    {
				checkBeginContact(contact);
			    }
			}
		
			@Override
			public void endContact(Contact contact) {
				if(enableOp)
				{
				checkEndContact(contact);
				}
			}
			// Pre-solve and post-solve are not needed; only the begin and end of a contact matter
			// here.
			@Override public void preSolve(Contact contact, com.badlogic.gdx.physics.box2d.Manifold oldManifold) {}
			@Override public void postSolve(Contact contact, com.badlogic.gdx.physics.box2d.ContactImpulse impulse) {}
		});
	}
	
	
	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData)
		{
			// Reacts only when the summed change on the three axes since the last accepted reading
			// is above 10. Each ring circle then gets a push of delta/1000 × scale along +y, down
			// the screen. For example, a change of 15 at scale 1.5 gives 0.0225 per circle.
			if (	    Math.abs(pAccelerometerData.getX()-pAccelerometerDataX)
			    	   +Math.abs(pAccelerometerData.getY()-pAccelerometerDataY)
			    	   +Math.abs(pAccelerometerData.getZ()-pAccelerometerDataZ)>10.0f
			    ) 
		    {
			    float delta=Math.abs(pAccelerometerData.getX()-pAccelerometerDataX)
			    	   +Math.abs(pAccelerometerData.getY()-pAccelerometerDataY)
			    	   +Math.abs(pAccelerometerData.getZ()-pAccelerometerDataZ);
				pAccelerometerDataX = pAccelerometerData.getX();
				pAccelerometerDataY = pAccelerometerData.getY();
				pAccelerometerDataZ = pAccelerometerData.getZ();
	        
				// Readings can arrive before the ring exists, so the push waits until circles is
				// built.
				if(circles!=null&&circles.length!=0)
		        {
		         for(int i=0;i<circles.length;i++)
		         {
		        	
		    	  if(circles[i]!=null)
		    	  {
		    		  circles[i].applyLinearImpulse(new Vector2(0,
		    				                                   delta/1000.0f*CommonConst.RALE_SAMALL_VALUE),
		    				                                   circles[i].getWorldCenter(), true);
		    	  }
		        }
		        }
			}
		
		}
	
	//--------------------------camera bound-----------------------
	private void initializeBoundCamera()
	{
		((SmoothCamera) mContext.getEngine().getCamera()).setBounds(
				                                                0, 
				                                                CommonConst.MAP_WIDTH, 
				                                                0,
				                                                CommonConst.MAP_HEIGHT);
		((SmoothCamera) mContext.getEngine().getCamera()).setMaxVelocityX(CommonConst.MAP_WIDTH);
		((SmoothCamera) mContext.getEngine().getCamera()).setMaxVelocityY(CommonConst.MAP_HEIGHT);
		((SmoothCamera) mContext.getEngine().getCamera()).setBoundsEnabled(true);
	}
	
	
	/**
	 * Acts only on pairs that include a ball circle (type "0"). Codes 3 and 4 are ball against
	 * floor, and the ball body is passed to decide the box. Codes 5 and 6 are ball against wall,
	 * and the wall is passed to stop the clip.
	 */
	private void checkBeginContact(Contact contact)
	{
		if(contact!=null&&contact.getFixtureA()!=null&&contact.getFixtureB()!=null&&contact.getFixtureA().getBody()!=null&&contact.getFixtureB().getBody()!=null)
		{
			Body body1=contact.getFixtureA().getBody();
			Body body2=contact.getFixtureB().getBody();
			int checkValue=checkSurfaceBody(body1,body2,"0");
			switch(checkValue)
			{
				case -1:break;
				case 3:
					RoleComplete(body2);
					break;
				case 4:
					RoleComplete(body1);
					break;
				case 5:
					clipMove(body1);
					
					break;
				case 6:
					clipMove(body2);
					break;
				default:break;
			}
		}
	}
	/**
	 * Mirror of checkBeginContact for walls only: when the ball leaves a wall, that side's flag is
	 * cleared.
	 */
	private void checkEndContact(Contact contact)
	{
		if(contact!=null&&contact.getFixtureA()!=null&&contact.getFixtureB()!=null&&contact.getFixtureA().getBody()!=null&&contact.getFixtureB().getBody()!=null)
		{
			Body body1=contact.getFixtureA().getBody();
			Body body2=contact.getFixtureB().getBody();
			int checkValue=checkSurfaceBody(body1,body2,"0");
			switch(checkValue)
			{
				case -1:break;
				case 5:
					clipEndMove(body1);
					
					break;
				case 6:
					clipEndMove(body2);
					break;
				default:break;
			}
		}
	}
	
	
	/**
	 * Set and cleared from wall contacts depending on which side of the clip's centre the wall
	 * lies.
	 */
	public boolean isTouchRightWall=false;
	public boolean isTouchLeftWall=false;
	/**
	 * While the ball is held, stops both clip motors. Either way it records the wall's side
	 * relative to the clip's horizontal centre; a wall exactly at the centre sets neither flag.
	 */
	private void clipMove(Body wall)
	{
		if(!beLoosen)
		moveClipTo(-1);
		if(wall.getWorldCenter().x*32>clip.getX()+clip.getWidth()/2.0f)
		{
			isTouchRightWall=true;
		}else if (wall.getWorldCenter().x*32<clip.getX()+clip.getWidth()/2.0f)
		{
			isTouchLeftWall=true;
		}
	}
	private void clipEndMove(Body wall)
	{
		if(wall.getWorldCenter().x*32>clip.getX()+clip.getWidth()/2.0f)
		{
			isTouchRightWall=false;
		}else if (wall.getWorldCenter().x*32<clip.getX()+clip.getWidth()/2.0f)
		{
			isTouchLeftWall=false;
		}
		
	}
	
	
	/**
	 * Finds the box from the landing circle's x in pixels within each box sprite's span. This
	 * expects at least five boxes; where spans overlap, the last match wins.
	 */
	private void RoleComplete(Body body)
	{
		roleComplete=true;
        float bodyX=body.getWorldCenter().x*32;
        for(int i=0;i<5;i++)
        {
        	Sprite box=boxSpriteArray.get(i);
        	if(bodyX>=box.getX()&&bodyX<=box.getX()+box.getWidth())
        	{
        		touchScoreBoxNum=i;
        		playFoodSounds(SOUNDS_INBOX);
        	}
        }
    }
	/**
	 * User data is a comma-separated string whose first field is a type code. An odd result means
	 * body1 holds the other type and an even one means body2 does: 1/2 for type "1", 3/4 for
	 * floors "3", 5/6 for walls "2". -1 means either body has no data or no pair matched.
	 */
	private int checkSurfaceBody(Body body1,Body body2,String pBodyType)
	{
		if(body1.getUserData()!=null&&body2.getUserData()!=null)
		{
		    // Any user data that is not a String would throw a ClassCastException here.
		    String bodyType0=((String)body1.getUserData()).split(",")[0];
		    String bodyType1=((String)body2.getUserData()).split(",")[0];
		    
		    if(bodyType0.equals("1")&&bodyType1.equals(pBodyType))
		    {
		    	return 1;
		    }else if(bodyType0.equals(pBodyType)&&bodyType1.equals("1"))
		    {
		    	return 2;
		    }else if(bodyType0.equals("3")&&bodyType1.equals(pBodyType))
		    {
		    	return 3;
		    }else if(bodyType0.equals(pBodyType)&&bodyType1.equals("3"))
		    {
		    	return 4;
		    }else if(bodyType0.equals("2")&&bodyType1.equals(pBodyType))
		    {
		    	return 5;
		    }else if(bodyType0.equals(pBodyType)&&bodyType1.equals("2"))
		    {
		    	return 6;
		    }
		}
		return -1;
	}
	
	
//..............................create the game floors
	private void initializeTileMap()
	{
		// Background, then every map object; the foreground step adds nothing.
		setBackgroundLayer();
		
		initializeGameEntity();

		setForegroundLayer();
	}
	
	/**
	 * topRectangle is an invisible zero-size marker at the top centre (half the camera width, y
	 * 20) that the camera recentres on after each landing. baseSprite is the exit target at the
	 * origin.
	 */
	public void iniTopRectangle()
	{
		 this.topRectangle=new Rectangle(
				                  CommonConst.CAMERA_WIDTH/2, 
				                  20, 
				                  0, 
				                  0);
		topRectangle.setVisible(false);
		getBottomLayer().addEntity(topRectangle);
		this.baseSprite=new Rectangle(0,
		                              0,
				                      10,
				                      10);
	}
	
	public void iniParitcleEntity()
	{
		// The break burst is drawn on the food layer, the same layer as the cakes.
		this.foodBreakParticle=new FoodBreakParticle(this,
                                                     mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.FOOD_BREAK.mKey).clone(),
                                                     mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_PARTICLE3.mKey),
                                                     mFoodLayerIndex
                                                     );
		
		
	}
	
	private void setBackgroundLayer()
	{
		backgroundLayer=mTMXTiledMap.getTMXLayers().get(0);
		// Scaling from the origin keeps the scaled map's top-left corner at (0, 0), in line with
		// the object coordinates.
		backgroundLayer.setScale(mTiledMapScale);
		backgroundLayer.setScaleCenter(0, 0);
		getLayer(mBackLayerIndex).addEntity(backgroundLayer);
	}
	/**
	 * Outline of seven line bodies. Side walls rise from the bottom to 30% height, short ledges
	 * run in to 5% and 95% of the width, slopes drop to 20% and 80% at the bottom, and a bottom
	 * edge joins them. The top 30% stays open so the ball can drop in.
	 */
	private Body[] createScoreBoxBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef)
	{
		float pX=pShape.getX();
		float pY=pShape.getY();
		float Width=pShape.getWidthScaled();
		float Height=pShape.getHeightScaled();
		
		// With a 100 px box at x 0, this side wall runs along x 0; the slopes meet the ledges at x
		// 5 and x 95, and the bottom runs from 20 to 80.
		Line l0=new Line(pX,
						 pY+Height,
				         pX,
				         0.30f*Height+pY);
		
		Body line0=PhysicsFactory.createLineBody(pPhysicsWorld, l0,pFixtureDef);


		Line l1=new Line(pX,
		         0.30f*Height+pY,
		         0.05f*Width+pX,
		         0.30f*Height+pY);
		Body line1=PhysicsFactory.createLineBody(pPhysicsWorld, l1,pFixtureDef);
		
		Line l2=new Line(
		         0.05f*Width+pX,
		         0.30f*Height+pY,
				 0.2f*Width+pX,
				 pY+Height);
		Body line2=PhysicsFactory.createLineBody(pPhysicsWorld, l2,pFixtureDef);
		
		Line l3=new Line(
		   		 0.2f*Width+pX,
		   		 pY+Height,
		   		0.8f*Width+pX,
		   		pY+Height);
		Body line3=PhysicsFactory.createLineBody(pPhysicsWorld, l3,pFixtureDef);
		
		Line l4=new Line(
		   		 0.8f*Width+pX,
		   		 pY+Height,
		   		 0.95f*Width+pX,
		   		 0.30f*Height+pY);
		
		Body line4=PhysicsFactory.createLineBody(pPhysicsWorld, l4,pFixtureDef);
		
		Line l5=new Line(
		   		 0.95f*Width+pX,
		   		 0.30f*Height+pY,
		   		 pX+Width,
		   		 0.30f*Height+pY);
		Body line5=PhysicsFactory.createLineBody(pPhysicsWorld, l5,pFixtureDef);
		
		Line l6=new Line(
		   		   pX+Width,
		   		   0.30f*Height+pY,
		   		   pX+Width,
		   		   pY+Height);
		
		Body line6=PhysicsFactory.createLineBody(pPhysicsWorld, l6,pFixtureDef);
		
		// The array order follows the outline from left to right; destroyAllObject destroys all
		// seven.
		return new Body[]{line0,line1,line2,line3,line4,line5,line6};
	}
	
	private void setForegroundLayer() 
	{
	}
	/**
	 * Sends every object of every object group to a builder by its name, and ignores names it does
	 * not know. After the map is read it builds the flying cakes, shuffles the box values and
	 * writes them on the box labels.
	 */
	private void initializeGameEntity()
	{
	    // Cake ids restart from 0 for each map and go up in reading order.
	    FoodID=0;
		TMXObjectGroup TMXObjGroup;
		TMXObject TMXObj;
		for(int i=0;i<mTMXTiledMap.getTMXObjectGroups().size();i++)
		{
			TMXObjGroup=mTMXTiledMap.getTMXObjectGroups().get(i);
			
			for(int j=0;j<TMXObjGroup.getTMXObjects().size();j++)
			{
				TMXObj=TMXObjGroup.getTMXObjects().get(j);
				
				String objName=TMXObj.getName();
				if(objName.equals(Const.NAME.RECTANGLE))
				{
					initializeRectangle(TMXObj);
				}else if(objName.equals(Const.NAME.CIRCLE))
				{
					initializeCircle(TMXObj);
				}else if(objName.equals(Const.NAME.SQUARE))
				{
					initializeSquare(TMXObj);

				}else if(objName.equals(Const.NAME.TRIANGLE))
				{
					initializeTriangle(TMXObj);
				}
				else if(objName.equals(Const.NAME.RECTANGLELEVER))
				{
					initializeRectangleLever(TMXObj);
				}else if(objName.equals(Const.NAME.CIRCLEROLLER))
				{
					initializeCircleRoller(TMXObj);
				}else if(objName.equals(Const.NAME.MOVERECTANGLE))
				{
					initializeMoveRectangle(TMXObj);
				}else if(objName.equals(Const.NAME.MOVEPOT))
				{
					initializeMovePot(TMXObj);
				}else if(objName.equals(Const.NAME.MOVECIRCLE))
				{
					initializeMoveCircle(TMXObj);
				}else if(objName.equals(Const.NAME.WALL))
				{
					initializeWall(TMXObj);
				}else if(objName.equals(Const.NAME.FOOD))
				{
					initializeFood(TMXObj);
				}else if(objName.equals(Const.NAME.FLOOR))
				{
					initializeFloor(TMXObj);
				}else if(objName.equals(Const.NAME.ROLE))
				{
					initializeSoftBall(TMXObj);
				}else if(objName.equals(Const.NAME.SCOREBOX))
				{
					initializeScoreBox(TMXObj);
				}
			}
		}  
		initializeFlyFoods();
			 resetScoreOfBox();
			
			 // The map should hold exactly five score boxes: scoreBoxArray has five slots, and
			 // landing checks box indices 0–4.
			 for(int i=0;i<scoreBoxTextArray.size();i++)
			 {
				 scoreBoxTextArray.get(i).setText(String.valueOf(scoreBoxArray[i]));
				 scoreBoxTextArray.get(i).setPosition(boxSpriteArray.get(i).getX()+(boxSpriteArray.get(i).getWidth()-scoreBoxTextArray.get(i).getWidth())/2.0f,
							                      boxSpriteArray.get(i).getY()+(boxSpriteArray.get(i).getHeight()-scoreBoxTextArray.get(i).getHeight())/2.0f);
				 // The 200 box label blinks and is tinted red to mark the top prize.
				 if(scoreBoxArray[i]==200)
				 {
					 // Alpha loops 1.0 → 0.5 → 1.0, half a second each way.
					 scoreBoxTextArray.get(i).addShapeModifier(new LoopShapeModifier(new SequenceShapeModifier(new AlphaModifier(0.5f,1.0f,0.5f), new AlphaModifier(0.5f,0.5f,1.0f))));
				     scoreBoxTextArray.get(i).setColor(1.0f, 0.5f, 0.5f);
				 }
			 }

	}
	/**
	 * Flying cakes have category 0x40 and collide only with score boxes (0x20), whose mask
	 * includes 0x40, so they pass through the ball, obstacles, walls and floors.
	 */
	private void initializeFlyFoods()
	{
		 final FixtureDef objectFixtureDef=PhysicsFactory.createFixtureDef(1.0f, 0.0f, 0.0f);
		 
		objectFixtureDef.filter.categoryBits = 0x0040;
         objectFixtureDef.filter.maskBits = 0x0020;
         
		for(int i=0;i<flyFoodsSprite.length;i++)
		{
			// Placed off-screen at x = 15i − 100, y = −100, so they never show before the first
			// landing.
			flyFoodsSprite[i]=new AnimatedSprite(i*15-100,-100, 25.0f*CommonConst.RALE_SAMALL_VALUE, 25.0f*CommonConst.RALE_SAMALL_VALUE, mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.FOOD.mKey).clone());
			flyFoodsBody[i]=PhysicsFactory.createCircleBody(mPhysicsWorld, flyFoodsSprite[i], BodyDef.BodyType.StaticBody, objectFixtureDef);
			PhysicsConnector facePhysicsConnector = new PhysicsConnector(flyFoodsSprite[i], flyFoodsBody[i], true, true,false,true);
			mPhysicsWorld.registerPhysicsConnector(facePhysicsConnector);
			getLayer(mFoodLayerIndex).addEntity(flyFoodsSprite[i]);
			flyFoodsSprite[i].setVisible(false);
		}
	}
	/**
	 * Each box has a back sprite with a pulsing alpha on the background layer, a front sprite on
	 * the box-front layer drawn over the ball, and a value label on top. Its physics is the
	 * seven-line outline.
	 */
	private void initializeScoreBox(TMXObject TMXObj)
	{
		 // Zero density, full elasticity and full friction. Category 0x20 collides with the ball
		 // (0x08) and flying cakes (0x40), among others.
		 final FixtureDef objectFixtureDef=PhysicsFactory.createFixtureDef(0.0f, 1.0f, 1.0f);
		 objectFixtureDef.filter.categoryBits = 0x0020;
         objectFixtureDef.filter.maskBits = 0x007E;
			
			Sprite box=new Sprite(TMXObj.getX()*mMapScale_Width, 
					               TMXObj.getY()*mMapScale_Height, 
					               TMXObj.getWidth()*mMapScale_Width, 
					               TMXObj.getHeight()*mMapScale_Height, 
					               mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_SCOREBOX.mKey));
			Sprite boxFore=new Sprite(TMXObj.getX()*mMapScale_Width, 
		               TMXObj.getY()*mMapScale_Height, 
		               TMXObj.getWidth()*mMapScale_Width, 
		               TMXObj.getHeight()*mMapScale_Height, 
		               mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_ScoreBoxFore.mKey));
			ChangeableText boxText=new ChangeableText(TMXObj.getX()*mMapScale_Width,
					                                   TMXObj.getY()*mMapScale_Height, 
					                                   mContext.mResource.getBaseFontByKey(Resource.FONT.SCORE_BOX.mKey), 
					                                   "1111111");
			scoreBoxTextArray.add(boxText);
			Body[] boxBodies=createScoreBoxBody(mPhysicsWorld, box, BodyDef.BodyType.StaticBody, objectFixtureDef);
			boxBodyArray.add(boxBodies);
			getLayer(mBackLayerIndex).addEntity(box);
			boxSpriteArray.add(box);
			// Alpha pulses between 0.6 and 0.2, half a second each way.
			box.addShapeModifier(new LoopShapeModifier(new SequenceShapeModifier(new AlphaModifier(0.5f,0.6f,0.2f), new AlphaModifier(0.5f,0.2f,0.6f))));
		    box.setColor(1.0f, 0.5f, 0.5f);
			
			getLayer(mForeBoxLayerIndex).addEntity(boxFore);
			getTopLayer().addEntity(boxText);
	}
	/**
	 * An invisible static box that is never added to a layer. Its user data "3" makes the contact
	 * listener treat a ball touching it as a landing.
	 */
	private void initializeFloor(TMXObject TMXObj) {
		
		 final FixtureDef objectFixtureDef=PhysicsFactory.createFixtureDef(0.0f, 1.0f, 1.0f);
		 // Floors and walls (0x10) collide with the ball (0x08) and with each other, but not with
		 // obstacles (0x04).
		 objectFixtureDef.filter.categoryBits = 0x0010;
         objectFixtureDef.filter.maskBits = 0x001E;
			
			Rectangle floor=new Rectangle(TMXObj.getX()*mMapScale_Width, 
					               TMXObj.getY()*mMapScale_Height, 
					               TMXObj.getWidth()*mMapScale_Width, 
					               TMXObj.getHeight()*mMapScale_Height);
			
		    Body body=PhysicsFactory.createBoxBody(mPhysicsWorld, floor, BodyDef.BodyType.StaticBody, objectFixtureDef);
		   
			body.setUserData("3");
	}
	/**
	 * Reads Type, Score and Effect. All three are required integers, since Integer.parseInt(null)
	 * throws NumberFormatException.
	 */
	private void initializeFood(TMXObject TMXObj) {
		HashMap<String,String> properties=new HashMap<String,String>();
		TMXObjectProperty TMXObjPro;
				
				for(int k=0;k<TMXObj.getTMXObjectProperties().size();k++)
				{
					TMXObjPro=TMXObj.getTMXObjectProperties().get(k);
					properties.put(TMXObjPro.getName(), TMXObjPro.getValue());
				}
		
				int pType=Integer.parseInt(properties.get("Type"));
				int pScore=Integer.parseInt(properties.get("Score"));
				int Effect=Integer.parseInt(properties.get("Effect"));
				
				mTotalScore+=pScore;
				if(Effect==0)
				{
				mTotalCakeNum=mTotalCakeNum+1;
				}
				// The goal counts plain cakes only up to NEEDEATFOOD (30). A map with 40 plain
				// cakes needs 30, and the other 10 can become bonus.
				if(Effect==0&&mCakeNum<=NEEDEATFOOD-1)
					mCakeNum++;        //统计需要的蛋糕的数目
				// Reset for each cake while the map loads, so mBonus starts play at 0.
				mBonus=0;
				FoodEntity food=new FoodEntity(mPhysicsWorld,
						                 "1", 
						                 FoodID,
						                 pType,
						                 pScore,
						                 Effect,
						                 TMXObj.getX()*mMapScale_Width,
						                 TMXObj.getY()*mMapScale_Height, 
						                 40.0f*mMapScale_Width, 
						                 40.0f*mMapScale_Height,
						                 mFoodLayerIndex,
						                 this,
		      mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.FOOD.mKey),
		      mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.FOOD_BREAK.mKey).clone(),
		      mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_PARTICLE3.mKey));
				FoodID++;
				
				foodArray.add(food);
	}
	/**
	 * Visible static wall. Its user data "2" makes a ball contact stop the held clip and set the
	 * side flags.
	 */
	private void initializeWall(TMXObject TMXObj) {
		
		final FixtureDef wallFixtureDef=PhysicsFactory.createFixtureDef(0.0f, 1.0f, 1.0f);
		wallFixtureDef.filter.categoryBits = 0x0010;
        wallFixtureDef.filter.maskBits = 0x001E;
			
		Sprite Wall=new Sprite(TMXObj.getX()*mMapScale_Width, 
				TMXObj.getY()*mMapScale_Height,
				TMXObj.getWidth()*mMapScale_Width,
				TMXObj.getHeight()*mMapScale_Height,
				mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.WALL.mKey));
			
		Body body=PhysicsFactory.createBoxBody(mPhysicsWorld, Wall, BodyDef.BodyType.StaticBody, wallFixtureDef);
		body.setUserData("2");
		getLayer(mObstaclesLayerIndex).addEntity(Wall);
	}
	
	/**
	 * ResName must be one of the listed names. An unknown name returns null, and every caller
	 * clones the result right away.
	 */
	private TextureRegion getTextureByName(String name)
	{
		if(name.equals(Const.RESNAME.STICK))
		{
		  return mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.STICK.mKey);	
		}else if(name.equals(Const.RESNAME.CIRCLE))
		{
		  return mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.CIRCLE.mKey);	
		}else if(name.equals(Const.RESNAME.CLOCK))
		{
		  return mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.CLOCK.mKey);
		}else if(name.equals(Const.RESNAME.TRIANGLE))
		{
		  return mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.TRIANGLE.mKey);
		}else if(name.equals(Const.RESNAME.BRICK))
		{
		 return mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.BRICK.mKey);				
		}else if(name.equals(Const.RESNAME.HOLLOWCIRCLE))
		{
		 return mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.HOLLOWCIRCLE.mKey);
		}else if(name.equals(Const.RESNAME.HOLLOWSQUARE))
		{
		 return mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.HOLLOWSQUARE.mKey);
		}else if(name.equals(Const.RESNAME.RECTANGLE))
		{
		 return mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.RECTANGLE.mKey);
		}else if(name.equals(Const.RESNAME.SQUARE))
		{
		 return mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SQUARE.mKey);
		}
		return null;
		
	}
	/**
	 * Static box obstacle. Its body centre is moved to the sprite centre (pixels /32) and rotated
	 * by the Angle property in degrees; the connector keeps the sprite drawn on the body.
	 */
	private void initializeRectangle(TMXObject TMXObj)
	{
		FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(0.0f, 1.0f, 1.0f);
		// Obstacles (0x04) collide only with the ball (0x08) and category 0x02, so obstacles never
		// hit walls, floors or each other.
		objectFixtureDef.filter.categoryBits = 0x0004;
        objectFixtureDef.filter.maskBits = 0x000A;
		
		HashMap<String,String> properties=new HashMap<String,String>();
		TMXObjectProperty TMXObjPro;
		
		for(int k=0;k<TMXObj.getTMXObjectProperties().size();k++)
		{
			TMXObjPro=TMXObj.getTMXObjectProperties().get(k);
			properties.put(TMXObjPro.getName(), TMXObjPro.getValue());
		}
		
		TextureRegion TRstick=getTextureByName(properties.get("ResName"));
		Sprite stick=new Sprite(TMXObj.getX()*mMapScale_Width,
                                       TMXObj.getY()*mMapScale_Height, 
                                       TMXObj.getWidth()*mMapScale_Width, 
                                       TMXObj.getHeight()*mMapScale_Height,
                                       TRstick.clone());
		Body stickBody=PhysicsFactory.createBoxBody(mPhysicsWorld, stick, BodyDef.BodyType.StaticBody, objectFixtureDef);
		
		final PhysicsConnector facePhysicsConnector = new PhysicsConnector(stick, stickBody, true, true,false,false);
		mPhysicsWorld.registerPhysicsConnector(facePhysicsConnector);
		
		
		float angle=(float) Math.toRadians((Integer.parseInt(properties.get("Angle"))));
		// Same position, now with the map's angle. For example, Angle 30 turns a 64×16 stick about
		// its own centre.
		stickBody.setTransform(new Vector2((stick.getX()+stick.getWidth()/2.0f)/32.0f,
				                           (stick.getY()+stick.getHeight()/2.0f)/32.0f),
				               angle); 
		
		obstaclesSprite.add(stick);
		obstaclesBody.add(stickBody);
		
		
		getLayer(mObstaclesLayerIndex).addEntity(stick);
	}
	
	/**
	 * Same as initializeRectangle, for a square sprite.
	 */
	private void initializeSquare(TMXObject TMXObj)
	{

		FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(0.0f, 1.0f, 1.0f);
		objectFixtureDef.filter.categoryBits = 0x0004;
        objectFixtureDef.filter.maskBits = 0x000A;
		
		HashMap<String,String> properties=new HashMap<String,String>();
		TMXObjectProperty TMXObjPro;
		
		for(int k=0;k<TMXObj.getTMXObjectProperties().size();k++)
		{
			TMXObjPro=TMXObj.getTMXObjectProperties().get(k);
			properties.put(TMXObjPro.getName(), TMXObjPro.getValue());
		}
		
		TextureRegion TRsquare=getTextureByName(properties.get("ResName"));
		Sprite square=new Sprite(TMXObj.getX()*mMapScale_Width, 
                                        TMXObj.getY()*mMapScale_Height, 
                                        TMXObj.getWidth()*mMapScale_Width, 
                                        TMXObj.getHeight()*mMapScale_Height,
                                        TRsquare.clone());
		Body squareBody=PhysicsFactory.createBoxBody(mPhysicsWorld, square, BodyDef.BodyType.StaticBody, objectFixtureDef);
		
		final PhysicsConnector facePhysicsConnector = new PhysicsConnector(square, squareBody, true, true,false,false);
		mPhysicsWorld.registerPhysicsConnector(facePhysicsConnector);
		
		float angle=(float) Math.toRadians((Integer.parseInt(properties.get("Angle"))));
		squareBody.setTransform(new Vector2((square.getX()+square.getWidth()/2.0f)/32.0f,
				                            (square.getY()+square.getHeight()/2.0f)/32.0f),
	               angle); 
		
		obstaclesSprite.add(square);
		obstaclesBody.add(squareBody);
		getLayer(mObstaclesLayerIndex).addEntity(square);
	}
	
	/**
	 * Static round obstacle that always uses the CIRCLE texture, with its body centred on the
	 * sprite and rotated by the Angle property.
	 */
	private void initializeCircle(TMXObject TMXObj)
	{
	
		 FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(0.0f, 1.0f, 1.0f);
		 objectFixtureDef.filter.categoryBits = 0x0004;
         objectFixtureDef.filter.maskBits = 0x000A;
		 
		 HashMap<String,String> properties=new HashMap<String,String>();
			TMXObjectProperty TMXObjPro;
			
			for(int k=0;k<TMXObj.getTMXObjectProperties().size();k++)
			{
				TMXObjPro=TMXObj.getTMXObjectProperties().get(k);
				properties.put(TMXObjPro.getName(), TMXObjPro.getValue());
			}
			
			Sprite circle=new Sprite(TMXObj.getX()*mMapScale_Width, 
                                            TMXObj.getY()*mMapScale_Height, 
                                            TMXObj.getWidth()*mMapScale_Width, 
                                            TMXObj.getHeight()*mMapScale_Height,
                                            mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.CIRCLE.mKey).clone());
		     
			 Body circleBody=PhysicsFactory.createCircleBody(mPhysicsWorld, circle, BodyDef.BodyType.StaticBody, objectFixtureDef);
		
			 final PhysicsConnector facePhysicsConnector = new PhysicsConnector(circle, circleBody, true, true,false,false);
			mPhysicsWorld.registerPhysicsConnector(facePhysicsConnector);
			
			float angle=(float) Math.toRadians((Integer.parseInt(properties.get("Angle"))));
			circleBody.setTransform(new Vector2((circle.getX()+circle.getWidth()/2.0f)/32.0f,
					                            (circle.getY()+circle.getHeight()/2.0f)/32.0f), 
					                angle);
			
			
			obstaclesSprite.add(circle);
			obstaclesBody.add(circleBody);
					
		 getLayer(mObstaclesLayerIndex).addEntity(circle);
	}
	
	
	/**
	 * Static triangle obstacle, shaped by createTriangleBody and rotated by the Angle property
	 * about its centre.
	 */
	private void initializeTriangle(TMXObject TMXObj)
	{

		FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(0.0f, 1.0f, 1.0f);
		objectFixtureDef.filter.categoryBits = 0x0004;
        objectFixtureDef.filter.maskBits = 0x000A;
			
		
		HashMap<String,String> properties=new HashMap<String,String>();
		TMXObjectProperty TMXObjPro;
		
		for(int k=0;k<TMXObj.getTMXObjectProperties().size();k++)
		{
			TMXObjPro=TMXObj.getTMXObjectProperties().get(k);
			properties.put(TMXObjPro.getName(), TMXObjPro.getValue());
		}
		
		Sprite triangle=new Sprite(TMXObj.getX()*mMapScale_Width, 
                                          TMXObj.getY()*mMapScale_Height, 
                                          TMXObj.getWidth()*mMapScale_Width, 
                                          TMXObj.getHeight()*mMapScale_Height,
                                          mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.TRIANGLE.mKey).clone());
		Body triangleBody=createTriangleBody(mPhysicsWorld, triangle, BodyDef.BodyType.StaticBody, objectFixtureDef);
		
		final PhysicsConnector facePhysicsConnector = new PhysicsConnector(triangle, triangleBody, true, true,false,false);
		mPhysicsWorld.registerPhysicsConnector(facePhysicsConnector);
		
		float angle=(float) Math.toRadians((Integer.parseInt(properties.get("Angle"))));
		triangleBody.setTransform(new Vector2((triangle.getX()+triangle.getWidth()/2.0f)/32.0f,
				                              (triangle.getY()+triangle.getHeight()/2.0f)/32.0f),
	               angle);
		
		obstaclesSprite.add(triangle);
		obstaclesBody.add(triangleBody);
		
		
		getLayer(mObstaclesLayerIndex).addEntity(triangle);
	}
	
	/**
	 * Isosceles triangle in body-local units, with its apex at top centre and its base along the
	 * bottom. For example, a 64×64 px sprite gives half sizes of 1 and vertices (0,−1), (1,1),
	 * (−1,1).
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef)
	{
		final float halfWidth = pShape.getWidthScaled() * 0.5f/32.0f;
		final float halfHeight = pShape.getHeightScaled() * 0.5f/32.0f;
		
		final float top=-halfHeight;
		final float bottom=halfHeight;
		final float left=-halfWidth;
		final float right=halfWidth;
		

		final Vector2[] vertices = {
				new Vector2(0, top),
				new Vector2(right, bottom),
				new Vector2(left, bottom)
		};
		
		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}
	
   //Create Trapezoidal body: full width on top, narrower at the bottom
	private static Body createTrapezoidalBody(PhysicsWorld pPhysicsWorld,
			Shape pShape, BodyDef.BodyType pBodyType, FixtureDef pFixtureDef) {

		    // The bottom edge spans ±30% of the width. A 100 px wide pot has its top from −50 to
		    // 50 px and its bottom from −30 to 30 px, each divided by 32.
		    final float displacementX = pShape.getWidthScaled() *0.30f/32.0f; //边距
		    final float halfHeight=pShape.getHeightScaled() * 0.5f/32.0f;
			final float halfWidth=pShape.getWidthScaled() * 0.5f/32.0f;
		    
			final float top=-halfHeight;
			final float leftdisplacement=-displacementX;
			final float rightdisplacement=displacementX;
			final float left=-halfWidth;

			final Vector2[] vertices={
					  new Vector2(left, top),
					  new Vector2(halfWidth, top),
					  new Vector2(rightdisplacement, halfHeight),
					  new Vector2(leftdisplacement, halfHeight)
			};

			return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}
	

	
	/**
	 * Dynamic stick pinned at its centre to a static 1×1 body by a revolute joint. A non-zero
	 * AngleV turns on a motor at that speed with a torque cap of 100; zero leaves the stick free
	 * to swing.
	 */
	private void initializeRectangleLever(TMXObject TMXObj)
	{

		FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(0.5f, 0, 1.0f);
		objectFixtureDef.filter.categoryBits = 0x0004;
        objectFixtureDef.filter.maskBits = 0x000A;
			
		HashMap<String,String> properties=new HashMap<String,String>();
		TMXObjectProperty TMXObjPro;
		
		for(int k=0;k<TMXObj.getTMXObjectProperties().size();k++)
		{
			TMXObjPro=TMXObj.getTMXObjectProperties().get(k);
			properties.put(TMXObjPro.getName(), TMXObjPro.getValue());
		}
		
		TextureRegion TRstick=getTextureByName(properties.get("ResName"));
		Sprite stick=new Sprite(TMXObj.getX()*mMapScale_Width, 
                                       TMXObj.getY()*mMapScale_Height, 
                                       TMXObj.getWidth()*mMapScale_Width, 
                                       TMXObj.getHeight()*mMapScale_Height,
                                       TRstick.clone());
		Body stickBody=PhysicsFactory.createBoxBody(mPhysicsWorld, stick, BodyDef.BodyType.DynamicBody, objectFixtureDef);
		
		final PhysicsConnector facePhysicsConnector = new PhysicsConnector(stick, stickBody, true, true,false,false);
		mPhysicsWorld.registerPhysicsConnector(facePhysicsConnector);
		
		
		//centerBody
		Rectangle stickCenter=new Rectangle(stick.getX()+stick.getWidth()/2.0f, 
				                           stick.getY()+stick.getHeight()/2.0f,
				                           1.0f,
				                           1.0f);
		Body stickCenterBody= PhysicsFactory.createCircleBody(mPhysicsWorld, stickCenter, BodyDef.BodyType.StaticBody, objectFixtureDef);

		
		//RectangularLeverJoint
		RevoluteJointDef jiont=new RevoluteJointDef();

		int angleV=Integer.parseInt(properties.get("AngleV"));
		
		// The pinned pair may still collide, which is allowed here because the pivot body is tiny.
		jiont.collideConnected=true;
		if(angleV!=0)
		{
		jiont.enableMotor=true;
		jiont.motorSpeed=angleV;
		jiont.maxMotorTorque=100.0f;
		}
		
        jiont.initialize(stickCenterBody, stickBody, stickCenterBody.getWorldCenter());        
        mPhysicsWorld.createJoint(jiont);
		
		 obstaclesSprite.add(stick);
		 obstaclesBody.add(stickBody);
		 obstaclesBody.add(stickCenterBody);

		getLayer(mObstaclesLayerIndex).addEntity(stick);
	}
	
	/**
	 * Same pinned setup as the rectangle lever, with a round gear body that spins about its
	 * centre.
	 */
	private void initializeCircleRoller(TMXObject TMXObj)
	{
		FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(0.5f, 0, 1.0f);
		objectFixtureDef.filter.categoryBits = 0x0004;
        objectFixtureDef.filter.maskBits = 0x000A;
					
		HashMap<String,String> properties=new HashMap<String,String>();
		TMXObjectProperty TMXObjPro;
		
		for(int k=0;k<TMXObj.getTMXObjectProperties().size();k++)
		{
			TMXObjPro=TMXObj.getTMXObjectProperties().get(k);
			properties.put(TMXObjPro.getName(), TMXObjPro.getValue());
		}
		
		Sprite circle=new Sprite(TMXObj.getX()*mMapScale_Width, 
                                        TMXObj.getY()*mMapScale_Height, 
                                        TMXObj.getWidth()*mMapScale_Width, 
                                        TMXObj.getHeight()*mMapScale_Height,
                                        mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GEAR.mKey).clone());
		
		
		Body circleBody=PhysicsFactory.createCircleBody(mPhysicsWorld, circle, BodyDef.BodyType.DynamicBody, objectFixtureDef);
		
		final PhysicsConnector facePhysicsConnector = new PhysicsConnector(circle, circleBody, true, true,false,false);
		mPhysicsWorld.registerPhysicsConnector(facePhysicsConnector);
		
		
		//centerBody
		Rectangle circleCenter=new Rectangle(circle.getX()+circle.getWidth()/2.0f,
				                             circle.getY()+circle.getHeight()/2.0f,
				                             1.0f,
				                             1.0f);
		Body circleCenterBody= PhysicsFactory.createCircleBody(mPhysicsWorld, circleCenter,
				BodyDef.BodyType.StaticBody, objectFixtureDef);

		
		//RectangularLeverJoint
		RevoluteJointDef jiont=new RevoluteJointDef();

		int angleV=Integer.parseInt(properties.get("AngleV"));
		
		jiont.collideConnected=true;
		if(angleV!=0)
		{
		jiont.enableMotor=true;
		jiont.motorSpeed=angleV;
		jiont.maxMotorTorque=100.0f;
		}
		
        jiont.initialize(circleCenterBody, circleBody, circleCenterBody.getWorldCenter());        
        mPhysicsWorld.createJoint(jiont);
		
		 obstaclesSprite.add(circle);
		 obstaclesBody.add(circleBody);
		 obstaclesBody.add(circleCenterBody);

		getLayer(mObstaclesLayerIndex).addEntity(circle);
	}
	
	
	/**
	 * Slider-crank. A motor-driven crank (Lever1) turns about the static pivot centerBody. A
	 * distance joint of length Distance links the crank's centre to the moving rectangle, and a
	 * prismatic joint to center2Body keeps the rectangle on the LeverAngle line, so it slides back
	 * and forth.
	 */
	private void initializeMoveRectangle(TMXObject TMXObj)
	{


		FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1.0f, 0, 0);
		// Helper bodies use category 0x01 with an empty mask, so they collide with nothing.
		objectFixtureDef.filter.categoryBits = 0x0001;
        objectFixtureDef.filter.maskBits = 0x0000;
		
		FixtureDef objectFixtureDef1 = PhysicsFactory.createFixtureDef(0.1f, 0, 1.0f);
		objectFixtureDef1.filter.categoryBits = 0x0004;
        objectFixtureDef1.filter.maskBits = 0x000A;
        	
		HashMap<String,String> properties=new HashMap<String,String>();
		TMXObjectProperty TMXObjPro;
		
		for(int k=0;k<TMXObj.getTMXObjectProperties().size();k++)
		{
			TMXObjPro=TMXObj.getTMXObjectProperties().get(k);
			properties.put(TMXObjPro.getName(), TMXObjPro.getValue());
		}
		double leverAngle=Math.toRadians(Integer.parseInt(properties.get("LeverAngle")));
		double angle=Math.toRadians(Integer.parseInt(properties.get("Angle")));
		// Distance is scaled and then truncated to int, so 100 at scale 1.5 gives 150, while 33
		// gives 49.
		int distance=(int) (Integer.parseInt(properties.get("Distance"))*CommonConst.RALE_SAMALL_VALUE);
		int angleV=Integer.parseInt(properties.get("AngleV"));
		
		TextureRegion TRstick=getTextureByName(properties.get("ResName"));
		// The rectangle starts Distance along LeverAngle from the map position; y is subtracted
		// because screen y grows downward. LeverAngle 0 and Distance 100 at scale 1 give 100 px to
		// the right.
		Sprite rectangle=new Sprite((float)(TMXObj.getX()*mMapScale_Width+distance*Math.cos(leverAngle)),
				                    (float)(TMXObj.getY()*mMapScale_Height-distance*Math.sin(leverAngle)),
                                     TMXObj.getWidth()*mMapScale_Width,
                                     TMXObj.getHeight()*mMapScale_Height,
                                     TRstick.clone());
		Body rectangleBody=PhysicsFactory.createBoxBody(mPhysicsWorld, rectangle, BodyDef.BodyType.DynamicBody, objectFixtureDef1);
		final PhysicsConnector facePhysicsConnector = new PhysicsConnector(rectangle, rectangleBody, true, true,false,false);
		// Keeps the body where it is and sets its rotation to the Angle property.
		rectangleBody.setTransform(new Vector2(rectangleBody.getWorldCenter().x, rectangleBody.getWorldCenter().y), (float) angle);
		mPhysicsWorld.registerPhysicsConnector(facePhysicsConnector);
		
		//centerBody
		Rectangle center=new Rectangle((float)(TMXObj.getX()*mMapScale_Width+rectangle.getWidth()/2.0f-distance/2*Math.cos(leverAngle)),
				(float)(TMXObj.getY()*mMapScale_Height+rectangle.getHeight()/2.0f+distance/2*Math.sin(leverAngle)),
				2.0f,
				2.0f);
		// The crank pivot is half a Distance back along LeverAngle from the map position, at the
		// object's centre.
		Body centerBody=PhysicsFactory.createCircleBody(mPhysicsWorld, center, BodyDef.BodyType.StaticBody, objectFixtureDef);
			
		//center2Body
		
		float center2X=rectangle.getX()+rectangle.getWidth()/2.0f-5.0f;
		// center2 is a 10×10 rectangle centred on the moving body's starting centre, hence the −5
		// offsets.
		float center2Y=rectangle.getY()+rectangle.getHeight()/2.0f-5.0f;
		
		Rectangle center2=new Rectangle(
				center2X,
				center2Y,
				10,
				10);
		Body center2Body=PhysicsFactory.createCircleBody(mPhysicsWorld, center2, BodyDef.BodyType.StaticBody, objectFixtureDef);
		
		
		
		//Lever1
		Rectangle Lever1=new Rectangle(
				TMXObj.getX()*mMapScale_Width+rectangle.getWidth()/2.0f-distance/2,
				TMXObj.getY()*mMapScale_Height+rectangle.getHeight()/2.0f,
				distance-10.0f*CommonConst.RALE_SAMALL_VALUE,
				10.0f);
		
		// Crank length is Distance minus 10 scaled pixels, and it is turned to LeverAngle about
		// its centre.
		Body Lever1Body=PhysicsFactory.createBoxBody(mPhysicsWorld, Lever1, BodyDef.BodyType.DynamicBody, objectFixtureDef);
		Lever1Body.setTransform(Lever1Body.getWorldCenter(), (float) leverAngle);
		//Jiont1
		RevoluteJointDef jiont1=new RevoluteJointDef();
		
		jiont1.collideConnected=false;
		jiont1.enableMotor=true;
		jiont1.motorSpeed=angleV;
		// A very high torque cap keeps the crank at motor speed, however hard the ball pushes.
		jiont1.maxMotorTorque=100000.0f;
		jiont1.initialize(Lever1Body,centerBody,centerBody.getWorldCenter());
		mPhysicsWorld.createJoint(jiont1);
		
		// Starts the rectangle spinning at the same speed as the motor.
		rectangleBody.setAngularVelocity(angleV);
		
		
		
		//Jiont3
		DistanceJointDef jiont3=new DistanceJointDef();
		jiont3.collideConnected=false;
		jiont3.initialize(rectangleBody, Lever1Body, 
				          rectangleBody.getWorldCenter(),
				          Lever1Body.getWorldCenter());
		
		// The rod length equals Distance in physics units (/32).
		jiont3.length=distance/32.0f;
		mPhysicsWorld.createJoint(jiont3);
		
		
		//JiontCenter
        PrismaticJointDef jiont4=new PrismaticJointDef();
        jiont4.collideConnected=false;
        jiont4.initialize(rectangleBody,
        		center2Body, 
        		rectangleBody.getWorldCenter(),
        		new Vector2((float)Math.cos(leverAngle), (float)-Math.sin(leverAngle)));
        // The axis (cos, −sin) of LeverAngle points the same way as the start offset, because y is
        // flipped.
        mPhysicsWorld.createJoint(jiont4);

		 obstaclesSprite.add(rectangle);
		 obstaclesBody.add(rectangleBody);
		 obstaclesBody.add(centerBody);
		 obstaclesBody.add(center2Body);
		 obstaclesBody.add(Lever1Body);

		getLayer(mObstaclesLayerIndex).addEntity(rectangle);
	}
	
	/**
	 * Same slider-crank as initializeMoveRectangle, with a trapezoid pot body, a crank torque cap
	 * of 1000 and no starting spin.
	 */
	private void initializeMovePot(TMXObject TMXObj)
	{

		FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1.0f, 0, 0);
		objectFixtureDef.filter.categoryBits = 0x0001;
        objectFixtureDef.filter.maskBits = 0x0000;
		
		FixtureDef objectFixtureDef1 = PhysicsFactory.createFixtureDef(0.1f, 0, 1.0f);
		objectFixtureDef1.filter.categoryBits = 0x0004;
        objectFixtureDef1.filter.maskBits = 0x000A;
			
		HashMap<String,String> properties=new HashMap<String,String>();
		TMXObjectProperty TMXObjPro;
		
		for(int k=0;k<TMXObj.getTMXObjectProperties().size();k++)
		{
			TMXObjPro=TMXObj.getTMXObjectProperties().get(k);
			properties.put(TMXObjPro.getName(), TMXObjPro.getValue());
		}
		double leverAngle=Math.toRadians(Integer.parseInt(properties.get("LeverAngle")));
		double angle=Math.toRadians(Integer.parseInt(properties.get("Angle")));
		int distance=(int) (Integer.parseInt(properties.get("Distance"))*CommonConst.RALE_SAMALL_VALUE);
		int angleV=Integer.parseInt(properties.get("AngleV"));
		
		Sprite trapezoidal=new Sprite((float)(TMXObj.getX()*mMapScale_Width+distance*Math.cos(leverAngle)),
                                    (float)(TMXObj.getY()*mMapScale_Height-distance*Math.sin(leverAngle)),
                                     TMXObj.getWidth()*mMapScale_Width,
                                     TMXObj.getHeight()*mMapScale_Height,
                                     mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.POT.mKey).clone());
		// The pot uses the trapezoid shape, full width at the top.
		Body trapezoidalBody=createTrapezoidalBody(mPhysicsWorld, trapezoidal, BodyDef.BodyType.DynamicBody, objectFixtureDef1);
		final PhysicsConnector facePhysicsConnector = new PhysicsConnector(trapezoidal, trapezoidalBody, true, true,false,false);
		trapezoidalBody.setTransform(new Vector2(trapezoidalBody.getWorldCenter().x, trapezoidalBody.getWorldCenter().y), (float) angle);
		mPhysicsWorld.registerPhysicsConnector(facePhysicsConnector);
		
		//centerBody
		Rectangle center=new Rectangle((float)(TMXObj.getX()*mMapScale_Width+trapezoidal.getWidth()/2.0f-distance/2*Math.cos(leverAngle)),
				(float)(TMXObj.getY()*mMapScale_Height+trapezoidal.getHeight()/2.0f+distance/2*Math.sin(leverAngle)),
				2.0f,
				2.0f);
		Body centerBody=PhysicsFactory.createCircleBody(mPhysicsWorld, center, BodyDef.BodyType.StaticBody, objectFixtureDef);
			
		//center2Body
		
		float center2X=trapezoidal.getX()+trapezoidal.getWidth()/2.0f-5.0f;
		float center2Y=trapezoidal.getY()+trapezoidal.getHeight()/2.0f-5.0f;
		
		Rectangle center2=new Rectangle(
				center2X,
				center2Y,
				10,
				10);
		Body center2Body=PhysicsFactory.createCircleBody(mPhysicsWorld, center2, BodyDef.BodyType.StaticBody, objectFixtureDef);
		
		
		
		//Lever1
		Rectangle Lever1=new Rectangle(
				TMXObj.getX()*mMapScale_Width+trapezoidal.getWidth()/2.0f-distance/2,
				TMXObj.getY()*mMapScale_Height+trapezoidal.getHeight()/2.0f,
				distance-10.0f*CommonConst.RALE_SAMALL_VALUE,
				10.0f);
		
		Body Lever1Body=PhysicsFactory.createBoxBody(mPhysicsWorld, Lever1, BodyDef.BodyType.DynamicBody, objectFixtureDef);
		Lever1Body.setTransform(Lever1Body.getWorldCenter(), (float) leverAngle);
		//Jiont1
		RevoluteJointDef jiont1=new RevoluteJointDef();
		
		jiont1.collideConnected=false;
		jiont1.enableMotor=true;
		jiont1.motorSpeed=angleV;
		jiont1.maxMotorTorque=1000.0f;
		jiont1.initialize(Lever1Body,centerBody,centerBody.getWorldCenter());
		mPhysicsWorld.createJoint(jiont1);
		
		
		
		
		//Jiont3
		DistanceJointDef jiont3=new DistanceJointDef();
		jiont3.collideConnected=false;
		jiont3.initialize(trapezoidalBody, Lever1Body, 
				          trapezoidalBody.getWorldCenter(),
				          Lever1Body.getWorldCenter());
		
		jiont3.length=distance/32.0f;
		mPhysicsWorld.createJoint(jiont3);
		
		
		//JiontCenter
        PrismaticJointDef jiont4=new PrismaticJointDef();
        jiont4.collideConnected=false;
        jiont4.initialize(trapezoidalBody,
        		center2Body, 
        		trapezoidalBody.getWorldCenter(),
        		new Vector2((float)Math.cos(leverAngle), (float)-Math.sin(leverAngle)));
        mPhysicsWorld.createJoint(jiont4);

		 obstaclesSprite.add(trapezoidal);
		 obstaclesBody.add(trapezoidalBody);
		 obstaclesBody.add(centerBody);
		 obstaclesBody.add(center2Body);
		 obstaclesBody.add(Lever1Body);

		getLayer(mObstaclesLayerIndex).addEntity(trapezoidal);
		
		
		
	}
	/**
	 * Same slider-crank with a round body. No Angle property is read, and the body keeps its
	 * initial rotation.
	 */
	private void initializeMoveCircle(TMXObject TMXObj)
	{

		FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1.0f, 0, 0);
		objectFixtureDef.filter.categoryBits = 0x0001;
        objectFixtureDef.filter.maskBits = 0x0000;
		
		FixtureDef objectFixtureDef1 = PhysicsFactory.createFixtureDef(0.1f, 0, 1.0f);
		objectFixtureDef1.filter.categoryBits = 0x0004;
        objectFixtureDef1.filter.maskBits = 0x000A;
        	
		HashMap<String,String> properties=new HashMap<String,String>();
		TMXObjectProperty TMXObjPro;
		
		for(int k=0;k<TMXObj.getTMXObjectProperties().size();k++)
		{
			TMXObjPro=TMXObj.getTMXObjectProperties().get(k);
			properties.put(TMXObjPro.getName(), TMXObjPro.getValue());
		}
		double leverAngle=Math.toRadians(Integer.parseInt(properties.get("LeverAngle")));
		int distance=(int) (Integer.parseInt(properties.get("Distance"))*CommonConst.RALE_SAMALL_VALUE);
		int angleV=Integer.parseInt(properties.get("AngleV"));
		
		TextureRegion TRstick=getTextureByName(properties.get("ResName"));
		Sprite circle=new Sprite((float)(TMXObj.getX()*mMapScale_Width+distance*Math.cos(leverAngle)),
                                            (float)(TMXObj.getY()*mMapScale_Height-distance*Math.sin(leverAngle)),
                                            TMXObj.getWidth()*mMapScale_Width, 
                                            TMXObj.getHeight()*mMapScale_Height,
                                            TRstick.clone());
		Body circleBody=PhysicsFactory.createCircleBody(mPhysicsWorld, circle, BodyDef.BodyType.DynamicBody, objectFixtureDef1);
		final PhysicsConnector facePhysicsConnector = new PhysicsConnector(circle, circleBody, true, true,false,false);
		mPhysicsWorld.registerPhysicsConnector(facePhysicsConnector);
		
		//centerBody
		Rectangle center=new Rectangle((float)(TMXObj.getX()*mMapScale_Width+circle.getWidth()/2.0f-distance/2*Math.cos(leverAngle)),
				(float)(TMXObj.getY()*mMapScale_Height+circle.getHeight()/2.0f+distance/2*Math.sin(leverAngle)),
				2.0f,
				2.0f);
		Body centerBody=PhysicsFactory.createCircleBody(mPhysicsWorld, center, BodyDef.BodyType.StaticBody, objectFixtureDef);
			
		//center2Body
		
		float center2X=circle.getX()+circle.getWidth()/2.0f-5.0f;
		float center2Y=circle.getY()+circle.getHeight()/2.0f-5.0f;
		
		Rectangle center2=new Rectangle(
				center2X,
				center2Y,
				10,
				10);
		Body center2Body=PhysicsFactory.createCircleBody(mPhysicsWorld, center2, BodyDef.BodyType.StaticBody, objectFixtureDef);
		
		
		
		//Lever1
		Rectangle Lever1=new Rectangle(
				TMXObj.getX()*mMapScale_Width+circle.getWidth()/2.0f-distance/2,
				TMXObj.getY()*mMapScale_Height+circle.getHeight()/2.0f,
				distance-10.0f*CommonConst.RALE_SAMALL_VALUE,
				10.0f);
		
		Body Lever1Body=PhysicsFactory.createBoxBody(mPhysicsWorld, Lever1, BodyDef.BodyType.DynamicBody, objectFixtureDef);
		Lever1Body.setTransform(Lever1Body.getWorldCenter(), (float) leverAngle);
		//Jiont1
		RevoluteJointDef jiont1=new RevoluteJointDef();
		
		jiont1.collideConnected=false;
		jiont1.enableMotor=true;
		jiont1.motorSpeed=angleV;
		jiont1.maxMotorTorque=1000.0f;
		jiont1.initialize(Lever1Body,centerBody,centerBody.getWorldCenter());
		mPhysicsWorld.createJoint(jiont1);
		

		
		//Jiont3
		DistanceJointDef jiont3=new DistanceJointDef();
		jiont3.collideConnected=false;
		jiont3.initialize(circleBody, Lever1Body, 
				          circleBody.getWorldCenter(),
				          Lever1Body.getWorldCenter());
		
		jiont3.length=distance/32.0f;
		mPhysicsWorld.createJoint(jiont3);
		
		
		//JiontCenter
       PrismaticJointDef jiont4=new PrismaticJointDef();
        jiont4.collideConnected=false;
        jiont4.initialize(circleBody,
        		center2Body, 
        		circleBody.getWorldCenter(),
        		new Vector2((float)Math.cos(leverAngle), (float)-Math.sin(leverAngle)));
        mPhysicsWorld.createJoint(jiont4);

		 obstaclesSprite.add(circle);
		 obstaclesBody.add(circleBody);
		 obstaclesBody.add(centerBody);
		 obstaclesBody.add(center2Body);
		 obstaclesBody.add(Lever1Body);

		getLayer(mObstaclesLayerIndex).addEntity(circle);
		
	}
	
	/**
	 * Euclidean distance in pixels using float sqrt; for example (0,0) to (3,4) gives 5.
	 */
	public float distance(float pX1, float pY1, float pX2, float pY2) {
		final float dX = pX2 - pX1;
		final float dY = pY2 - pY1;
		return FloatMath.sqrt(dX * dX + dY * dY);
	}
	

	/**
	 * Builds the player ball. It reads Life, sets up a face texture and a polygon sprite, places
	 * 32 small circles evenly on a circle of diameter Radio, ties them with rim and quarter-chord
	 * joints, makes them dynamic, and pins the ring under the clip through softBallStart.
	 */
	private void initializeSoftBall(TMXObject TMXObj)
	{
		// The trail emitter must exist before softBallStart, which runs at the end of this method
		// and switches the trail off.
		iniParicle(this, mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_PARTICLE1.mKey), 
				   mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_PARTICLE0.mKey)
				   , mRoleLayerIndex);
		
		//生命值
		HashMap<String,String> properties=new HashMap<String,String>();
		TMXObjectProperty TMXObjPro;
		
		for(int k=0;k<TMXObj.getTMXObjectProperties().size();k++)
		{
			TMXObjPro=TMXObj.getTMXObjectProperties().get(k);
			properties.put(TMXObjPro.getName(), TMXObjPro.getValue());
		}
		
		life=Integer.parseInt(properties.get("Life"));
		
		// Radio is the ball's diameter in pixels, used as the sprite's width and height: 70 at
		// scale 1, 105 at 1.5.
		Radio=70*CommonConst.RALE_SAMALL_VALUE;
		//圆心
		this.initialBallX=	CommonConst.CAMERA_WIDTH/2;
		// The bounding square's top is 70 design pixels down; its left is set to half the camera
		// width just above.
		this.initialBallY=70*mMapScale_Height;
		
		// Density shrinks as the scale grows: 0.6 at scale 1, 0.4 at 1.5.
		FixtureDef objectFixtureDef1=PhysicsFactory.createFixtureDef(0.6f/CommonConst.RALE_SAMALL_VALUE,1.0f, 1.0f);
        objectFixtureDef1.filter.categoryBits = 0x0008;
        // Ball circles (0x08) collide with category 0x02, obstacles, each other, walls and floors,
        // and score boxes.
        objectFixtureDef1.filter.maskBits = 0x003E;

		// Holds x,y pairs in pixels for the 32 ring vertices, filled before each draw.
		final float[] points = new float[circleSidesNum*2];
		
		circles=new Body[circleSidesNum];
		// The ball gets its own 256×256 texture, so changeTexture can rewrite the face without
		// touching shared textures.
		mFaceTexture = new Texture(256, 256, TextureOptions.DEFAULT);
		PolygonTextureRegion mFaceTextureRegion = PolygonTextureRegionFactory.createFromAsset(mFaceTexture, mContext,Resource.TEXTURE.GAME_ROLE.mValue, 0, 0,circleSidesNum);
		mContext.getEngine().getTextureManager().loadTextures(mFaceTexture);
		circleSprite = new PolySprite(0,0, this.Radio, this.Radio, mFaceTextureRegion){
			
        	@Override
        	protected void onInitDraw(final GL10 pGL)
        	{
        		super.onInitDraw(pGL);

                // Before each draw, copies every ring body's position (×32 to pixels) into the
                // vertex buffer in ring order, so the textured polygon follows the deforming ring.
                // Null slots are skipped.
                count = 0;
                for(int i=0 ; i < circles.length ; i++)
                {
                    if (circles[i] != null) {
                       points[count++] =  circles[i].getPosition().x * 32;
                       points[count++] =  circles[i].getPosition().y * 32;
                    }
                }
                getVertexBuffer().update(points);
                }
        		};// circleSprite

        getLayer(mRoleLayerIndex).addEntity(circleSprite);
		
		  int PolySides = circleSprite.getSides();
           vertices = new Vector2[PolySides];
          
          
          // Half the sprite's size, which is Radio / 2: the radius of the ring the circle centres
          // sit on.
          final float halfWidth = circleSprite.getWidth() * 0.5f;
  		  final float halfHeight = circleSprite.getHeight() * 0.5f;
  		  
  		  
  		  
  		  final float CenterXOffset = (halfWidth - circleSprite.getScaleCenterX());
  		  final float CenterYOffset = (halfHeight  - circleSprite.getScaleCenterY());
          
          float RotateAngle = PolyShape.FixRotationAngle(circleSprite.getSides());
  		 
        
        count=0;
        // 32 steps of 11.25° down from 360. 11.25 is exact in binary floating point, so the loop
        // ends exactly at 0 and never produces a 33rd vertex.
        for(float i=360f;i>0;i-=360f/PolySides)
        {
        	float VertexX=(float) (Math.cos(MathUtils.degToRad(i)) * halfWidth);
    		float VertexY=(float) (Math.sin(MathUtils.degToRad(i)) * halfHeight);
    		
    		float RVertexX;
			float RVertexY;
			
            // With no fix-up rotation, vertices are centred on (initialBallX + half size,
            // initialBallY + half size). The other branch places them around the origin with no
            // such offset.
            if(RotateAngle==0)
            {
            	RVertexX = (circleSprite.getScaleX() * VertexX) + (this.initialBallX )+halfWidth;
   			    RVertexY = (circleSprite.getScaleY() * VertexY) + (this.initialBallY )+halfHeight;
            }else
            {
   		    	RVertexX = circleSprite.getScaleX() * (PolyShape.FixRotationX(0.0f, 0.0f, VertexX, VertexY, RotateAngle)) + (circleSprite.getScaleX() - 1.0f) * CenterXOffset;
   			    RVertexY = circleSprite.getScaleY() * (PolyShape.FixRotationY(0.0f, 0.0f, VertexX, VertexY, RotateAngle)) + (circleSprite.getScaleY() - 1.0f) * CenterYOffset;
            }
   			vertices[count] = new Vector2(RVertexX/32.0f,RVertexY/32.0f);
   			count++;
        }
        
        
        
        for(int i=0;i<vertices.length;i++)
        {
        	// Each circle's radius is about half the gap between neighbours: 105π/31/2 ≈ 5.3 px at
        	// scale 1.5.
        	circles[i]=PolyBody.createCircleBody(mPhysicsWorld,
        			                                     vertices[i],
        			                                     (float)(Radio*Math.PI/(circles.length-1))/32.0f/2.0f,
        			                                     BodyDef.BodyType.StaticBody, objectFixtureDef1);
			
            // Type "0" marks ring circles for checkSurfaceBody.
            circles[i].setUserData("0");
        }
        
        for(int i=0;i<circles.length;i++)
        {

    
         // The last circle joins back to the first to close the rim.
         if(i==circles.length-1){
         DistanceJointDef jiont1=new DistanceJointDef();
         jiont1.initialize(
         		circles[i],
         		circles[0],
         				 circles[i].getWorldCenter(),
         				 circles[0].getWorldCenter()
         		);
         jiont1.collideConnected=true;
         // A frequency of 0 makes the distance joint rigid rather than springy.
         jiont1.frequencyHz=0.0f;
         jiont1.dampingRatio=0.0f;
         circleOutJiont.add((DistanceJoint) mPhysicsWorld.createJoint(jiont1));
         }else
         {
         	DistanceJointDef jiont1=new DistanceJointDef();
             jiont1.initialize(
             		circles[i],
             		circles[i+1],
             				 circles[i].getWorldCenter(),
             				 circles[i+1].getWorldCenter()
             		);
             jiont1.collideConnected=true;
             jiont1.frequencyHz=0.0f;
             jiont1.dampingRatio=0.0f;
             DistanceJoint joint1=(DistanceJoint) mPhysicsWorld.createJoint(jiont1);
             circleOutJiont.add(joint1);
         	
             //distance between
             int angleNum=circleSidesNum/4;
             // For i 0–7, adds four chords around the square i, i+8, i+16, i+24, giving 8 × 4 = 32
             // chords that brace the ring.
             if(i<angleNum)
             {
             DistanceJointDef jiont2=new DistanceJointDef();
             jiont2.initialize(
             		circles[i],
             		circles[i+angleNum],
             		circles[i].getWorldCenter(),
             		circles[(circleSidesNum/4)+i].getWorldCenter()
             		);
             jiont2.collideConnected=true;
             jiont2.frequencyHz=0.0f;
             jiont2.dampingRatio=1.0f;
             DistanceJoint joint2=(DistanceJoint) mPhysicsWorld.createJoint(jiont2);
             circleInJiont.add(joint2);
             
             DistanceJointDef jiont3=new DistanceJointDef();
             jiont3.initialize(
            		 circles[i+angleNum],
            		 circles[angleNum*2+i],
            		 circles[i+angleNum].getWorldCenter(),
            		 circles[angleNum*2+i].getWorldCenter()
                       );
             jiont3.collideConnected=true;
             jiont3.frequencyHz=0.0f;
             jiont3.dampingRatio=1.0f;
             DistanceJoint joint3=(DistanceJoint) mPhysicsWorld.createJoint(jiont3);
             circleInJiont.add(joint3);
             
             DistanceJointDef jiont4=new DistanceJointDef();
             jiont4.initialize(
            		 circles[angleNum*2+i],
            		 circles[angleNum*3+i],
            		 circles[angleNum*2+i].getWorldCenter(),
            		 circles[angleNum*3+i].getWorldCenter()
                       );
             jiont4.collideConnected=true;
             jiont4.frequencyHz=0.0f;
             jiont4.dampingRatio=1.0f;
             DistanceJoint joint4=(DistanceJoint) mPhysicsWorld.createJoint(jiont4);
             circleInJiont.add(joint4);
             
             DistanceJointDef jiont5=new DistanceJointDef();
             jiont5.initialize(
            		 circles[angleNum*3+i],
            		 circles[i],
            		 circles[angleNum*3+i].getWorldCenter(),
            		 circles[i].getWorldCenter()
                       );
             jiont5.collideConnected=true;
             jiont5.frequencyHz=0.0f;
             jiont5.dampingRatio=1.0f;
             DistanceJoint joint5=(DistanceJoint) mPhysicsWorld.createJoint(jiont5);
             circleInJiont.add(joint5);
             }
         }
        }
        
        // Switched to dynamic only now that every joint exists.
        for(int i=0;i<circles.length;i++)
        {
        	circles[i].setType(BodyDef.BodyType.DynamicBody);
        }
        
        // The physics connector moves this marker with circles[0] each frame, so its starting
        // coordinates do not matter.
        position=new Rectangle(vertices[0].x, vertices[0].y,1,1);
        final PhysicsConnector facePhysicsConnector = new PhysicsConnector(position, circles[0], true, true,false,false);
	    mPhysicsWorld.registerPhysicsConnector(facePhysicsConnector);
	    softBallStart();
	}

	
	public void iniParicle(GameScene pScene,TextureRegion pMoveRegion,TextureRegion pParticleRegion,int pLayerIndex)
	{
		// The idle system gets 5.5 × 30 = 165 as its count.
		mParicle=new ParticleEntity(pScene, pParticleRegion,pLayerIndex,(int)(5.5f*30.0f));
		mParicle.iniMoveParticle(pScene,pMoveRegion,pLayerIndex-1,RATE_MIN, RATE_MAX,PARTICLES_MAX);
	    mParicle.setMovingParticleSystem(2);
	    
	}

	
	/**
	 * Keeps the trail emitter at the ball centre, the midpoint of circles 0 and 16, every frame.
	 */
	public void updateMoveParicle()
	{
		float pXFrom;
		float pXTo;
		float pYFrom;
		float pYTo;
		if(mParicle!=null)
		{
        pXFrom=circles[0].getWorldCenter().x*32;
		pXTo=circles[circleSidesNum/2].getWorldCenter().x*32;
		pYFrom=circles[0].getWorldCenter().y*32;
		pYTo=circles[circleSidesNum/2].getWorldCenter().y*32;
		mParicle.setMovingEmitterCenter((pXTo+pXFrom)/2.0f, (pYFrom+pYTo)/2.0f);
		}
	}
	
	/**
	 * Pins the ball under the clip for a launch. It sets the zoom to 0.7, creates the clip sprite
	 * once, and builds fresh static anchors with horizontal prismatic joints on circles 8 and 24.
	 * The motors start at 0 with a force cap of 300, so the ball hangs until moveClipTo or
	 * startPlayGame.
	 */
	private void softBallStart()
	{
        final FixtureDef objectFixtureDef1=PhysicsFactory.createFixtureDef(1.0f, 0.2f, 1.0f);
        ((SmoothCamera) mContext.getEngine().getCamera()).setZoomFactor(0.70f);
		if(clip==null)
		{
	       clip=new AnimatedSprite(circles[(circles.length/4)].getWorldCenter().x*32-Radio/2.0f, 0,Radio*1.2f, Radio*1.2f, mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_CLIP.mKey) );
	       getLayer(mRoleLayerIndex).addEntity(clip);
		}
		
		beLoosen=false;
		enableAccelerometerSensor();
		// Shows the clip's first, closed frame again; startPlayGame plays the opening once.
		clip.setCurrentTileIndex(0);
		
		//UpBox
		if(leverUp==null)
		leverUp=new Rectangle(0,initialBallY,1,1);
		// A new anchor body is made on each launch; the rectangle is reused only for its position,
		// at x 0 and the ball's top.
		leverUpBody=PhysicsFactory.createBoxBody(mPhysicsWorld, leverUp, BodyDef.BodyType.StaticBody, objectFixtureDef1);
		
		startUpJiontDef= new PrismaticJointDef();
		// The joint lets circle 8 slide only along x relative to the anchor, so the upper side of
		// the ring can move sideways but not drop.
		startUpJiontDef.initialize(leverUpBody, circles[circles.length/4], leverUpBody.getWorldCenter(), new Vector2(1, 0));
		startUpJiontDef.collideConnected=false;
		startUpJiontDef.enableMotor=true;
		startUpJiontDef.maxMotorForce=300.0f;
		startUpJiontDef.motorSpeed= CommonConst.RALE_SAMALL_VALUE*0.0f;
		startUpJiont=(PrismaticJoint) mPhysicsWorld.createJoint(startUpJiontDef);
		//DownBox
		if(leverDown==null)
		{
		 // The lower anchor sits one starting diameter below the top, at the ball's bottom.
		 leverDown=new Rectangle(0,initialBallY+Radio,1,1);
		}
		leverDownBody=PhysicsFactory.createBoxBody(mPhysicsWorld, leverDown, BodyDef.BodyType.StaticBody,objectFixtureDef1);
		
		startDownJiontDef=new PrismaticJointDef();
		// Circle 24 (3n/4) is pinned the same way, so the ring is held at two opposite points.
		startDownJiontDef.initialize(leverDownBody, circles[circles.length*3/4], leverDownBody.getWorldCenter(), new Vector2(1,0));
		startDownJiontDef.collideConnected=false;
		startDownJiontDef.enableMotor=true;
		startDownJiontDef.maxMotorForce=300.0f;
		startDownJiontDef.motorSpeed=CommonConst.RALE_SAMALL_VALUE*0.0f;
		startDownJiont=(PrismaticJoint) mPhysicsWorld.createJoint(startDownJiontDef);
		
		// Stops following the ball; the camera stays where it is until release.
		mContext.getEngine().getCamera().setChaseShape(null);
		mParicle.setMovingParticleSystem(-1);
		updateCamera();
		
        
	}
	/**
	 * Partial Fisher–Yates shuffle. Each step picks a random index among the first num values,
	 * copies that value out, and swaps it to the end of the shrinking range. For example, picking
	 * index 2 first gives scoreBoxArray[0] = 100 and moves 200 into slot 2.
	 */
	private void resetScoreOfBox()
	{
		int num=5;
		// The list is put back in order before each shuffle, since earlier shuffles leave it
		// permuted.
		scoreBoxList[0]=25;
		scoreBoxList[1]=50;
		scoreBoxList[2]=100;
		scoreBoxList[3]=150;
		scoreBoxList[4]=200;
		for(int i=0;i<5;i++)
		{
		   int mNum=MathUtils.random(0,num-1);
		   scoreBoxArray[i]=scoreBoxList[mNum];
		   int t=scoreBoxList[mNum];
		   scoreBoxList[mNum]=scoreBoxList[num-1];
		   scoreBoxList[num-1]=t;
		   num--;
		}
	}
	
	
	   /**
	    * Plays the sound for a code only when music is on. SOUNDS_* codes not listed are silent.
	    */
	   public void playFoodSounds(int pSoundType)
	   {
		   if(CommonConst.GAME_MUSIC_ON)
		   {
			   if(pSoundType==SOUNDS_PASS)
			   {
				mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_PASSLEVEL); 
			   }else if(pSoundType==SOUNDS_NO_PASS)
			   {
				   mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_NOPASS);
			   }else if(pSoundType==SOUNDS_EAT)
			   {
				   mContext.mResource.playSound(Resource.SOUNDTURE.EAT_SOUND);
			   }
			   else if(pSoundType==SOUNDS_CANNON)
			   {
				   mContext.mResource.playSound(Resource.SOUNDTURE.CANNON_SOUND);
			   }else if(pSoundType==SOUNDS_ABSORD)
			   {
				   mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_ABSORD);
			   }else if(pSoundType==SOUNDS_ADDLIFT)
			   {
				   mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_ADDLIFE);
			   }else if(pSoundType==SOUNDS_INBOX)
			   {
				   mContext.mResource.playSound(Resource.SOUNDTURE.INBOX_SOUND);
			   }
			   }
		   }
		   


	
	@Override
	public void loadScene() 
	{
		// Sets the static scale shared by every map coordinate before any object is built.
		mMapScale_Width=mMapScale_Height=CommonConst.RALE_SAMALL_VALUE;
		setOnAreaTouchTraversalFrontToBack();
		
		//图片缩放效果
		this.mScrollDetector = new SurfaceScrollDetector(this);
		// Pinch zoom only where the Android version supports multi-touch. If creating it throws,
		// scrolling is the only gesture.
		if(MultiTouch.isSupportedByAndroidVersion())
		{
			try
			{
				this.mPinchZoomDetector = new PinchZoomDetector(this);
			}catch(final MultiTouchException e)
			{
				this.mPinchZoomDetector = null;
			}
		}else
		{
			this.mPinchZoomDetector = null;
		}
		
		enableSceneTouch();
		setTouchAreaBindingEnabled(true);
		
	}
	
	private void initializeHudScene()
	{
		mHudMenu=new MyHudScene(mContext, this, 2);
	}
	
	/**
	 * Feeds the gesture detectors, then handles the touch by phase. While the ball is held, a down
	 * records the point and stops accelerometer pushes, and an up in the middle band records a
	 * point. After release, touches aim and fire the cannon. Always returns true.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
		//图片缩放效果
		if(mPinchZoomDetector != null)
		{
			this.mPinchZoomDetector.onTouchEvent(pSceneTouchEvent);
			// Scrolling is turned off while zooming and turned on again only by a new ACTION_DOWN,
			// so a finger left on screen after a pinch does not pan.
			if(this.mPinchZoomDetector.isZooming()){
				this.mScrollDetector.setEnabled(false);
				}
			else
			{
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
				this.mScrollDetector.setEnabled(true);
				this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
			}
		}else
		{
			this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
		}
		
		if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
        {
			if(!beLoosen)
			{
			ActionDownPoint[0]=(int) pSceneTouchEvent.getX();
			ActionDownPoint[1]=(int) pSceneTouchEvent.getY();	
			disableAccelerometerSensor();
			}else
			{
				// A cannon that is hidden is shown and aimed at the last recorded down point.
				if(connon!=null&&!connon.isVisible())
				{
					connon.setVisible(true);
					// atan2(dx, −dy) gives degrees clockwise from straight up, matching sprite
					// rotation on a y-down screen. A point to the right gives 90° and a point
					// straight above gives 0°.
					circlesAngle = (float)Math.toDegrees(Math.atan2(ActionDownPoint[0] - connon.getX(),
		                                                     -(ActionDownPoint[1] - connon.getY())));
					connon.setRotation(circlesAngle);
				}
			}
        }else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE)
        {   ActionMovePoint[0]=(int) pSceneTouchEvent.getX();
		    ActionMovePoint[1]=(int) pSceneTouchEvent.getY();
		    if(connon!=null&&connon.isVisible())
		    {
		    	circlesAngle = (float)Math.toDegrees(Math.atan2(ActionMovePoint[0] - connon.getX(),
                         -(ActionMovePoint[1] - connon.getY())));
		    connon.setRotation(circlesAngle);
		    }
        }else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
        {
		    // Only releases more than 100 scaled pixels from either side of the current view
		    // count, so taps near the edges are ignored.
		    if(!beLoosen&&pSceneTouchEvent.getX()-mContext.getEngine().getCamera().getMinX()>mMapScale_Width*100.0f&&pSceneTouchEvent.getX()-mContext.getEngine().getCamera().getMinX()<mContext.getEngine().getCamera().getWidth()-mMapScale_Width*100.0f)
		    {
					ActionUpPoint[0]=(int) pSceneTouchEvent.getX();
					ActionUpPoint[1]=(int) pSceneTouchEvent.getY();
		    }else if(connon!=null&&connon.isVisible())
		    {
		    	playFoodSounds(SOUNDS_CANNON);
		    	
		    	// The ball is fired only when the cannon animation ends, inside the listener.
		    	connon.animate(100, 0,new AnimatedSprite.IAnimationListener(){

					@Override
					public void onAnimationEnd(AnimatedSprite pAnimatedSprite) 
					{
						// The cannon is removed and cleared, so a later cannon cake can create a
						// new one.
						getTopLayer().removeEntity(connon);
					    connon=null;	
					    circleSprite.setVisible(true);
						for(int i=0;i<circles.length;i++)
								{
								circles[i].setType(BodyDef.BodyType.DynamicBody);
								}	
							    for(int i=0;i<circles.length;i++)
							    {
							    	// Every circle gets the same push along 90° + aim, with size
							    	// 0.2 × scale². Aim 0° (up) gives cos 90° = 0 and sin 90° = 1,
							    	// so y = −0.2R², straight up the screen.
							    	circles[i].applyLinearImpulse(new Vector2((float) (CommonConst.RALE_SAMALL_VALUE*-0.2*CommonConst.RALE_SAMALL_VALUE*Math.cos(Math.toRadians(90+circlesAngle))),
							    			                                  (float) (CommonConst.RALE_SAMALL_VALUE*-0.2*CommonConst.RALE_SAMALL_VALUE*Math.sin(Math.toRadians(90+circlesAngle)))),
							    			                                  circles[i].getWorldCenter(), true);
							    }
							    mParicle.setMovingParticleSystem(2);
					}
		    		
		    	});
		    }
        }

		return true;
	}
	
	/**
	 * Pauses or resumes only the limited-time sound, and only while a timed stage is playing with
	 * music on.
	 */
	@Override
	public void operSound(boolean pGameResumed)
	{
	    if(CommonConst.GAME_MUSIC_ON)
	    {
	  	  if(isTimeLimitedPlaying)
	      {
	      if(pGameResumed)
	      {
	    	  mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_LIMITED_TIME);
	      }else
	      {
	    	  mContext.mResource.pauseSound(Resource.SOUNDTURE.SOUND_LIMITED_TIME);
	      }
	      }
	    }
	}
	
	public void playSounds(Resource.SOUNDTURE pSoundType)
	{
		if(CommonConst.GAME_MUSIC_ON)
		{
			mContext.mResource.playSound(pSoundType);
		}
	}
	/**
	 * On its first run it makes the camera chase baseSprite. After that, each frame checks whether
	 * the camera's minimum corner has reached the origin; only then does it tear down, clear both
	 * flags and call back().
	 */
	private void checkBackToUpScene()
	{
		if(mMenuBackToUp)
		{
			if(isFirstUpdateBack)
			{
				mContext.getEngine().getCamera().setChaseShape(baseSprite);
				isFirstUpdateBack=false;
			}
			cameraMinX=mContext.getEngine().getCamera().getMinX();
			cameraMinY=mContext.getEngine().getCamera().getMinY();
			if(cameraMinX<=baseSprite.getX()&&
				cameraMinY<=baseSprite.getY())
			{
				destroyAllObject();
				mMenuBackToUp=false;
				isUpdate=false;
				back();
				
			}
		}
	}
	
	/**
	 * Tears the stage down in order: unload the face texture and particles, remove sprites,
	 * destroy joints before the bodies they join, destroy all bodies, drop the HUD, and stop
	 * stepping physics. Several collections are set to null, so the caller clears isUpdate to keep
	 * the handler from touching them.
	 */
	private void destroyAllObject()
	{
		mContext.getEngine().getTextureManager().unloadTexture(mFaceTexture);
		mParicle.clearParticle();
		if(absorbAction!=null)
		{
			getLayer(mObstaclesLayerIndex).removeEntity(absorbAction);
		}
		if(backgroundLayer!=null)
		getLayer(mBackLayerIndex).removeEntity(backgroundLayer);
	    vertices=null;
	    // Joints are destroyed first, while both of their bodies still exist.
	    for(int i=circleInJiont.size()-1;i>=0;i--)
		 {
		   if(circleInJiont.get(i)!=null)
			 {
			mPhysicsWorld.destroyJoint(circleInJiont.get(i));
			    }
	     }
    	circleInJiont.clear();
    	for(int i=circleIn1Jiont.size()-1;i>=0;i--)
		 {
		   if(circleIn1Jiont.get(i)!=null)
			 {
			mPhysicsWorld.destroyJoint(circleIn1Jiont.get(i));
			    }
	     }
		circleIn1Jiont.clear();
    	for(int i=circleOutJiont.size()-1;i>=0;i--)
		 {
		   if(circleOutJiont.get(i)!=null)
			 {
			mPhysicsWorld.destroyJoint(circleOutJiont.get(i));
			    }
	     }
	    circleOutJiont.clear();
	    for(int i=foodArray.size()-1;i>=0;i--)
	    {
	      if(foodArray.get(i)!=null)
	      {
	    	  foodArray.get(i).destoryFood();
	      }
	    }
	    foodArray.clear();
	    for(int i=flyFoodsBody.length-1;i>=0;i--)
	    {
	      if(flyFoodsBody[i]!=null)
	      {
	    	  mPhysicsWorld.destroyBody(flyFoodsBody[i]);
	      }
	    }
	    // Set to null after its bodies are destroyed; later code must not reach the flying-cake
	    // logic.
	    flyFoodsBody=null;
	    foodArray=null;
	    for(int i=boxBodyArray.size()-1;i>=0;i--)
	    {
	      for(int j=boxBodyArray.get(i).length-1;j>=0;j--)
	      {
	      if(boxBodyArray.get(i)[j]!=null)
		  { 
		   mPhysicsWorld.destroyBody(boxBodyArray.get(i)[j]);
		  }
	      }
	    }
	    boxBodyArray.clear();
	    boxBodyArray=null;
		
		for(int i=obstaclesBody.size()-1;i>=0;i--)
		{
		if(obstaclesBody.get(i)!=null)
		{
		mPhysicsWorld.destroyBody(obstaclesBody.get(i));
		}
		}
		obstaclesBody.clear();
		for(int i=obstaclesSprite.size()-1;i>=0;i--)
		{
		if(obstaclesSprite.get(i)!=null)
		getLayer(mObstaclesLayerIndex).removeEntity(obstaclesSprite.get(i));
		}
     obstaclesSprite.clear();
     obstaclesBody=null;
     obstaclesSprite=null;
     if(circleSprite!=null)
     {
         getLayer(mRoleLayerIndex).removeEntity(circleSprite);
	     for(int i=circles.length-1;i>=0;i--)
	     {
	   	   if(circles[i]!=null)
		   {
	        mPhysicsWorld.destroyBody(circles[i]);
		   }
	     }
	     circles=null;
     }
     scoreBoxTextArray.clear();
     
    if(mHudMenu!=null)
    mHudMenu.destory();
    mHudMenu=null;
	      mTMXTiledMap=null;
	      tmxLayer=null;
	      // Last, so no physics step runs on the half-removed world.
	      unregisterUpdateHandler(mPhysicsWorld);
	}

    /**
     * Starts the leave path and records elapsed play seconds. isUpdate keeps its current value,
     * which is true unless a teardown has already run.
     */
    @Override
    public void backToUpMenu()
	{
		isGameOver=true;
		mMenuBackToUp=true;
		mPlayTime=(System.currentTimeMillis()-mPlayTime)/1000;
	}

    /**
     * Like backToUpMenu, but also flags a replay, which back() honours before anything else.
     */
    @Override
    public void rePlayGame()
    {
        isGameOver=true;
        mMenuBackToUp=true;
        isReplay=true;
        isUpdate=true;
       
    }

	@Override
	public void onTextDialogCancelBtn() 
	{
		backToUpMenu();
	}

	@Override
	public void onMenuBtn() 
	{
		backToUpMenu();
		
	}

	@Override
	public void onReplayBtn() 
	{
		rePlayGame();
		
	}

	/**
	 * On the last stage (insideIndex 14, so +1 equals 15) it shows the completion screen instead
	 * of leaving. Otherwise it starts the leave path with isNextLevel set, so back() calls
	 * setNextLevel.
	 */
	@Override
	public void onNextLevelBtn() 
	{
		if(mContext.getMGameInfo().getMInsideIndex()+1==15)
		{
			showGameComplete();
		}else
		{
			isChildSceneClick=true;
		    isUpdate=true;  
		    isNextLevel=true;
			isGameOver=true;
		    mMenuBackToUp=true;
		}
		
	}
	
	/**
	 * Draws on the HUD's top layer: a tinted full-screen background, ten rays 36° apart spinning
	 * about a point 90% along each ray, a title, a centre image and an end image near the bottom
	 * right. It then starts the 4 s timer in gameComplete.
	 */
	private void showGameComplete()
	{
		mHudMenu.unShowStartButton();
		gameoverCompleteTime=System.currentTimeMillis();
		Rectangle gameoverBg =new Rectangle(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT);
		gameoverBg.setColor(155f/255f, 168f/255f, 76f/255f);
		mHudMenu.mhud.getTopLayer().addEntity(gameoverBg);
		
		TextureRegion TRlight=mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_GAMECOMPLETELIGHT.mKey);
		Sprite light;
		for(int i=0;i<10;i++)
		{
		 // Each ray's left edge is one ray width left of centre, so its pivot at 90% of the width
		 // sits just left of the screen centre; the ray is vertically centred.
		 light=new Sprite(CommonConst.CAMERA_WIDTH/2-TRlight.getWidth()*1.5f*CommonConst.RALE_SAMALL_VALUE,
				       CommonConst.CAMERA_HEIGHT/2-TRlight.getHeight()*1.5f*CommonConst.RALE_SAMALL_VALUE/2.0f,
				       TRlight.getWidth()*1.5f*CommonConst.RALE_SAMALL_VALUE,
				       TRlight.getHeight()*1.5f*CommonConst.RALE_SAMALL_VALUE,
				       TRlight.clone());
		 light.setRotationCenter(light.getWidth()*0.9f, light.getHeight()/2.0f);
		 // 10 × 36° = 360°, so the rays fan evenly around the pivot.
		 light.setRotation(i*36);
		 light.setAngularVelocity(5.0f);
			mHudMenu.mhud.getTopLayer().addEntity(light);
		}
		
		TextureRegion TRgameoverText=mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_GAMECOMPLETETEXT.mKey);
		Sprite gameoverText=new Sprite(
				                CommonConst.CAMERA_WIDTH/2-TRgameoverText.getWidth()*CommonConst.RALE_SAMALL_VALUE/2.0f,
				                10.0f*CommonConst.RALE_SAMALL_VALUE,
				                TRgameoverText.getWidth()*CommonConst.RALE_SAMALL_VALUE,
				                TRgameoverText.getHeight()*CommonConst.RALE_SAMALL_VALUE,
				                TRgameoverText);
		mHudMenu.mhud.getTopLayer().addEntity(gameoverText);
		
		TextureRegion TRgameoverPig=mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_GAMECOMPLETEPIG.mKey);
		Sprite gameoverPig=new Sprite(CommonConst.CAMERA_WIDTH/2-TRgameoverPig.getWidth()*CommonConst.RALE_SAMALL_VALUE/2.0f,
				                  CommonConst.CAMERA_HEIGHT/2-TRgameoverPig.getHeight()*CommonConst.RALE_SAMALL_VALUE/2.0f,
				                  TRgameoverPig.getWidth()*CommonConst.RALE_SAMALL_VALUE,
				                  TRgameoverPig.getHeight()*CommonConst.RALE_SAMALL_VALUE,
				                  TRgameoverPig);
		mHudMenu.mhud.getTopLayer().addEntity(gameoverPig);
		
		TextureRegion TRgameovertheEnd=mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_GAMECOMPLETETHEEND.mKey);
		Sprite gameovertheEnd=new Sprite(
				    CommonConst.CAMERA_WIDTH-TRgameovertheEnd.getWidth()*CommonConst.RALE_SAMALL_VALUE*1.2f,
				    CommonConst.CAMERA_HEIGHT-TRgameovertheEnd.getHeight()*CommonConst.RALE_SAMALL_VALUE*1.2f,
				    TRgameovertheEnd.getWidth()*CommonConst.RALE_SAMALL_VALUE,
				    TRgameovertheEnd.getHeight()*CommonConst.RALE_SAMALL_VALUE,
				    TRgameovertheEnd);
		mHudMenu.mhud.getTopLayer().addEntity(gameovertheEnd);		
		beGameComplete=true;
	}

	public void setNextLevel()
	{
		disableHud();
		// Moves the shared stage index forward before the activity starts the next stage.
		mContext.getMGameInfo().setMInsideIndex(insideIndex+1);
		mContext.startNextLevel();
	}
	/**
	 * Closing the image dialog allows clicks again and shows the HUD.
	 */
	@Override
	public void onImageDialogCancelBtn() 
	{
		isChildSceneClick=true;
		enableHud();
		
	}

	@Override
	public void onTextDialogOKBtn() 
	{
		switch(mStatus)
		{
		default:
			isChildSceneClick=true;
		    enableHud();
		}
		
	}
	
	/**
	 * Does its work only on the first call, because of enableOp. It stops contact handling, plays
	 * the pass or fail sound, adds 1000 per remaining life and per bonus cake, and opens the
	 * result dialog. For example, 2 lives and 3 bonus cakes add 2000 and 3000. The start button is
	 * hidden on every call.
	 */
	public void GameOverDialog(boolean pIsPass)
	{
		mHudMenu.unShowStartButton();
		if(enableOp)
		{
		 enableOp=false;
		if(pIsPass)
		{
			playSounds(Resource.SOUNDTURE.SOUND_PASSLEVEL); 
		}else
		{
			playSounds(Resource.SOUNDTURE.SOUND_NOPASS);
		}
		
		if(life>0)
		{
	     mBonusLifeScore=mBonusLifeScore+life*1000;
		}
		
		if(mBonus!=0)
		{
			mBonusCakeScore=mBonusCakeScore+mBonus*1000;
		}
		
			// Best scores across all 15 stages of this sublevel, not just this stage.
			int totalScore=getTotalScore();
		     
		     mStatus=ChildSceneStatus.GAME_NEXLLEVEL;
		     MyGameOverDialog dialog=new MyGameOverDialog(mContext.getEngine().getCamera(),mContext, pIsPass,totalScore,mScore,mBonusCakeScore,mBonusLifeScore);
		     setChildScene(dialog,false,true,true);
		}
	
	}
	
	/**
	 * Sums the stored best score of stages 0–14 in the current level and sublevel.
	 */
	private int getTotalScore()
	{
		int totalScore=0;
		for(int i=0;i<15;i++)
		{
			totalScore+=mContext.getMGameInfo().getMaxLevelScoreByIndex(level,subLevel,i);
		}
		return totalScore;
	}
	  /**
	   * Only a pass changes anything. It stores the score, the star grade from mStarLevel, unlocks
	   * stage insideIndex + 1 and saves. The same score is then added as gold.
	   */
	  public void saveGameInfo(int pScoreValue,boolean pIsPass)
	   { 
		   if(pIsPass)
		   {
		   //update information
		   mContext.getMGameInfo().updateScoreByIndex(level, subLevel, insideIndex, pScoreValue);
		   int star=mContext.getMGameInfo().getStarClassification(mStarLevel, pScoreValue); 
		   mContext.getMGameInfo().updateStarByIndex(level, subLevel, insideIndex, star);
		   // The next stage is unlocked even on the last one, with index 15.
		   mContext.getMGameInfo().updateEnableByIndex(level, subLevel, insideIndex+1, true);
		   mContext.getMGameInfo().saveGameInfo(mContext);
		   setGoldSore(pScoreValue);
		   }
	   }
	  
	    /**
	     * In store mode, adds the amount to the first personal account and writes the table. A
	     * write failure is only logged, and the new count stays in memory.
	     */
	    private void setGoldSore(int pGoldenCount)
	    {
	    	if(PortConst.enableStoreMode)
	    	{
	    	 PersonalAccountTable personalAccountTable=F2FGameActivity.getTableLoad().getmPersonalAccountTable();
	    	 PersonalAccount accout=personalAccountTable.getPersonalAccountList().get(0);
	    	 accout.setGolden_count(accout.getGolden_count()+pGoldenCount);

	    	 try {                         
	    		 personalAccountTable.write();           
	    		 } catch (Exception e) {           
	    		 Log.e("f2fError", e.toString());                   
	    	}
	       }
	    }
	    
	    

	   /**
	    * Pans against the drag and divides by the zoom, so content follows the finger. At zoom 2,
	    * a 100 px drag moves the centre by 50.
	    */
	   @Override
	   public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY) {
		
		   if(!hasChildScene()){
			   final float zoomFactor = ((SmoothCamera) mContext.getEngine().getCamera()).getZoomFactor();
			   ((SmoothCamera) mContext.getEngine().getCamera()).offsetCenter(-pDistanceX / zoomFactor, -pDistanceY / zoomFactor);
		   }
	   }

	   @Override
	   public void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor) 
	   {
		   if(!hasChildScene())
		   {
			 ((SmoothCamera) mContext.getEngine().getCamera()).setZoomFactor(this.mPinchZoomStartedCameraZoomFactor * pZoomFactor);
		   }
	   }


	   @Override
	   public void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor) {

	   }


	   @Override
	   public void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pSceneTouchEvent) {
		   // Records the starting zoom that onPinchZoom scales from.
		   this.mPinchZoomStartedCameraZoomFactor = ((SmoothCamera) mContext.getEngine().getCamera()).getZoomFactor();
	   }
	   
	   /**
	    * Five seconds after setEmptyDialog, it removes the overlay and resets the zoom to 1,
	    * unless the game has ended.
	    */
	   private void updateZoomTime()
	   {
		 //updateempty-dialog
		       if(!isGameOver&&isZoom&&System.currentTimeMillis()-mUpdateEmptyDialog>=5000)
		       {
		    	  isZoom=false;
		    	  clearChildScene();
		    	  ((SmoothCamera) mContext.getEngine().getCamera()).setZoomFactor(1.0f);
		    	  
		       }
	   }

	public int getmScore() {
		return mScore;
	}

	public boolean ismEnableTuch() {
		return mEnableTuch;
	}

	public void setmEnableTuch(boolean mEnableTuch) {
		this.mEnableTuch = mEnableTuch;
	}

	public void setGoalIndexY(int goalIndexY) {
		this.goalIndexY = goalIndexY;
	}

	public int getGoalIndexY() {
		return goalIndexY;
	}

	public void setGoalIndexX(int goalIndexX) {
		this.goalIndexX = goalIndexX;
	}

	public int getGoalIndexX() {
		return goalIndexX;
	}
	
	
	/**
	 * The HUD is hidden while the help dialog shows; onImageDialogCancelBtn shows it again.
	 */
	@Override
	public void showHelpDialog()
	{
      ImageDialog dialog2=new ImageDialog(2,mContext.getEngine().getCamera(),null,1.0f,mContext);
      this.disableHud();
      setChildScene(dialog2,false,true,true);
	 
	}

	private boolean isZoom=false;
	private long mUpdateEmptyDialog=0;
	private HUD emptyDialogScene;
	/**
	 * Puts a fully transparent full-screen HUD up as a child scene and hides the HUD. Scrolling
	 * and pinching are ignored until updateZoomTime clears the overlay after 5 s.
	 */
	public void setEmptyDialog()
	{ 
		
		isZoom=true;
		mUpdateEmptyDialog=System.currentTimeMillis();
	   
	   emptyDialogScene = new HUD(1); 
	   Rectangle empty = new Rectangle(0,0,CommonConst.CAMERA_WIDTH,CommonConst.CAMERA_HEIGHT);
	   empty.setAlpha(0.0f);
	   emptyDialogScene.getTopLayer().addEntity(empty);

	   setChildScene(emptyDialogScene,false,true,true);
	    disableHud();
	}
	@Override
	public void clearContextMenu() {
		
	}

	@Override
	public ContextMenuScene getmContextMenuScene() {
		return mContextMenuScene;
	}

	@Override
	public void showContextMenu() {
		
	}

	/**
	 * Resumes the limited-time sound when the stage is timed, and shows the HUD if it exists;
	 * disableHud below does the reverse.
	 */
	@Override
	public void enableHud() {

	  if(isTimeLimitedPlaying)
	  {
		  mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_LIMITED_TIME);
	  }
		if(mHudMenu!=null&&mHudMenu.mhud!=null)
		{
		mHudMenu.mhud.setVisible(true);
		}
	}

	@Override
	public void disableHud() {
		if(isTimeLimitedPlaying)
		{
			mContext.mResource.pauseSound(Resource.SOUNDTURE.SOUND_LIMITED_TIME);
		}
		
		if(mHudMenu!=null&&mHudMenu.mhud!=null)
		{
		mHudMenu.mhud.setVisible(false);
		}
	}

	public boolean isChildSceneClick() {
		return isChildSceneClick;
	}
	@Override
	public void setChildSceneClick(boolean isChildSceneClick) {
		this.isChildSceneClick=isChildSceneClick;
		
	}
}
