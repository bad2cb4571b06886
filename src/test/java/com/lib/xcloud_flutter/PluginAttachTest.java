/*
 * Checks which channels the plugin has registered at two moments. Right after MainActivity starts,
 * only the method channel and the init, Wi-Fi and system-info hosts answer. After the activity is
 * destroyed, none of the checked handlers remain, including those that init added.
 */
package com.lib.xcloud_flutter;

import android.os.Build;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PluginAttachTest extends PluginTestBase {
    @Test
    public void startAttachesPluginWithInitWifiAndSystemInfoHostsOnly() {
        assertEquals("com.ralrevel.z8tq_merchant", activity.getPackageName());
        // The plain method channel answers getPlatformVersion with "Android " followed by the OS
        // release string.
        assertEquals("Android " + Build.VERSION.RELEASE, engine.invokeMethod("xcloud_flutter", "getPlatformVersion", null).getNow(null));
        assertTrue(engine.hasHandler(PIGEON + "XCloudInitApiHost.init"));
        assertTrue(engine.hasHandler(PIGEON + "WifiAPI.isWifiEnable"));
        assertTrue(engine.hasHandler(PIGEON + "XCloudMobileSystemInfoAPIHost.xcLocalePreferredLanguage"));
        // The account and media-player hosts are missing before init. SdkInitTest checks that init
        // registers them.
        assertFalse(engine.hasHandler(PIGEON + "XCloudAccountApiHost.loginAndGetDevList"));
        assertFalse(engine.hasHandler(PIGEON + "MediaPlayerApi.create"));
    }

    @Test
    public void closingTheAppClearsHandlers() {
        init();
        // Runs the lifecycle down to destroy, which is expected to remove every handler, both
        // those set at start and those added by init.
        controller.pause().stop().destroy();
        assertFalse(engine.hasHandler(PIGEON + "XCloudInitApiHost.init"));
        assertFalse(engine.hasHandler(PIGEON + "XCloudAccountApiHost.loginAndGetDevList"));
        assertFalse(engine.hasHandler(PIGEON + "MediaPlayerApi.create"));
        assertFalse(engine.hasHandler("xcloud_flutter"));
    }
}
