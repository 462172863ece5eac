package com.belnerel.ailockphone.api.bean;

/**
 * Holds only the lock body id, as a single public string field.
 */
public class SaveAppLockRecordPa {


    public String lockBodyId;
}
