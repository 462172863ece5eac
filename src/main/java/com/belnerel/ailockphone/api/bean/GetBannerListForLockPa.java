/*
 * Banner query holding a type and an orgCode preset to a fixed default.
 */
package com.belnerel.ailockphone.api.bean;

public class GetBannerListForLockPa {
    public int type;
    public String orgCode = "elong001";
}
