package com.belnerel.ailockphone.api.download;

/**
 * Controls downloads described by DownInfo.
 */
public class DownApi {
    private static final DownApi instance = new DownApi();

    public static DownApi getInstance() {
        return instance;
    }

    /**
     * Marks the download stopped, so its subscriber drops further progress.
     */
    public void stopDown(DownInfo info) {
        // Only the state changes here; nothing is cancelled, and info must not be null.
        info.setState(DownState.STOP);
    }
}
