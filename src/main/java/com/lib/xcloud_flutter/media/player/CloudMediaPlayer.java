/*
 * Plays cloud-stored video for Flutter on a native view, either from a direct URL or from a cloud
 * record query. create picks the native call from the message type and opens the event channel
 * only on a positive handle. seekTo, stop and dispose then use that handle. OnFunSDKResult maps
 * native messages to Flutter events for start, progress, completion and errors. restart does not
 * replay and only returns 0.
 */
package com.lib.xcloud_flutter.media.player;

import android.os.Message;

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
 * 云存储播放
 */
public class CloudMediaPlayer extends BaseMediaPlayer<CloudMediaPlayer.CloudCreateMessage> {

    private static final String TAG = "CloudMediaPlayer";

    //  播放结束
    private static final int EUIMSG_PLAY_STOP = 30002;

    //播放流缓冲 到结束
    private static final int EUIMSG_END_BUFFER_DATA = 30004;

    //播放信息  播放中时接口不断触发
    private static final int EUIMSG_PLAY_INFO = 30006;

    public CloudMediaPlayer(FlutterPlugin.FlutterPluginBinding binding) {
        super(binding);
    }

    @Override
    public int create(CloudCreateMessage createMessage, SurfaceViewFactory surfaceViewFactory) {
        super.create(createMessage, surfaceViewFactory);
        Log.e(TAG, "create stream ==> " + createMessage.toString());
        // Type "url" plays vidUrl with extraParam. Any other type, including null, plays
        // recordJson through the cloud record call.
        if ("url".equals(createMessage.type)) {
            playHandle = XCloudSDK.MediaPlayByUrl(userHandle, createMessage.getVidUrl(), createMessage.getExtraParam(),
                    surfaceViewFactory.getNativeView().getView(), 1);
        } else {
            playHandle = XCloudSDK.MediaCloudRecordPlay(userHandle, createMessage.getRecordJson(),
                    surfaceViewFactory.getNativeView().getView(), 0);
        }

        // On a non-positive handle, no event channel is opened and the handle is still returned to
        // the caller.
        if (playHandle > 0) {
            setEventChannel();
        }
        return playHandle;
    }

    @Override
    public int stop(MediaPlayerGen.SurfaceMessage message) {
        // Returns 0 after stopping rather than the native result, and -1 when no positive handle
        // exists.
        if (playHandle > 0) {
            XCloudSDK.StopMediaPlay(playHandle);
            return 0;
        }
        return -1;
    }

    /**
     * 跳转
     *
     * @param newTime 时间
     */
    @Override
    public void seekTo(int newTime) {
        // newTime is passed unchanged to the native seek on the current handle.
        XCloudSDK.CloudMediaSeekToTime(playHandle, newTime, 0);
    }

    @Override
    public void dispose() {
        if (playHandle > 0) {
            XCloudSDK.StopMediaPlay(playHandle);
        }
    }

    @Override
    protected String getEventChannelKey(CloudCreateMessage createMessage) {
        // Example: mediaType 2 and deviceId "abc" give "_2_abc_0_0". The channel and last parts
        // are fixed at 0.
        return "_" + createMessage.getMediaType() + "_" + createMessage.getDeviceId() + "_0_0";
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        if (msg.arg1 == -90000) {
            return super.OnFunSDKResult(msg, msgContent);
        }
        // Logging happens before the sink check, so every message not skipped above is logged even
        // with no listener.
        Log.e(TAG, "startPlay => id: " + msg.what + " param1: " + msg.arg1 + " str: " + msgContent.str);
        if (eventSink == null) {
            return 0;
        }
        if (msg.what == EUIMSG_END_BUFFER_DATA) {
            Log.e(TAG, "startPlay => id: " + msg.what + " param1: " + msg.arg1 + " str: " + msgContent.str);
            Map<String, Object> map = new HashMap<>();
            // For EUIMSG_END_BUFFER_DATA, a non-negative arg1 means buffering finished and
            // playback started. A negative arg1 becomes an error event with that code.
            if (msg.arg1 >= 0) {
                map.put("event", "startPlay");
            } else {
                map.put("event", "error");
                map.put("code", msg.arg1);
            }
            eventSink.success(map);
        }
        if (msg.what == EUIMSG_PLAY_INFO) {
            Map<String, Object> map = new HashMap<>();
            map.put("event", "playInfo");
            // arg2 is sent as the current position on each play-info message.
            map.put("position", msg.arg2);
            eventSink.success(map);
        }

        if (msg.what == EUIMSG_PLAY_STOP) {
            Map<String, Object> map = new HashMap<>();
            // At EUIMSG_PLAY_STOP, a non-negative arg1 reports normal completion and a negative
            // one reports an error.
            if (msg.arg1 >= 0) {
                map.put("event", "completed");
            } else {
                map.put("event", "error");
                map.put("code", msg.arg1);
            }
            eventSink.success(map);
        }

        return super.OnFunSDKResult(msg, msgContent);
    }

    @Override
    public int restart(MediaPlayerGen.SurfaceMessage message, String newBeginTime) {
        return 0;
    }


    public static class CloudCreateMessage {

        //媒体类型
        private final int mediaType;

        //类型 url ，recordJson
        private final String type;

        //设备ID
        private final String deviceId;

        private String vidUrl;

        private String recordJson;

        private final String extraParam;

        public CloudCreateMessage(MediaPlayerGen.CreateMessage gen) {
            this.mediaType = Math.toIntExact(gen.getMediaType());
            JSONObject jsonObject = JSON.parseObject(gen.getMessage());
            this.type = jsonObject.getString("type");
            // Only one of vidUrl and recordJson is set, chosen by the same type test as create, so
            // the other stays null.
            if ("url".equals(this.type)) {
                this.vidUrl = jsonObject.getString("vidUrl");
            } else {
                this.recordJson = jsonObject.getString("recordJson");
            }
            this.extraParam = jsonObject.getString("extraParam");
            this.deviceId = jsonObject.getString("deviceId");
        }

        public String getVidUrl() {
            return vidUrl;
        }

        public String getExtraParam() {
            return extraParam;
        }

        public int getMediaType() {
            return mediaType;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getRecordJson() {
            return recordJson;
        }

        @Override
        public String toString() {
            return "CloudCreateMessage{" +
                    "mediaType=" + mediaType +
                    ", deviceId='" + deviceId + '\'' +
                    ", vidUrl='" + vidUrl + '\'' +
                    ", extraParam='" + extraParam + '\'' +
                    '}';
        }
    }

}
