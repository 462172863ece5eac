package com.belnerel.ailockphone.ui.about.contract;

import com.belnerel.ailockphone.api.bean.GetVersionRes;
import com.alraren.common.base.BaseModel;
import com.alraren.common.base.BasePresenter;
import com.alraren.common.base.BaseView;

import rx.Observable;

/**
 * Contract tying the about screen's view, model and presenter together for the version lookup.
 */
public interface AboutContract {
    interface Model extends BaseModel {
        /**
         * Emits the version response for the given version type; the presenter subscribes and
         * routes the result to the view.
         */
        Observable<GetVersionRes> getVersion(String versionType);
    }

    interface View extends BaseView {
        void getVersionRes(GetVersionRes res);
        void startProgressDialog(String message, boolean needEnquiry);
        void stopProgressDialog();
    }

    abstract class Presenter extends BasePresenter<AboutContract.View, AboutContract.Model> {
        public abstract void getVersion(String versionType);
    }
}
