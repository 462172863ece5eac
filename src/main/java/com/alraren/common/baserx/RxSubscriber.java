/*
 * Base subscriber for one request. It can show a blocking progress dialog while the request runs,
 * then sorts the outcome into hooks. onNext checks each item's code, and onError tests the failure
 * in a fixed order. Both onCompleted and onError close the dialog. Subclasses override only the
 * hooks they need; the defaults forward down a chain that ends in empty methods.
 */
package com.alraren.common.baserx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.alraren.common.base.BaseEntity;
import com.alraren.common.util.NetworkUtil;
import com.belnerel.ailockphone.R;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Routes a request's outcome: a bean to onSuccess (also when its code is not 200; the view tests
 * success()), a refused token (HTTP 401/403 or a bean with code 401) to onForbidden, no network or
 * an I/O error to onNetworkError, anything else to onFailure. Unhandled hooks fall through:
 * onNetworkError, onFailure, onFailed, onError(String); onForbidden, onFail.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    private final Context mContext;
    private final boolean mShowDialog;
    private ProgressDialog mDialog;

    public RxSubscriber(Context context, boolean showDialog) {
        this.mContext = context;
        this.mShowDialog = showDialog;
    }

    protected abstract void onSuccess(T t);

    protected void onForbidden(String msg) {
        onFail(msg);
    }

    protected void onFail(String msg) {
    }

    protected void onNetworkError(String msg) {
        onFailure(msg);
    }

    protected void onFailure(String msg) {
        onFailed(msg);
    }

    protected void onFailed(String msg) {
        onError(msg);
    }

    protected void onError(String msg) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog needs an activity window. With any other context it is skipped even when
        // showDialog is true.
        if (mShowDialog && mContext instanceof Activity) {
            mDialog = ProgressDialog.show(mContext, null, mContext.getString(R.string.loading), true, false);
        }
    }

    @Override
    public void onCompleted() {
        dismissDialog();
    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseEntity.BaseResBean && ((BaseEntity.BaseResBean) t).code == 401) {
            onForbidden(((BaseEntity.BaseResBean) t).msg);
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        // Tested first, so a refused token wins over the connectivity check. The HttpException's
        // own message is passed on, not a resource string.
        if (e instanceof HttpException && (((HttpException) e).code() == 401 || ((HttpException) e).code() == 403)) {
            onForbidden(e.getMessage());
        } else if (!NetworkUtil.isConnected(mContext)) {
            onNetworkError(mContext.getString(R.string.no_net));
        } else if (e instanceof IOException) {
            onNetworkError(mContext.getString(R.string.net_error));
        } else if (e instanceof ServerException) {
            onFailure(e.getMessage());
        } else {
            onFailure(mContext.getString(R.string.net_error));
        }
    }

    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
