/*
 * Response carrying one LockUserDetailInfo in data.
 */
package com.belnerel.ailockphone.api.bean;

import com.alraren.common.base.BaseEntity;

public class GetLockUserDetailRes extends BaseEntity.BaseResBean {
    public LockUserDetailInfo data;
}
