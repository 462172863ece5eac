/*
 * Same fields as AddLockUserPa, except that keyName defaults to an empty string rather than null.
 */
package com.belnerel.ailockphone.api.bean;

public class DelLockUserKeyPa {
    public Long id;
    public String keyName="";
    public String lockBodyId;
    public int lockUserSequen;// 用户编号
    public int lockUserType;// 用户类型
    public int unlockType;// 开锁方式
}
