/*
 * Covers SDK initialisation and two hosts that do not need it. A first init registers the account,
 * media-player and talk hosts and fixes the server key. A second init with other credentials still
 * answers 0 but leaves that key unchanged. A config without PlatMovedCard fails with the exception
 * name in the reply and registers nothing. The system-info host reports the locale as a language
 * tag, and the local video call opens a view intent whose content URI a provider resolves to the
 * file's name and size.
 */
package com.lib.xcloud_flutter;

import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;

import com.lib.xcloud_flutter.pigeon.XCloudAPIGen.OriginResponse;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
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
        // The key for alice under the first credentials, kept to compare against after the second
        // init.
        String key = (String) call("XCloudUtilApiHost.xcEncryptServerKey", "alice").get(0);
        // Differs from CONFIG only in PlatAppSecret and PlatMovedCard. The equal key below shows
        // the second init does not replace the values already in use.
        String other = "{\"PlatUUID\":\"uuid-1\",\"PlatAppKey\":\"key-1\",\"PlatAppSecret\":\"secret-2\",\"PlatMovedCard\":5}";
        assertEquals(0L, (long) origin("XCloudInitApiHost.init", other).getParam1());
        assertEquals(key, call("XCloudUtilApiHost.xcEncryptServerKey", "alice").get(0));
        // A numeric port answers 0, while the text "port" answers -1 in param1 instead of an error
        // reply.
        assertEquals(0L, (long) origin("XCloudInitApiHost.setServerIPAndPort", "127.0.0.1", "8765", 5000, 0).getParam1());
        assertEquals(-1L, (long) origin("XCloudInitApiHost.setServerIPAndPort", "127.0.0.1", "port", 5000, 0).getParam1());
    }

    @Test
    public void initWithoutMovedCardIsAnErrorAndRegistersNothing() {
        // Without PlatMovedCard, init fails with NullPointerException, returned as pigeon's error
        // list, and no further host is registered.
        List<Object> reply = call("XCloudInitApiHost.init", "{\"PlatUUID\":\"u\",\"PlatAppKey\":\"k\",\"PlatAppSecret\":\"s\"}");
        assertEquals(3, reply.size());
        assertEquals("NullPointerException", reply.get(1));
        assertFalse(engine.hasHandler(PIGEON + "XCloudAccountApiHost.loginAndGetDevList"));
    }

    @Test
    public void systemInfoGivesTheLocaleTag() {
        // Both the JVM default and the activity configuration are set, so the answer is fr-FR
        // whichever one the host reads.
        Locale.setDefault(Locale.FRANCE);
        activity.getResources().getConfiguration().setLocale(Locale.FRANCE);
        assertEquals("fr-FR", call("XCloudMobileSystemInfoAPIHost.xcLocalePreferredLanguage").get(0));
    }

    @Test
    public void localVideoOpensAViewIntentThatReadsTheFile() throws Exception {
        init();
        // The file sits in a subfolder of the app's files directory and gets three bytes, so the
        // provider's name and size columns can be checked below.
        File video = new File(activity.getFilesDir(), "rec/a.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        // Besides param1 0, the call starts an activity through the application, which the shadow
        // records as the next started intent.
        assertEquals(0L, (long) origin("XCloudVideoPlayApiHost.xcPlayNormalVideo", video.getAbsolutePath(), 7).getParam1());
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("video/mp4", intent.getType());
        assertEquals("content", intent.getData().getScheme());
        // The read-grant flag lets the viewing app open the content URI without its own access to
        // the files directory.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // the provider finds the file behind the URI: its name and size
        try (Cursor c = activity.getContentResolver().query(intent.getData(), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            // DISPLAY_NAME is the file's last path segment, and SIZE is 3 for the three bytes
            // written.
            assertEquals("a.mp4", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(3L, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
