// Stand-in for the maker's SDK device talk channel com.manager.device.media.TalkManager: starts and stops answer 0 on the main Looper.
package com.manager.device.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

public class TalkManager {
    private static final AtomicInteger lastHandle = new AtomicInteger();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OnTalkListener listener;

    public TalkManager(Context context, String deviceId, String password, OnTalkListener listener) {
        this.listener = listener;
    }

    public int createTalkHandle() {
        return lastHandle.incrementAndGet();
    }

    public void startTalkByHalfDuplex() {
        mainHandler.post(() -> listener.onStartTalkResult(0));
    }

    public void startTalkByDoubleDirection() {
        mainHandler.post(() -> listener.onStartTalkResult(0));
    }

    public void stopTalkByHalfDuplex() {
        mainHandler.post(() -> listener.onStopTalkResult(0));
    }

    public void stopTalkByDoubleDirection() {
        mainHandler.post(() -> listener.onStopTalkResult(0));
    }

    public void releaseSoundTouch() {
    }

    public interface OnTalkListener {
        void onStartTalkResult(int result);

        void onStopTalkResult(int result);

        void onTalkDisconnect();

        void onVoiceOperateResult(int type, int result);
    }
}
