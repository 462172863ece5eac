package com.alraren.common.base;

/**
 * What every contract view offers its presenter.
 */
public interface BaseView {
    /**
     * title is the text shown while loading.
     */
    void showLoading(String title);

    void stopLoading();

    /**
     * msg is meant to be shown to the user.
     */
    void showErrorTip(String msg);

    /** Called when the server refuses the login token. */
    void forbidden(String msg);
}
