/*
 * Checks that a device reply reaches a pending request only through its sequence number and only
 * once. A message with another sequence sent before the request is dropped, and so is a later
 * duplicate with the same sequence.
 */
package com.lib.xcloud_flutter.api;

import com.lib.XCloudSDK;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen.OriginResponse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class XCloudAPITest extends ApiTestBase {
    @Test
    public void replyAnswersOnlyItsOwnRequestAndOnlyOnce() {
        DevsCloudAPI api = new DevsCloudAPI();
        List<Object> got = new ArrayList<>();
        // This message is sent before the request exists, with a sequence that no call uses.
        XCloudSDK.DeviceSend(api.userHandle, 1, 0, 0, 70, "unknown seq", null);
        api.xcDevsGetCapAbility("cam-8", 71L, new XCloudAPIGen.Result<OriginResponse>() {
            public void success(OriginResponse r) { got.add(r); }
            public void error(Throwable e) { got.add(e); }
        });
        // Stub answers are posted to the main Looper, so nothing reaches the callback until idle
        // runs.
        idle();
        XCloudSDK.DeviceSend(api.userHandle, 1, 0, 0, 71, "second reply", null);
        idle();
        assertEquals(1, got.size());
        ran((OriginResponse) got.get(0), "BatchGetDevCapability", "cam-8");
    }
}
