/*
 * Implements the Flutter-facing device host interface by forwarding each call to XCloudSDK.
 * Methods come in two shapes. Synchronous ones wrap the SDK's immediate return in an
 * OriginResponse with commandId 0 and either the int status in param1 or a string in data.
 * Asynchronous ones store the Pigeon Result in the inherited responseMap under the caller's
 * minDevConfigId, then pass that same id to the SDK as the message sequence. Replies come back
 * through onSuccess and OnFunSDKResult: one message id has its payload rewritten, two have arg1
 * remapped, and one stop notice is pushed to Dart over a separate method channel.
 */
package com.lib.xcloud_flutter.api;

import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.basic.G;
import com.lib.MsgContent;
import com.lib.XCloudSDK;
import com.lib.sdk.struct.SDK_SearchByTimeResult;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen.OriginResponse;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen.Result;
import com.lib.xcloud_flutter.utils.Checker;
import com.lib.xcloud_flutter.utils.XUtils;

import io.flutter.Log;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class DeviceAPI extends XCloudAPI implements XCloudAPIGen.XCloudDeviceApiHost {
    private static final String TAG = "DeviceAPI";
    /**
     * Channel named xcloud.sdk/ptz_tour on the plugin's binary messenger. It is used only to push
     * the stopTour call from OnFunSDKResult, so the Dart side must register a handler under the
     * same name to receive it.
     */
    private final MethodChannel ptzTourChannel;

    public DeviceAPI(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        ptzTourChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "xcloud.sdk/ptz_tour");
    }

    @Override
    public void onSuccess(Result<OriginResponse> result, Message msg, MsgContent msgContent) {
        switch (msg.what) {
            case 12111: {
                // For a non-empty payload, the last byte is dropped before parsing. Then only the
                // record bitmap of the first st_1_ByTimeInfo entry replaces the whole payload, so
                // the caller receives raw bitmap bytes rather than the struct.
                if (Checker.isNotEmpty(msgContent.pData)) {
                    byte[] bytes = new byte[msgContent.pData.length - 1];
                    System.arraycopy(msgContent.pData, 0, bytes, 0, msgContent.pData.length - 1);
                    SDK_SearchByTimeResult obj = new SDK_SearchByTimeResult();
                    G.BytesToObj(obj, bytes);
                    msgContent.pData = obj.st_1_ByTimeInfo[0].st_1_cRecordBitMap;
                } else {
                    // Without a payload, the reply still carries a 720-byte (24 * 30) array of
                    // zeros in place of the bitmap.
                    msgContent.pData = new byte[24 * 30];
                }
                break;
            }
            case 13010:
                break;
            default:
                super.onSuccess(result, msg, msgContent);
                return;
        }
        // Remaps arg1 for the two handled messages. A value of 0, or any value other than 1 or 2,
        // passes through unchanged. A value of 1 is replaced by arg2, so arg1=1 with arg2=7
        // becomes arg1=7. A value of 2 becomes 1.
        if (msg.arg1 != 0) {
            if (msg.arg1 == 1) {
                msg.arg1 = msg.arg2;
            } else if (msg.arg1 == 2) {
                msg.arg1 = 1;
            }
        }
        // Runs after the rewrite so the superclass sees the adjusted pData and arg1.
        super.onSuccess(result, msg, msgContent);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        switch (msg.what) {
            case 12117://通知 Flutter 端巡航已停止
                // The Dart handler receives a map holding the single key stop set to true.
                Map<String, Object> params = new HashMap<>();
                params.put("stop", true);
                ptzTourChannel.invokeMethod("stopTour", params);
                return 0;
        }
        return super.OnFunSDKResult(msg, msgContent);
    }

    @Override
    public void deviceLogin(@NonNull String pId, @NonNull Long minDevConfigId, @NonNull Result<OriginResponse> result) {
        // The Result is put in responseMap, keyed by minDevConfigId as an int, before DevLogin is
        // issued with that same sequence so the reply can be matched to it. Math.toIntExact throws
        // ArithmeticException for an id outside int range, and in that case nothing is registered.
        final int curMessageSeq = Math.toIntExact(minDevConfigId);
        responseMap.put(curMessageSeq, result);
        XCloudSDK.DevLogin(userHandle, pId, curMessageSeq);
    }

    @Override
    public @NonNull OriginResponse setLocalUserNameAndPwd(@NonNull String pId, @NonNull String userName, @NonNull String password, @NonNull Long minDevConfigId) {
        // The SDK's int return goes into param1, and data is left empty.
        final int ret = XCloudSDK.SetLocalUserNameAndPwd(pId, userName, password);
        return new OriginResponse.Builder().setCommandId(0L).setParam1((long) ret).setData("").build();
    }

    @Override
    public @NonNull OriginResponse devGetLocalUserName(@NonNull String pId) {
        // String results travel in data, with param1 fixed at 0.
        final String ret = XCloudSDK.GetLocalUserName(pId);
        return new OriginResponse.Builder().setCommandId(0L).setParam1(0L).setData(ret).build();
    }

    @Override
    public @NonNull OriginResponse devGetLocalPassword(@NonNull String pId) {
        final String ret = XCloudSDK.GetLocalPwd(pId);
        return new OriginResponse.Builder().setCommandId(0L).setParam1(0L).setData(ret).build();
    }

    @Override
    public @NonNull OriginResponse devGetCurNetType(@NonNull String pId) {
        final int ret = XCloudSDK.GetCurNetType(pId);
        return new OriginResponse.Builder().setCommandId(0L).setParam1((long) ret).setData("").build();
    }

    @Override
    public @NonNull OriginResponse ptzControl(@NonNull String pId, @NonNull Long channel, @NonNull String parameters, @NonNull Long action, @NonNull Long duration, @NonNull Long minDevConfigId) {
        // Every Long argument is narrowed with Math.toIntExact, so any out-of-range value throws
        // before the SDK is called. minDevConfigId is passed as the SDK's final argument even
        // though the status returns synchronously.
        final int ret = XCloudSDK.PTZControl(userHandle, pId, Math.toIntExact(channel), parameters, Math.toIntExact(action), Math.toIntExact(duration), Math.toIntExact(minDevConfigId));
        return new OriginResponse.Builder().setCommandId(0L).setParam1((long) ret).setData("").build();
    }


    @Override
    public @NonNull OriginResponse xcDevPtzPreset(@NonNull String pId, @NonNull Long channel, @NonNull String parameters, @NonNull Long action, @NonNull Long minDevConfigId) {
        final int ret = XCloudSDK.DevPtzPreset(userHandle, pId, Math.toIntExact(channel), parameters, Math.toIntExact(action));
        return new OriginResponse.Builder().setCommandId(0L).setParam1((long) ret).setData("").build();
    }


    @Override
    public @NonNull OriginResponse xcDevSetPtzTourPoint(@NonNull String pId, @NonNull Long channel, @NonNull Long index, @NonNull Long groupInt, @NonNull Long presetInt, @NonNull Boolean value) {
        // The Boolean value is sent to SetPtzTourPoint as 1 for true and 0 for false.
        final int ret = XCloudSDK.SetPtzTourPoint(userHandle, pId, Math.toIntExact(channel), Math.toIntExact(index), Math.toIntExact(groupInt), Math.toIntExact(presetInt), value ? 1 : 0);
        return new OriginResponse.Builder().setCommandId(0L).setParam1((long) ret).setData("").build();
    }

    @Override
    public @NonNull OriginResponse xcDevDeleteDevPtzTour(@NonNull String pId, @NonNull Long channel, @NonNull Long groupInt) {
        final int ret = XCloudSDK.DeleteDevPtzTour(userHandle, pId, Math.toIntExact(channel), Math.toIntExact(groupInt));
        return new OriginResponse.Builder().setCommandId(0L).setParam1((long) ret).setData("").build();
    }


    @Override
    public @NonNull OriginResponse xcDevPtzTour(@NonNull String pId, @NonNull Long channel, @NonNull Long tour, @NonNull Boolean status, @NonNull Long minDevConfigId) {
        // status is mapped to 1 or 0 in the same way. The later tour-stopped notice is delivered
        // separately over ptzTourChannel rather than through this return value.
        final int ret = XCloudSDK.DevPtzTour(userHandle, pId, Math.toIntExact(channel), Math.toIntExact(tour), status ? 1 : 0, Math.toIntExact(minDevConfigId));
        return new OriginResponse.Builder().setCommandId(0L).setParam1((long) ret).setData("").build();
    }

    @Override
    public void startWifiConfig(@NonNull String ssid, @NonNull String wifiPassword, @NonNull Long encType, @NonNull Long ipAddr, @NonNull Long subMask, @NonNull Long gateway, @NonNull Long dns1, @NonNull Long dns2, @NonNull Long extId, @NonNull Long minDevConfigId, @NonNull Result<OriginResponse> result) {
        // The value returned by XUtils.initSSID is used both inside data and as the separate ssid
        // argument to StartDistribute.
        ssid = XUtils.initSSID(ssid);
        StringBuilder data = new StringBuilder();
        // The fields are joined with no separator. For example, ssid Home, password abc and
        // encType 3 give S:HomeP:abcT:3.
        data.append("S:").append(ssid);
        data.append("P:").append(wifiPassword);
        data.append("T:").append(encType);
        String submask;
        // A zero subnet mask falls back to 255.255.255.0. The other addresses are formatted even
        // when zero, which yields 0.0.0.0.
        if (subMask == 0) {
            submask = "255.255.255.0";
        } else {
            // Formatter.formatIpAddress reads the int in little-endian byte order, so 0x0101A8C0
            // prints as 192.168.1.1. The Long must fit in an int or toIntExact throws
            // ArithmeticException.
            submask = Formatter.formatIpAddress(Math.toIntExact(subMask));
        }
        // The address returned by XUtils.getWiFiMacAddress appears in wifiInfo and is also passed
        // to StartDistribute as its own argument.
        final String localMacAddress = XUtils.getWiFiMacAddress();
        final String gate = Formatter.formatIpAddress(Math.toIntExact(gateway));
        // The fields are space-separated key:value pairs, each followed by a trailing space.
        StringBuilder wifiInfo = new StringBuilder().append("gateway:")
                .append(gate).append(" ")
                .append("ip:").append(Formatter.formatIpAddress(Math.toIntExact(ipAddr))).append(" ")
                .append("submask:").append(submask).append(" ")
                .append("dns1:").append(Formatter.formatIpAddress(Math.toIntExact(dns1))).append(" ")
                .append("dns2:").append(Formatter.formatIpAddress(Math.toIntExact(dns2))).append(" ")
                .append("mac:").append(localMacAddress).append(" ");
        Log.e(TAG, "seq-->" + minDevConfigId + "WiFiInfo==>" + wifiInfo.toString());
        int minId = Math.toIntExact(minDevConfigId);
        // The Result waits in responseMap under this id until the SDK reports back with the same
        // sequence.
        responseMap.put(minId, result);
        XCloudSDK.StartDistribute(userHandle, ssid, data.toString(), wifiInfo.toString(), gate, Math.toIntExact(encType), 0, localMacAddress, Math.toIntExact(extId), 1, minId);
    }

    @Override
    public void stopDistribute(@NonNull Long minDevConfigId, @NonNull Result<Void> result) {
        XCloudSDK.StopDistribute();
        result.success(null);
    }

    @Override
    public void findRecordFile(@NonNull String pId, @NonNull String searchJson, @NonNull Long minDevConfigId, @NonNull Result<OriginResponse> result) {
        int minId = Math.toIntExact(minDevConfigId);
        responseMap.put(minId, result);
        Log.e(TAG, "findRecordFile: " + pId + " === " + searchJson);
        XCloudSDK.FindRecordFile(userHandle, pId, searchJson, minId);
    }

    @Override
    public void finRecordByTime(@NonNull String pId, @NonNull String searchJson, @NonNull Long minDevConfigId, @NonNull Result<OriginResponse> result) {
        int minId = Math.toIntExact(minDevConfigId);
        responseMap.put(minId, result);
        Log.e(TAG, "findRecordFileByTime: " + pId + " === " + searchJson);
        XCloudSDK.FindRecordFileByTime(userHandle, pId, searchJson, minId);
    }

    @Override
    public void findCloudRecordFile(@NonNull String pId, @NonNull Long minDevConfigId, @NonNull Result<OriginResponse> result) {
        int minId = Math.toIntExact(minDevConfigId);
        responseMap.put(minId, result);
        XCloudSDK.SearchMediaByTime(userHandle, pId, minId);
    }

    @Override
    public void findCloudRecordAxis(@NonNull String pId, @NonNull Long minDevConfigId, @NonNull Result<OriginResponse> result) {
        int minId = Math.toIntExact(minDevConfigId);
        responseMap.put(minId, result);
        XCloudSDK.SearchMediaTimeAxis(userHandle, pId, minId);
    }

    @Override
    public void devGetChnConfig(@NonNull String pId, @NonNull Long nChn, @NonNull String cmd, @NonNull Long channel, @NonNull Long advanceTime, @NonNull Long minDevConfigId, @NonNull Result<OriginResponse> result) {
        int minId = Math.toIntExact(minDevConfigId);
        responseMap.put(minId, result);
        XCloudSDK.DevGetChnConfig(userHandle, pId, Math.toIntExact(nChn), cmd, Math.toIntExact(channel), Math.toIntExact(advanceTime), minId);
    }

    @Override
    public void devSetChnConfig(@NonNull String pId, @NonNull Long nChn, @NonNull String cmd, @NonNull String para, @NonNull Long channel, @NonNull Long advanceTime, @NonNull Long sendTime, @NonNull Long minDevConfigId, @NonNull Result<OriginResponse> result) {
        int minId = Math.toIntExact(minDevConfigId);
        responseMap.put(minId, result);
        XCloudSDK.DevSetChnConfig(userHandle, pId, Math.toIntExact(nChn), cmd, para.getBytes(StandardCharsets.UTF_8), Math.toIntExact(advanceTime), Math.toIntExact(sendTime), minId);
    }

    @Override
    public void devGetSysConfig(@NonNull String pId, @NonNull String cmd, @NonNull Long channel, @NonNull Long advanceTime, @NonNull Long minDevConfigId, @NonNull Result<OriginResponse> result) {
        int minId = Math.toIntExact(minDevConfigId);
        responseMap.put(minId, result);
        XCloudSDK.DevGetSysConfig(userHandle, pId, cmd, Math.toIntExact(channel), Math.toIntExact(advanceTime), minId);
    }

    @Override
    public void devSetSysConfig(@NonNull String pId, @NonNull String cmd, @NonNull String para, @NonNull Long channel, @NonNull Long advanceTime, @NonNull Long sendTime, @NonNull Long minDevConfigId, @NonNull Result<OriginResponse> result) {
        int minId = Math.toIntExact(minDevConfigId);
        responseMap.put(minId, result);
        XCloudSDK.DevSetSysConfig(userHandle, pId, cmd, para.getBytes(StandardCharsets.UTF_8), Math.toIntExact(advanceTime), Math.toIntExact(sendTime), minId);
    }

    @Override
    public void xcDeviceSystemConfigNotLogin(@NonNull String pId, @NonNull String cmd, @NonNull String para, @NonNull Long channel, @NonNull Long advanceTime, @NonNull Long sendTime, @NonNull Long minDevConfigId, @NonNull Result<OriginResponse> result) {
        int minId = Math.toIntExact(minDevConfigId);
        responseMap.put(minId, result);
        XCloudSDK.DevSysConfigNotLogin(userHandle, pId, cmd, TextUtils.isEmpty(para) ? null : para.getBytes(StandardCharsets.UTF_8), Math.toIntExact(advanceTime), Math.toIntExact(sendTime), minId);
    }

    @Override
    public void xcDeviceChannelConfigNotLogin(@NonNull String pId, @NonNull Long nChn, @NonNull String cmd, @NonNull String para, @NonNull Long channel, @NonNull Long advanceTime, @NonNull Long sendTime, @NonNull Long minDevConfigId, @NonNull Result<OriginResponse> result) {
        int minId = Math.toIntExact(minDevConfigId);
        responseMap.put(minId, result);
        XCloudSDK.DevChnConfigNotLogin(userHandle, pId, Math.toIntExact(nChn), cmd, TextUtils.isEmpty(para) ? null : para.getBytes(StandardCharsets.UTF_8),
                Math.toIntExact(advanceTime), Math.toIntExact(sendTime), minId);
    }

    @Override
    public @NonNull OriginResponse xcDeviceResetPwd(@NonNull String pId, @NonNull String userName, @NonNull String curPwd, @NonNull String newPwd, @NonNull Long minDevConfigId) {
        final int ret = XCloudSDK.ModifyDevicePassword(userHandle, pId, newPwd, userName, curPwd, 5 * 1000, Math.toIntExact(minDevConfigId));
        return new OriginResponse.Builder().setCommandId(0L).setParam1((long) ret).setData("").build();
    }

    @Override
    public void xcDeviceSDCalendar(@NonNull String pId, @NonNull String action, @NonNull Long channel, @NonNull Long minDevConfigId, @NonNull Result<OriginResponse> result) {
        int minId = Math.toIntExact(minDevConfigId);
        responseMap.put(minId, result);
        XCloudSDK.SearchCalendar(userHandle, pId, action, Math.toIntExact(channel), minId);
    }

    @Override
    public @NonNull OriginResponse xcGetDeviceToken(@NonNull String pId, @NonNull Long minDevConfigId) {
        // The stored token string is returned in data, with param1 at 0.
        final String ret = XCloudSDK.GetLocalToken(pId);
        return new OriginResponse.Builder().setCommandId(0L).setParam1(0L).setData(ret).build();
    }

    @Override
    public @NonNull OriginResponse xcSetDeviceToken(@NonNull String pId, @NonNull String pToken, @NonNull Long minDevConfigId) {
        final int ret = XCloudSDK.SetLocalToken(pId, pToken);
        return new OriginResponse.Builder().setCommandId(0L).setParam1((long) ret).setData("").build();
    }

    @Override
    public @NonNull OriginResponse xcLoginOut(@NonNull String pId, @NonNull Long minDevConfigId) {
        final int ret = XCloudSDK.DevLogout(pId);
        return new OriginResponse.Builder().setCommandId(0L).setParam1((long) ret).setData("").build();
    }

    @Override
    public @NonNull OriginResponse xcParseRandomUserInfo(@NonNull String userName, @NonNull String pId, @NonNull Long minDevConfigId) {
        final String ret = XCloudSDK.DecDevRandomUserInfo(userName, pId);
        return new OriginResponse.Builder().setCommandId(0L).setParam1(0L).setData(ret).build();
    }


    @Override
    public void xcGetDeviceInfo(@NonNull String pId, @NonNull String cmdJson, @NonNull Long minDevConfigId, @NonNull Result<OriginResponse> result) {
        int minId = Math.toIntExact(minDevConfigId);
        responseMap.put(minId, result);
        XCloudSDK.GetDeviceInfo(userHandle, pId, cmdJson, minId);
    }

    @Override
    public void searchDevices(@NonNull Long searchType, @NonNull Long minDevConfigId, @NonNull Result<OriginResponse> result) {
        int minId = Math.toIntExact(minDevConfigId);
        responseMap.put(minId, result);
        XCloudSDK.SearchDevices(userHandle, Math.toIntExact(searchType), minId);
    }

    @Override
    public @NonNull OriginResponse xcDeviceIsSearched(@NonNull String pId) {
        final int ret = XCloudSDK.DevIsSearched(pId) ? 1 : 0;
        return new OriginResponse.Builder().setCommandId(0L).setParam1((long) ret).setData("").build();
    }

    @Override
    public @NonNull OriginResponse xcAddSharedDeviceInfoToDC(@NonNull String pId) {
        final int ret = XCloudSDK.AddDevInfoToDC(pId);
        return new OriginResponse.Builder().setCommandId(0L).setParam1((long) ret).setData("").build();
    }

    @Override
    public void xcStartSendFileToDevice(@NonNull String pId, @NonNull String fileName, @NonNull String fileServer, @NonNull Long channel, @NonNull Long minDevConfigId, @NonNull Result<OriginResponse> result) {
        int minId = Math.toIntExact(minDevConfigId);
        responseMap.put(minId, result);
        XCloudSDK.StartSendFileToDev(userHandle, pId, fileName, fileServer, Math.toIntExact(channel), minId);
    }

    @Override
    public @NonNull OriginResponse xcStopSendFileToDevice(@NonNull Long channel, @NonNull Long minDevConfigId) {
        XCloudSDK.StopSendFileToDev(Math.toIntExact(channel));
        return new OriginResponse.Builder().setCommandId(0L).setParam1(0L).setData("").build();
    }

    @Override
    public @NonNull OriginResponse xcGetDeviceState(@NonNull String pId, @NonNull Long minDevConfigId) {
        final int ret = XCloudSDK.GetDevState(pId, Math.toIntExact(minDevConfigId));
        return new OriginResponse.Builder().setCommandId(0L).setParam1((long) ret).setData("").build();
    }

    @Override
    public void xcDeviceWakeup(@NonNull String pId, @NonNull Long channel, @NonNull Long minDevConfigId, @NonNull Result<OriginResponse> result) {
        int minId = Math.toIntExact(minDevConfigId);
        responseMap.put(minId, result);
        XCloudSDK.DevWakeup(userHandle, pId, Math.toIntExact(channel), minId);
    }

    @Override
    public void xcDeviceSleep(@NonNull String pId, @NonNull Result<Void> result) {
        XCloudSDK.DevSleep(userHandle, pId);
        result.success(null);
    }

    @Override
    public @Nullable OriginResponse xcDeviceUpgradeByFile(@NonNull String pId, @NonNull String fileInfo, @NonNull Long minDevConfigId) {
        return null;
    }
}
