/*
 * Response carrying one VersionDetail from the app package.
 */
package com.belnerel.ailockphone.api.bean;

import com.belnerel.ailockphone.app.VersionDetail;
import com.alraren.common.base.BaseEntity;

public class GetVersionRes extends BaseEntity.BaseResBean {
    public VersionDetail versionDetail;


}
