/*
 * Empty View, Model and Presenter roles for the lock-user screen, adding nothing to the shared
 * base types.
 */
package com.belnerel.ailockphone.ui.lockUser.contract;

import com.alraren.common.base.BaseModel;
import com.alraren.common.base.BasePresenter;
import com.alraren.common.base.BaseView;

/**
 * 关于**User协定书，同时具有View、Module、Presenter的特性
 * （主要是约定方便使用的方法）
 */

public interface LockUserContract {

    interface View extends BaseView {
    }

    interface Model extends BaseModel {
    }

    abstract class Presenter extends BasePresenter<View, Model> {

    }
}
