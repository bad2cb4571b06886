// Stand-in for the maker's SDK device record com.manager.db.XMDevInfo: SN, IP, login, MAC and token of a provisioned device.
package com.manager.db;

import com.lib.sdk.struct.SDBDeviceInfo;

import java.nio.charset.StandardCharsets;

public class XMDevInfo {
    private String devId;
    private String devIp;
    private String devUserName;
    private String devPassword;
    private String mac;
    private String devToken;

    public void sdbDevInfoToXMDevInfo(SDBDeviceInfo info) {
        devId = text(info.st_0_Devmac);
        devIp = text(info.st_2_Devip);
        devUserName = text(info.st_4_loginName);
        devPassword = text(info.st_5_loginPsw);
    }

    private static String text(byte[] field) {
        int n = 0;
        while (n < field.length && field[n] != 0) n++;
        return new String(field, 0, n, StandardCharsets.UTF_8);
    }

    public String getDevId() {
        return devId;
    }

    public String getDevIp() {
        return devIp;
    }

    public String getDevUserName() {
        return devUserName;
    }

    public String getDevPassword() {
        return devPassword;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDevToken() {
        return devToken;
    }

    public void setDevToken(String devToken) {
        this.devToken = devToken;
    }
}
