/*
 * Paging pair for goods lists: an index and a count of items.
 */
package com.belnerel.ailockphone.api.bean;

public class GetGoodsListPa {
    public int count;
    public int index;
}
