/*
 * Holds the player's progress in a StoreGameInfo: one LevelEntity per level (mode, sub-level,
 * inside index), each with an enable flag, star and best score, plus the current selection and the
 * settings. initialize writes defaults on first install. loadGameInfo reads the stored data and
 * copies the settings into CommonConst, and saveGameInfo copies them back and writes. The update
 * methods only change the entities in memory; in this class, writes happen only in rectGameInfo,
 * saveGameInfo and inviteFriend.
 */
package com.nordelio.games.common;

import android.content.Context;
import android.util.Log;

import com.nordelio.games.common.store.data.GameInformation;
import com.nordelio.games.common.store.data.LevelEntity;
import com.nordelio.games.common.store.data.StoreGameInfo;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.PortConst;

import java.util.ArrayList;

/**
 * <p>Title: 游戏信息</p>
 * <p>Description: 当前选择的关卡, 每个关卡的最高分、星级、是否开启, 音乐和帮助的设置. 保存在 StoreGameInfo 里.</p>
 */
public class GameInfo {

	/** 邀请朋友的次数上限, 之后不再送金币 */
	public static final int MAX_INVITE_COUNT = 5;

	/**
	 * Starts empty; it is replaced only when rectGameInfo or loadGameInfo succeeds.
	 */
	private StoreGameInfo mGameInfo = new StoreGameInfo();

	private int mLevelIndex = 0;
	private int mSubLevelIndex = 0;
	private int mInsideIndex = 0;

	/** 第一次安装时写入默认的游戏信息 */
	public void initialize(Context pContext) {
		// With a usable SD card, the result of Utils.createFile is the first-install flag.
		// Otherwise an empty string from checkPreferences means nothing has been stored yet.
		boolean isFristInstall = false;
		if (PortConst.enableSDCard && !CommonPortConst.isNoSDCard) {
			try {
				Utils.createDir(TablePath.GAME_PATH);
				isFristInstall = Utils.createFile(TablePath.INFO_GAME_PATH);
			} catch (Exception e) {
				Log.e("f2f_GameInfo_createDir_error", e.toString());
				// After a failure, the SD card is treated as unusable for the rest of the run, and
				// the preference check decides instead.
				CommonPortConst.isNoSDCard = true;
				isFristInstall = mGameInfo.checkPreferences(pContext).equals("");
			}
		} else {
			isFristInstall = mGameInfo.checkPreferences(pContext).equals("");
		}

		if (isFristInstall) {
			try {
				rectGameInfo(pContext);
			} catch (Exception e) {
				Log.e("f2f_GameInfo_rectGameInfo_error", e.toString());
				// The failure is recorded for repair instead of being thrown, so startup goes on.
				CommonConst.errorList.add(CommonConst.ERROR_LEVEL.GAMEINFO_REPAIR);
			}
		}
	}

	/** 默认的游戏信息: 每个模式的第一关开启 */
	public void rectGameInfo(Context pContext) throws Exception {
		StoreGameInfo info = new StoreGameInfo();
		// With PortConst.LevelInfo = {{3, 2}}, this builds five entities: (0,0,0..2) and
		// (0,1,0..1). Only inside index 0 of each sub-level is enabled, and the last two fields
		// start at "0".
		for (int level = 0; level < PortConst.LevelInfo.length; level++) {
			for (int subLevel = 0; subLevel < PortConst.LevelInfo[level].length; subLevel++) {
				for (int inside = 0; inside < PortConst.LevelInfo[level][subLevel]; inside++) {
					info.getMLevelEntity().add(new LevelEntity(new String[] { String.valueOf(level),
							String.valueOf(subLevel), String.valueOf(inside), String.valueOf(inside == 0), "0", "0" }));
				}
			}
		}
		info.write(pContext);
		// Reached only if write() did not throw, so a failed write keeps the old data in memory.
		mGameInfo = info;
	}

	public void loadGameInfo(Context pContext) {
		try {
			StoreGameInfo info = new StoreGameInfo();
			info.load(pContext);
			mGameInfo = info;
		} catch (Exception e) {
			Log.e("f2f_GameInfo_loadGameInfo_error", e.toString());
			CommonConst.errorList.add(CommonConst.ERROR_LEVEL.GAMEINFO_REPAIR);
			// On failure the old data is kept, and the settings below are not copied, so
			// CommonConst keeps its current values.
			return;
		}
		GameInformation information = mGameInfo.getMGameInfo();
		mLevelIndex = information.get_levelIndex();
		mSubLevelIndex = information.get_subLevelIndex();
		mInsideIndex = information.get_insideIndex();
		CommonConst.GAME_MUSIC_ON = information.get_musicOn();
		CommonConst.GAME_HELP_SHOW = information.get_helpShow();
		// Inviting stays allowed below the limit: an invite count of 4 gives true, and 5 or more
		// gives false.
		CommonConst.ENABLE_INVITE_FRIEND = information.get_inviteCount() < MAX_INVITE_COUNT;
	}

	public void saveGameInfo(Context pContext) {
		GameInformation information = mGameInfo.getMGameInfo();
		information.set_levelIndex(mLevelIndex);
		information.set_subLevelIndex(mSubLevelIndex);
		information.set_insideIndex(mInsideIndex);
		information.set_musicOn(CommonConst.GAME_MUSIC_ON);
		information.set_helpShow(CommonConst.GAME_HELP_SHOW);
		try {
			mGameInfo.write(pContext);
		} catch (Exception e) {
			// A write failure is only logged; the in-memory data still holds the new values.
			Log.e("f2f_GameInfo_saveGameInfo_error", e.toString());
		}
	}

	/** 发出一封邀请邮件 */
	public void inviteFriend(Context pContext) {
		GameInformation information = mGameInfo.getMGameInfo();
		// The count keeps growing past MAX_INVITE_COUNT. saveGameInfo then also stores the current
		// selection and settings.
		information.set_inviteCount(information.get_inviteCount() + 1);
		CommonConst.ENABLE_INVITE_FRIEND = information.get_inviteCount() < MAX_INVITE_COUNT;
		saveGameInfo(pContext);
	}

	public StoreGameInfo getMGameInfo() {
		return mGameInfo;
	}

	public int getMLevelIndex() {
		return mLevelIndex;
	}

	public int getMSubLevelIndex() {
		return mSubLevelIndex;
	}

	public void setMSubLevelIndex(int pSubLevelIndex) {
		mSubLevelIndex = pSubLevelIndex;
	}

	public int getMInsideIndex() {
		return mInsideIndex;
	}

	public void setMInsideIndex(int pInsideIndex) {
		mInsideIndex = pInsideIndex;
	}

	/** 一个模式的所有关卡, 按级别和关卡的顺序 */
	public ArrayList<LevelEntity> getLevelInfoByModeID(int pModeId) {
		ArrayList<LevelEntity> list = new ArrayList<LevelEntity>();
		// Entities come back in their stored order, which rectGameInfo creates level by level,
		// then sub-level, then inside index.
		for (LevelEntity entity : mGameInfo.getMLevelEntity()) {
			if (entity.getLevelIndex() == pModeId) {
				list.add(entity);
			}
		}
		return list;
	}

	/**
	 * A linear search that returns the first match, or null when no entity has all three indexes.
	 */
	private LevelEntity getLevelEntity(int pLevel, int pSubLevel, int pInside) {
		for (LevelEntity entity : mGameInfo.getMLevelEntity()) {
			if (entity.getLevelIndex() == pLevel && entity.getSubLevelIndex() == pSubLevel
					&& entity.getInsideIndex() == pInside) {
				return entity;
			}
		}
		return null;
	}

	public int getMaxLevelScoreByIndex(int pLevel, int pSubLevel, int pInside) {
		LevelEntity entity = getLevelEntity(pLevel, pSubLevel, pInside);
		// An unknown level reads as a best score of 0.
		return entity == null ? 0 : entity.getMaxScore();
	}

	/** 只保存更高的分数 */
	public void updateScoreByIndex(int pLevel, int pSubLevel, int pInside, int pScore) {
		LevelEntity entity = getLevelEntity(pLevel, pSubLevel, pInside);
		// Unknown levels are ignored, and an equal score does not overwrite the stored one.
		if (entity != null && pScore > entity.getMaxScore()) {
			entity.setMaxScore(pScore);
		}
	}

	/** 星级 = 分数达到的门槛数 */
	public int getStarClassification(int[] pStarLevel, int pScore) {
		// star becomes i + 1 for the last threshold reached. With {100, 200, 300}, a score of 250
		// gives 2, 300 gives 3 and 99 gives 0. An empty array always gives 0.
		int star = 0;
		for (int i = 0; i < pStarLevel.length; i++) {
			if (pScore >= pStarLevel[i]) {
				star = i + 1;
			}
		}
		return star;
	}

	/** 只保存更多的星 */
	public void updateStarByIndex(int pLevel, int pSubLevel, int pInside, int pStar) {
		LevelEntity entity = getLevelEntity(pLevel, pSubLevel, pInside);
		if (entity != null && pStar > entity.getStar()) {
			entity.setStar(pStar);
		}
	}

	/**
	 * With no ordering check, this can disable a level as well as enable one.
	 */
	public void updateEnableByIndex(int pLevel, int pSubLevel, int pInside, boolean pEnable) {
		LevelEntity entity = getLevelEntity(pLevel, pSubLevel, pInside);
		if (entity != null) {
			entity.setIsEnable(pEnable);
		}
	}
}
