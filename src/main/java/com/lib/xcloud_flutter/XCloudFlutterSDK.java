/*
 * Holds one process-wide XCloudFlutterSDK that keeps the application Context and platform app
 * credentials for the bridge's API classes. init must run first, as the plugin does on attach, and
 * initAppInfo fills the credential fields from a JSON string. Until then, getContext returns null,
 * the string getters return null and getMoveCard returns 0.
 */
package com.lib.xcloud_flutter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.flutter.Log;

public class XCloudFlutterSDK {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final XCloudFlutterSDK instance = new XCloudFlutterSDK();
    private String uuid;
    private String appKey;
    private String appSecret;
    private int moveCard;

    public static XCloudFlutterSDK getInstance(){
        return instance;
    }

    private Context context;
    public void init(Context applicationContext){
        // Keeps the application context even if a narrower context is passed, so no shorter-lived
        // context is held.
        context = applicationContext.getApplicationContext();
        // Raises Flutter's log level to VERBOSE for the whole process each time init runs.
        Log.setLogLevel(Log.VERBOSE);
    }

    public Context getContext(){
        return context;
    }

    public void initAppInfo(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        uuid = jsonObject.getString("PlatUUID");
        appKey = jsonObject.getString("PlatAppKey");
        appSecret = jsonObject.getString("PlatAppSecret");
        // getInteger returns an Integer that is unboxed into an int, so a missing "PlatMovedCard"
        // key throws NullPointerException. Keys read before that point are already assigned when
        // it throws.
        moveCard = jsonObject.getInteger("PlatMovedCard");
    }

    public String getUuid() {
        return uuid;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public int getMoveCard() {
        return moveCard;
    }
}
