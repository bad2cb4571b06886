// Stand-in for the maker's SDK struct com.lib.sdk.struct.SDK_CONFIG_NET_COMMON_V2: a device's network settings.
package com.lib.sdk.struct;

public class SDK_CONFIG_NET_COMMON_V2 {
    public CONFIG_IPAddress st_01_HostIP = new CONFIG_IPAddress();
    public int st_05_TCPPort;
    public byte[] st_13_sMac = new byte[32];
    public byte[] st_14_sSn = new byte[64];
    public byte[] st_18_sRandomUser = new byte[64];
    public byte[] st_19_sRandomPwd = new byte[64];
}
