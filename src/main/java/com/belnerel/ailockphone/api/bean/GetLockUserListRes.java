/*
 * Response whose data is a list of LockUserListItemInfo entries.
 */
package com.belnerel.ailockphone.api.bean;

import com.alraren.common.base.BaseEntity;

import java.util.ArrayList;

public class GetLockUserListRes extends BaseEntity.BaseResBean {
    public ArrayList<LockUserListItemInfo> data;
}
