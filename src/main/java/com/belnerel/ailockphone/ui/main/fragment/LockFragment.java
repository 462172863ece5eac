/*
 * Lock tab screen: a banner gallery on top and a paged two-column grid of the user's locks below.
 * initView builds the grid and then asks the presenter for banners and the first page. The results
 * come back through showBannerList and showLockList. mShowType records which kind of list request
 * is in flight, so the response can replace rows, append rows or end the right spinner. Tapping a
 * lock icon prepares that lock as mLockDetailInfo and starts a BLE connection through the host
 * MainActivity's WiseBluetoothLe. bleConnectResult then opens the detail screen or drops the lock.
 */
package com.belnerel.ailockphone.ui.main.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.app.AppConstant;
import com.belnerel.ailockphone.api.bean.BannerInfoForLocks;
import com.belnerel.ailockphone.api.bean.GetBannerListForLockPa;
import com.belnerel.ailockphone.api.bean.GetBannerRes;
import com.belnerel.ailockphone.api.bean.GetLockListPa;
import com.belnerel.ailockphone.api.bean.GetLockRes;
import com.belnerel.ailockphone.api.bean.LockerListItemInfo;
import com.belnerel.ailockphone.ble.ConnectBle;
import com.belnerel.ailockphone.ble.wise.WiseBluetoothLe;
import com.belnerel.ailockphone.ui.lockAdd.activity.LockAddActivity;
import com.belnerel.ailockphone.ui.lockDetail.activity.LockDetailActivity;
import com.belnerel.ailockphone.ui.login.activity.LoginActivity;
import com.belnerel.ailockphone.ui.main.activity.MainActivity;
import com.belnerel.ailockphone.ui.main.contract.LockFragmentContract;
import com.belnerel.ailockphone.ui.main.model.LockFragmentModel;
import com.belnerel.ailockphone.ui.main.presenter.LockFragmentPresenter;
import com.belnerel.ailockphone.util.OtherUtil;
import com.alraren.common.commonutils.DataUtil;
import com.alraren.common.utils.ImageLoaderUtil;
import com.alraren.common.util.ToastUtil;
import com.alraren.common.base.BaseFragment;
import com.alraren.common.commonwidget.ConfirmDialog;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.alraren.common.commonwidget.StatusBarUtil;
import com.alraren.gallery.GalleryViewPager;
import com.alraren.gallery.ScaleGalleryTransformer;
import com.alraren.gallery.ViewPagerAdapter;
import com.alraren.gallery.roundedimageview.RoundedIV;
import com.alraren.ptlrecyclerview.LayoutManager.PTLGridLayoutManager;
import com.alraren.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.alraren.ptlrecyclerview.SimpleAdapter.SimpleAdapter;
import com.alraren.ptlrecyclerview.SimpleAdapter.ViewHolder;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 门禁锁列表 fragment
 */
public class LockFragment extends BaseFragment<LockFragmentPresenter, LockFragmentModel> implements LockFragmentContract.View, View.OnClickListener {

    private static final String TAG = LockFragment.class.getName();

    /**
     * Selects which area setEmpty changes: the banner gallery or the lock list.
     */
    private final int EMPTY_GALLERY = 1;
    private final int EMPTY_LOCK_LIST = 2;

    /**
     * Tags for the outstanding list request. DEFAULT and REFRESH replace the rows, MORE appends
     * them, and on a failed response each tag ends its own spinner or shows the error tip.
     */
    private final int SHOW_TYPE_DEFAULT = 0;
    private final int SHOW_TYPE_REFRESH = 1;
    private final int SHOW_TYPE_MORE = 2;

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.autoRl_top)
    AutoRelativeLayout autoRl_top;
    @BindView(R.id.autoRl_empty_banner)
    AutoRelativeLayout mAutoRl_empty_banner;
    @BindView(R.id.tv_empty_title_msg)
    TextView tv_empty_title_msg;
    @BindView(R.id.tv_empty_error_msg)
    TextView tv_empty_error_msg;
    @BindView(R.id.tv_empty_banner_title_msg)
    TextView mTv_empty_banner_title_msg;
    @BindView(R.id.tv_empty_banner_error_msg)
    TextView mTv_empty_banner_error_msg;
    @BindView(R.id.galleryViewPager)
    GalleryViewPager mGalleryViewPager;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    @BindView(R.id.empty_view_lock_list)
    AutoRelativeLayout empty_view_lock_list;
    @BindView(R.id.iv_first_add_lock)
    ImageView iv_first_add_lock;

    /**
     * Set just before each getLockList call and read when the response arrives. A later request
     * overwrites it before an earlier one is answered.
     */
    private int mShowType = SHOW_TYPE_DEFAULT;
    /**
     * Last page number requested: reset to 1 by refresh and raised by one per load-more.
     */
    private int mPage = 1;

    //锁列表
    private ArrayList<LockerListItemInfo> mLockDetailList;

    //当前 连接中 的门锁详情
    private LockerListItemInfo mLockDetailInfo;

    //当前连接中的门锁蓝牙对象
    private ConnectBle mConnectingBle;
    //连接中对话框
    private ConfirmDialog mConnectingBleDialog;
    //需要登录弹框
    private ConfirmDialog mtoLoginDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_first;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {

        StatusBarUtil.setTranslucent(getActivity(), true);
        // The top spacer is shown only from KitKat on and hidden on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            autoRl_top.setVisibility(View.GONE);
        } else {
            autoRl_top.setVisibility(View.VISIBLE);
        }
        //设置标题
        ntb.setTitleText(getString(R.string.top_title));
        ntb.setIvLeftVisibility(false);

        setClickEvent();

        // Must run before refreshLockList, because setLockList writes into the list and the grid
        // that initLockList creates.
        initLockList();

        //门禁轮播图
        GetBannerListForLockPa getBannerList = new GetBannerListForLockPa();
        // The banner request body holds a fixed org code and type 1, serialized to JSON by Gson.
        getBannerList.orgCode = "boss001";
        getBannerList.type = 1;
        mPresenter.getBannerList(RequestBody.create(MediaType.parse("application/json;"), new Gson().toJson(getBannerList)));

        //门禁列表
        refreshLockList();
    }

    private void initLockList() {
        mLockDetailList = new ArrayList<>();

        // Two columns, vertical scrolling: positions 0 and 1 form the first row, 2 and 3 the next.
        rcv.setLayoutManager(new PTLGridLayoutManager(2, GridLayoutManager.VERTICAL));
        rcv.setAdapter(new SimpleAdapter<LockerListItemInfo>(getContext(), mLockDetailList, R.layout.item_first_lock_list) {
            @Override
            protected void convert(ViewHolder holder, LockerListItemInfo item) {
                /*
                 * 计算item外边距
                 * */
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.getItemView().getLayoutParams();
                // Removes the margin on the grid's outer edge. Position 0 gets a left margin of 0
                // and position 1 a right margin of 0, while the other margins are kept from the
                // current layout params.
                if (holder.getAdapterPosition() % 2 == 0) {
                    //左列
                    layoutParams.setMargins(0, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
                } else {
                    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, 0, layoutParams.bottomMargin);
                }
                holder.getItemView().setLayoutParams(layoutParams);

                //按钮点击事件
                AutoLinearLayout autoRl_lock_icon = (AutoLinearLayout) holder.getView(R.id.autoRl_lock_icon);
                // mLockDetailInfo must be set before connectBle, because bleConnectResult reads it
                // when the connection outcome arrives.
                autoRl_lock_icon.setOnClickListener(v -> {

                    mLockDetailInfo = item;
                    mLockDetailInfo.setLockKey(DataUtil.generateLockKey(item.getPin()));
                    String frontHwValid = DataUtil.padHex(item.getFrontHw(), 5);
                    // frontHw is padded to 5 characters with DataUtil.padHex, and its first two
                    // characters are dropped before parsing.
                    mLockDetailInfo.setValidFrontHw(DataUtil.parseHex(frontHwValid.substring(2)));
                    mLockDetailInfo.setConnected(false);
                    // Only memberType 1 counts as admin.
                    mLockDetailInfo.setAdmin(item.getMemberType() == 1);
                    toShowConnectingDialog("正在连接中");
                    // Casts the host to MainActivity: another host throws ClassCastException, and
                    // a detached fragment throws from requireNonNull. Passes 128 as the maximum
                    // send length and no auto-connect.
                    mConnectingBle = mPresenter.connectBle(((MainActivity) Objects.requireNonNull(getActivity())).mWiseBluetoothLe, item.getBtMac(), 128, false);

                });

                //门禁名拦点击事件
                AutoLinearLayout autoRl_lock_name = (AutoLinearLayout) holder.getView(R.id.autoRl_lock_name);
                autoRl_lock_name.setOnClickListener(v -> {
                    // Opens the detail screen without connecting, and only for memberType 1. Taps
                    // by other members do nothing, and connected stays false.
                    if (item.getMemberType() == 1) {
                        mLockDetailInfo = item;

                        mLockDetailInfo.setLockKey(DataUtil.generateLockKey(item.getPin()));
                        String frontHwValid = DataUtil.padHex(item.getFrontHw(), 5);
                        mLockDetailInfo.setValidFrontHw(DataUtil.parseHex(frontHwValid.substring(2)));
                        mLockDetailInfo.setConnected(false);
                        mLockDetailInfo.setAdmin(item.getMemberType() == 1);
                        LockDetailActivity.startActionForResult(getActivity(), mLockDetailInfo, MainActivity.REQUEST_CODE_LOCK_DETAIL);
                    }
                });

                TextView tv_lock_name = (TextView) holder.getView(R.id.tv_lock_name);
                tv_lock_name.setText(item.getLockName());
            }
        });
        //下拉刷新
        rcv.setOnRefreshListener(() -> new Handler().postDelayed(() -> refresh(SHOW_TYPE_REFRESH), 1000));
        //上拉加载
        rcv.setOnLoadListener(itemCount -> {
            // The next page is requested and mPage is raised at once, before the response. For
            // example, mPage 1 requests page 2 and becomes 2.
            GetLockListPa pa = new GetLockListPa();
            pa.pageNo = mPage + 1;
            pa.pageSize = AppConstant.MAIN_LOCK_PAGE_COUNT;
            mShowType = SHOW_TYPE_MORE;
            mPresenter.getLockList(RequestBody.create(MediaType.parse("application/json;"), new Gson().toJson(pa)));
            mPage++;
        });
        //常规点击事件
        rcv.setOnItemClickListener(i -> {

        });
    }

    /**
     * 刷新
     *
     * @param showType
     */
    private void refresh(int showType) {
        // Starts again from page 1 and clears the no-more flag, so load-more works again after the
        // list had ended.
        mShowType = showType;
        mPage = 1;
        rcv.setNoMore(false);
        GetLockListPa pa = new GetLockListPa();
        pa.pageNo = mPage;
        pa.pageSize = AppConstant.MAIN_LOCK_PAGE_COUNT;
        mPresenter.getLockList(RequestBody.create(MediaType.parse("application/json;"), new Gson().toJson(pa)));

    }


    private void setClickEvent() {
        iv_first_add_lock.setOnClickListener(this);
        empty_view_lock_list.setOnClickListener(this);
    }

    private void setEmpty(int type, boolean showTip, boolean showNull) {
        setEmpty(type, showTip, showNull, null);
    }

    /**
     * showTip wins over showNull: showTip shows msg, showNull shows the no-data text, and both
     * false shows the content. For example, (EMPTY_LOCK_LIST, false, true) hides the grid and
     * shows the empty view with empty_no_data.
     */
    private void setEmpty(int type, boolean showTip, boolean showNull, String msg) {
        switch (type) {
            case EMPTY_GALLERY:
                if (showTip) {
                    mAutoRl_empty_banner.setVisibility(View.VISIBLE);
                    mGalleryViewPager.setVisibility(View.GONE);
                    mTv_empty_banner_title_msg.setText(R.string.empty_title);
                    mTv_empty_banner_error_msg.setText(msg);
                } else {
                    if (showNull) {
                        mAutoRl_empty_banner.setVisibility(View.VISIBLE);
                        mGalleryViewPager.setVisibility(View.GONE);
                        mTv_empty_banner_title_msg.setText(R.string.empty_title);
                        mTv_empty_banner_error_msg.setText(R.string.empty_no_data);
                    } else {
                        mAutoRl_empty_banner.setVisibility(View.GONE);
                        mGalleryViewPager.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case EMPTY_LOCK_LIST:
                // The grid is made visible first; the branch below decides its final visibility.
                rcv.setVisibility(View.VISIBLE);
                if (showTip || showNull) {
                    empty_view_lock_list.setVisibility(View.VISIBLE);
                    rcv.setVisibility(View.GONE);
                    tv_empty_title_msg.setText(R.string.empty_title);
                    if (showTip) {
                        tv_empty_error_msg.setText(msg);
                    } else {
                        tv_empty_error_msg.setText(R.string.empty_no_data);
                    }
                } else {
                    empty_view_lock_list.setVisibility(View.GONE);
                    rcv.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Fills the gallery with the pictures, looping and auto-playing; the shop tab's banner uses it too.
     */
    static void setGalleryViewPager(Context context, GalleryViewPager galleryViewPager, List<String> picUrlList) {
        // picUrlList is changed in place. With more than one picture, the last one is copied to
        // the front and the first to the end, e.g. [A,B,C] becomes [C,A,B,C,A], so index 1 is the
        // first real picture. One picture gets no padding and starts at 0. A null or empty list
        // gives an adapter with no pages.
        List<View> views = new ArrayList<>();

        if (!(picUrlList == null || picUrlList.size() == 0)) {
            if (picUrlList.size() > 1) {
                //左补充
                picUrlList.add(0, picUrlList.get(picUrlList.size() - 1));
                //右补充
                picUrlList.add(picUrlList.get(1));
            }
            int position = 1;
            for (String pic_url : picUrlList) {
                // Inflated against the pager for its layout params but not attached to it here.
                AutoRelativeLayout inflate_gallery_item = (AutoRelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_gallery, galleryViewPager, false);

                RoundedIV riv_galley_item = inflate_gallery_item.findViewById(R.id.roundedImageView);

                final int finalPosition = position;
                ImageLoaderUtil.loadImage(context, riv_galley_item, pic_url);

                riv_galley_item.setOnClickListener(v -> {
                });
                views.add(inflate_gallery_item);
                position++;
            }
        }
        //设置适配器，建议静态加载imagView

        //viewpager适配器
        ViewPagerAdapter adapter = new ViewPagerAdapter(views, (view, position) -> {

        });

        galleryViewPager.setAdapter(adapter);

        if (views.size() > 1) { //设置当前viewPager的第一个children tab页为显示在viewPager正中央的页面
            galleryViewPager.setCurrentPosition(1);
        } else {
            galleryViewPager.setCurrentPosition(0);
        }

        adapter.notifyDataSetChanged();
        //主要属性
        galleryViewPager.setPageMargin(5);
        galleryViewPager.setOffscreenPageLimit(3);
        galleryViewPager.setPageTransformer(true, new ScaleGalleryTransformer());
        //自动播放
        galleryViewPager.setDuration(4000);
        galleryViewPager.startAutoPlay();
        galleryViewPager.setSliderTransformDuration(1500, null);
    }

    /**
     * DEFAULT and REFRESH replace all rows and end the pull. A page shorter than
     * MAIN_LOCK_PAGE_COUNT marks the end; with a page size of 10, 7 rows set no-more and 10 rows
     * clear it. For MORE, an empty page only sets no-more and appends nothing.
     */
    private void setLockList(List<LockerListItemInfo> data, int showType) {
        switch (showType) {
            case SHOW_TYPE_DEFAULT:
            case SHOW_TYPE_REFRESH:
                mLockDetailList.clear();
                mLockDetailList.addAll(data);
                rcv.refreshComplete();
                if (data.size() < AppConstant.MAIN_LOCK_PAGE_COUNT) {
                    rcv.setNoMore(true);
                } else {
                    rcv.setNoMore(false);
                }
                break;
            case SHOW_TYPE_MORE:
                if (data.size() == 0) {
                    rcv.setNoMore(true);
                } else {
                    mLockDetailList.addAll(data);
                    rcv.loadMoreComplete(data.size());
                    if (data.size() < AppConstant.MAIN_LOCK_PAGE_COUNT) {
                        rcv.setNoMore(true);
                    } else {
                        rcv.setNoMore(false);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The add icon opens the add-lock screen, and a tap on the empty list view retries the
        // first page.
        switch (v.getId()) {
            case R.id.iv_first_add_lock:
                showAddLockActivity();
                break;
            case R.id.empty_view_lock_list:
                refresh(SHOW_TYPE_DEFAULT);
                break;

            default:
                break;
        }
    }

    /**
     * 显示 添加门锁 界面
     */
    private void showAddLockActivity() {
        Long loginUserId = OtherUtil.getLoginUserId(getContext());
        // A null id means no one is logged in, so the login prompt is shown instead of the add
        // screen.
        if (loginUserId==null) {
            toShowToLoginDialog("请先登录");
        }else {
            LockAddActivity.startActionForResult(getActivity(), loginUserId, MainActivity.REQUEST_CODE_LOCK_ADD);
        }
    }

    /**
     * 显示 登录 对话框
     * @param msg 文本内容
     */
    private void toShowToLoginDialog(String msg) {

        // Any earlier login dialog is closed first, so the field refers only to the one now shown.
        toDismissToLoginDialog();
        mtoLoginDialog = new ConfirmDialog(getActivity()) {

            @Override
            public void onConfirm() {
                // Confirming opens the login screen and finishes the host activity.
                LoginActivity.startAction(getContext());
                this.dismiss();
                getActivity().finish();
            }
        };
        mtoLoginDialog.setConfirmText(getString(R.string.confirm));
        mtoLoginDialog.setMessage(msg);
        mtoLoginDialog.show();
    }

    /**
     * 显示 正在连接中 的蓝牙等待对话框
     * @param msg 文本内容
     */
    private void toShowConnectingDialog(String msg) {
        // Any earlier connecting dialog is closed first. Its button, labelled cancel, disconnects
        // the activity's shared BLE device.
        toDismissConnectingDialog();
        mConnectingBleDialog = new ConfirmDialog(getActivity()) {

            @Override
            public void onConfirm() {
                ((MainActivity) Objects.requireNonNull(getActivity())).mWiseBluetoothLe.disconnectDevice();
                this.dismiss();
            }
        };
        mConnectingBleDialog.setConfirmText(getString(R.string.cancel));
        mConnectingBleDialog.setMessage(msg);
        mConnectingBleDialog.show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the translucent status bar each time this tab is shown again.
        if (!hidden) {
            StatusBarUtil.setTranslucent(getActivity(), true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 关闭 正在连接中 的蓝牙等待对话框
     */
    private void toDismissConnectingDialog() {
        // The dialog is cancelled only while showing, and the reference is dropped either way.
        if (mConnectingBleDialog != null) {
            if (mConnectingBleDialog.isShowing()) {
                mConnectingBleDialog.cancel();
            }
            mConnectingBleDialog = null;
        }
    }

    /**
     * 关闭 登录 对话框
     */
    private void toDismissToLoginDialog() {
        if (mtoLoginDialog != null) {
            if (mtoLoginDialog.isShowing()) {
                mtoLoginDialog.cancel();
            }
            mtoLoginDialog = null;
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void showBannerList(GetBannerRes bean) {
        List<String> picUrlList = new ArrayList<>();
        // Success with no data shows the no-data tip. Otherwise picUrl values are collected in
        // server order and the gallery is built. A failure toasts the message and shows it in the
        // banner tip.
        if (bean.success()) {
            if (bean.data.size() == 0) {
                setEmpty(EMPTY_GALLERY, false, true);
            } else {
                for (BannerInfoForLocks banner : bean.data) {
                    picUrlList.add(banner.picUrl);
                }
                setEmpty(EMPTY_GALLERY, false, false);
                setGalleryViewPager(getContext(), mGalleryViewPager, picUrlList);
            }
        } else {
            showErrorMsg(bean.msg);
            setEmpty(EMPTY_GALLERY, true, false, bean.msg);
        }
    }

    @Override
    public void forbidden(String msg) {
        //重新登录
        LoginActivity.startAction(getContext());
        // The activity is finished after starting login, so back does not return to this screen.
        Objects.requireNonNull(getActivity()).finish();
    }

    public void showErrorTip(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void bleConnectResult(int state) {
        // The connecting dialog closes on every state. Only WISE_BLE_CONNECTED marks the lock
        // connected and opens its detail. Any other state destroys the ConnectBle and clears
        // mLockDetailInfo.
        toDismissConnectingDialog();
        if (state == WiseBluetoothLe.BleState.WISE_BLE_CONNECTED.getValue()) {
            mLockDetailInfo.setConnected(true);
            LockDetailActivity.startActionForResult(getActivity(), mLockDetailInfo, MainActivity.REQUEST_CODE_LOCK_DETAIL);
        } else {
            mConnectingBle.onDestroy();
            mLockDetailInfo = null;
            ToastUtil.showToast("门锁和你玩了下躲猫猫...");
        }
    }

    @Override
    public void showLockList(GetLockRes lockList) {
        if (lockList.success()) {
            // An empty page for DEFAULT or REFRESH shows the empty tip. An empty MORE page falls
            // to the else branch, where setLockList only marks no-more.
            if (lockList.data.size() == 0 && SHOW_TYPE_MORE != mShowType) {
                setEmpty(EMPTY_LOCK_LIST, false, true);
                // Drops the old rows and ends a pull to refresh
                setLockList(lockList.data, mShowType);
            } else {
                setEmpty(EMPTY_LOCK_LIST, false, false);
                setLockList(lockList.data, mShowType);
            }
        } else {
            showErrorMsg(lockList.msg);
            // On failure, a first load shows the error in the empty view, a pull to refresh just
            // ends its spinner, and a load-more ends with 0 new rows.
            switch (mShowType) {
                case SHOW_TYPE_DEFAULT:
                    setEmpty(EMPTY_LOCK_LIST, true, false, lockList.msg);
                    break;
                case SHOW_TYPE_REFRESH:
                    rcv.refreshComplete();
                    break;
                case SHOW_TYPE_MORE:
                    rcv.loadMoreComplete(0);
                    break;
            }
        }
    }

    /**
     * Public entry that reloads the first page tagged as DEFAULT; initView uses it for the first
     * load.
     */
    public void refreshLockList() {
        refresh(SHOW_TYPE_DEFAULT);
    }
}
