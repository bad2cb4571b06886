import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.lib.XCloudSDK;
import com.ralrevel.z8tq_merchant.MainActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches MainActivity under Robolectric, then plays the Dart side for each line of the calls file
 * (-Dcalls=FILE, examples/calls.txt by default) and prints what comes back.
 * Lines: `<pigeon channel> <JSON array of arguments>` (a data-class argument is a JSON object of its fields),
 * `<method channel> <JSON array: method, arguments>`, `listen <event channel>`, `view <view type>` (creates a platform view
 * as Dart's AndroidView does), `device [handle, what, arg1, arg2, seq, "str"]` (the device's side, through the SDK stand-in;
 * handle 0 is every receiver). Blank lines and lines starting with # are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private static final String PIGEON = "dev.flutter.pigeon.";

    @Test
    public void start() throws Exception {
        FlutterEngine engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();
        engine.setDartObserver((channel, message) -> System.out.println("  <- " + channel + " " + (message instanceof MethodCall
                ? "call " + ((MethodCall) message).method + " " + json(((MethodCall) message).arguments) : "event " + json(message))));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "examples/calls.txt")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] parts = line.split("\\s+", 2);
            try {
                CompletableFuture<Object> reply = null;
                if (parts[0].equals("listen")) {
                    engine.listen(parts[1]);
                } else if (parts[0].equals("device")) {
                    JSONArray a = JSON.parseArray(parts[1]);
                    XCloudSDK.DeviceSend(a.getIntValue(0), a.getIntValue(1), a.getIntValue(2), a.getIntValue(3), a.getIntValue(4), a.getString(5), null);
                } else if (parts[0].equals("view")) {
                    engine.createPlatformView(parts[1], 0, null);
                } else if (parts[0].startsWith(PIGEON)) {
                    reply = sendPigeon(engine, parts[0], JSON.parseArray(parts.length > 1 ? parts[1] : "[]"));
                } else {
                    JSONArray args = JSON.parseArray(parts[1]);
                    reply = engine.invokeMethod(parts[0], args.getString(0), args.size() > 1 ? args.get(1) : null);
                }
                idle();
                if (reply != null) System.out.println("  = " + (reply.isDone() ? json(reply.getNow(null)) : "(no reply yet)"));
            } catch (Exception e) {
                System.out.println("  ! " + e);
            }
        }
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String json(Object o) {
        return JSON.toJSONString(o, SerializerFeature.WriteMapNullValue);
    }

    /** Finds the host interface of the channel among the pigeon classes, converts data-class arguments, sends in its codec. */
    @SuppressWarnings("unchecked")
    private static CompletableFuture<Object> sendPigeon(FlutterEngine engine, String channel, JSONArray args) throws Exception {
        String[] names = channel.substring(PIGEON.length()).split("\\.");
        for (String gen : new String[]{"XCloudAPIGen", "MediaPlayerGen", "AudioPlayerGen", "WifiAPIGen"}) {
            Class<?> api;
            try {
                api = Class.forName("com.lib.xcloud_flutter.pigeon." + gen + "$" + names[0]);
            } catch (ClassNotFoundException e) {
                continue;
            }
            MessageCodec<Object> codec = (MessageCodec<Object>) api.getMethod("getCodec").invoke(null);
            List<Object> values = new ArrayList<>();
            for (Method m : api.getMethods()) {
                if (!m.getName().equals(names[1])) continue;
                for (int i = 0; i < args.size(); i++) {
                    Object a = args.get(i);
                    values.add(a instanceof JSONObject ? build(m.getParameterTypes()[i], (JSONObject) a) : a);
                }
            }
            return engine.send(channel, codec, values);
        }
        throw new IllegalArgumentException("No pigeon host " + names[0]);
    }

    private static Object build(Class<?> type, JSONObject fields) throws Exception {
        Class<?> builderClass = Class.forName(type.getName() + "$Builder");
        Object builder = builderClass.getConstructor().newInstance();
        for (Map.Entry<String, Object> f : fields.entrySet()) {
            String setter = "set" + Character.toUpperCase(f.getKey().charAt(0)) + f.getKey().substring(1);
            for (Method m : builderClass.getMethods()) {
                if (m.getName().equals(setter)) m.invoke(builder, fields.getObject(f.getKey(), m.getParameterTypes()[0]));
            }
        }
        return builderClass.getMethod("build").invoke(builder);
    }
}
