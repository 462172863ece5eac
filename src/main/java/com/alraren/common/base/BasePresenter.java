package com.alraren.common.base;

import android.content.Context;

import com.alraren.common.baserx.RxManager;

/**
 * Presenter base: holds its view and model, and the RxManager for its requests and bus events.
 */
public abstract class BasePresenter<V, M> {
    public Context mContext;
    public V mView;
    public M mModel;
    public RxManager mRxManager = new RxManager();

    /**
     * onStart runs after view and model are set, so handlers registered there can use both.
     */
    public void setVM(V v, M m) {
        this.mView = v;
        this.mModel = m;
        onStart();
    }

    /** Registers the presenter's bus handlers; called from setVM. */
    public void onStart() {
    }

    public void onDestroy() {
        // Drops only this presenter's subscriptions and bus handlers.
        mRxManager.clear();
    }
}
