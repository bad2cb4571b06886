package com.lib.xcloud_flutter;

import android.os.Looper;

import com.lib.xcloud_flutter.pigeon.XCloudAPIGen;
import com.ralrevel.z8tq_merchant.MainActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MessageCodec;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as the user does (MainActivity on the Flutter engine stand-in) and plays the Dart side. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
    protected static final String PIGEON = "dev.flutter.pigeon.";
    protected static final String CONFIG = "{\"PlatUUID\":\"uuid-1\",\"PlatAppKey\":\"key-1\",\"PlatAppSecret\":\"secret-1\",\"PlatMovedCard\":2}";
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected FlutterEngine engine;

    @Before
    public void startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        engine = activity.getFlutterEngine();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the arguments as Dart does, lets the main Looper run, and returns the decoded reply list (null before a reply). */
    @SuppressWarnings("unchecked")
    protected List<Object> call(MessageCodec<Object> codec, String channel, Object... args) {
        CompletableFuture<Object> reply = engine.send(PIGEON + channel, codec, new ArrayList<>(Arrays.asList(args)));
        idle();
        return (List<Object>) reply.getNow(null);
    }

    protected List<Object> call(String channel, Object... args) {
        return call(XCloudAPIGen.XCloudInitApiHost.getCodec(), channel, args);
    }

    /** The OriginResponse of a reply, or null where none came. */
    protected XCloudAPIGen.OriginResponse origin(String channel, Object... args) {
        List<Object> reply = call(channel, args);
        return reply == null ? null : (XCloudAPIGen.OriginResponse) reply.get(0);
    }

    protected XCloudAPIGen.OriginResponse init() {
        return origin("XCloudInitApiHost.init", CONFIG);
    }
}
