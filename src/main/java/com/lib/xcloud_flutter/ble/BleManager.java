/*
 * Serves the Flutter CloudBleApiHost calls for Bluetooth provisioning on top of RxAndroidBle.
 * startScan sends each scan result that BleDataParser accepts to the xcloud.sdk/ble_search event
 * stream. connect builds one shared connection for a MAC and keeps it in connectionObservable.
 * write, read and notify take their connection from it and add their subscriptions to
 * compositeDisposable, so connect has to run before them. Connection state changes and parsed
 * Wi-Fi configuration replies go to Flutter through the xcloud.sdk/distribute_ble method channel,
 * and dispose ends the connection and those subscriptions.
 */
package com.lib.xcloud_flutter.ble;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.jakewharton.rx.ReplayingShare;
import com.lib.sdk.bean.bluetooth.XMBleData;
import com.lib.xcloud_flutter.XCloudFlutterSDK;
import com.lib.xcloud_flutter.media.QueuingEventSink;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen.CloudBleApiHost;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen.OriginResponse;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen.Result;
import com.manager.db.XMDevInfo;
import com.polidea.rxandroidble2.LogConstants;
import com.polidea.rxandroidble2.LogOptions;
import com.polidea.rxandroidble2.NotificationSetupMode;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;
import com.utils.BleDistributionUtil;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BleManager implements CloudBleApiHost {
    private final FlutterPlugin.FlutterPluginBinding binding;
    /**
     * Receives scan results for Flutter; its delegate is set while Flutter listens on the search
     * stream and cleared on cancel.
     */
    private final QueuingEventSink eventSink = new QueuingEventSink();
    private final MethodChannel distributeWifiChannel;
    private final RxBleClient rxBleClient;
    private Disposable scanDisposable;
    /**
     * An emission completes connectionObservable through takeUntil, which ends the GATT
     * connection; dispose is the only sender.
     */
    private final PublishSubject<Boolean> disconnectTriggerSubject = PublishSubject.create();
    /**
     * Shared through ReplayingShare, so later subscribers in connect, write, read and notify get
     * the connection already open instead of opening another. Null until the first connect.
     */
    private Observable<RxBleConnection> connectionObservable;
    /**
     * MAC that connectionObservable was built for; a connect with another MAC builds a new
     * observable.
     */
    private String connectionMac;
    private Disposable connectStateSub;
    /**
     * Created by connect when null and set back to null by dispose.
     */
    private CompositeDisposable compositeDisposable;

    public BleManager(FlutterPlugin.FlutterPluginBinding binding) {
        this.binding = binding;
        this.distributeWifiChannel = new MethodChannel(binding.getBinaryMessenger(), "xcloud.sdk/distribute_ble");
        this.rxBleClient = RxBleClient.create(XCloudFlutterSDK.getInstance().getContext());
        // The library logs only errors, but with full MAC addresses, UUIDs and attribute values.
        RxBleClient.updateLogOptions(new LogOptions.Builder()
                .setLogLevel(LogConstants.ERROR)
                .setMacAddressLogSetting(LogConstants.MAC_ADDRESS_FULL)
                .setUuidsLogSetting(LogConstants.UUIDS_FULL)
                .setShouldLogAttributeValues(true)
                .build()
        );
        setEventFor();
    }

    private void setEventFor() {
        final EventChannel eventChannel =
                new EventChannel(this.binding.getBinaryMessenger(), "xcloud.sdk/ble_search");
        eventChannel.setStreamHandler(
                new EventChannel.StreamHandler() {
                    @Override
                    public void onListen(Object arguments, EventChannel.EventSink eventSink) {
                        BleManager.this.eventSink.setDelegate(eventSink);
                    }

                    @Override
                    public void onCancel(Object arguments) {
                        BleManager.this.eventSink.setDelegate(null);
                    }
                });
    }

    @Override
    public void isEnable(Result<OriginResponse> result) {
        // Param1 is -1 only when Bluetooth is missing or off. Other states that are not READY
        // still give 0, so startScan checks READY itself.
        boolean isEnable = !(rxBleClient.getState() == RxBleClient.State.BLUETOOTH_NOT_AVAILABLE || rxBleClient.getState() == RxBleClient.State.BLUETOOTH_NOT_ENABLED);
        result.success(new OriginResponse.Builder().setCommandId(0L).setParam1(isEnable ? 0L : -1L).setData("").build());
    }

    @Override
    public void startScan(Result<OriginResponse> result) {
        // Scanning needs state READY; otherwise Param1 -1 is answered and no scan starts.
        if (rxBleClient.getState() != RxBleClient.State.READY) {
            result.success(new OriginResponse.Builder().setCommandId(0L).setParam1(-1L).setData("").build());
            return;
        }
        // The empty filter matches every device, and parseScanResult picks out the provisioning
        // ones. On error or disposal, doFinally runs stopScan. A scan still running is stopped first.
        stopScan();
        scanDisposable = rxBleClient.scanBleDevices(
                new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                        .build(),
                new ScanFilter.Builder()
                        .build()
        ).observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::stopScan)
                .subscribe(this::onScanResult, throwable -> {
                });
        // Param1 0 is answered as soon as the scan is subscribed, before any device is found.
        result.success(new OriginResponse.Builder().setCommandId(0L).setParam1(0L).setData("").build());
    }


    void onScanResult(ScanResult scanResult) {
        HashMap<String, Object> deviceMap = BleDataParser.parseScanResult(scanResult);
        if (deviceMap == null) {
            return;
        }
        eventSink.success(deviceMap);
    }


    @Override
    public void stopScan() {
        // Disposing fires doFinally, which calls this method again; the second call finds the
        // disposable already disposed and does nothing.
        if (scanDisposable != null && !scanDisposable.isDisposed())
            scanDisposable.dispose();
    }

    @Override
    public void connect(String deviceMac, Result<OriginResponse> result) {
        // 初始化Disposable
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        // 初始化 connectionObservable
        if (connectionObservable == null || !deviceMac.equals(connectionMac)) {
            connectionMac = deviceMac;
            connectionObservable = rxBleClient
                    .getBleDevice(deviceMac)
                    .establishConnection(false)
                    .takeUntil(disconnectTriggerSubject)
                    .compose(ReplayingShare.instance());
        }
        // Success is reported only after the 512-byte MTU request completes. Configuration
        // payloads are sent as single writes, which the larger MTU leaves room for. A failed
        // connection or MTU request before that answers Param1 -2.
        final boolean[] answered = {false};
        // The MTU value returned by requestMtu is discarded and the connection itself is passed
        // on.
        Disposable dataSubscription = connectionObservable.flatMapSingle(rxBleConnection -> rxBleConnection.requestMtu(512).map(integer -> rxBleConnection))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        rxBleConnection -> {
                            // The flag stops a later error, such as a disconnect after success,
                            // from answering a result that was already answered.
                            answered[0] = true;
                            result.success(new OriginResponse.Builder().setCommandId(0L).setParam1(0L).setData("").build());
                        },
                        throwable -> {
                            if (!answered[0])
                                result.success(new OriginResponse.Builder().setCommandId(0L).setParam1(-2L).setData("").build());
                        }
                );
        compositeDisposable.add(dataSubscription);

        // Each connect call replaces the state listener of the one before. Flutter receives the
        // numeric codes from getBleConnectState.
        if (connectStateSub != null)
            connectStateSub.dispose();
        // Listens on the device, not on the shared connection, so every state change is reported.
        // Because it is in compositeDisposable, it also ends on dispose.
        connectStateSub = rxBleClient.getBleDevice(deviceMac)
                .observeConnectionStateChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxBleConnectionState -> {
                    Map<String, Object> event = new HashMap<>();
                    event.put("state", getBleConnectState(rxBleConnectionState));
                    distributeWifiChannel.invokeMethod("bleStateChange", event);
                }, throwable -> {
                });
        compositeDisposable.add(connectStateSub);
    }

    private int getBleConnectState(RxBleConnection.RxBleConnectionState rxBleConnectionState) {
        switch (rxBleConnectionState) {
            case CONNECTING:
                return 0;
            case CONNECTED:
                return 1;
            case DISCONNECTED:
                return 2;
            case DISCONNECTING:
                return 3;
        }
        return -1;
    }

    @Override
    public OriginResponse getConnectState(String deviceMac) {
        // Unlike bleStateChange, this answers synchronously with the enum name, for example
        // CONNECTED, in data, and Param1 is always 0.
        return new OriginResponse.Builder().setCommandId(0L).setParam1(0L).setData(
                rxBleClient.getBleDevice(deviceMac).getConnectionState().name()
        ).build();
    }


    @Override
    public void write(String deviceMac, String uuid, String data, Result<OriginResponse> result) {
        RxBleDevice bleDevice = rxBleClient.getBleDevice(deviceMac);
        // When not connected, Param1 is -1 and nothing is written.
        if (bleDevice.getConnectionState() != RxBleConnection.RxBleConnectionState.CONNECTED) {
            result.success(new OriginResponse.Builder().setCommandId(0L).setParam1(-1L).setData("").build());
            return;
        }
        // firstOrError takes the connection ReplayingShare holds and unsubscribes after one value,
        // so the write keeps no extra subscription on the connection. Data is hex text: 0A0B
        // becomes two bytes. Param1 -2 covers a failed write and also UUID text that does not
        // parse inside the lambda.
        Disposable dataSubscription = connectionObservable
                .firstOrError()
                .flatMap(rxBleConnection -> rxBleConnection.writeCharacteristic(UUID.fromString(uuid), ConvertUtils.hexString2Bytes(data)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bytes -> {
                            result.success(new OriginResponse.Builder().setCommandId(0L).setParam1(0L).setData("").build());
                        },
                        throwable -> {
                            result.success(new OriginResponse.Builder().setCommandId(0L).setParam1(-2L).setData("").build());
                        }
                );
        compositeDisposable.add(dataSubscription);
    }


    @Override
    public void writeWIFIInfo(String deviceMac, String uuid, String wifiName, String pwd, String wiFiEncrypt, Result<OriginResponse> result) {
        // BleDistributionUtil encodes the SSID, the password and the mapped encryption type into
        // one hex payload; the result codes are those of write.
        String hexStrContent = BleDistributionUtil.combineWiFiSSIDToHexStr(wifiName, pwd, BleDistributionUtil.getWifiEncrypt(wiFiEncrypt), "");
        write(deviceMac, uuid, hexStrContent, result);
    }

    @Override
    public void notify(String deviceMac, String uuid, Result<OriginResponse> result) {
        RxBleDevice bleDevice = rxBleClient.getBleDevice(deviceMac);
        if (bleDevice.getConnectionState() != RxBleConnection.RxBleConnectionState.CONNECTED) {
            result.success(new OriginResponse.Builder().setCommandId(0L).setParam1(-1L).setData("").build());
            return;
        }

        // The result is answered once the notification is set up, before any data arrives. The
        // nested stream is then flattened, so each notification value reaches
        // onNotificationReceived. A failed setup before that answers Param1 -2.
        final boolean[] answered = {false};
        // Flattening setupNotification gives one inner observable per connection, and doOnNext
        // sees that inner observable before any value arrives.
        Disposable notifyDisposable = connectionObservable.flatMap(
                // 输入参数为 RxBleConnection 类型
                rxBleConnection -> rxBleConnection.setupNotification(UUID.fromString(uuid), NotificationSetupMode.QUICK_SETUP)
        ).doOnNext(
                // 输入参数为 Observable<byte[]> characteristicValue 类型
                observable -> {
                    answered[0] = true;
                    // doOnNext runs ahead of observeOn on the Bluetooth thread, so the answer is
                    // posted to the UI thread here.
                    ThreadUtils.runOnUiThread(() -> {
                        result.success(new OriginResponse.Builder().setCommandId(0L).setParam1(0L).setData("").build());
                    });
                }
        ).flatMap(
                // 输入参数为 Observable<byte[]> characteristicValue 类型
                observable -> observable
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onNotificationReceived,  // 输入参数为 byte[] bytes 类型
                        throwable -> {
                            if (!answered[0])
                                result.success(new OriginResponse.Builder().setCommandId(0L).setParam1(-2L).setData("").build());
                        }
                );
        compositeDisposable.add(notifyDisposable);
    }

    private void onNotificationReceived(byte[] bytes) {
        XMBleData bleData = new XMBleData();
        // Frames that XMBleData cannot parse are ignored.
        if (!bleData.parseData(bytes))
            return;

        String dataHex = bleData.getContentDataHexString();
        HashMap<String, Object> resultMap = BleDataParser.parseBleWiFiConfigResult(dataHex);
        // Only successful replies reach Flutter; a nonzero error code or a failed parse sends
        // nothing. Flutter must read the user name under the key useName.
        if ((boolean) resultMap.get("isSuccess")) {
            HashMap<String, Object> resultParams = new HashMap<>();
            XMDevInfo xmDevInfo = (XMDevInfo) resultMap.get("devInfo");
            resultParams.put("useName", xmDevInfo.getDevUserName());
            resultParams.put("password", xmDevInfo.getDevPassword());
            // sn comes from getDevId and ip from getDevIp, both filled by parseBleWiFiConfigResult
            // through sdbDevInfoToXMDevInfo.
            resultParams.put("sn", xmDevInfo.getDevId());
            resultParams.put("ip", xmDevInfo.getDevIp());
            resultParams.put("mac", xmDevInfo.getMac());
            resultParams.put("token", xmDevInfo.getDevToken());
            distributeWifiChannel.invokeMethod("distributeSuccess", resultParams);
        }
    }

    @Override
    public void read(String deviceMac, String uuid, Result<OriginResponse> result) {
        RxBleDevice bleDevice = rxBleClient.getBleDevice(deviceMac);
        if (bleDevice.getConnectionState() != RxBleConnection.RxBleConnectionState.CONNECTED) {
            result.success(new OriginResponse.Builder().setCommandId(0L).setParam1(-1L).setData("").build());
            return;
        }
        // Uses the same firstOrError pattern as write. The value read comes back as hex text in
        // data, so bytes 0x01 0xFF arrive as 01FF.
        Disposable dataSubscription = connectionObservable
                .firstOrError()
                .flatMap(rxBleConnection -> rxBleConnection.readCharacteristic(UUID.fromString(uuid)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bytes -> {
                            result.success(new OriginResponse.Builder().setCommandId(0L).setParam1(0L).setData(ConvertUtils.bytes2HexString(bytes)).build());
                        },
                        throwable -> {
                            result.success(new OriginResponse.Builder().setCommandId(0L).setParam1(-2L).setData("").build());
                        }
                );
        compositeDisposable.add(dataSubscription);
    }

    @Override
    public void dispose() {
        // Emitting ends connectionObservable, and with it the connection, through takeUntil.
        // connectionObservable and connectionMac are kept, so a later connect to the same MAC
        // subscribes to the same observable again.
        disconnectTriggerSubject.onNext(true);
        if (compositeDisposable != null)
            compositeDisposable.dispose();
        // Set to null so the next connect makes a new CompositeDisposable, because a disposed one
        // at once disposes anything added to it.
        compositeDisposable = null;
    }
}
