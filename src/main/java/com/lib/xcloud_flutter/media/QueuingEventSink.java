package com.lib.xcloud_flutter.media;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues events while no delegate is set and hands them on, in order, once one is given.
 */
public class QueuingEventSink implements EventChannel.EventSink {
    private EventChannel.EventSink delegate;
    private final List<Object> queue = new ArrayList<>();

    public void setDelegate(EventChannel.EventSink delegate) {
        this.delegate = delegate;
        flush();
    }

    @Override
    public void success(Object event) {
        queue.add(event);
        flush();
    }

    private void flush() {
        if (delegate == null) return;
        for (Object event : queue) delegate.success(event);
        queue.clear();
    }
}
