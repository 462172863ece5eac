/*
 * Paged request for a lock's share users, with the lock chosen by lockBodyId.
 */
package com.belnerel.ailockphone.api.bean;

public class GetLockShareUserListPa {
    public String lockBodyId;
    public int pageNo;
    public int pageSize;// 查询数量
}
