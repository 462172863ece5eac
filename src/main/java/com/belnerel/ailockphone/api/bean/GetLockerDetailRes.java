/*
 * Response carrying one LockerDetailInfo in data.
 */
package com.belnerel.ailockphone.api.bean;

import com.alraren.common.base.BaseEntity;

public class GetLockerDetailRes extends BaseEntity.BaseResBean {

    public LockerDetailInfo data;
}
