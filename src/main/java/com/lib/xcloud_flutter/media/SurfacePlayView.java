/*
 * Flutter platform view that hosts a GLSurfaceView20 and passes its attach, detach and click
 * events to a single listener. Below API 31 the GL view is cleaned up and dropped on detach, and
 * getView builds it again later with fresh listeners. On each attach the listener learns whether
 * it is the first one, so the player can bind the new view again. From API 31 no attach listener
 * is installed, and the view is only released by dispose.
 */
package com.lib.xcloud_flutter.media;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import com.video.opengl.GLSurfaceView20;

import io.flutter.Log;
import io.flutter.plugin.platform.PlatformView;

public class SurfacePlayView implements PlatformView {

    private static final String TAG = "SurfacePlayView";
    private GLSurfaceView20 view;
    private final Context context;
    /**
     * Set false on detach; getView rebuilds the view only while it is false.
     */
    private boolean attachToWindow = true;
    private SurfacePlayAttachListener attachListener;
    /**
     * True until the first attach callback has run.
     */
    private boolean firstAttach = true;

    SurfacePlayView(Context context) {
        this.context = context;
        view = new GLSurfaceView20(context);

        if (Build.VERSION.SDK_INT < 31) {
            addOnAttachStateChangeListener();
        }
        addOnClickListener();
    }


    @NonNull
    @Override
    public View getView() {
        // A rebuild needs API below 31, a detach and a dropped view; the new view gets fresh
        // listeners because the old ones were set on the old view.
        if (Build.VERSION.SDK_INT < 31 && !attachToWindow && view == null) {
            view = new GLSurfaceView20(context);
            Log.e("SurfaceViewFactory", "重新初始化化 SurfaceView20");
            addOnAttachStateChangeListener();
            addOnClickListener();
        }
        return view;
    }

    @Override
    public void dispose() {
        if (view != null) {
            Log.e("SurfaceViewFactory", "dispose PlatformView hashCode: " + view.hashCode());
            view.cleanUp();
        }
        view = null;
    }

    private void addOnAttachStateChangeListener() {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                attachToWindow = true;
                Log.e("SurfaceViewFactory", "重新 attach " + firstAttach);

                // firstAttach is passed and then cleared, so only the first attach reports true
                // and the attach of a rebuilt view reports false.
                if (attachListener != null) attachListener.onViewAttachedToWindow(view, firstAttach);
                firstAttach = false;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                attachToWindow = false;
                Log.e("SurfaceViewFactory", "view detach 了 ");
                // The listener runs before cleanup, so BaseMediaPlayer unbinds the view from the
                // SDK before it is released.
                if (attachListener != null) attachListener.onViewDetachedFromWindow(null);
                if (view != null) view.cleanUp();
                view = null;

            }
        });
    }

    private void addOnClickListener() {
        // The view may already have been dropped by a detach or by dispose.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (attachListener != null) attachListener.onClick();
                }
            });
        }
    }

    public void setAttachListener(SurfacePlayAttachListener attachListener) {
        this.attachListener = attachListener;
    }

    /**
     * Implemented by BaseMediaPlayer to rebind the SDK view, unbind it on detach and forward taps.
     */
    public interface SurfacePlayAttachListener {
        void onViewAttachedToWindow(View view, boolean isFirst);

        void onViewDetachedFromWindow(View view);

        void onClick();
    }

}
