/*
 * Paged request for one lock's records, with the lock chosen by lockBodyId.
 */
package com.belnerel.ailockphone.api.bean;

public class GetLockRecordPa {
    public String lockBodyId;
    public int pageNo;
    public int pageSize;// 查询数量
}
