/*
 * Checks that a semicolon-joined device list reaches BatchGetDevCapability as one unchanged
 * string.
 */
package com.lib.xcloud_flutter.api;

import org.junit.Test;

public class DevsCloudAPITest extends ApiTestBase {
    @Test
    public void capabilityBatch() {
        ran(origin("XCloudDeviceCloudServiceApiHost.xcDevsGetCapAbility", "cam-6;cam-7", 61), "BatchGetDevCapability", "cam-6;cam-7");
    }
}
