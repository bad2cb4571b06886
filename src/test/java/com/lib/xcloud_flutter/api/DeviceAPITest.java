/*
 * Checks the device host. Each call names the SDK function it ran, with unchanged arguments. A
 * local user name set for a device is read back, a tour stop sent by the device reaches Dart, and
 * record-search replies carry a 720-entry bitmap. Device messages are injected through
 * XCloudSDK.DeviceSend and tied to a call by the request id, which is the last argument of each
 * host call.
 */
package com.lib.xcloud_flutter.api;

import com.lib.XCloudSDK;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen.OriginResponse;

import io.flutter.plugin.common.MethodCall;

import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class DeviceAPITest extends ApiTestBase {
    private static final String D = "XCloudDeviceApiHost.";

    @Test
    public void sessionConfigAndLocalUser() {
        ran(origin(D + "deviceLogin", "cam-1", 11), "DevLogin", "cam-1");
        // The request id 12 is left out of the arguments the SDK sees, and the other four pass
        // through unchanged.
        ran(origin(D + "devGetSysConfig", "cam-1", "SystemInfo", 2, 5000, 12), "DevGetSysConfig", "cam-1", "SystemInfo", 2, 5000);
        assertEquals(0L, (long) origin(D + "setLocalUserNameAndPwd", "cam-1", "admin1", "pw-1", 13).getParam1());
        // The name set for cam-1 comes back in data, and this call takes no request id.
        assertEquals("admin1", origin(D + "devGetLocalUserName", "cam-1").getData());
    }

    @Test
    public void ptzControlAndTourStop() {
        assertEquals(0L, (long) origin(D + "ptzControl", "cam-2", 0, "DirectionLeft", 1, 300, 21).getParam1());
        // A 12117 message with every other value zero reaches Dart as one stopTour call, with
        // {stop: true}, on the ptz_tour method channel.
        XCloudSDK.DeviceSend(0, 12117, 0, 0, 0, null, null);
        idle();
        List<MethodCall> calls = engine.methodCalls("xcloud.sdk/ptz_tour");
        assertEquals(1, calls.size());
        assertEquals("stopTour", calls.get(0).method);
        assertEquals(Map.of("stop", true), calls.get(0).arguments);
    }

    @Test
    public void recordSearches() {
        OriginResponse r = origin(D + "finRecordByTime", "cam-3", "{\"Channel\":0}", 31);
        ran(r, "FindRecordFileByTime", "cam-3", "{\"Channel\":0}");
        // With no bits set by any device message, byteStream holds 720 zeros.
        assertEquals(Collections.nCopies(720, 0L), r.getByteStream());
        ran(origin(D + "findCloudRecordFile", "cam-3", 32), "SearchMediaByTime", "cam-3");
    }

    @Test
    public void recordSearchResultGivesFirstChannelBitmapAndRemapsArg1() {
        // 4 + 4 + 720 + 1 = 729 bytes. The test expects the 720 bytes after the first 8 to be the
        // bitmap, so found[8 + 47] shows up at index 47.
        byte[] found = new byte[4 + 4 + 720 + 1];
        found[8 + 47] = 3;
        // the device's answers arrive ahead of the stand-in's own ones, which then find nothing pending
        XCloudSDK.DeviceSend(0, 12111, 1, 6, 33, "", found);
        OriginResponse r = origin(D + "finRecordByTime", "cam-3", "{}", 33);
        // With 1 as the third DeviceSend value, param1 is the 6 that follows it. With 2 and 0, the
        // second search answers param1 1 instead.
        assertEquals(6L, (long) r.getParam1());
        assertEquals(720, r.getByteStream().size());
        assertEquals(3L, (long) r.getByteStream().get(47));
        XCloudSDK.DeviceSend(0, 12111, 2, 0, 34, "", null);
        assertEquals(1L, (long) origin(D + "finRecordByTime", "cam-3", "{}", 34).getParam1());
    }

    @Test
    public void lanSearchFileSendAndDeviceInfo() {
        ran(origin(D + "searchDevices", 2, 41), "SearchDevices", 2);
        // All four values, the host URL included, reach StartSendFileToDev unchanged, and the
        // request id 42 is left out.
        ran(origin(D + "xcStartSendFileToDevice", "cam-4", "fw.bin", "http://files.lan", 1, 42), "StartSendFileToDev", "cam-4", "fw.bin", "http://files.lan", 1);
        ran(origin(D + "xcGetDeviceInfo", "cam-4", "{\"Name\":\"DevInfo\"}", 43), "GetDeviceInfo", "cam-4", "{\"Name\":\"DevInfo\"}");
    }
}
