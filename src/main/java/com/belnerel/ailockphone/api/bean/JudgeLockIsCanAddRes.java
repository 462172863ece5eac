/*
 * Adds one boolean flag, isCanAdd, to the inherited base response fields.
 */
package com.belnerel.ailockphone.api.bean;

import com.alraren.common.base.BaseEntity;

public class JudgeLockIsCanAddRes extends BaseEntity.BaseResBean {

    public boolean isCanAdd;// true可以添加

}
