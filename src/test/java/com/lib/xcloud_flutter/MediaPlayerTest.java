/*
 * Drives the media-player pigeon channel as the Dart side would, and checks the replies and the
 * events the plugin pushes back. Before each test the SDK is initialised, the player host is
 * initialised with one surface id, and a platform view is registered under VIEW. The helpers build
 * pigeon messages, send them on MediaPlayerApi channels and unwrap the first element of each reply
 * list. Live, card and cloud playback are covered, along with restarts, stops, disposal, unknown
 * handles and a live start whose error code arrives through XCloudSDK.DeviceSend.
 */
package com.lib.xcloud_flutter;

import com.lib.XCloudSDK;
import com.lib.xcloud_flutter.pigeon.MediaPlayerGen.CreateMessage;
import com.lib.xcloud_flutter.pigeon.MediaPlayerGen.MediaPlayerApi;
import com.lib.xcloud_flutter.pigeon.MediaPlayerGen.MediaResponse;
import com.lib.xcloud_flutter.pigeon.MediaPlayerGen.SurfaceMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class MediaPlayerTest extends PluginTestBase {
    private static final String VIEW = "media_play_surface0";
    /**
     * The tests expect this message's events on channels ending in _0_cam1_2_3, which are the
     * media type, deviceId, channelNum and level; streamType does not appear there.
     */
    private static final String LIVE = "{\"deviceId\":\"cam1\",\"channelNum\":2,\"streamType\":1,\"level\":3}";

    @Before
    public void surface() {
        // init has to come first, because PluginAttachTest shows the MediaPlayerApi handlers are
        // absent until init has run.
        init();
        media("initialize", Collections.singletonList("s0"));
        // create refers to this view id through VIEW. A create that names a view id never
        // registered fails, as the last test checks.
        engine.createPlatformView(VIEW, 1, null);
    }

    private List<Object> media(String method, Object... args) {
        return call(MediaPlayerApi.getCodec(), "MediaPlayerApi." + method, args);
    }

    private List<Object> create(String view, long type, String message) {
        // The request carries playHandle -1. Later calls use the handle read back from the reply,
        // never this value.
        return media("create", new CreateMessage.Builder().setViewType(view).setMediaType(type).setPlayHandle(-1L).setMessage(message).build());
    }

    private long create(long type, String message) {
        return ((SurfaceMessage) create(VIEW, type, message).get(0)).getPlayHandle();
    }

    private static SurfaceMessage h(long handle) {
        return new SurfaceMessage.Builder().setPlayHandle(handle).build();
    }

    private long code(String method, long handle, Object... path) {
        // At most one extra argument is sent after the handle: path[0] when given, such as the
        // snapshot path. The MediaResponse code of the reply is returned.
        return ((MediaResponse) (path.length == 0 ? media(method, h(handle)) : media(method, h(handle), path[0])).get(0)).getCode();
    }

    private long restart(long handle, String id) {
        // The reply's SurfaceMessage holds the new handle. The tests expect -1 there when the
        // given handle is not known.
        return ((SurfaceMessage) media("restart", h(handle), id).get(0)).getPlayHandle();
    }

    private static String logs(String tag) {
        StringBuilder b = new StringBuilder();
        // Joins every message ShadowLog captured for the tag, one per line, so a test can search
        // the text a player logged.
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) b.append(i.msg).append('\n');
        return b.toString();
    }

    @Test
    public void liveVideoStartsSnapsStopsAndDisposes() {
        long handle = create(0, LIVE);
        assertTrue(handle > 0);
        // The listener is attached after create, and the Looper is idled before anything is read,
        // so startPlay is expected to arrive after create has returned.
        List<Object> events = engine.listen("xcloud.sdk/mediaPlayer/mediaEvents_0_cam1_2_3");
        idle();
        assertEquals("startPlay", ((Map<?, ?>) events.get(0)).get("event"));
        assertEquals(0L, code("snapImage", handle, "/sdcard/snap.jpg"));
        assertEquals(0L, code("stop", handle));
        media("dispose", h(handle));
        // After dispose, restarting the same handle answers -1.
        assertEquals(-1L, restart(handle, ""));
        // pigeon numbers a codec's classes from 128 in the order of their names
        assertEquals((byte) 133, MediaPlayerApi.getCodec().encodeMessage(h(handle)).get(0));
        assertEquals((byte) 128, MediaPlayerApi.getCodec().encodeMessage(new CreateMessage.Builder().build()).get(0));
    }

    @Test
    public void cardRestartMovesToTheNewHandleWithTheNewBeginTime() {
        long old = create(1, "{\"deviceId\":\"cam1\",\"recordJson\":{\"BeginTime\":\"2024-01-01 00:00:00\",\"EndTime\":\"2024-01-01 23:59:59\"}}");
        List<Object> events = engine.listen("xcloud.sdk/mediaPlayer/mediaEvents_1_cam1_0_0");
        // Restarting at a later begin time yields a different handle. The listener, attached after
        // create, then holds exactly two events, and the CardMediaPlayer log contains the new
        // time.
        long moved = restart(old, "2024-01-01 12:00:00");
        assertNotEquals(old, moved);
        assertEquals(2, events.size());
        assertTrue(logs("CardMediaPlayer").contains("12:00:00"));
        // A second stop on the same handle answers -1, and the replaced handle can no longer be
        // restarted.
        assertEquals(0L, code("stop", moved));
        assertEquals(-1L, code("stop", moved));
        assertEquals(-1L, restart(old, ""));
    }

    @Test
    public void cloudPlaysTheUrlOnlyForTypeUrlAndTheRecordOtherwise() {
        // Both messages carry a vidUrl and a recordJson. Only the type field decides which one the
        // cloud player uses, as the log checks below show.
        create(2, "{\"type\":\"url\",\"deviceId\":\"cam1\",\"vidUrl\":\"http://v/a.mp4\",\"recordJson\":{\"Id\":\"r1\"}}");
        create(2, "{\"type\":\"record\",\"deviceId\":\"cam1\",\"vidUrl\":\"http://v/b.mp4\",\"recordJson\":{\"Id\":\"r2\"}}");
        String log = logs("CloudMediaPlayer");
        assertTrue(log.contains("\"MediaPlayByUrl\",\"args\":[\"http://v/a.mp4\""));
        assertFalse(log.contains("r1"));
        // The record is passed on as a JSON string, so its quotes appear escaped inside the logged
        // args array.
        assertTrue(log.contains("\"MediaCloudRecordPlay\",\"args\":[\"{\\\"Id\\\":\\\"r2\\\"}\""));
        assertFalse(log.contains("b.mp4"));
    }

    @Test
    public void unknownHandleUnregisteredViewAndFailedLiveStart() {
        // A handle that was never created still stops with code 0, while restarting it answers -1.
        assertEquals(0L, code("stop", Integer.MAX_VALUE));
        assertEquals(-1L, restart(Integer.MAX_VALUE, ""));
        // This view id was never registered, so create answers with pigeon's three-element error
        // list, whose second element is the exception's simple class name.
        List<Object> reply = create("media_play_surface1", 0, LIVE);
        assertEquals(3, reply.size());
        assertEquals("RuntimeException", reply.get(1));
        // The new player's handle goes in first, followed by 12002 and -11301. After the Looper
        // runs, the plugin forwards a startRealPlayError call with code -11301 on the distribute
        // channel that has the same suffix as the event channel.
        XCloudSDK.DeviceSend((int) create(0, LIVE), 12002, -11301, 0, 0, null, null);
        idle();
        assertEquals("startRealPlayError", engine.methodCalls("xcloud.sdk/distribute_0_cam1_2_3").get(0).method);
        assertEquals(Collections.singletonMap("code", -11301), engine.methodCalls("xcloud.sdk/distribute_0_cam1_2_3").get(0).arguments);
    }
}
