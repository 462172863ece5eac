package com.belnerel.ailockphone.api.bean;

import com.alraren.common.base.BaseEntity;

/**
 * Login response adding a LoginResData payload to the fields inherited from
 * BaseEntity.BaseResBean.
 */
public class LoginRes extends BaseEntity.BaseResBean {

    public LoginResData data;

}
