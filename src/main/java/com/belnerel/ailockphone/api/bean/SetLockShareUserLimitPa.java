package com.belnerel.ailockphone.api.bean;

/**
 * Same member, lock and rule fields as the forever variant, plus four int time-window bounds.
 */
public class SetLockShareUserLimitPa {

    public long memberId;
    public String lockBodyId;
    public int timelimitRule;

    public int timelmtBegin;
    public int timelmtEnd;
    public int timelmtRepStart;
    public int timelmtRepEnd;
}
