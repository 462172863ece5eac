package com.belnerel.ailockphone.api.download;

/**
 * Download states; ProgressDownSubscriber sets START, DOWN, FINISH and ERROR, and skips progress
 * callbacks under PAUSE, STOP or WANT_PAUSE.
 */
public enum DownState {
    START,
    DOWN,
    WANT_PAUSE,
    PAUSE,
    STOP,
    ERROR,
    FINISH
}
