// Stand-in for the maker's SDK struct com.lib.sdk.struct.SDBDeviceInfo: a device's SN, IP and login as fixed-size texts.
package com.lib.sdk.struct;

public class SDBDeviceInfo {
    public byte[] st_0_Devmac = new byte[64];
    public byte[] st_2_Devip = new byte[64];
    public byte[] st_4_loginName = new byte[32];
    public byte[] st_5_loginPsw = new byte[80];
}
