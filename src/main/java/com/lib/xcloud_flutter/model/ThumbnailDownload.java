/*
 * Holds the arguments of one record-thumbnail download together with an OriginResponse Result.
 * execute forwards the stored handle, save path, record name and index to
 * XCloudSDK.DownloadRecordThumbnail, and getResult returns the callback unchanged.
 */
package com.lib.xcloud_flutter.model;

import com.lib.XCloudSDK;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen;

public class ThumbnailDownload {
    private final int userHandle;
    private final String savePath;
    private final String recName;
    private final int index;
    private final XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result;

    public ThumbnailDownload(int userHandle, String savePath, String recName, int index, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        this.userHandle = userHandle;
        this.savePath = savePath;
        this.recName = recName;
        this.index = index;
        this.result = result;
    }

    /**
     * Only issues the SDK call; completing result is left to whoever reads it through getResult.
     */
    public void execute() {
        XCloudSDK.DownloadRecordThumbnail(userHandle, savePath, recName, index);
    }

    public XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> getResult() {
        return result;
    }
}
