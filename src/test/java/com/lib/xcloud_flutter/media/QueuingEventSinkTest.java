package com.lib.xcloud_flutter.media;

import io.flutter.plugin.common.EventChannel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class QueuingEventSinkTest {
    @Test
    public void errorAndEndOfStreamAreQueuedInOrderAndNothingFollowsTheEnd() {
        List<String> got = new ArrayList<>();
        QueuingEventSink sink = new QueuingEventSink();
        sink.success(1);
        sink.error("E1", "m", null);
        sink.endOfStream();
        sink.success(2);
        sink.setDelegate(new EventChannel.EventSink() {
            public void success(Object event) {
                got.add("s" + event);
            }

            public void error(String errorCode, String errorMessage, Object errorDetails) {
                got.add(errorCode);
            }

            public void endOfStream() {
                got.add("end");
            }
        });
        assertEquals(Arrays.asList("s1", "E1", "end"), got);
    }
}
