/*
 * Password-reset fields, with userName preset to a fixed default value.
 */
package com.belnerel.ailockphone.api.bean;

public class FindPwdPa {
    public String userName="yiLong";
    public String mobile;
    public String password;
    public String repassword;
    public String code;
}
