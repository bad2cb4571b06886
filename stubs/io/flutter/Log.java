// Stand-in for the Flutter engine (io.flutter, not served on Maven Central): its logger, on android.util.Log.
package io.flutter;

public final class Log {
    public static final int VERBOSE = android.util.Log.VERBOSE;
    private static int logLevel = android.util.Log.DEBUG;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void e(String tag, String message) {
        if (logLevel <= android.util.Log.ERROR) android.util.Log.e(tag, message);
    }
}
