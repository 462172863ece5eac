/*
 * Request naming a lock by lockId to fetch share-user details.
 */
package com.belnerel.ailockphone.api.bean;

public class GetLockShareUserDetailPa {
    public String lockId;
}
