/*
 * Main screen after login. initView first settles privacy and push setup, then ends the activity
 * if Bluetooth LE cannot be used. Otherwise it resets the open-door state, starts the
 * message-queue listener for the logged-in user's ID, wires three tab buttons to three fragments
 * and asks the presenter for version info. The presenter answers through getVersionRes, forbidden
 * (which returns to the login screen) and the two open-door callbacks. onStart asks for Bluetooth
 * and location each time the screen appears, and onDestroy releases the download manager and stops
 * the queue listener.
 */
package com.belnerel.ailockphone.ui.main.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.api.DownloadManager;
import com.belnerel.ailockphone.api.bean.GetVersionRes;
import com.belnerel.ailockphone.api.bean.RabbitMqRes;
import com.belnerel.ailockphone.app.AppApplication;
import com.belnerel.ailockphone.app.MyPreferences;
import com.belnerel.ailockphone.ble.wise.WiseBluetoothLe;
import com.belnerel.ailockphone.rabbitMq.RabbitMqControl;
import com.belnerel.ailockphone.ui.login.activity.LoginActivity;
import com.belnerel.ailockphone.ui.main.contract.MainContract;
import com.belnerel.ailockphone.ui.main.dialog.UpdateDialog;
import com.belnerel.ailockphone.ui.main.fragment.LockFragment;
import com.belnerel.ailockphone.ui.main.fragment.MyFragment;
import com.belnerel.ailockphone.ui.main.fragment.ShoppingFragment;
import com.belnerel.ailockphone.ui.main.model.MainModel;
import com.belnerel.ailockphone.ui.main.presenter.MainPresenter;
import com.belnerel.ailockphone.ui.rabbitMq.activity.OpenDoorActivity;
import com.belnerel.ailockphone.umeng.helper.PushHelper;
import com.belnerel.ailockphone.util.AppVersion.AppVersionUtil;
import com.belnerel.ailockphone.util.OtherUtil;
import com.belnerel.ailockphone.util.PriDialogUtil;
import com.alraren.common.util.SpUtil;
import com.alraren.common.util.ToastUtil;
import com.alraren.common.base.BaseActivity;
import com.alraren.common.commonwidget.ConfirmDialog;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Home screen: checks for BLE support, sets up push and the message queue listener, switches
 * between three tab fragments, and handles remote open-door requests.
 */
public class MainActivity extends BaseActivity<MainPresenter, MainModel> implements MainContract.View, View.OnClickListener {

    private static final String TAG = MainActivity.class.getName();

    @BindView(R.id.menu_first)
    AutoRelativeLayout menu_model;
    @BindView(R.id.menu_my)
    AutoRelativeLayout menu_my;
    @BindView(R.id.menu_shopping)
    AutoRelativeLayout menu_shopping;
    private List<View> views;
    private List<Fragment> fragments;
    /**
     * Kept apart from the list because lock add and detail results call refreshLockList on it.
     */
    private LockFragment lockFragment;

    private static final int REQUEST_ENABLE_BT = 2000;
    /**
     * Public request codes; a result for either LOCK_ADD or LOCK_DETAIL makes onActivityResult
     * refresh the lock list.
     */
    public static final int REQUEST_CODE_LOCK_ADD = 2001;
    public static final int REQUEST_CODE_LOCK_DETAIL = 2002;
    public static final int REQUEST_CODE_GOODS = 2003;

    public WiseBluetoothLe mWiseBluetoothLe;
    /**
     * Static, so it is shared by every MainActivity instance; toOpenDoor ignores remote requests
     * while it is true, and initView resets it to false.
     */
    public static boolean isOpening;
    RabbitMqControl mRabbitMqControl;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {

        //推送帮助类
        PushHelper.mainContextInit(this);

        boolean hasAgreePrivacyAgreement = (boolean) SpUtil.get(this, "SP_KEY_PRIVACY_AGREEMENT", false);
        if(!hasAgreePrivacyAgreement){
            // Without agreement stored in SpUtil, the privacy dialog is shown. Push is initialized
            // only on the else path, when MyPreferences also reports agreement and push has not
            // been initialized yet.
            PriDialogUtil.showPriDialog(this, true);
        }else{
            hasAgreePrivacyAgreement = MyPreferences.getInstance(this).hasAgreePrivacyAgreement();
            boolean hasInitPush = MyPreferences.getInstance(this).hasPushHelperInit();
            if(hasAgreePrivacyAgreement && !hasInitPush){
                PushHelper.init(this);
            }
        }
        PushAgent.getInstance(this).onAppStart();

        //蓝牙
        mWiseBluetoothLe = WiseBluetoothLe.getInstance(AppApplication.getAppContext());
        // Without usable BLE the activity ends here, so the fields set below stay null. onDestroy
        // checks for null, but onStart does not check mWiseBluetoothLe.
        if (mWiseBluetoothLe == null || !mWiseBluetoothLe.isBleSupported() || !mWiseBluetoothLe.connectLocalDevice()) {
            ToastUtil.show("不支持BLE");
            finish();
            return;
        }

        // Each time the screen initializes, the stored session ID is reset to 1.
        SpUtil.put(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
        DownloadManager.init(this);
        isOpening = false;

        //mq
        mRabbitMqControl = new RabbitMqControl(mRxManager, "EVENT_LOCK_OPEN_NB_RECEIVEDATA", String.valueOf(OtherUtil.getLoginUserId(this)));

        // initMenuViews and initFragments fill the two lists that showCurrentFragment indexes
        // together; the version reply arrives later in getVersionRes.
        initMenuViews();
        initFragments();
        mPresenter.getVersion();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Index 0 is the lock tab, 1 the shop tab and 2 the my tab; these match the order of
            // the views and fragments lists.
            case R.id.menu_first:
                showCurrentFragment(0);
                break;
            case R.id.menu_shopping:
                showCurrentFragment(1);
                break;
            case R.id.menu_my:
                showCurrentFragment(2);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both cleanups are guarded because, when BLE is unusable, initView returns before
        // DownloadManager.init and before the queue listener is created.
        if (DownloadManager.getInstance() != null) {
            DownloadManager.getInstance().release();
        }
        if (mRabbitMqControl != null) {
            mRabbitMqControl.onStop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Only a cancelled Bluetooth prompt is reported, with a toast; other results pass
            // silently.
            case REQUEST_ENABLE_BT:
                // BT未开启
                if (resultCode == Activity.RESULT_CANCELED) {
                    ToastUtil.show("请打开蓝牙");
                }
                break;
            case REQUEST_CODE_LOCK_ADD:
            case REQUEST_CODE_LOCK_DETAIL:
                // Adding a lock and viewing lock details both end with a fresh lock list.
                lockFragment.refreshLockList();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            // Code 9999 is taken without any action and without calling super; every other code
            // goes to the superclass.
            case 9999:

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @AfterPermissionGranted(RC_PERM_CODE)
    public void onPermissionsSuccess() {
        // Runs after EasyPermissions reports the RC_PERM_CODE permissions granted; if the BLE
        // check still fails, the toast tells the user GPS may be needed.
        if(!OtherUtil.checkBlePermissions(this)){
            ToastUtil.show("部分机型需要打开GPS才能扫描到设备");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs each time the screen comes to the front. While Bluetooth stays off, each
        // return asks the user to enable it again; closing the prompt itself only resumes the
        // screen, so a refusal is not asked again at once.
        if(mWiseBluetoothLe.isOpened()){
            //Do Nothing
        }else{
            // This action string is the system request to turn Bluetooth on; its result returns to
            // onActivityResult under REQUEST_ENABLE_BT.
            Intent enableBtIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
        // This only shows a toast; the permission request below runs whether or not this check
        // passes.
        if (!OtherUtil.checkBlePermissions(MainActivity.this)) {
            ToastUtil.show("请打开位置信息");
        }
        // Asked for on every start; when granted, EasyPermissions calls onPermissionsSuccess
        // through RC_PERM_CODE.
        EasyPermissions.requestPermissions(this, "请求位置权限", RC_PERM_CODE, OtherUtil.blePermissionList);
    }

    private void setNotification(RabbitMqRes res) {
        // The intent carries the lock body ID and name that OpenDoorActivity receives as extras.
        Intent intent = new Intent(getRunningActivity(), OpenDoorActivity.class);
        intent.putExtra("EXTRAS_NAME_LOCK_BODY_ID", res.lockBodyId);
        intent.putExtra("EXTRAS_NAME_LOCK_NICK_NAME", res.lockName);
        // Request code 0 with FLAG_UPDATE_CURRENT means a later notification replaces the extras
        // of the pending intent, so a tap opens the latest lock. FLAG_IMMUTABLE is required for
        // pending intents from Android 12 on.
        PendingIntent pi = PendingIntent.getActivity(getRunningActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        // From Android 8 on, a notification needs a channel ID; the same "zjELong" ID is used when
        // the channel is created below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(getRunningActivity(), "zjELong");
        } else {
            builder = new Notification.Builder(getRunningActivity());
        }
        builder.setContentTitle("远程请求开门");
        builder.setContentText(res.lockName);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        builder.setContentIntent(pi);
        builder.setPriority(Notification.PRIORITY_MAX);
        //通知点击后自动消失
        builder.setAutoCancel(true);
        // Pattern in milliseconds: wait 0, vibrate 1000, pause 1000, vibrate 1000.
        builder.setVibrate(new long[]{0, 1000, 1000, 1000});
        // 设置通知灯
        builder.setLights(Color.GREEN, 1000, 2000);
        // 设置提醒  使用默认提醒[铃声,振动...]
        builder.setDefaults(Notification.DEFAULT_ALL);
        // Every notification is posted with ID 1, so a new remote request replaces the previous
        // notification instead of adding another.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists keeps that channel's existing importance,
            // so repeated calls keep the first settings.
            NotificationChannel notificationChannel = new NotificationChannel("zjELong", "zjELongOpenDoor", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // 显示通知
        notificationManager.notify(1, builder.build());
    }

    private static final int RC_PERM_CODE = 1001;

    @Override
    public void getVersionRes(GetVersionRes res) {
        if(res.success()){
            // checkUpdate reports through a callback. Only hasNewVersion and forceUpdate are read
            // here, and forceUpdate goes on to the UpdateDialog along with the download URL.
            AppVersionUtil.checkUpdate(res.versionDetail, MainActivity.this, (needUpdate, forceUpdate, hasNewVersion) -> {
                // The update dialog is shown only when hasNewVersion is true, and it opens only after
                // the user confirms.
                if(hasNewVersion){
                    ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.have_latest_version), false);
                    dialog.setOnConfirmListener(() -> {
                        UpdateDialog updateDialog = new UpdateDialog(MainActivity.this, res.versionDetail.url, forceUpdate);
                        updateDialog.show();
                    });
                    dialog.show();
                }
            });
        }
    }

    private void initFragments() {
        // The list order must match views: lock, shop, my. Only the lock fragment is added now;
        // the others are added the first time their tab is chosen.
        lockFragment = new LockFragment();
        MyFragment myFragment = new MyFragment();
        fragments = new ArrayList<>();
        fragments.add(lockFragment);
        fragments.add(new ShoppingFragment());
        fragments.add(myFragment);
        //添加显示的Fragment
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content, lockFragment)
                .show(lockFragment)
                .commit();
    }

    private void initMenuViews() {
        menu_model.setOnClickListener(this);
        menu_shopping.setOnClickListener(this);
        menu_my.setOnClickListener(this);
        // The first tab starts selected to match oldIndex 0 and the lock fragment that
        // initFragments shows.
        menu_model.setSelected(true);
        views = new ArrayList<>();
        views.add(menu_model);
        views.add(menu_shopping);
        views.add(menu_my);
    }

    /**
     * Index of the tab now shown; it starts at 0 because initFragments shows the lock fragment.
     */
    private int oldIndex = 0;

    private void showCurrentFragment(int resetIndex) {
        // Choosing the tab already shown does nothing. Example: going from 0 to 2 deselects tab 0
        // and selects tab 2, hides the lock fragment, adds MyFragment on its first use and shows
        // it, and sets oldIndex to 2.
        if(resetIndex != oldIndex){
            views.get(oldIndex).setSelected(false);
            views.get(resetIndex).setSelected(true);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(fragments.get(oldIndex));
            if(!fragments.get(resetIndex).isAdded())
                ft.add(R.id.content, fragments.get(resetIndex));
            ft.show(fragments.get(resetIndex)).commit();
            oldIndex = resetIndex;
        }
    }

    public void showLoading(String title) {
    }

    public void stopLoading() {
    }

    public void showErrorTip(String msg) {

    }

    @Override
    public void forbidden(String msg) {
        // Opens the login screen and closes this one.
        LoginActivity.startAction(this);
        finish();
    }

    @Override
    public void toOpenDoor(RabbitMqRes res) {
        // Requests that arrive while isOpening is true are dropped. When the app is in the
        // background, the user gets a notification instead of the door screen opening directly.
        if (!isOpening) {
            if (OtherUtil.isBackground(this)) {
                setNotification(res);
            } else {
                OpenDoorActivity.startAction(getRunningActivity(), res.lockBodyId, res.lockName);
            }
        }
    }

    @Override
    public void toOpenDoorForUmeng(RabbitMqRes res) {
        // Unlike toOpenDoor, this path checks neither isOpening nor whether the app is in the
        // background.
        OpenDoorActivity.startAction(getRunningActivity(), res.lockBodyId, res.lockName);
    }

}
