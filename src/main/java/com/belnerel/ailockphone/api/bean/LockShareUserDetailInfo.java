/*
 * Share-user detail fields: nickName, lockId, usersequen, timelimitRule and the time-limit begin
 * and end values, all plain ints except the two strings.
 */
package com.belnerel.ailockphone.api.bean;

public class LockShareUserDetailInfo {
    public int timelmtendUtc;
    public int timelimitRule;
    public int timelmtendUtcHM;
    public int timelmtbgnUtcHM;
    public String nickName;
    public String lockId;
    public int timelmtbgnUtc;
    public int usersequen;
}
