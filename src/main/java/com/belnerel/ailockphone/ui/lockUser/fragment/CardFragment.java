/*
 * Shows the IC-card users stored in a lock as a list with pull to refresh and load more. Each
 * request first reads one page of users from the lock through the presenter, and the reply lands
 * in getUserListSuccess, which asks the server for matching nicknames.
 * getLockUserNickNameListResult then merges that answer into the list, falling back to blank names
 * when the server fails. mShowType records which action started a request and decides how its
 * reply is shown, while mPage and mBleUserInfoList carry paging and the pending lock reply between
 * these callbacks.
 */
package com.belnerel.ailockphone.ui.lockUser.fragment;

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
import com.belnerel.ailockphone.ui.lockUser.contract.LockUserCardFragmentContract;
import com.belnerel.ailockphone.ui.lockUser.model.LockUserCardFragmentModel;
import com.belnerel.ailockphone.ui.lockUser.presenter.LockUserCardFragmentPresenter;
import com.belnerel.ailockphone.ui.lockUserDetail.activity.LockUserDetailActivity;
import com.belnerel.ailockphone.util.OtherUtil;
import com.alraren.common.base.BaseFragment;
import com.alraren.common.commonwidget.StatusBarUtil;
import com.alraren.common.utils.ImageLoaderUtil;
import com.alraren.common.util.SpUtil;
import com.alraren.common.util.ToastUtil;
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

public class CardFragment extends BaseFragment<LockUserCardFragmentPresenter, LockUserCardFragmentModel> implements LockUserCardFragmentContract.View, View.OnClickListener {

    private static final String TAG = CardFragment.class.getName();

    @BindView(R.id.empty_view_card_list)
    AutoRelativeLayout empty_view_card_list;
    @BindView(R.id.tv_empty_title_msg)
    TextView tv_empty_title_msg;
    @BindView(R.id.tv_empty_error_msg)
    TextView tv_empty_error_msg;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;

    /**
     * Backing list of the adapter; setUserList only changes it in place, so the adapter keeps
     * seeing the same list.
     */
    private ArrayList<LockUserListItemInfo> mCardList;
    private LockUserActivity mActivity;
    /**
     * Number of pages already shown. refresh resets it to 0 and accepted replies raise it, so the
     * next load starts at mPage times the page size.
     */
    private int mPage = 0;
    /**
     * Which action started the pending request; getLockUserNickNameListResult reads it to choose
     * how rows and the empty view change.
     */
    private int mShowType;
    /**
     * Users from the lock's latest reply, held until the nickname reply is merged and then
     * cleared, so pages never pile up.
     */
    public List<LockProtos.UserListType> mBleUserInfoList;

    /**
     * Values for mShowType: first load or retry, pull to refresh, and load more.
     */
    public static final int SHOW_TYPE_DEFAULT = 0;
    public static final int SHOW_TYPE_REFRESH = 1;
    public static final int SHOW_TYPE_MORE = 2;

    public CardFragment() {
        // Required empty public constructor
    }


    //提交昵称集合
    private void getLockUserNickNameList() {
        // Builds one request item per lock user with its type, sequence number and unlock type 2,
        // wraps the items with the lock id, and posts them as Gson JSON; the reply comes back in
        // getLockUserNickNameListResult.
        List<LockUserListItemInfo> lockKeyVoList = new ArrayList<>();

        for (LockProtos.UserListType userListType : mBleUserInfoList) {
            LockUserListItemInfo item = new LockUserListItemInfo();
            item.setLockUserType(userListType.getUsertypeValue());
            item.setLockUserSequen(userListType.getUsersequen());
            item.setUnlockType(2);
            lockKeyVoList.add(item);
        }

        GetLockUserListPa getLockUserListPa = new GetLockUserListPa();
        getLockUserListPa.lockBodyId = mActivity.getLockId();
        getLockUserListPa.lockKeyVoList = lockKeyVoList;

        MediaType json = MediaType.parse("application/json;");
        RequestBody body = RequestBody.create(json, new Gson().toJson(getLockUserListPa));
        mPresenter.getLockUserNickNameList(body);
    }

    /**
     * Sets up a one-column list bound to mCardList plus its refresh, load-more and item-click
     * handlers; both lists must exist before the first refresh.
     */
    private void initCardList() {
        mBleUserInfoList = new ArrayList<>();

        mCardList = new ArrayList<>();
        rcv.setLayoutManager(new PTLGridLayoutManager(1, GridLayoutManager.VERTICAL));
        rcv.setAdapter(new SimpleAdapter<LockUserListItemInfo>(CardFragment.this.getContext(), mCardList, R.layout.item_lock_user) {
            @Override
            protected void convert(ViewHolder holder, LockUserListItemInfo item) {
                View convertView = holder.getConvertView();
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();
                convertView.setLayoutParams(lp);

                ImageView iv_user_type = (ImageView) holder.getView(R.id.iv_user_type);
                // Admin users get the admin icon and the admin label; every other type shows as a
                // member.
                ImageLoaderUtil.display(mContext, iv_user_type, LockProtos.LockUsertype.TYPE_ADMIN_VALUE == item.getLockUserType() ? R.mipmap.my_honer : R.mipmap.icon_user);

                ((TextView) holder.getView(R.id.tv_user_name)).setText(item.getKeyName());
                ((TextView) holder.getView(R.id.tv_user_code)).setText(String.valueOf(item.getLockUserSequen()));
                ((TextView) holder.getView(R.id.tv_user_type)).setText(LockProtos.LockUsertype.TYPE_ADMIN_VALUE == item.getLockUserType() ? "管理员" : "成员");
            }
        });

        rcv.setOnRefreshListener(() -> {
            // Waits one second, then reloads from page 0.
            new Handler().postDelayed(() -> refresh(SHOW_TYPE_REFRESH), 1000);
        });

        rcv.setOnLoadListener(loadCount -> {
            startProgressDialog("Waiting", false);
            // Example: with a page size of 10 and two pages shown, mPage is 2, so the lock is
            // asked for users from offset 20.
            int offset = mPage * AppConstant.LOCK_USER_BLE_PAGE_COUNT;
            // Session id kept in preferences, or 1 when none is stored.
            int lockSessionId = SpUtil.getInt(mActivity, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
            mShowType = SHOW_TYPE_MORE;
            mPresenter.getUserList(mActivity.getLockId(), String.valueOf(OtherUtil.getLoginUserId(getContext())), LockProtos.LockUserRegtype.TYPE_IC_CARD, offset, AppConstant.LOCK_USER_BLE_PAGE_COUNT, lockSessionId);
        });
        rcv.setOnItemClickListener(position -> {
            // Opens the detail screen for the tapped row with a request code, so the activity
            // receives its result.
            LockUserDetailActivity.startActionForResult(mActivity,
                    mActivity.getLockId(),
                    mActivity.getLockSSKey(),
                    mCardList.get(position),
                    LockUserActivity.REQUEST_CODE_LOCK_DETAIL_USER);
        });
    }

    private void refresh(int showType) {
        startProgressDialog("Waiting", false);
        // Resetting the page and the no-more flag before asking for offset 0 lets load more work
        // again after the list had ended.
        mPage = 0;
        rcv.setNoMore(false);
        mShowType = showType;

        int lockSessionId = SpUtil.getInt(mActivity, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
        mPresenter.getUserList(mActivity.getLockId(), String.valueOf(OtherUtil.getLoginUserId(getContext())), LockProtos.LockUserRegtype.TYPE_IC_CARD, 0, AppConstant.LOCK_USER_BLE_PAGE_COUNT, lockSessionId);
    }

    private void setClickEvent() {
        empty_view_card_list.setOnClickListener(this);
    }

    private void setEmpty(boolean isNetWorkError, boolean isDataEmpty, String errorMsg) {
        // A network error shows the server message and an empty list shows the no-data text,
        // hiding the list; otherwise the list shows and the empty view hides.
        rcv.setVisibility(View.VISIBLE);
        if (isNetWorkError || isDataEmpty) {
            empty_view_card_list.setVisibility(View.VISIBLE);
            rcv.setVisibility(View.GONE);
            tv_empty_title_msg.setText(R.string.empty_title);
            if (isNetWorkError)
                tv_empty_error_msg.setText(errorMsg);
            else
                tv_empty_error_msg.setText(R.string.empty_no_data);
        } else {
            empty_view_card_list.setVisibility(View.GONE);
            rcv.setVisibility(View.VISIBLE);
        }
    }

    private void setUserList(List<LockUserListItemInfo> lockKeyVoList, int showType) {
        // First load and refresh replace all rows; a page shorter than the page size marks the end
        // of the lock's users.
        if (showType == SHOW_TYPE_DEFAULT || showType == SHOW_TYPE_REFRESH) {
            mCardList.clear();
            mCardList.addAll(lockKeyVoList);

            rcv.completeRefresh();
            if (lockKeyVoList.size() < AppConstant.LOCK_USER_BLE_PAGE_COUNT) {
                rcv.setNoMore(true);
            } else {
                rcv.setNoMore(false);
            }
        } else if (showType == SHOW_TYPE_MORE) {
            // An empty load-more page only marks the end, and rows already shown stay.
            if (lockKeyVoList.size() == 0) {
                rcv.setNoMore(true);
            } else {
                mCardList.addAll(lockKeyVoList);
                // Example: with a page size of 10, a 4-row page appends 4 rows and sets no more,
                // while a full 10-row page keeps loading enabled.
                rcv.completeLoad(lockKeyVoList.size());

                if (lockKeyVoList.size() < AppConstant.LOCK_USER_BLE_PAGE_COUNT) {
                    rcv.setNoMore(true);
                } else {
                    rcv.setNoMore(false);
                }
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_lock_user_card;
    }

    @Override
    protected void initView() {
        // mActivity must be set before the first refresh, which reads the lock id through it.
        mActivity = (LockUserActivity) getActivity();
        setClickEvent();
        initCardList();
        refresh(SHOW_TYPE_DEFAULT);
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view to call back and the model to fetch from.
        mPresenter.setVM(this, mModel);
    }

    public void stopLoading() {
    }

    @Override
    public void forbidden(String msg) {
    }

    public void showErrorTip(String msg) {
    }

    public void showLoading(String msg) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_view_card_list://出现嘈错
                // Tapping the empty or error view retries from the first page.
                refresh(SHOW_TYPE_DEFAULT);
                break;
        }
    }


    @Override
    public void bleReceiveDataCheckError(BleReceiveDataCheckRes bleReceiveDataCheckResEntity) {
        // A bad reply from the lock ends the request the same way as a failed user-list read.
        getUserListError("CheckError: " + bleReceiveDataCheckResEntity.msg);
    }

    @Override
    public void bleStateChanged(int state) {
        // Any state change closes the waiting dialog; a disconnect also closes the whole screen,
        // because the lock can no longer be read.
        stopProgressDialog();
        if (state == WiseBluetoothLe.BleState.WISE_BLE_DISCONNECTED.getValue()) {
            ToastUtil.showShort("蓝牙已断开");
            mActivity.finish();
        }
    }


    @Override
    public void mWiseBluetoothLeSendDataResult(BleConfig.BleBaseResBean baseResBean) {
        if (!baseResBean.success) {
            // Only failed sends with command 22 end the list request; other failed commands are
            // ignored here.
            switch (baseResBean.currentCmd) {
                case 22:
                    getUserListError("SendDataError: " + baseResBean.message);
                    break;
            }
        }
    }

    @Override
    public void getLockUserNickNameListResult(GetLockUserListRes res) {
        // Captured once so every branch below acts on the action that started this request.
        int currentShowType = mShowType;
        // When the nickname lookup fails but the lock did return users, the reply is rewritten as
        // a code-200 result holding those users with blank names, so they still appear.
        if (!res.success() && mBleUserInfoList.size() != 0) {//如果服务器获取名字失败,则使用锁内的用户列表,名称置空
            res.code = 200;
            res.data = new ArrayList<>();
            for (LockProtos.UserListType userInfo : mBleUserInfoList) {
                LockUserListItemInfo item = new LockUserListItemInfo();
                item.setLockUserSequen(userInfo.getUsersequen());
                item.setKeyName("");
                item.setLockUserType(userInfo.getUsertypeValue());
                res.data.add(item);
            }
        }
        if (res.success()) {
            // An empty first-load or refresh result shows the no-data view and leaves mPage as it
            // is; load-more results always take the other branch, where setUserList ends loading
            // on zero rows.
            if (res.data.size() == 0 && SHOW_TYPE_MORE != currentShowType) {
                setEmpty(false, true, null);
                // Drops the old rows and ends a pull to refresh
                setUserList(res.data, currentShowType);
            } else {
                setEmpty(false, false, null);
                setUserList(res.data, currentShowType);

                ++mPage;
            }
        } else {
            ToastUtil.showShort(res.msg);

            // Each action closes its own indicator on failure: first load shows the error view,
            // while refresh and load more stop their spinners without adding rows.
            switch (currentShowType) {
                case SHOW_TYPE_DEFAULT:
                    setEmpty(true, false, res.msg);
                    break;

                case SHOW_TYPE_REFRESH:
                    rcv.completeRefresh();
                    break;

                case SHOW_TYPE_MORE:
                    rcv.completeLoad(0);
                    break;
            }
        }
        // Clears the lock reply on both success and failure, so the next page starts from an empty
        // list.
        mBleUserInfoList.clear();
        stopProgressDialog();
    }

    //失败，取消用户列表刷新
    @Override
    public void getUserListError(String msg) {
        // Routes every failure through the nickname result handler as a code-404 reply with no
        // rows, so the view is updated in one place; the blank-name fallback still applies if lock
        // users are pending.
        GetLockUserListRes res = new GetLockUserListRes();
        res.code = 404;
        res.msg = msg;
        res.data = new ArrayList<>();
        getLockUserNickNameListResult(res);
    }

    //获取用户列表成功
    @Override
    public void getUserListSuccess(LockProtos.BleReadUserListAck bleReadUserListAck) {
        // A lock reply with no users skips the server lookup and is handled as an empty successful
        // result.
        if (bleReadUserListAck.getUserinfoList().size() == 0) {
            GetLockUserListRes res = new GetLockUserListRes();
            res.code = 200;
            res.data = new ArrayList<>();
            getLockUserNickNameListResult(res);
        } else {
            // Otherwise the users are held so the nickname request can send them to the server.
            mBleUserInfoList.addAll(bleReadUserListAck.getUserinfoList());
            getLockUserNickNameList();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // Reapplies this screen's status bar setting each time the fragment is shown again.
            StatusBarUtil.setStatusBar(getActivity(), true);
        }
    }

    public void refreshList() {
        // Entry for callers outside the fragment to reload from the first page.
        refresh(SHOW_TYPE_DEFAULT);
    }
}
