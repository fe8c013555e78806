// Stand-in for the AndEngine API (not a renderer): runs 30 frames a second on the main looper and delivers touches.
package org.anddev.andengine.engine;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.UpdateHandlerList;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Frames are posted with Handler.postAtTime on the main looper, 1000/30 ms apart on SystemClock.uptimeMillis, so
 * Robolectric's clock drives them. Each frame runs the engine's update handlers, the camera (its HUD and chase shape),
 * the scene, then the draw pass (onDrawFrame; nothing is drawn).
 */
public class Engine implements GLSurfaceView.Renderer {
	private static final int FRAMES_PER_SECOND = 30;

	private final Camera mCamera;
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private long mStartTime, mLastTick, mFrameCount;
	private int mSurfaceWidth, mSurfaceHeight;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			Engine.this.onUpdate((now - Engine.this.mLastTick) / 1000f);
			Engine.this.mLastTick = now;
			Engine.this.onDrawFrame(null);
			if(Engine.this.mRunning) {
				// AndEngine's own Engine runs its updates on a separate thread, not at a fixed
				// rate. Here each frame is fixed to the start time: frame n comes at n*1000/30 ms,
				// so at 33, 66 and 100. A late frame therefore does not push back the later ones.
				Engine.this.mHandler.postAtTime(this, Engine.this.mStartTime + ++Engine.this.mFrameCount * 1000 / FRAMES_PER_SECOND);
			}
		}
	};

	public Engine(EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	/** Starts the frames (call from the main thread, e.g. in onResume). */
	public void start() {
		if(!this.mRunning) {
			this.mRunning = true;
			this.mStartTime = this.mLastTick = SystemClock.uptimeMillis();
			this.mFrameCount = 1;
			this.mHandler.postAtTime(this.mFrame, this.mStartTime + 1000 / FRAMES_PER_SECOND);
		}
	}

	/** Stops the frames (e.g. in onPause). */
	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	protected void onUpdate(float pSecondsElapsed) {
		this.mUpdateHandlers.onUpdate(pSecondsElapsed);
		this.mCamera.onUpdate(pSecondsElapsed);
		if(this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void onDrawFrame(GL10 pGL) {
		if(this.mScene != null) {
			this.mScene.onDraw(pGL);
		}
		if(this.mCamera.getHUD() != null) {
			this.mCamera.getHUD().onDraw(pGL);
		}
	}

	@Override
	public void onSurfaceCreated(GL10 pGL, EGLConfig pConfig) {
	}

	/** The surface size in pixels, used to turn view touches into camera coordinates. */
	@Override
	public void onSurfaceChanged(GL10 pGL, int pWidth, int pHeight) {
		this.mSurfaceWidth = pWidth;
		this.mSurfaceHeight = pHeight;
	}

	/**
	 * A view touch: each pointer's action (POINTER_DOWN/UP as DOWN/UP) in camera coordinates goes to the HUD first,
	 * then to the scene. Ignored while the engine is stopped. Without a surface size, pixels are taken as camera units.
	 */
	public boolean onTouchEvent(MotionEvent pMotionEvent) {
		if(!this.mRunning) {
			return false;
		}
		int action = pMotionEvent.getActionMasked();
		if(action == MotionEvent.ACTION_MOVE) {
			boolean handled = false;
			for(int i = 0; i < pMotionEvent.getPointerCount(); i++) {
				handled |= this.onTouch(action, pMotionEvent, i);
			}
			return handled;
		}
		int touchAction = action == MotionEvent.ACTION_POINTER_DOWN ? TouchEvent.ACTION_DOWN : action == MotionEvent.ACTION_POINTER_UP ? TouchEvent.ACTION_UP : action;
		return this.onTouch(touchAction, pMotionEvent, pMotionEvent.getActionIndex());
	}

	private boolean onTouch(int pAction, MotionEvent pMotionEvent, int pPointerIndex) {
		TouchEvent touchEvent = new TouchEvent(pMotionEvent.getX(pPointerIndex), pMotionEvent.getY(pPointerIndex), pAction, pMotionEvent);
		Camera camera = this.mCamera;
		camera.convertSurfaceToSceneTouchEvent(touchEvent, this.mSurfaceWidth > 0 ? this.mSurfaceWidth : (int) camera.getWidth(), this.mSurfaceHeight > 0 ? this.mSurfaceHeight : (int) camera.getHeight());
		if(camera.getHUD() != null && camera.getHUD().onSceneTouchEvent(touchEvent)) {
			return true;
		}
		return this.mScene != null && this.mScene.onSceneTouchEvent(touchEvent);
	}
}
