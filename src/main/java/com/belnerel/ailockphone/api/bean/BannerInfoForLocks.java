/*
 * Pairs a banner picture URL with the URL it links to.
 */
package com.belnerel.ailockphone.api.bean;

public class BannerInfoForLocks {
    public String linkToUrl;
    public String picUrl;
}
