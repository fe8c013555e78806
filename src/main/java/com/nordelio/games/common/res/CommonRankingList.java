/*
 * Keeps the local top scores in two parallel lists, sorted from high to low. InitializeRankingList
 * loads them once into a static instance, and each accepted score rewrites the whole list to
 * SharedPreferences. Each entry is stored as a "score;name" line, and the lines are converted to
 * and from one stored string by OriginalDataProcess.
 */
package com.nordelio.games.common.res;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.res.Const;

import java.util.ArrayList;

/**
 * <p>Title: 排行榜</p>
 * <p>Description: 本机的最高分列表(从高到低), 保存在 SharedPreferences 里, 每行 "分数;名字"</p>
 */
public class CommonRankingList {

	/** 排行榜的名次数 */
	public static final int TOP_COUNT = 10;

	private static final String RANKING_KEY = "RankingList";

	/**
	 * Null until InitializeRankingList is called, which replaces any earlier instance.
	 */
	private static CommonRankingList mRankingListInfo;

	private Context mContext;

	/**
	 * mScores and mNames share indexes and are always changed together.
	 */
	private ArrayList<Integer> mScores = new ArrayList<Integer>();

	private ArrayList<String> mNames = new ArrayList<String>();

	public static void InitializeRankingList(Context pContext) {
		mRankingListInfo = new CommonRankingList();
		mRankingListInfo.mContext = pContext;
		try {
			String stream = pContext.getSharedPreferences(Const.GAME_NAME, Context.MODE_PRIVATE)
					.getString(RANKING_KEY, "");
			// An empty stored string means no list has been saved yet.
			if (!stream.equals("")) {
				for (String line : OriginalDataProcess.AES1282Strings(stream)) {
					// Split at the first ';', so a name may itself contain ';'.
					int separator = line.indexOf(';');
					mRankingListInfo.mScores.add(Integer.parseInt(line.substring(0, separator)));
					mRankingListInfo.mNames.add(line.substring(separator + 1));
				}
			}
		} catch (Exception e) {
			Log.e("f2f_CommonRankingList_load_error", e.toString());
		}
	}

	public static CommonRankingList getmRankingListInfo() {
		return mRankingListInfo;
	}

	/** 分数能否进入排行榜 */
	public boolean checkIsTopScore(int pScore) {
		// Only positive scores qualify. With a full list whose lowest entry is 500, a score of 500
		// is rejected and 501 is accepted.
		return pScore > 0 && (mScores.size() < TOP_COUNT || pScore > mScores.get(mScores.size() - 1));
	}

	public void addTopValue(String pName, int pScore) {
		if (!checkIsTopScore(pScore)) {
			return;
		}
		int index = 0;
		// The new score goes after any equal scores, so earlier entries win ties: {900, 500, 500}
		// plus 500 inserts at index 3.
		while (index < mScores.size() && mScores.get(index) >= pScore) {
			index++;
		}
		mScores.add(index, pScore);
		mNames.add(index, pName);
		// The list is at most one entry over the limit here, so removing index TOP_COUNT drops the
		// lowest score.
		if (mScores.size() > TOP_COUNT) {
			mScores.remove(TOP_COUNT);
			mNames.remove(TOP_COUNT);
		}
		String[] data = new String[mScores.size()];
		for (int i = 0; i < data.length; i++) {
			data[i] = mScores.get(i) + ";" + mNames.get(i);
		}
		try {
			SharedPreferences.Editor editor = mContext.getSharedPreferences(Const.GAME_NAME, Context.MODE_PRIVATE).edit();
			editor.putString(RANKING_KEY, OriginalDataProcess.Strings2AES128(data));
			editor.commit();
		} catch (Exception e) {
			// A save failure is only logged; the in-memory list is already updated.
			Log.e("f2f_CommonRankingList_save_error", e.toString());
		}
	}
}
