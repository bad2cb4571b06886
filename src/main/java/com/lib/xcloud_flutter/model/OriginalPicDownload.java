/*
 * Holds the arguments of one original-picture download together with the Result for its outcome.
 * execute only forwards the four stored values to XCloudSDK.DownloadRecordOriginalPic, and
 * getResult returns the stored callback unchanged.
 */
package com.lib.xcloud_flutter.model;

import com.lib.XCloudSDK;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen;

public class OriginalPicDownload {
    private final int userHandle;
    private final String path;
    private final String searchTime;
    private final int id;
    private final XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result;

    public OriginalPicDownload(int userHandle, String path, String searchTime, int id, XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        this.userHandle = userHandle;
        this.path = path;
        this.searchTime = searchTime;
        this.id = id;
        this.result = result;
    }

    /**
     * Passes the values in the order the SDK method takes them; nothing here completes result.
     */
    public void execute() {
        XCloudSDK.DownloadRecordOriginalPic(userHandle, path, searchTime, id);
    }

    public XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> getResult() {
        return result;
    }
}
