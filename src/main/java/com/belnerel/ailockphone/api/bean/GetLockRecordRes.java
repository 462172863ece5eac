/*
 * Response whose data is a list of LockRecordListItemInfo entries, one per record.
 */
package com.belnerel.ailockphone.api.bean;

import com.alraren.common.base.BaseEntity;

import java.util.ArrayList;

public class GetLockRecordRes extends BaseEntity.BaseResBean {

    public ArrayList<LockRecordListItemInfo> data;

}
