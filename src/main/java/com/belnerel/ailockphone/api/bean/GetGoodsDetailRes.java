/*
 * Response carrying one GoodsDetailInfo in data, alongside the inherited base fields.
 */
package com.belnerel.ailockphone.api.bean;

import com.alraren.common.base.BaseEntity;

public class GetGoodsDetailRes extends BaseEntity.BaseResBean {

    public GoodsDetailInfo data;

}
