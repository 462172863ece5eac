/*
 * Goods detail fields: an image list, name, avatar, author, typeName and summary, with uploadDate
 * and praiseCnt kept as strings.
 */
package com.belnerel.ailockphone.api.bean;

import java.util.ArrayList;

public class GoodsDetailInfo {
    public ArrayList<String> imgs;
    public String name;
    public String avatar;
    public String uploadDate;
    public String praiseCnt;// 表扬;赞美
    public String summary;// 摘要
    public String author;
    public String typeName;//type类型

}
