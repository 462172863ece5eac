/*
 * Share request made of lockBodyId, memberId, mobile and code.
 */
package com.belnerel.ailockphone.api.bean;

public class LockSharePa {
    public String lockBodyId;
    public Long memberId;
    public String mobile;
    public String code;
}
