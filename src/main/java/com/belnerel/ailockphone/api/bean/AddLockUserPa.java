/*
 * Public-field holder naming a lock user by lock, sequence number, user type and unlock type.
 */
package com.belnerel.ailockphone.api.bean;

public class AddLockUserPa {
    public Long id;
    public String keyName;
    public String lockBodyId;
    public int lockUserSequen;// 用户编号
    public int lockUserType;// 用户类型
    public int unlockType;// 开锁方式
}
