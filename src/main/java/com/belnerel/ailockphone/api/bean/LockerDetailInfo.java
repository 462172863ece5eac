/*
 * Plain serializable holder for one lock's details, read and written only through its getters and
 * setters. It has no logic or checks, so fields may be set in any order and any value is accepted.
 * LockerListItemInfo extends it with connection, admin and key state, and those subclass fields
 * serialize along with these.
 */
package com.belnerel.ailockphone.api.bean;

import java.io.Serializable;

public class LockerDetailInfo implements Serializable {

    private String pin;
    /**
     * The six int Hw and Sw fields (front, lockcase, rear) start at 0 when never set, so a stored
     * 0 cannot be told apart from an unset value.
     */
    private int frontHw;
    private int lockcaseHw;
    private int frontSw;
    private int lockcaseSw;
    /**
     * id and memberId are boxed Long, so unlike the int fields they stay null until set. Unboxing
     * a null one into a long throws a NullPointerException.
     */
    private Long id;
    private Long memberId;
    private int rearHw;
    private int rearSw;
    private String lockDeviceId;
    private String btMac;
    /**
     * Boxed like id, so getMemberType can return null and callers comparing it to an int must
     * handle that case first.
     */
    private Integer memberType;
    private String lockName;
    private String addressInfo;

    public String getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getLockName() {
        return lockName;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public int getFrontHw() {
        return frontHw;
    }

    public void setFrontHw(int frontHw) {
        this.frontHw = frontHw;
    }

    public int getLockcaseHw() {
        return lockcaseHw;
    }

    public void setLockcaseHw(int lockcaseHw) {
        this.lockcaseHw = lockcaseHw;
    }

    public int getFrontSw() {
        return frontSw;
    }

    public void setFrontSw(int frontSw) {
        this.frontSw = frontSw;
    }

    public int getLockcaseSw() {
        return lockcaseSw;
    }

    public void setLockcaseSw(int lockcaseSw) {
        this.lockcaseSw = lockcaseSw;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public int getRearHw() {
        return rearHw;
    }

    public void setRearHw(int rearHw) {
        this.rearHw = rearHw;
    }

    public int getRearSw() {
        return rearSw;
    }

    public void setRearSw(int rearSw) {
        this.rearSw = rearSw;
    }

    public String getLockDeviceId() {
        return lockDeviceId;
    }

    public void setLockDeviceId(String lockDeviceId) {
        this.lockDeviceId = lockDeviceId;
    }

    public String getBtMac() {
        return btMac;
    }

    public void setBtMac(String btMac) {
        this.btMac = btMac;
    }

    public Integer getMemberType() {
        return memberType;
    }

    public void setMemberType(Integer memberType) {
        this.memberType = memberType;
    }
}
