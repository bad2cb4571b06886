/*
 * Checks the talk host and the phone push token after init. Talks started with 0 and with 1 each
 * answer code 0 with distinct positive handles, and sending and stopping answer 0. The token test
 * polls getPhoneToken until the token is non-empty, because the token comes from a background
 * fetch. It then compares the token, the package name and the token type with what the push
 * library and the activity give.
 */
package com.lib.xcloud_flutter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.aaid.HmsInstanceId;
import com.lib.xcloud_flutter.pigeon.AudioPlayerGen.AudioPlayerHost;
import com.lib.xcloud_flutter.pigeon.AudioPlayerGen.TalkMessage;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class TalkAndPushTokenTest extends PluginTestBase {
    private List<Object> talk(String method, Object... args) {
        return call(AudioPlayerHost.getCodec(), "AudioPlayerHost." + method, args);
    }

    @Test
    public void talkStartsHalfAndFullDuplexAndStops() {
        init();
        TalkMessage half = (TalkMessage) talk("startTalk", "cam1", "pwd", 0L).get(0);
        TalkMessage full = (TalkMessage) talk("startTalk", "cam1", "pwd", 1L).get(0);
        assertEquals(0L, (long) half.getCode());
        assertEquals(0L, (long) full.getCode());
        assertTrue(half.getAudioHandle() > 0);
        assertNotEquals(half.getAudioHandle(), full.getAudioHandle());
        // sendTalkData gets just 1 and answers 0. stopTalkPlay gets the second talk's handle
        // together with 1.
        assertEquals(0L, talk("sendTalkData", 1L).get(0));
        assertEquals(0L, talk("stopTalkPlay", full.getAudioHandle(), 1L).get(0));
    }

    @Test
    public void phoneTokenComesOnceTheBackgroundFetchIsDone() throws Exception {
        init();
        JSONObject data = null;
        // Up to 100 tries 50 ms apart, about 4.95 s in all. The first try does not wait, and the
        // loop ends as soon as a non-empty token arrives.
        for (int i = 0; i < 100 && (data == null || data.getString("token").isEmpty()); i++) {
            Thread.sleep(i == 0 ? 0 : 50);
            data = JSON.parseObject(origin("XCloudAlarmMessageApiHost.getPhoneToken").getData());
        }
        // The expected token is read from the push library with the same id and scope, so the test
        // holds whatever value the library gives.
        assertEquals(HmsInstanceId.getInstance(activity).getToken("YOUR_HMS_APP_ID", "HCM"), data.getString("token"));
        assertEquals("com.ralrevel.z8tq_merchant", data.getString("bundleId"));
        assertEquals("HuaWei", data.getString("tokenType"));
    }
}
