/*
 * Fetches the shared-user list from the API service as an observable, with the common scheduler
 * transformer composed on before returning.
 */
package com.belnerel.ailockphone.ui.lockShareUserList.model;

import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.api.bean.GetLockShareUserListRes;
import com.belnerel.ailockphone.ui.lockShareUserList.contract.LockShareUserListContract;
import com.alraren.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class LockShareUserListModel implements LockShareUserListContract.Model {
  @Override
  public Observable<GetLockShareUserListRes> getShareUserList(RequestBody requestBody) {
    // Returns the observable unsubscribed; the presenter does the subscribing and keeps the
    // subscription.
    return Api.getInstance().service.getShareUserList(requestBody).compose(RxSchedulers.<GetLockShareUserListRes>applySchedulers());
  }
}
