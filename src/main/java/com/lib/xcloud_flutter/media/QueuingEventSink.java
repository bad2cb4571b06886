package com.lib.xcloud_flutter.media;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues events while no delegate is set and hands them on, in order, once one is given.
 */
public class QueuingEventSink implements EventChannel.EventSink {
    private static final Object END_OF_STREAM = new Object();
    private EventChannel.EventSink delegate;
    private final List<Object> queue = new ArrayList<>();
    private boolean done;

    public void setDelegate(EventChannel.EventSink delegate) {
        this.delegate = delegate;
        flush();
    }

    @Override
    public void success(Object event) {
        enqueue(event);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        enqueue(new ErrorEvent(errorCode, errorMessage, errorDetails));
    }

    @Override
    public void endOfStream() {
        enqueue(END_OF_STREAM);
        done = true;
    }

    private void enqueue(Object event) {
        if (done) return;
        queue.add(event);
        flush();
    }

    private void flush() {
        if (delegate == null) return;
        for (Object event : queue) {
            if (event == END_OF_STREAM) {
                delegate.endOfStream();
            } else if (event instanceof ErrorEvent) {
                ErrorEvent e = (ErrorEvent) event;
                delegate.error(e.code, e.message, e.details);
            } else {
                delegate.success(event);
            }
        }
        queue.clear();
    }

    private static class ErrorEvent {
        final String code;
        final String message;
        final Object details;

        ErrorEvent(String code, String message, Object details) {
            this.code = code;
            this.message = message;
            this.details = details;
        }
    }
}
