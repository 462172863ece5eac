package com.belnerel.ailockphone.api.bean;

/**
 * Registration fields; userName starts as "appUser" while the other fields start null.
 */
public class RegisterPa {

    public String userName = "appUser";
    public String mobile;
    public String code;
    public String password;
    public String repassword;
}
