// Stand-in for the maker's SDK struct com.lib.sdk.struct.SDK_SearchByTimeResult: per-channel record bitmaps of a day (24 h * 30 bytes).
package com.lib.sdk.struct;

public class SDK_SearchByTimeResult {
    public int st_0_nInfoNum;
    public SDK_SearchByTimeInfo[] st_1_ByTimeInfo = {new SDK_SearchByTimeInfo(), new SDK_SearchByTimeInfo(),
            new SDK_SearchByTimeInfo(), new SDK_SearchByTimeInfo()};

    public static class SDK_SearchByTimeInfo {
        public int st_0_iChannel;
        public byte[] st_1_cRecordBitMap = new byte[24 * 30];
    }
}
