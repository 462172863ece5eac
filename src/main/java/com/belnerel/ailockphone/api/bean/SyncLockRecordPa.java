package com.belnerel.ailockphone.api.bean;

import java.util.List;

/**
 * Pairs a lock body id with a list of LockRecordListItemInfo records; the list starts null.
 */
public class SyncLockRecordPa {


    public String lockBodyId;
    public List<LockRecordListItemInfo> records;
}
