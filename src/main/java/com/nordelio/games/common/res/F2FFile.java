/*
 * Moves a file from one path to another, both resolved under the external storage root, creating
 * the destination's parent folders first and throwing an IOException when the rename does not
 * succeed.
 */
package com.nordelio.games.common.res;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * SD卡上的文件操作
 */
public class F2FFile {

	/** 把文件从 pFromPath 移到 pToPath (都相对于 SD 卡根目录) */
	public static void cutFile(String pFromPath, String pToPath) throws Exception {
		File from = new File(Environment.getExternalStorageDirectory(), pFromPath);
		File to = new File(Environment.getExternalStorageDirectory(), pToPath);
		to.getParentFile().mkdirs();
		if (!from.renameTo(to)) {
			throw new IOException("can't move " + from + " to " + to);
		}
	}
}
