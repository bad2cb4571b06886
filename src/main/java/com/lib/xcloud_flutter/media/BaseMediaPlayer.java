/*
 * Base class for players that drive the native XCloudSDK on a Flutter surface and report back to
 * Dart. The constructor hands this object to XCloudSDK.GetId, so SDK messages arrive in
 * OnFunSDKResult. create stores the creation message and factory and subscribes to the surface's
 * attach, detach and click events. playHandle starts at -1 and is passed to every SDK playback
 * call. Snapshot and record calls park their pending Dart result in responseMap under the matching
 * message id, and OnFunSDKResult answers it when that message arrives, while state updates, media
 * messages and taps go out as maps on the event channel that setEventChannel opens.
 */
package com.lib.xcloud_flutter.media;

import android.os.Message;
import android.view.View;

import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.XCloudSDK;
import com.lib.xcloud_flutter.pigeon.MediaPlayerGen;

import io.flutter.Log;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

abstract public class BaseMediaPlayer<T> implements IFunSDKResult, SurfacePlayView.SurfacePlayAttachListener {
    public static final int EUIMSG_PLAY_SAVE_IMAGE_FILE = 30007;  // 视频截图
    public static final int EUIMSG_RECORD_START = 30011; //  录像开始
    public static final int EUIMSG_RECORD_STOP = 30012;  //  录像结束
    public static final int EXCMD_PLAY_DATA = 30006;  //  码流数据
    private static final String TAG = "BaseMediaPlayer";
    /**
     * Id from XCloudSDK.GetId, which receives this object as its IFunSDKResult listener.
     */
    protected final int userHandle;
    protected final FlutterPlugin.FlutterPluginBinding binding;
    protected int playHandle = -1;
    /**
     * Pending Dart results keyed by the SDK message id that completes them, with one slot per id,
     * so a second request of the same kind before the reply overwrites the first entry.
     */
    protected final Map<Integer, MediaPlayerGen.Result<MediaPlayerGen.MediaResponse>> responseMap = new HashMap<>();
    protected SurfaceViewFactory surfaceViewFactory;
    /**
     * Created by setEventChannel; its delegate is set to Dart's sink on listen and cleared on
     * cancel.
     */
    protected QueuingEventSink eventSink;
    /**
     * Message passed to create; setEventChannel also uses it to build the channel name.
     */
    protected T createMessage;


    public BaseMediaPlayer(FlutterPlugin.FlutterPluginBinding binding) {
        this.binding = binding;
        userHandle = XCloudSDK.GetId(0, this);
    }

    public T getMsg() {
        return createMessage;
    }

    public int create(T msg, SurfaceViewFactory factory) {
        this.createMessage = msg;
        this.surfaceViewFactory = factory;
        // getNativeView is null until Flutter has created the platform view, so calling create
        // before that throws NullPointerException.
        surfaceViewFactory.getNativeView().setAttachListener(this);
        return 0;
    }

    public abstract int restart(MediaPlayerGen.SurfaceMessage msg, String oldId);


    /**
     * Stop and release the resource.
     */
    public abstract int stop(MediaPlayerGen.SurfaceMessage msg);

    /**
     * 销毁
     */
    public abstract void dispose();

    /**
     * @param volume 音量大小
     */
    public void setVolume(int volume) {
        XCloudSDK.PlaySound(playHandle, volume, 0);
    }


    /**
     * 前往时间点
     */
    public void seekTo(int time) {
        // The SDK takes the time as decimal text, so 90 is sent as "90".
        XCloudSDK.MediaSeekToTime(playHandle, time + "");
    }

    /**
     * 视频截图
     *
     * @param path 文件路径
     */
    public void snapImage(String path, MediaPlayerGen.Result<MediaPlayerGen.MediaResponse> result) {
        // The result is stored before the SDK call, so the EUIMSG_PLAY_SAVE_IMAGE_FILE reply
        // always finds it.
        responseMap.put(EUIMSG_PLAY_SAVE_IMAGE_FILE, result);
        XCloudSDK.MediaSnapImage(playHandle, path);
    }


    /**
     * 开始录像
     */
    public void startRecordVideo(String path, MediaPlayerGen.Result<MediaPlayerGen.MediaResponse> result) {
        responseMap.put(EUIMSG_RECORD_START, result);
        XCloudSDK.StartRecord(playHandle, path);
    }

    /**
     * 结束录像
     */
    public void stopRecordVideo(MediaPlayerGen.Result<MediaPlayerGen.MediaResponse> result) {
        responseMap.put(EUIMSG_RECORD_STOP, result);
        XCloudSDK.StopRecord(playHandle);
    }

    /**
     * 暂停播放
     */
    public int pause(int pause) {
        // MediaPlayerManager2 passes 1 to pause and 0 to resume; the SDK return code is passed
        // back unchanged.
        return XCloudSDK.MediaPause(playHandle, pause);
    }


    /**
     * Only the first call builds a channel. Its name ends with getEventChannelKey(createMessage)
     * with no separator, so a key "abc" gives "xcloud.sdk/mediaPlayer/mediaEventsabc", and
     * createMessage must already be set.
     */
    protected void setEventChannel() {
        if (eventSink == null) {
            eventSink = new QueuingEventSink();
            final EventChannel eventChannel = new EventChannel(
                    binding.getBinaryMessenger(),
                    "xcloud.sdk/mediaPlayer/mediaEvents" + getEventChannelKey(createMessage));
            eventChannel.setStreamHandler(
                    new EventChannel.StreamHandler() {
                        @Override
                        public void onListen(Object arguments, EventChannel.EventSink sink) {
                            eventSink.setDelegate(sink);
                        }

                        @Override
                        public void onCancel(Object arguments) {
                            eventSink.setDelegate(null);
                        }
                    });
        }
    }


    /**
     * Returns the GL view's hashCode as text, or an empty string when the factory, the platform
     * view or its GL view is missing.
     */
    protected String getViewId() {
        if (surfaceViewFactory == null) return "";
        if (surfaceViewFactory.getNativeView() == null) return "";
        if (surfaceViewFactory.getNativeView().getView() == null) return "";
        return surfaceViewFactory.getNativeView().getView().hashCode() + "";
    }

    protected abstract String getEventChannelKey(T create);

    protected void sendResponse(Message msg) {
        if (responseMap.containsKey(msg.what)) {
            // The entry is removed, so each pending result is answered once, with msg.arg1 widened
            // to long as its code.
            MediaPlayerGen.Result<MediaPlayerGen.MediaResponse> r = responseMap.remove(msg.what);
            if (r != null)
                r.success(new MediaPlayerGen.MediaResponse.Builder().setCode(msg.arg1 + 0L).build());
        }
    }


    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // media state update
        if (msg.what == 13002) {
            Log.e(TAG, "mediaState  update => id: " + msg.what + " param1: " + msg.arg1 + " str: " + msgContent.str);
            Map<String, Object> map = new HashMap<>();
            // arg1 of 0 or more is a state and goes out as an update; a negative arg1 goes out as
            // an error, so -1 sends {event: error, code: -1}.
            if (msg.arg1 >= 0) {
                map.put("event", "update");
                map.put("status", msg.arg1);
            } else {
                map.put("event", "error");
                map.put("code", msg.arg1);
            }
            eventSink.success(map);
        }
        if (msg.what == EUIMSG_PLAY_SAVE_IMAGE_FILE || msg.what == EUIMSG_RECORD_START || msg.what == EUIMSG_RECORD_STOP) {
            sendResponse(msg);
        }
        // forwarded to Flutter as a media message
        if (msg.what == 12002) {
            sendMediaMessage(msg);
        }
        return 0;
    }

    private void sendMediaMessage(Message msg) {
        if (eventSink != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("event", "message");
            map.put("what", msg.what);
            map.put("param1", msg.arg1);
            eventSink.success(map);
        }
    }

    @Override
    public void onViewAttachedToWindow(View view, boolean isFirst) {
        // On a later attach the SDK is pointed at the surface's current view, which
        // SurfacePlayView rebuilds after a detach below API 31.
        if (!isFirst) {
            XCloudSDK.SetPlayView(playHandle, surfaceViewFactory.getNativeView().getView());
            Log.e("BaseMediaPlayer", "重新设置播放View");
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // SurfacePlayView calls this just before it cleans up and drops its GL view, so the SDK is
        // unbound from the view first.
        XCloudSDK.SetPlayView(playHandle, null);
    }

    @Override
    public void onClick() {
        // A tap reaches Dart as {event: onTap}, but only once the event channel exists.
        if (eventSink != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("event", "onTap");
            eventSink.success(map);
            Log.e(TAG, "onTap Player");
        }
    }
}
