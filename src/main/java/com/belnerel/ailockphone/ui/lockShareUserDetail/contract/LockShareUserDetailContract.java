/*
 * Declares the model, view and presenter for one share user of a lock: deleting the share, setting
 * its nickname, and the forever setting. Each model call takes a prepared RequestBody and yields a
 * BaseResBean. The presenter passes that result to the view callback with the matching name.
 */
package com.belnerel.ailockphone.ui.lockShareUserDetail.contract;

import androidx.annotation.NonNull;

import com.alraren.common.base.BaseEntity;
import com.alraren.common.base.BaseModel;
import com.alraren.common.base.BasePresenter;
import com.alraren.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface LockShareUserDetailContract {

    interface Model extends BaseModel {
        Observable<BaseEntity.BaseResBean> delLockShareUser(RequestBody requestBody);
        Observable<BaseEntity.BaseResBean> setLockShareUserNickName(RequestBody requestBody);
        Observable<BaseEntity.BaseResBean> setLockShareUserForever(RequestBody requestBody);
    }

    interface View extends BaseView {
        void delLockShareUserRes(BaseEntity.BaseResBean res);
        void setLockShareUserNickNameRes(BaseEntity.BaseResBean res);
        /**
         * Result callback for setLockShareUserForever; its name omits the word Share.
         */
        void setLockUserForeverRes(BaseEntity.BaseResBean res);
    }

    /**
     * Abstract, so a concrete presenter supplies the three requests. BasePresenter is
     * parameterised with this contract's View and Model.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void delLockShareUser(@NonNull RequestBody requestBody);
        public abstract void setLockShareUserNickName(@NonNull RequestBody requestBody);
        public abstract void setLockShareUserForever(@NonNull RequestBody requestBody);
    }
}
