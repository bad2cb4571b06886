/*
 * Bridges media downloads between Flutter and XCloudSDK: device record files, cloud record videos,
 * compressed pictures, record thumbnails and original pictures. Download calls start SDK work, and
 * several of them reply at once with the SDK handle. Progress arrives later through
 * OnFunSDKResult, which turns SDK messages into event maps on two event channels: one for device
 * records and one for cloud videos. Thumbnail requests pass through a ThumbDownloadManager queue
 * that the callback moves along. Picture bytes go back through the Pigeon result held by the
 * current queued item or by origPic. Every message is finally handed to XCloudAPI, which completes
 * results parked in responseMap by sequence number.
 */
package com.lib.xcloud_flutter.api;

import android.os.Message;

import com.lib.MsgContent;
import com.lib.XCloudSDK;
import com.lib.xcloud_flutter.manager.ThumbDownloadManager;
import com.lib.xcloud_flutter.media.QueuingEventSink;
import com.lib.xcloud_flutter.model.OriginalPicDownload;
import com.lib.xcloud_flutter.model.ThumbnailDownload;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen;
import com.lib.xcloud_flutter.utils.Checker;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaDownloadAPI extends XCloudAPI implements XCloudAPIGen.XCloudMediaDownloadApiHost {
    private static final String TAG = "MediaDownloadAPI";
    private static final int EXCMD_DOWNLOAD_DATA = 1426;//文件下载数据
    private static final int EXSDK_DATA_MEDIA_ON_PLAY_STATE = 13002; // 播放状态回调
    private static final int EUIMSG_ON_FILE_DOWNLOAD = 30013; // 下载通知

    /**
     * Queue of thumbnail requests; xcDevDownloadRecordThumbnail adds to it, and OnFunSDKResult
     * advances it with next() and replies through getCurrModel().
     */
    private final ThumbDownloadManager manager = new ThumbDownloadManager();


    private final QueuingEventSink SDRecordSink = new QueuingEventSink();
    /**
     * Handle returned by the latest MediaRecordDownload; every device record event carries it, so
     * while two downloads overlap, all events report the newer handle.
     */
    private int SDRecordHandle;
    private final QueuingEventSink cloudRecordSink;
    /**
     * Path of the latest cloud download, sent as the key of each cloud event;
     * xcDownloadCloudRecord sets it together with cloudRecordHandle.
     */
    private String cloudRecordKey;
    private int cloudRecordHandle;
    /**
     * Latest original-picture request; the play-state done message (arg1 9) replies through its
     * result when bytes are present.
     */
    private OriginalPicDownload origPic;
    public MediaDownloadAPI(FlutterPlugin.FlutterPluginBinding binding) {
        super();
        // Each channel's onListen and onCancel swap the delegate of its sink, so the maps built in
        // OnFunSDKResult go to whichever Flutter listener is currently subscribed.
        EventChannel SDRecordChannel = new EventChannel(binding.getBinaryMessenger(), "xcloud.sdk/media_download");
        SDRecordChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink sink) {
                SDRecordSink.setDelegate(sink);
            }

            @Override
            public void onCancel(Object arguments) {
                SDRecordSink.setDelegate(null);
            }
        });
        cloudRecordSink = new QueuingEventSink();
        EventChannel cloudRecordChannel = new EventChannel(binding.getBinaryMessenger(), "xcloud.sdk/cloud_video_download");
        cloudRecordChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink sink) {
                cloudRecordSink.setDelegate(sink);
            }

            @Override
            public void onCancel(Object arguments) {
                cloudRecordSink.setDelegate(null);
            }
        });
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        if (SDRecordSink == null) return super.OnFunSDKResult(msg, msgContent);
        if (cloudRecordSink == null) return super.OnFunSDKResult(msg, msgContent);
        Map<String, Object> event;
        // Each case builds a fresh map with the keys event, code and handle, usually with
        // progress; cloud events also add key. For example, EXCMD_DOWNLOAD_DATA with arg1 42 sends
        // {event: downloading, code: 0, progress: 42, handle: SDRecordHandle}.
        switch (msg.what) {
            case EXCMD_DOWNLOAD_DATA:
                event = new HashMap<>();
                event.put("event", "downloading");
                event.put("code", 0);
                event.put("progress", msg.arg1);
                event.put("handle", SDRecordHandle);
                SDRecordSink.success(event);
                break;
            case 5003:
                event = new HashMap<>();
                event.put("event", "cancel");
                event.put("code", 0);
                event.put("progress", 0);
                event.put("handle", SDRecordHandle);
                SDRecordSink.success(event);
                break;
            // Here code carries the SDK's arg1 unchanged, and no progress key is sent.
            case 12006:
                event = new HashMap<>();
                event.put("event", "start");
                event.put("code", msg.arg1);
                event.put("handle", SDRecordHandle);
                SDRecordSink.success(event);
                break;
            // A negative arg1 only advances the thumbnail queue; nothing goes out on either event
            // stream.
            case 12113:
                if (msg.arg1 < 0) manager.next();
                break;
            case EXSDK_DATA_MEDIA_ON_PLAY_STATE:
                // arg1 picks the device record event; values other than 2, 3, 4, 8 and 9 send
                // nothing on the device stream but still run the cloud block below.
                switch (msg.arg1) {
                    case 3:
                    case 4:
                    // States 3, 4 and 8 all report downloading with progress 0, so Flutter learns
                    // that the transfer is active but not how far it has got.
                    case 8:
                        event = new HashMap<>();
                        event.put("event", "downloading");
                        event.put("code", 0);
                        event.put("progress", 0);
                        event.put("handle", SDRecordHandle);
                        SDRecordSink.success(event);
                        break;
                    case 2:
                        event = new HashMap<>();
                        event.put("event", "disconect");
                        event.put("code", 0);
                        event.put("handle", SDRecordHandle);
                        SDRecordSink.success(event);
                        break;
                    case 9:
                        event = new HashMap<>();
                        event.put("event", "done");
                        event.put("code", 0);
                        event.put("progress", 100);
                        event.put("handle", SDRecordHandle);
                        // origPic's result is completed only when the done message brings bytes,
                        // with param1 9 and the bytes as a list of longs.
                        if (Checker.isNotEmpty(msgContent.pData)) {
                            byte[] pData = msgContent.pData;
                            List<Long> data = new ArrayList<>();
                            for (byte d : pData) {
                                // Casting a byte to long keeps its sign, so 0xFF arrives in
                                // Flutter as -1 rather than 255.
                                data.add((long) d);
                            }
                            origPic.getResult().success(new XCloudAPIGen.OriginResponse.Builder()
                                    .setCommandId(0L)
                                    .setData("")
                                    .setParam1(9L)
                                    .setByteStream(data)
                                    .build());
                        }
                        SDRecordSink.success(event);
                        break;
                }
                // play state messages are also reported on the cloud record stream
            case EUIMSG_ON_FILE_DOWNLOAD:
                // A negative arg1 is sent as fail with that value as code; for example, arg1 -3
                // gives {event: fail, code: -3, progress: 0}.
                if (msg.arg1 < 0) {
                    event = new HashMap<>();
                    event.put("event", "fail");
                    event.put("code", msg.arg1);
                    event.put("progress", 0);
                    event.put("handle", cloudRecordHandle);
                    event.put("key", cloudRecordKey);
                    cloudRecordSink.success(event);
                } else {
                    // For non-negative arg1, only 1, 2 and 10 produce events, and the first two
                    // use arg2 as progress.
                    switch (msg.arg1) {
                        case 1:
                            event = new HashMap<>();
                            event.put("event", "downloading");
                            event.put("code", msg.arg1);
                            event.put("progress", msg.arg2);
                            event.put("handle", cloudRecordHandle);
                            event.put("key", cloudRecordKey);
                            cloudRecordSink.success(event);
                            break;
                        case 2:
                            event = new HashMap<>();
                            event.put("event", "change");
                            event.put("code", msg.arg1);
                            event.put("progress", msg.arg2);
                            event.put("handle", cloudRecordHandle);
                            event.put("key", cloudRecordKey);
                            cloudRecordSink.success(event);
                            break;
                        case 10:
                            event = new HashMap<>();
                            // For arg1 10, arg2 decides the outcome: 0 or more reports done at 100
                            // percent, and a negative value reports fail with code -1 in place of
                            // arg2.
                            if (msg.arg2 >= 0) {
                                event.put("event", "done");
                                event.put("code", msg.arg1);
                                event.put("progress", 100);
                            } else {
                                event.put("event", "fail");
                                event.put("code", -1);
                                event.put("progress", 0);
                            }
                            event.put("handle", cloudRecordHandle);
                            event.put("key", cloudRecordKey);
                            cloudRecordSink.success(event);
                            break;
                    }
                }
                break;
            // Bytes go to the current queued thumbnail's result with param1 0; an empty payload
            // sends nothing.
            case 15002:
                if (Checker.isNotEmpty(msgContent.pData)) {
                    byte[] pData = msgContent.pData;
                    List<Long> data = new ArrayList<>();
                    for (byte d : pData) {
                        data.add((long) d);
                    }
                    manager.getCurrModel().getResult().success(new XCloudAPIGen.OriginResponse.Builder()
                            .setCommandId(0L)
                            .setData("")
                            .setParam1(0L)
                            .setByteStream(data)
                            .build());
                }
                break;
            // Moves the thumbnail queue on to its next entry.
            case 15003:
                manager.next();
                break;
        }
        // Every message, whether handled above or not, also reaches XCloudAPI, so results parked
        // in responseMap, such as compressed-picture requests, are completed by sequence number.
        return super.OnFunSDKResult(msg, msgContent);
    }

    @Override
    public void xcDownloadRecordByFile(String devId, String key, Long saveFilePath, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        // The result carries the download handle in param1; progress reaches Flutter only through
        // the device record stream. Math.toIntExact throws ArithmeticException outside the int range.
        SDRecordHandle = XCloudSDK.MediaRecordDownload(userHandle, devId, key, Math.toIntExact(saveFilePath));
        result.success(new XCloudAPIGen.OriginResponse.Builder().setCommandId(0L).setParam1((long) SDRecordHandle).setData("").build());
    }

    /**
     * Stops the device record download by handle; saveFilePath is not used.
     */
    @Override
    public void xcCancelDownload(Long handle, Long saveFilePath) {
        XCloudSDK.StopMediaPlay(Math.toIntExact(handle));
    }

    /**
     * Stores the path as the cloud event key and the handle from MediaDownloadByUrl; every later
     * cloud event carries these two values, and the reply gives the handle in param1. savePath is
     * not used.
     */
    @Override
    public void xcDownloadCloudRecord(String devId, String domainName, String path, Long savePath, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        cloudRecordKey = path;
        cloudRecordHandle = XCloudSDK.MediaDownloadByUrl(userHandle, devId, domainName, path);
        result.success(new XCloudAPIGen.OriginResponse.Builder().setCommandId(0L).setParam1((long) cloudRecordHandle).setData("").build());
    }

    /**
     * Replies with StopUrlPlay's return code in param1; savePath is not used.
     */
    @Override
    public void xcCancelDownloadCloudRecord(Long handle, Long savePath, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        int r = XCloudSDK.StopUrlPlay(Math.toIntExact(handle));
        result.success(new XCloudAPIGen.OriginResponse.Builder().setCommandId(0L).setParam1((long) r).setData("").build());
    }

    /**
     * The result is parked in responseMap under requestId, and the same id goes to the SDK as the
     * last argument, so XCloudAPI completes it when a message arrives whose seq equals requestId.
     * A later call that reuses the id replaces the earlier parked result.
     */
    @Override
    public void devAddDownloadComPicToTaskList(String devId, String fileNames, String filePaths, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId), result);
        XCloudSDK.AddDownloadComPicToTaskList(userHandle,
                devId,
                fileNames,
                filePaths,
                1448,
                5000,
                Math.toIntExact(requestId));
    }

    /**
     * Replies param1 0 right after the cancel call, whatever the SDK returned.
     */
    @Override
    public void devCancelDownloadComPic(String devId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        XCloudSDK.CancelDownloadCompressPicture(userHandle, devId);
        result.success(new XCloudAPIGen.OriginResponse.Builder()
                .setCommandId(0L)
                .setParam1(0L)
                .setData("")
                .build());
    }

    /**
     * Queues the request and calls run() only when it is the sole entry; otherwise it waits for
     * the next() calls made in OnFunSDKResult. Three quick calls give lengths 1, 2 and 3, so run()
     * happens only on the first.
     */
    @Override
    public void xcDevDownloadRecordThumbnail(String savePath, String recName, Long index, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        ThumbnailDownload thumbDownload = new ThumbnailDownload(
                userHandle, savePath, recName, Math.toIntExact(index), result);
        manager.add(thumbDownload);
        if (manager.getLength() == 1) {
            manager.run();
        }
    }

    @Override
    public void xcDevCancelDownloadRecordThumbnail(XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        // Passes SDRecordHandle, the handle of the latest device record download, then replies
        // param1 0.
        XCloudSDK.CancelDownloadRecordThumbnail(userHandle, SDRecordHandle);
        result.success(new XCloudAPIGen.OriginResponse.Builder()
                .setCommandId(0L)
                .setParam1(0L)
                .setData("")
                .build());
    }

    @Override
    public void xcDownloadRecordOriginalPic(String path, String searchTime, Long id, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        // Replaces origPic before executing it, so a done message with bytes replies to the newest
        // request.
        origPic = new OriginalPicDownload(userHandle, path, searchTime, Math.toIntExact(id), result);
        origPic.execute();
    }
}
