/*
 * Response whose data is a list of LockShareUserListItemInfo entries.
 */
package com.belnerel.ailockphone.api.bean;

import com.alraren.common.base.BaseEntity;

import java.util.ArrayList;

public class GetLockShareUserListRes extends BaseEntity.BaseResBean {
    public ArrayList<LockShareUserListItemInfo> data;
}
