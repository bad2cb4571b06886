/*
 * Keeps a stack of thumbnail downloads where the download added last runs next. add puts a
 * download at the front, run executes the front one and remembers it as current, and next removes
 * the current one and runs whatever is at the front then.
 */
package com.lib.xcloud_flutter.manager;

import com.lib.xcloud_flutter.model.ThumbnailDownload;

import java.util.ArrayList;
import java.util.List;

public class ThumbDownloadManager {
    private final List<ThumbnailDownload> list = new ArrayList<>();
    private ThumbnailDownload currModel;


    public void add(ThumbnailDownload model) {
        // Both branches put the new download at the front, since index 0 is also the end of an
        // empty list.
        if (getLength() == 0) list.add(model);
        else list.add(0, model);
    }

    public void run() {
        if (getLength() > 0) {
            currModel = list.get(0);
            currModel.execute();
        }
    }

    // 获取列表长度
    public int getLength() {
        return list.size();
    }

    public ThumbnailDownload getCurrModel() {
        return currModel;
    }

    // 下一个下载
    public void next() {
        // Removal is by equality, so a current download that was already removed, or null, leaves
        // the list unchanged and run executes the front one again.
        list.remove(currModel);
        run();
    }
}
