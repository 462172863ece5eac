/*
 * Shows the password users of one lock in a paged list, built like the fingerprint list but asking
 * the lock for TYPE_PWD users and tagging the name request with unlock type 1. refresh and the
 * load-more listener set mShowType and call the presenter. A lock reply goes through
 * getUserListSuccess and getLockUserNickNameList, and that path, BLE send errors and check errors
 * all end in getLockUserNickNameListResult. That handler applies or appends the rows, shows the
 * empty view when needed, advances mPage, and resets mBleUserInfoList and the progress dialog for
 * the next load.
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
import com.belnerel.ailockphone.ui.lockUser.contract.LockUserPwdFragmentContract;
import com.belnerel.ailockphone.ui.lockUser.model.LockUserPwdFragmentModel;
import com.belnerel.ailockphone.ui.lockUser.presenter.LockUserPwdFragmentPresenter;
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

public class PwdFragment extends BaseFragment<LockUserPwdFragmentPresenter, LockUserPwdFragmentModel> implements LockUserPwdFragmentContract.View, View.OnClickListener {
    @BindView(R.id.empty_view_pwd_list)
    AutoRelativeLayout empty_view_pwd_list;
    @BindView(R.id.tv_empty_title_msg)
    TextView tv_empty_title_msg;
    @BindView(R.id.tv_empty_error_msg)
    TextView tv_empty_error_msg;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    /**
     * DEFAULT and REFRESH replace all rows and MORE appends a page; only a failed DEFAULT load
     * shows its error in the empty view.
     */
    public static final int SHOW_TYPE_DEFAULT = 0;
    public static final int SHOW_TYPE_REFRESH = 1;
    public static final int SHOW_TYPE_MORE = 2;
    private static final String TAG = PwdFragment.class.getName();
    /**
     * Show type of the load waiting for its result; set before each request.
     */
    private int mShowType;
    /**
     * Pages applied since the last refresh, the basis for the next load-more start index.
     */
    private int mPage = 0;
    private LockUserActivity mActivity;
    /**
     * Lock records of the pending load, held between the lock reply and the name result, then
     * cleared.
     */
    public List<LockProtos.UserListType> mBleUserInfoList;
    /**
     * Adapter rows; setUserList clears or appends to this list.
     */
    private ArrayList<LockUserListItemInfo> mPwdList;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_lock_user_pwd;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // Requires LockUserActivity as host; its lock id, key and finish are used later.
        mActivity = (LockUserActivity) getActivity();
        setClickEvent();
        initPwdList();
        // Runs after initPwdList so the first result has a list and an adapter to fill.
        refresh(SHOW_TYPE_DEFAULT);
    }

    private void setClickEvent() {
        // The empty view doubles as a retry button.
        empty_view_pwd_list.setOnClickListener(this);
    }

    /**
     * 初始化密码列表
     */
    private void initPwdList() {
        mBleUserInfoList = new ArrayList<>();
        mPwdList = new ArrayList<>();
        // One span per row, so the grid behaves as a vertical list.
        rcv.setLayoutManager(new PTLGridLayoutManager(1, GridLayoutManager.VERTICAL));
        rcv.setAdapter(new SimpleAdapter<LockUserListItemInfo>(getContext(), mPwdList, R.layout.item_lock_user) {
            @Override
            protected void convert(ViewHolder holder, LockUserListItemInfo item) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.getConvertView().getLayoutParams();
                holder.getConvertView().setLayoutParams(params);
                ImageView iv_user_type = (ImageView) holder.getView(R.id.iv_user_type);

                // Administrator rows get the honour icon and the administrator label; any other
                // type gets the member icon and label.
                ImageLoaderUtil.display(mContext, iv_user_type, LockProtos.LockUsertype.TYPE_ADMIN_VALUE == item.getLockUserType() ? R.mipmap.my_honer : R.mipmap.icon_user);
                ((TextView) holder.getView(R.id.tv_user_name)).setText(item.getKeyName());
                ((TextView) holder.getView(R.id.tv_user_code)).setText(String.valueOf(item.getLockUserSequen()));
                ((TextView) holder.getView(R.id.tv_user_type)).setText(LockProtos.LockUsertype.TYPE_ADMIN_VALUE == item.getLockUserType() ? "管理员" : "成员");
            }
        });

        //刷新
        rcv.setOnRefreshListener(() -> {
            // The refresh runs one second after the pull.
            new Handler().postDelayed(() -> {
                refresh(SHOW_TYPE_REFRESH);
            }, 1000);
        });

        //加载更多
        rcv.setOnLoadListener(current_page -> {
            startProgressDialog("Waiting", false);
            // Start index of the next page; e.g. after one applied page with a page count of 10,
            // this is 10.
            int start = mPage * AppConstant.LOCK_USER_BLE_PAGE_COUNT;
            // Stored lock session id, or 1 if none was saved.
            int lockSessionId = SpUtil.getInt(mActivity, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
            mShowType = SHOW_TYPE_MORE;

            mPresenter.getUserList(mActivity.getLockId(),
                    String.valueOf(OtherUtil.getLoginUserId(getContext())),
                    LockProtos.LockUserRegtype.TYPE_PWD,
                    start,
                    AppConstant.LOCK_USER_BLE_PAGE_COUNT,
                    lockSessionId);
        });

        rcv.setOnItemClickListener(position -> {
            // The tapped row goes to the detail screen, whose result comes back to the activity
            // under REQUEST_CODE_LOCK_DETAIL_USER.
            LockUserDetailActivity.startActionForResult(mActivity, mActivity.getLockId(),
                    mActivity.getLockSSKey(), mPwdList.get(position), LockUserActivity.REQUEST_CODE_LOCK_DETAIL_USER);
        });

    }


    private void refresh(int showType) {
        // Resets paging: page 0, the no more flag cleared, then the first page from start 0.
        startProgressDialog("Waiting", false);
        mPage = 0;
        rcv.setNoMore(false);
        mShowType = showType;

        int lockSessionId = SpUtil.getInt(mActivity, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
        mPresenter.getUserList(mActivity.getLockId(),
                String.valueOf(OtherUtil.getLoginUserId(getContext())),
                LockProtos.LockUserRegtype.TYPE_PWD,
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
        // With neither flag set, the list is visible and the empty view gone. Otherwise the empty
        // view replaces the list, showing msg for an error or the no data text.
        if (!isError && !isNoData) {
            empty_view_pwd_list.setVisibility(View.GONE);
            rcv.setVisibility(View.VISIBLE);
        } else {
            empty_view_pwd_list.setVisibility(View.VISIBLE);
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

    private void setUserList(List<LockUserListItemInfo> infoList, int showType) {
        // Replacing loads end the refresh indicator; a page shorter than LOCK_USER_BLE_PAGE_COUNT,
        // say 4 of 10, turns further loading off.
        if (showType == SHOW_TYPE_DEFAULT || showType == SHOW_TYPE_REFRESH) {
            mPwdList.clear();
            mPwdList.addAll(infoList);
            rcv.completeRefresh();
            if (infoList.size() < AppConstant.LOCK_USER_BLE_PAGE_COUNT) {
                rcv.setNoMore(true);
            } else {
                rcv.setNoMore(false);
            }
        } else if (showType == SHOW_TYPE_MORE) {
            // Nothing came back for load more, so loading is turned off without calling
            // completeLoad.
            if (infoList.size() == 0) {
                rcv.setNoMore(true);
            } else {
                mPwdList.addAll(infoList);
                rcv.completeLoad(infoList.size());
                if (infoList.size() < AppConstant.LOCK_USER_BLE_PAGE_COUNT) {
                    rcv.setNoMore(true);
                } else {
                    rcv.setNoMore(false);
                }
            }
        }
    }

    @Override
    public void getUserListSuccess(LockProtos.BleReadUserListAck bleReadUserListAck) {
        //如果用户列表为空直接返回
        if (bleReadUserListAck.getUserinfoList().size() == 0) {
            // A lock with no password users skips the server call; an empty code 200 response goes
            // straight to the result handler.
            GetLockUserListRes getLockUserListRes = new GetLockUserListRes();
            getLockUserListRes.code = 200;
            getLockUserListRes.data = new ArrayList<>();
            getLockUserNickNameListResult(getLockUserListRes);
            return;
        }

        // Kept for the name request, and for the fallback rows if that request fails.
        mBleUserInfoList.addAll(bleReadUserListAck.getUserinfoList());
        getLockUserNickNameList();
    }

    @Override
    public void getUserListError(String msg) {
        // Errors become a code 404 response with the message, so they pass through the same result
        // handler as server replies.
        GetLockUserListRes getLockUserListRes = new GetLockUserListRes();
        getLockUserListRes.code = 404;
        getLockUserListRes.msg = msg;
        getLockUserListRes.data = new ArrayList<>();
        getLockUserNickNameListResult(getLockUserListRes);
    }

    private void getLockUserNickNameList() {
        List<LockUserListItemInfo> lockKeyVoList = new ArrayList<>();
        for (LockProtos.UserListType userListType : mBleUserInfoList) {
            LockUserListItemInfo userListItemInfo = new LockUserListItemInfo();
            userListItemInfo.setLockUserType(userListType.getUsertypeValue());
            userListItemInfo.setLockUserSequen(userListType.getUsersequen());
            // Unlock type 1 here, where the fingerprint fragment uses 0.
            userListItemInfo.setUnlockType(1);
            lockKeyVoList.add(userListItemInfo);
        }

        GetLockUserListPa getLockUserListPa = new GetLockUserListPa();
        getLockUserListPa.lockBodyId = mActivity.getLockId();
        getLockUserListPa.lockKeyVoList = lockKeyVoList;
        // Gson serialises the request into a JSON body for the presenter.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;"), new Gson().toJson(getLockUserListPa));
        mPresenter.getLockUserNickNameList(body);
    }

    @Override
    public void getLockUserNickNameListResult(GetLockUserListRes response) {
        int showType = mShowType;
        // A failed name lookup with lock records present is turned into code 200: each record
        // becomes a row with its sequence number, user type and a blank name.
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
            // Zero rows mean no data except during load more, where setUserList in the else branch
            // ends paging instead.
            if (response.data.size() == 0 && SHOW_TYPE_MORE != mShowType) {
                setEmpty(false, true, null);
                // Drops the old rows and ends a pull to refresh
                setUserList(response.data, showType);
            } else {
                setEmpty(false, false, null);
                setUserList(response.data, showType);
                // Incremented for every successful page applied, empty load-more pages included.
                mPage++;
            }
        } else {
            ToastUtil.showShort(response.msg);
            // On failure, a default load shows the error view, a refresh stops its indicator and
            // keeps the old rows, and a load more completes with 0 rows.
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

        // Reset after each result so the next load starts with no records.
        mBleUserInfoList.clear();
        stopProgressDialog();
    }

    @Override
    public void mWiseBluetoothLeSendDataResult(BleConfig.BleBaseResBean bleBaseResBean) {
        if (!bleBaseResBean.success) {
            // A failed send of command 22 ends the pending load as an error; other commands are
            // not handled here.
            switch (bleBaseResBean.currentCmd) {
                case 22:
                    getUserListError("SendDataError:" + bleBaseResBean.message);
                    break;
            }
        }
    }

    @Override
    public void bleReceiveDataCheckError(BleReceiveDataCheckRes res) {
        // A reply failing the data check ends the pending load with a CheckError message.
        getUserListError("CheckError: " + res.msg);
    }

    @Override
    public void bleStateChanged(int state) {
        // Closes the dialog on any state change; on disconnect, it toasts that Bluetooth is
        // disconnected and finishes the activity.
        stopProgressDialog();
        if (state == WiseBluetoothLe.BleState.WISE_BLE_DISCONNECTED.getValue()) {
            ToastUtil.showShort("蓝牙已断开");
            mActivity.finish();
        }
    }

    /**
     * Left empty, as are stopLoading and showErrorTip; progress is shown with the progress dialog.
     */
    public void showLoading(String title) {

    }

    public void stopLoading() {

    }

    public void showErrorTip(String msg) {

    }

    /**
     * Empty body, so forbidden messages have no effect here.
     */
    @Override
    public void forbidden(String msg) {
    }

    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_view_pwd_list:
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
            // Calls setStatusBarMode with true each time the fragment becomes visible.
            StatusBarUtil.setStatusBarMode(getActivity(), true);
        }
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        // Public reload from the first page in default mode.
        refresh(PwdFragment.SHOW_TYPE_DEFAULT);
    }
}
