/*
 * Supplies the contract's two server calls. Each forwards a caller-built RequestBody to the shared
 * Api service and returns the resulting Observable after composing it with the
 * RxSchedulers.io_main transformer; the presenter subscribes to these.
 */
package com.belnerel.ailockphone.ui.lockRecord.model;

import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.api.bean.GetLockRecordRes;
import com.belnerel.ailockphone.ui.lockRecord.contract.LockRecordContract;
import com.alraren.common.base.BaseEntity;
import com.alraren.common.baserx.RxSchedulers;

import okhttp3.RequestBody;

import rx.Observable;

public class LockRecordModel implements LockRecordContract.Model {


    @Override
    public Observable<GetLockRecordRes> getRecordList(RequestBody body) {
        return Api.getInstance().service.getLockOpenRecordList(body)
                .compose(RxSchedulers.<GetLockRecordRes>io_main());
    }

    @Override
    public Observable<BaseEntity.BaseResBean> syncRecordList(RequestBody body) {
        // The sync result is typed only as BaseEntity.BaseResBean, so callers see just the common
        // response fields.
        return Api.getInstance().service.lockOpenRecordSync(body)
                .compose(RxSchedulers.<BaseEntity.BaseResBean>io_main());
    }
}
