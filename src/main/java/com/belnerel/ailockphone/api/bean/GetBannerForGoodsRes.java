package com.belnerel.ailockphone.api.bean;

import com.alraren.common.base.BaseEntity;

import java.util.ArrayList;

/**
 * Adds a bannerList of strings to the BaseEntity.BaseResBean response fields.
 */
public class GetBannerForGoodsRes extends BaseEntity.BaseResBean {
    public ArrayList<String> bannerList;
}
