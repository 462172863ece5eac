/*
 * Mutable record of one download: its progress listener, its state, and its total and read byte
 * counts. Fields start as null or zero until set, and DownApi.stopDown changes only the state.
 */
package com.belnerel.ailockphone.api.download;

import com.belnerel.ailockphone.api.download.listener.HttpProgressOnNextListener;

/**
 * State of one download: its listener, state and lengths.
 */
public class DownInfo {
    private HttpProgressOnNextListener listener;
    private DownState state;
    /**
     * Total bytes expected; it stays 0 until setCountLength is called, so check it before dividing
     * by it.
     */
    private long countLength;
    private long readLength;

    public HttpProgressOnNextListener getListener() {
        return listener;
    }

    public DownState getState() {
        return state;
    }

    public void setState(DownState state) {
        this.state = state;
    }

    public long getCountLength() {
        return countLength;
    }

    public void setCountLength(long countLength) {
        this.countLength = countLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }
}
