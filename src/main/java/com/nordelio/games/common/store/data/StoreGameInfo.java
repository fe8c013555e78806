package com.nordelio.games.common.store.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import java.util.ArrayList;

/**
 * StoreGameInfo[游戏商店 游戏信息表]
 * 
 */
public class StoreGameInfo {

	/**
	 * Starts as an empty record; load replaces it whenever the stored data has at least one line.
	 */
	private GameInformation mGameInfo = new GameInformation();
	private ArrayList<LevelEntity> mLevelEntity = new ArrayList<LevelEntity>();

	/**
	 * 文件读取
	 * 
	 * @throws Exception
	 */
	public void load(Context mContext) throws Exception {
		String[] data = null;
		String[] splitMap;
		try {
			if (PortConst.enableSDCard && !CommonPortConst.isNoSDCard) {
				data = Utils.readFile(TablePath.INFO_GAME_PATH);
			} else {
				String stream = this.checkPreferences(mContext);
				if(null != stream && !stream.equals("")){
					data = OriginalDataProcess.AES1282Strings(stream);
				}
			}
			if (null != data && data.length > 0) {
				for (int i = 0; i < data.length; i++) {
					if (i == 0) {
						// The game line is split into 12 fields and each level line into 6; the
						// record constructors receive these arrays as they are.
						splitMap = Utils.getSplitData(data[i],12);
					}else{
						splitMap = Utils.getSplitData(data[i],6);
					}
					try {
						if (i == 0) {
							this.mGameInfo = new GameInformation(splitMap);
						} else {
							LevelEntity levelInfo = new LevelEntity(splitMap);
							// Levels are appended to the existing list, which load does not clear,
							// so calling load twice on one instance repeats them.
							this.mLevelEntity.add(levelInfo);
						}

					} catch (Exception e) {
						throw e;
					}
				}
			}
		} catch (Exception e) {
			throw e;
		}
	}

	public String checkPreferences(Context mContext) {
		SharedPreferences readPreferences = mContext.getSharedPreferences(
				Const.GAME_NAME, Context.MODE_PRIVATE);
		String stream = readPreferences.getString("GameInfo", "");
		return stream;
	}

	public String checkVersionPreferences(Context mContext) {
		SharedPreferences readPreferences = mContext.getSharedPreferences(
				Const.GAME_NAME, Context.MODE_PRIVATE);
		// Empty until a preference-store write has happened; the file store never writes this key.
		String version = readPreferences.getString("Version", "");
		return version;
	}
	/**
	 * 文件写入
	 * 
	 * @throws Exception
	 */
	public void write(Context mContext) throws Exception {
		// One slot for each level plus one for the game record; with no levels the data is a
		// single line.
		String[] data = new String[mLevelEntity.size()+1];
		data[0] = mGameInfo.toString();
		for(int i = 0; i < mLevelEntity.size(); i++){
			data[i+1] = mLevelEntity.get(i).toString();
		}
		if (null != data && data.length > 0) {
			if (PortConst.enableSDCard && !CommonPortConst.isNoSDCard) {
				Utils.writeFile(TablePath.INFO_GAME_PATH, data);
			} else {
				SharedPreferences writePreferences = mContext
						.getSharedPreferences(Const.GAME_NAME,
								Context.MODE_PRIVATE);
				SharedPreferences.Editor mEditor = writePreferences.edit();
				mEditor.putString("GameInfo", OriginalDataProcess.Strings2AES128(data));
				// Written in the same commit as the data, so both keys change together.
				mEditor.putString("Version", "@version_mark@");
				mEditor.commit();
			}
		}
	}

	public GameInformation getMGameInfo() {
		return mGameInfo;
	}

	public void setMGameInfo(GameInformation mGameInfo) {
		this.mGameInfo = mGameInfo;
	}

	public ArrayList<LevelEntity> getMLevelEntity() {
		return mLevelEntity;
	}

	public void setMLevelEntity(ArrayList<LevelEntity> mLevelEntity) {
		this.mLevelEntity = mLevelEntity;
	}
}
