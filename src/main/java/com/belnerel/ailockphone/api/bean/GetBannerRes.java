/*
 * Response whose data is a list of BannerInfoForLocks link and picture pairs.
 */
package com.belnerel.ailockphone.api.bean;

import com.alraren.common.base.BaseEntity;

import java.util.ArrayList;

public class GetBannerRes extends BaseEntity.BaseResBean{
    public ArrayList<BannerInfoForLocks> data;

}
