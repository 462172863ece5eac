/*
 * Names a lock by lockBodyId and a target member by id.
 */
package com.belnerel.ailockphone.api.bean;

public class DelLockShareUserDetailPa {
    public String lockBodyId;
    public Long targetMemberId;
}
