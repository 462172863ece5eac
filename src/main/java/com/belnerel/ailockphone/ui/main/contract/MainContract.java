/*
 * Declares the main screen's MVP roles: the view gets door-open requests as RabbitMqRes through
 * two separate entry points plus the version-check result, and the presenter's argument-free
 * getVersion is backed by the model's Observable of GetVersionRes.
 */
package com.belnerel.ailockphone.ui.main.contract;

import com.belnerel.ailockphone.api.bean.GetVersionRes;
import com.belnerel.ailockphone.api.bean.RabbitMqRes;
import com.alraren.common.base.BaseModel;
import com.alraren.common.base.BasePresenter;
import com.alraren.common.base.BaseView;

import rx.Observable;

public interface MainContract {

    interface View extends BaseView {

        void toOpenDoor(RabbitMqRes rabbitMqRes);

        void toOpenDoorForUmeng(RabbitMqRes rabbitMqRes);

        void getVersionRes(GetVersionRes versionRes);
    }

    abstract class Presenter extends BasePresenter<View,Model> {

        public abstract void getVersion();
    }

    interface Model extends BaseModel {

        Observable<GetVersionRes> getVersion();
    }

}
