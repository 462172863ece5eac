/*
 * Holds one share-user row for a lock in private fields. Its plain getters and setters store and
 * return values unchanged, with no checks and no derived fields. Because the class implements
 * Serializable, whole rows can go through Java serialization, for example into an Intent extra.
 */
package com.belnerel.ailockphone.api.bean;

import java.io.Serializable;

public class LockShareUserListItemInfo implements Serializable {
    /**
     * createTime and updateTime stay strings here, unlike the int time-limit fields, so no date
     * parsing happens in this class.
     */
    private String createTime;
    private int timelmtRepEnd;
    /**
     * heardUrl and mobile, like every string field here, read as null until they are set.
     */
    private String heardUrl;
    private String mobile;
    private int timelmtRepStart;
    /**
     * id, lockId and memberId are three separate long ids, and no setter copies one into another.
     * Each reads as 0 until it is set.
     */
    private long id;
    private long lockId;
    /**
     * timelimitRule and the four timelmt fields are kept as raw ints with no range checks, and any
     * that are unset read as 0.
     */
    private int timelimitRule;
    private int timelmtBegin;
    private int timelmtEnd;
    private String updateTime;
    private String memberName;
    private long memberType;
    private long memberId;

    public String getCreateTime() {
        return createTime;
    }

    public String getHeardUrl() {
        return heardUrl;
    }

    public long getId() {
        return id;
    }

    public long getLockId() {
        return lockId;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public long getMemberType() {
        return memberType;
    }

    public String getMobile() {
        return mobile;
    }

    public int getTimelimitRule() {
        return timelimitRule;
    }

    public int getTimelmtBegin() {
        return timelmtBegin;
    }

    public int getTimelmtEnd() {
        return timelmtEnd;
    }

    public int getTimelmtRepEnd() {
        return timelmtRepEnd;
    }

    public int getTimelmtRepStart() {
        return timelmtRepStart;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeardUrl(String heardUrl) {
        this.heardUrl = heardUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberType(long memberType) {
        this.memberType = memberType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTimelimitRule(int timelimitRule) {
        this.timelimitRule = timelimitRule;
    }

    public void setTimelmtBegin(int timelmtBegin) {
        this.timelmtBegin = timelmtBegin;
    }

    public void setTimelmtEnd(int timelmtEnd) {
        this.timelmtEnd = timelmtEnd;
    }

    public void setTimelmtRepEnd(int timelmtRepEnd) {
        this.timelmtRepEnd = timelmtRepEnd;
    }

    public void setTimelmtRepStart(int timelmtRepStart) {
        this.timelmtRepStart = timelmtRepStart;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
