/*
 * Public-field holder for adding a lock: lockBodyId, lockName, addressInfo, btMac, pin, sn and
 * Hw/Sw int pairs for front, rear and lockcase.
 */
package com.belnerel.ailockphone.api.bean;

public class AddLockPa {
    public String addressInfo;
    public String btMac;
    public String pin;
    public String lockBodyId;
    public String lockName;
    public int frontHw;
    public int frontSw;
    public int lockcaseHw;
    public int lockcaseSw;
    public String sn;
    public int rearHw;
    public int rearSw;
}
