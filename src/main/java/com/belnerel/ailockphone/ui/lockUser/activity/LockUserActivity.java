/*
 * Shows a lock's users split into fingerprint, password and card tabs, each backed by a fragment.
 * startAction puts the lock details in the intent, and initView reads them before building the
 * tabs. The lock's front-hardware code decides which tabs are visible and which opens first. Tab
 * views and fragments share one index (0 fingerprint, 1 password, 2 card), and mOldIndex tracks
 * the one shown. When the add-user screen returns, either the current tab's list is refreshed or
 * this screen closes.
 */
package com.belnerel.ailockphone.ui.lockUser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.util.log.Logger;

import butterknife.BindView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.api.bean.LockerListItemInfo;
import com.belnerel.ailockphone.ui.lockUser.contract.LockUserContract;
import com.belnerel.ailockphone.ui.lockUser.fragment.CardFragment;
import com.belnerel.ailockphone.ui.lockUser.fragment.FpFragment;
import com.belnerel.ailockphone.ui.lockUser.fragment.PwdFragment;
import com.belnerel.ailockphone.ui.lockUser.model.LockUserModel;
import com.belnerel.ailockphone.ui.lockUser.presenter.LockUserPresenter;
import com.belnerel.ailockphone.ui.lockUserAdd.activity.LockUserAddActivity;
import com.belnerel.ailockphone.ui.login.activity.LoginActivity;
import com.alraren.common.base.BaseActivity;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.alraren.common.commonwidget.StatusBarUtil;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class LockUserActivity extends BaseActivity<LockUserPresenter, LockUserModel> implements LockUserContract.View, View.OnClickListener {
  private static final String  TAG = LockUserActivity.class.getName();
  /**
   * Key under which startAction stores the lock details and initView reads them back.
   */
  private static final String EXTRAS_LOCK_DETAIL_INFO = "EXTRAS_LOCK_DETAIL_INFO";
  /**
   * Request code for the add-user screen; onActivityResult uses it to choose between refreshing
   * and finishing.
   */
  public static final int REQUEST_CODE_LOCK_ADD_USER = 2001;
  public static final int REQUEST_CODE_LOCK_DETAIL_USER = 2002;
  /**
   * Result extra key: when the returned bundle holds true for it, this screen finishes.
   */
  public static final String RESULT_CODE_LOCK_DETAIL_USER_DIS = "RESULT_CODE_LOCK_DETAIL_USER_DIS";
  /**
   * Result extra key from the add-user screen: true refreshes the current tab's list, while false
   * or absent (getBoolean defaults to false) finishes this screen.
   */
  public static final String RESULT_CODE_LOCK_USER_ADD_OK = "RESULT_CODE_LOCK_USER_ADD_OK";

  LockerListItemInfo mLockDetailInfo;
  private String mLockId;
  /**
   * Lock key bytes from the lock details, passed on to the add-user screen and exposed through
   * getLockSSKey.
   */
  private byte[] mLockSSKey;

  @BindView(R.id.autoRl_top)
  AutoRelativeLayout autoRl_top;
  @BindView(R.id.ntb)
  NormalTitleBar ntb;
  @BindView(R.id.menu_pwd)
  AutoRelativeLayout menu_pwd;
  @BindView(R.id.menu_ic)
  AutoRelativeLayout menu_card;
  @BindView(R.id.menu_fp)
  AutoRelativeLayout menu_fp;

  private List<Fragment> fragments;
  private List<View> views;
  /**
   * Index of the tab now shown, used for both views and fragments; it starts at 0 until
   * initFragments sets it.
   */
  private int mOldIndex = 0;

  FpFragment mFpFragment;
  PwdFragment mPwdFragment;
  CardFragment mCardFragment;

  @Override
  public int getLayoutId() {
    return R.layout.activity_lock_user;
  }
  @Override
  public void initPresenter() {
    mPresenter.setVM(this, mModel);
  }
  @Override
  public void initView() {
    StatusBarUtil.setTranslucentStatus(this, true);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      autoRl_top.setVisibility(View.GONE);
    } else {
      autoRl_top.setVisibility(View.VISIBLE);
    }
    ntb.setIvLeftVisibility(true);
    ntb.setOnIvLeftClickListener(v -> {
      Logger.log(TAG,"返回");
      finish();
    });

    // startAction must have supplied the lock details, because the id, key, front-hardware code
    // and name are all read from them here.
    mLockDetailInfo = (LockerListItemInfo) getIntent().getSerializableExtra(EXTRAS_LOCK_DETAIL_INFO);
    mLockId = mLockDetailInfo.getLockDeviceId();
    mLockSSKey = mLockDetailInfo.getLockSSKey();
    int validFrontHw = mLockDetailInfo.getValidFrontHw();
    ntb.setTitleText(String.format(getResources().getString(R.string.lock_user_list),mLockDetailInfo.getLockName()));

    ntb.setIvRightVisibility(true);
    ntb.setIvRightImageResource(R.mipmap.btn_add_default);
    ntb.setOnIvRightClickListener(v -> {
      // Passes mOldIndex so the add screen receives the credential type of the tab now shown.
      LockUserAddActivity.startActionForResult(LockUserActivity.this, mLockId, mLockSSKey, mOldIndex, REQUEST_CODE_LOCK_ADD_USER);
    });

    initMenuViews();
    initFragments(validFrontHw);

  }

  /**
   * Creates all three fragments in the fixed order but adds only the selected one;
   * showCurrentFragment adds the others on first use. For example, code 6 (password plus card)
   * hides the fingerprint tab and opens the password tab at index 1. Any code outside 1 to 6
   * leaves all tabs visible and opens the fingerprint tab.
   */
  private void initFragments(int validFrontHw) {
    int index = 0;
    fragments = new ArrayList<>();

    mFpFragment = new FpFragment();
    mPwdFragment = new PwdFragment();
    mCardFragment = new CardFragment();

    fragments.add(mFpFragment);
    fragments.add(mPwdFragment);
    fragments.add(mCardFragment);
    switch (validFrontHw) {
      case 1:     //指纹
        index = 0;
        menu_fp.setSelected(true);
        menu_card.setVisibility(View.GONE);
        menu_pwd.setVisibility(View.GONE);
        break;
      case 2:      //密码键盘
        index = 1;
        menu_pwd.setSelected(true);
        menu_fp.setVisibility(View.GONE);
        menu_card.setVisibility(View.GONE);

        break;
      case 3:      //指纹＋密码键盘
        index = 0;
        menu_fp.setSelected(true);
        menu_card.setVisibility(View.GONE);
        break;

      case 4:      //刷卡
        index = 2;
        menu_card.setSelected(true);
        menu_pwd.setVisibility(View.GONE);
        menu_fp.setVisibility(View.GONE);
        break;
      case 5:     //指纹+刷卡
        index = 0;
        menu_fp.setSelected(true);
        menu_pwd.setVisibility(View.GONE);
        break;
      case 6:     //密码+刷卡
        index = 1;
        menu_pwd.setSelected(true);
        menu_fp.setVisibility(View.GONE);
        break;
      default:
        index = 0;
        menu_fp.setSelected(true);
        break;
    }
    // The shown tab is the current one for the tab switch, the add type and the refresh.
    mOldIndex = index;
    getSupportFragmentManager().beginTransaction().add(R.id.content, fragments.get(index)).show(fragments.get(index)).commit();
  }

  /**
   * Stores the tab views in the same order as the fragments list, so one index serves both.
   */
  private void initMenuViews() {//工具栏监听
    menu_fp.setOnClickListener(this);
    menu_pwd.setOnClickListener(this);
    menu_card.setOnClickListener(this);
    views = new ArrayList<>();
    views.add(menu_fp);
    views.add(menu_pwd);
    views.add(menu_card);
  }
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.menu_fp:
        showCurrentFragment(0);
        break;
      case R.id.menu_pwd:
        showCurrentFragment(1);
        break;
      case R.id.menu_ic:
        showCurrentFragment(2);
        break;
      default:
        break;
    }
  }
  /**
   * Does nothing when the tab is already shown. Otherwise one transaction hides the old fragment
   * and shows the new one, adding it to the container on first use. Example: going from 0 to 2
   * hides the fingerprint fragment, adds and shows the card fragment, then sets mOldIndex to 2.
   */
  private void showCurrentFragment(int index) {
    if (index != mOldIndex) {
      views.get(mOldIndex).setSelected(false);
      views.get(index).setSelected(true);
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.hide(fragments.get(mOldIndex));
      if (!fragments.get(index).isAdded()) {
        ft.add(R.id.content, fragments.get(index));
      }
      ft.show(fragments.get(index)).commit();
      mOldIndex = index;
    }
  }
  /**
   * The lock id and key from the intent are exposed to callers that hold this activity.
   */
  public String getLockId() {
    return mLockId;
  }
  public byte[] getLockSSKey() {
    return mLockSSKey;
  }

  public static void startAction(Context context, LockerListItemInfo lockDetailInfo) {
    Intent intent = new Intent(context, LockUserActivity.class);
    intent.putExtra(EXTRAS_LOCK_DETAIL_INFO, lockDetailInfo);
    context.startActivity(intent);
  }

  /**
   * The base view's loading and error hooks are empty, so calls to them have no visible effect
   * here.
   */
  public void showLoading(String title) {

  }
  public void stopLoading() {
  }
  public void showErrorTip(String msg) {
  }
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reports the app start to the push agent each time this screen is created.
    PushAgent.getInstance(this).onAppStart();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Results for request code 9999 are not passed to the base class; every other code is.
    if (requestCode != 9999) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void forbidden(String msg) {
    // A forbidden result opens the login screen and closes this one; msg is not used.
    LoginActivity.startAction(this);
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // For the add-user code, only RESULT_OK with a non-null bundle acts: true refreshes just the
    // fragment at mOldIndex, false finishes. Any other result code, or a missing bundle, leaves
    // the screen unchanged.
    switch (requestCode) {
      case REQUEST_CODE_LOCK_ADD_USER:
        if (resultCode == RESULT_OK) {
          Bundle bundle = data.getExtras();
          if (bundle != null) {
            boolean isRefresh = bundle.getBoolean(RESULT_CODE_LOCK_USER_ADD_OK);
            if (isRefresh) {
              switch (mOldIndex) {
                case 0:
                  mFpFragment.refreshList();
                  break;
                case 1:
                  mPwdFragment.refreshList();
                  break;
                case 2:
                  mCardFragment.refreshList();
                  break;
              }
            } else {
              finish();
            }
          }
        }
        break;
      // The detail-user result closes this screen only when its bundle carries true for the dis
      // key.
      case REQUEST_CODE_LOCK_DETAIL_USER:
        if (resultCode == RESULT_OK) {
          Bundle bundle = data.getExtras();
          if (bundle != null) {
            boolean isFinish = bundle.getBoolean(RESULT_CODE_LOCK_DETAIL_USER_DIS);
            if (isFinish) {
              finish();
            }
          }
        }
        break;
    }
  }
}
