/*
 * Answers Flutter's network queries for the Wi-Fi SSID, BSSID and IP address from a
 * DeviceWifiManager built on the context held by XCloudFlutterSDK. The Bluetooth calls are
 * answered without contacting any device. Each reply is sent synchronously with commandId 0,
 * whatever commandId, userId or sn the caller passed. Because NetAPI extends XCloudAPI,
 * construction also registers it with XCloudSDK for a user handle, though no call here uses that
 * handle.
 */
package com.lib.xcloud_flutter.api;

import com.lib.xcloud_flutter.XCloudFlutterSDK;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen;
import com.lib.xcloud_flutter.utils.DeviceWifiManager;

public class NetAPI extends XCloudAPI implements XCloudAPIGen.XCloudNetApiHost{
    /**
     * Obtained once in the constructor, so the context is read when NetAPI is created and not on
     * later queries.
     */
    private final DeviceWifiManager wifiManager;
    public NetAPI(){
        wifiManager = DeviceWifiManager.getInstance(XCloudFlutterSDK.getInstance().getContext());

    }
    @Override
    public void xcWifiGetSSID(Long commandId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        result.success(new XCloudAPIGen.OriginResponse.Builder()
                .setCommandId(0L)
                .setParam1(0L)
                .setData(wifiManager.getSSID())
                .build());
    }
    /**
     * The data for this MAC query comes from getBSSID.
     */
    @Override
    public void xcWifiGetMac(Long commandId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        result.success(new XCloudAPIGen.OriginResponse.Builder()
                .setCommandId(0L)
                .setParam1(0L)
                .setData(wifiManager.getBSSID())
                .build());
    }
    @Override
    public void xcGetPhoneIp(Long commandId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        result.success(new XCloudAPIGen.OriginResponse.Builder()
                .setCommandId(0L)
                .setParam1(0L)
                .setData(wifiManager.getIPAddress())
                .build());
    }

    /**
     * This call and the two Bluetooth calls after it ignore their arguments and reply at once with
     * param1 0 and empty data.
     */
    @Override
    public void xcBlueToothSearchStart(Long userId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        result.success(new XCloudAPIGen.OriginResponse.Builder()
                .setCommandId(0L)
                .setParam1(0L)
                .setData("")
                .build());
    }

    @Override
    public void xcBlueToothSearchStop(Long userId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        result.success(new XCloudAPIGen.OriginResponse.Builder()
                .setCommandId(0L)
                .setParam1(0L)
                .setData("")
                .build());
    }

    @Override
    public void xcBlueToothConnectDevice(String address, String name, Long sn, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        result.success(new XCloudAPIGen.OriginResponse.Builder()
                .setCommandId(0L)
                .setParam1(0L)
                .setData("")
                .build());
    }

    @Override
    public void xcBlueToothWriteDataToDevice(String serviceUUID, String characteristicUUID, String data, Long sn, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        result.success(new XCloudAPIGen.OriginResponse.Builder()
                .setCommandId(0L)
                .setParam1(0L)
                .setData("")
                .build());
    }

    /**
     * Replies param1 -1 on every call.
     */
    @Override
    public void xcBlueToothIsEnable(XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        result.success(new XCloudAPIGen.OriginResponse.Builder()
                .setCommandId(0L)
                .setParam1(-1L)
                .setData("")
                .build());
    }
}
