/*
 * Holds one lock key entry, a keyName plus three int codes, with plain getters and setters. It
 * implements Serializable so it can go through Java serialization.
 */
package com.belnerel.ailockphone.api.bean;

import java.io.Serializable;

public class LockUserListItemInfo implements Serializable {

    /**
     * Starts as an empty string, so getKeyName returns null only after setKeyName(null).
     */
    private String keyName = "";
    /**
     * The numeric codes read as 0 until they are set.
     */
    private int lockUserSequen;
    private int lockUserType;
    private int unlockType;

    public String getKeyName() {
        return keyName;
    }

    public int getLockUserSequen() {
        return lockUserSequen;
    }

    public int getLockUserType() {
        return lockUserType;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setLockUserSequen(int lockUserSequen) {
        this.lockUserSequen = lockUserSequen;
    }

    public void setLockUserType(int lockUserType) {
        this.lockUserType = lockUserType;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }
}
