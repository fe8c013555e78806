/*
 * Keeps one shared total score and saves it to a text file in the share folder, or to an encoded
 * string in the app's private preferences when SD-card storage is off or missing. The same flag
 * pair, PortConst.enableSDCard and CommonPortConst.isNoSDCard, picks the store in the constructor,
 * load and write. A value written through one store is therefore read back only through that
 * store. The saved form is the line built by toString, and load passes the first stored line to
 * parseTotalScore, which fills mTotalScore.
 */
package com.nordelio.games.common.store.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

/**
 * 文件名：AllGameShareTable.java
 * AllGameShare[所有游戏分享分数表]
 * 包含所有游戏的分享信息
 */
public class AllGameShareTable {
	/**
	 * Built once when the class loads, from TablePath.SHARE_PATH; reassigning TablePath.SHARE_PATH
	 * later does not change this path.
	 */
	public static String SHARE_PATH = TablePath.SHARE_PATH + TablePath.SEPARATOR_PATH + "share.txt"; 
	/**
	 * Preference key under which the encoded score string is kept, inside the preferences file
	 * named Const.GAME_NAME.
	 */
	public static String PROP_PERFERENCES = "GameShare"; 

	public int mTotalScore = 0;
	public AllGameShare allGameShare = new AllGameShare(0);

	public AllGameShareTable(){
		// The folder is needed only by the file store; a failure to create it is logged and not
		// thrown, so construction always completes.
		if (PortConst.enableSDCard && !CommonPortConst.isNoSDCard) {
			try{
				Utils.createDir(TablePath.SHARE_PATH);
			}catch(Exception e){
				Log.e("Create share folder error!", e.toString());
			}
		}
	}
	
	public AllGameShare getAllGameShare() {
		return allGameShare;
	}

	public void setAllGameShare(AllGameShare allGameShare) {
		this.allGameShare = allGameShare;
	}
	
	/**
	 * Returns the stored encoded string, or an empty string when nothing has been saved yet.
	 */
	public String checkPreferences(Context mContext) {
		SharedPreferences readPreferences = mContext.getSharedPreferences(
				Const.GAME_NAME, Context.MODE_PRIVATE);
		String stream = readPreferences.getString(PROP_PERFERENCES, "");
		return stream;
	}
	
	/**
	 * 文件读取
	 * 
	 * @throws Exception
	 */
	public void load(Context mContext) throws Exception{
		String[] data = null;
		if (PortConst.enableSDCard && !CommonPortConst.isNoSDCard) {
			try {
				// A read error is swallowed, leaving mTotalScore at its current value, which is 0
				// for a new instance.
				data = Utils.readFile(SHARE_PATH);
			} catch (Exception e) {
				// 读取失败时保持默认分数
			}
		} else {
			String stream = this.checkPreferences(mContext);
			// A missing or empty preference leaves data null, so nothing is parsed.
			if(null != stream && !stream.equals("")){
				data = OriginalDataProcess.AES1282Strings(stream);
			}
		}
		if (null != data && data.length > 0) {
			for (int i = 0; i < data.length; i++) {
				try {
					// Only the first line is parsed; a non-numeric first field throws
					// NumberFormatException to the caller.
					this.parseTotalScore(data[0]);
					break;
				} catch (NumberFormatException e) {
					throw e;
				} catch (Exception e) {
					throw e;
				}
			}
		}
	}

	/**
	 * 分数写入
	 * 
	 * @throws Exception
	 */
	public void write(Context mContext) throws Exception {
		// A single line, so the saved form round-trips through parseTotalScore.
		String[] data = new String[] { this.toString() };
		if (null != data && data.length > 0) {
			if (PortConst.enableSDCard && !CommonPortConst.isNoSDCard) {
				Utils.writeFile(SHARE_PATH, data);
			} else {
				SharedPreferences writePreferences = mContext
						.getSharedPreferences(Const.GAME_NAME,
								Context.MODE_PRIVATE);
				SharedPreferences.Editor mEditor = writePreferences.edit();
				mEditor.putString(PROP_PERFERENCES, OriginalDataProcess
						.Strings2AES128(data));
				mEditor.commit();
			}
		}
	}

	public void parseTotalScore(String data) {
		// Takes the text before the first ';', so "120;0" gives 120.
		mTotalScore = Integer.parseInt(data.split(TablePath.SEPARATOR_ITEM)[0]);
	}
	
	public String toString(){
		StringBuffer sb = new StringBuffer();
		// Writes the total, a ';', then a fixed 0, so a score of 120 becomes "120;0".
		sb.append(mTotalScore).append(TablePath.SEPARATOR_ITEM);
		sb.append(0);
		return sb.toString();
	}
}
