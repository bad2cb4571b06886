/*
 * On engine attach, the plugin stores the binding, initialises the shared XCloudFlutterSDK with
 * the application context, and registers three host APIs (init, Wi-Fi and system info) plus a
 * plain "xcloud_flutter" method channel. SDKInit is given this plugin as its callback, and
 * onSDKInitResult registers the remaining hosts with the binding stored at attach time. On detach,
 * every host and the method channel get null handlers, which unregisters them. The binding field
 * is the only state linking attach to the init callback, so the init result must arrive after
 * onAttachedToEngine has run.
 */
package com.lib.xcloud_flutter;

import android.os.Build;

import androidx.annotation.NonNull;

import com.lib.xcloud_flutter.api.AccountAPI;
import com.lib.xcloud_flutter.api.AlarmMessageAPI;
import com.lib.xcloud_flutter.api.DeviceAPI;
import com.lib.xcloud_flutter.api.DevsCloudAPI;
import com.lib.xcloud_flutter.api.MediaDownloadAPI;
import com.lib.xcloud_flutter.api.NetAPI;
import com.lib.xcloud_flutter.api.SDKInit;
import com.lib.xcloud_flutter.api.SystemInfoAPI;
import com.lib.xcloud_flutter.api.UtilAPI;
import com.lib.xcloud_flutter.ble.BleManager;
import com.lib.xcloud_flutter.media.LocalMediaPlayer;
import com.lib.xcloud_flutter.media.MediaPlayerManager2;
import com.lib.xcloud_flutter.media.audio.AudioPlayer;
import com.lib.xcloud_flutter.pigeon.AudioPlayerGen;
import com.lib.xcloud_flutter.pigeon.MediaPlayerGen;
import com.lib.xcloud_flutter.pigeon.WifiAPIGen;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen;
import com.lib.xcloud_flutter.wifi.WifiAPI;

import io.flutter.Log;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class XCloudFlutterPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, SDKInit.OnInitResult {
    private static final String TAG = "XCloudFlutterPlugin";

    /**
     * Set in onAttachedToEngine and read later by onSDKInitResult. It is never cleared on detach,
     * so it keeps the last binding.
     */
    private FlutterPlugin.FlutterPluginBinding binding;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        Log.e(TAG,"XCloudFlutterPlugin onAttachedToEngine");

        // Must be stored before SDKInit can report back, because setUpAPI reads this field rather
        // than taking the binding from the callback.
        this.binding = flutterPluginBinding;
        // Runs before any host is registered, so handlers that read XCloudFlutterSDK.getContext()
        // see a non-null context.
        XCloudFlutterSDK.getInstance().init(flutterPluginBinding.getApplicationContext());
        // SDKInit receives this plugin as its OnInitResult listener, which is how the second phase
        // of registration in setUpAPI is triggered.
        XCloudAPIGen.XCloudInitApiHost.setup(flutterPluginBinding.getBinaryMessenger(), new SDKInit(this));
        WifiAPIGen.WifiAPI.setup(flutterPluginBinding.getBinaryMessenger(), new WifiAPI());
        XCloudAPIGen.XCloudMobileSystemInfoAPIHost.setup(flutterPluginBinding.getBinaryMessenger(), new SystemInfoAPI());
        // The channel answers only getPlatformVersion, and every other method name gets
        // notImplemented.
        new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "xcloud_flutter").setMethodCallHandler(this);
    }

    // Registers the remaining APIs once the SDK has been initialised
    private void setUpAPI(FlutterPlugin.FlutterPluginBinding flutterPluginBinding){
        // Each call creates fresh API instances. If the init callback fires more than once, the
        // later instances replace the handlers registered by earlier calls on the same messenger.
        XCloudAPIGen.XCloudAccountApiHost.setup(flutterPluginBinding.getBinaryMessenger(), new AccountAPI(flutterPluginBinding));
        XCloudAPIGen.XCloudDeviceApiHost.setup(flutterPluginBinding.getBinaryMessenger(), new DeviceAPI(flutterPluginBinding));
        XCloudAPIGen.XCloudAlarmMessageApiHost.setup(flutterPluginBinding.getBinaryMessenger(), new AlarmMessageAPI());
        XCloudAPIGen.XCloudDeviceCloudServiceApiHost.setup(flutterPluginBinding.getBinaryMessenger(), new DevsCloudAPI());
        XCloudAPIGen.XCloudMediaDownloadApiHost.setup(flutterPluginBinding.getBinaryMessenger(), new MediaDownloadAPI(flutterPluginBinding));
        AudioPlayerGen.AudioPlayerHost.setup(flutterPluginBinding.getBinaryMessenger(), new AudioPlayer());
        MediaPlayerGen.MediaPlayerApi.setup(flutterPluginBinding.getBinaryMessenger(), new MediaPlayerManager2(flutterPluginBinding));
        XCloudAPIGen.XCloudNetApiHost.setup(flutterPluginBinding.getBinaryMessenger(), new NetAPI());
        XCloudAPIGen.CloudBleApiHost.setup(flutterPluginBinding.getBinaryMessenger(), new BleManager(flutterPluginBinding));
        XCloudAPIGen.XCloudVideoPlayApiHost.setup(flutterPluginBinding.getBinaryMessenger(), new LocalMediaPlayer());
        XCloudAPIGen.XCloudUtilApiHost.setup(flutterPluginBinding.getBinaryMessenger(), new UtilAPI());
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (call.method.equals("getPlatformVersion")) {
            // Returns the Android release string prefixed with "Android ", for example "Android
            // 13".
            result.success("Android " + Build.VERSION.RELEASE);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        Log.e(TAG,"XCloudFlutterPlugin onDetachedFromEngine");
        // Unregisters using the binding passed by the engine, not the stored field.
        releaseAPI(binding);
    }

    private void releaseAPI(FlutterPlugin.FlutterPluginBinding binding){
        // Passing null as the implementation removes the message handler for that host's channels.
        // The list covers both the three hosts registered at attach and the eleven registered
        // after init.
        XCloudAPIGen.XCloudInitApiHost.setup(binding.getBinaryMessenger(), null );
        XCloudAPIGen.XCloudAccountApiHost.setup(binding.getBinaryMessenger(), null );
        XCloudAPIGen.XCloudDeviceApiHost.setup(binding.getBinaryMessenger(), null );
        XCloudAPIGen.XCloudAlarmMessageApiHost.setup(binding.getBinaryMessenger(), null );
        XCloudAPIGen.XCloudNetApiHost.setup(binding.getBinaryMessenger(), null );
        XCloudAPIGen.XCloudDeviceCloudServiceApiHost.setup(binding.getBinaryMessenger(), null );
        XCloudAPIGen.XCloudMediaDownloadApiHost.setup(binding.getBinaryMessenger(), null );
        XCloudAPIGen.XCloudUtilApiHost.setup(binding.getBinaryMessenger(), null );
        WifiAPIGen.WifiAPI.setup(binding.getBinaryMessenger(), null );
        AudioPlayerGen.AudioPlayerHost.setup(binding.getBinaryMessenger(), null );
        MediaPlayerGen.MediaPlayerApi.setup(binding.getBinaryMessenger(), null );
        XCloudAPIGen.CloudBleApiHost.setup(binding.getBinaryMessenger(), null );
        XCloudAPIGen.XCloudVideoPlayApiHost.setup(binding.getBinaryMessenger(), null );
        XCloudAPIGen.XCloudMobileSystemInfoAPIHost.setup(binding.getBinaryMessenger(), null );
        // A new MethodChannel with the same name on the same messenger clears the handler set in
        // onAttachedToEngine, because handlers are keyed by channel name.
        new MethodChannel(binding.getBinaryMessenger(), "xcloud_flutter").setMethodCallHandler(null);
    }

    @Override
    public void onSDKInitResult(int result) {
        // The result code is ignored, so the remaining APIs are registered whether the reported
        // init succeeded or not. If this runs before attach, binding is null and setUpAPI throws
        // NullPointerException.
        setUpAPI(binding);
    }
}
