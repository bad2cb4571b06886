/*
 * Bridges the alarm-message host interface to XCloudSDK alarm calls and supplies the Huawei Mobile
 * Services (HMS) push token to Flutter. The constructor starts a background thread that fills
 * pushToken. getPhoneToken reads that field whenever it is called, so it may return an empty
 * token. alarmInit returns the SDK's immediate code. getPhoneToken answers at once. The remaining
 * methods park the Flutter result in the inherited responseMap under the int request id before
 * issuing the SDK call.
 */
package com.lib.xcloud_flutter.api;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.lib.XCloudSDK;
import com.lib.xcloud_flutter.XCloudFlutterSDK;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen;

public class AlarmMessageAPI extends XCloudAPI implements XCloudAPIGen.XCloudAlarmMessageApiHost {

    /**
     * Starts empty and stays empty if the token fetch fails or has not finished yet.
     */
    private String pushToken = "";

    public AlarmMessageAPI() {
        super();

        // Fetch the HMS push token off the main thread
        new Thread(() -> {
            try {
                HmsInstanceId instance = HmsInstanceId.getInstance(XCloudFlutterSDK.getInstance().getContext());
                pushToken = instance.getToken("YOUR_HMS_APP_ID", "HCM");
            } catch (ApiException e) {
                // On ApiException the stack trace is printed and pushToken keeps its previous
                // value.
                e.printStackTrace();
            }

        }).start();
    }

    @Override
    public XCloudAPIGen.OriginResponse alarmInit(String uuid, Long requestId) {
        // The SDK return code goes straight into param1, with commandId 0 and empty data, and
        // nothing is stored in responseMap.
        int ret = XCloudSDK.AlarmInit(userHandle, uuid, Math.toIntExact(requestId));
        return new XCloudAPIGen.OriginResponse.Builder().setCommandId(0L).setParam1((long)ret).setData("").build();
    }

    @Override
    public void getPhoneToken(XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result){
        // Builds JSON with the current push token, the app package name and the fixed token type
        // "HuaWei", and answers immediately without calling the SDK.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", pushToken);
        jsonObject.put("bundleId", XCloudFlutterSDK.getInstance().getContext().getPackageName());
        jsonObject.put("tokenType", "HuaWei");

        result.success(new XCloudAPIGen.OriginResponse.Builder().setCommandId(0L).setParam1(0L).setData(jsonObject.toJSONString()).build());
    }

    @Override
    public void queryAlarmMsgList(String json, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        // Math.toIntExact rejects ids outside int range before the result is stored, and the
        // stored result is completed only by a later SDK reply.
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.AlarmQueryAlarmMsgList(userHandle,json,Math.toIntExact(requestId));
    }

    @Override
    public void deleteAlarmMessages(String uuid, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.AlarmDeleteAlarm(userHandle,uuid,Math.toIntExact(requestId));
    }

    @Override
    public void subscribeDeviceAlarmMessages(String json, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        // Subscribes using the caller's JSON, and the reply for this request id arrives through
        // the inherited handler.
        XCloudSDK.AlarmSubscribe(userHandle,json,Math.toIntExact(requestId));
    }

    @Override
    public void unsubscribeDevicesAlarmMessages(String deviceId, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.AlarmCancelSubscribe(userHandle,deviceId,Math.toIntExact(requestId));
    }

    @Override
    public void alarmQuerySubscribeStatus(String uuid, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result){
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.AlarmQuerySubscribeStatus(userHandle,uuid,Math.toIntExact(requestId));
    }

    @Override
    public void xcAlarmCalendar(String uuid, String time, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result){
        responseMap.put(Math.toIntExact(requestId),result);
        // Only time and the request id reach the SDK call, and the reply is matched to the stored
        // result by that id.
        XCloudSDK.AlarmQueryCalendarByTime(userHandle,time,Math.toIntExact(requestId));
    }

}
