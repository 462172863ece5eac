/*
 * Defines the model, view and presenter roles for setting a share user's time limit: the presenter
 * takes a JSON request body, the model returns an observable of the server response, and the view
 * receives one BaseResBean result.
 */
package com.belnerel.ailockphone.ui.lockShareUserEffectiveness.contract;

import androidx.annotation.NonNull;

import com.alraren.common.base.BaseEntity.BaseResBean;
import com.alraren.common.base.BaseModel;
import com.alraren.common.base.BasePresenter;
import com.alraren.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface LockShareUserEffectivenessContract {
    interface Model extends BaseModel {
        Observable<BaseResBean> setLockShareUserTimeLimit(RequestBody body);
    }

    interface View extends BaseView {

        void setLockUserEffectivenessRes(BaseResBean data);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void setLockShareUserTimeLimit(@NonNull RequestBody body);
    }
}
