/*
 * Carries a lock's lockBodyId with a new lockName and addressInfo.
 */
package com.belnerel.ailockphone.api.bean;

public class EditLockPa {
    public String addressInfo;
    public String lockBodyId;
    public String lockName;
}
