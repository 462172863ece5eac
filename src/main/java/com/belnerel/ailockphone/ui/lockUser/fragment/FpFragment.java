/*
 * Shows the fingerprint users of one lock as a paged list. The users are read from the lock over
 * Bluetooth through the presenter, then a server call adds their names. A load starts in refresh
 * or in the load-more listener, and each records its show type in mShowType before calling the
 * presenter. getUserListSuccess stores the lock's records in mBleUserInfoList and passes them to
 * getLockUserNickNameList; that path, BLE send errors and check errors all end in
 * getLockUserNickNameListResult. That handler applies or appends the rows according to mShowType,
 * advances mPage, then clears mBleUserInfoList and closes the progress dialog, so both fields
 * describe only the load that is pending.
 */
package com.belnerel.ailockphone.ui.lockUser.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.app.AppConstant;
import com.belnerel.ailockphone.api.bean.GetLockUserListPa;
import com.belnerel.ailockphone.api.bean.GetLockUserListRes;
import com.belnerel.ailockphone.api.bean.LockUserListItemInfo;
import com.belnerel.ailockphone.ble.BleConfig;
import com.belnerel.ailockphone.ble.wise.WiseBluetoothLe;
import com.belnerel.ailockphone.entity.BleReceiveDataCheckRes;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.belnerel.ailockphone.ui.lockUser.activity.LockUserActivity;
import com.belnerel.ailockphone.ui.lockUser.contract.LockUserFragmentContract;
import com.belnerel.ailockphone.ui.lockUser.model.LockUserFragmentModel;
import com.belnerel.ailockphone.ui.lockUser.presenter.LockUserFpFragmentPresenter;
import com.belnerel.ailockphone.ui.lockUserDetail.activity.LockUserDetailActivity;
import com.belnerel.ailockphone.util.OtherUtil;
import com.alraren.common.utils.ImageLoaderUtil;
import com.alraren.common.util.SpUtil;
import com.alraren.common.util.ToastUtil;
import com.alraren.common.base.BaseFragment;
import com.alraren.common.commonwidget.StatusBarUtil;
import com.alraren.ptlrecyclerview.LayoutManager.PTLGridLayoutManager;
import com.alraren.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.alraren.ptlrecyclerview.SimpleAdapter.SimpleAdapter;
import com.alraren.ptlrecyclerview.SimpleAdapter.ViewHolder;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FpFragment extends BaseFragment<LockUserFpFragmentPresenter, LockUserFragmentModel> implements LockUserFragmentContract.View, View.OnClickListener {

    @BindView(R.id.empty_view_fp_list)
    AutoRelativeLayout empty_view_fp_list;
    @BindView(R.id.tv_empty_title_msg)
    TextView tv_empty_title_msg;
    @BindView(R.id.tv_empty_error_msg)
    TextView tv_empty_error_msg;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    /**
     * Show types tell the result handler how to apply a page: DEFAULT and REFRESH replace the
     * rows, MORE appends them, and only DEFAULT shows an error in the empty view.
     */
    public static final int SHOW_TYPE_DEFAULT = 0;
    public static final int SHOW_TYPE_REFRESH = 1;
    public static final int SHOW_TYPE_MORE = 2;
    /**
     * Show type of the pending load, set just before each request and read when its result
     * arrives.
     */
    private int mShowType;
    /**
     * Count of pages applied since the last refresh; the load-more listener multiplies it by the
     * page count to get the start index.
     */
    private int mPage = 0;
    private LockUserActivity mActivity;

    private static final String TAG = FpFragment.class.getName();
    /**
     * Raw user records from the lock for the pending load; filled by getUserListSuccess, read when
     * building the name request and the fallback rows, and cleared at the end of every result.
     */
    public List<LockProtos.UserListType> mBleUserInfoList;
    /**
     * Rows backing the adapter; setUserList clears and appends to this same list rather than
     * replacing it.
     */
    private ArrayList<LockUserListItemInfo> mFpList;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_lock_user_fp;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // Casts the host to LockUserActivity, so this fragment needs that activity; its lock id
        // and key are read on every request and item click.
        mActivity = (LockUserActivity) getActivity();
        setClickEvent();

        initFpList();

        // Runs after initFpList because the first result writes into mFpList and rcv.
        refresh(SHOW_TYPE_DEFAULT);
    }

    private void setClickEvent() {
        // Tapping the empty view, shown for no data or an error, retries a default load.
        empty_view_fp_list.setOnClickListener(this);
    }

    /**
     * 初始化指纹列表
     */
    private void initFpList() {
        mBleUserInfoList = new ArrayList<>();
        mFpList = new ArrayList<>();
        // A single span, so the rows stack as a vertical list.
        rcv.setLayoutManager(new PTLGridLayoutManager(1, GridLayoutManager.VERTICAL));
        rcv.setAdapter(new SimpleAdapter<LockUserListItemInfo>(getContext(), mFpList, R.layout.item_lock_user) {
            @Override
            protected void convert(ViewHolder holder, LockUserListItemInfo item) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.getConvertView().getLayoutParams();
                holder.getConvertView().setLayoutParams(params);
                ImageView iv_user_type = (ImageView) holder.getView(R.id.iv_user_type);

                // Admins get the honour icon and the administrator label, and every other user
                // type gets the member icon and label; each row also shows the key name and the
                // user sequence number from the lock.
                ImageLoaderUtil.display(mContext, iv_user_type, LockProtos.LockUsertype.TYPE_ADMIN_VALUE == item.getLockUserType() ? R.mipmap.my_honer : R.mipmap.icon_user);
                ((TextView) holder.getView(R.id.tv_user_name)).setText(item.getKeyName());
                ((TextView) holder.getView(R.id.tv_user_code)).setText(String.valueOf(item.getLockUserSequen()));
                ((TextView) holder.getView(R.id.tv_user_type)).setText(LockProtos.LockUsertype.TYPE_ADMIN_VALUE == item.getLockUserType() ? "管理员" : "成员");
            }
        });

        //刷新
        rcv.setOnRefreshListener(() -> {
            // The pull to refresh reload starts after a one second delay.
            new Handler().postDelayed(() -> {
                refresh(SHOW_TYPE_REFRESH);
            }, 1000);
        });

        //加载更多
        rcv.setOnLoadListener(current_page -> {
            startProgressDialog("Waiting", false);
            // Start index of the next page: if the page count were 10 and two pages had been
            // applied, mPage is 2 and start is 20.
            int start = mPage * AppConstant.LOCK_USER_BLE_PAGE_COUNT;
            // The session id saved for the lock link, defaulting to 1 when none is stored.
            int lockSessionId = SpUtil.getInt(mActivity, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
            mShowType = SHOW_TYPE_MORE;
            mPresenter.getUserList(mActivity.getLockId(),
                    String.valueOf(OtherUtil.getLoginUserId(getContext())),
                    LockProtos.LockUserRegtype.TYPE_FINGERPRINT,
                    start,
                    AppConstant.LOCK_USER_BLE_PAGE_COUNT,
                    lockSessionId);
        });

        rcv.setOnItemClickListener(position -> {
            // Opens the detail screen for the tapped row with the lock id and key, expecting a
            // result under REQUEST_CODE_LOCK_DETAIL_USER.
            LockUserDetailActivity.startActionForResult(mActivity, mActivity.getLockId(),
                    mActivity.getLockSSKey(), mFpList.get(position), LockUserActivity.REQUEST_CODE_LOCK_DETAIL_USER);
        });
    }

    /**
     * 获取用户列表
     *
     * @param showType 显示类型
     */
    private void refresh(int showType) {
        // Restarts paging from the first page: mPage goes back to 0 and the no more flag is
        // cleared so load more can fire again.
        startProgressDialog("Waiting", false);
        mPage = 0;
        rcv.setNoMore(false);
        mShowType = showType;
        int lockSessionId = SpUtil.getInt(mActivity, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
        // mPage is 0 here, so this asks for the first page from start 0.
        mPresenter.getUserList(mActivity.getLockId(),
                String.valueOf(OtherUtil.getLoginUserId(getContext())),
                LockProtos.LockUserRegtype.TYPE_FINGERPRINT,
                mPage,
                AppConstant.LOCK_USER_BLE_PAGE_COUNT,
                lockSessionId);
    }


    /**
     * 设置空布局
     *
     * @param isError  是否错误
     * @param isNoData 是否没数据
     * @param msg      消息
     */
    private void setEmpty(boolean isError, boolean isNoData, String msg) {
        rcv.setVisibility(View.VISIBLE);
        // With neither flag set, the list shows and the empty view hides. Otherwise the list hides
        // and the empty view shows msg when isError, or the no data string when it is not.
        if (!isError && !isNoData) {
            empty_view_fp_list.setVisibility(View.GONE);
            rcv.setVisibility(View.VISIBLE);
        } else {
            empty_view_fp_list.setVisibility(View.VISIBLE);
            rcv.setVisibility(View.GONE);
            //设置默认值
            tv_empty_title_msg.setText(R.string.empty_title);
            //如果有错误。显示错误
            if (isError) {
                tv_empty_error_msg.setText(msg);
            } else {
                //显示暂无数据
                tv_empty_error_msg.setText(R.string.empty_no_data);
            }
        }
    }

    /**
     * 设置数据
     *
     * @param infoList 指纹列表
     * @param showType 显示类型
     */
    private void setUserList(List<LockUserListItemInfo> infoList, int showType) {
        // Default and refresh loads replace all rows; a page shorter than LOCK_USER_BLE_PAGE_COUNT
        // marks the end, e.g. 7 rows with a page count of 10 turns further loading off.
        if (showType == SHOW_TYPE_DEFAULT || showType == SHOW_TYPE_REFRESH) {
            mFpList.clear();
            //添加数据
            mFpList.addAll(infoList);
            //更新界面
            rcv.completeRefresh();
            if (infoList.size() < AppConstant.LOCK_USER_BLE_PAGE_COUNT) {
                rcv.setNoMore(true);
            } else {
                rcv.setNoMore(false);
            }
        } else if (showType == SHOW_TYPE_MORE) {
            // An empty load-more page only sets the no more flag, without calling completeLoad.
            if (infoList.size() == 0) {
                //没有加载到的数据直接设置没有更多
                rcv.setNoMore(true);
            } else {
                mFpList.addAll(infoList);
                // completeLoad is told how many rows were appended.
                rcv.completeLoad(infoList.size());
                if (infoList.size() < AppConstant.LOCK_USER_BLE_PAGE_COUNT) {
                    rcv.setNoMore(true);
                } else {
                    rcv.setNoMore(false);
                }
            }
        }
    }


    /**
     * 获取用户列表成功
     */
    @Override
    public void getUserListSuccess(LockProtos.BleReadUserListAck bleReadUserListAck) {
        //如果用户列表为空直接返回
        if (bleReadUserListAck.getUserinfoList().size() == 0) {
            // With no users on the lock, the name request is skipped and an empty code 200
            // response is handed straight to the result handler as if it came from the server.
            GetLockUserListRes getLockUserListRes = new GetLockUserListRes();
            getLockUserListRes.code = 200;
            getLockUserListRes.data = new ArrayList<>();
            getLockUserNickNameListResult(getLockUserListRes);
            return;
        }
        // Records are kept until the name response arrives, since the fallback in
        // getLockUserNickNameListResult rebuilds rows from them.
        mBleUserInfoList.addAll(bleReadUserListAck.getUserinfoList());
        //获取用户名称列表
        getLockUserNickNameList();
    }


    /**
     * 获取用户列表错误
     *
     * @param msg 错误消息
     */
    @Override
    public void getUserListError(String msg) {
        // BLE failures become a code 404 response carrying the message, so they take the same
        // result path as a server reply; the fallback needs lock records, and on an error there
        // are none to rebuild from.
        GetLockUserListRes getLockUserListRes = new GetLockUserListRes();
        getLockUserListRes.code = 404;
        getLockUserListRes.msg = msg;
        getLockUserListRes.data = new ArrayList<>();
        getLockUserNickNameListResult(getLockUserListRes);
    }

    //获取列表名称
    private void getLockUserNickNameList() {
        // Sends one entry per lock record with its user type, sequence number and unlock type 0;
        // the password fragment sends 1 for the same field.
        List<LockUserListItemInfo> lockKeyVoList = new ArrayList<>();
        for (LockProtos.UserListType userListType : mBleUserInfoList) {
            LockUserListItemInfo userListItemInfo = new LockUserListItemInfo();
            userListItemInfo.setLockUserType(userListType.getUsertypeValue());
            userListItemInfo.setLockUserSequen(userListType.getUsersequen());
            userListItemInfo.setUnlockType(0);
            lockKeyVoList.add(userListItemInfo);
        }

        GetLockUserListPa getLockUserListPa = new GetLockUserListPa();
        getLockUserListPa.lockBodyId = mActivity.getLockId();
        getLockUserListPa.lockKeyVoList = lockKeyVoList;
        // The request object is posted as a JSON body built with Gson.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;"), new Gson().toJson(getLockUserListPa));
        mPresenter.getLockUserNickNameList(body);
    }

    /**
     * 获取名称列表结果
     *
     * @param response 响应
     */
    @Override
    public void getLockUserNickNameListResult(GetLockUserListRes response) {
        // Captured before handling; showType and mShowType hold the same value throughout this
        // method.
        int showType = mShowType;
        // When the name request fails but the lock did return users, the response is rewritten
        // with code 200 and one row per record with an empty key name, so 3 users from the lock
        // still show as 3 unnamed rows.
        if (!response.success() && mBleUserInfoList.size() != 0) {
            response.code = 200;
            response.data = new ArrayList<>();
            for (LockProtos.UserListType bleUserInfo : mBleUserInfoList) {
                LockUserListItemInfo info = new LockUserListItemInfo();
                info.setLockUserSequen(bleUserInfo.getUsersequen());
                info.setKeyName("");
                info.setLockUserType(bleUserInfo.getUsertypeValue());
                response.data.add(info);
            }
        }

        if (response.success()) {
            //检查数据是否为空
            if (response.data.size() == 0 && SHOW_TYPE_MORE != mShowType) {
                setEmpty(false, true, null);
                // Drops the old rows and ends a pull to refresh
                setUserList(response.data, showType);
            } else {
                setEmpty(false, false, null);
                setUserList(response.data, showType);
                // mPage counts applied pages, an empty load-more page included.
                mPage++;
            }
        } else {
            ToastUtil.showShort(response.msg);
            // On failure, only a default load shows the error in the empty view; a refresh just
            // stops its indicator and keeps the old rows, and a load more completes with zero rows
            // added.
            switch (mShowType) {
                case SHOW_TYPE_DEFAULT:
                    setEmpty(true, false, response.msg);
                    break;
                case SHOW_TYPE_REFRESH:
                    rcv.completeRefresh();
                    break;
                case SHOW_TYPE_MORE:
                    rcv.completeLoad(0);
                    break;
            }
        }

        // Clearing here, after every result, keeps the records of one load out of the next.
        mBleUserInfoList.clear();
        stopProgressDialog();
    }

    @Override
    public void mWiseBluetoothLeSendDataResult(BleConfig.BleBaseResBean bleBaseResBean) {
        //发送数据结果
        if (!bleBaseResBean.success) {
            // Only a failed send of command 22 is reported as a list error; other failed commands
            // are ignored here.
            switch (bleBaseResBean.currentCmd) {
                case 22:
                    getUserListError("SendDataError: " + bleBaseResBean.message);
                    break;
            }
        }
    }

    @Override
    public void bleReceiveDataCheckError(BleReceiveDataCheckRes res) {
        // A reply that fails the receive data check also ends the pending load as an error.
        getUserListError("CheckError: " + res.msg);
    }

    @Override
    public void bleStateChanged(int state) {
        // Any state change closes the progress dialog; a disconnect also toasts that Bluetooth is
        // disconnected and closes the host activity.
        stopProgressDialog();
        if (state == WiseBluetoothLe.BleState.WISE_BLE_DISCONNECTED.getValue()) {
            ToastUtil.showShort("蓝牙已断开");
            mActivity.finish();
        }
    }

    /**
     * showLoading, stopLoading and showErrorTip have empty bodies; progress is shown with the
     * progress dialog instead.
     */
    public void showLoading(String title) {

    }

    public void stopLoading() {

    }

    public void showErrorTip(String msg) {

    }

    /**
     * Empty body, so a forbidden notice has no effect here.
     */
    @Override
    public void forbidden(String msg) {

    }

    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_view_fp_list:
                refresh(SHOW_TYPE_DEFAULT);
                break;
            default:
                break;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //显示的时候
        if (!hidden) {
            // Each time the fragment is shown again, it calls setStatusBarMode with true on the
            // host activity.
            StatusBarUtil.setStatusBarMode(getActivity(), true);
        }
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        // Public entry that reloads from the first page in default mode, so a failure lands in the
        // empty view.
        refresh(SHOW_TYPE_DEFAULT);
    }
}
