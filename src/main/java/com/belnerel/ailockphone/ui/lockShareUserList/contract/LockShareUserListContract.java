/*
 * Defines the view, presenter and model roles for loading the users a lock is shared with. The
 * presenter takes a request body and asks the model for an observable. It hands each result back
 * to the view as a response object.
 */
package com.belnerel.ailockphone.ui.lockShareUserList.contract;

import androidx.annotation.NonNull;

import com.belnerel.ailockphone.api.bean.GetLockShareUserListRes;
import com.alraren.common.base.BaseModel;
import com.alraren.common.base.BasePresenter;
import com.alraren.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface LockShareUserListContract {
  interface View extends BaseView {
    /**
     * The presenter sends both real responses and wrapped failures here, so this is the view's
     * single result callback.
     */
    void getShareUserListRes(GetLockShareUserListRes res);
  }
  abstract class Presenter extends BasePresenter<LockShareUserListContract.View, LockShareUserListContract.Model> {
    public abstract void getShareUserList(@NonNull RequestBody requestBody);
  }
  interface Model extends BaseModel {
    Observable<GetLockShareUserListRes> getShareUserList(RequestBody requestBody);
  }
}
