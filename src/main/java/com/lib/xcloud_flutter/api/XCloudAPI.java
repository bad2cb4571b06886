/*
 * Base class for the SDK-backed APIs. It registers itself with XCloudSDK as the result callback
 * and keeps the user handle that subclasses pass to SDK calls. Subclasses park Pigeon results in
 * responseMap under an int key. When an SDK message arrives, OnFunSDKResult looks up getKey, which
 * by default is the message's seq, removes the match and completes it through onSuccess.
 */
package com.lib.xcloud_flutter.api;

import android.os.Message;

import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.XCloudSDK;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen;

import io.flutter.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class XCloudAPI implements IFunSDKResult {

    /**
     * Each parked result is removed by its first matching message, so a later message with the
     * same seq finds nothing.
     */
    protected final Map<Integer, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse>> responseMap = new HashMap<>();
    protected final int userHandle;

    public XCloudAPI() {
        userHandle = XCloudSDK.GetId(0, this);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        Log.e("AAA", msg.what + "--->" + msg.arg1 + "--->" + msgContent.seq + "--->" + msgContent.str);
        int key = getKey(msg, msgContent);
        if (responseMap.containsKey(key)) {
            XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result = responseMap.remove(key);
            if (result != null) {
                onSuccess(result, msg, msgContent);
            }
        }
        return 0;
    }

    /**
     * Subclasses can override this to match replies on something other than seq.
     */
    public int getKey(Message msg, MsgContent msgContent) {
        return msgContent.seq;
    }

    /**
     * Copies what, arg1, arg2 and arg3 into commandId and param1 to param3, turns a null str into
     * an empty string, and turns pData into a list of signed longs that is empty when pData is
     * null.
     */
    public void onSuccess(XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result, Message msg, MsgContent msgContent) {
        XCloudAPIGen.OriginResponse.Builder builder = new XCloudAPIGen.OriginResponse.Builder();
        builder.setCommandId((long)msg.what);
        builder.setParam1((long) msg.arg1);
        builder.setParam2((long) msg.arg2);
        builder.setParam3((long) msgContent.arg3);
        builder.setData(msgContent.str == null ? "" : msgContent.str);
        byte[] pData = msgContent.pData;
        List<Long> data = new ArrayList<>();
        if (pData != null) {
            for (byte p : pData) {
                data.add((long) p);
            }
        }
        builder.setByteStream(data);
        result.success(builder.build());
    }
}
