package com.nordelio.games.common.res;

/**
 * 短信发送的结果: -1 未发送, 0 成功, 1 失败
 */
public class SMSConst {
	/**
	 * Static and mutable, so one value is shared by the whole process. It holds -1 until a result
	 * is stored.
	 */
	public static int SMS_STATUS = -1;
}
