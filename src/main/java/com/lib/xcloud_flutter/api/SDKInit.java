/*
 * Forwards SDK setup from Flutter to XCloudSDK. init stores the app config, initializes the SDK
 * until a call succeeds, and tells an OnInitResult listener the code. The other methods set server
 * addresses and basic info. SDKInit does not extend XCloudAPI, so it registers no SDK callback and
 * holds no user handle.
 */
package com.lib.xcloud_flutter.api;

import com.lib.XCloudSDK;
import com.lib.xcloud_flutter.XCloudFlutterSDK;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen;

public class SDKInit implements XCloudAPIGen.XCloudInitApiHost{
    /**
     * Listener told the Init code; the init method's result parameter shadows this field, hence
     * this.result.
     */
    private final OnInitResult result;
    private boolean hasInit = false;
    public SDKInit(OnInitResult r){
        this.result = r;
    }

    @Override
    public void init(String cfg, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        int r = 0;
        // Only the first successful call initializes the SDK and notifies the listener; later calls
        // reply with param1 0.
        if (!hasInit) {
            XCloudFlutterSDK.getInstance().initAppInfo(cfg);
            r = XCloudSDK.Init(cfg);
            this.result.onSDKInitResult(r);
        }
        result.success(new XCloudAPIGen.OriginResponse.Builder()
                .setCommandId(0L)
                .setParam1((long) r)
                .setData("")
                .build());
        // Left unset when Init returned an error, so the next call tries again.
        hasInit = r >= 0;
    }

    @Override
    public void setServerIPAndPort(String ip, String port, Long timeout, Long tcpType, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        // timeout and tcpType are narrowed with Math.toIntExact, which throws ArithmeticException
        // outside the int range; the SDK's return code goes back in param1.
        int r = XCloudSDK.SetServerIPAndPort(ip, port, Math.toIntExact(timeout), Math.toIntExact(tcpType));
        result.success(new XCloudAPIGen.OriginResponse.Builder()
                .setCommandId(0L)
                .setParam1((long) r)
                .setData("")
                .build());
    }

    @Override
    public void setServerAddressByUrl(String account, String appId) {
        XCloudSDK.SetServerAddressByUrl(account, appId);
    }

    @Override
    public void initBasicInfo(String buJSON, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        // Replies param1 0 regardless of what InitBasicInfo did.
        XCloudSDK.InitBasicInfo(buJSON);
        result.success(new XCloudAPIGen.OriginResponse.Builder()
                .setCommandId(0L)
                .setParam1(0L)
                .setData("")
                .build());
    }

    /**
     * Called only from init, each time XCloudSDK.Init actually runs, including attempts that fail.
     */
    public interface OnInitResult {
        void onSDKInitResult(int r);
    }
}
