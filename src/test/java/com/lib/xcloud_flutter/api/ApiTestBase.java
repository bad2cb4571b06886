package com.lib.xcloud_flutter.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lib.xcloud_flutter.PluginTestBase;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen.OriginResponse;

import org.junit.Before;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** Starts the app with the SDK initialised, as Dart does before any SDK-backed call. */
public abstract class ApiTestBase extends PluginTestBase {
    @Before
    public void initSdk() {
        init();
    }

    /** Asserts that the reply answers this SDK call, run with these arguments (the stand-in names both in data). */
    protected static void ran(OriginResponse reply, String call, Object... args) {
        JSONObject data = JSON.parseObject(reply.getData());
        assertEquals(call, data.getString("call"));
        assertEquals(Arrays.asList(args), data.getJSONArray("args"));
    }
}
