/*
 * Platform view factory that builds SurfacePlayView instances for one registered view type and
 * keeps the latest one, so a player can reach it. Each create replaces nativeView, so only the
 * most recent view is reachable. getNativeView is null before the first create, and dispose
 * releases only that view.
 */
package com.lib.xcloud_flutter.media;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.Log;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class SurfaceViewFactory extends PlatformViewFactory {
    private SurfacePlayView nativeView;
    /**
     * Prefix of the view type ids that MediaPlayerManager2 registers.
     */
    public static final String SURFACE_VIEW_TYPE_ID = "media_play_surface";

    public SurfaceViewFactory() {
        // StandardMessageCodec decodes the creation arguments, which create then ignores.
        super(StandardMessageCodec.INSTANCE);
    }

    @NonNull
    @Override
    public PlatformView create(Context context, int viewId, @Nullable Object args) {
        nativeView = new SurfacePlayView(context);
        Log.e("SurfaceViewFactory", "create PlatformView  id: " + viewId + "hashCode: " + nativeView.hashCode());
        return nativeView;
    }

    public SurfacePlayView getNativeView() {
        return nativeView;
    }

    public void dispose() {
        if (nativeView != null) nativeView.dispose();
    }
}
