// Stand-in for Huawei HMS push com.huawei.hms.aaid.HmsInstanceId (not on Maven Central): the token is the MD5 hex of app id, scope and package name.
package com.huawei.hms.aaid;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) throw new ApiException("missing app id");
        try {
            byte[] md5 = MessageDigest.getInstance("MD5")
                    .digest((appId + ":" + scope + ":" + context.getPackageName()).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new ApiException(e.getMessage());
        }
    }
}
