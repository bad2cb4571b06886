/*
 * Checks that alarm init for a device answers 0 in param1 and that the message-list query JSON
 * reaches AlarmQueryAlarmMsgList unchanged.
 */
package com.lib.xcloud_flutter.api;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AlarmMessageAPITest extends ApiTestBase {
    @Test
    public void alarmInitAndMessageList() {
        assertEquals(0L, (long) origin("XCloudAlarmMessageApiHost.alarmInit", "cam-5", 51).getParam1());
        String query = "{\"uuid\":\"cam-5\",\"page\":1}";
        ran(origin("XCloudAlarmMessageApiHost.queryAlarmMsgList", query, 52), "AlarmQueryAlarmMsgList", query);
    }
}
