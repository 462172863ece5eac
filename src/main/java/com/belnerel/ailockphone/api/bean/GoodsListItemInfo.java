/*
 * Goods list row with price, name, id, mark and image URL, all stored as strings.
 */
package com.belnerel.ailockphone.api.bean;

public class GoodsListItemInfo {
    public String goodsPrice;
    public String imgurl;
    public String goodsName;
    public String goodsId;
    public String goodsMark;
}
