/*
 * Grants the Bluetooth and location permissions, turns location on and enables the adapter before
 * each test. The tests drive the CloudBleApiHost methods through the Flutter engine and poll for
 * their asynchronous answers. Robolectric plays the radio side: advertisements are queued on the
 * shadow LE scanner, and devices are faked by GATT connection interceptors. Scan hits are checked
 * on the xcloud.sdk/ble_search channel, and provisioning progress is checked on the
 * xcloud.sdk/distribute_ble channel.
 */
package com.lib.xcloud_flutter.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.location.LocationManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.lib.xcloud_flutter.PluginTestBase;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen.OriginResponse;

import io.flutter.plugin.common.MethodCall;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BleProvisioningTest extends PluginTestBase {
    private static final String MAC = "AA:BB:CC:DD:EE:01";
    private static final String CHAR = "0000fff1-0000-1000-8000-00805f9b34fb";
    private BluetoothAdapter adapter;

    @Before
    public void ready() {
        init();
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        shadowOf(adapter).setEnabled(true);
    }

    /** Lets the main Looper and RxAndroidBle's threads run until the value is there. */
    private static <T> T await(Supplier<T> value) {
        // Polls up to 1000 times with a 10 ms sleep between tries, about ten seconds, and treats
        // null as not ready. Because of that, it cannot wait for an answer that is itself null.
        for (int i = 0; i < 1000; i++) {
            idle();
            T t = value.get();
            if (t != null) return t;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no answer");
    }

    @SuppressWarnings("unchecked")
    private OriginResponse ble(String method, Object... args) {
        // The answer arrives on the engine's reply future. getNow(null) keeps giving null until
        // the future completes, which await takes as not ready. The arguments are copied into a
        // mutable ArrayList.
        CompletableFuture<Object> f = engine.send(PIGEON + "CloudBleApiHost." + method,
                XCloudAPIGen.CloudBleApiHost.getCodec(), new ArrayList<>(Arrays.asList(args)));
        return (OriginResponse) await(() -> (List<Object>) f.getNow(null)).get(0);
    }

    private void advertise(String mac, String name, String hex) {
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        ScanRecord record = ScanRecord.parseFromBytes(ConvertUtils.hexString2Bytes(hex));
        // Queues the advertisement on the shadow LE scanner, with RSSI -50 and a zero timestamp,
        // for the scan to find.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, record, -50, 0));
    }

    @Test
    public void isEnableAndScanReportOnlyProvisioningAdvertisements() throws InterruptedException {
        // With the adapter off, both calls answer -1 in param1.
        shadowOf(adapter).setEnabled(false);
        assertEquals(-1L, (long) ble("isEnable").getParam1());
        assertEquals(-1L, (long) ble("startScan").getParam1());
        shadowOf(adapter).setEnabled(true);
        assertEquals(0L, (long) ble("isEnable").getParam1());

        // Listening starts before the scan so that no search event can be missed.
        List<Object> found = engine.listen("xcloud.sdk/ble_search");
        // header record (type 255) with 8B8B8B8B, then a UUID record (type 22): 2 bytes skipped, then "XM01"; zero padding
        advertise(MAC, "cam", "05FF8B8B8B8B" + "0716ABCD584D3031" + "0000");
        // This device has the same UUID record but a header other than 8B8B8B8B, so it must not be
        // reported.
        advertise("AA:BB:CC:DD:EE:02", "tag", "05FF4C000215" + "0716ABCD584D3031");
        assertEquals(0L, (long) ble("startScan").getParam1());
        await(() -> found.isEmpty() ? null : found);
        // After the first event, waits a little longer so that a wrongly reported second device or
        // a duplicate would still land in found before the exact comparison.
        Thread.sleep(200);
        idle();
        assertEquals(Arrays.asList(Map.of("name", "cam", "mac", MAC, "productId", "XM01")), found);
    }

    /** A device that accepts the connection and has the provisioning characteristic. */
    private BluetoothGattCharacteristic provisioningDevice(String mac) {
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(UUID.fromString(CHAR),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_READ
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // This is the standard Client Characteristic Configuration descriptor (0x2902), which
        // setting up notifications writes to.
        ch.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0));
        // The service UUID is random, so the plugin can only reach the characteristic through the
        // characteristic's own UUID.
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(ch);
        // Runs when the plugin opens a GATT connection to this device: the service becomes
        // discoverable, notification is allowed, and the callback reports a successful connect.
        shadowOf(adapter.getRemoteDevice(mac)).setGattConnectionInterceptor(g -> {
            shadowOf(g).addDiscoverableService(service);
            shadowOf(g).allowCharacteristicNotification(ch);
            shadowOf(g).getGattCallback().onConnectionStateChange(g, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        });
        return ch;
    }

    @Test
    public void connectWriteReadAndNotifyCarryTheWifiProvisioning() {
        BluetoothGattCharacteristic ch = provisioningDevice(MAC);
        BluetoothDevice device = adapter.getRemoteDevice(MAC);

        assertEquals(0L, (long) ble("connect", MAC).getParam1());
        assertEquals("CONNECTED", ble("getConnectState", MAC).getData());
        // The plugin's connection is the first GATT object the shadow device recorded; its latest
        // written bytes show what the writes sent.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        ShadowBluetoothGatt sg = shadowOf(gatt);

        // one-byte length before each text, the encryption number between password and extra
        assertEquals(0L, (long) ble("writeWIFIInfo", MAC, CHAR, "home", "pw", "WPA2").getParam1());
        // The expected bytes encode WPA2 as 03 and end in a zero length, because no extra text is
        // passed.
        assertEquals("04686F6D65" + "027077" + "03" + "00", ConvertUtils.bytes2HexString(sg.getLatestWrittenBytes()));
        ch.setValue(new byte[]{0x12, (byte) 0xAB});
        // read answers with the characteristic value as uppercase hex.
        assertEquals("12AB", ble("read", MAC, CHAR).getData());

        assertEquals(0L, (long) ble("notify", MAC, CHAR).getParam1());
        // result 0, SN, user, password (each after a length), IP bytes reversed, MAC, token
        ch.setValue(ConvertUtils.hexString2Bytes("00" + "03534E31" + "0175" + "027077" + "1701A8C0" + "AABBCC010203" + "02746B"));
        // Fakes the device's notification, carrying the provisioning reply set just above.
        sg.getGattCallback().onCharacteristicChanged(gatt, ch);
        List<MethodCall> calls = engine.methodCalls("xcloud.sdk/distribute_ble");
        // distributeSuccess arrives asynchronously, so it is awaited. The map keys, including
        // useName, are the ones the plugin sends.
        MethodCall done = await(() -> calls.stream().filter(c -> c.method.equals("distributeSuccess")).findFirst().orElse(null));
        assertEquals(Map.of("sn", "SN1", "useName", "u", "password", "pw", "ip", "192.168.1.23",
                "mac", "AA:BB:CC:01:02:03", "token", "tk"), done.arguments);
        // On this same channel the plugin also reports bleStateChange with state 1.
        assertTrue(calls.stream().anyMatch(c -> c.method.equals("bleStateChange") && Map.of("state", 1).equals(c.arguments)));
    }

    @Test
    public void connectingAnotherDeviceWritesToThatDevice() {
        String other = "AA:BB:CC:DD:EE:02";
        provisioningDevice(MAC);
        provisioningDevice(other);
        assertEquals(0L, (long) ble("connect", MAC).getParam1());
        assertEquals(0L, (long) ble("connect", other).getParam1());
        assertEquals(0L, (long) ble("write", other, CHAR, "0102").getParam1());
        // Looks at the other device's own GATT connection, so the write must reach the device
        // named in the call rather than the first one connected.
        assertEquals("0102", ConvertUtils.bytes2HexString(shadowOf(shadowOf(adapter.getRemoteDevice(other)).getBluetoothGatts().get(0)).getLatestWrittenBytes()));
    }

    @Test
    public void failedConnectCallsWithoutConnectionAndFailedNotifyAreAnswered() {
        // Status 133 with a disconnected state makes this device refuse every connection.
        shadowOf(adapter.getRemoteDevice(MAC)).setGattConnectionInterceptor(g ->
                shadowOf(g).getGattCallback().onConnectionStateChange(g, 133, BluetoothProfile.STATE_DISCONNECTED));
        assertEquals(-2L, (long) ble("connect", MAC).getParam1());
        // With no connection, write, notify and read all answer -1, while the failed connect
        // itself answered -2.
        assertEquals(-1L, (long) ble("write", MAC, CHAR, "0102").getParam1());
        assertEquals(-1L, (long) ble("notify", MAC, CHAR).getParam1());
        assertEquals(-1L, (long) ble("read", MAC, CHAR).getParam1());
        String other = "AA:BB:CC:DD:EE:03";
        provisioningDevice(other);
        assertEquals(0L, (long) ble("connect", other).getParam1());
        // A connected device that lacks the requested characteristic makes notify answer -2.
        assertEquals(-2L, (long) ble("notify", other, "0000fff9-0000-1000-8000-00805f9b34fb").getParam1());
    }

    @Test
    public void configReplyWithNonzeroResultCodeGivesItsErrorId() {
        // The first byte is the result code, and a nonzero code becomes errorId. A zero result
        // whose SN length claims 5 bytes, with only 2 bytes following, gives a failure with no
        // errorId.
        assertEquals(Map.of("isSuccess", false, "errorId", 0x21), BleDataParser.parseBleWiFiConfigResult("21" + "03534E31"));
        assertEquals(Map.of("isSuccess", false), BleDataParser.parseBleWiFiConfigResult("00" + "05534E"));
    }
}
