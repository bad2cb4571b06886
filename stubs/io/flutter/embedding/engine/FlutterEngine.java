// Stand-in for the Flutter engine (io.flutter, not served on Maven Central). It carries bytes between the platform
// handlers and the Dart side, attaches plugins, holds the platform view types, and plays the Dart half of the app as
// plain Java calls (send, listen, methodCalls, invokeMethod, createPlatformView) for the start example and the tests.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

public class FlutterEngine {
    private final Context context;
    private final Map<String, BinaryMessenger.BinaryMessageHandler> handlers = new HashMap<>();
    private final Map<String, PlatformViewFactory> viewFactories = new HashMap<>();
    private final Map<String, List<Object>> events = new HashMap<>();
    private final Map<String, List<MethodCall>> calls = new HashMap<>();
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private BiConsumer<String, Object> dartObserver;
    private final BinaryMessenger messenger = new BinaryMessenger() {
        @Override
        public void send(String channel, ByteBuffer message) {
            send(channel, message, null);
        }

        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            receiveOnDartSide(channel, message);
            if (callback != null) callback.reply(null);
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) handlers.remove(channel);
            else handlers.put(channel, handler);
        }
    };
    private final FlutterPlugin.FlutterPluginBinding binding;
    private final PluginRegistry pluginRegistry = new PluginRegistry() {
        @Override
        public void add(FlutterPlugin plugin) {
            plugins.add(plugin);
            plugin.onAttachedToEngine(binding);
        }

        @Override
        public void removeAll() {
            for (FlutterPlugin plugin : plugins) plugin.onDetachedFromEngine(binding);
            plugins.clear();
        }
    };

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext();
        binding = new FlutterPlugin.FlutterPluginBinding(this.context, messenger, (viewTypeId, factory) -> {
            if (viewFactories.containsKey(viewTypeId)) return false;
            viewFactories.put(viewTypeId, factory);
            return true;
        });
    }

    public PluginRegistry getPlugins() {
        return pluginRegistry;
    }

    public void detachPlugins() {
        pluginRegistry.removeAll();
    }

    // ---- the Dart side ----

    /** A message from the platform: a method call on a MethodChannel, or an event envelope on an EventChannel. */
    private void receiveOnDartSide(String channel, ByteBuffer message) {
        Object received;
        if (message.get(0) == 7) {
            MethodCall call = StandardMethodCodec.INSTANCE.decodeMethodCall(message);
            calls.computeIfAbsent(channel, k -> new ArrayList<>()).add(call);
            received = call;
        } else {
            received = StandardMethodCodec.INSTANCE.decodeEnvelope(message);
        }
        if (!(received instanceof MethodCall)) events.computeIfAbsent(channel, k -> new ArrayList<>()).add(received);
        if (dartObserver != null) dartObserver.accept(channel, received);
    }

    /** Every later event and method call that the plugin sends to Dart is handed to the observer too. */
    public void setDartObserver(BiConsumer<String, Object> observer) {
        dartObserver = observer;
    }

    public boolean hasHandler(String channel) {
        return handlers.containsKey(channel);
    }

    /** Sends a message as Dart does; the future completes with the decoded reply (null where no handler answers). */
    public CompletableFuture<Object> send(String channel, MessageCodec<Object> codec, Object message) {
        CompletableFuture<Object> future = new CompletableFuture<>();
        BinaryMessenger.BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            future.complete(null);
        } else {
            handler.onMessage(codec.encodeMessage(message), reply -> future.complete(reply == null ? null : codec.decodeMessage(reply)));
        }
        return future;
    }

    /** Calls a platform MethodChannel handler; notImplemented answers null, an error completes the future exceptionally. */
    public CompletableFuture<Object> invokeMethod(String channel, String method, Object arguments) {
        CompletableFuture<Object> future = new CompletableFuture<>();
        BinaryMessenger.BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) throw new IllegalStateException("No handler on " + channel);
        handler.onMessage(StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments)), reply -> {
            try {
                future.complete(reply == null ? null : StandardMethodCodec.INSTANCE.decodeEnvelope(reply));
            } catch (RuntimeException e) {
                future.completeExceptionally(e);
            }
        });
        return future;
    }

    /** Starts listening on an EventChannel; the list fills with the events the plugin sends on it. */
    public List<Object> listen(String eventChannel) {
        List<Object> list = events.computeIfAbsent(eventChannel, k -> new ArrayList<>());
        invokeMethod(eventChannel, "listen", null);
        return list;
    }

    /** The method calls that the plugin makes on a MethodChannel, as Dart's handler of that channel gets them. */
    public List<MethodCall> methodCalls(String channel) {
        return calls.computeIfAbsent(channel, k -> new ArrayList<>());
    }

    public PlatformView createPlatformView(String viewType, int viewId, Object args) {
        PlatformViewFactory factory = viewFactories.get(viewType);
        if (factory == null) throw new IllegalStateException("No platform view type " + viewType);
        return factory.create(context, viewId, args);
    }
}
