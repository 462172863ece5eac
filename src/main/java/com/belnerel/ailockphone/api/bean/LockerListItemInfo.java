/*
 * Extends the lock detail bean with list-item state: connected and admin flags, a validFrontHw
 * value and two key byte arrays.
 */
package com.belnerel.ailockphone.api.bean;

/**
 * 附加属性：是否已连接、是否管理员、validFrontHw 及锁密钥
 */
public class LockerListItemInfo extends LockerDetailInfo {


    private boolean isConnected;
    private boolean isAdmin;
    private int validFrontHw;
    private byte[] lockKey;
    private byte[] lockSSKey;

    /**
     * Returns the stored array reference itself, and the setter keeps the caller's array, so
     * changes to that array by either side are shared.
     */
    public byte[] getLockKey() {
        return lockKey;
    }

    public void setLockKey(byte[] lockKey) {
        this.lockKey = lockKey;
    }

    public byte[] getLockSSKey() {
        return lockSSKey;
    }

    public void setLockSSKey(byte[] lockSSKey) {
        this.lockSSKey = lockSSKey;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }


    public int getValidFrontHw() {
        return this.validFrontHw;
    }

    public void setValidFrontHw(int validFrontHw) {
        this.validFrontHw = validFrontHw;
    }
}
