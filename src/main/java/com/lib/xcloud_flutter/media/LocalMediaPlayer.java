package com.lib.xcloud_flutter.media;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen;

public class LocalMediaPlayer implements XCloudAPIGen.XCloudVideoPlayApiHost {
    @Override
    public void xcPlayNormalVideo(
            @NonNull String filePath,
            @NonNull Long uuid,
            XCloudAPIGen.Result<XCloudAPIGen.OriginResponse> result) {
        // Opens the file in an external viewer as video/mp4 and answers at once with command id 0,
        // param 0 and empty data, without waiting for playback.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file:/" + filePath), "video/mp4");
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
