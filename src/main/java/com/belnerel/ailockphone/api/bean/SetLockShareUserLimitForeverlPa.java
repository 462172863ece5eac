package com.belnerel.ailockphone.api.bean;

/**
 * Carries member id, lock body id and timelimitRule, with no time-window fields.
 */
public class SetLockShareUserLimitForeverlPa {

    public long memberId;
    public String lockBodyId;
    public int timelimitRule;
}
