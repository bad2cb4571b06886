package com.lib.xcloud_flutter;

import android.content.Intent;

import com.lib.xcloud_flutter.pigeon.XCloudAPIGen.OriginResponse;

import org.junit.Test;

import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SdkInitTest extends PluginTestBase {
    @Test
    public void initRegistersTheOtherHostsOnce() {
        OriginResponse first = init();
        assertEquals(0L, (long) first.getParam1());
        assertTrue(engine.hasHandler(PIGEON + "XCloudAccountApiHost.loginAndGetDevList"));
        assertTrue(engine.hasHandler(PIGEON + "MediaPlayerApi.create"));
        assertTrue(engine.hasHandler(PIGEON + "AudioPlayerHost.startTalk"));
        String key = (String) call("XCloudUtilApiHost.xcEncryptServerKey", "alice").get(0);
        String other = "{\"PlatUUID\":\"uuid-1\",\"PlatAppKey\":\"key-1\",\"PlatAppSecret\":\"secret-2\",\"PlatMovedCard\":5}";
        assertEquals(0L, (long) origin("XCloudInitApiHost.init", other).getParam1());
        assertEquals(key, call("XCloudUtilApiHost.xcEncryptServerKey", "alice").get(0));
        assertEquals(0L, (long) origin("XCloudInitApiHost.setServerIPAndPort", "127.0.0.1", "8765", 5000, 0).getParam1());
        assertEquals(-1L, (long) origin("XCloudInitApiHost.setServerIPAndPort", "127.0.0.1", "port", 5000, 0).getParam1());
    }

    @Test
    public void initWithoutMovedCardIsAnErrorAndRegistersNothing() {
        List<Object> reply = call("XCloudInitApiHost.init", "{\"PlatUUID\":\"u\",\"PlatAppKey\":\"k\",\"PlatAppSecret\":\"s\"}");
        assertEquals(3, reply.size());
        assertEquals("NullPointerException", reply.get(1));
        assertFalse(engine.hasHandler(PIGEON + "XCloudAccountApiHost.loginAndGetDevList"));
    }

    @Test
    public void systemInfoGivesTheLocaleTag() {
        Locale.setDefault(Locale.FRANCE);
        activity.getResources().getConfiguration().setLocale(Locale.FRANCE);
        assertEquals("fr-FR", call("XCloudMobileSystemInfoAPIHost.xcLocalePreferredLanguage").get(0));
    }

    @Test
    public void localVideoOpensAViewIntent() {
        init();
        assertEquals(0L, (long) origin("XCloudVideoPlayApiHost.xcPlayNormalVideo", "sdcard/rec/a.mp4", 7).getParam1());
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("video/mp4", intent.getType());
        assertEquals("file:/sdcard/rec/a.mp4", intent.getDataString());
    }
}
