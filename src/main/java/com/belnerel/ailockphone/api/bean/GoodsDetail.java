/*
 * Goods id and picture file, plus width, height and length stored as doubles.
 */
package com.belnerel.ailockphone.api.bean;

public class GoodsDetail {
    public String  id;
    public String  picFile;
    public double width;
    public double height;
    public double length;
}
