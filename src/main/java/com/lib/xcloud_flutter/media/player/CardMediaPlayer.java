/*
 * Plays video recorded on a device's storage by time range, on a native view for Flutter. create
 * starts playback from the record query JSON and opens the event channel. restart replays the same
 * query with an optional new BeginTime, and stop and dispose end playback through the current
 * handle. OnFunSDKResult turns native messages into event maps ("startPlay", "error", "playInfo")
 * sent to Flutter. CardCreateMessage holds the fields parsed from the Flutter create message.
 */
package com.lib.xcloud_flutter.media.player;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lib.MsgContent;
import com.lib.XCloudSDK;
import com.lib.xcloud_flutter.media.BaseMediaPlayer;
import com.lib.xcloud_flutter.media.SurfaceViewFactory;
import com.lib.xcloud_flutter.pigeon.MediaPlayerGen;

import io.flutter.Log;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * 存储播放
 */
public class CardMediaPlayer extends BaseMediaPlayer<CardMediaPlayer.CardCreateMessage> {

    private static final String TAG = "CardMediaPlayer";

    public CardMediaPlayer(FlutterPlugin.FlutterPluginBinding binding) {
        super(binding);
    }

    @Override
    public int create(CardCreateMessage createMessage, SurfaceViewFactory surfaceViewFactory) {
        super.create(createMessage, surfaceViewFactory);

        Log.e(TAG, "create stream ==> " + createMessage.toString());

        // The handle returned here is what stop, dispose and restart later act on. A non-positive
        // value makes stop return -1.
        playHandle = XCloudSDK.MediaRecordPlayByTime(userHandle, createMessage.getDeviceId(),
                createMessage.getRecordJson(),
                surfaceViewFactory.getNativeView().getView(), 0);
        setEventChannel();
        return playHandle;
    }

    @Override
    public int restart(MediaPlayerGen.SurfaceMessage message, String newBeginTime) {
        Log.e(TAG, "restart stream ==> playHandle : " + message.getPlayHandle() + "==> " + createMessage.toString());
        // The stored query is parsed again on each restart, so replacing BeginTime never changes
        // createMessage itself. An empty or null newBeginTime replays the original range.
        JSONObject recordJson = JSON.parseObject(createMessage.getRecordJson());
        if (!TextUtils.isEmpty(newBeginTime)) {
            recordJson.remove("BeginTime");
            recordJson.put("BeginTime", newBeginTime);
        }
        playHandle = XCloudSDK.MediaRecordPlayByTime(userHandle, createMessage.getDeviceId(),
                recordJson.toJSONString(),
                surfaceViewFactory.getNativeView().getView(), 0);
        return playHandle;
    }

    @Override
    public int stop(MediaPlayerGen.SurfaceMessage message) {
        // Returns the native stop result, or -1 when no positive playback handle was obtained.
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
    protected String getEventChannelKey(CardCreateMessage createMessage) {
        // Example: mediaType 1, deviceId "abc" and channel 0 give "_1_abc_0_0". The last part is
        // always 0.
        return "_" + createMessage.getMediaType() + "_" + createMessage.getDeviceId() + "_" + createMessage.getChannelNum() + "_0";
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Messages with arg1 -90000 skip event mapping and go straight to the base handler. With
        // no event sink, the method returns 0 without calling the base handler.
        if (msg.arg1 == -90000) {
            return super.OnFunSDKResult(msg, msgContent);
        }
        if (eventSink == null) {
            return 0;
        }
        if (msg.what == 12004) {
            Log.e(TAG, "bufferingStart => id: " + msg.what + " param1: " + msg.arg1 + " str: " + msgContent.str);
            Map<String, Object> map = new HashMap<>();
            // A non-negative arg1 reports that playback started. A negative one is sent as an
            // error event carrying that code.
            if (msg.arg1 >= 0) {
                map.put("event", "startPlay");
            } else {
                map.put("event", "error");
                map.put("code", msg.arg1);
            }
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


    public static class CardCreateMessage {

        //媒体类型
        private final int mediaType;

        //设备ID
        private final String deviceId;

        //通道号
        private final int channelNum;

        //码流
        private final int streamType;

        //查询请求
        private final String recordJson;


        public CardCreateMessage(MediaPlayerGen.CreateMessage gen) {
            this.mediaType = Math.toIntExact(gen.getMediaType());
            // getIntValue yields 0 for a missing channelNum or streamType. A missing recordJson
            // object makes getJSONObject return null, and construction fails.
            this.deviceId = JSON.parseObject(gen.getMessage()).getString("deviceId");
            this.channelNum = JSON.parseObject(gen.getMessage()).getIntValue("channelNum");
            this.streamType = JSON.parseObject(gen.getMessage()).getIntValue("streamType");
            this.recordJson = JSON.parseObject(gen.getMessage()).getJSONObject("recordJson").toJSONString();
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getRecordJson() {
            return recordJson;
        }

        public int getMediaType() {
            return mediaType;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public int getStreamType() {
            return streamType;
        }

        @Override
        public String toString() {
            return "CardCreateMessage{" +
                    "mediaType=" + mediaType +
                    ", deviceId='" + deviceId + '\'' +
                    ", channelNum=" + channelNum +
                    ", streamType=" + streamType +
                    ", recordJson='" + recordJson + '\'' +
                    '}';
        }
    }
}
