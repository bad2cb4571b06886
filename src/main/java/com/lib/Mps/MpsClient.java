/*
 * Declares a stateless bridge to a native library: every method is a static native call, so
 * arguments pass straight through with no Java-side checks and all behaviour, including what the
 * int results mean, is decided by native code. Most calls take an hUser handle and end with an
 * nSeq value. Device IDs, tokens and app types travel as Strings, while structured search or init
 * parameters travel as raw byte arrays whose layout the caller must build to match the native
 * side. The annotation strings only describe the calls and do not change them.
 */
package com.lib.Mps;

import com.lib.FunSDKAnnotation;

/**
 * mps相关接口说明
 */
public class MpsClient {

	/**
	 * 分发服务初始化
	 */
	public static native int Init(int hUser, byte []pMCInitInfo, int nSeq);

	/**
	 * 获取告警图片URL
	 */
	public static native String GetAlarmPicURL(String szByteJason);
	
	/**
	 * 获取设备链接状态
	 */
	public static native int GetLinkState(String szDevID);
	
	/**
	 * 链接设备
	 */
	public static native int LinkDev(int hUser, String szDevID, String szUserName, String szPassword, int nSeq);
	
	/**
	 * 接收告警json数据
	 */
	public static native int OnRecvAlarmJsonData(int hUser, String szData, int nSource);
	
	/**
	 * 搜索告警
	 */
	public static native int SearchAlarmInfo(int hUser, byte []pSearchParams, int nSeq);
	/**
	 * Takes the same arguments as SearchAlarmInfo; the byte array parameters are passed through
	 * untouched, so their layout must match what the native time-based search expects.
	 */
	public static native int SearchAlarmInfoByTime(int hUser, byte []pSearchParams, int nSeq);
	
	/**
	 * 获取设备告警最新时间
	 */
	public static native int  SearchAlarmLastTimeByType(int hUser, String szDevID, String szType, String szToken, int nChannel, int nSeq);
	
	/**
	 * 搜索告警图片
	 */
	public static native int SearchAlarmPic(int hUser, String szDevID, byte[] pSearchParams, int nSeq);
	
	/**
	 * 转发上层控制数据
	 */
	public static native int SendControlData(int hUser, String szDevID, byte[] pControlData, int nSeq);
	
	/**
	 * 获取告警录像链接
	 */
	public static native int GetAlarmRecordUrl(int hUser, String szDevID, String szParam, int nSequence);
	
	/**
	 * 删除mps录像文件
	 */
	public static native int DeleteMediaFile(int hUser, String szDevID, String szData, String szType, int nSeq);
	
	/**
	 * 下载告警图片
	 */
	public static native int DownloadAlarmImage(int hUser, String szDevID, String szIndex, String szTime, int nChannel, int nParam, int nSeq);

	/**
	 * 多设备下载图片地址
	 */
	public static native int DownloadAlarmImages(int hUser, String szDevID, String szIndex, String szTime, int nChannel, int nParam, int nSeq);
	
	/**
	 * 通知设备建立连接
	 */
	public static native int DevConnect(int hUser, String szDevID, int nSeq);
	
	/**
	 * 删除
	 */
	public static native int Delete(int hUser, String szDevID, String szData, int nSeq);
	
	/**
	 * 链接设备（扩展）
	 */
	public static native int LinkDevEx(int hUser, String szDevID, String szUserName, String szPassword, String szToken, String szType, int nSeq);
	
	/**
	 * 链接设备（通用）
	 */
	public static native int LinkDevGeneral(int hUser, String szDevID, String szUserName, String szPassword, String szToken, String szCustomInfo, String szType, String szReserved, int nSeq);
	
	/**
	 * 批量链接设备
	 */
	public static native int  LinkDevsBatch(int hUser, String szDevID, String szUserName, String szPassword, String szToken, String szType, String szCustomInfo, String szReserved, int nSeq);
	
	/**
	 * 取消链接设备
	 */
	public static native int  UnlinkDev(int hUser, String szDevID, int nSeq);

	/**
	 * 批量取消链接设备
	 */
	public static native int  UnLinkDevsBatch(int hUser, String szDevID, String szToken, int nFlag, int nSeq);
	
	/**
	 * 取消链接设备（通用）
	 */
	public static native int  UnlinkDevGeneral(int hUser, String szDevID, String szToken, int nFlag, int nSeq);

	/**
	 * 反订阅该设备的所有客户端
	 */
	public static native int  UnlinkAllAccountsOfDev(int hUser, String szDevID, int nSeq);

	/**
	 * 终止下载告警图片
	 * @param hUser 由SetSDKInitParam获取的值,若无需界面回调此值可为0
	 * @param nSeq 用于区分是哪次操作序列标识 
	 */
	public static native int StopDownloadAlarmImages(int hUser, int nSeq);

	/**
	 * The annotation labels this call EMSG_MC_INIT_INFO. Like Init, it takes its setup data as a
	 * byte array, which the native side interprets.
	 */
	@FunSDKAnnotation(method="EMSG_MC_INIT_INFO / \u93c0\ue21b\u5bd4UserID\u93b6\u30e8\ue11f\u93c8\u5d85\u59df\u9352\u6fc6\ue750\u9356\u6828\u5e34\u9359\ufffd(\u935a\u5c7e\u6902\u934f\u714e\ue190MC_Init)", param="int hUser, byte []pSMCInitInfoV2, int nSeq")
	public static native int InitV2(int hUser,  byte []pSMCInitInfoV2, int nSeq);

	/**
	 * The app tokens and app types each arrive as a single String. Nothing in Java splits or
	 * validates them, so any list the caller needs must already be packed into that String.
	 */
	@FunSDKAnnotation(method="EMSG_MC_LINK_BY_USERID / \u7490\ufe3d\u57db\u93b6\u30e8\ue11f\u7481\u3224\u69c4", param="int hUser, String szUserID, String szVoice, String szAppTokens, String szAppTypes, int nSeq")
	public static native int LinkByUserID(int hUser, String szUserID, String szVoice, String szAppTokens, String szAppTypes, int nSeq);

	/**
	 * Has the same hUser/userID/tokens shape as LinkByUserID. nClearFlag is passed through
	 * unchanged, and its accepted values are decided by the native code.
	 */
	@FunSDKAnnotation(method="EMSG_MC_UNLINK_BY_USERID / \u7490\ufe3d\u57db\u93b6\u30e8\ue11f\u9359\u6828\u79f7\u7481\u3224\u69c4", param="int hUser, String szUserID, String szAppTokens, int nClearFlag, int nSeq")
	public static native int UnLinkByUserID(int hUser, String szUserID, String szAppTokens, int nClearFlag, int nSeq);

	/**
	 * Device serials are one String, while the query settings are a byte array; both go straight
	 * to the native status-history query.
	 */
	@FunSDKAnnotation(method="MC_QUERY_DEVS_STATUS_HISTORY_RECORD / \u93cc\u30e8\ue1d7\u7481\u60e7\ue62c\u9418\u8235\ufffd\u4f78\u5dfb\u9359\u8336\ue187\u8930\ufffd", param="int hUser, String szDevSNs, byte[] pQueryDevHistoryParams, int nSeq")
	public static native int QueryDevsStatusHistoryRecord(int hUser, String szDevSNs, byte[] pQueryDevHistoryParams, int nSeq);

	/**
	 * Mixes argument types: the year is an int but the month is a String. Callers must match each
	 * type exactly, since nothing converts between them here.
	 */
	public static native int SearchAlarmByMoth(int hUser, String szDevID, int nYear, String szMonth, int nAlarmType, int nSeq);

	/**
	 * The alarm configuration is passed as a String, not a byte array, unlike the search calls
	 * above.
	 */
	public static native int AlarmJsonCfgOperation(int hUser, String szDevID, String szByteAJasonCfg, String szAppTypes, int nSeq);

	/**
	 * Takes the same argument shape as DevConnect, hUser, one device ID and nSeq, and can be
	 * called as its counterpart.
	 */
	public static native int DevDisConnect(int hUser, String szDevID, int nSeq);

	/**
	 * Several device IDs share one String argument, as do the app types.
	 */
	public static native int WhetherTheBatchQueryGeneratesAnAlarm(int hUser, String szDevIDs, String szAppTypes, int nSeq);

	/**
	 * Takes the same arguments as UnlinkDev plus one extra configuration String.
	 */
	public static native int UnlinkDevAbnormal(int hUser, String szDevID, String szByteCfgString, int nSeq);

	/**
	 * Carries the same MC_GET_DEV_ALARM_SUB_STATUS label as GetDevAlarmSubStatusByType below. The
	 * only difference is that the third argument holds app tokens here.
	 */
	@FunSDKAnnotation(method="MC_GET_DEV_ALARM_SUB_STATUS / \u95ab\u6c33\u7e43TOKEN(\u6fb6\u6c2b\u91dc\u6d60\ufffd&&\u9352\u55db\u6ba7)\u6d60\u5ea2\u6e47\u9354\u2033\u6ad2\u7ed4\ue21d\u5e4f\u9359\u682c\ue195\u6fb6\u56e8\u59e4\u7480\ufe41\ue179\u95c3\u546f\u59f8\u93ac\ufffd", param="int hUser, String szDevId, String szAppTokens, int nSeq")
	public static native int GetDevAlarmSubStatusByToken(int hUser, String szDevID, String szAppTokens, int nSeq);

	/**
	 * Differs from GetDevAlarmSubStatusByToken only in the third argument, which is an app type
	 * instead of tokens.
	 */
	@FunSDKAnnotation(method="MC_GET_DEV_ALARM_SUB_STATUS / \u95ab\u6c33\u7e43\u7481\u3224\u69c4\u7eeb\u8bf2\u7037\u6d60\u5ea2\u6e47\u9354\u2033\u6ad2\u7ed4\ue21d\u5e4f\u9359\u682c\ue195\u6fb6\u56e8\u59e4\u7480\ufe41\ue179\u95c3\u546f\u59f8\u93ac\ufffd", param="int hUser, String szDevId, String szAppType, int nSeq")
	public static native int GetDevAlarmSubStatusByType(int hUser, String szDevID, String szAppType, int nSeq);
}
