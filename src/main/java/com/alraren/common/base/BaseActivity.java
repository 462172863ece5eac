/*
 * Gives every screen a shared lifecycle. onCreate sets the layout and binds the views. It then
 * builds the presenter and the model by reflection from the subclass's two type arguments and
 * hands control to initPresenter() and then initView(). A static list tracks live activities, so
 * getRunningActivity can reach the front one from code that has no context. onDestroy releases
 * what onCreate set up: the progress dialog, the presenter's subscriptions, this activity's
 * RxManager, the view bindings and the list entry.
 */
package com.alraren.common.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alraren.common.baserx.RxManager;
import com.belnerel.ailockphone.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity base: sets the layout, binds the views, makes presenter and model from the type
 * arguments, then calls initPresenter() and initView().
 */
public abstract class BaseActivity<P extends BasePresenter, M extends BaseModel> extends AppCompatActivity
        implements View.OnClickListener {

    // Live activities, the one in front last.
    private static final List<Activity> sActivities = new ArrayList<>();

    /**
     * Built by newTypeArgument in onCreate. It is null when the subclass extends BaseActivity raw,
     * which is why each use here null-checks it.
     */
    public P mPresenter;
    public M mModel;
    public Context mContext;
    /**
     * Separate from the presenter's own RxManager, and cleared in onDestroy.
     */
    public RxManager mRxManager;
    private Unbinder mUnbinder;
    private ProgressDialog mProgressDialog;

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxManager = new RxManager();
        mContext = this;
        // Listed before the layout and init run, so getRunningActivity can already return this
        // activity from inside initView.
        sActivities.add(this);
        setContentView(getLayoutId());
        // Must follow setContentView, because ButterKnife looks the views up in the layout just
        // set.
        mUnbinder = ButterKnife.bind(this);
        // Index 0 is P and index 1 is M, matching the order of the type parameters. Only the
        // direct superclass's arguments are read.
        mPresenter = newTypeArgument(this, 0);
        mModel = newTypeArgument(this, 1);
        if (mPresenter != null) {
            // Set before initPresenter, so code run from there already finds a context on the
            // presenter.
            mPresenter.mContext = this;
        }
        initPresenter();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing and re-adding moves this activity to the end of the list. The last one resumed
        // is then what getRunningActivity returns, and the list never holds it twice.
        sActivities.remove(this);
        sActivities.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here, since a dialog left showing on a destroyed activity leaks its window.
        stopProgressDialog();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mRxManager.clear();
        mUnbinder.unbind();
        sActivities.remove(this);
    }

    /** The activity in front, or the last one resumed while the app is in the background. */
    public static Activity getRunningActivity() {
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }

    @Override
    public void onClick(View v) {
    }

    public void startProgressDialog() {
        startProgressDialog(getString(R.string.loading), false);
    }

    public void startProgressDialog(String msg, boolean cancelable) {
        // Closes any dialog still open, so at most one is held in mProgressDialog.
        stopProgressDialog();
        mProgressDialog = ProgressDialog.show(this, null, msg, true, cancelable);
    }

    public void stopProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public void startActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    /** New instance of the i-th type argument of o's generic superclass; null for a raw subclass. */
    @SuppressWarnings("unchecked")
    static <T> T newTypeArgument(Object o, int i) {
        Type type = o.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            // Each type argument needs an accessible no-argument constructor. A type argument that
            // is itself generic is a ParameterizedType, not a Class, so the cast fails.
            return ((Class<T>) ((ParameterizedType) type).getActualTypeArguments()[i]).newInstance();
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, so onCreate stops instead of going on
            // with a missing presenter.
            throw new RuntimeException(e);
        }
    }
}
