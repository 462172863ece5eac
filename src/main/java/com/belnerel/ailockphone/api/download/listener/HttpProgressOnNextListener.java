package com.belnerel.ailockphone.api.download.listener;

/**
 * Callbacks of a download with progress.
 */
public interface HttpProgressOnNextListener<T> {
    void onStart();

    void onNext(T t);

    void onComplete();

    void onError(String msg);

    /**
     * Takes the same two lengths that DownInfo keeps as readLength and countLength.
     */
    void updateProgress(long readLength, long countLength);
}
