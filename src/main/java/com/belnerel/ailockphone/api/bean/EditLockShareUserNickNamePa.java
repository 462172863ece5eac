/*
 * Carries a lock, a member id and a new memberName for that member.
 */
package com.belnerel.ailockphone.api.bean;

public class EditLockShareUserNickNamePa {
    public String lockBodyId;
    public long memberId;
    public String memberName;
}
