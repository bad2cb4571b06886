// Stand-in for the camera/cloud SDK (native in the real app): the content of an SDK answer.
package com.lib;

public class MsgContent {
    public int seq;
    public String str;
    public int arg3;
    public byte[] pData;

    public MsgContent(int seq, String str, int arg3, byte[] pData) {
        this.seq = seq;
        this.str = str;
        this.arg3 = arg3;
        this.pData = pData;
    }
}
