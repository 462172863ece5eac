/*
 * Response carrying one LockShareUserDetailInfo in data.
 */
package com.belnerel.ailockphone.api.bean;

import com.alraren.common.base.BaseEntity;

public class GetLockShareUserDetailRes extends BaseEntity.BaseResBean {
    public LockShareUserDetailInfo data;
}
