/*
 * Adds the app's one Flutter plugin to the engine's plugin registry. An exception thrown while the
 * plugin is built or attached is logged under TAG instead of stopping engine setup.
 */
package io.flutter.plugins;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.flutter.Log;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * Generated file. Registers the app's plugins with the engine.
 */
@Keep
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        try {
            // Only Exception is caught, so an Error thrown by the plugin still propagates.
            flutterEngine.getPlugins().add(new com.lib.xcloud_flutter.XCloudFlutterPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin xcloud_flutter, com.lib.xcloud_flutter.XCloudFlutterPlugin: " + e);
        }
    }
}
