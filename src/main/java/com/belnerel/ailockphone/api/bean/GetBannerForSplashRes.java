package com.belnerel.ailockphone.api.bean;

import com.alraren.common.base.BaseEntity;

import java.util.ArrayList;

/**
 * Adds a bannerList of strings to the inherited BaseEntity.BaseResBean fields.
 */
public class GetBannerForSplashRes extends BaseEntity.BaseResBean {
    public ArrayList<String> bannerList;
}
