/*
 * Mirrors BaseActivity for fragments. onCreateView inflates the layout, binds the views to the
 * inflated root, builds presenter and model through BaseActivity.newTypeArgument, and runs
 * initPresenter() then initView(). onDestroyView undoes this by closing the progress dialog,
 * destroying the presenter and unbinding. A fragment whose view is rebuilt therefore gets a new
 * presenter and model on each onCreateView.
 */
package com.alraren.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base: inflates the layout, binds the views, makes presenter and model from the type
 * arguments, then calls initPresenter() and initView().
 */
public abstract class BaseFragment<P extends BasePresenter, M extends BaseModel> extends Fragment {
    public P mPresenter;
    public M mModel;
    public Context mContext;
    private Unbinder mUnbinder;
    private ProgressDialog mProgressDialog;

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void initView();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false, because the fragment manager attaches the returned root itself.
        View root = inflater.inflate(getLayoutResource(), container, false);
        mUnbinder = ButterKnife.bind(this, root);
        // The host activity; the presenter gets the same context below.
        mContext = getActivity();
        mPresenter = BaseActivity.newTypeArgument(this, 0);
        mModel = BaseActivity.newTypeArgument(this, 1);
        if (mPresenter != null) {
            mPresenter.mContext = getActivity();
        }
        initPresenter();
        initView();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopProgressDialog();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // Unbinding here drops the references to views that no longer exist once the view is
        // destroyed.
        mUnbinder.unbind();
    }

    public void startProgressDialog(String msg, boolean cancelable) {
        stopProgressDialog();
        mProgressDialog = ProgressDialog.show(getActivity(), null, msg, true, cancelable);
    }

    public void stopProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
