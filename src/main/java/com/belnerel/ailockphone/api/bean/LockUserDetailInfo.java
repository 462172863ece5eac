package com.belnerel.ailockphone.api.bean;

/**
 * Detail of one lock user password.
 */
public class LockUserDetailInfo {
    //  lockUserId 密码编号
    //  nickName 密码名称
    public String lockUserId;
    public String nickName;
}
