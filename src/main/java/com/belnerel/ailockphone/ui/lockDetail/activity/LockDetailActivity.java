/*
 * Shows one lock's details and runs a Bluetooth session with it through a presenter, which reports
 * back through the View callbacks below. When the lock passed in the intent is marked connected, a
 * handshake starts. The app sends its random number, turns the lock's reply random into a MAC,
 * then derives a session key from the lock key and both randoms. A status query then fills the
 * battery, temperature, network and user-count views. The session key is used to open the lock, a
 * 30 s countdown drives periodic heartbeats, and status queries also gate navigation to the user
 * and setting screens.
 */
package com.belnerel.ailockphone.ui.lockDetail.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.api.bean.DelLockPa;
import com.belnerel.ailockphone.api.bean.EditLockPa;
import com.belnerel.ailockphone.api.bean.LockerListItemInfo;
import com.belnerel.ailockphone.api.bean.SaveAppLockRecordPa;
import com.belnerel.ailockphone.ble.BleClient;
import com.belnerel.ailockphone.ble.BleConfig;
import com.belnerel.ailockphone.ble.Operation;
import com.belnerel.ailockphone.ble.wise.WiseBluetoothLe;
import com.belnerel.ailockphone.entity.BleReceiveDataCheckRes;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.belnerel.ailockphone.ui.dialog.TwoEditConfirmDialog;
import com.belnerel.ailockphone.ui.lockDetail.contract.LockDetailContract;
import com.belnerel.ailockphone.ui.lockDetail.model.LockDetailModel;
import com.belnerel.ailockphone.ui.lockDetail.presenter.LockDetailPresenter;
import com.belnerel.ailockphone.ui.lockRecord.activity.LockRecordActivity;
import com.belnerel.ailockphone.ui.lockSetting.activity.LockSettingActivity;
import com.belnerel.ailockphone.ui.lockShare.activity.LockShareActivity;
import com.belnerel.ailockphone.ui.lockShareUserList.activity.LockShareUserListActivity;
import com.belnerel.ailockphone.ui.lockUser.activity.LockUserActivity;
import com.belnerel.ailockphone.ui.login.activity.LoginActivity;
import com.belnerel.ailockphone.util.OtherUtil;
import com.alraren.common.util.DateUtil;
import com.alraren.common.commonutils.CountDownHelper;
import com.alraren.common.util.SpUtil;
import com.alraren.common.util.StringUtil;
import com.alraren.common.util.ToastUtil;
import com.alraren.common.base.BaseActivity;
import com.alraren.common.base.BaseEntity.BaseResBean;
import com.alraren.common.commonwidget.ConfirmDialog;
import com.alraren.common.commonwidget.NormalDialog;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.alraren.common.commonwidget.StatusBarUtil;
import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * mPresenter and mModel come from the base class; initPresenter hands both this view and the model
 * to the presenter.
 */
public class LockDetailActivity extends BaseActivity<LockDetailPresenter, LockDetailModel>
        implements LockDetailContract.View {
    /**
     * Values for toWhichActivity, which tells a status reply which screen to open. DEFAULT opens
     * none.
     */
    private static final int TOWHICHACTIVITY_DEFAULT = 0;
    private static final int TOWHICHACTIVITY_USER = 1;
    private static final int TOWHICHACTIVITY_SETTING = 2;
    public static final int REQUEST_CODE_SETTING = 1001;
    private static final String TAG = LockDetailActivity.class.getName();
    @BindView(R.id.ntb) NormalTitleBar ntb;
    @BindView(R.id.iv_locker_logo) ImageView iv_locker_logo;
    @BindView(R.id.bt_share) Button bt_share;
    @BindView(R.id.tv_openRecord) TextView tv_openRecord;// 开锁记录
    @BindView(R.id.bt_setting) Button bt_setting;
    @BindView(R.id.bt_temporary_pwd) Button bt_temporary_pwd;// 临时密码
    @BindView(R.id.tv_temperature) TextView tv_temperature;// 温度
    @BindView(R.id.iv_temperature) ImageView iv_temperature;// 温度计
    @BindView(R.id.tv_nbrssi) TextView tv_nbrssi;// NB网络信号
    @BindView(R.id.tv_imeicode) TextView tv_imeicode;// IMEI号码
    @BindView(R.id.tv_imsicode) TextView tv_imsicode;// IMSI号码
    @BindView(R.id.tv_userCnt) TextView tv_userCnt;// 用户数量
    @BindView(R.id.tv_message) TextView tv_message; // 电池电量
    @BindView(R.id.progress_bar_update) ProgressBar progress_bar_update;// 电量进度条
    @BindView(R.id.autoRl_share) AutoRelativeLayout autoRl_share;
    @BindView(R.id.autoRl_record) AutoRelativeLayout autoRl_record;
    @BindView(R.id.autoRl_users) AutoRelativeLayout autoRl_users;
    @BindView(R.id.autoRl_my_cz) AutoRelativeLayout autoRl_my_cz;
    @BindView(R.id.autoRl_menu) AutoRelativeLayout autoRl_menu;
    @BindView(R.id.autoRl_top) AutoRelativeLayout autoRl_top;
    /**
     * Intent extra key under which both start helpers put the serialized lock info that initView
     * reads back.
     */
    private static final String EXTRAS_LOCK_DETAIL_INFO = "EXTRAS_LOCK_DETAIL_INFO";
    /**
     * Countdown that drives heartbeats. It is created only for a connected lock, so it stays null
     * otherwise.
     */
    private CountDownHelper mHeartBeatTimer;
    private int mFrontHw;
    /**
     * mNewLockNickName and mNewLockAddress hold a pending rename until editLockRes reports the
     * result.
     */
    private String mLockBodyId, mLockAddress, mLockNickName, mNewLockNickName, mNewLockAddress;
    private LockerListItemInfo mLockDetailInfo;
    private ConfirmDialog confirmDialog;
    private NormalDialog normalDialog;
    private TwoEditConfirmDialog editLockDialog;
    /**
     * mLockKey is the stored lock key; mRandom1 is the app's handshake random and mRandom2 the
     * lock's, both as bytes; mSSKey is the session key derived from all three and passed to
     * openLock.
     */
    private byte[] mLockKey, mRandom1, mRandom2, mSSKey;
    /**
     * mHeartBeatFinishCnt counts timer expiries while the app is in the background;
     * mUnSyncRecordCnt is the lock's count of records not yet uploaded, shown in tv_openRecord.
     */
    private int mHeartBeatFinishCnt, mUnSyncRecordCnt;
    /**
     * Last status reply; it is cleared when the session drops or the activity restarts.
     */
    private LockProtos.BleQueryStatusAck mBleQueryStatusAck;
    /**
     * Set by the users or setting click just before a status query, and read in
     * getLockStatusSuccess.
     */
    private int toWhichActivity = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_detail;
    }


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        //设置状态栏全透明
        StatusBarUtil.setTranslucent(this, true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            autoRl_top.setVisibility(View.GONE);
        else
            autoRl_top.setVisibility(View.VISIBLE);
        iv_locker_logo.setOnClickListener(this);
        bt_temporary_pwd.setOnClickListener(this);
        bt_share.setOnClickListener(this);
        bt_setting.setOnClickListener(this);
        autoRl_my_cz.setOnClickListener(this);
        autoRl_users.setOnClickListener(this);
        autoRl_record.setOnClickListener(this);
        autoRl_share.setOnClickListener(this);
        // Both start helpers put this extra, and the lines below use it directly.
        mLockDetailInfo = (LockerListItemInfo) getIntent().getSerializableExtra(EXTRAS_LOCK_DETAIL_INFO);
        toWhichActivity = TOWHICHACTIVITY_DEFAULT;
        mUnSyncRecordCnt = 0;
        // Non-admins lose the menu and admin buttons. bt_temporary_pwd and bt_setting are set
        // again below with the admin check included, so they stay hidden either way.
        if (!mLockDetailInfo.isAdmin()) {
            autoRl_menu.setVisibility(View.GONE);
            bt_temporary_pwd.setVisibility(View.GONE);
            bt_share.setVisibility(View.GONE);
            bt_setting.setVisibility(View.GONE);
        }

        mLockBodyId = mLockDetailInfo.getLockDeviceId();
        mLockKey = mLockDetailInfo.getLockKey();
        //初始化UI
        mLockNickName = mLockDetailInfo.getLockName();
        mLockAddress = mLockDetailInfo.getAddressInfo();
        // The front hardware value decides, through getFrontHwInfo, whether the lock supports
        // passwords. The temporary password button shows only for admins on such locks.
        mFrontHw = mLockDetailInfo.getValidFrontHw();
        ntb.setIvLeftVisibility(true);
        ntb.setOnIvLeftClickListener(view -> finish());
        ntb.setTitleText(mLockNickName);
        // Tapping the title opens the rename dialog.
        ntb.setOnTvTitleClickListener(view -> toShowEditLockDialog());
        // The delete icon is visible only to admins, and it asks for confirmation before any
        // delete request is sent.
        ntb.setIvRight0Visibility(mLockDetailInfo.isAdmin());
        ntb.setIvRight0ImageResource(R.mipmap.btn_delete);
        ntb.setOnIvRight0ClickListener(view -> toShowNormalDialog("一旦删除，锁体所有信息将不存在！"));
        Operation.Response.LockFrontHw.FrontHwInfo frontHwInfo = Operation.Response.LockFrontHw.getFrontHwInfo(mFrontHw);
        bt_temporary_pwd.setVisibility(mLockDetailInfo.isAdmin() && frontHwInfo.isPwd ? View.VISIBLE : View.GONE);

        // The lock logo acts as the open button, so it is disabled without a connection.
        iv_locker_logo.setEnabled(mLockDetailInfo.isConnected());
        tv_temperature.setVisibility(mLockDetailInfo.isConnected() ? View.VISIBLE : View.GONE);
        iv_temperature.setVisibility(mLockDetailInfo.isConnected() ? View.VISIBLE : View.GONE);
        tv_nbrssi.setVisibility(mLockDetailInfo.isConnected() ? View.VISIBLE : View.GONE);
        tv_message.setVisibility(mLockDetailInfo.isConnected() ? View.VISIBLE : View.GONE);
        progress_bar_update.setVisibility(mLockDetailInfo.isConnected() ? View.VISIBLE : View.GONE);
        autoRl_users.setVisibility(mLockDetailInfo.isConnected() ? View.VISIBLE : View.GONE);
        bt_setting.setVisibility(mLockDetailInfo.isConnected() && mLockDetailInfo.isAdmin() ? View.VISIBLE : View.GONE);
        autoRl_my_cz.setVisibility(mLockDetailInfo.isConnected() ? View.VISIBLE : View.GONE);
        // Without a live connection the screen only shows static info. No timer is created and no
        // handshake starts, so mHeartBeatTimer stays null on this path.
        if (!mLockDetailInfo.isConnected()) return;

        // The countdown runs 30000 ms, and each expiry calls heartBeatTimerFinish, which rearms
        // it, so it repeats. The tick listener does nothing.
        mHeartBeatTimer = new CountDownHelper(30000);
        mHeartBeatTimer.setOnTickListener(millisUntilFinished -> {
        });
        mHeartBeatTimer.setOnFinishListener(() -> heartBeatTimerFinish());

        mHeartBeatFinishCnt = 0;

        // Handshake step one: the random int is sent as is and also kept as bytes in mRandom1 for
        // the later session key derivation.
        int random = Operation.Connect.getRandomInt();
        mRandom1 = Operation.intToByteArray(random);
        // The session id comes from shared preferences and is 1 when never stored. Every presenter
        // call in this class reads it fresh.
        int sessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
        // This progress dialog stays up until the handshake fails or the status reply arrives.
        startProgressDialog("Waiting", false);
        mPresenter.getLockMac(mLockKey, mLockBodyId, String.valueOf(OtherUtil.getLoginUserId(this)), random,
                Operation.Connect.ProtocolVersion.PROTOCOL_VERSION_DEFAULT.getValue(), sessionId);
    }

    private void heartBeatTimerFinish() {
        // Cancel then start rearms the same countdown for another full 30 s.
        mHeartBeatTimer.cancel();
        mHeartBeatTimer.start();

        if (!OtherUtil.isBackground(this)) {
            // Each stay in the background counts its own expiries.
            mHeartBeatFinishCnt = 0;
            int sessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
            // In the foreground each expiry sends exactly one heartbeat.
            mPresenter.heartbeat(mLockBodyId, String.valueOf(OtherUtil.getLoginUserId(this)), sessionId);
        } else {
            // The check runs before the increment. So the link is closed on the third background
            // expiry (count 0, 1, 2), about 90 s in the background. mHeartBeatFinishCnt is reset by the
            // first expiry back in the foreground.
            if (mHeartBeatFinishCnt >= 2) {
                // After this cancel no further expiries occur, so the background count stops
                // growing unless something restarts the timer.
                if (mHeartBeatTimer != null) mHeartBeatTimer.cancel();
                BleClient bleClient = BleClient.instance();
                if (bleClient != null) bleClient.close();
            }
            mHeartBeatFinishCnt++;
        }
    }

    /**
     * Opens the detail screen for the given lock without expecting a result.
     */
    public static void startAction(Context context, LockerListItemInfo lockerListItemInfo) {
        Intent intent = new Intent(context, LockDetailActivity.class);
        intent.putExtra(EXTRAS_LOCK_DETAIL_INFO, lockerListItemInfo);
        context.startActivity(intent);
    }

    /**
     * Same as startAction, but uses the caller's request code so the caller gets a result
     * callback.
     */
    public static void startActionForResult(Activity activity, LockerListItemInfo lockerListItemInfo, int requestCode) {
        Intent intent = new Intent(activity, LockDetailActivity.class);
        intent.putExtra(EXTRAS_LOCK_DETAIL_INFO, lockerListItemInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to the base class; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_locker_logo:
                // Sends the session key with openLock. The success path continues in
                // openLockSuccess, which saves a record before the dialog closes.
                startProgressDialog("Waiting", false);
                int sessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
                mPresenter.openLock(mLockBodyId, String.valueOf(OtherUtil.getLoginUserId(this)), mSSKey, sessionId);
                break;
            case R.id.bt_temporary_pwd:
                try {
                    /* 取临时密码 */
                    String tempPwd = Operation.createPwd(mLockKey);
                    OtherUtil.copyValue(LockDetailActivity.this,tempPwd);
                    toShowConfirmDialog("临时密码 " + tempPwd + " 已复制");
                } catch (NoSuchPaddingException | BadPaddingException | InvalidKeyException | IllegalBlockSizeException
                        | NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
                    ConfirmDialog commonDialog = new ConfirmDialog(this, "蓝牙信号丢失，请重新连接！", false);
                    commonDialog.setOnConfirmListener(this::finish);
                    commonDialog.show();
                }
                break;
            case R.id.bt_share:
                LockShareActivity.startAction(this, mLockDetailInfo.getLockDeviceId());
                break;
            // The setting screen is not opened here: the status query runs first, and
            // getLockStatusSuccess opens the screen chosen by toWhichActivity.
            case R.id.bt_setting:
                toWhichActivity = TOWHICHACTIVITY_SETTING;
                startProgressDialog("Waiting", false);
                int settingSessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
                mPresenter.queryStatus(mLockBodyId, String.valueOf(OtherUtil.getLoginUserId(this)), settingSessionId);
                break;
            // Same pattern as the setting button, but toWhichActivity is set to the user screen.
            case R.id.autoRl_users:
                toWhichActivity = TOWHICHACTIVITY_USER;
                startProgressDialog("Waiting", false);
                int usersSessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
                mPresenter.queryStatus(mLockBodyId, String.valueOf(OtherUtil.getLoginUserId(this)), usersSessionId);
                break;
            case R.id.autoRl_record:
                // The record screen receives the current unsynced count along with the lock info.
                LockRecordActivity.startAction(this, mLockDetailInfo, mUnSyncRecordCnt);
                break;
            case R.id.autoRl_share:
                LockShareUserListActivity.startAction(this, mLockBodyId, mLockNickName);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and cleared first, so a pending expiry cannot call heartBeatTimerFinish
        // after the activity is gone.
        if (mHeartBeatTimer != null) {
            mHeartBeatTimer.cancel();
            mHeartBeatTimer = null;
        }
        BleClient bleClient = BleClient.instance();
        if (bleClient != null) bleClient.close();
        toDismissConfirmDialog();
        toDismissEditLockDialog();
        toDismissNormalDialog();
        super.onDestroy();
    }

    /**
     * Cancels the dialog if it is showing and drops the reference, so calling it with no dialog
     * does nothing and a new dialog can replace the old one.
     */
    private void toDismissConfirmDialog() {
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) confirmDialog.cancel();
            confirmDialog = null;
        }
    }

    private void toDismissEditLockDialog() {
        if (editLockDialog != null) {
            if (editLockDialog.isShowing()) editLockDialog.cancel();
            editLockDialog = null;
        }
    }

    private void toDismissNormalDialog() {
        if (normalDialog != null) {
            if (normalDialog.isShowing()) normalDialog.cancel();
            normalDialog = null;
        }
    }

    @Override
    public void updateRecordCnt(int cnt) {
        // Subtracts the number just uploaded and clamps at zero. For example, 5 pending with 7
        // reported gives -2, which is shown as 0.
        cnt = mUnSyncRecordCnt - cnt;
        mUnSyncRecordCnt = cnt < 0 ? 0 : cnt;
        tv_openRecord.setText("未同步开锁记录:" + mUnSyncRecordCnt);
    }

    @Override
    public void mWiseBluetoothLeSendDataResult(BleConfig.BleBaseResBean bleBaseResBean) {
        // A failed send of link command 0x01 or 0x03 invalidates the session: the status and
        // session key are dropped and the screen closes. Other failures only show a toast.
        if (!bleBaseResBean.success) {
            stopProgressDialog();
            switch (bleBaseResBean.currentCmd) {
                case 0x01:
                case 0x03:
                    mBleQueryStatusAck = null;
                    mLockDetailInfo.setLockSSKey(null);
                    mLockDetailInfo.setConnected(false);
                    toShowConfirmDialog(bleBaseResBean.message + ": 蓝牙信号丢失，请重新连接！", this::finish);
                    break;
                default:
                    ToastUtil.show(bleBaseResBean.message);
                    break;
            }
        } else if (bleBaseResBean.currentCmd == 0x29) {
            mHeartBeatTimer.start();
        }
    }

    private void toShowConfirmDialog(String message) {
        toShowConfirmDialog(message, null);
    }

    /**
     * The callback is optional. Any confirm dialog already open is replaced, not stacked.
     */
    private void toShowConfirmDialog(String message, @Nullable ConfirmDialog.OnButtonClickListener callback) {
        toDismissConfirmDialog();
        confirmDialog = new ConfirmDialog(LockDetailActivity.this);
        confirmDialog.setButtonText(getString(R.string.i_know));
        if (callback != null) confirmDialog.setOnConfirmListener(callback);
        confirmDialog.setMessage(message);
        confirmDialog.show();
    }

    private void toShowNormalDialog(String message) {
        toDismissNormalDialog();
        normalDialog = new NormalDialog(LockDetailActivity.this) {
            @Override
            public void onLeftButtonClick() {
                dismiss();
            }

            @Override
            public void onRightButtonClick() {
                // Only the lock body id is sent. The screen closes later, in delLockRes, and only
                // if the server reports success.
                DelLockPa delLockPa = new DelLockPa();
                delLockPa.lockBodyId = mLockBodyId;
                mPresenter.delLock(delLockPa);
                dismiss();
            }
        };
        normalDialog.setLeftButtonText(getString(R.string.cancel));
        normalDialog.setRightButtonText(getString(R.string.confirm));
        normalDialog.setMessage(message);
        normalDialog.show();
    }

    private void toShowEditLockDialog() {
        toDismissEditLockDialog();
        editLockDialog = new TwoEditConfirmDialog(this, mLockNickName, mLockAddress) {
            @Override
            public void onLeftButtonClick() {
                dismiss();
            }
        };
        editLockDialog.setOnRightButtonClickListener((name, note) -> {
            // An empty name is rejected with a toast. The dialog is not dismissed on either
            // branch, so it stays open.
            if (StringUtil.isEmpty(name)) {
                ToastUtil.show("昵称还是得有一个~");
            } else {
                // The new values are held as pending and are only applied to mLockNickName and
                // mLockAddress in editLockRes.
                mNewLockNickName = name;
                mNewLockAddress = note;
                EditLockPa editLockPa = new EditLockPa();
                editLockPa.lockBodyId = mLockBodyId;
                editLockPa.lockName = mNewLockNickName;
                editLockPa.addressInfo = mNewLockAddress;
                mPresenter.editLock(editLockPa);
            }
        });
        // Pending values are reset each time the dialog opens, so an older pending edit cannot be
        // applied by a later result.
        mNewLockNickName = "";
        mNewLockAddress = "";
        editLockDialog.show();
    }

    @Override
    public void getLockMacError(String serverMessage) {
        // The progress dialog closes, and confirming the message closes the screen.
        stopProgressDialog();
        toShowConfirmDialog(serverMessage + "：蓝牙信号丢失，请重新连接！", this::finish);
    }

    @Override
    public void getLockMacSuccess(LockProtos.Ble_LinkReq_Ack ble_linkReq_ack) {
        // Handshake step two: the lock's random becomes mRandom2. A MAC is computed over the user
        // id bytes, the lock id bytes, the lock key and mRandom2, then sent with a success code
        // and the current time.
        int lockRandom = ble_linkReq_ack.getRandom();
        byte[] userIdBytes = String.valueOf(OtherUtil.getLoginUserId(LockDetailActivity.this)).getBytes();
        // getBytes uses the platform default charset, so the ids are encoded the same way the rest
        // of this class encodes them.
        byte[] lockIdBytes = mLockBodyId.getBytes();
        mRandom2 = Operation.intToByteArray(lockRandom);
        try {
            byte[] mac = Operation.Connect.getMac(userIdBytes, lockIdBytes, mLockKey, mRandom2);
            int sessionId = SpUtil.getInt(LockDetailActivity.this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
            mPresenter.getLockSSKey(mLockBodyId, String.valueOf(OtherUtil.getLoginUserId(this)), LockProtos.AckErrCode.ACK_SUCCESS,
                    ByteString.copyFrom(mac), DateUtil.currentTime(), sessionId);
        } catch (NoSuchAlgorithmException e) {

            toShowConfirmDialog(e.getMessage() + "：蓝牙信号丢失，请重新连接！", this::finish);
        }
    }

    @Override
    public void getLockSSKeyError(String serverMessage) {
        stopProgressDialog();
        // A failed key exchange marks the lock disconnected before the closing dialog.
        mLockDetailInfo.setConnected(false);
        toShowConfirmDialog(serverMessage + "：蓝牙信号丢失，请重新连接！", this::finish);
    }

    @Override
    public void getLockSSKeySuccess(LockProtos.Ble_LinkFinish_Ack ble_linkFinish_ack) {
        try {
            // Handshake step three: the session key comes from the lock key plus both randoms. It
            // is stored in the lock info so screens started with mLockDetailInfo receive it, and
            // then the status is queried.
            mSSKey = Operation.Connect.getSSkey(mLockKey, mRandom1, mRandom2);
            mLockDetailInfo.setLockSSKey(mSSKey);
            int sessionId = SpUtil.getInt(LockDetailActivity.this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
            mPresenter.queryStatus(mLockBodyId, String.valueOf(OtherUtil.getLoginUserId(this)), sessionId);
        } catch (NoSuchAlgorithmException e) {
            stopProgressDialog();
            mLockDetailInfo.setConnected(false);
            ConfirmDialog commonDialog = new ConfirmDialog(this, e.getMessage() + "蓝牙信号丢失，请重新连接！", false);
            commonDialog.setOnConfirmListener(this::finish);
            commonDialog.show();
        }
    }

    @Override
    public void openLockError(String serverMessage) {
        stopProgressDialog();
        mLockDetailInfo.setConnected(false);
        toShowConfirmDialog(serverMessage + "：蓝牙信号丢失，请重新连接！", this::finish);
    }

    @Override
    public void openLockSuccess() {
        // The open is recorded by posting the lock body id as JSON built with Gson in an OkHttp
        // body. The progress dialog closes only in saveRecordRes.
        SaveAppLockRecordPa saveAppLockRecordPa = new SaveAppLockRecordPa();
        saveAppLockRecordPa.lockBodyId = mLockBodyId;
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;"),
                new Gson().toJson(saveAppLockRecordPa));
        mPresenter.saveRecord(body);
    }

    @Override
    public void saveRecordRes(BaseResBean baseResBean) {
        // The response content is not checked, so the success message shows for any result that
        // reaches here.
        stopProgressDialog();
        toShowConfirmDialog("开锁：操作成功");
    }

    @Override
    public void getLockStatusError(String serverMessage) {
        stopProgressDialog();
        // A failed status query only shows a message; the session and screen stay as they are.
        toShowConfirmDialog(serverMessage + ": 状态未同步成功，待会再试试看~");
    }

    @Override
    public void getLockStatusSuccess(LockProtos.BleQueryStatusAck bleQueryStatusAck) {
        // ===> 蓝牙查询设备状态回调
        mBleQueryStatusAck = bleQueryStatusAck;
        // The raw battery level is turned into a percentage by Operation, and the same number
        // feeds both the text and the progress bar.
        int percentage = Operation.getBatLevelPercentage(bleQueryStatusAck.getBatlevel());
        tv_message.setText(String.format(getResources().getString(R.string.quantity_of_electricity), String.valueOf(percentage)));
        progress_bar_update.setProgress(percentage);

        int tempIn = bleQueryStatusAck.getTempture();
        int nbRssi = bleQueryStatusAck.getNbrssi();
        byte[] nbImei = bleQueryStatusAck.getImeicode().toByteArray();
        byte[] nbImsi = bleQueryStatusAck.getImsicode().toByteArray();
        // Integer division truncates toward zero: 253 shows as 25℃ and -15 as -1℃.
        tv_temperature.setText((tempIn / 10) + "℃");
        tv_nbrssi.setText("NB-RSSI:" + nbRssi);
        // The IMEI and IMSI arrive as byte strings and are converted for display by
        // StringUtil.bytesToString.
        tv_imeicode.setText("NB-IMEI:" + StringUtil.bytesToString(nbImei));
        tv_imsicode.setText("NB-IMSI:" + StringUtil.bytesToString(nbImsi));
        int fingerCount = bleQueryStatusAck.getFingerCount();
        int passwordCount = bleQueryStatusAck.getPasswordCount();
        int cardCount = bleQueryStatusAck.getCardCount();
        tv_userCnt.setText("用户数 指纹:" + fingerCount + " 密码:" + passwordCount + " 卡:" + cardCount);

        // The lock's own figure overwrites any count lowered earlier by updateRecordCnt.
        mUnSyncRecordCnt = bleQueryStatusAck.getUnuploadlog();
        tv_openRecord.setText("未同步开锁记录:" + mUnSyncRecordCnt);

        // When connected, the reply opens the screen chosen by toWhichActivity. The query that
        // ends the handshake runs with DEFAULT, so it opens nothing. When not connected, the lock
        // is marked connected again.
        if (mLockDetailInfo.isConnected()) {
            switch (toWhichActivity) {
                case TOWHICHACTIVITY_USER:
                    LockUserActivity.startAction(this, mLockDetailInfo);
                    break;
                case TOWHICHACTIVITY_SETTING:
                    // The setting screen also receives the lock's system function value from this
                    // reply.
                    LockSettingActivity.startAction(this, mLockDetailInfo, mBleQueryStatusAck.getSysfunc());
                    break;
            }
        } else
            mLockDetailInfo.setConnected(true);

        // The progress dialog closes last, after any navigation has been started.
        stopProgressDialog();
    }

    @Override
    public void editLockRes(BaseResBean baseResBean) {
        // The server message is shown either way. On success the pending values become current and
        // the title updates; on failure they are cleared.
        ToastUtil.show(baseResBean.msg);
        if (baseResBean.success()) {
            mLockNickName = mNewLockNickName;
            mLockAddress = mNewLockAddress;
            ntb.setTitleText(mLockNickName);
        } else {
            mNewLockNickName = "";
            mNewLockAddress = "";
        }
    }


    @Override
    public void delLockRes(BaseResBean baseResBean) {
        ToastUtil.show(baseResBean.msg);
        // The screen closes only when the delete succeeded.
        if (baseResBean.success()) finish();
    }

    @Override
    public void bleReceiveDataCheckError(BleReceiveDataCheckRes bleCheckRes) {
        stopProgressDialog();
        // Like a failed send, check errors on commands 0x01 and 0x03 mark the lock disconnected
        // and close the screen on confirm. Unlike a failed send, the status and session key are
        // kept.
        switch (bleCheckRes.cmdType) {
            case 0x01:
            case 0x03:
                mLockDetailInfo.setConnected(false);
                toShowConfirmDialog("CheckError: " + bleCheckRes.msg, this::finish);
                break;
            default:
                toShowConfirmDialog("CheckError: " + bleCheckRes.msg);
                break;
        }
    }

    @Override
    public void toStartHeartBeat(boolean start) {
        // When the lock is no longer connected, a lost-link dialog is shown instead. Otherwise the
        // countdown is always cancelled first and restarted only when start is true.
        if (!mLockDetailInfo.isConnected())
            toShowConfirmDialog("蓝牙信号丢失，请重新连接！", this::finish);
        else {
            mHeartBeatTimer.cancel();
            if (start) mHeartBeatTimer.start();
        }
    }

    @Override
    public void bleStateChanged(int state) {
        // Only the disconnected state is handled: the status and session key are dropped and
        // confirming closes the screen. Other states are ignored.
        if (state == WiseBluetoothLe.BleState.WISE_BLE_DISCONNECTED.getValue()) {
            stopProgressDialog();
            mBleQueryStatusAck = null;
            mLockDetailInfo.setLockSSKey(null);
            mLockDetailInfo.setConnected(false);
            toShowConfirmDialog("蓝牙信号丢失，请重新连接！", this::finish);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Runs when returning from a child screen. Resetting toWhichActivity stops a later status
        // reply from reopening the same screen.
        toWhichActivity = TOWHICHACTIVITY_DEFAULT;
        mBleQueryStatusAck = null;
    }

    @Override
    public void forbidden(String msg) {
        // The message is not used. The user goes to login and this screen closes.
        LoginActivity.startAction(this);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The push agent is started after the base activity has been set up.
        PushAgent.getInstance(this).onAppStart();// 后台推送服务
    }

    public void showErrorTip(String msg) {
    }

    public void showLoading(String title) {
    }

    public void stopLoading() {
    }
}
