package com.belnerel.ailockphone.api.download.DownLoadListener;

/**
 * 进度回调接口
 */

public interface DownloadProgressListener {
    /**
     * ProgressDownSubscriber treats a count below the stored total as the rest of a resumed
     * download.
     */
    void update(long read, long count, boolean done);
}
