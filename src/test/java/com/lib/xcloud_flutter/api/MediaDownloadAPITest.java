/*
 * Drives the media-download host with raw pigeon messages and watches the download event channels.
 * send posts a message without running the Looper, and answer runs it before reading the reply, so
 * two requests can be in flight together. SD record downloads push start, downloading and done
 * events that a listener attached later still receives. After the event stream is cancelled, the
 * next download's events reach the test only once a listener attaches again. Cloud downloads,
 * thumbnails, original pictures and compressed pictures are checked for their replies, with each
 * request getting its own bytes.
 */
package com.lib.xcloud_flutter.api;

import com.lib.xcloud_flutter.PluginTestBase;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen;

import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MediaDownloadAPITest extends PluginTestBase {
    private static final String SD = "xcloud.sdk/media_download";

    @Before
    public void sdkInit() {
        init();
    }

    /**
     * Unlike call in PluginTestBase, this does not run the Looper, so the caller chooses when
     * replies arrive.
     */
    private CompletableFuture<Object> send(String method, Object... args) {
        return engine.send(PIGEON + "XCloudMediaDownloadApiHost." + method,
                XCloudAPIGen.XCloudMediaDownloadApiHost.getCodec(), Arrays.asList(args));
    }

    private XCloudAPIGen.OriginResponse answer(CompletableFuture<Object> reply) {
        idle();
        // Idling first lets the queued reply complete the future. Without it, getNow gives null
        // and get(0) throws.
        return (XCloudAPIGen.OriginResponse) ((List<?>) reply.getNow(null)).get(0);
    }

    private static String text(XCloudAPIGen.OriginResponse r) {
        byte[] b = new byte[r.getByteStream().size()];
        // Each Long in byteStream is narrowed back to a byte before the whole array is decoded as
        // UTF-8.
        for (int i = 0; i < b.length; i++) b[i] = r.getByteStream().get(i).byteValue();
        return new String(b, StandardCharsets.UTF_8);
    }

    private static List<Object> each(List<Object> events, String key) {
        List<Object> out = new ArrayList<>();
        // Takes one key from each event map, keeping the order and putting null where the key is
        // missing.
        for (Object e : events) out.add(((Map<?, ?>) e).get(key));
        return out;
    }

    @Test
    public void sdRecordDownloadReachesLateListenerAndQueuesAfterCancel() {
        // The listener is attached only after the download has answered, yet it gets all three
        // events.
        long handle = answer(send("xcDownloadRecordByFile", "dev1", "{\"FileName\":\"a.h264\"}", 7L)).getParam1();
        List<Object> events = engine.listen(SD);
        assertEquals(Arrays.asList("start", "downloading", "done"), each(events, "event"));
        // start carries no progress, and downloading and done both report 100.
        assertEquals(Arrays.asList(null, 100, 100), each(events, "progress"));
        // Every event carries the handle from param1, narrowed to int.
        assertEquals(new HashSet<>(Arrays.asList((int) handle)), new HashSet<>(each(events, "handle")));

        // After the cancel, the count stays at 3 while the next download runs. Once listen is
        // called again, its three events appear after index 3.
        engine.invokeMethod(SD, "cancel", null);
        send("xcDownloadRecordByFile", "dev1", "{\"FileName\":\"b.h264\"}", 8L);
        idle();
        assertEquals(3, events.size());
        engine.listen(SD);
        assertEquals(Arrays.asList("start", "downloading", "done"), each(events.subList(3, events.size()), "event"));
    }

    @Test
    public void cloudRecordDownloadSendsDownloadingThenDoneKeyedByPath() {
        List<Object> events = engine.listen("xcloud.sdk/cloud_video_download");
        // Here the listener comes first, and both events are keyed by the cloud path given in the
        // request.
        long handle = answer(send("xcDownloadCloudRecord", "dev1", "cloud.example", "/2024/rec.mp4", 0L)).getParam1();
        assertEquals(Arrays.asList("downloading", "done"), each(events, "event"));
        assertEquals(Arrays.asList("/2024/rec.mp4", "/2024/rec.mp4"), each(events, "key"));
        assertEquals(Arrays.asList((int) handle, (int) handle), each(events, "handle"));
        // The first cancel of the handle answers 0, and a second one answers -1.
        assertEquals(0L, (long) answer(send("xcCancelDownloadCloudRecord", handle, 0L)).getParam1());
        assertEquals(-1L, (long) answer(send("xcCancelDownloadCloudRecord", handle, 0L)).getParam1());
    }

    @Test
    public void twoThumbnailsAreEachAnsweredWithTheirOwnBytes() {
        // Both requests are in flight before either reply is read, and each reply's bytes name its
        // own file.
        CompletableFuture<Object> a = send("xcDevDownloadRecordThumbnail", "/t", "a.h264", 0L);
        CompletableFuture<Object> b = send("xcDevDownloadRecordThumbnail", "/t", "b.h264", 1L);
        assertTrue(text(answer(a)).contains("a.h264"));
        assertTrue(text(answer(b)).contains("b.h264"));
    }

    @Test
    public void originalPicIsAnsweredWithParam1NineAndItsBytes() {
        XCloudAPIGen.OriginResponse r = answer(send("xcDownloadRecordOriginalPic", "/sd/p.jpg", "2024-05-01 10:00:00", 3L));
        // The reply has 9 in param1 and bytes that contain the requested path.
        assertEquals(9L, (long) r.getParam1());
        assertTrue(text(r).contains("/sd/p.jpg"));
    }

    @Test
    public void compressedPictureRequestIsAnswered() {
        // The data string contains the local path given in the request.
        assertTrue(answer(send("devAddDownloadComPicToTaskList", "dev1", "a.jpg", "/p/a.jpg", 3L)).getData().contains("/p/a.jpg"));
    }
}
