/*
 * Shows a goods item's images in an auto-scrolling gallery. initView sets up the status bar and
 * title bar, then asks the presenter for the goods detail using the id from the launching Intent.
 * The presenter answers through getGoodsDetailRes, which passes the image URLs to
 * setGalleryViewPager, or through forbidden, which sends the user to login. A single field holds
 * the confirm dialog.
 */
package com.belnerel.ailockphone.ui.goodsDetail.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.util.log.Logger;

import butterknife.BindView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.api.bean.GetGoodsDetailRes;
import com.belnerel.ailockphone.api.bean.GoodsDetailInfo;
import com.belnerel.ailockphone.app.AppConstant;
import com.belnerel.ailockphone.ui.goodsDetail.contract.GoodsDetailContract;
import com.belnerel.ailockphone.ui.goodsDetail.model.GoodsDetailModel;
import com.belnerel.ailockphone.ui.goodsDetail.presenter.GoodsDetailPresenter;
import com.belnerel.ailockphone.ui.login.activity.LoginActivity;
import com.alraren.common.base.BaseActivity;
import com.alraren.common.commonwidget.ConfirmDialog;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.alraren.common.commonwidget.StatusBarUtil;
import com.alraren.common.utils.ImageLoaderUtil;
import com.alraren.gallery.GalleryViewPager;
import com.alraren.gallery.ScaleGalleryTransformer;
import com.alraren.gallery.ViewPagerAdapter;
import com.alraren.gallery.roundedimageview.RoundedIV;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity<GoodsDetailPresenter, GoodsDetailModel>
        implements GoodsDetailContract.View {

    private static final String TAG = GoodsDetailActivity.class.getName();


    @BindView(R.id.autoRl_top)
    AutoRelativeLayout autoRl_top;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.galleryViewPager)
    GalleryViewPager mGalleryViewPager;
    @BindView(R.id.autoRl_goods_shop)
    AutoRelativeLayout autoRl_goods_shop;

    public final static int REQUEST_CODE_DATA = 1001;
    public final static int REQUEST_CODE_PRINT = 1002;
    public final static int REQUEST_CODE_SETTING = 1003;


    private ConfirmDialog confirmDialog;//提示Dialog


    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBar(this, true);
        // Below KitKat (API 19) the top view is hidden; at API 19 and above it is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            autoRl_top.setVisibility(View.GONE);
        } else {
            autoRl_top.setVisibility(View.VISIBLE);
        }

        ntb.setIvLeftVisibility(true);
        ntb.setOnIvLeftClickListener((View v) -> {
            Logger.log(TAG, "返回");
            closeShowViewEvent();
        });
        String topTitle = getString(R.string.goods_top_title);
        ntb.setTitleText(topTitle);

        // Clicks on the shop area go to onClick, which only logs.
        autoRl_goods_shop.setOnClickListener(this);

        // If the Intent has no id under this key, getStringExtra gives null and that null goes to
        // the presenter.
        mPresenter.getGoodsDetail(getIntent().getStringExtra(AppConstant.MAIN_SHOPPING_TO_GOODS_ID));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports an app start to the Umeng push agent each time this activity is created, after
        // super.onCreate has done the base setup.
        PushAgent.getInstance(this).onAppStart();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Turns the URLs into gallery pages. A list with more than one URL is changed in place: its
     * last URL is put in front and its first is added at the end. So [A,B,C] becomes [C,A,B,C,A],
     * which lets the pager wrap from either end.
     */
    private void setGalleryViewPager(List<String> imgs) {
        List<View> views = new ArrayList<>();
        if (null != imgs && imgs.size() != 0) {
            //首尾各补一张，用于循环轮播
            if (imgs.size() > 1) {
                imgs.add(0, imgs.get(imgs.size() - 1));
                // After the insert at 0, index 1 holds the original first URL, so this appends A
                // and not the inserted copy.
                imgs.add(imgs.get(1));
            }
            int position = 1;
            for (String img : imgs) {
                AutoRelativeLayout view = (AutoRelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_gallery, mGalleryViewPager, false);
                RoundedIV roundedImageView = view.findViewById(R.id.roundedImageView);
                ImageLoaderUtil.display(mContext, roundedImageView, img);

                final int clickPosition = position;
                roundedImageView.setOnClickListener((View v) -> {
                });
                views.add(view);
                position++;
            }
        }

        // Null or empty input still reaches this setup, and the adapter then has zero pages.
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(views,(v,position1) -> {});
        mGalleryViewPager.setAdapter(pagerAdapter);
        // With padding, position 1 is the first real image (A in the example). With one page or
        // none there is no padding, so the pager starts at position 0.
        if(views.size() > 1) {
            mGalleryViewPager.setCurrentPosition(1);
        }else{
            mGalleryViewPager.setCurrentPosition(0);
        }
        pagerAdapter.notifyDataSetChanged();
        mGalleryViewPager.setPageMargin(5);
        mGalleryViewPager.setOffscreenPageLimit(3);
        mGalleryViewPager.setPageTransformer(true, new ScaleGalleryTransformer());
        mGalleryViewPager.setDuration(4000);
        mGalleryViewPager.startAutoScroll();
        mGalleryViewPager.setSliderTransformDuration(1500, null);

    }

    private void showAActivity(int index) {
        Bundle bundle = new Bundle();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.autoRl_goods_shop:
                Logger.log(TAG, "前往商城");
                break;
        }
    }

    private void showGoodsImgList(List<String> imgs){
        setGalleryViewPager(imgs);
    }

    private void closeShowViewEvent() {
        GoodsDetailActivity.this.finish();
    }

    //提示Dialog 消失
    private void toDismissConfirmDialog() {
        // Cancels the dialog only if it is still showing, then drops the reference so a later call
        // does nothing.
        if (null != confirmDialog) {
            if (confirmDialog.isShowing()) {
                confirmDialog.cancel();
            }
            confirmDialog = null;
        }
    }

    //提示dialog 显示
    private void toShowConfirmDialog(String msg) {
        // Dismissing first keeps a single dialog in confirmDialog, so a second call replaces the
        // first dialog instead of stacking a new one on it.
        toDismissConfirmDialog();
        confirmDialog = new ConfirmDialog(GoodsDetailActivity.this);
        confirmDialog.setButtonText(getString(R.string.i_know));
        confirmDialog.setMessage(msg);
        confirmDialog.show();
    }


    private void toOpenCz() {
        boolean isNetPrint = checkIsCanOpenCz();
        if(!isNetPrint){//如果条件不满足
            return;
        }
    }

    private boolean checkIsCanOpenCz() {
        return true;
    }

    public void showErrorTip(String msg) {}

    public void stopLoading() {}

    public void showLoading(String title) {}

    @Override
    public void getGoodsDetailRes(GetGoodsDetailRes res) {
        // An unsuccessful response is dropped with no message, and the gallery is left as it was.
        if(!res.success())return;
        GoodsDetailInfo goodsDetailInfo = res.data;
        // setGalleryViewPager pads this list in place.
        showGoodsImgList(goodsDetailInfo.imgs);

    }

    @Override
    public void forbidden(String msg) {
        // Opens the login screen and finishes this one, so going back does not return here.
        LoginActivity.startAction(this);
        finish();
    }

}
