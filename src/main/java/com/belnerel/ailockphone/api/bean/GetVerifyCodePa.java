/*
 * Holds only the mobile number that a verify code is requested for.
 */
package com.belnerel.ailockphone.api.bean;

public class GetVerifyCodePa {
    public String mobile;
}
