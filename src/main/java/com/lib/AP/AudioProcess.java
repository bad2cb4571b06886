package com.lib.AP;

import com.lib.FunSDKAnnotation;

/**
 * 音频处理库
 */
public class AudioProcess {

	/**
	 * nChannels: 多通道的数据格式是分别在一个缓冲区中交叉记录每一个channel的采样。
	 * 	 *	例如一个有4个channes的音频流，它的前4个采样是channel 1,2,3,4,然后是下一个
	 * 	 *	分组的channel 1,2,3,4。因此，在采样记录方面函数的参数采样以数来描述而不是以
	 * 	 *	采样的帧，一个采样帧包括来自所有通道的采样点。
	 * nSampleRate: 音频文件的采样率, 比如44100
	 * nSpeed: 音频速度
	 * nTempo: 音频节奏值
	 * nPitch: 音频语调值
	 */		
	@FunSDKAnnotation(method="soundtouch\u7ed7\ue0ff\u7b01\u93c2\u7470\u7c31\u9352\u6fc6\ue750\u9356\ufffd", param="int hUser, int nChannels, int nSampleRate, float nTempo, float nPitch, float nSpeed")
	public static native int STInit(int hUser, int nChannels, int nSampleRate, float nTempo, float nPitch, float nSpeed);
	
	/**
	 * 向音频数据缓冲区放入待处理的音频数据
	 * @param pSamples 音频数据存放的临时缓冲区指针@see STReceiveSamples函数配套使用
	 */
	@FunSDKAnnotation(method="\u6748\u64b3\u53c6\u95ca\u62bd\ue576\u93cd\u950b\u6e70 @details \u7f01\u64b3\u608eSTReceiveSamples\u935c\u5b72TFlush\u6d63\u8de8\u6564", param="byte[] pSamples")
	public static native void STPutSamples(byte[] pSamples);
	
	/**
	 * 从音频缓冲区取得音频数据
	 * @param pOutSamples 放入待处理音频数据存放的指针
	 */
	@FunSDKAnnotation(method="\u6748\u64b3\u56ad\u95ca\u62bd\ue576\u93cd\u950b\u6e70 @details \u6769\u65bf\u6d16\u934a\u95f4\u552c\u741b\u3128\u7ded\u9351\u70d8\u7271\u93c8\ue100\u3047\u704f\ufffd", param="byte[] pOutSamples")
	public static native int STReceiveSamples(byte[] pOutSamples);
	
	/**
	 * 等待所有的数据处理完成
	 * @details 用于所有数据输入输出完成后调用此函数执行完数据转换, 一般在关闭结束音频文
	 * 	件时候调用 ps:音频格式保存不需要转换
	 */
	@FunSDKAnnotation(method="\u704f\u55d8\u6e36\u935a\u5e9d\u7af4\u6d93\ue045\u7271\u93c8\ue0ff\u7ca0\u6fb6\u52ed\u608a\u7ee0\uffe0\u4ebe\u9352\u950b\u67ca\u9352\u62cc\u7ded\u9351\ufffd ps:\u93c1\u7248\u5d41\u93ba\u30e6\u6579\u93c8\ufffd\u935a\u5ea4\u769f\u9422\ufffd", param="")
	public static native void STFlush();

	/**
	 * 清空数据缓冲区
	 */
	@FunSDKAnnotation(method="\u5a13\u5474\u6ace\u7035\u7845\u8584\u6748\u64b3\u56ad\u935c\u5c7d\u5534\u95ae\u3125\ue629\u941e\u55d9\u7d26\u9350\u63d2\u5c2f\u6d93\ue160\u6b91\u93b5\ufffd\u93c8\u590b\u7271\u93c8\ufffd", param="")
	public static native void STClear();
	
	/**
	 * 释放SoundTouch资源在完成音频格式转换后调用
	 */
	@FunSDKAnnotation(method="soundtouch\u7ed7\ue0ff\u7b01\u93c2\u7470\u7c31\u9359\u5d85\u57b5\u6fee\u5b2a\u5bf2", param="")
	public static native void STUnInit();
	
	/**
	 * 获取错误信息，返回标准C字符串  @details 仅是调试信息
	 */
	@FunSDKAnnotation(method="\u9351\u6d2a\u654a\u9428\u52ec\u6902\u934a\u6b19\u7d1d\u947e\u5cf0\u5f47\u95bf\u6b12\ue1e4\u6dc7\u2103\u4f05  @details \u93c6\u509b\u6e6d\u7039\u70b5\u5e47 ", param="")
	public static native String STGetErrorString();

	/**
	 * 获取soundtouch版本信息
	 */
	@FunSDKAnnotation(method="soundtouch\u7ed7\ue0ff\u7b01\u93c2\u7470\u7c31\u9417\u581f\u6e70\u6dc7\u2103\u4f05", param="")
	public static native String STGetVersionInfo();
	
	/**
	 * 检查缓冲区数据是否处理完毕
	 */
	@FunSDKAnnotation(method="\u6fe1\u509b\u7049\u5a0c\u2103\u6e41\u6d60\u8bb3\u7d8d\u9359\ue21c\u6564\u6d5c\u5ea4\u7ded\u9351\u8679\u6b91\u93cd\u950b\u6e70\u951b\u5c7d\u57af\u6769\u65bf\u6d16\u95c8\u70ba\u6d42", param="")
	public static native int STIsEmpty();
	
	/**
	 * 处理文件
	 * @param szInputFile 输入文件路径
	 * @param szOutPutFile 输出处理后音频文件路径
	 */
	@FunSDKAnnotation(method="\u6fb6\u52ed\u608a\u93c2\u56e6\u6b22", param="String szInputFile, String szOutPutFile")
	public static native void STProcessWavFile(String szInputFile, String szOutPutFile);

	/**
	 * 设置音调变化（以半音为单位）
	 * @param nPitch 音调值
	 */
	@FunSDKAnnotation(method="\u7481\u5267\u7586\u934f\ue0a2\u5bb3\u95ca\u62bd\u6a01\u9428\u52ef\u7176\u6942\u6a3a\u5f49\u9356\ufffd", param="float nPitch")
	public static native void STSetPitchSemiTones(float nPitch);

	/**
	 * 设置播放速率
	 * @param nSpeed 速率值
	 */
	@FunSDKAnnotation(method="\u7481\u5267\u7586\u93c2\u626e\u6b91\u95ab\u71ba\u5dfc\u93ba\u0443\u57d7\u934a\u7b3a\ufffd\u509b\ue11c\u752f\u6401\ufffd\u71ba\u5dfc = 1.0\u951b\u5c83\u7ddd\u704f\u5fd5\u6b91\u934a\u95f4\u552c\u741b\u3128\u7ddd\u93b1\u3222\u6b91\u95ab\u71ba\u5dfc\u951b\u5c83\u7ddd\u6fb6\u0445\u6b91\u6d60\uff48\u3003\u6748\u51a8\u63e9\u9428\u52ef\ufffd\u71ba\u5dfc", param="float nSpeed")
	public static native void STSetSpeed(float nSpeed);

	/**
	 * 设置节奏
	 * @param nTempo 节奏值
	 */
	@FunSDKAnnotation(method="\u7481\u5267\u7586\u93c2\u626e\u6b91\u947a\u509b\u5abf\u95ab\u71b7\u5bb3\u93ba\u0443\u57d7\u934a\u7b3a\ufffd\u509b\ue11c\u752f\u6401\ufffd\u71b7\u5bb3=1.0\u951b\u5c83\u7ddd\u704f\u5fd5\u6b91\u934a\u8270\u3003\u7ec0\u6d2a\ufffd\u71b7\u5bb3\u6748\u51a9\u53c3\u951b\u5c83\u7ddd\u6fb6\u0445\u6b91\u95ab\u71b7\u5bb3\u6748\u51a8\u63e9", param="float nTempo")
	public static native void STSetTempo(float nTempo);

	/**
	 * 将PCM音频数据转换为MP3音频
	 * @param szPcmFilePath 音频采集得到的PCM文件路径
	 * @param szMp3FilePath 音频转换后保存路径
	 * @param nSampleRate 音频采样率
	 * @param nChannels 通道数
	 * @param nBitRate 音频传输速率
	 */
	@FunSDKAnnotation(method="PCM\u675e\u7408P3", param="String szPcmFilePath, String szMp3FilePath, int nSampleRate, int nChannels, int nBitRate")
	public static native int PCMEncoder2MP3(String szPcmFilePath, String szMp3FilePath, int nSampleRate, int nChannels, int nBitRate);

	/**
	 * 独立函数 对音频数据做变声处理
	 * @param pSamples 音频数据
	 */
	@FunSDKAnnotation(method="\u6fb6\u52ed\u608a\u95ca\u62bd\ue576\u93cd\u950b\u6e70\u93c1\u7248\u5d41 @details @async \u5a11\u581f\u4f05ID\u951b\ufffd8700; param1: \u93cd\u950b\u6e70\u93c1\u677f\u3047\u704f\ufffd; pDdta:\u93cd\u950b\u6e70\u93c1\u7248\u5d41\u951b\u5748har *\u951b\ufffd", param="byte[] pSamples")
	public static native void STChangeVoice(byte[] pSamples);

	/**
	 * 计算audio数据口型
	 * @param pAudioSouces 音频数据
	 * @return pitch 基音
	 */
	@FunSDKAnnotation(method="\u6d7c\u62cc\ue178\u942d\ue15f\u6902\u9a9e\u5d07\u01d4\u95ca\u62bd\ue576\u9428\u52ef\ue576\u941c\u56f7\u7d1d\u95c3\u8bf2\ue523\u748b\u51aa\u6564", param="byte[] pBuffer")
	public static native double GetPitch(byte[] pAudioSouces);
}
