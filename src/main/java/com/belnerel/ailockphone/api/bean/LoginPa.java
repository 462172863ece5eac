/*
 * Holds the login account and password as public mutable fields with no validation.
 */
package com.belnerel.ailockphone.api.bean;

public class LoginPa {
    public String loginAcct;
    public String password;
}
