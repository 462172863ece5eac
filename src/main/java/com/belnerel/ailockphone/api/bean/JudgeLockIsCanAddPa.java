/*
 * Request pairing a lockId with a userId to ask whether the lock can be added.
 */
package com.belnerel.ailockphone.api.bean;

public class JudgeLockIsCanAddPa {
    public String lockId;
    public String userId;
}
