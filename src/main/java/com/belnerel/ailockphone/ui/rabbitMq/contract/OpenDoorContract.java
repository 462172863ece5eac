/*
 * Declares the remote-open triple: the Model posts a request body and returns the base response as
 * an Observable, the Presenter subscribes to it, and the View receives the outcome in
 * nbOpenDoorRes.
 */
package com.belnerel.ailockphone.ui.rabbitMq.contract;

import com.alraren.common.base.BaseEntity.BaseResBean;
import com.alraren.common.base.BaseModel;
import com.alraren.common.base.BasePresenter;
import com.alraren.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface OpenDoorContract {
    interface View extends BaseView {
        void nbOpenDoorRes(BaseResBean resBean);
    }

    interface Model extends BaseModel {
        Observable<BaseResBean> toNbOpenDoor(RequestBody body);
    }

    abstract class Presenter extends BasePresenter<OpenDoorContract.View, OpenDoorContract.Model> {
        public abstract void toNbOpenDoor(RequestBody body);
    }
}
