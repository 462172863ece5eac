/*
 * Paging request for the lock list, made of pageNo and pageSize.
 */
package com.belnerel.ailockphone.api.bean;

public class GetLockListPa {
    public int pageNo;
    public int pageSize;
}
