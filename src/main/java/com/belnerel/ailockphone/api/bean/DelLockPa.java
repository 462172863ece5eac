/*
 * Holds only the lockBodyId of the lock to delete.
 */
package com.belnerel.ailockphone.api.bean;

public class DelLockPa {
    public String lockBodyId;
}
