/*
 * Holds one lock record and derives two display strings from raw values. setLoginTime fills time
 * with a formatted date, and setOpenMethod fills lockOpenMethod with a label. The derived fields
 * change only through those setters, so if loginTime or openMethod are written without them, time
 * and lockOpenMethod stay unset.
 */
package com.belnerel.ailockphone.api.bean;

import com.alraren.common.util.DateUtil;

import java.util.Date;

public class LockRecordListItemInfo {
    public String lockBodyId;
    private long loginTime;// loginTime 时间戳
    private int openMethod;// 开锁方式
    private int userType;
    public String lockOpenMethod;
    private String time;
    public String userName;
    public long userSequen;

    public String getLockOpenMethod() {
        return lockOpenMethod;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public int getOpenMethod() {
        return openMethod;
    }

    public String getTime() {
        return time;
    }

    public int getUserType() {
        return userType;
    }

    public void setLockOpenMethod(String lockOpenMethod) {
        this.lockOpenMethod = lockOpenMethod;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
        // loginTime counts seconds, and multiplying by 1000 gives the milliseconds that Date
        // expects, so 60 becomes 60000 ms.
        setTime(DateUtil.format(new Date(loginTime*1000), DateUtil.DEFAULT_FORMAT));
    }

    public void setOpenMethod(int openMethod) {
        this.openMethod = openMethod;
        String method;
        switch (openMethod) {
            case 0:
                method = "指纹";
                break;
            case 1:
                method = "密码";
                break;
            case 2:
                method = "卡";
                break;
            case 3:
                method = "指+密";
                break;
            case 4:
                method = "指+卡";
                break;
            case 5:
                method = "密+卡";
                break;
            case 6:
                method = "指+指";
                break;
            case 7:
                method = "密+密";
                break;
            case 8:
                method = "动态密码";
                break;
            case 10:
                method = "NB远程";
                break;
            // Code 9 and every unlisted code, including negative ones, fall back to this label.
            default:
                method = "APP蓝牙";
                break;
        }
        // Runs after the switch, so lockOpenMethod always matches the code just stored.
        setLockOpenMethod(method);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

}
