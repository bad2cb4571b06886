/*
 * Bridges the account host interface to XCloudSDK calls and pushes device online-state changes to
 * Flutter. Most methods are asynchronous: each parks the Flutter result in the inherited
 * responseMap under the request id narrowed to int, then starts the matching SDK call with the
 * inherited userHandle and returns without answering. The two token getters and the subscribe and
 * unsubscribe pair instead build an OriginResponse and return it at once. OnFunSDKResult catches
 * message 5009 and emits it on the "xcloud.sdk/device_state" event channel, and hands every other
 * message to the superclass.
 */
package com.lib.xcloud_flutter.api;

import android.os.Message;

import com.lib.MsgContent;
import com.lib.XCloudSDK;
import com.lib.xcloud_flutter.media.QueuingEventSink;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

public class AccountAPI extends XCloudAPI implements XCloudAPIGen.XCloudAccountApiHost {

    /**
     * Kept only to reach the binary messenger when the event channel is created.
     */
    private final FlutterPlugin.FlutterPluginBinding pluginBinding;
    /**
     * Created once in setEventChannel and shared by the stream handler and OnFunSDKResult.
     */
    private QueuingEventSink eventSink;
    public AccountAPI(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        this.pluginBinding = flutterPluginBinding;
        // Runs during construction, so the device_state channel exists as soon as setUpAPI builds
        // this instance.
        setEventChannel();
    }

    private void setEventChannel(){
        // The null check makes repeated calls on one instance create only one sink and one
        // channel. A new AccountAPI, however, registers a new handler that replaces any earlier
        // one for the same channel name.
        if (eventSink == null) {
            eventSink = new QueuingEventSink();
            EventChannel deviceStateChannel = new EventChannel(pluginBinding.getBinaryMessenger(),
                    "xcloud.sdk/device_state");
            deviceStateChannel.setStreamHandler(
                    new EventChannel.StreamHandler() {
                        @Override
                        public void onListen(Object args, EventChannel.EventSink events) {
                            // Each Flutter listen attaches the current EventSink as the delegate.
                            // onCancel does nothing, so the old delegate stays attached after a
                            // cancel.
                            eventSink.setDelegate(events);
                        }
                        @Override
                        public void onCancel(Object args) {}
                    });
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent){
        // 5009: device online state changed, forwarded to the device_state event channel
        if (msg.what == 5009){
            // For example, arg1 = 1 and str = "abc" become {state: 1, uuid: "abc"}, taken straight
            // from the SDK message without any mapping.
            Map<String,Object> dicStates = new HashMap<>();
            dicStates.put("state", msg.arg1);
            dicStates.put("uuid", msgContent.str);
            eventSink.success(dicStates);
            // Returning here means the superclass never sees 5009, so no parked result is
            // completed by this message.
            return 0;
        }else{
            // Every other message id goes to the inherited handler, which is where the results
            // parked in responseMap are expected to be consumed.
            return super.OnFunSDKResult(msg, msgContent);
        }
    }

    @Override
    public void loginAndGetDevList(String userName, String password, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        // Math.toIntExact throws ArithmeticException for ids outside int range, and a null id
        // throws NullPointerException, both before anything is stored. The result is stored before
        // the SDK call so the entry already exists once the request is issued. The same two-step
        // pattern is repeated in every asynchronous method below.
        responseMap.put(Math.toIntExact(requestId),result);
        // Logs in and fetches the device list in one SDK call. Its outcome comes back through
        // OnFunSDKResult with the same request id, not through the return value.
        XCloudSDK.LoginAndGetDevList(userHandle , userName, password, Math.toIntExact(requestId));
    }

    @Override
    public void loginOut(Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        // Logs out asynchronously, and the result stays parked until the SDK reports back.
        XCloudSDK.SysLogout(userHandle, Math.toIntExact(requestId));
    }

    @Override
    public void emailRegister(String email, String pwd, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.EmailRegister(userHandle,email,pwd,Math.toIntExact(requestId));
    }

    @Override
    public void checkUserIsActivated(String email, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.CheckUserIsActivated(userHandle,email,Math.toIntExact(requestId));
    }

    @Override
    public void addDevice(String json, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.AddDevice(userHandle,json,Math.toIntExact(requestId));
    }

    @Override
    public void removeDevice(String deviceUUID, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.RemoveDevice(userHandle,deviceUUID,Math.toIntExact(requestId));
    }

    @Override
    public void getDevState(String deviceUUID, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        // The state reply is matched to this request by id. Unsolicited state changes arrive
        // separately as message 5009.
        XCloudSDK.SysGetDevState(userHandle,deviceUUID,Math.toIntExact(requestId));
    }

    @Override
    public void getUserInfo(Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.GetUserInfo(userHandle,Math.toIntExact(requestId));
    }

    @Override
    public void accountCancellation(String userName, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.CancellationAccount(userHandle,userName,Math.toIntExact(requestId));
    }

    @Override
    public void resetAccountPwd(String newPwd, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.ResetPasswordByUserName(userHandle,newPwd,Math.toIntExact(requestId));
    }

    @Override
    public void forgetPwdToGetCode(String name, String areaCode, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.GetVerCodeForPasswordReset(userHandle,name,areaCode,Math.toIntExact(requestId));
    }

    @Override
    public void forgetPwdToResetPwd(String name, String code, String newPwd, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        // Completes the verification-code reset flow begun by forgetPwdToGetCode, using the code
        // the user received.
        XCloudSDK.ResetPassword(userHandle,name,code,newPwd,Math.toIntExact(requestId));
    }

    @Override
    public void forgetPwdToResetPwdBySendEmail(String name, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.SendEmailLinkToResetPwd(userHandle,name,Math.toIntExact(requestId));
    }

    @Override
    public void checkResetPwdIsActivated(String userName, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.CheckResetPwdIsActivated(userHandle,userName,Math.toIntExact(requestId));
    }

    @Override
    public void getAreaCode(Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.GetPhoneSupportAreaCode(userHandle,Math.toIntExact(requestId));
    }

    @Override
    public void getPhoneSupportAreaCodeAndUrl(Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.GetPhoneSupportAreaCodeAndUrl(userHandle,Math.toIntExact(requestId));
    }

    @Override
    public void registerToGetChinaPhoneCode(String phoneNumber, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        // Unlike getGlobalPhoneCode, this sends only the phone number with no country code.
        XCloudSDK.GetVerCodeForRegister(userHandle,phoneNumber,Math.toIntExact(requestId));
    }

    @Override
    public void getGlobalPhoneCode(String phoneNumber, String countryCode, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.SendGlobalPhoneCode(userHandle,phoneNumber,countryCode,Math.toIntExact(requestId));
    }

    @Override
    public void xcRegisterToCheckCode(String name, String code, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.CheckUserRegisterVerCode(userHandle,name,code,Math.toIntExact(requestId));
    }
    @Override
    public void xcResetPasswordToCheckCode(String userName, String code, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.CheckVerCodeForPasswordReset(userHandle,userName,code,Math.toIntExact(requestId));
    }
    @Override
    public void registerWithPhone(String phoneNumber, String pwd, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.Register(userHandle,phoneNumber,pwd,Math.toIntExact(requestId));
    }
    @Override
    public void xcEncodeInfo(String jsonStr, Long type, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        // type is narrowed with toIntExact too, so a type outside int range throws before the SDK
        // call, but after the result is already stored.
        XCloudSDK.SaveAppInfo(userHandle,jsonStr,Math.toIntExact(type),Math.toIntExact(requestId));
    }
    @Override
    public void xcDecodeInfo(String jsonStr, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.QueryAppInfo(userHandle,jsonStr,Math.toIntExact(requestId));
    }
    @Override
    public void xcSmsLoginToGetCode(String phoneNumber, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.GetSmsLoginVerCode(userHandle,phoneNumber,Math.toIntExact(requestId));
    }
    @Override
    public void xcSmsLoginAndGetDevList(String phoneNumber, String code, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        // Sends a fixed 0 for the SDK's extra integer argument, so callers cannot choose it.
        XCloudSDK.SmsGetDevList(userHandle,phoneNumber,code,0,Math.toIntExact(requestId));
    }
    @Override
    public void xcQueryDeviceList(Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.GetDevList(userHandle,Math.toIntExact(requestId));
    }
    @Override
    public XCloudAPIGen.OriginResponse xcGetAccessToken(Long requestId) {
        // Synchronous: the token is read directly and returned, and requestId is ignored.
        // commandId and param1 are fixed at 0, and data holds the token.
        String token = XCloudSDK.GetAccessToken();
        return new XCloudAPIGen.OriginResponse.Builder().setCommandId(0L).setParam1(0L).setData(token).build();
    }
    @Override
    public XCloudAPIGen.OriginResponse xcGetRealAccessToken(Long requestId) {
        String token = XCloudSDK.GetRealAccessToken();
        return new XCloudAPIGen.OriginResponse.Builder().setCommandId(0L).setParam1(0L).setData(token).build();
    }
    @Override
    public void xcModifyAccountNickName(String nickName, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.ModifyAccountNickname(userHandle,nickName,Math.toIntExact(requestId));
    }
    @Override
    public void xcGetVerCodeForBindAccount(String name, String areaCode, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.GetVerCodeForBindAccount(userHandle,name,areaCode,Math.toIntExact(requestId));
    }
    @Override
    public void xcAccountBindPhoneOrEmail(String name, String vercode, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        XCloudSDK.AccountBindPhoneOrEmail(userHandle,name,vercode,Math.toIntExact(requestId));
    }
    @Override
    public XCloudAPIGen.OriginResponse xcSubscribeInfoFromServer(String jsonStr, Long requestId) {
        // The SDK's immediate int return value is reported in param1 with empty data, and no
        // result is stored in responseMap.
        int ret = XCloudSDK.SubscribeInfoFromServer(userHandle,jsonStr,Math.toIntExact(requestId));
        return new XCloudAPIGen.OriginResponse.Builder().setCommandId(0L).setParam1((long) ret).setData("").build();
    }
    @Override
    public XCloudAPIGen.OriginResponse xcUnsubscribeInfoFromServer(String jsonStr, Long requestId) {
        int ret = XCloudSDK.UnSubscribeInfoFromServer(userHandle,jsonStr,Math.toIntExact(requestId));
        return new XCloudAPIGen.OriginResponse.Builder().setCommandId(0L).setParam1((long) ret).setData("").build();
    }
    @Override
    public void xcEditDeviceInfo(String jsonStr, Long requestId, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        responseMap.put(Math.toIntExact(requestId),result);
        // The edit payload is passed to the SDK unchanged as a JSON string, and the reply comes
        // back asynchronously.
        XCloudSDK.EditDevice(userHandle,jsonStr,Math.toIntExact(requestId));
    }
}
