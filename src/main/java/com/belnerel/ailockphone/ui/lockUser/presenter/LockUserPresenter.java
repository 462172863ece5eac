/*
 * Presenter for LockUserContract with no behaviour: onStart registers no event handlers, and the
 * class declares no state besides TAG.
 */
package com.belnerel.ailockphone.ui.lockUser.presenter;

import com.belnerel.ailockphone.ui.lockUser.contract.LockUserContract;

public class LockUserPresenter extends LockUserContract.Presenter {
    private static final String TAG = LockUserPresenter.class.getName();

    public LockUserPresenter() {
    }

    @Override
    public void onStart() {
    }

}
