/*
 * Declares the version-check triple: the Model returns the version response as an Observable, the
 * Presenter subscribes to it, and the View receives the result through getVersionRes and shows or
 * hides a progress dialog around the request.
 */
package com.belnerel.ailockphone.ui.mySetting.contract;

import com.belnerel.ailockphone.api.bean.GetVersionRes;
import com.alraren.common.base.BaseModel;
import com.alraren.common.base.BasePresenter;
import com.alraren.common.base.BaseView;

import rx.Observable;

public interface MySettingContract {
    interface View extends BaseView {
        void getVersionRes(GetVersionRes version);

        void startProgressDialog(String msg, boolean cancelable);

        void stopProgressDialog();
    }

    interface Model extends BaseModel {
        Observable<GetVersionRes> getVersion(String versionType);
    }

    abstract class Presenter extends BasePresenter<MySettingContract.View, MySettingContract.Model> {
        public abstract void getVersion(String versionType);
    }
}
