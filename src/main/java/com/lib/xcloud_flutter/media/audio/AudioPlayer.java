/*
 * Bridges Flutter talk requests to a TalkManager. startTalk builds the manager, opens half- or
 * full-duplex talk, and holds the Flutter result until onStartTalkResult answers with the native
 * code and the talk handle. stopTalkPlay later closes talk in the mode chosen at start, so it does
 * nothing native until startTalk has run.
 */
package com.lib.xcloud_flutter.media.audio;

import com.lib.xcloud_flutter.XCloudFlutterSDK;
import com.lib.xcloud_flutter.pigeon.AudioPlayerGen;
import com.manager.device.media.TalkManager;

import java.util.HashMap;
import java.util.Map;

public class AudioPlayer implements AudioPlayerGen.AudioPlayerHost, TalkManager.OnTalkListener {

    /**
     * Holds Flutter results that are waiting for a native callback. The start request always uses
     * key 12007, so only one start can be pending at a time.
     */
    private final Map<Integer, AudioPlayerGen.Result<AudioPlayerGen.TalkMessage>> responseMap = new HashMap<>();
    private int talkType = 0;
    private TalkManager talkManager ;

    private int playHandle ;


    @Override
    public void startTalk(String deviceId, String password, Long type, AudioPlayerGen.Result<AudioPlayerGen.TalkMessage> result) {
        talkManager = new TalkManager(XCloudFlutterSDK.getInstance().getContext(), deviceId, password, this);
        playHandle = talkManager.createTalkHandle();
        talkType = Math.toIntExact(type); //语音模式（0 半双工模式，1全双工模式）
        if (talkType == 0) {
            talkManager.startTalkByHalfDuplex();
        } else {
            talkManager.startTalkByDoubleDirection();
        }
        responseMap.put(12007, result);
    }

    @Override
    public void sendTalkData(Long type, AudioPlayerGen.Result<Long> result) {
        result.success(0L);
    }

    @Override
    public void stopTalkPlay(Long talkHandle, Long type, AudioPlayerGen.Result<Long> result) {
        if (talkManager != null) {
            if (talkType == 0) {
                talkManager.stopTalkByHalfDuplex();
            } else {
                talkManager.stopTalkByDoubleDirection();
            }
            talkManager.releaseSoundTouch();
        }
        result.success(0L);
    }

    @Override
    public void onStartTalkResult(int code) {
        // remove pairs each start result with at most one reply, and a callback with nothing
        // pending is dropped.
        AudioPlayerGen.Result<AudioPlayerGen.TalkMessage> result = responseMap.remove(12007);
        if (result != null) {
            result.success(new AudioPlayerGen.TalkMessage.Builder().setCode((long) code).setAudioHandle((long) playHandle).build());
        }
    }

    @Override
    public void onStopTalkResult(int result) {

    }

    @Override
    public void onTalkDisconnect() {

    }

    @Override
    public void onVoiceOperateResult(int type, int result) {

    }
}
