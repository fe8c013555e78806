/*
 * Reads and writes table files as UTF-8 text, one element per line, under the external storage
 * root. It also splits a record line into an exact field count and decodes bitmaps from assets.
 */
package com.nordelio.games.common.store.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.nordelio.games.common.store.data.TablePath;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

/**
 * 数据表文件的读写. 所有路径(TablePath)都相对于 SD 卡(外部存储)的根目录.
 */
public class Utils {

	private static File getFile(String pPath) {
		return new File(Environment.getExternalStorageDirectory(), pPath);
	}

	/** 创建文件夹(包括上级), 失败时抛出异常 */
	public static void createDir(String pPath) throws Exception {
		File dir = getFile(pPath);
		// isDirectory() is checked first because mkdirs() returns false for a folder that already
		// exists; a plain file of that name makes both checks fail, so it throws.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("can't create folder " + dir);
		}
	}

	/** 创建文件, 只有新建时返回 true */
	public static boolean createFile(String pPath) throws Exception {
		// createNewFile() returns false when the file exists and throws if its folder is missing,
		// so createDir must come first.
		return getFile(pPath).createNewFile();
	}

	public static boolean isFileExist(String pPath) {
		return getFile(pPath).exists();
	}

	/** 读取文件, 一行一个元素 */
	public static String[] readFile(String pPath) throws Exception {
		ArrayList<String> lines = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(getFile(pPath)), "UTF-8"));
		try {
			String line;
			// readLine() drops line endings, so a trailing newline adds no empty element and an
			// empty file gives an empty array.
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
		} finally {
			reader.close();
		}
		return lines.toArray(new String[lines.size()]);
	}

	/** 写入文件(覆盖), 一个元素一行 */
	public static void writeFile(String pPath, String[] pData) throws Exception {
		Writer writer = new OutputStreamWriter(new FileOutputStream(getFile(pPath)), "UTF-8");
		try {
			for (String line : pData) {
				writer.write(line);
				writer.write("\n");
			}
		} finally {
			writer.close();
		}
	}

	/** 按 TablePath.SEPARATOR_ITEM 拆分为正好 pCount 个字段(保留空字段), 个数不对时抛出异常 */
	public static String[] getSplitData(String pData, int pCount) throws Exception {
		// Limit -1 keeps trailing empty fields, so a line ending in the separator still counts its
		// last empty field. An empty line gives one field. The separator is used as a regex.
		String[] items = pData.split(TablePath.SEPARATOR_ITEM, -1);
		if (items.length != pCount) {
			throw new Exception("expected " + pCount + " fields, found " + items.length + ": " + pData);
		}
		return items;
	}

	public static Bitmap loadBitmapFromAssets(Context pContext, String pPath) throws Exception {
		InputStream in = pContext.getAssets().open(pPath);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}
}
