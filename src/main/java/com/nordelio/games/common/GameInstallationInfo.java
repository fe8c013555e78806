/*
 * Keeps a persistent record of game packages whose names match Const.GAME_CHECK_NAME, each flagged
 * as installed or not. initialize first decides whether this is a first run: either the
 * install-record file was just created, or the preference entry is empty. It then seeds or loads
 * the record, rescans installed packages to update flags, and writes the list back. Storage is the
 * T_INSTALL_GAME_PATH file when PortConst.enableSDCard is set and CommonPortConst.isNoSDCard is
 * false. Otherwise it is an AES-processed string in SharedPreferences under
 * GAME_INSTALL_RECORD_DATA. All methods mutate the shared mGameInstallInfo list.
 */
package com.nordelio.games.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.nordelio.games.common.store.data.GameInstallation;
import com.nordelio.games.common.store.data.GameInstallationTable;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: 游戏安装记录</p>
 * <p>Description: 游戏安装记录</p>
 */
public class GameInstallationInfo {
	
	/**
	 * The in-memory record. load appends to it and write serialises it, so calling load twice
	 * duplicates entries.
	 */
	public GameInstallationTable mGameInstallInfo			= new GameInstallationTable();
	
	public void initialize(Context pContext) {
		boolean isFristInstall								= false;			// 是否是第一次安装
		// 如果可以使用SDCard
		// 初始化一些数据
		if (PortConst.enableSDCard && !CommonPortConst.isNoSDCard) {
			try {
				Utils.createDir(TablePath.ROOT_PATH);
				Utils.createDir(TablePath.GAME_PATH);
				Utils.createDir(TablePath.PERSONAL_PATH);
				// The createFile result becomes the first-install flag.
				isFristInstall	= Utils.createFile(TablePath.T_INSTALL_GAME_PATH);
			}  catch (Exception e) {
				Log.e("f2f_GameInstallationInfo_createDir_error", e.toString());
				// Switches this and every later storage call in the process to SharedPreferences,
				// then judges first install from that entry instead.
				CommonPortConst.isNoSDCard				= true;
				String stream							= checkPreferences(pContext);
				if (stream == null || stream.equals("")) {
					isFristInstall						= true;
				}
			}
		} else {
			String stream								= checkPreferences(pContext);
			if (stream == null || stream.equals("")) {
				isFristInstall							= true;
			}
		}
		
		// 游戏第一次安装
		if (isFristInstall) {
			try {
				// checkGameInstallInfo clears the list on first install and rebuilds it from the
				// package scan. This seed entry therefore lasts only until that rebuild is
				// written.
				rectGameInfo(pContext);
			} catch (Exception e) {
				Log.e("f2f_GameInstallationInfo_setGameInfo_error", e.toString());
			}
		} else {
			try {
				load(pContext);
			} catch (Exception e) {
				// Without the storage flag, a failed load reseeds the record and returns early,
				// skipping the package scan entirely.
				if (!PortConst.enableSDCard) {
					try {
						rectGameInfo(pContext);
						return;
					} catch (Exception e1) {
						Log.e("f2f_GameInstallationInfo_rectGameInfo_error", e.toString());
						// When reseeding also fails, the failure is recorded in
						// CommonConst.errorList for later handling.
						CommonConst.errorList.add(CommonConst.ERROR_LEVEL.GAME_INSTALL_REPAIR);
						return;
					}
				} else {
					// With the storage flag on, a failed load is only logged. The scan below then
					// works from whatever entries were read.
					Log.e("f2f_GameInstallationInfo_load_error", e.toString());
				}
			}
		}

		try {
			checkGameInstallInfo(pContext, isFristInstall);
		} catch (Exception e) {
			Log.e("f2f_GameInstallationInfo_checkGameInstallInfo_error", e.toString());
		}
	}
	
	public void rectGameInfo(Context pContext) throws Exception {
		mGameInstallInfo.gameInstallList.add(new GameInstallation(Const.packageName, true));

		write(pContext);
	}
	
	/**
	 * <p>Description: 读取文件游戏安装记录</p>
	 * 
	 * @throws Exception
	 */
	public void load(Context mContext) throws Exception {
		try {
			String[] data										= null;
			if (PortConst.enableSDCard && !CommonPortConst.isNoSDCard) {
				data											= Utils.readFile(TablePath.T_INSTALL_GAME_PATH);
			} else {
				String stream									= checkPreferences(mContext);
				if (stream != null && !stream.equals("")) {
					data										= OriginalDataProcess.AES1282Strings(stream);
				}
			}
			
			// 获取字段
			if (data != null && data.length > 0) {
				for (int i = 0; i < data.length; i++) {
					// Each stored line is split into two fields, which become one
					// GameInstallation.
					String[] item								= Utils.getSplitData(data[i], 2);
					mGameInstallInfo.gameInstallList.add(new GameInstallation(item));
				}
			}
		} catch (Exception e) {
			throw e;
		}
	}
	
	public String checkPreferences(Context mContext) {
		SharedPreferences mPreferences						= mContext.getSharedPreferences(Const.GAME_NAME, Context.MODE_PRIVATE);
		// Returns "" when the key is missing, which callers treat as no record.
		String stream										= mPreferences.getString("GAME_INSTALL_RECORD_DATA", "");
		return stream;
	}
	
	public void write(Context pContext) throws Exception {
		// Builds one string per entry by calling toString on each element of getProductList.
		String[] data										= new String[mGameInstallInfo.getProductList().size()];
		for (int i = 0; i < mGameInstallInfo.getProductList().size(); i++) {
			data[i]											= mGameInstallInfo.getProductList().get(i).toString();
		}
		
		// An empty list writes nothing, so the previously stored record stays as it was.
		if (data != null && data.length > 0) {
			if (PortConst.enableSDCard && !CommonPortConst.isNoSDCard) {
				Utils.writeFile(TablePath.T_INSTALL_GAME_PATH, data);
			} else {
				SharedPreferences mPreferences					= pContext.getSharedPreferences(Const.GAME_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor					= mPreferences.edit();
				editor.putString("GAME_INSTALL_RECORD_DATA", OriginalDataProcess.Strings2AES128(data));
		        // commit writes synchronously, so the record is stored before this method returns.
		        editor.commit();
			}
		}
	}

	public void checkGameInstallInfo(Context pContext, boolean pIsFristInstall) throws Exception {
		
		if (pIsFristInstall) {
			mGameInstallInfo.gameInstallList.clear();
		}
		
		ArrayList<GameInstallation> installGameName				= new ArrayList<GameInstallation>();
	    List<PackageInfo> packs									= pContext.getPackageManager().getInstalledPackages(0);
	    for (int i = 0; i < packs.size(); i++) {
	    	// Matching lowercases the package name and checks it against the first two
	    	// GAME_CHECK_NAME entries only. The entry keeps the package name's original case.
	    	if (packs.get(i).packageName.toLowerCase().contains(Const.GAME_CHECK_NAME[0])
	    		|| packs.get(i).packageName.toLowerCase().contains(Const.GAME_CHECK_NAME[1])) {
	    		GameInstallation installation					= new GameInstallation(packs.get(i).packageName, true);
	    		installGameName.add(installation);
	    		
	    		// On first install, the scan result replaces the cleared list outright.
	    		if (pIsFristInstall) {
	    			mGameInstallInfo.gameInstallList.add(installation);
	    		}
	    	}
	    }
	    
	    // On later runs, the existing entries are flagged for removal first, and only then are new
	    // packages merged in.
	    if (!pIsFristInstall) {
	    	checkGameUninstall(installGameName);
			checkGameInstall(installGameName);
	    }
	    
	    write(pContext);
	}
	
	/** 记录新安装的游戏 */
	public void checkGameInstall(ArrayList<GameInstallation> pInstallGameName) {
		ArrayList<GameInstallation> installGameName				= new ArrayList<GameInstallation>();
		for (int i = 0; i < pInstallGameName.size(); i++) {
			GameInstallation tempInstall						= pInstallGameName.get(i);
			boolean isinstall									= false;
			
			for (int j = 0; j < mGameInstallInfo.gameInstallList.size(); j++) {
				// Uses an exact, case-sensitive comparison. A recorded game that was uninstalled
				// and is found again is flipped back to installed.
				if (tempInstall.gameName.equals(mGameInstallInfo.gameInstallList.get(j).gameName)) {
					isinstall									= true;
					if (!mGameInstallInfo.gameInstallList.get(j).isInstall) {
						mGameInstallInfo.gameInstallList.get(j).isInstall		= true;
					}
					break;
				}
			}
			
			if (!isinstall) {
				installGameName.add(tempInstall);
			}
		}
		
		// Unmatched packages are appended only after the scan, so the inner loop compares against
		// the original list.
		for (int i = 0; i < installGameName.size(); i++) {
			GameInstallation tempInstall						= installGameName.get(i);
			mGameInstallInfo.gameInstallList.add(tempInstall);
		}
	}
	
	public void checkGameUninstall(ArrayList<GameInstallation> pInstallGameName) {
		for (int j = 0; j < mGameInstallInfo.gameInstallList.size(); j++) {
			GameInstallation installation						= mGameInstallInfo.gameInstallList.get(j);
			if (installation.isInstall) {
				boolean isUninstall								= true;
				
				for (int i = 0; i < pInstallGameName.size(); i++) {
					// Lowercases the recorded name and compares it with the scanned name as
					// stored.
					if (installation.gameName.toLowerCase().equals(pInstallGameName.get(i).gameName)) {
						isUninstall							= false;
						break;
					}
				}
				
				if (isUninstall) {
					// Uninstalled games keep their entry with the flag cleared; they are never
					// removed from the list.
					installation.isInstall							= false;
				}
			}
		}
	}
}
