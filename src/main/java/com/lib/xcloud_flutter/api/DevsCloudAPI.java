/*
 * Exposes batch capability lookup to Flutter. The Pigeon Result is stored in the inherited
 * responseMap under minDevConfigId, then BatchGetDevCapability is issued with that id so the later
 * reply can complete it.
 */
package com.lib.xcloud_flutter.api;

import androidx.annotation.NonNull;

import com.lib.XCloudSDK;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen.OriginResponse;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen.Result;

public class DevsCloudAPI extends XCloudAPI implements XCloudAPIGen.XCloudDeviceCloudServiceApiHost {

    /**
     * 批量获取设备支持的能力集
     * @param pIds  设备id
     * @param minDevConfigId 最小设备消息通知id
     * @param result 异步回调接口
     */
    @Override
    public void xcDevsGetCapAbility(@NonNull String pIds, @NonNull Long minDevConfigId, @NonNull Result<OriginResponse> result) {
        // Math.toIntExact throws if the id exceeds int range, before anything is registered.
        int minId = Math.toIntExact(minDevConfigId);
        responseMap.put(minId, result);
        XCloudSDK.BatchGetDevCapability(userHandle, pIds, minId);
    }
}
