// Stand-in for the camera/cloud SDK (native in the real app): plays the devices and the cloud, answering on the main Looper.
package com.lib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XCloudSDK {
    private static final Map<Integer, IFunSDKResult> users = new HashMap<>();
    /** play and download handles -> the hUser that made them */
    private static final Map<Integer, Integer> owners = new HashMap<>();
    /** "u", "p" or "t" + device id -> local user name, password or token */
    private static final Map<String, String> local = new HashMap<>();
    /** device id -> last state the device side sent (5009) */
    private static final Map<String, Integer> states = new HashMap<>();
    private static int lastHandle;
    private static String account;

    public static int GetId(int old, IFunSDKResult receiver) {
        users.put(++lastHandle, receiver);
        return lastHandle;
    }

    /** Plays the device's side: sends a message to the receiver of a handle, or to every receiver when handle is 0. */
    public static void DeviceSend(int handle, int what, int arg1, int arg2, int seq, String str, byte[] pData) {
        if (what == 5009 && str != null) {
            states.put(str, arg1);
        }
        final List<IFunSDKResult> to = new ArrayList<>();
        if (handle == 0) {
            to.addAll(users.values());
        } else {
            IFunSDKResult r = users.get(owners.getOrDefault(handle, handle));
            if (r != null) {
                to.add(r);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IFunSDKResult r : to) {
                Message msg = Message.obtain();
                msg.what = what;
                msg.arg1 = arg1;
                msg.arg2 = arg2;
                r.OnFunSDKResult(msg, new MsgContent(seq, str, 0, pData));
            }
        });
    }

    private static String req(String call, Object... args) {
        JSONObject o = new JSONObject(true);
        o.put("call", call);
        o.put("args", args);
        return o.toJSONString();
    }

    private static int ans(int hUser, int what, int seq, String call, Object... args) {
        DeviceSend(hUser, what, 0, 0, seq, req(call, args), null);
        return 0;
    }

    private static int newHandle(int hUser) {
        owners.put(++lastHandle, hUser);
        return lastHandle;
    }

    private static int play(int hUser, int what, String call, Object... args) {
        int h = newHandle(hUser);
        DeviceSend(h, what, 0, 0, h, req(call, args), null);
        return h;
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // Setup and utilities

    public static int Init(String cfg) {
        return 0;
    }

    public static int SetServerIPAndPort(String ip, String port, int timeout, int tcpType) {
        return ip.isEmpty() || !port.matches("\\d{1,5}") ? -1 : 0;
    }

    public static void SetServerAddressByUrl(String account, String appId) {
    }

    public static void InitBasicInfo(String json) {
    }

    public static void Log(String msg) {
        android.util.Log.i("XCloudSDK", msg);
    }

    public static void SetBluetoothDeviceInfoToLocal(String json) {
    }

    public static byte[] EncryptMD5(String s) {
        return md5(s).getBytes(StandardCharsets.US_ASCII);
    }

    public static int EncGeneralDevInfo(String in, ByteArrayOut out) {
        out.data = Base64.getEncoder().encode(in.getBytes(StandardCharsets.UTF_8));
        return 0;
    }

    public static int DecGeneralDevInfo(String in, ByteArrayOut out) {
        try {
            out.data = Base64.getDecoder().decode(in);
            return 0;
        } catch (IllegalArgumentException e) {
            out.data = new byte[0];
            return -1;
        }
    }

    public static String DecDevRandomUserInfo(String info, String devId) {
        ByteArrayOut out = new ByteArrayOut();
        DecGeneralDevInfo(info, out);
        return new String(out.data, StandardCharsets.UTF_8);
    }

    // Account

    public static int LoginAndGetDevList(int hUser, String user, String pwd, int seq) {
        account = user;
        return ans(hUser, 40001, seq, "LoginAndGetDevList", user, pwd);
    }

    public static int SmsGetDevList(int hUser, String phone, String code, int type, int seq) {
        account = phone;
        return ans(hUser, 40025, seq, "SmsGetDevList", phone, code, type);
    }

    public static int SysLogout(int hUser, int seq) {
        account = null;
        return ans(hUser, 40002, seq, "SysLogout");
    }

    public static String GetAccessToken() {
        return account == null ? "" : md5(account);
    }

    public static String GetRealAccessToken() {
        return GetAccessToken();
    }

    public static int EmailRegister(int hUser, String email, String pwd, int seq) { return ans(hUser, 40003, seq, "EmailRegister", email, pwd); }
    public static int CheckUserIsActivated(int hUser, String email, int seq) { return ans(hUser, 40004, seq, "CheckUserIsActivated", email); }
    public static int AddDevice(int hUser, String json, int seq) { return ans(hUser, 40005, seq, "AddDevice", json); }
    public static int RemoveDevice(int hUser, String devId, int seq) { return ans(hUser, 40006, seq, "RemoveDevice", devId); }
    public static int GetUserInfo(int hUser, int seq) { return ans(hUser, 40008, seq, "GetUserInfo"); }
    public static int CancellationAccount(int hUser, String user, int seq) { return ans(hUser, 40009, seq, "CancellationAccount", user); }
    public static int ResetPasswordByUserName(int hUser, String newPwd, int seq) { return ans(hUser, 40010, seq, "ResetPasswordByUserName", newPwd); }
    public static int GetVerCodeForPasswordReset(int hUser, String name, String areaCode, int seq) { return ans(hUser, 40011, seq, "GetVerCodeForPasswordReset", name, areaCode); }
    public static int ResetPassword(int hUser, String name, String code, String newPwd, int seq) { return ans(hUser, 40012, seq, "ResetPassword", name, code, newPwd); }
    public static int SendEmailLinkToResetPwd(int hUser, String name, int seq) { return ans(hUser, 40013, seq, "SendEmailLinkToResetPwd", name); }
    public static int CheckResetPwdIsActivated(int hUser, String name, int seq) { return ans(hUser, 40014, seq, "CheckResetPwdIsActivated", name); }
    public static int GetPhoneSupportAreaCode(int hUser, int seq) { return ans(hUser, 40015, seq, "GetPhoneSupportAreaCode"); }
    public static int GetPhoneSupportAreaCodeAndUrl(int hUser, int seq) { return ans(hUser, 40016, seq, "GetPhoneSupportAreaCodeAndUrl"); }
    public static int GetVerCodeForRegister(int hUser, String phone, int seq) { return ans(hUser, 40017, seq, "GetVerCodeForRegister", phone); }
    public static int SendGlobalPhoneCode(int hUser, String phone, String countryCode, int seq) { return ans(hUser, 40018, seq, "SendGlobalPhoneCode", phone, countryCode); }
    public static int CheckUserRegisterVerCode(int hUser, String name, String code, int seq) { return ans(hUser, 40019, seq, "CheckUserRegisterVerCode", name, code); }
    public static int CheckVerCodeForPasswordReset(int hUser, String name, String code, int seq) { return ans(hUser, 40020, seq, "CheckVerCodeForPasswordReset", name, code); }
    public static int Register(int hUser, String phone, String pwd, int seq) { return ans(hUser, 40021, seq, "Register", phone, pwd); }
    public static int SaveAppInfo(int hUser, String json, int type, int seq) { return ans(hUser, 40022, seq, "SaveAppInfo", json, type); }
    public static int QueryAppInfo(int hUser, String json, int seq) { return ans(hUser, 40023, seq, "QueryAppInfo", json); }
    public static int GetSmsLoginVerCode(int hUser, String phone, int seq) { return ans(hUser, 40024, seq, "GetSmsLoginVerCode", phone); }
    public static int GetDevList(int hUser, int seq) { return ans(hUser, 40026, seq, "GetDevList"); }
    public static int ModifyAccountNickname(int hUser, String nickName, int seq) { return ans(hUser, 40027, seq, "ModifyAccountNickname", nickName); }
    public static int GetVerCodeForBindAccount(int hUser, String name, String areaCode, int seq) { return ans(hUser, 40028, seq, "GetVerCodeForBindAccount", name, areaCode); }
    public static int AccountBindPhoneOrEmail(int hUser, String name, String code, int seq) { return ans(hUser, 40029, seq, "AccountBindPhoneOrEmail", name, code); }
    public static int EditDevice(int hUser, String json, int seq) { return ans(hUser, 40030, seq, "EditDevice", json); }

    public static int SysGetDevState(int hUser, String devId, int seq) {
        DeviceSend(hUser, 40007, 0, GetDevState(devId, seq), seq, req("SysGetDevState", devId), null);
        return 0;
    }

    public static int SubscribeInfoFromServer(int hUser, String json, int seq) {
        return 0;
    }

    public static int UnSubscribeInfoFromServer(int hUser, String json, int seq) {
        return 0;
    }

    // Devices

    public static int SetLocalUserNameAndPwd(String devId, String user, String pwd) {
        local.put("u" + devId, user);
        local.put("p" + devId, pwd);
        return 0;
    }

    public static String GetLocalUserName(String devId) {
        return local.getOrDefault("u" + devId, "");
    }

    public static String GetLocalPwd(String devId) {
        return local.getOrDefault("p" + devId, "");
    }

    public static int SetLocalToken(String devId, String token) {
        local.put("t" + devId, token);
        return 0;
    }

    public static String GetLocalToken(String devId) {
        return local.getOrDefault("t" + devId, "");
    }

    public static int GetDevState(String devId, int seq) {
        return states.getOrDefault(devId, 0);
    }

    public static boolean DevIsSearched(String devId) {
        return states.containsKey(devId);
    }

    public static int GetCurNetType(String devId) {
        return 0;
    }

    public static int DevLogout(String devId) {
        return 0;
    }

    public static int AddDevInfoToDC(String devId) {
        return 0;
    }

    public static int PTZControl(int hUser, String devId, int chn, String params, int action, int duration, int seq) {
        return 0;
    }

    public static int DevPtzPreset(int hUser, String devId, int chn, String params, int action) {
        return 0;
    }

    public static int SetPtzTourPoint(int hUser, String devId, int chn, int index, int group, int preset, int add) {
        return 0;
    }

    public static int DeleteDevPtzTour(int hUser, String devId, int chn, int group) {
        return 0;
    }

    public static int DevPtzTour(int hUser, String devId, int chn, int tour, int start, int seq) {
        return 0;
    }

    public static int ModifyDevicePassword(int hUser, String devId, String newPwd, String user, String oldPwd, int timeout, int seq) {
        return 0;
    }

    public static void StopDistribute() {
    }

    public static int StopSendFileToDev(int chn) {
        return 0;
    }

    public static int DevSleep(int hUser, String devId) {
        return 0;
    }

    public static int DevLogin(int hUser, String devId, int seq) { return ans(hUser, 40101, seq, "DevLogin", devId); }
    public static int StartDistribute(int hUser, String ssid, String data, String info, String gateway, int encType, int a, String mac, int extId, int b, int seq) { return ans(hUser, 40102, seq, "StartDistribute", ssid, data, info, gateway, encType, a, mac, extId, b); }
    public static int FindRecordFile(int hUser, String devId, String json, int seq) { return ans(hUser, 40103, seq, "FindRecordFile", devId, json); }
    public static int FindRecordFileByTime(int hUser, String devId, String json, int seq) { return ans(hUser, 12111, seq, "FindRecordFileByTime", devId, json); }
    public static int SearchMediaByTime(int hUser, String devId, int seq) { return ans(hUser, 40104, seq, "SearchMediaByTime", devId); }
    public static int SearchMediaTimeAxis(int hUser, String devId, int seq) { return ans(hUser, 40105, seq, "SearchMediaTimeAxis", devId); }
    public static int DevGetChnConfig(int hUser, String devId, int nChn, String cmd, int chn, int timeout, int seq) { return ans(hUser, 40106, seq, "DevGetChnConfig", devId, nChn, cmd, chn, timeout); }
    public static int DevSetChnConfig(int hUser, String devId, int nChn, String cmd, byte[] para, int timeout, int sendTime, int seq) { return ans(hUser, 40107, seq, "DevSetChnConfig", devId, nChn, cmd, para, timeout, sendTime); }
    public static int DevGetSysConfig(int hUser, String devId, String cmd, int chn, int timeout, int seq) { return ans(hUser, 40108, seq, "DevGetSysConfig", devId, cmd, chn, timeout); }
    public static int DevSetSysConfig(int hUser, String devId, String cmd, byte[] para, int timeout, int sendTime, int seq) { return ans(hUser, 40109, seq, "DevSetSysConfig", devId, cmd, para, timeout, sendTime); }
    public static int DevSysConfigNotLogin(int hUser, String devId, String cmd, byte[] para, int timeout, int sendTime, int seq) { return ans(hUser, 40110, seq, "DevSysConfigNotLogin", devId, cmd, para, timeout, sendTime); }
    public static int DevChnConfigNotLogin(int hUser, String devId, int nChn, String cmd, byte[] para, int timeout, int sendTime, int seq) { return ans(hUser, 40111, seq, "DevChnConfigNotLogin", devId, nChn, cmd, para, timeout, sendTime); }
    public static int SearchCalendar(int hUser, String devId, String action, int chn, int seq) { return ans(hUser, 40112, seq, "SearchCalendar", devId, action, chn); }
    public static int GetDeviceInfo(int hUser, String devId, String json, int seq) { return ans(hUser, 40113, seq, "GetDeviceInfo", devId, json); }
    public static int SearchDevices(int hUser, int type, int seq) { return ans(hUser, 40114, seq, "SearchDevices", type); }
    public static int StartSendFileToDev(int hUser, String devId, String fileName, String fileServer, int chn, int seq) { return ans(hUser, 40115, seq, "StartSendFileToDev", devId, fileName, fileServer, chn); }
    public static int DevWakeup(int hUser, String devId, int chn, int seq) { return ans(hUser, 40116, seq, "DevWakeup", devId, chn); }
    public static int BatchGetDevCapability(int hUser, String devIds, int seq) { return ans(hUser, 40117, seq, "BatchGetDevCapability", devIds); }

    // Alarms

    public static int AlarmInit(int hUser, String devId, int seq) {
        return 0;
    }

    public static int AlarmQueryAlarmMsgList(int hUser, String json, int seq) { return ans(hUser, 40201, seq, "AlarmQueryAlarmMsgList", json); }
    public static int AlarmDeleteAlarm(int hUser, String devId, int seq) { return ans(hUser, 40202, seq, "AlarmDeleteAlarm", devId); }
    public static int AlarmSubscribe(int hUser, String json, int seq) { return ans(hUser, 40203, seq, "AlarmSubscribe", json); }
    public static int AlarmCancelSubscribe(int hUser, String devId, int seq) { return ans(hUser, 40204, seq, "AlarmCancelSubscribe", devId); }
    public static int AlarmQuerySubscribeStatus(int hUser, String devId, int seq) { return ans(hUser, 40205, seq, "AlarmQuerySubscribeStatus", devId); }
    public static int AlarmQueryCalendarByTime(int hUser, String time, int seq) { return ans(hUser, 40206, seq, "AlarmQueryCalendarByTime", time); }

    // Playback (answers go to the receiver of the hUser that made the play handle)

    public static int MediaRealPlay(int hUser, String devId, int chn, int stream, View view, int type) { return play(hUser, 12002, "MediaRealPlay", devId, chn, stream, type); }
    public static int MediaRecordPlayByTime(int hUser, String devId, String json, View view, int type) { return play(hUser, 12004, "MediaRecordPlayByTime", devId, json, type); }
    public static int MediaCloudRecordPlay(int hUser, String json, View view, int type) { return play(hUser, 30004, "MediaCloudRecordPlay", json, type); }
    public static int MediaPlayByUrl(int hUser, String url, String extra, View view, int type) { return play(hUser, 30004, "MediaPlayByUrl", url, extra, type); }
    public static int MediaSnapImage(int h, String path) { return ans(h, 30007, h, "MediaSnapImage", path); }
    public static int StartRecord(int h, String path) { return ans(h, 30011, h, "StartRecord", path); }
    public static int StopRecord(int h) { return ans(h, 30012, h, "StopRecord"); }

    public static int StopMediaPlay(int h) {
        return owners.remove(h) != null ? 0 : -1;
    }

    public static int StopUrlPlay(int h) {
        return StopMediaPlay(h);
    }

    public static int MediaPause(int h, int pause) {
        return owners.containsKey(h) ? 0 : -1;
    }

    public static int PlaySound(int h, int volume, int a) {
        return MediaPause(h, 0);
    }

    public static int MediaSeekToTime(int h, String time) {
        return MediaPause(h, 0);
    }

    public static int CloudMediaSeekToTime(int h, int time, int a) {
        return MediaPause(h, 0);
    }

    public static int SetPlayView(int h, View view) {
        return MediaPause(h, 0);
    }

    // Downloads

    public static int MediaRecordDownload(int hUser, String devId, String json, int seq) {
        int h = newHandle(hUser);
        String s = req("MediaRecordDownload", devId, json, seq);
        DeviceSend(h, 12006, 0, 0, seq, s, null);
        DeviceSend(h, 1426, 100, 0, seq, s, null);
        DeviceSend(h, 13002, 9, 0, seq, s, null);
        return h;
    }

    public static int MediaDownloadByUrl(int hUser, String devId, String domain, String path) {
        int h = newHandle(hUser);
        String s = req("MediaDownloadByUrl", devId, domain, path);
        DeviceSend(h, 30013, 1, 100, h, s, null);
        DeviceSend(h, 30013, 10, 0, h, s, null);
        return h;
    }

    public static int DownloadRecordThumbnail(int hUser, String savePath, String recName, int index) {
        String s = req("DownloadRecordThumbnail", savePath, recName, index);
        DeviceSend(hUser, 15002, 0, 0, index, s, s.getBytes(StandardCharsets.UTF_8));
        DeviceSend(hUser, 15003, 0, 0, index, s, null);
        return 0;
    }

    public static int DownloadRecordOriginalPic(int hUser, String path, String searchTime, int id) {
        String s = req("DownloadRecordOriginalPic", path, searchTime, id);
        DeviceSend(hUser, 13002, 9, 0, id, s, s.getBytes(StandardCharsets.UTF_8));
        return 0;
    }

    public static int AddDownloadComPicToTaskList(int hUser, String devId, String names, String paths, int p1, int p2, int seq) { return ans(hUser, 40301, seq, "AddDownloadComPicToTaskList", devId, names, paths, p1, p2); }

    public static int CancelDownloadCompressPicture(int hUser, String devId) {
        return 0;
    }

    public static int CancelDownloadRecordThumbnail(int hUser, int h) {
        return 0;
    }
}
