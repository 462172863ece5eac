package com.belnerel.ailockphone.entity;

/**
 * One open record as stored in the YiLongLockRecord table; the fields mirror LockProtos.RecordType.
 */
public class OpenRecord {
    /**
     * With no setters, these private fields can be filled only by reflection, which may match them
     * by name.
     */
    private int logintime;
    private int openmethod;
    private int usersequen;
    private int usertype;

    public int getLogintime() {
        return logintime;
    }

    public int getOpenmethod() {
        return openmethod;
    }

    public int getUsersequen() {
        return usersequen;
    }

    public int getUsertype() {
        return usertype;
    }
}
