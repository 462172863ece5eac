package com.alraren.common.util;

public class DeviceUtil {

    /** Its only caller sends it as the link-finish UTC time, so it is now in epoch seconds. */
    public static int getDeviceId() {
        return DateUtil.currentTime();
    }
}
