package com.lib.xcloud_flutter.media;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.UriUtils;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen;

import java.io.File;

public class LocalMediaPlayer implements XCloudAPIGen.XCloudVideoPlayApiHost {
    @Override
    public void xcPlayNormalVideo(
            @NonNull String filePath,
            @NonNull Long uuid,
            XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        // Opens the file in an external viewer as video/mp4 and answers at once with command id 0,
        // param 0 and empty data, without waiting for playback. The viewer reads the file through
        // the library's file provider.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(UriUtils.file2Uri(new File(filePath)), "video/mp4");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ActivityUtils.startActivity(intent);

        result.success(new XCloudAPIGen.OriginResponse.Builder().setCommandId(0L).setParam1(0L).setData("").build());
    }

    @Override
    public void xcPlayFishVideo(
            @NonNull String filePath,
            @NonNull Long uuid,
            XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
    }
}
