/*
 * Plays a device's live stream for Flutter on a native view. create and restart both call the
 * live-play API with the device, channel and stream type from PreviewCreateMessage, and store the
 * handle that stop and dispose use. OnFunSDKResult turns native messages into event-channel maps.
 * A failed start is sent instead over a separate method channel named after the event channel key.
 */
package com.lib.xcloud_flutter.media.player;

import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lib.MsgContent;
import com.lib.XCloudSDK;
import com.lib.xcloud_flutter.media.BaseMediaPlayer;
import com.lib.xcloud_flutter.media.SurfaceViewFactory;
import com.lib.xcloud_flutter.pigeon.MediaPlayerGen;

import io.flutter.Log;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线视频播放
 */
public class PreviewMediaPlayer extends BaseMediaPlayer<PreviewMediaPlayer.PreviewCreateMessage> {

    private static final String TAG = "PreviewMediaPlayer";


    /**
     * Created on the first start failure and reused for later ones.
     */
    protected MethodChannel methodChannel;

    public PreviewMediaPlayer(FlutterPlugin.FlutterPluginBinding binding) {
        super(binding);
    }

    @Override
    public int create(PreviewCreateMessage createMessage, SurfaceViewFactory surfaceViewFactory) {
        super.create(createMessage, surfaceViewFactory);

        Log.e(TAG, "create stream ==> " + createMessage.toString());

        View view = surfaceViewFactory.getNativeView().getView();
        playHandle = XCloudSDK.MediaRealPlay(userHandle, createMessage.getDeviceId(), createMessage.getChannelNum(),
                createMessage.getStreamType(),  view, 0);
        setEventChannel();
        return playHandle;
    }

    @Override
    public int restart(MediaPlayerGen.SurfaceMessage message, String newBeginTime) {
        Log.e(TAG, "restart stream ==> playHandle : " + message.getPlayHandle() + "==> " + createMessage.toString());
        // newBeginTime is ignored, so a live stream restarts with the parameters saved at create.
        playHandle = XCloudSDK.MediaRealPlay(userHandle, createMessage.getDeviceId(), createMessage.getChannelNum(),
                createMessage.getStreamType(),  surfaceViewFactory.getNativeView().getView(), 0);
        return playHandle;
    }

    @Override
    public int stop(MediaPlayerGen.SurfaceMessage message) {
        // Returns the native stop result, or -1 when no positive handle exists.
        if (playHandle > 0) {
            return XCloudSDK.StopMediaPlay(playHandle);
        }
        return -1;
    }

    @Override
    public void dispose() {
        if (playHandle > 0) {
            XCloudSDK.StopMediaPlay(playHandle);
        }
    }

    @Override
    protected String getEventChannelKey(PreviewCreateMessage createMessage) {
        // Example: mediaType 0, deviceId "abc", channel 1 and level 2 give "_0_abc_1_2".
        return "_" + createMessage.getMediaType() + "_" + createMessage.getDeviceId() + "_" + createMessage.getChannelNum() + "_" + createMessage.getLevel();
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Messages with arg1 -90000 go straight to the base handler without producing events.
        if (msg.arg1 == -90000) {
            return super.OnFunSDKResult(msg, msgContent);
        }
        if (msg.what == 12002) {
            Log.e(TAG, "bufferingStart => id: " + msg.what + " param1: " + msg.arg1 + " str: " + msgContent.str);
            Map<String, Object> map = new HashMap<>();
            // A negative start code goes to startRealPlayError and returns at once, so the later
            // checks are skipped for that message.
            if(msg.arg1 < 0){
                startRealPlayError(msg.arg1);
                return super.OnFunSDKResult(msg, msgContent);
            }
            map.put("event", "startPlay");
            // arg2 of the start message is forwarded as startNetType.
            map.put("startNetType", msg.arg2);
            eventSink.success(map);
        }
        if (msg.what == 15004) {
            Log.e(TAG, "bufferingStart => id: " + msg.what + " param1: " + msg.arg1 + " str: " + msgContent.str);
            Map<String, Object> map = new HashMap<>();
            // Every 15004 message is reported as an error with arg1 as the code, whatever its
            // sign.
            map.put("event", "error");
            map.put("code", msg.arg1);
            eventSink.success(map);
        }
        if (msg.what == EXCMD_PLAY_DATA) {
            Map<String, Object> map = new HashMap<>();
            map.put("event", "playInfo");
            // arg2 of the play-data message is forwarded as the position.
            map.put("position", msg.arg2);
            eventSink.success(map);
        }
        return super.OnFunSDKResult(msg, msgContent);
    }

    private void startRealPlayError(int code){
        if (methodChannel == null) {
            // With the example key above, the channel name is "xcloud.sdk/distribute_0_abc_1_2".
            // Flutter must listen on that name to receive startRealPlayError.
            methodChannel = new MethodChannel(binding.getBinaryMessenger(), "xcloud.sdk/distribute"+getEventChannelKey(createMessage));
        }
        Map<String,Object> resultMap = new HashMap<>();
        resultMap.put("code",code);
        // The map carries only the negative code from the start message.
        methodChannel.invokeMethod("startRealPlayError",resultMap);
    }

    public static class PreviewCreateMessage {

        //媒体类型
        private final int mediaType;

        //设备ID
        private final String deviceId;

        //通道号
        private final int channelNum;

        //码流
        private final int streamType;

        /**
         * Not used to start playback. It only forms the last part of the event channel key.
         */
        private final int level;

        public PreviewCreateMessage(MediaPlayerGen.CreateMessage gen) {
            this.mediaType = Math.toIntExact(gen.getMediaType());
            // Each field reparses the same message. getIntValue gives 0 for a missing channelNum,
            // streamType or level.
            this.deviceId = JSON.parseObject(gen.getMessage()).getString("deviceId");
            this.channelNum = JSON.parseObject(gen.getMessage()).getIntValue("channelNum");
            this.streamType = JSON.parseObject(gen.getMessage()).getIntValue("streamType");
            this.level = JSON.parseObject(gen.getMessage()).getIntValue("level");
        }

        public String getDeviceId() {
            return deviceId;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public int getStreamType() {
            return streamType;
        }

        public int getMediaType() {
            return mediaType;
        }

        @Override
        public String toString() {
            return "PreviewCreateMessage{" +
                    "mediaType=" + mediaType +
                    ", deviceId='" + deviceId + '\'' +
                    ", channelNum=" + channelNum +
                    ", streamType=" + streamType +
                    ", level=" + level +
                    '}';
        }

        public int getLevel() {
            return level;
        }
    }

}
