/*
 * Packs an array of lines into one Base64 text and back: the lines are joined with newlines,
 * AES-encrypted with a built-in key, and Base64-encoded without line breaks.
 */
package com.nordelio.games.common.store.io;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 数据的 AES-128 编码: 多行数据 <-> 一个可以保存在 SharedPreferences 里的字符串.
 * 各行以换行连接后加密, 再以 Base64 表示; 解码是其逆过程.
 */
public class OriginalDataProcess {

	private static final String LINE = "\n";
	private static final SecretKeySpec KEY = new SecretKeySpec("F2F#Store&Table!".getBytes(), "AES");

	public static String Strings2AES128(String[] pData) throws Exception {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < pData.length; i++) {
			// Newlines go only between lines, so an empty array encrypts an empty text.
			builder.append(i == 0 ? "" : LINE).append(pData[i]);
		}
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, KEY);
		return Base64.encodeToString(cipher.doFinal(builder.toString().getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String[] AES1282Strings(String pData) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, KEY);
		// Limit -1 keeps trailing empty lines, but an empty array comes back as one empty string.
		return new String(cipher.doFinal(Base64.decode(pData, Base64.NO_WRAP)), "UTF-8").split(LINE, -1);
	}
}
