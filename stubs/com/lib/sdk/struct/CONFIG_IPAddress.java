// Stand-in for the maker's SDK struct com.lib.sdk.struct.CONFIG_IPAddress: an IPv4 address as four bytes.
package com.lib.sdk.struct;

public class CONFIG_IPAddress {
    public byte[] st_0_ip = new byte[4];

    public void setIp(byte a, byte b, byte c, byte d) {
        st_0_ip = new byte[]{a, b, c, d};
    }

    public String getIp() {
        return (st_0_ip[0] & 0xFF) + "." + (st_0_ip[1] & 0xFF) + "." + (st_0_ip[2] & 0xFF) + "." + (st_0_ip[3] & 0xFF);
    }
}
