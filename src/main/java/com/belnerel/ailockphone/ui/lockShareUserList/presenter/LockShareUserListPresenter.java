/*
 * Subscribes to the model's shared-user request and routes every outcome to the view. Success and
 * failure both reach getShareUserListRes, and a forbidden result goes to the view's forbidden
 * handler. The subscription is kept in mRxManager with the presenter's other subscriptions.
 */
package com.belnerel.ailockphone.ui.lockShareUserList.presenter;

import com.belnerel.ailockphone.api.bean.GetLockShareUserListRes;
import com.belnerel.ailockphone.ui.lockShareUserList.contract.LockShareUserListContract;
import com.alraren.common.baserx.RxSubscriber;

import okhttp3.RequestBody;

public class LockShareUserListPresenter extends LockShareUserListContract.Presenter {
  private static final String TAG = LockShareUserListPresenter.class.getName();
  @Override
  public void getShareUserList(RequestBody requestBody) {
    mRxManager.add(mModel.getShareUserList(requestBody).subscribe(new RxSubscriber<GetLockShareUserListRes>(mContext,false) {
      @Override
      protected void onForbidden(String msg) {
        mView.forbidden(msg);
      }

      @Override
      public void onStart() {
        super.onStart();
      }
      @Override
      protected void onSuccess(GetLockShareUserListRes res) {
        mView.getShareUserListRes(res);
      }
      @Override
      protected void onFailure(String msg) {
        // A failure becomes a response with code 404 and the error message, so the view tells
        // failures apart by code rather than by a separate callback.
        GetLockShareUserListRes res = new GetLockShareUserListRes();
        res.code = 404;
        res.msg = msg;
        mView.getShareUserListRes(res);
      }
    }));
  }
  @Override
  public void onStart() {
  }
}
