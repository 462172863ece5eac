/*
 * Shows the open records of one lock in a pull-to-refresh list that loads more rows page by page
 * from the server. If the lock is connected and has a record count above zero, initView first asks
 * the presenter for up to UPDATE_RECORD_MAX_CNT records, passing a session id kept in shared
 * preferences. getRecordListSuccess converts the BleReadRecordAck it gets back and uploads those
 * records through syncRecordList. Every end of that path (sync result, read error, data check
 * error) then falls into refresh(SHOW_TYPE_DEFAULT), the server query that a lock that is not
 * connected, or has no records, runs straight away. mShowType and mPage are shared between the
 * request senders and getRecordListRes: the show type set when a request goes out decides whether
 * the reply replaces the rows, appends them, or where an error is shown.
 */
package com.belnerel.ailockphone.ui.lockRecord.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.util.log.Logger;

import butterknife.BindView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.app.AppConstant;
import com.belnerel.ailockphone.api.bean.GetLockRecordPa;
import com.belnerel.ailockphone.api.bean.GetLockRecordRes;
import com.belnerel.ailockphone.api.bean.LockRecordListItemInfo;
import com.belnerel.ailockphone.api.bean.LockerListItemInfo;
import com.belnerel.ailockphone.api.bean.SyncLockRecordPa;
import com.belnerel.ailockphone.ble.BleConfig;
import com.belnerel.ailockphone.ble.wise.WiseBluetoothLe;
import com.belnerel.ailockphone.entity.BleReceiveDataCheckRes;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.belnerel.ailockphone.ui.lockRecord.contract.LockRecordContract;
import com.belnerel.ailockphone.ui.lockRecord.model.LockRecordModel;
import com.belnerel.ailockphone.ui.lockRecord.presenter.LockRecordPresenter;
import com.belnerel.ailockphone.ui.login.activity.LoginActivity;
import com.belnerel.ailockphone.util.OtherUtil;
import com.alraren.common.utils.ImageLoaderUtil;
import com.alraren.common.util.SpUtil;
import com.alraren.common.util.ToastUtil;
import com.alraren.common.base.BaseActivity;
import com.alraren.common.base.BaseEntity;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.alraren.common.commonwidget.StatusBarUtil;
import com.alraren.ptlrecyclerview.LayoutManager.PTLGridLayoutManager;
import com.alraren.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.alraren.ptlrecyclerview.SimpleAdapter.SimpleAdapter;
import com.alraren.ptlrecyclerview.SimpleAdapter.ViewHolder;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LockRecordActivity extends BaseActivity<LockRecordPresenter, LockRecordModel> implements LockRecordContract.View {
    private static final String TAG = LockRecordActivity.class.getName();
    @BindView(R.id.autoRl_top)
    AutoRelativeLayout autoRl_top;

    //标题栏
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    //空数据提示
    @BindView(R.id.empty_view_record_list)
    AutoRelativeLayout empty_view_record_list;
    @BindView(R.id.tv_empty_title_msg)
    TextView tv_empty_title_msg;
    @BindView(R.id.tv_empty_error_msg)
    TextView tv_empty_error_msg;
    //记录列表
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    //刷新数据
    public static final int SHOW_TYPE_DEFAULT = 0;
    public static final int SHOW_TYPE_REFRESH = 1;
    //加载更多
    public static final int SHOW_TYPE_MORE = 2;
    /**
     * Set just before each server request and read back by getRecordListRes to choose how the
     * reply is applied; it keeps its value after the reply.
     */
    private int mShowType = SHOW_TYPE_DEFAULT;
    //获取数据页数
    private int mPage = 1;
    //额外数据
    private static final String EXTRAS_LOCK_DETAIL_INFO = "EXTRAS_LOCK_DETAIL_INFO";
    /**
     * The extra keys written in startAction and read in initView; both sides must use the same
     * constants.
     */
    private static final String EXTRAS_LOCK_RECORD_CNT = "EXTRAS_LOCK_RECORD_CNT";

    private String mLockBodyId;
    /**
     * The adapter is given this same list object, so setList clears and refills it in place rather
     * than assigning a new list.
     */
    private ArrayList<LockRecordListItemInfo> mRecordList;
    //更新的开门记录最大条数
    private static final int UPDATE_RECORD_MAX_CNT = 8;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_record;
    }

    /**
     * Only failures reach the user, as a short toast; a successful send shows nothing here.
     */
    @Override
    public void mWiseBluetoothLeSendDataResult(BleConfig.BleBaseResBean bleBaseResBean) {
        if (!bleBaseResBean.success) {
            ToastUtil.showShort(bleBaseResBean.message);
        }
    }

    @Override
    public void initView() {
        StatusBarUtil.setTransparent(this, true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            autoRl_top.setVisibility(View.GONE);
        } else {
            autoRl_top.setVisibility(View.VISIBLE);
        }
        ntb.setIvLeftVisibility(true);
        ntb.setOnIvLeftClickListener(view -> {
            Logger.log(TAG, "返回");
            finish();
        });
        // Both run before any request below, so rcv already has its adapter and mRecordList exists
        // when the first reply arrives.
        setClickEvent();
        initRecordList();

        Intent intent = getIntent();
        // Callers must put this extra; its device id and name are read at once with no null check.
        LockerListItemInfo lockDetailInfo = (LockerListItemInfo) intent.getSerializableExtra(EXTRAS_LOCK_DETAIL_INFO);
        // Defaults to 0 when the extra is missing, which sends the screen straight to the server
        // refresh.
        int recordCnt = intent.getIntExtra(EXTRAS_LOCK_RECORD_CNT, 0);
        mLockBodyId = lockDetailInfo.getLockDeviceId();

        // lock_record_list is used as a format string and is filled with the lock name.
        ntb.setTitleText(String.format(getResources().getString(R.string.lock_record_list), lockDetailInfo.getLockName()));

        //此处取Sp中的sessionId
        if (!lockDetailInfo.isConnected() || recordCnt == 0) {
            refresh(SHOW_TYPE_DEFAULT);
        } else {
            // Falls back to 1 when no session id has been stored yet.
            int appSessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
            // Example: a connected lock with recordCnt 3 takes this path with offset 0 and a
            // maximum of 8; the reply comes back through getRecordListSuccess or
            // getRecordListError, and both end in refresh(SHOW_TYPE_DEFAULT).
            mPresenter.getRecordList(mLockBodyId, String.valueOf(OtherUtil.getLoginUserId(LockRecordActivity.this)), 0, UPDATE_RECORD_MAX_CNT, appSessionId);
        }
    }

    private void initRecordList() {
        mRecordList = new ArrayList<>();
        // One column laid out vertically, so the grid behaves as a plain list.
        rcv.setLayoutManager(new PTLGridLayoutManager(1, GridLayoutManager.VERTICAL));
        rcv.setAdapter(new SimpleAdapter<LockRecordListItemInfo>(this, mRecordList, R.layout.item_record) {
            @Override
            protected void convert(ViewHolder viewHolder, LockRecordListItemInfo recordBean) {
                View itemView = viewHolder.getConvertView();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                itemView.setLayoutParams(layoutParams);
                ImageView iv_who_url = (ImageView) viewHolder.getView(R.id.iv_who_url);
                // Other user types set no image, so a recycled row can keep the previous row's icon.
                switch (recordBean.getUserType()) {
                    case LockProtos.LockUsertype.USERTYPE_NONE_VALUE:
                        ImageLoaderUtil.display(mContext, iv_who_url, R.mipmap.ic_launcher);
                        break;
                    case LockProtos.LockUsertype.TYPE_ADMIN_VALUE:
                        ImageLoaderUtil.display(mContext, iv_who_url, R.mipmap.my_honer);
                        break;
                    case LockProtos.LockUsertype.TYPE_NORMAL_VALUE:
                        ImageLoaderUtil.display(mContext, iv_who_url, R.mipmap.icon_user);
                        break;
                }
                recordBean.setOpenMethod(recordBean.getOpenMethod());
                recordBean.setLoginTime(recordBean.getLoginTime());
                TextView tv_open_type = (TextView) viewHolder.getView(R.id.tv_open_type);
                tv_open_type.setText(recordBean.lockOpenMethod);
                TextView tv_who_open = (TextView) viewHolder.getView(R.id.tv_who_open);
                tv_who_open.setText(recordBean.userName);
                TextView tv_open_time = (TextView) viewHolder.getView(R.id.tv_open_time);
                tv_open_time.setText(recordBean.getTime());
            }
        });

        //下拉刷新
        rcv.setOnRefreshListener(() -> {
            // new Handler() binds to the looper of the calling thread, here the UI thread, so
            // refresh runs on it after 1000 ms.
            new Handler().postDelayed(() -> refresh(SHOW_TYPE_REFRESH), 1000);
        });

        //加载更多
        rcv.setOnLoadListener(itemCount -> {
            // Load-more does not reset mPage: it asks for the page that the last applied reply
            // moved it to. Example: after page 1 is shown, mPage is 2, so page 2 is requested.
            startProgressDialog("Waiting", false);
            GetLockRecordPa pa = new GetLockRecordPa();
            pa.lockBodyId = mLockBodyId;
            pa.pageNo = mPage;
            pa.pageSize = AppConstant.LOCK_RECORD_PAGE_COUNT;
            // Set before the request so that getRecordListRes appends the rows instead of
            // replacing them.
            mShowType = SHOW_TYPE_MORE;
            mPresenter.getRecordList(RequestBody.create(MediaType.parse("application/json;"), new Gson().toJson(pa)));
        });
    }

    /**
     * Restarts paging at page 1 and clears the no-more flag so load-more can run again after an
     * earlier end of list; both DEFAULT and REFRESH replace the rows on success.
     */
    private void refresh(int showType) {
        startProgressDialog("Waiting", false);
        this.mShowType = showType;
        mPage = 1;
        rcv.setNoMore(false);
        GetLockRecordPa pa = new GetLockRecordPa();
        pa.lockBodyId = mLockBodyId;
        pa.pageNo = mPage;
        pa.pageSize = AppConstant.LOCK_RECORD_PAGE_COUNT;
        mPresenter.getRecordList(RequestBody.create(MediaType.parse("application/json;"), new Gson().toJson(pa)));
    }

    private void setClickEvent() {
        // Tapping the empty or error view retries the first page.
        empty_view_record_list.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_view_record_list:
                refresh(SHOW_TYPE_DEFAULT);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model it works with.
        mPresenter.setVM(this, mModel);
    }

    public void showLoading(String title) {

    }

    public void stopLoading() {

    }

    public void showErrorTip(String msg) {

    }

    @Override
    public void forbidden(String msg) {
        // Sends the user to the login screen and closes this one.
        LoginActivity.startAction(this);
        finish();
    }

    @Override
    public void getRecordListSuccess(LockProtos.BleReadRecordAck bleReadRecordAck) {
        // The count read from the lock is posted before the records are converted or uploaded.
        mRxManager.post("EVENT_LOCK_DETAIL_UPDATE_RECORD_CNT", bleReadRecordAck.getOpenrecordList().size());
        List<LockRecordListItemInfo> recordList = new ArrayList<>();
        LockProtos.RecordType recordType = null;
        // Each lock record becomes a list item holding its user sequence, login time, user type
        // and open method.
        for (int i = 0; i < bleReadRecordAck.getOpenrecordList().size(); i++) {
            recordType = bleReadRecordAck.getOpenrecordList().get(i);
            LockRecordListItemInfo recordItemInfo = new LockRecordListItemInfo();
            recordItemInfo.userSequen = recordType.getUsersequen();
            recordItemInfo.setLoginTime(recordType.getLogintime());
            recordItemInfo.setUserType(recordType.getUsertypeValue());
            recordItemInfo.setOpenMethod(recordType.getOpenmethodValue());
            recordList.add(recordItemInfo);
        }

        SyncLockRecordPa pa = new SyncLockRecordPa();
        pa.lockBodyId = mLockBodyId;
        pa.records = recordList;
        RequestBody body = RequestBody.create(MediaType.parse("application/json;"), new Gson().toJson(pa));
        // The server's answer comes back in syncRecordListRes.
        mPresenter.syncRecordList(body);
    }

    @Override
    public void getRecordListError(String errorMsg) {
        // A failed read from the lock still shows the server list after the message.
        ToastUtil.showShort(errorMsg);
        refresh(SHOW_TYPE_DEFAULT);
    }

    @Override
    public void getRecordListRes(GetLockRecordRes getLockRecordRes) {
        // The progress dialog is closed for every reply, success or not.
        stopProgressDialog();
        int showType = mShowType;
        if (getLockRecordRes.success()) {
            // An empty reply counts as "no data" only for DEFAULT and REFRESH. An empty load-more
            // reply goes to the else branch, where setList marks the end of the list and mPage
            // still advances.
            if (getLockRecordRes.data.size() == 0 && SHOW_TYPE_MORE != showType) {
                setEmpty(false, true);
                // Drops the old rows and ends a pull to refresh
                setList(getLockRecordRes.data, showType);
            } else {
                setEmpty(false, false);
                setList(getLockRecordRes.data, showType);
                // Example: a refresh returning fewer rows than LOCK_RECORD_PAGE_COUNT replaces the
                // list, sets no-more, and moves mPage from 1 to 2.
                mPage++;
            }
        } else {
            ToastUtil.showShort(getLockRecordRes.msg);
            // Only the first load shows the error in the empty view; a failed refresh or load-more
            // just stops its spinner and keeps the rows already shown.
            switch (showType) {
                case SHOW_TYPE_DEFAULT:
                    setEmpty(true, false, getLockRecordRes.msg);
                    break;
                case SHOW_TYPE_REFRESH:
                    rcv.completeRefresh();
                    break;
                case SHOW_TYPE_MORE:
                    rcv.completeLoad(0);
                    break;
            }
        }
    }

    @Override
    public void syncRecordListRes(BaseEntity.BaseResBean baseResBean) {
        // The server message is toasted whatever the outcome, then the list is reloaded so it
        // shows what the server now holds.
        ToastUtil.showShort(baseResBean.msg);
        refresh(SHOW_TYPE_DEFAULT);
    }

    @Override
    public void bleReceiveDataCheckError(BleReceiveDataCheckRes checkRes) {
        ToastUtil.showShort(checkRes.msg);
        refresh(SHOW_TYPE_DEFAULT);
    }

    @Override
    public void bleStateChanged(int value) {
        // Any Bluetooth state change closes the progress dialog; only a disconnect also shows a
        // toast.
        stopProgressDialog();
        if (value == WiseBluetoothLe.BleState.WISE_BLE_DISCONNECTED.getValue()) {
            ToastUtil.showShort("蓝牙已断开");
        }
    }

    /**
     * 设置空数据
     *
     * @param hasError
     * @param noData
     */
    private void setEmpty(boolean hasError, boolean noData) {
        setEmpty(hasError, noData, null);
    }

    /**
     * 设置空数据
     *
     * @param hasError
     * @param noData
     */
    private void setEmpty(boolean hasError, boolean noData, String errorMsg) {
        // The list and the empty view are never shown together; when both flags are set, hasError
        // wins and its message is used.
        rcv.setVisibility(View.VISIBLE);
        if (hasError || noData) {
            empty_view_record_list.setVisibility(View.VISIBLE);
            rcv.setVisibility(View.GONE);
            tv_empty_title_msg.setText(R.string.empty_title);
            if (hasError) {
                tv_empty_error_msg.setText(errorMsg);
            } else {
                tv_empty_error_msg.setText(R.string.empty_no_data);
            }
        } else {
            empty_view_record_list.setVisibility(View.GONE);
            rcv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置记录列表数据
     *
     * @param recordList
     * @param type
     */
    private void setList(List<LockRecordListItemInfo> recordList, int type) {
        switch (type) {
            case SHOW_TYPE_DEFAULT:
            case SHOW_TYPE_REFRESH:
                mRecordList.clear();
                mRecordList.addAll(recordList);
                rcv.completeRefresh();
                // A reply shorter than a full page means no page follows. A reply of exactly
                // LOCK_RECORD_PAGE_COUNT rows keeps load-more on, and an empty next page then sets
                // no-more in the MORE branch.
                if (recordList.size() < AppConstant.LOCK_RECORD_PAGE_COUNT) {
                    rcv.setNoMore(true);
                } else {
                    rcv.setNoMore(false);
                }
                break;
            case SHOW_TYPE_MORE:
                // An empty page adds no rows and only marks the end of the list.
                if (recordList.size() == 0) {
                    rcv.setNoMore(true);
                } else {
                    mRecordList.addAll(recordList);
                    rcv.completeLoad(recordList.size());
                    if (recordList.size() < AppConstant.LOCK_RECORD_PAGE_COUNT) {
                        rcv.setNoMore(true);
                    } else {
                        rcv.setNoMore(false);
                    }
                }
                break;
        }
    }

    /**
     * 开启当前页面
     *
     * @param context
     */
    public static void startAction(Context context, LockerListItemInfo lockDetailInfo, int recordCnt) {
        // Packs the lock info and record count that initView reads back under the same keys.
        Intent intent = new Intent(context, LockRecordActivity.class);
        intent.putExtra(EXTRAS_LOCK_DETAIL_INFO, lockDetailInfo);
        intent.putExtra(EXTRAS_LOCK_RECORD_CNT, recordCnt);
        context.startActivity(intent);
    }

}
