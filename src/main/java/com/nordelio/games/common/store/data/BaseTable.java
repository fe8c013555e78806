/*
 * Keeps a table file's records in mList, one per line. A subclass turns a line into a record in
 * newItem, and each record's toString() is written back as its line. Typical use is readFile(),
 * then serlize() with those lines, then changes to mList, then write().
 */
package com.nordelio.games.common.store.data;

import com.nordelio.games.common.store.io.Utils;

import java.util.ArrayList;

/**
 * 数据表的公共部分: 一个文件(TablePath), 一行一条记录, 字段以 TablePath.SEPARATOR_ITEM 分隔,
 * 记录的 toString() 即文件的一行.
 */
public abstract class BaseTable<T> {

	private final String mPath;
	protected final ArrayList<T> mList = new ArrayList<T>();

	protected BaseTable(String pPath) {
		mPath = pPath;
	}

	/** 一行转换为一条记录 */
	protected abstract T newItem(String pLine) throws Exception;

	public String[] readFile() throws Exception {
		return Utils.readFile(mPath);
	}

	/** 解析(反序列化): 以 pData 的各行替换表中的记录. null 视为空表. */
	public void serlize(String[] pData) throws Exception {
		// Cleared first, so a second call replaces the records rather than appending to them.
		mList.clear();
		if (pData != null) {
			for (String line : pData) {
				mList.add(newItem(line));
			}
		}
	}

	public void write() throws Exception {
		String[] data = new String[mList.size()];
		for (int i = 0; i < data.length; i++) {
			data[i] = mList.get(i).toString();
		}
		Utils.writeFile(mPath, data);
	}

	public void createFile() throws Exception {
		Utils.createFile(mPath);
	}
}
