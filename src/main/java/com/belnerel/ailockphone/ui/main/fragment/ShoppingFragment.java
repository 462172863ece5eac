/*
 * Shows shop banners and a paged goods list. Each list request carries a showType that the
 * presenter returns in showGoodsList, where it decides whether the page replaces or extends
 * mGoodsList and which loading indicator to close. Pages are asked for by offset and PAGE_COUNT,
 * and a load-more uses the current item count as the next offset. A first load that fails or
 * returns nothing shows an empty notice, and tapping the notice reloads the first page. Tapping an
 * item opens its detail through the host activity with MainActivity.REQUEST_CODE_GOODS.
 */
package com.belnerel.ailockphone.ui.main.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.api.bean.GetBannerForGoodsRes;
import com.belnerel.ailockphone.api.bean.GetGoodsListPa;
import com.belnerel.ailockphone.api.bean.GetGoodsRes;
import com.belnerel.ailockphone.api.bean.GoodsListItemInfo;
import com.belnerel.ailockphone.app.AppConstant;
import com.belnerel.ailockphone.ui.goodsDetail.activity.GoodsDetailActivity;
import com.belnerel.ailockphone.ui.login.activity.LoginActivity;
import com.belnerel.ailockphone.ui.main.activity.MainActivity;
import com.belnerel.ailockphone.ui.main.contract.ShoppingFragmentContract;
import com.belnerel.ailockphone.ui.main.model.ShoppingFragmentModel;
import com.belnerel.ailockphone.ui.main.presenter.ShoppingFragmentPresenter;
import com.alraren.common.base.BaseFragment;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.alraren.common.commonwidget.StatusBarUtil;
import com.alraren.common.util.ToastUtil;
import com.alraren.common.utils.ImageLoaderUtil;
import com.alraren.gallery.GalleryViewPager;
import com.alraren.ptlrecyclerview.LayoutManager.PTLGridLayoutManager;
import com.alraren.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.alraren.ptlrecyclerview.SimpleAdapter.SimpleAdapter;
import com.alraren.ptlrecyclerview.SimpleAdapter.ViewHolder;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 网上商城 fragment
 */
public class ShoppingFragment extends BaseFragment<ShoppingFragmentPresenter, ShoppingFragmentModel> implements ShoppingFragmentContract.View, View.OnClickListener {

    /**
     * The showType tags are passed to the presenter and come back unchanged in showGoodsList.
     */
    private final int SHOW_TYPE_DEFAULT = 0;
    private final int SHOW_TYPE_REFRESH = 1;
    private final int SHOW_TYPE_MORE = 2;

    /**
     * Page size for each request and the threshold setGoodsList uses to stop further loading.
     */
    private final int PAGE_COUNT = 10;

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.galleryViewPager)
    GalleryViewPager mGalleryViewPager;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    @BindView(R.id.empty_view_goods_list)
    AutoRelativeLayout empty_view_goods_list;
    @BindView(R.id.tv_empty_title_msg)
    TextView tv_empty_title_msg;
    @BindView(R.id.tv_empty_error_msg)
    TextView tv_empty_error_msg;

    //商品列表
    private ArrayList<GoodsListItemInfo> mGoodsList;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_shopping;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setTranslucent(getActivity(), true);
        ntb.setTitleText("商城");
        ntb.setIvLeftVisibility(false);
        empty_view_goods_list.setOnClickListener(this);

        // The adapter holds this same list, so it is only cleared and refilled, never replaced.
        mGoodsList = new ArrayList<>();
        // A grid with one span gives a single vertical column.
        rcv.setLayoutManager(new PTLGridLayoutManager(1, GridLayoutManager.VERTICAL));
        rcv.setAdapter(new SimpleAdapter<GoodsListItemInfo>(getContext(), mGoodsList, R.layout.item_goods) {
            @Override
            protected void convert(ViewHolder holder, GoodsListItemInfo item) {
                // The image url is the item's imgurl followed by fixed AppConstant pieces.
                ImageLoaderUtil.display(mContext, (ImageView) holder.getView(R.id.iv_goods), item.imgurl + AppConstant.IMAGE_MO_GR2_START
                        + AppConstant.MAIN_GOODS_ITEM_HEAD + AppConstant.IMAGE_MO_GR2_MIDDLE + AppConstant.MAIN_GOODS_ITEM_HEAD + AppConstant.IMAGE_MO_GR2_END);
                ((TextView) holder.getView(R.id.tv_goods_name)).setText(item.goodsName);
                ((TextView) holder.getView(R.id.tv_goods_price)).setText("¥" + item.goodsPrice);
                ((TextView) holder.getView(R.id.tv_goods_mark)).setText(item.goodsMark);
            }
        });
        //下拉刷新
        rcv.setOnRefreshListener(() -> new Handler().postDelayed(() -> getGoodsList(0, SHOW_TYPE_REFRESH), 1000));
        //上拉加载：下一页从已有的条数开始
        rcv.setOnLoadListener(itemCount -> getGoodsList(itemCount, SHOW_TYPE_MORE));
        //商品详情
        rcv.setOnItemClickListener(position -> {
            // The position indexes mGoodsList directly, which holds the rows in display order.
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            intent.putExtra(AppConstant.MAIN_SHOPPING_TO_GOODS_ID, mGoodsList.get(position).goodsId);
            // The activity's startActivityForResult is used, so the result goes to the host
            // activity under REQUEST_CODE_GOODS.
            Objects.requireNonNull(getActivity()).startActivityForResult(intent, MainActivity.REQUEST_CODE_GOODS);
        });

        //商城轮播图
        mPresenter.getBannerList();
        //商品列表
        getGoodsList(0, SHOW_TYPE_DEFAULT);
    }

    private void getGoodsList(int index, int showType) {
        GetGoodsListPa pa = new GetGoodsListPa();
        // The index is an offset: the first page uses 0, and after two full pages a load-more asks
        // from 20.
        pa.index = index;
        pa.count = PAGE_COUNT;
        // The parameters are sent as a Gson JSON request body, and showType rides along for the
        // reply.
        mPresenter.getGoodsList(RequestBody.create(MediaType.parse("application/json;"), new Gson().toJson(pa)), showType);
    }

    /**
     * Shows the empty notice with msg in place of the list, or the list when msg is null.
     */
    private void setEmpty(String msg) {
        // A null msg hides the notice and shows the list; any text does the reverse.
        empty_view_goods_list.setVisibility(msg == null ? View.GONE : View.VISIBLE);
        rcv.setVisibility(msg == null ? View.VISIBLE : View.GONE);
        tv_empty_title_msg.setText(R.string.empty_title);
        // A null msg clears this text.
        tv_empty_error_msg.setText(msg);
    }

    private void setGoodsList(List<GoodsListItemInfo> data, int showType) {
        // Load-more pages are appended, and every other type replaces the list.
        if (showType == SHOW_TYPE_MORE) {
            mGoodsList.addAll(data);
            // The list is told how many rows the page added.
            rcv.loadMoreComplete(data.size());
        } else {
            mGoodsList.clear();
            mGoodsList.addAll(data);
            rcv.refreshComplete();
        }
        // A short page ends loading: 7 rows gives setNoMore(true), while a full 10 keeps load-more
        // on, and a next page of 0 rows then ends it.
        rcv.setNoMore(data.size() < PAGE_COUNT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.empty_view_goods_list) {
            // A tap on the empty notice reloads the first page as a default load.
            getGoodsList(0, SHOW_TYPE_DEFAULT);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The translucent status bar from initView is set again each time the fragment is
            // shown.
            StatusBarUtil.setTranslucent(getActivity(), true);
        }
    }

    @Override
    public void showBannerList(GetBannerForGoodsRes bean) {
        if (bean.success()) {
            // The banner gallery is filled by LockFragment's helper.
            LockFragment.setGalleryViewPager(getContext(), mGalleryViewPager, bean.bannerList);
        } else {
            showErrorMsg(bean.msg);
        }
    }

    @Override
    public void showGoodsList(GetGoodsRes res, int showType) {
        if (res.success()) {
            // A page of 0 rows counts as empty only on a default or refresh load; an empty
            // load-more keeps the rows already shown.
            boolean empty = res.goodsList.size() == 0 && SHOW_TYPE_MORE != showType;
            // Null hides the notice when rows exist or more were asked for.
            setEmpty(empty ? getString(R.string.empty_no_data) : null);
            // An empty page too drops the old rows and ends a pull to refresh
            setGoodsList(res.goodsList, showType);
        } else {
            showErrorMsg(res.msg);
            // Besides the toast, a failure closes the indicator for its type; a failed default
            // load puts the message in the empty notice so a tap retries.
            switch (showType) {
                case SHOW_TYPE_DEFAULT:
                    setEmpty(res.msg);
                    break;
                case SHOW_TYPE_REFRESH:
                    rcv.refreshComplete();
                    break;
                case SHOW_TYPE_MORE:
                    // A failed load-more reports 0 new rows.
                    rcv.loadMoreComplete(0);
                    break;
            }
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void forbidden(String msg) {
        //重新登录
        LoginActivity.startAction(getContext());
        // The host activity finishes after login is opened.
        Objects.requireNonNull(getActivity()).finish();
    }

    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }
}
