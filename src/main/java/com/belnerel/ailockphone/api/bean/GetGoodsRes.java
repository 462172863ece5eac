/*
 * Response carrying a goodsList made of GoodsListItemInfo entries.
 */
package com.belnerel.ailockphone.api.bean;

import com.alraren.common.base.BaseEntity;

import java.util.ArrayList;

public class GetGoodsRes extends BaseEntity.BaseResBean {

    public ArrayList<GoodsListItemInfo> goodsList;

}
