// Stand-in for the camera/cloud SDK (native in the real app): the receiver of SDK answers.
package com.lib;

import android.os.Message;

public interface IFunSDKResult {
    int OnFunSDKResult(Message msg, MsgContent msgContent);
}
