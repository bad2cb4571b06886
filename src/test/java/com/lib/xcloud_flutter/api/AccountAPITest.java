/*
 * Checks that each account call reaches the SDK function the reply names, with its arguments
 * unchanged, using ran from ApiTestBase. Login makes an access token available until logout turns
 * it into the empty string. Device add, state and remove are checked the same way. A state message
 * sent through XCloudSDK.DeviceSend reaches listeners of the device_state event channel as a map
 * of state and uuid.
 */
package com.lib.xcloud_flutter.api;

import com.lib.XCloudSDK;

import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class AccountAPITest extends ApiTestBase {
    private static final String A = "XCloudAccountApiHost.";

    @Test
    public void signInGivesTokenUntilSignOut() {
        ran(origin(A + "loginAndGetDevList", "ann@mail.io", "pw-ann", 7), "LoginAndGetDevList", "ann@mail.io", "pw-ann");
        // The last argument of each call is its request id, and each call here uses a different
        // one.
        assertNotEquals("", origin(A + "xcGetAccessToken", 8).getData());
        ran(origin(A + "loginOut", 9), "SysLogout");
        // After loginOut the token reads as the empty string, not null.
        assertEquals("", origin(A + "xcGetAccessToken", 10).getData());
        // a request id beyond int range is answered with the error, not left pending
        assertEquals("ArithmeticException", call(A + "loginAndGetDevList", "ann@mail.io", "pw-ann", 1L << 40).get(1));
    }

    @Test
    public void registerThenResetPasswordByCode() {
        ran(origin(A + "emailRegister", "bo@mail.io", "pw-bo", 1), "EmailRegister", "bo@mail.io", "pw-bo");
        ran(origin(A + "forgetPwdToGetCode", "bo@mail.io", "+44", 2), "GetVerCodeForPasswordReset", "bo@mail.io", "+44");
        ran(origin(A + "forgetPwdToResetPwd", "bo@mail.io", "5531", "pw-new", 3), "ResetPassword", "bo@mail.io", "5531", "pw-new");
    }

    @Test
    public void devicesAndStatePushedToListener() {
        String dev = "{\"uuid\":\"porch-cam\",\"name\":\"Porch\"}";
        ran(origin(A + "addDevice", dev, 4), "AddDevice", dev);
        ran(origin(A + "getDevState", "porch-cam", 5), "SysGetDevState", "porch-cam");
        ran(origin(A + "removeDevice", "porch-cam", 6), "RemoveDevice", "porch-cam");
        List<Object> events = engine.listen("xcloud.sdk/device_state");
        // A 5009 message with 2 and porch-cam yields exactly one event, {state: 2, uuid:
        // porch-cam}. The Looper has to run before events holds it.
        XCloudSDK.DeviceSend(0, 5009, 2, 0, 0, "porch-cam", null);
        idle();
        assertEquals(Collections.singletonList(Map.of("state", 2, "uuid", "porch-cam")), events);
    }
}
