/*
 * Runs the game's Android activity on an AndEngine engine. It sizes the camera from the display,
 * builds the engine, lays out the render surface with an optional ad banner under it, starts
 * resource loading and returns a logo scene. A per-frame update handler then drives the rest: it
 * puts the game scene back after a resume delay, creates the loading scene once common resources
 * are ready, starts music, runs the screen state machine and shows queued messages. Screen changes
 * go through setStatus, which records the old state and shows a loading scene; updateSceneStatus
 * then swaps resources and builds the new scene once. Pause and resume, ringer mode, the Back key,
 * ad-removal purchases, gold rewards and exit reporting are handled here as well, largely through
 * static flags in PortConst, CommonConst and Const.
 */
package com.nordelio.games.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adview.AdViewLayout;
import com.f2fgames.games.cakepig.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.F2FMailSender;
import com.nordelio.games.common.GameInfo;
import com.nordelio.games.common.GameInstallationInfo;
import com.nordelio.games.common.GoogleAnalyticsUtils;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.message.F2FMessage;
import com.nordelio.games.common.res.CommonRankingList;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.res.MoreGameHandler;
import com.nordelio.games.common.res.PromotionHandler;
import com.nordelio.games.common.res.SMSConst;
import com.nordelio.games.common.res.ShopConst;
import com.nordelio.games.common.scene.ContextMenuScene;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.LevelScene;
import com.nordelio.games.common.scene.LoadingScene;
import com.nordelio.games.common.scene.LogoScene;
import com.nordelio.games.common.scene.MoreGameScene;
import com.nordelio.games.common.scene.dialog.F2FAlertDialog;
import com.nordelio.games.common.store.activity.ShopActivity;
import com.nordelio.games.common.store.data.PersonalAccount;
import com.nordelio.games.common.store.data.PersonalAccountTable;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.TableLoad;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;
import com.nordelio.games.scene.MainMenuScene;

import dalvik.system.VMRuntime;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

public class F2FGameActivity extends F2FBaseGameActivity {
	/**
	 * Screens the state machine in updateSceneStatus can build; SHOP only launches a separate
	 * activity and hands back the previous state, and LOADING is passed to setHud and checked by
	 * checkMessageQueue but has no case of its own in the switch.
	 */
	public enum Status {
		MAINMENU, GAME, GAME_STORAGE, LEVEL_OPTION, SUBLEVEL_OPTION, MORE_GAME, UNDEFINED, SHOP, LOADING, GAME_ERROR;
	}

	/**
	 * Starts as UNDEFINED, which updateSceneStatus ignores, so no screen is built until a state is
	 * set through setStatus.
	 */
	public Status mState = Status.UNDEFINED;

	/**
	 * False while the scene for mState still has to be built; setStatus clears it and the matching
	 * case of updateSceneStatus sets it once the scene is on screen, so each state change builds
	 * its scene once. startMusic also waits for it.
	 */
	private boolean mIsloadScene = false;

	/**
	 * Set true by checkResource once the loading scene exists and set back to false whenever a
	 * screen is built; several cases of updateSceneStatus show mLoadingScene only while it is
	 * true.
	 */
	public boolean isLoadingCompleted = false;

	/**
	 * Game-specific textures and music, created in loadResources; release frees it and sets it to
	 * null, so the music calls here assume the activity has not finished.
	 */
	public Resource mResource = null;

	/**
	 * Static so getTableLoad works without an activity reference; it is created only in store
	 * mode, stays null otherwise and is cleared again by release.
	 */
	private static TableLoad tableLoad;

	/**
	 * Shared textures and readiness flags; most cases of updateSceneStatus dereference it, so it
	 * has to exist, which onLoadScene ensures, before the state machine builds a screen.
	 */
	public CommonResource commonResource = null;

	private boolean isFirstPlayMusic = true; // 是否首次播放音乐

	private long mSetGameSceneDelay = 0; // 切换场景时，需要延时并显示LoadingScene

	private long loadingDelay = 0; // loadingScene开始显示的时间

	private GameInfo mGameInfo;

	public long mGameStartMillis = 0; // 关卡开始的时间

	public long mGoogleAnalyticsTime = 0; // 游戏启动的时间，用于统计GoogleAnalytics的时长

	public long mToMainMenuTime = 0; // 从开始到进入主菜单所用的时间

	public long mToEndGameTime = 0; // 从开始到退出游戏的时间

	public boolean mFirstStart = true; // 第一次进入主菜单

	public ArrayList<F2FMessage> mMessageQueue = new ArrayList<F2FMessage>(); // 存放消息的队列

	public long mMoreGameChkMillis = 0; // 查看新安装的apk的timer
	public boolean enableInstallApk = false; // 进入MainMenuScene后，才能检查新安装的apk
	/**
	 * Time of the last successful promotion install check; updatePromotionInfo waits more than 10
	 * seconds after it before checking again.
	 */
	long promotionChkMillis = 0; 
	
	/**
	 * Created by loadPromotionInfo only when promotion is enabled; while null, updatePromotionInfo
	 * and cutPromotionFile do nothing.
	 */
	public PromotionHandler promotionHandler;

	private LoadingScene mLoadingScene;

	public MainMenuScene mMainMenuScene;

	private MoreGameScene mMoreGameScene;

	public GameScene mGameScene;

	private F2FScene mLevelOptionScene;

	private F2FScene mSubLevelOptionScene;

	public F2FScene mGameStorageScene;

	/**
	 * Created by loadMoreGameInfo only when more-games is enabled; while null,
	 * upDateMoreGameStatus does nothing.
	 */
	public MoreGameHandler moreGameHandler;

	public GestureDetector myGesture;

	/**
	 * False until the first onGameResumed, so the resume at launch does not arm the delayed return
	 * to the game scene.
	 */
	boolean pResume = false;

	/**
	 * Set when the activity resumes into a running game; showGameScene puts mGameScene back after
	 * the delay, and onKeyDown ignores Back in the game meanwhile.
	 */
	boolean isResumeScene = false;

	/**
	 * Time of that resume in milliseconds, measured against by showGameScene.
	 */
	long resumeScene = 0;

	/**
	 * -1 matches no ringer mode, so the first checkRingMode call always records the current mode.
	 */
	public int mLastRingMode = -1;

	public boolean mSilentMode = false;

	/**
	 * Set by onGamePaused only when music was on, so onGameResumed restarts background music only
	 * after a pause that actually stopped it.
	 */
	public boolean mGamePaused = false;

	AdViewLayout adViewLayout;

	/**
	 * Layout of the render surface, kept so removeAdView can stretch the surface to full height
	 * when the banner is hidden.
	 */
	RelativeLayout.LayoutParams layoutParams;

	// android刷新排行榜
	public Handler rankingListHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what carries the score. The handler is bound to the thread that constructs the
			// activity, the main thread, so a score posted from elsewhere builds the ranking
			// dialog there.
			addToRankingList(msg.what);
		}
	};

	/**
	 * First scene returned by onLoadScene; in multi mode onLoadComplete also gives it to the
	 * engine as the second scene.
	 */
	private LogoScene logoScene;

	// 支持静音模式
	public Handler updateMusicErrorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Shows the silent-mode text as a short toast; posting to this handler runs it on the
			// main thread where the handler was created.
			String str = getString(R.string.str_silent_mode);
			Toast.makeText(F2FGameActivity.this, str, Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Runs during onLoadScene. Any exception while showing the promotion turns promotion and its
	 * icon off for the rest of the run, which also lets the main menu skip the promotion wait and
	 * lets cutPromotionFile act, since the handler object already exists.
	 */
	public void loadPromotionInfo() {
		if (PortConst.enablePromotion) {
			promotionHandler = new PromotionHandler();
			try {
				promotionHandler.showPromtion(this);
			} catch (Exception e) {
				PortConst.enablePromotion = false;
				PortConst.showPromtionIcon = false;
				Log.e("f2f_F2FGameActivity_loadPromotionInfo_showPromtion_error", String.valueOf(e.getMessage()));
				GoogleAnalyticsUtils.setTracker(
						"ERROR",
						"f2f_F2FGameActivity_loadPromotionInfo_showPromtion_error,detail is "
								+ e.getMessage());
			}
		} else {
			PortConst.showPromtionIcon = false;
		}
	}

	/**
	 * Same pattern for the more-games list: a failure hides the icon, which stops
	 * upDateMoreGameStatus from doing anything, while enableMoreGame itself stays set.
	 */
	public void loadMoreGameInfo() {
		if (PortConst.enableMoreGame) {
			moreGameHandler = new MoreGameHandler();
			try {
				moreGameHandler.showMoreGame(this);
			} catch (Exception e) {
				PortConst.enableShowMoreGameIcon = false;
				Log.e("f2f_F2FGameActivity_loadMoreGameInfo_showMoreGame_error", String.valueOf(e.getMessage()));
				GoogleAnalyticsUtils.setTracker(
						"ERROR",
						"f2f_F2FGameActivity_loadMoreGameInfo_showMoreGame_error,detail is "
								+ e.getMessage());
			}
		} else {
			PortConst.enableShowMoreGameIcon = false;
		}
	}

	/**
	 * Called every frame from updateSceneStatus. The install check runs only on menu-type screens
	 * after the main menu has been shown once (enableInstallApk), throttled by mMoreGameChkMillis;
	 * the timestamp is stored only after a successful check, so a failing check is tried again on
	 * the next frame.
	 */
	public void upDateMoreGameStatus() {
		if (PortConst.enableShowMoreGameIcon && moreGameHandler != null) {
			if (moreGameHandler.enableCopy) {
				moreGameHandler.cutFile();
			}

			if ((mState == Status.MAINMENU || mState == Status.MORE_GAME
					|| mState == Status.LEVEL_OPTION || mState == Status.SUBLEVEL_OPTION)
					&& enableInstallApk) {
				if (System.currentTimeMillis() - mMoreGameChkMillis > 10 * 1000) {
					// 10秒钟做一次，check安装软件的状态
					try {
						moreGameHandler.checkInstalledApk(this);
						mMoreGameChkMillis = System.currentTimeMillis();
					} catch (Exception e) {
						Log.e("f2f_F2FGameActivity_checkInstalledApk_error", e.toString());
					}
				}
			}
		}
	}

	/**
	 * Promotion counterpart of upDateMoreGameStatus with the same screen and enableInstallApk
	 * gate; an exception leaves promotionChkMillis unchanged, so the check is attempted again on
	 * the next frame.
	 */
	public void updatePromotionInfo() {
		if (enableInstallApk && promotionHandler != null) {
			if (mState == Status.MAINMENU
					|| mState == Status.MORE_GAME
					|| mState == Status.LEVEL_OPTION
					|| mState == Status.SUBLEVEL_OPTION) {
					try {
						if (System.currentTimeMillis() - promotionChkMillis > 10 * 1000) {
							promotionHandler.checkInstalledApk(this);
							promotionChkMillis = System.currentTimeMillis();
						}
					} catch (Exception e) {
						Log.e("f2f_F2FGameActivity_updatePromotionInfo_checkInstalledApk_error", e.toString());
					}
				}
			}
	}

	/**
	 * Runs every frame but acts only after promotion has been switched off, which happens on first
	 * entry to the main menu or when loadPromotionInfo fails, and only while the handler reports
	 * enableCopy. Failures are logged and reported, not rethrown.
	 */
	public void cutPromotionFile() {
		if (!PortConst.enablePromotion && promotionHandler != null
				&& promotionHandler.enableCopy) {
			try {
				promotionHandler.cutFile();
			} catch (Exception e) {
				Log.e("f2f_F2FGameActivity_cutPromotionFile_cutFile_error", String.valueOf(e.getMessage()));
				GoogleAnalyticsUtils.setTracker(
						"ERROR",
						"f2f_F2FGameActivity_cutPromotionFile_cutFile_error,detail is "
								+ e.getMessage());
			}
		}
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		// PortConst feature flags are written before super.onCreate so anything the base activity
		// runs during creation already reads the chosen set.
		setCommonSettings();
		super.onCreate(pSavedInstanceState);
	}

	/**
	 * Picks one block of PortConst flags by comparing string literals; the block chosen decides
	 * ads, analytics, sharing, invites, promotion and SHOW_SAMSUNG_FEATURE for the whole run.
	 */
	private void setCommonSettings() {
		if ("14".equals("01")) {
			PortConst.enableAds = false;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = false;
			PortConst.enableFaceBook = false;
			PortConst.enableInviteFriend = false;
			PortConst.SHOW_SAMSUNG_FEATURE = false;
			PortConst.enablePromotion = false;
			PortConst.showPromtionIcon = false;
		} else if ("14"
				.equals("02")) {
			PortConst.enableAds = true;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = true;
			PortConst.enableFaceBook = true;
			PortConst.enableInviteFriend = true;
			PortConst.SHOW_SAMSUNG_FEATURE = false;
			PortConst.enablePromotion = true;
			PortConst.showPromtionIcon = true;
		} else if ("14"
				.equals("03")) {
			PortConst.enableAds = false;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = false;
			PortConst.enableFaceBook = false;
			PortConst.enableInviteFriend = false;
			PortConst.SHOW_SAMSUNG_FEATURE = false;
			PortConst.enablePromotion = false;
			PortConst.showPromtionIcon = false;
		} else if ("14"
				.equals("04")) {
			PortConst.enableAds = true;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = true;
			PortConst.enableFaceBook = true;
			PortConst.enableInviteFriend = true;
			PortConst.SHOW_SAMSUNG_FEATURE = false;
			PortConst.enablePromotion = true;
			PortConst.showPromtionIcon = true;
		} else if ("14"
				.equals("05")) {
			PortConst.enableAds = true;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = true;
			PortConst.enableFaceBook = true;
			PortConst.enableInviteFriend = true;
			PortConst.SHOW_SAMSUNG_FEATURE = false;
			PortConst.enablePromotion = true;
			PortConst.showPromtionIcon = true;
		} else if ("14"
				.equals("06")) {
			PortConst.enableAds = true;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = false;
			PortConst.enableFaceBook = false;
			PortConst.enableInviteFriend = false;
			PortConst.SHOW_SAMSUNG_FEATURE = false;
			PortConst.enablePromotion = false;
			PortConst.showPromtionIcon = false;
		} else if ("14"
				.equals("07")) {
			PortConst.enableAds = true;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = false;
			PortConst.enableFaceBook = false;
			PortConst.enableInviteFriend = false;
			PortConst.SHOW_SAMSUNG_FEATURE = false;
			PortConst.enablePromotion = false;
			PortConst.showPromtionIcon = false;
		} else if ("14"
				.equals("08")) {
			PortConst.enableAds = false;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = false;
			PortConst.enableFaceBook = false;
			PortConst.enableInviteFriend = false;
			PortConst.SHOW_SAMSUNG_FEATURE = false;
			PortConst.enablePromotion = false;
			PortConst.showPromtionIcon = false;
		} else if ("14"
				.equals("09")) {
			PortConst.enableAds = true;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = false;
			PortConst.enableFaceBook = false;
			PortConst.enableInviteFriend = false;
			PortConst.SHOW_SAMSUNG_FEATURE = false;
			PortConst.enablePromotion = false;
			PortConst.showPromtionIcon = false;
		} else if ("14"
				.equals("10")) {
			PortConst.enableAds = true;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = false;
			PortConst.enableFaceBook = false;
			PortConst.enableInviteFriend = false;
			PortConst.SHOW_SAMSUNG_FEATURE = false;
			PortConst.enablePromotion = false;
			PortConst.showPromtionIcon = false;
		} else if ("14"
				.equals("11")) {
			PortConst.enableAds = false;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = false;
			PortConst.enableFaceBook = false;
			PortConst.enableInviteFriend = false;
			PortConst.SHOW_SAMSUNG_FEATURE = false;
			PortConst.enablePromotion = false;
			PortConst.showPromtionIcon = false;
		} else if ("14"
				.equals("12")) {
			PortConst.enableAds = true;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = false;
			PortConst.enableFaceBook = false;
			PortConst.enableInviteFriend = false;
			PortConst.SHOW_SAMSUNG_FEATURE = false;
			PortConst.enablePromotion = false;
			PortConst.showPromtionIcon = false;
		} else if ("14"
				.equals("13")) {
			PortConst.enableAds = true;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = true;
			PortConst.enableFaceBook = true;
			PortConst.enableInviteFriend = true;
			PortConst.SHOW_SAMSUNG_FEATURE = false;
			PortConst.enablePromotion = true;
			PortConst.showPromtionIcon = true;
		} else if ("14"
				.equals("14")) {
			PortConst.enableAds = true;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = false;
			PortConst.enableFaceBook = false;
			PortConst.enableInviteFriend = false;
			PortConst.SHOW_SAMSUNG_FEATURE = true;
			PortConst.enablePromotion = false;
			PortConst.showPromtionIcon = false;
		} else if ("14"
				.equals("15")) {
			PortConst.enableAds = true;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = false;
			PortConst.enableFaceBook = false;
			PortConst.enableInviteFriend = false;
			PortConst.SHOW_SAMSUNG_FEATURE = false;
			PortConst.enablePromotion = false;
			PortConst.showPromtionIcon = false;
		} else if ("14"
				.equals("16")) {
			PortConst.enableAds = true;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = false;
			PortConst.enableFaceBook = false;
			PortConst.enableInviteFriend = false;
			PortConst.SHOW_SAMSUNG_FEATURE = false;
			PortConst.enablePromotion = true;
			PortConst.showPromtionIcon = true;
		} else if ("14"
				.equals("17")) {
			PortConst.enableAds = true;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = false;
			PortConst.enableFaceBook = false;
			PortConst.enableInviteFriend = false;
			PortConst.SHOW_SAMSUNG_FEATURE = false;
			PortConst.enablePromotion = true;
			PortConst.showPromtionIcon = true;
		} else if ("14"
				.equals("18")) {
			PortConst.enableAds = true;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = false;
			PortConst.enableFaceBook = false;
			PortConst.enableInviteFriend = false;
			PortConst.SHOW_SAMSUNG_FEATURE = false;
			PortConst.enablePromotion = true;
			PortConst.showPromtionIcon = true;
		} else if ("14"
				.equals("19")) {
			PortConst.enableAds = true;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = false;
			PortConst.enableFaceBook = false;
			PortConst.enableInviteFriend = false;
			PortConst.SHOW_SAMSUNG_FEATURE = false;
			PortConst.enablePromotion = true;
			PortConst.showPromtionIcon = true;
		} else if ("14"
				.equals("20")) {
			PortConst.enableAds = false;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = false;
			PortConst.enableFaceBook = false;
			PortConst.enableInviteFriend = false;
			PortConst.SHOW_SAMSUNG_FEATURE = false;
			PortConst.enablePromotion = false;
			PortConst.showPromtionIcon = false;
		} else if ("14"
				.equals("21")) {
			PortConst.enableAds = true;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = false;
			PortConst.enableFaceBook = false;
			PortConst.enableInviteFriend = false;
			PortConst.SHOW_SAMSUNG_FEATURE = false;
			PortConst.enablePromotion = true;
			PortConst.showPromtionIcon = true;
		} else if ("14"
				.equals("22")) {
			PortConst.enableAds = false;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = false;
			PortConst.enableFaceBook = false;
			PortConst.enableInviteFriend = false;
			PortConst.SHOW_SAMSUNG_FEATURE = true;
			PortConst.enablePromotion = false;
			PortConst.showPromtionIcon = false;
		} else if ("14"
				.equals("22")) {
			PortConst.enableAds = false;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = false;
			PortConst.enableFaceBook = false;
			PortConst.enableInviteFriend = false;
			PortConst.SHOW_SAMSUNG_FEATURE = true;
			PortConst.enablePromotion = false;
			PortConst.showPromtionIcon = false;
		} else if ("14"
				.equals("23")) {
			PortConst.enableAds = false;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = false;
			PortConst.enableFaceBook = false;
			PortConst.enableInviteFriend = false;
			PortConst.SHOW_SAMSUNG_FEATURE = false;
			PortConst.enablePromotion = false;
			PortConst.showPromtionIcon = false;
		} else if ("14"
				.equals("24")) {
			PortConst.enableAds = true;
			PortConst.enableGoogleAnalytics = true;
			PortConst.enableTwitter = false;
			PortConst.enableFaceBook = false;
			PortConst.enableInviteFriend = false;
			PortConst.SHOW_SAMSUNG_FEATURE = false;
			PortConst.enablePromotion = false;
			PortConst.showPromtionIcon = false;
		}
	}

	/**
	 * Runs inside onLoadEngine, before the content view is set, so mGameInfo is loaded by the time
	 * checkAdViewEnable reads its ad-removal fields. The ranking list is also initialised here,
	 * ahead of any addToRankingList call.
	 */
	public void loadGameInfo() {
		mGameInfo = new GameInfo();
		if (mGameInfo != null) {
			mGameInfo.initialize(this);
			mGameInfo.loadGameInfo(this);
		}
		// 初始化排行榜
		CommonRankingList.InitializeRankingList(this);
		GameInstallationInfo info = new GameInstallationInfo();
		info.initialize(this);
	}

	/**
	 * Writes mGameInfo back to storage; after release has cleared it this does nothing.
	 */
	public void setGameInfo() {
		if (mGameInfo != null) {
			mGameInfo.saveGameInfo(this);
		}
	}

	public GameInfo getMGameInfo() {
		return mGameInfo;
	}

	public void setMGameInfo(GameInfo mGameInfo) {
		this.mGameInfo = mGameInfo;
	}

	public static TableLoad getTableLoad() {
		return tableLoad;
	}

	/**
	 * In multi mode the logo scene also becomes the engine's second scene, the slot the GAME case
	 * later fills with the rotated copy of the game scene.
	 */
	@Override
	public void onLoadComplete() {
		if (Const.enableMultiMode) {
			((F2FEngine) mEngine).setSecondScene(logoScene);
		}
	}

	@Override
	public Engine getEngine() {
		return mEngine;
	}

	public GameScene getmGameScene() {
		return mGameScene;
	}

	/**
	 * Clearing the reference makes the null checks in setHud, onGamePaused and onKeyDown treat the
	 * game as absent until the GAME case builds a new scene.
	 */
	public void resetGameScene() {
		mGameScene = null;
	}

	public void resetSubLevelScene() {
		mSubLevelOptionScene = null;
	}

	@Override
	public Engine onLoadEngine() {
		VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);
		VMRuntime.getRuntime().setMinimumHeapSize(6 * 1024 * 1024);

		TablePath.initialize(this);
		// Initialize the packageName
		Const.packageName = getApplication().getPackageName();

		// Device facts go into static Const fields read across the game; ANDROID_VERSION_ID must
		// be set before loadSceneSize and onSetContentView, which both branch on API level 11.
		Const.enableSDCard = Utils.checkSDCardEnable();
		Const.PHONE_BRAND = Build.BRAND;

		Const.ANDROID_VERSION_ID = Build.VERSION.SDK_INT;

		// Must run before the cameras below, which are sized from the CAMERA_WIDTH, CAMERA_HEIGHT
		// and RALE_SAMALL_VALUE it computes.
		loadSceneSize();

		loadLanguage();

		// 读取上一次的游戏信息
		loadGameInfo();

		// SmoothCamera takes maximum horizontal and vertical speeds, here the camera size scaled
		// by RALE_SAMALL_VALUE, and a maximum zoom change of 1, so camera movement speed grows
		// with the screen width.
		final SmoothCamera mCamera = new SmoothCamera(0, 0, CommonConst.CAMERA_WIDTH,
				CommonConst.CAMERA_HEIGHT, (CommonConst.CAMERA_WIDTH * CommonConst.RALE_SAMALL_VALUE),
				(CommonConst.CAMERA_HEIGHT * CommonConst.RALE_SAMALL_VALUE), 1);
		if (Const.enableMultiMode) {
			// In multi mode the engine options hold mCamera while the engine itself is built with
			// the separate mChaseCamera; the single-screen branch uses mCamera for both.
			final SmoothCamera mChaseCamera = new SmoothCamera(0, 0,
					CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT,
					(CommonConst.CAMERA_WIDTH * CommonConst.RALE_SAMALL_VALUE),
					(CommonConst.CAMERA_HEIGHT * CommonConst.RALE_SAMALL_VALUE), 1);

			final EngineOptions options = new EngineOptions(true,
					EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
							CommonConst.CAMERA_WIDTH,
							CommonConst.CAMERA_HEIGHT), mCamera);
			options.setNeedsSound(true).setNeedsMusic(true);

			// Vertex buffer object extensions are turned off, and touch events are queued to the
			// update thread so scene touch handlers run on the same thread as onUpdate.
			options.getRenderOptions().disableExtensionVertexBufferObjects();

			options.getTouchOptions().setRunOnUpdateThread(true);

			return new F2FEngine(options, mChaseCamera, true, 30, true);
		} else {
			final EngineOptions options = new EngineOptions(
					true,
					EngineOptions.ScreenOrientation.LANDSCAPE,
					new RatioResolutionPolicy(CommonConst.CAMERA_WIDTH,
							CommonConst.CAMERA_HEIGHT), mCamera)
					.setNeedsSound(true).setNeedsMusic(true);
			options.setNeedsSound(true).setNeedsMusic(true);

			options.getRenderOptions().disableExtensionVertexBufferObjects();

			options.getTouchOptions().setRunOnUpdateThread(true);

			return new F2FEngine(options, mCamera, false, 30, true);
		}
	}

	@Override
	public void onLoadResources() {
	}

	/**
	 * Called every frame from the update handler to finish a resume armed by onGameResumed; until
	 * the delay has passed the loading scene set by onGamePaused stays on screen.
	 */
	public void showGameScene() {
		if (isResumeScene) {
			// 保证App被按下电源键后，至少停3.5秒钟后，才跳入到Game界面
			if (System.currentTimeMillis() - resumeScene > 3500
					&& mGameScene != null && mState == Status.GAME) {
				mEngine.setScene(mGameScene);
				isResumeScene = false;
			}
		}
	}

	@Override
	public void onGameResumed() {
		// 必须在activity resume之后再显示game scene
		if (pResume && mGameScene != null && mState == Status.GAME) {
			isResumeScene = true;
			resumeScene = System.currentTimeMillis();

		}
		pResume = true;

		super.onResume();
		// Ad-removal purchases are applied on each resume. The first branch turns a permanent
		// removal, stored as anything other than -1 while FOREVER_CLEAR_ADS_DEFAUT is -1, into -1,
		// hides the banner and grants the prop in PropInfo row 3. The second starts a one-day
		// removal when dialyClearAds is at most 0 and DIALY_CLEAR_ADS_DEFAUT is positive, storing
		// now plus 86,400,000 ms as the expiry and granting row 2.
		if (PortConst.enableAds && PortConst.enableStoreMode
				&& mGameInfo != null && mGameInfo.getMGameInfo() != null
				&& mGameInfo.getMGameInfo().getMGameInfo() != null) {
			if (mGameInfo.getMGameInfo().getMGameInfo()
					.get_foreverClearAds() != -1
					&& CommonConst.FOREVER_CLEAR_ADS_DEFAUT == -1) {
				removeAdView();
				mGameInfo.getMGameInfo().getMGameInfo()
						.set_foreverClearAds(-1);
				String perPanId = ShopConst.PropInfo[3][0];
				String productId = ShopConst.PropInfo[3][1];
				getTableLoad().plusProp(perPanId, productId);
			} else if (mGameInfo.getMGameInfo().getMGameInfo()
					.get_dialyClearAds() <= 0
					&& CommonConst.DIALY_CLEAR_ADS_DEFAUT > 0) {
				removeAdView();
				mGameInfo.getMGameInfo().getMGameInfo()
						.set_dialyClearAds(86400 * 1000 + System.currentTimeMillis());
				String perPanId = ShopConst.PropInfo[2][0];
				String productId = ShopConst.PropInfo[2][1];
				getTableLoad().plusProp(perPanId, productId);
			}
		}
		// Restarts background music only if onGamePaused stopped it and music is still enabled.
		if (CommonConst.GAME_MUSIC_ON && mGamePaused) {
			mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
			mGamePaused = false;
		}
		if (mMainMenuScene != null) {
			mMainMenuScene.downloadImage();
		}
		// Then applies any purchase flagged from the game scene and re-reads the ringer mode,
		// which can change while the activity is in the background.
		updatePurchaseProp();
		checkRingMode();
	}

	/**
	 * Silent or vibrate mode mutes the game by clearing GAME_MUSIC_ON; music comes back only when
	 * leaving one of those modes. Example: the first call in normal mode finds mLastRingMode -1,
	 * takes neither branch and just records the mode; a later switch to vibrate pauses music, and
	 * going back to normal resumes it.
	 */
	public void checkRingMode() {
		AudioManager mAudioManager = (AudioManager) (getSystemService(Context.AUDIO_SERVICE));
		final int currentMode = mAudioManager.getRingerMode();

		if (mLastRingMode != currentMode) {
			if (currentMode == AudioManager.RINGER_MODE_SILENT
					|| currentMode == AudioManager.RINGER_MODE_VIBRATE) {
				mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
				mSilentMode = true;
				CommonConst.GAME_MUSIC_ON = false;
				setSilentMode();
			} else if ((mLastRingMode == AudioManager.RINGER_MODE_SILENT || mLastRingMode == AudioManager.RINGER_MODE_VIBRATE)
					&& (currentMode != AudioManager.RINGER_MODE_SILENT && currentMode != AudioManager.RINGER_MODE_VIBRATE)) {
				mSilentMode = false;
				CommonConst.GAME_MUSIC_ON = true;
				setSilentMode();
				mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
			}

			mLastRingMode = currentMode;
		}
	}

	/**
	 * Tells the on-screen menu that shows the music toggle to refresh it; other states have no
	 * toggle to update.
	 */
	private void setSilentMode() {
		if (mState == Status.GAME) {
			if (mGameScene != null
					&& mGameScene.getmContextMenuScene() != null) {
				mGameScene.getmContextMenuScene().setUpdateMusicMode();
			}
		} else if (mState == Status.GAME_STORAGE) {
			if (mGameStorageScene != null
					&& mGameStorageScene.getmContextMenuScene() != null) {
				((ContextMenuScene) mGameStorageScene.getmContextMenuScene())
						.setUpdateMusicMode();
			}
		} else if (mState == Status.MAINMENU) {
			if (mMainMenuScene != null
					&& mMainMenuScene.getMainMenuButtons() != null) {
				mMainMenuScene.getMainMenuButtons().setUpdateMusicMode();
			}
		}
	}

	/**
	 * Runs on resume when FROM_GAMESCENE_TO_SHOP is set: isGameOver is cleared, the game re-checks
	 * lives for dialog type 11 or time for type 10, and both shop flags are reset so this happens
	 * once per purchase trip.
	 */
	public void updatePurchaseProp() {
		if (mState == Status.GAME && mGameScene != null
				&& CommonConst.FROM_GAMESCENE_TO_SHOP) {
			mGameScene.isGameOver = false;
			if (CommonConst.LAST_F2FDIALOG_TYPE == 11) {
				mGameScene.checkLife();
			} else if (CommonConst.LAST_F2FDIALOG_TYPE == 10) {
				mGameScene.checkTime();
			}

			CommonConst.LAST_F2FDIALOG_TYPE = -1;
			CommonConst.FROM_GAMESCENE_TO_SHOP = false;
		}
	}

	@Override
	public void onGamePaused() {
		// While paused in a game, the loading scene replaces the game scene and the game gets its
		// context menu if no child scene is open, so returning lands on the menu rather than live
		// play; showGameScene later swaps the game back.
		if (mGameScene != null && mState == Status.GAME) {
			if (mLoadingScene == null) {
				mLoadingScene = new LoadingScene(this);
			}
			mLoadingScene.updateLoadSpritePostion();
			mEngine.setScene(mLoadingScene);
			if (!mGameScene.hasChildScene()) {
				mGameScene.showContextMenu();
			}
		}
		// mGamePaused is set only when music was on, marking that onGameResumed should restart it.
		if (CommonConst.GAME_MUSIC_ON) {
			mGamePaused = true;
			if (mResource != null) {
				mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
			}
			if (mGameScene != null) {
				mGameScene.operSound(false);
			}
		}
	}

	@Override
	public Scene onLoadScene() {
		// Start time for the analytics durations that recordCommonGoogleAnalytics reports.
		mGoogleAnalyticsTime = System.currentTimeMillis();

		// 记录系统已安装软件的list
		Const.packsList = getPackageManager().getInstalledPackages(0);

		// 载入游戏资源
		loadResources();

		// 加载Promotion数据
		loadPromotionInfo();
		loadMoreGameInfo();

		// 检测下SMS送受的状态
		checkSMS();

		// The call order matters: checkResource runs before updateSceneStatus, so a loading scene
		// created this frame can already be shown by it, and queued messages are checked after the
		// state machine has set any new scene.
		mEngine.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				showGameScene();
				checkResource();
				startMusic();
				updateSceneStatus();
				checkMessageQueue();
				cutPromotionFile();
			}
		});
		logoScene = new LogoScene(this);
		return logoScene;
	}

	/**
	 * Shows at most one queued message per frame, and only when the current scene has no child
	 * scene and no loading is under way. A message with showInSceneStatus UNDEFINED matches any
	 * screen; otherwise it waits for its own screen. The break after remove is needed because
	 * removal shifts later entries down; messageId is a string resource id.
	 */
	private void checkMessageQueue() {
		if (mMessageQueue.size() > 0 && !getEngine().getScene().hasChildScene()
				&& mState != Status.LOADING) {
			for (int i = 0; i < mMessageQueue.size(); i++) {
				F2FMessage message = mMessageQueue.get(i);
				if (message != null
						&& (message.showInSceneStatus == Status.UNDEFINED || message.showInSceneStatus == mState)) {
					showMsgDialog(100, message.messageId);
					mMessageQueue.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Creates the loading scene once common resources have finished loading; after that setStatus
	 * only replaces it, so this runs once, and loadingDelay marks the start of the promotion wait
	 * in the MAINMENU case.
	 */
	private void checkResource() {
		if (mLoadingScene == null && commonResource != null
				&& commonResource.loadCommonResourceReady
				&& !isLoadingCompleted) {
			mLoadingScene = new LoadingScene(this);
			isLoadingCompleted = true;
			loadingDelay = System.currentTimeMillis();
		}
	}

	/**
	 * Both Resource and CommonResource start loading here; updateSceneStatus waits on
	 * commonResource.loadCommonResourceReady and startMusic on mResource.loadCommonResourceReady.
	 * In store mode a table initialisation failure is logged and reported, and loading continues.
	 */
	private void loadResources() {
		mResource = new Resource(mEngine, this);

		commonResource = new CommonResource(mEngine, this);
		commonResource.startLoad();
		if (PortConst.enableStoreMode) {
			tableLoad = new TableLoad(this);
			try {
				tableLoad.initialize();
			} catch (Exception e) {
				Log.e("f2f_F2FGameActivity_onLoadScene_tableLoad_initialize_error", String.valueOf(e.getMessage()));
				GoogleAnalyticsUtils.setTracker(
						"ERROR",
						"f2f_F2FGameActivity_onLoadScene_tableLoad_initialize_error,detail is "
								+ e.getMessage());
			}
		}

		myGesture = new GestureDetector(new MyGestureListener());
		mResource.startLoad();
	}

	/**
	 * Only flings are acted on: they are forwarded to the current scene, cast to F2FScene, and
	 * reported as consumed; the other gestures return false.
	 */
	public class MyGestureListener implements GestureDetector.OnGestureListener {

		final float mSwipeMinDistance = 10;

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent pMotionEventStart,
				MotionEvent pMotionEventEnd, float pVelocityX, float pVelocityY) {
			boolean isPing = true;
			if (getEngine().getScene() != null && pMotionEventStart != null
					&& pMotionEventEnd != null) {
				((F2FScene) getEngine().getScene()).onFling(pMotionEventStart,
						pMotionEventEnd, pVelocityX, pVelocityY);
			}
			return isPing;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
	}

	private void checkSMS() {
		if (Const.enableSMS) {
			// Registered only when SMS is enabled. The receiver stores the send result in
			// SMSConst.SMS_STATUS, 0 for RESULT_OK and 1 otherwise, reports it to analytics and
			// clears the current scene's child scene, closing whatever dialog was on top.
			mBroadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String actionName = intent.getAction();
					int resultCode = getResultCode();
					if (actionName.equals("lab.sodino.sms.send")) {
						if (resultCode == Activity.RESULT_OK) {
							SMSConst.SMS_STATUS = 0;
							GoogleAnalyticsUtils.setTracker(
									"Send_SMS", "/Send_SMS/success");
						} else {
							SMSConst.SMS_STATUS = 1;
							GoogleAnalyticsUtils.setTracker(
									"Send_SMS", "/Send_SMS/fail");
						}

						mEngine.getScene().clearChildScene();
					}
				}
			};

			registerReceiver(mBroadcastReceiver, new IntentFilter(
					"lab.sodino.sms.send"));
		}
	}

	/**
	 * Runs every frame as the screen state machine. Each case does work only while mIsloadScene is
	 * false, right after setStatus: it swaps resources through setResource, builds the target
	 * scene, shows it and sets mIsloadScene. Cases still waiting for resources or a minimum delay
	 * break out and retry on the next frame.
	 */
	private void updateSceneStatus() {
		Const.createCustomRandom();
		upDateMoreGameStatus();
		updatePromotionInfo();
		switch (mState) {
		case MAINMENU:
			if (!mIsloadScene) {
				// With promotion enabled the main menu is held back until PortConst.loadingTime ms
				// after the loading scene was created; without it the menu is built at once.
				if (!PortConst.enablePromotion
						|| (PortConst.enablePromotion && System.currentTimeMillis()
								- loadingDelay >= PortConst.loadingTime)) {
					if (mFirstStart) {
						mToMainMenuTime = System.currentTimeMillis()
								- mGoogleAnalyticsTime;
						mFirstStart = false;
					}

					// From here the more-games and promotion install checks may run, and turning
					// promotion off makes the wait above a one-time event and lets
					// cutPromotionFile act.
					enableInstallApk = true;
					// 卸载promotion的资源
					commonResource.unLoadPromotionSource();
					PortConst.enablePromotion = false;
					setResource();
					mMainMenuScene = new MainMenuScene(this);
					mEngine.setScene(mMainMenuScene);
					setHud(Status.MAINMENU);
					isLoadingCompleted = false;
					mIsloadScene = true;

					// While errors are pending the error dialog takes the place of the gold and
					// network prompts, which the early return skips.
					if (CommonConst.errorList.size() > 0
							|| CommonConst.errorLevel == CommonConst.ERROR_LEVEL.UNREPAIR) {
						// 显示仍然在进行修复的信息
						setGameErrorMsg();
						return;
					}

					// Each branch clears both flags, so at most one gold dialog appears: dialog 0
					// when IS_FIRST_PLAY_GAME is set, otherwise dialog 1 when
					// IS_ADD_EVERYDAY_GOLDEN_MONEY is set.
					if (PortConst.enableStoreMode && PortConst.enableAddGold) {
						if (CommonConst.IS_FIRST_PLAY_GAME) {
							// 第一次赠送金币
							CommonConst.IS_ADD_EVERYDAY_GOLDEN_MONEY = false;
							CommonConst.IS_FIRST_PLAY_GAME = false;

							showMsgDialog(0);
						} else if (CommonConst.IS_ADD_EVERYDAY_GOLDEN_MONEY) {
							CommonConst.IS_ADD_EVERYDAY_GOLDEN_MONEY = false;
							CommonConst.IS_FIRST_PLAY_GAME = false;
							showMsgDialog(1);
						}
					}

					if (Const.enableCheckWire) {
						showWireMsg();
					}
				}
			}
			break;

		case LEVEL_OPTION:
			if (!mIsloadScene) {
				if (commonResource.loadCommonResourceReady) {
					// A self-defined level screen also waits LOADING_TIME_FOR_LEVEL ms after
					// setStatus; for example with 1000 ms and a frame 400 ms after the switch, the
					// case breaks and the loading scene stays up.
					if (Const.LEVEL_SELF_DEFINE) {
						if (System.currentTimeMillis() - mSetGameSceneDelay < Const.LOADING_TIME_FOR_LEVEL) {
							break;
						}
					}

					setResource();
					if (Const.LEVEL_SELF_DEFINE) {
						mLevelOptionScene = Const.createCustomozedScene(this);
					} else {
						mLevelOptionScene = new LevelScene(this);
					}
					mEngine.setScene(mLevelOptionScene);
					setHud(Status.LEVEL_OPTION);
					isLoadingCompleted = false;
					mIsloadScene = true;
				} else if (isLoadingCompleted) {
					mEngine.setScene(mLoadingScene);
					setHud(Status.LOADING);
				}
				break;
			}
			break;

		// The shop is a separate activity: it is started, mState goes back to the screen it came
		// from, and mIsloadScene stays true so that screen is not rebuilt. setStatus left the
		// current scene in place for SHOP, so it is still on screen.
		case SHOP:
			if (!mIsloadScene) {
				Intent intent = new Intent(this, ShopActivity.class);
				startActivity(intent);
				mState = mLastStatus;
				setHud(Status.LOADING);
				mIsloadScene = true;
			}
			break;

		case SUBLEVEL_OPTION:
			if (!mIsloadScene) {
				// Sub-level screens always come from Const.createCustomozedScene and always wait
				// LOADING_TIME_FOR_SUBLEVEL ms after setStatus.
				if (commonResource.loadCommonResourceReady) {
					if (System.currentTimeMillis() - mSetGameSceneDelay < Const.LOADING_TIME_FOR_SUBLEVEL) {
						break;
					}
					setResource();
					mSubLevelOptionScene = Const.createCustomozedScene(this);
					mEngine.setScene(mSubLevelOptionScene);
					setHud(Status.SUBLEVEL_OPTION);
					isLoadingCompleted = false;
					mIsloadScene = true;
				} else if (isLoadingCompleted) {
					mEngine.setScene(mLoadingScene);
					setHud(Status.LOADING);
				}
				break;
			}
			break;

		case GAME:
			if (!mIsloadScene) {
				if (mResource.loadGameResourceReady) {
				}

				// The game scene is built once LOADING_TIME ms have passed since setStatus stamped
				// mSetGameSceneDelay.
				if (System.currentTimeMillis() - mSetGameSceneDelay >= Const.LOADING_TIME) {
					setResource();
					// Multi mode builds two game scenes: the first is the engine's first scene
					// with an unrotated camera and is the only one flagged to start the game; the
					// second is drawn through the second camera turned 180 degrees, so it appears
					// upside down.
					if (Const.isMultiMode) {
						((F2FEngine)mEngine).isDrawSecondCamera = true;
						GameScene mGameScene2 = new GameScene(this);
						mGameScene2.isFirstScene = false;
						mGameScene = new GameScene(this);
						mGameScene.isFirstScene = true;
						((F2FEngine)mEngine).setFirstScene(mGameScene);
						((F2FEngine)mEngine).getFirstCamera().setRotation(0);
						((F2FEngine)mEngine).getFirstCamera().setCameraSceneRotation(0);
						((F2FEngine)mEngine).setSecondScene(mGameScene2);
						((F2FEngine)mEngine).getSecondCamera().setRotation(180);
						((F2FEngine)mEngine).getSecondCamera().setCameraSceneRotation(180);
						mGameScene.enableStartGame = true;
					} else {
						mGameScene = new GameScene(this);
						mGameScene.isFirstScene = false;
						mGameScene.setChildSceneClick(true);
						mEngine.setScene(mGameScene);
						mGameScene.enableStartGame = true;
					}
					mGameStartMillis = System.currentTimeMillis();
					isLoadingCompleted = false;
					mIsloadScene = true;
				}
			}
			break;

		case GAME_STORAGE:
			if (!mIsloadScene) {
				// The storage screen is built without setResource or setHud; if the factory
				// returns null the loading scene is shown and the case retries on the next frame,
				// because mIsloadScene stays false.
				mGameStorageScene = Const.createCustomozedScene(this);

				if (mGameStorageScene != null) {
					mEngine.setScene(mGameStorageScene);

					isLoadingCompleted = false;
					mIsloadScene = true;
				} else if (isLoadingCompleted) {
					mEngine.setScene(mLoadingScene);
				}
				break;
			}

			break;

		case MORE_GAME:
			if (!mIsloadScene) {
				// Waits only for common resources, with no minimum delay.
				if (commonResource.loadCommonResourceReady) {
					setResource();
					mMoreGameScene = new MoreGameScene(this);
					mEngine.setScene(mMoreGameScene);
					setHud(Status.MORE_GAME);
					isLoadingCompleted = false;
					mIsloadScene = true;
				} else if (isLoadingCompleted) {
					mEngine.setScene(mLoadingScene);
					setHud(Status.LOADING);
				}
				break;
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Starts background music once per activity, on the first frame after a screen is built with
	 * resources ready and music on; later restarts go through onGameResumed and checkRingMode.
	 */
	private void startMusic() {
		if (mIsloadScene
				&& isFirstPlayMusic
				&& mResource != null
				&& mResource.loadCommonResourceReady
				&& CommonConst.GAME_MUSIC_ON) {
			mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
			isFirstPlayMusic = false;
		}
	}
	

	/**
	 * True when the banner exists and is not INVISIBLE; removeAdView is what hides it.
	 */
	public boolean isAdViewEnable() {
		if (adViewLayout != null
				&& adViewLayout.getVisibility() != View.INVISIBLE) {
			return true;
		}
		return false;
	}

	/**
	 * Hiding the banner sets ENABLE_SHOW_ADVIEW, the same flag that stops onSetContentView from
	 * creating one, and stretches the render surface to full height.
	 */
	public void removeAdView() {
		if (PortConst.enableAds) {
			CommonConst.ENABLE_SHOW_ADVIEW = true;
			if (layoutParams != null) {
				layoutParams.height = RelativeLayout.LayoutParams.FILL_PARENT;
				mRenderSurfaceView.setLayoutParams(layoutParams);
			}
			if (adViewLayout != null) {
				adViewLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	protected void onSetContentView() {
		// Builds a RelativeLayout with the render surface at the top and, when ads are on and not
		// suppressed, a banner aligned to the bottom. checkAdViewEnable runs first because it
		// decides ENABLE_SHOW_ADVIEW from saved purchases.
		final RelativeLayout layout = new RelativeLayout(this);
		this.setContentView(layout);

		checkAdViewEnable();
		// rateValue scales the banner height reserved below the game: a RALE_SAMALL_VALUE below 1
		// is used as is, one above 1 becomes 0.80, and on API 11 or later 1.6 or more becomes 1.3;
		// exactly 1 keeps 1.0. Example: 1.2 below API 11 gives 0.80.
		float rateValue = 1.0f;
		if (CommonConst.RALE_SAMALL_VALUE < 1.0f) {
			rateValue = CommonConst.RALE_SAMALL_VALUE;
		} else if (CommonConst.RALE_SAMALL_VALUE > 1.0f) {
			rateValue = 0.80f;
		}
		if (Const.ANDROID_VERSION_ID >= 11) {
			if (CommonConst.RALE_SAMALL_VALUE >= 1.6f) {
				rateValue = 1.3f;
			}
		}

		if (PortConst.enableAds && CommonConst.ENABLE_SHOW_ADVIEW == false) {
			adViewLayout = new AdViewLayout(this,
					"YOUR_ADVIEW_KEY");
			adViewLayout
					.setMaxHeight((int) (CommonConst.CAMERA_HEIGHT - CommonConst.AdViewHeight
							* rateValue));
			adViewLayout.setMaxWidth(CommonConst.CAMERA_WIDTH);

			RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			adViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			layout.addView(adViewLayout, adViewLayoutParams);
			layout.invalidate();
		}

		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_TOP);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		if (PortConst.enableAds && CommonConst.ENABLE_SHOW_ADVIEW == false) {
			// The surface height is CAMERA_HEIGHT minus the scaled banner height, truncated to
			// int; e.g. if CAMERA_HEIGHT were 480, AdViewHeight 50 and rateValue 0.80, the surface
			// would get 480 - 40 = 440 px, the same value given to the banner as its maximum
			// height.
			layoutParams.height = (int) (CommonConst.CAMERA_HEIGHT - CommonConst.AdViewHeight
					* rateValue);
		} else {
			layoutParams.height = RelativeLayout.LayoutParams.FILL_PARENT;
		}

		// setEGLConfigChooser(false) asks for a configuration without a depth buffer; the renderer
		// is the engine from onLoadEngine, so mEngine has to exist before this runs.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setEGLConfigChooser(false);
		this.mRenderSurfaceView.setRenderer(this.mEngine);

		layout.addView(this.mRenderSurfaceView, layoutParams);

		GoogleAnalyticsUtils.getInstance(this);
	}

	// 根据去广告的购买信息，停用adView
	public void checkAdViewEnable() {
		// Decides ad suppression from saved purchases: a foreverClearAds of -1 suppresses ads for
		// good; otherwise dialyClearAds is an expiry time, and a remaining span above 0 and under
		// one day suppresses them. Any other value, expired or a day or more ahead, is reset to
		// ADS_DEFAUT_VALUE together with DIALY_CLEAR_ADS_DEFAUT. Example: an expiry one hour from
		// now leaves 3,600,000 ms, so ads stay off.
		if (mGameInfo != null && mGameInfo.getMGameInfo() != null
				&& mGameInfo.getMGameInfo().getMGameInfo() != null
				&& PortConst.enableAds) {
			if (mGameInfo.getMGameInfo().getMGameInfo().get_foreverClearAds() == -1) {
				CommonConst.ENABLE_SHOW_ADVIEW = true;
			} else if ((mGameInfo.getMGameInfo().getMGameInfo().get_dialyClearAds() - System
					.currentTimeMillis()) > 0) {
				if ((mGameInfo.getMGameInfo().getMGameInfo().get_dialyClearAds() - System
						.currentTimeMillis()) < 86400000) {
					CommonConst.ENABLE_SHOW_ADVIEW = true;
				} else {
					mGameInfo.getMGameInfo().getMGameInfo()
							.set_dialyClearAds(CommonConst.ADS_DEFAUT_VALUE);
					CommonConst.DIALY_CLEAR_ADS_DEFAUT = CommonConst.ADS_DEFAUT_VALUE;
				}
			} else {
				mGameInfo.getMGameInfo().getMGameInfo()
						.set_dialyClearAds(CommonConst.ADS_DEFAUT_VALUE);
				CommonConst.DIALY_CLEAR_ADS_DEFAUT = CommonConst.ADS_DEFAUT_VALUE;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// After normal teardown and stopping the tracker, System.exit(0) ends the process, so the
		// static fields in Const, CommonConst and PortConst start fresh on the next launch.
		super.onDestroy();
		GoogleAnalyticsUtils.stopTracker(this);
		System.exit(0);
	}

	@Override
	public void finish() {
		// Stops the tracker and drops scene, resource and data references through release;
		// onDestroy follows later.
		super.finish();
		GoogleAnalyticsUtils.stopTracker(this);
		release();
	}

	/**
	 * Only mResource gets an explicit release call; the other fields are just cleared, and
	 * clearing the static tableLoad makes getTableLoad return null from then on.
	 */
	private void release() {
		mMainMenuScene = null;
		mGameScene = null;
		mLevelOptionScene = null;
		mSubLevelOptionScene = null;
		mLoadingScene = null;
		if (mResource != null) {
			mResource.releaseResource();
			mResource = null;
		}
		commonResource = null;
		myGesture = null;
		layoutParams = null;
		adViewLayout = null;
		mGameInfo = null;
		tableLoad =  null;
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// The Back key is reported as consumed in every state, even those with no action; other
		// keys go to the base class.
		boolean isConsumed = true;
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			switch (mState) {
			case MAINMENU:
				if (mMainMenuScene != null) {
					// Back on the main menu asks to quit only when no dialog or other child scene
					// is open.
					if (!mMainMenuScene.hasChildScene()) {
						gameFinish();
					}
				}
				break;

			case LEVEL_OPTION:
				if (mLevelOptionScene != null) {
					mLevelOptionScene.back();
				} else {
					setStatus(Status.MAINMENU);
				}
				break;
				
			case SUBLEVEL_OPTION:
				if (mSubLevelOptionScene != null) {
					mSubLevelOptionScene.back();
				} else {
					setStatus(Status.MAINMENU);
				}

				break;

			case GAME:
				// Back is ignored during the post-resume delay. Otherwise it closes the context
				// menu when that is the open child scene, or opens it when nothing is open,
				// keeping the second scene in step in multi mode; with SHOW_SAMSUNG_FEATURE set,
				// Back does not close the menu.
				if (mGameScene != null && !isResumeScene) {
					if (mGameScene.hasChildScene()) {
						if (!PortConst.SHOW_SAMSUNG_FEATURE) {
							if (mGameScene.getChildScene().equals(
									mGameScene.getmContextMenuScene())) {
								mGameScene.clearContextMenu();
								if (Const.isMultiMode) {
									((GameScene) ((F2FEngine) mEngine)
											.getSecondScene())
											.clearContextMenu();
								}
							}
						}
					} else {
						mGameScene.showContextMenu();
						if (Const.isMultiMode) {
							((GameScene) ((F2FEngine) mEngine).getSecondScene())
									.showContextMenu();
						}
					}
				}
				break;

			case GAME_STORAGE:
				if (mGameStorageScene != null) {
					// Same toggle for the storage screen, without the multi-mode or feature-flag
					// handling.
					if (mGameStorageScene.hasChildScene()) {
						if (mGameStorageScene.getChildScene().equals(
								mGameStorageScene.getmContextMenuScene())) {
							mGameStorageScene.clearContextMenu();
						}
					} else {
						mGameStorageScene.showContextMenu();
					}
				}
				break;

			case MORE_GAME:
				if (mMoreGameScene != null) {
					mMoreGameScene.back();
				}
				break;
			default:
				break;
			}
		} else {
			isConsumed = super.onKeyDown(pKeyCode, pEvent);
		}
		return isConsumed;
	}

	public void startNextLevel() {
		// Dropping the old scene before setStatus means the GAME case builds a fresh GameScene for
		// the next level.
		mGameScene = null;
		setStatus(Status.GAME);
	}

	public void gameFinish() {
		showMsgDialog(15);
	}

	public void showMsgDialog(int dialogTypeID) {
		// Dialogs are attached as child scenes of whatever scene is current; the game HUD is
		// switched off first when the game scene is on screen, so its controls are inactive under
		// the dialog.
		if (mGameScene != null && getEngine().getScene().equals(mGameScene)) {
			mGameScene.disableHud();
		}

		F2FAlertDialog alertDialog = new F2FAlertDialog(this);
		alertDialog.showDialog(dialogTypeID);
		getEngine().getScene().setChildScene(alertDialog, false, true, true);
	}

	public void showMsgDialog(int dialogTypeID, int messageID) {
		if (mGameScene != null && getEngine().getScene().equals(mGameScene)) {
			mGameScene.disableHud();
		}

		F2FAlertDialog alertDialog = new F2FAlertDialog(this);
		// messageID is a string resource id resolved here; checkMessageQueue uses this form for
		// queued messages.
		final String message = getResources().getString(messageID);
		alertDialog.showDialog(dialogTypeID, message);
		getEngine().getScene().setChildScene(alertDialog, false, true, true);
	}

	public void setGameErrorMsg() {
		if (CommonConst.errorLevel != CommonConst.ERROR_LEVEL.UNREPAIR) {
			showMsgDialog(14);
		} else {
			showMsgDialog(13);
		}
	}

	/**
	 * UNREPAIR, or an empty error list, exits without saving; otherwise each listed error is
	 * repaired, GAMEINFO_REPAIR through the game info and every other level through the table
	 * data. Any exception exits as well. The finally block clears the list and sets CORRECT in
	 * every case, so the MAINMENU error check no longer fires.
	 */
	public void operateErrorBtn() {
		try {
			if (CommonConst.errorLevel == CommonConst.ERROR_LEVEL.UNREPAIR) {
				exitGame(false);
			} else if (CommonConst.errorList.size() > 0) {
				final int nCount = CommonConst.errorList.size();
				for (int i = 0; i < nCount; i++) {
					CommonConst.ERROR_LEVEL errorLevel = CommonConst.errorList
							.get(i);
					switch (errorLevel) {
					case GAMEINFO_REPAIR:
						getMGameInfo().rectGameInfo(this);
						break;
					default:
						getTableLoad().rectInitialData();
						break;
					}
				}
			} else {
				exitGame(false);
			}
		} catch (Exception e) {
			Log.e("f2f_operateErrorBtn_error", e.toString());
			exitGame(false);
		} finally {
			CommonConst.errorList.clear();
			CommonConst.errorLevel = CommonConst.ERROR_LEVEL.CORRECT;
		}
	}

	public void exitGame(final boolean pIsSaveGameInfo) {
		// Order: optional save, analytics report, error reset, pausing music if it is playing,
		// then finish; the music check must come before finish because release sets mResource to
		// null.
		if (pIsSaveGameInfo) {
			setGameInfo();
		}

		recordCommonGoogleAnalytics();
		CommonConst.errorList.clear();
		CommonConst.errorLevel = CommonConst.ERROR_LEVEL.CORRECT;
		if (CommonConst.GAME_MUSIC_ON && mResource != null) {
			if (mResource.getMusicByKey(
					Resource.MUSICTURE.BACKGROUD_MUSIC.mKey).isPlaying()) {
				mResource
						.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
			}
		}
		finish();
	}

	private void recordCommonGoogleAnalytics() {
		// Times turn from milliseconds into whole seconds by integer division, so 12,500 ms
		// becomes 12. The path puts year, 1-based month and day side by side with no separator or
		// zero padding, then the hour, package name and the two durations as 2M and 2E.
		mToEndGameTime = System.currentTimeMillis() - mGoogleAnalyticsTime;
		mToMainMenuTime /= 1000;
		mToEndGameTime /= 1000;

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int date = cal.get(Calendar.DATE);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		String packageName = getPackageName();
		StringBuffer sb = new StringBuffer();
		sb.append("/").append("14").append("/")
				.append(year).append(month).append(date).append("/")
				.append(hour).append("/").append(packageName).append("/")
				.append("2M=").append(mToMainMenuTime).append(";").append("2E=")
				.append(mToEndGameTime);
		GoogleAnalyticsUtils.setTracker(
				"VERSION", sb.toString());
	}

	/**
	 * Only the game scene has a HUD to toggle; any status other than GAME switches it off.
	 */
	public void setHud(Status pStatus) {
		if (mGameScene != null) {
			if (pStatus != Status.GAME) {
				mGameScene.disableHud();
			} else {
				mGameScene.enableHud();
			}
		}
	}

	public void resetCamera() {
		// Returns the bound camera to zoom 1, no chase target, bounds of the full camera size and
		// a centred view; setStatus calls this on every screen change so a zoom or follow from the
		// game does not carry over.
		SmoothCamera mBoundCamera = (SmoothCamera) getEngine().getCamera();
		mBoundCamera.setZoomFactor(1);
		mBoundCamera.reset();
		mBoundCamera.setChaseShape(null);
		mBoundCamera.setBounds(0, CommonConst.CAMERA_WIDTH, 0, CommonConst.CAMERA_HEIGHT);
		mBoundCamera.setCenter(CommonConst.CAMERA_WIDTH / 2, CommonConst.CAMERA_HEIGHT / 2);
	}

	/**
	 * Screen left by the last setStatus call; unLoadResource frees its resources and the SHOP case
	 * returns to it.
	 */
	public Status mLastStatus = Status.MAINMENU;

	/**
	 * The loading scene is replaced only when one already exists, so before checkResource has made
	 * one the old scene stays up, and SHOP keeps the current scene. mSetGameSceneDelay is stamped
	 * only in that branch, and the delay checks in updateSceneStatus count from it.
	 */
	public void setStatus(Status pStatus) {
		mLastStatus = mState;
		mState = pStatus;
		mIsloadScene = false;
		resetCamera();
		// 跳转到shopActivity时，不需要loading
		if (pStatus != Status.SHOP && mLoadingScene != null) {
			mLoadingScene = null;
			mLoadingScene = new LoadingScene(this);
			mEngine.setScene(mLoadingScene);
			setHud(Status.LOADING);
			mSetGameSceneDelay = System.currentTimeMillis();
		}

	}

	/**
	 * Makes the logo textures unload on the first setResource call only.
	 */
	private boolean isUnloadLogo = false;

	/**
	 * Frees the previous screen's resources before loading the new screen's, so both sets are not
	 * held at once.
	 */
	public void setResource() {
		unLoadResource();
		if (!isUnloadLogo) {
			isUnloadLogo = true;
			commonResource.unloadLogoTextures();

		}
		loadResource();
	}

	/**
	 * Keyed on mLastStatus, so it relies on setStatus having moved the old state there; storage,
	 * shop and loading have nothing to unload.
	 */
	public void unLoadResource() {
		switch (mLastStatus) {
		case MAINMENU:
			commonResource.unLoadMenuResource();
			mResource.unloadMenuTextures();
			break;
		case LEVEL_OPTION:
			if (Const.LEVEL_SELF_DEFINE) {
				Const.unloadLevelTextures(this);
			} else {
				commonResource.unloadLevelResource();
			}
			break;
		case SUBLEVEL_OPTION:
			Const.unloadSublevelTextures(this);
			break;
		case GAME:
			commonResource.unloadGameResource();
			mResource.unloadGameTextures();
			break;
		case MORE_GAME:
			commonResource.unloadMoreGameResource();
			break;
		default:
			break;
		}
	}

	/**
	 * Keyed on mState, mirroring unLoadResource case by case.
	 */
	public void loadResource() {
		switch (mState) {
		case MAINMENU:
			commonResource.loadMenuResource();
			mResource.loadMenuTextures();
			break;
		case LEVEL_OPTION:
			if (Const.LEVEL_SELF_DEFINE) {
				Const.loadLevelTextures(this);
			} else {
				commonResource.loadLevelResource();
			}
			break;
		case SUBLEVEL_OPTION:
			Const.loadSublevelTextures(this);
			break;
		case GAME:
			commonResource.loadGameResource();
			mResource.loadGameTextures();
			break;
		case MORE_GAME:
			commonResource.loadMoreGameResource();
			break;
		default:
			break;
		}
	}

	/**
	 * The camera uses landscape sizes: width is the longer display side and height the shorter. On
	 * API 11 or later, displays 1280 or more wide are fixed at 1440 by 810. Examples: 1920×1080 on
	 * API 11 or later gives 1440×810; 800×480 below API 11 gives 800×480. The scale factors divide
	 * by CAMERA_MAX_WIDTH and CAMERA_MAX_HEIGHT, and RALE_SAMALL_VALUE equals the width factor.
	 */
	private void loadSceneSize() {
		final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();

		CommonConst.CAMERA_WIDTH = Math.max(display.getWidth(), display.getHeight());

		if (Const.ANDROID_VERSION_ID >= 11) {
			if (CommonConst.CAMERA_WIDTH >= 1280) {
				CommonConst.CAMERA_WIDTH = 1440;
				CommonConst.CAMERA_HEIGHT = 810;
			} else {
				CommonConst.CAMERA_WIDTH = Math.max(display.getWidth(), display.getHeight());
				CommonConst.CAMERA_HEIGHT = Math.min(display.getWidth(), display.getHeight());
			}
		} else {
			CommonConst.CAMERA_WIDTH = Math.max(display.getWidth(), display.getHeight());
			CommonConst.CAMERA_HEIGHT = Math.min(display.getWidth(), display.getHeight());
		}

		CommonConst.RALE_SAMALL_VALUE = (float) CommonConst.CAMERA_WIDTH / (float) CommonConst.CAMERA_MAX_WIDTH;
		CommonConst.CAMERA_SCALE_WIDTH = (float) CommonConst.CAMERA_WIDTH / (float) CommonConst.CAMERA_MAX_WIDTH;
		CommonConst.CAMERA_SCALE_HEIGHT = (float) CommonConst.CAMERA_HEIGHT
				/ (float) CommonConst.CAMERA_MAX_HEIGHT;
	}



	public void loadLanguage() {
		// Read from a string resource, so the value follows the resource set Android selects for
		// the device locale.
		Utils.LANGUAGE = getResources().getString(R.string.language);
	}

	/**
	 * Offers the dialog only for a top score. The score is added whether the player confirms, with
	 * the typed name, or cancels, with an empty name; dismissing the dialog any other way adds
	 * nothing.
	 */
	public void addToRankingList(final int pScore) {
		// 1、判断当前分数，是否上榜
		// 2、如果上榜，需要保存1次
		// 3、如果不上榜，则不弹出窗口
		if (CommonRankingList.getmRankingListInfo().checkIsTopScore(pScore)) {

			final View saveGameResult = LayoutInflater.from(
					F2FGameActivity.this).inflate(R.layout.rankinglist_save,
					null);
			final EditText name = (EditText) saveGameResult
					.findViewById(R.id.username_edit);

			final String label_postiveButton = this.getResources().getString(
					R.string.str_button_yes);
			final String label_negativeButton = this.getResources().getString(
					R.string.str_button_cancel);
			final String title = this.getResources().getString(
					R.string.rankinglist_lable);
			new AlertDialog.Builder(F2FGameActivity.this)
					.setTitle(title)
					.setView(saveGameResult)
					.setPositiveButton(label_postiveButton,
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog,
										final int whichButton) {
									addToRankingList(name.getText().toString(),
											pScore);
								}
							})
					.setNegativeButton(label_negativeButton,
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog,
										final int whichButton) {
									addToRankingList("", pScore);
								}
							}).show();
		}
	}

	public void addToRankingList(
			final String pName, final int pScore) {
		CommonRankingList.getmRankingListInfo().addTopValue(pName, pScore);
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Handles the two F2FMailSender request codes. From the main menu, store mode with gold
		// enabled records the invite, adds INVITE_FRIEND_GOLD_NUMBER gold and shows dialog 5. From
		// the game it adds PASS_LEVEL_GOLD_NUMBER, saves game info and shows dialog 5; without
		// those store settings the game scene shows its OK dialog instead.
		if (requestCode == F2FMailSender.SEND_IN_MAINMENU) {
			if (PortConst.enableStoreMode && PortConst.enableAddGold) {
				if (mGameInfo != null) {
					mGameInfo.inviteFriend(this);
				}
				setGoldSore(CommonConst.INVITE_FRIEND_GOLD_NUMBER);
				// 显示奖励金币数量的对话框
				this.showMsgDialog(5
);
			}
		} else if (requestCode == F2FMailSender.SEND_IN_GAME) {
			if (PortConst.enableStoreMode && PortConst.enableAddGold) {
				setGoldSore(CommonConst.PASS_LEVEL_GOLD_NUMBER);
				mGameInfo.saveGameInfo(this);

				// 显示奖励金币数量的对话框
				this.showMsgDialog(5
);
			} else if (mGameScene != null) {
				mGameScene.showOKDialog();
			}
		}
	}

	public void sendMailInGame() {
		F2FMailSender.setMail(this, F2FMailSender.SEND_IN_GAME);
	}

	/**
	 * Adds gold to the first account in the personal account table and writes the table; a failed
	 * write is only logged, and the in-memory count keeps the addition.
	 */
	private void setGoldSore(final int pGoldenCount) {
		if (PortConst.enableStoreMode) {
			PersonalAccountTable personalAccountTable = this.getTableLoad()
					.getmPersonalAccountTable();
			PersonalAccount accout = personalAccountTable
					.getPersonalAccountList().get(0);
			accout.setGolden_count(accout.getGolden_count()
					+ pGoldenCount);
			try {
				personalAccountTable.write();
			} catch (Exception e) {
				Log.e("f2fError", e.toString());
			}
		}
	}

	private BroadcastReceiver mBroadcastReceiver;

	public void showWireMsg() {
		// Shows the network dialog at most once per activity and only when no network is
		// available; the flag is cleared before the dialog opens.
		if (!Utils.checkNetWork(this) && enableShowWireLess) {
			enableShowWireLess = false;
			F2FAlertDialog alertDialog = new F2FAlertDialog(this);
			alertDialog.showDialog(16);
			getEngine().getScene()
					.setChildScene(alertDialog, false, true, true);

		}
	}

	public void setWireless() {
		startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

	/**
	 * Missing ids read as false; saveSMSSettings stores true with a synchronous commit, so a later
	 * load in this process sees it.
	 */
	public boolean loadSMSPreferences(String id) {
		SharedPreferences gamePreferences = getSharedPreferences(
				CommonConst.NAME_PREFERENCES, Context.MODE_PRIVATE);
		return gamePreferences.getBoolean(id, false);
	}

	// 如果记录该次点击游戏的信息，下次点击此游戏时，编辑短信将显示提示，可点击确定显示短信编辑页面,
	// 如果不记录该次点击游戏的信息，下次点击此游戏时，编辑短信页面直接显示。
	public void saveSMSSettings(String id) {
		SharedPreferences gamePreferences = getSharedPreferences(
				CommonConst.NAME_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = gamePreferences.edit();
		editor.putBoolean(id, true);
		editor.commit();
	}

	public boolean enableShowWireLess = true;

	/** 需要安装的apk名 */
	public String mApkName = null;

	/** 显示对话框 */
	public void showMoreGameTip(F2FGameActivity pContext, String pApkName) {
		// The name is kept in mApkName for onOKBtn, which installs it and then clears it;
		// cancelling leaves it set until the next tip replaces it.
		F2FAlertDialog alertDialog = new F2FAlertDialog(pContext);
		alertDialog.showDialog(22);
		pContext.getEngine().getScene()
				.setChildScene(alertDialog, false, true, true);
		mApkName = pApkName;
	}

	public void onOKBtn(F2FGameActivity pContext) {
		// A null or empty name does nothing.
		if (mApkName != null && !mApkName.equals("")) {
			installApk(pContext, mApkName);
			mApkName = null;
		}
	}

	public void onCancelBtn(F2FGameActivity pContext) {
	}

	/** 安装apk */
	public void installApk(F2FGameActivity pContext, String pApkName) {
		// The APK is looked up under external storage plus T_MORE_GAME_APK_USE_PATH, and nothing
		// happens if the file is missing. Otherwise an ACTION_VIEW intent with the package-archive
		// MIME type hands it to the system installer, with FLAG_ACTIVITY_NEW_TASK set.
		String apkPath = Environment.getExternalStorageDirectory().getPath()
				+ TablePath.T_MORE_GAME_APK_USE_PATH + pApkName;
		File file = new File(apkPath);
		if (file.exists()) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			String type = "application/vnd.android.package-archive";
			intent.setDataAndType(Uri.fromFile(file), type);
			pContext.startActivity(intent);
		}
	}
}
