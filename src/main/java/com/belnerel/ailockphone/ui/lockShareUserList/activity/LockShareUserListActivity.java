/*
 * Shows a paged list of the users a lock is shared with, for the lock id and nickname passed in
 * through startAction. Every load sends a GetLockShareUserListPa JSON body through the presenter,
 * and the answer arrives in getShareUserListRes. mShowType records whether that answer belongs to
 * a first load, a pull to refresh or a load-more, and mPage holds the next page to request.
 * setList replaces or appends rows in the adapter's list, and setEmpty swaps between the list and
 * the empty or error panel.
 */
package com.belnerel.ailockphone.ui.lockShareUserList.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.util.log.Logger;

import butterknife.BindView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.app.AppConstant;
import com.belnerel.ailockphone.api.bean.GetLockShareUserListPa;
import com.belnerel.ailockphone.api.bean.GetLockShareUserListRes;
import com.belnerel.ailockphone.api.bean.LockShareUserListItemInfo;
import com.belnerel.ailockphone.ble.Operation;
import com.belnerel.ailockphone.ui.lockShareUserDetail.activity.LockShareUserDetailActivity;
import com.belnerel.ailockphone.ui.lockShareUserList.contract.LockShareUserListContract;
import com.belnerel.ailockphone.ui.lockShareUserList.model.LockShareUserListModel;
import com.belnerel.ailockphone.ui.lockShareUserList.presenter.LockShareUserListPresenter;
import com.belnerel.ailockphone.ui.login.activity.LoginActivity;
import com.alraren.common.util.ToastUtil;
import com.alraren.common.base.BaseActivity;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.alraren.common.commonwidget.ConfirmDialog;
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

public class LockShareUserListActivity extends BaseActivity<LockShareUserListPresenter, LockShareUserListModel>
        implements LockShareUserListContract.View {
    private static final String TAG = LockShareUserListActivity.class.getName();
    private static final String EXTRAS_NAME_LOCK_ID = "EXTRAS_NAME_LOCK_ID";
    private static final String EXTRAS_NAME_LOCK_NICK_NAME = "EXTRAS_NAME_LOCK_NICK_NAME";
    /**
     * Request code under which returns from the detail screen are checked in onActivityResult.
     */
    public static final int REQUEST_CODE_LOCK_SHARE_USER_DETAIL = 2000;  //锁授权用户详情
    /**
     * Extras key of a boolean that, when true in an OK result, makes this screen reload its list.
     */
    public static final String RESULT_CODE_DATA_NEED_REFRESH = "RESULT_CODE_DATA_NEED_REFRESH";

    @BindView(R.id.autoRl_top)
    AutoRelativeLayout autoRl_top;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    @BindView(R.id.empty_view_record_list)
    AutoRelativeLayout empty_view_record_list;
    @BindView(R.id.tv_empty_title_msg)
    TextView tv_empty_title_msg;
    @BindView(R.id.tv_empty_error_msg)
    TextView tv_empty_error_msg;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    private ConfirmDialog confirmDialog;
    /**
     * Values for mShowType. DEFAULT is a first load or retry, REFRESH is a pull to refresh and
     * MORE is a load of the next page; each decides how the response is merged and which loading
     * indicator is closed.
     */
    public static final int SHOW_TYPE_DEFAULT = 0;
    public static final int SHOW_TYPE_REFRESH = 1;
    public static final int SHOW_TYPE_MORE = 2;
    private int mShowType = SHOW_TYPE_DEFAULT;
    /**
     * Next page to request. refresh resets it to 1, and each successful response advances it
     * unless it is an empty first load or refresh; for example, page 1 returning rows makes the
     * next load-more ask for page 2.
     */
    private int mPage = 1;

    /**
     * Backing list shared with the adapter, so it is changed in place rather than replaced.
     */
    private ArrayList<LockShareUserListItemInfo> mShareUserList;
    private String mLockBodyId;
    private String mLockNickName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_share_user_list;
    }

    @Override
    public void initPresenter() {
        this.mPresenter.setVM(this, this.mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setTranslucentStatus(this, true);
        // 在低于Android 4.4的设备上没有半透明状态效果，因此其它的布局会被状态栏顶住，需要将TitleLayout隐藏掉
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            this.autoRl_top.setVisibility(View.GONE);
        } else {
            this.autoRl_top.setVisibility(View.VISIBLE);
        }
//      titleBar 设置
        this.ntb.setIvLeftVisibility(true);
        this.ntb.setOnIvLeftClickListener(v -> {
            Logger.log(TAG, "返回");
            finish();
        });
        //各种点击事件初始化
        setClickEvent();
        // initList runs before refresh, because refresh uses rcv and the loaded rows go into the
        // adapter's backing list.
        initList();

        Intent intent = getIntent();
        this.mLockBodyId = intent.getStringExtra(EXTRAS_NAME_LOCK_ID);
        this.mLockNickName = intent.getStringExtra(EXTRAS_NAME_LOCK_NICK_NAME);
        // The title resource is a format string into which the lock nickname is inserted.
        this.ntb.setTitleText(String.format(getResources().getString(R.string.lock_share_list), this.mLockNickName));
        refresh(SHOW_TYPE_DEFAULT);
    }

    private void initList() {
        this.mShareUserList = new ArrayList();
        this.rcv.setLayoutManager(new PTLGridLayoutManager(1, GridLayoutManager.VERTICAL));
        this.rcv.setAdapter(new SimpleAdapter<LockShareUserListItemInfo>(this, this.mShareUserList, R.layout.item_share_user) {
            @Override
            protected void convert(ViewHolder holder, LockShareUserListItemInfo item) {
                ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) holder.getItemView().getLayoutParams();
                holder.getItemView().setLayoutParams(param);
                ((TextView) holder.getView(R.id.tv_nick_name)).setText(item.getMemberName());
                ((TextView) holder.getView(R.id.tv_telephone)).setText(item.getMobile());
                // Rows whose time-limit rule counts as forever are labelled permanent; the rest
                // are labelled time-limited.
                boolean isForever = Operation.Response.UserTimLmt.isForever(item.getTimelimitRule());
                ((TextView) holder.getView(R.id.tv_limit)).setText(isForever ? "永久性" : "时效性");
            }
        });
        // A pull to refresh waits one second before reloading page 1.
        this.rcv.setOnRefreshListener(() -> new Handler().postDelayed(() -> refresh(SHOW_TYPE_REFRESH), 1000));

        // Load-more asks for page mPage rather than using the listener's argument, and it marks
        // the request as MORE so the response is appended.
        this.rcv.setOnLoadListener(i -> {
            GetLockShareUserListPa pa = new GetLockShareUserListPa();
            pa.lockBodyId = this.mLockBodyId;
            pa.pageNo = mPage;
            pa.pageSize = AppConstant.LOCK_SHARE_USER_LIST_PAGE_COUNT;
            this.mShowType = SHOW_TYPE_MORE;
            this.mPresenter.getShareUserList(RequestBody.create(MediaType.parse("application/json;"), new Gson().toJson(pa)));
        });
        this.rcv.setOnItemClickListener(position -> {
            // The position indexes mShareUserList, the same list the adapter shows.
            LockShareUserDetailActivity.startAction(this, this.mLockBodyId, this.mShareUserList.get(position));
        });
    }

    /**
     * Starts a load of the first page. mPage goes back to 1 and load-more is switched on again,
     * since an earlier load may have turned it off.
     */
    private void refresh(int showType) {
        this.mShowType = showType;
        this.mPage = 1;
        this.rcv.setNoMore(false);// 设置上拉加载是否开启
        GetLockShareUserListPa pa = new GetLockShareUserListPa();
        pa.lockBodyId = this.mLockBodyId;
        pa.pageNo = mPage;
        pa.pageSize = AppConstant.LOCK_SHARE_USER_LIST_PAGE_COUNT;
        this.mPresenter.getShareUserList(RequestBody.create(MediaType.parse("application/json;"), new Gson().toJson(pa)));
    }


    private void setEmpty(boolean isError, boolean isEmpty) {
        setEmpty(isError, isEmpty, null);
    }

    /**
     * Shows the empty panel with the given message when isError, or with a no-data message when
     * only isEmpty. Otherwise it hides the panel and shows the list. message is used only in the
     * error case.
     */
    private void setEmpty(boolean isError, boolean isEmpty, String message) {
        this.rcv.setVisibility(View.VISIBLE);

        if (isError || isEmpty) {
            this.empty_view_record_list.setVisibility(View.VISIBLE);
            this.rcv.setVisibility(View.GONE);
            this.tv_empty_title_msg.setText(R.string.empty_title);
            if (isError) {
                this.tv_empty_error_msg.setText(message);
            } else {
                this.tv_empty_error_msg.setText(R.string.empty_no_data);
            }
        } else {
            this.empty_view_record_list.setVisibility(View.GONE);
            this.rcv.setVisibility(View.VISIBLE);
        }
    }


    public void showLoading(String title) {
    }

    public void stopLoading() {
    }

    public void showErrorTip(String msg) {
    }

    /**
     * A forbidden answer closes this screen and opens the login screen.
     */
    @Override
    public void forbidden(String msg) {
        finish();
        LoginActivity.startAction(getBaseContext());
    }

    @Override
    public void getShareUserListRes(GetLockShareUserListRes data) {
        // An empty first load or refresh shows the empty panel and clears the rows. An empty
        // load-more takes the other branch, where setList turns load-more off.
        if (data.success()) {
            if (data.data.size() == 0 && SHOW_TYPE_MORE != this.mShowType) {
                setEmpty(false, true);
                // Drops the old rows and ends a pull to refresh
                setList(data.data, this.mShowType);
            } else {
                setEmpty(false, false);
                setList(data.data, this.mShowType);
                this.mPage++;
            }
        } else {
            // On failure the message is toasted and only the indicator of the pending kind of load
            // is closed. The error panel appears only for a first load or retry, so existing rows
            // stay visible after a failed refresh or load-more.
            ToastUtil.show(data.msg);
            switch (this.mShowType) {
                case SHOW_TYPE_REFRESH:
                    this.rcv.refreshComplete();
                    break;
                case SHOW_TYPE_MORE:
                    this.rcv.loadMoreComplete(0);
                    break;
                case SHOW_TYPE_DEFAULT:
                    setEmpty(true, false, data.msg);
            }
        }
    }

    /**
     * Merges one page into mShareUserList: MORE appends, while REFRESH and DEFAULT replace. A page
     * shorter than LOCK_SHARE_USER_LIST_PAGE_COUNT means there are no further pages, so load-more
     * is disabled; a full page keeps it on.
     */
    private void setList(List<LockShareUserListItemInfo> data, int showType) {
        switch (showType) {
            case SHOW_TYPE_MORE:
                // An empty next page only turns load-more off and leaves the rows as they are.
                if (data.size() == 0) {
                    this.rcv.setNoMore(true);
                } else {
                    this.mShareUserList.addAll(data);
                    this.rcv.loadMoreComplete(data.size());
                    if (data.size() < AppConstant.LOCK_SHARE_USER_LIST_PAGE_COUNT) {
                        this.rcv.setNoMore(true);
                    } else {
                        this.rcv.setNoMore(false);
                    }
                }
                break;
            case SHOW_TYPE_REFRESH:
            case SHOW_TYPE_DEFAULT:
                // Clearing and refilling the same list keeps the adapter's reference valid.
                this.mShareUserList.clear();
                this.mShareUserList.addAll(data);
                this.rcv.refreshComplete();
                if (data.size() < AppConstant.LOCK_SHARE_USER_LIST_PAGE_COUNT) {
                    this.rcv.setNoMore(true);
                } else {
                    this.rcv.setNoMore(false);
                }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the empty or error panel retries the first load.
            case R.id.empty_view_record_list:
                refresh(SHOW_TYPE_DEFAULT);
                break;
        }
    }

    private void setClickEvent() {
        this.empty_view_record_list.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the detail request code whose extras carry
        // RESULT_CODE_DATA_NEED_REFRESH set to true reloads the list from page 1.
        if (requestCode == REQUEST_CODE_LOCK_SHARE_USER_DETAIL) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.getBoolean(RESULT_CODE_DATA_NEED_REFRESH)) {
                    refresh(SHOW_TYPE_DEFAULT);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Cancels a visible confirm dialog and drops the reference, so toShowConfirmDialog always
     * starts from a new dialog and at most one is held.
     */
    private void toDismissConfirmDialog() {
        if (this.confirmDialog != null) {
            if (this.confirmDialog.isShowing()) {
                this.confirmDialog.cancel();
            }
            this.confirmDialog = null;
        }
    }

    //创建hint对话框
    private void toShowConfirmDialog(String message) {
        toDismissConfirmDialog();
        this.confirmDialog = new ConfirmDialog(this);
        this.confirmDialog.setButtonText(getString(R.string.i_know));
        this.confirmDialog.setMessage(message);
        this.confirmDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 这句话用来将umeng push上报
         */
        PushAgent.getInstance(this).onAppStart();
    }

    /**
     * Starts this screen with the lock id and nickname that initView reads back from the same
     * extras keys.
     */
    public static void startAction(Context context, String lockBodyId, String lockNickName) {
        Intent intent = new Intent(context, LockShareUserListActivity.class);
        intent.putExtra(EXTRAS_NAME_LOCK_ID, lockBodyId);
        intent.putExtra(EXTRAS_NAME_LOCK_NICK_NAME, lockNickName);
        context.startActivity(intent);
    }

}
