/*
 * Response holding a List of LockerListItemInfo in data, which can be read and written both as a
 * public field and through getData and setData.
 */
package com.belnerel.ailockphone.api.bean;

import com.alraren.common.base.BaseEntity;

import java.util.List;

public class GetLockRes extends BaseEntity.BaseResBean {

    public List<LockerListItemInfo> data;

    public List<LockerListItemInfo> getData() {
        return data;
    }

    public void setData(List<LockerListItemInfo> data) {
        this.data = data;
    }
}
