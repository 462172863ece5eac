/*
 * Lets the logged-in member find a nearby BLE lock and register it. Scan results whose names start
 * with "YL" fill the list, and a tapped row stops scanning and connects through the presenter.
 * Once connected, the add dialog collects a nickname and an address. The presenter then runs
 * getLockKey, getLockMac, getLockSSKey and getHwSwVer, and each success callback starts the next
 * step, with addLock last. Every error callback goes through bleError, which drops the connection
 * and goes back to scanning. The selected device, lock key, nickname and address are kept in
 * fields between these asynchronous steps.
 */
package com.belnerel.ailockphone.ui.lockAdd.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import app.util.log.Logger;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.api.bean.AddLockPa;
import com.belnerel.ailockphone.app.AppApplication;
import com.belnerel.ailockphone.ble.BleConfig;
import com.belnerel.ailockphone.ble.ConnectBle;
import com.belnerel.ailockphone.ble.Operation;
import com.belnerel.ailockphone.ble.wise.WiseBluetoothLe;
import com.belnerel.ailockphone.ble.wise.scan.BleParamsOptions;
import com.belnerel.ailockphone.ble.wise.scan.BluetoothScanManager;
import com.belnerel.ailockphone.ble.wise.scan.bluetoothcompat.ScanCallbackCompat;
import com.belnerel.ailockphone.ble.wise.scan.bluetoothcompat.ScanResultCompat;
import com.belnerel.ailockphone.entity.BleReceiveDataCheckRes;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.belnerel.ailockphone.ui.dialog.TwoEditConfirmDialog;
import com.belnerel.ailockphone.ui.lockAdd.contract.LockAddContract;
import com.belnerel.ailockphone.ui.lockAdd.model.LockAddModel;
import com.belnerel.ailockphone.ui.lockAdd.presenter.LockAddPresenter;
import com.belnerel.ailockphone.ui.login.activity.LoginActivity;
import com.belnerel.ailockphone.util.OtherUtil;
import com.alraren.common.util.DateUtil;
import com.alraren.common.util.SpUtil;
import com.alraren.common.util.StringUtil;
import com.alraren.common.util.ToastUtil;
import com.alraren.common.base.BaseActivity;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.alraren.common.commonwidget.ConfirmDialog;
import com.alraren.common.commonwidget.StatusBarUtil;
import com.google.protobuf.ByteString;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class LockAddActivity extends BaseActivity<LockAddPresenter, LockAddModel>
        implements LockAddContract.View, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks, pub.devrel.easypermissions.EasyPermissions.RationaleCallbacks {


    private final static String TAG = LockAddActivity.class.getName();

    //intent extra start
    private final static String EXTRAS_LOGIN_MEMBER_ID = "EXTRAS_LOGIN_MEMBER_ID";
    //intent extra end


    public static void startAction(Context context, Long mLoginMemberId) {
        // The id is stored under EXTRAS_LOGIN_MEMBER_ID, and initView reads it back with
        // getLongExtra, falling back to 0 when it is absent.
        Intent intent = new Intent(context, LockAddActivity.class);
        intent.putExtra(EXTRAS_LOGIN_MEMBER_ID, mLoginMemberId);
        context.startActivity(intent);
    }

    /**
     * Uses the same extra as startAction, but startActivityForResult means the caller gets
     * onActivityResult with requestCode once this activity finishes.
     */
    public static void startActionForResult(Activity activity, Long mLoginMemberId, int requestCode) {
        Intent intent = new Intent(activity, LockAddActivity.class);
        intent.putExtra(EXTRAS_LOGIN_MEMBER_ID, mLoginMemberId);
        activity.startActivityForResult(intent, requestCode);
    }

    //ui element
    @BindView(R.id.autoRl_top)
    AutoRelativeLayout autoRl_top;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.progressBarScanning)
    ProgressBar scanProgress;
    @BindView(R.id.list_view)
    ListView mListView;
    //ui element


    private Long mLoginMemberId;
    // 请求打开蓝牙的requestCode
    private static final int REQUEST_ENABLE_BT = 1000;

    //搜到的蓝牙设备信息
    BleConfig.HJBleScanDevice mScanDevice;
    //搜到的蓝牙设备信息


    //权限
    private final static int RC_PERM_CODE = 124;
    //权限


    //实际蓝牙操作类
    private WiseBluetoothLe mWiseBluetoothLe;


    /**
     * Connection handle returned by the presenter's connectBle. It is destroyed on any error, on
     * either dialog's cancel button and in onDestroy.
     */
    private ConnectBle mConnectingBle;
    private ConfirmDialog confirmDialogForError;
    private TwoEditConfirmDialog addDialog;
    /**
     * Nickname and address come from the add dialog's right button. They are reset to empty
     * strings each time that dialog is shown and end up in AddLockPa.
     */
    private String mNickName;
    private String mAddress;
    /**
     * Device key from getLockKeySuccess. It feeds the MAC computed in getLockMacSuccess and is
     * sent as a hex pin when the lock is added.
     */
    private byte[] mLockKey;
    private ConfirmDialog mConnectingBleDialog;

    @Override
    public void initPresenter() {
        // Presenter results reach the callbacks below through this view.
        mPresenter.setVM(this, mModel);
    }


    /**
     * Shared failure path. It destroys the connection, forgets the selected device, empties the
     * list and restarts scanning. It closes the connecting dialog before the error dialog is
     * shown, so only the error message stays on screen.
     */
    private void bleError(String errorMessage) {
        if (mConnectingBle != null) {
            mConnectingBle.onDestroy();
        }
        mScanDevice = null;
        mLeDeviceListAdapter.clear();
        mLeDeviceListAdapter.notifyDataSetChanged();
        scanLeDevice(true);
        toDismissConnectingBleDialog();
        toShowConfirmDialogForError(errorMessage);
    }


    @Override
    public void initView() {
        StatusBarUtil.setTranslucentStatus(this, true);
        // The top layout is shown only from KitKat on, the API level that introduced translucent
        // status bars.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            autoRl_top.setVisibility(View.GONE);
        } else {
            autoRl_top.setVisibility(View.VISIBLE);
        }
        //titlebar
        ntb.setIvLeftVisibility(true);
        ntb.setOnIvLeftClickListener(v -> {
            Logger.log(TAG, "返回");
            finish();
        });

        ntb.setTitleText(getString(R.string.locker_add_top_title));

        ntb.setIvRight0Visibility(true);
        ntb.setTvRightVisibility(true);
        ntb.setTvRight("停止");
        ntb.setIvRight0ImageResource(R.mipmap.ble);
        // The right icon toggles scanning: it stops a running scan, otherwise it empties the list
        // and starts a new one.
        ntb.setOnIvRight0ClickListener(v -> {
            Logger.log(TAG, "停止");
            if (mScanning) {
                scanLeDevice(false);
            } else {
                mLeDeviceListAdapter.clear();
                mLeDeviceListAdapter.notifyDataSetChanged();
                scanLeDevice(true);
            }
        });
        //titlebar

        mLoginMemberId = getIntent().getLongExtra(EXTRAS_LOGIN_MEMBER_ID, 0);

        //蓝牙
        mWiseBluetoothLe = WiseBluetoothLe.getInstance(AppApplication.getAppContext());
        // The activity closes when there is no instance, BLE is unsupported or connectLocalDevice
        // fails. The return skips the adapter and scan-manager setup.
        if (mWiseBluetoothLe == null || !mWiseBluetoothLe.isBleSupported() || !mWiseBluetoothLe.connectLocalDevice()) {
            Toast.makeText(LockAddActivity.this, "不支持BLE", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }


        //蓝牙

        mLeDeviceListAdapter = new BleConfig.LeDeviceListAdapter(this);
        mListView.setAdapter(mLeDeviceListAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {

            BleConfig.HJBleScanDevice scanDevice = mLeDeviceListAdapter.getScanDeviceInfo(position);
            // The send length is fixed at 128 on the chosen device before its values are passed to
            // connectBle.
            scanDevice.sendDataLenMax = 128;
            toShowConnectingBleDialog("需要点时间，正在配置中...");
            mScanDevice = scanDevice;
            // Scanning stops before the connection attempt, and the title bar then offers "开始".
            scanLeDevice(false);


            // The outcome arrives in bleConnectResult, which opens the add dialog only for the
            // connected state.
            mConnectingBle = mPresenter.connectBle(mWiseBluetoothLe, mScanDevice.device.getAddress(), mScanDevice.sendDataLenMax, mScanDevice.isConfig);
        });
        mScanManager = BluetoothScanManager.getInstance(this);
        mScanManager.setScanOverListener(() -> mScanManager.isPauseScanning());
        mScanManager.setScanCallbackCompat(scanCallback);
        // The options are set through a static call, so they apply to the manager obtained above
        // and not to a separate instance.
        BleParamsOptions bleParamsOptions = new BleParamsOptions.Builder()
                .setBackgroundScanPeriod(10000)
                .setForegroundBetweenScanPeriod(300)
                .build();
        BluetoothScanManager.setBleParamsOptions(bleParamsOptions);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    private BluetoothScanManager mScanManager;

    //scan start
    private boolean mScanning = true;
    /**
     * Passed to BleConfig.getScanResult as the filter flag for every scan result.
     */
    private final static boolean SCAN_FILTER = true;
    private BleConfig.LeDeviceListAdapter mLeDeviceListAdapter;


    /**
     * Keeps mScanning, the right-hand label and the progress bar in step with the manager. The
     * label names the action the next tap performs: "停止" while scanning, "开始" while stopped.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            mScanning = true;
            mScanManager.startScanNow();
            ntb.setTvRight("停止");
            scanProgress.setVisibility(View.VISIBLE);
        } else {
            mScanning = false;
            mScanManager.stopCycleScan();
            ntb.setTvRight("开始");
            scanProgress.setVisibility(View.INVISIBLE);
        }
    }

    //扫描蓝牙设备，以便能够进行连接
    ScanCallbackCompat scanCallback = new ScanCallbackCompat() {

        @Override
        public void onBatchScanResults(List<ScanResultCompat> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            scanLeDevice(false);
            // Location off and missing location permission get their own messages. Any other code
            // shows a generic error, and scanning is stopped in every case.
            if (errorCode == ScanCallbackCompat.LOCATION_OFF) {
                Toast.makeText(LockAddActivity.this, "位置已关闭，请先打开位置信息", Toast.LENGTH_LONG).show();
            } else if (errorCode == ScanCallbackCompat.NO_LOCATION_PERMISSION) {
                Toast.makeText(LockAddActivity.this, "你没有位置权限", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(LockAddActivity.this, "未知错误", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResultCompat result) {
            super.onScanResult(callbackType, result);
            // getScanResult can return null, which is skipped. A device is then listed only if its
            // name has at least three characters and starts with "YL". For example, "YL1" is kept,
            // while "YL" (two characters) and "XL123" are dropped.
            BleConfig.HJBleScanDevice bleScanDevice = BleConfig.getScanResult(SCAN_FILTER, result);
            if (null != bleScanDevice) {
                if (bleScanDevice.device.getName().length() >= 3 && bleScanDevice.device.getName().substring(0, 2).equals("YL")) {
                    mLeDeviceListAdapter.addDevice(bleScanDevice);
                    mLeDeviceListAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    //scan end


    private TimerTask timerTask;
    private Timer timer = new Timer();

    /**
     * Both objects are rebuilt when missing because stopTimer cancels and nulls them, and a
     * cancelled Timer or TimerTask cannot be scheduled again.
     */
    private void startTimer() {

        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {

                    // Runs on the timer's thread 1000 ms after scheduling and then every 2000 ms.
                    // It posts type 1, the only value mLeDeviceListAdapterNotifyDataSetChanged
                    // acts on.
                    mRxManager.post("EVENT_LOCK_DEVICE_LIST_ADAPTER_NOTIFY_DATA_SET_CHANGED", 1);


                }
            };
        }

        if (timer != null) {
            timer.schedule(timerTask, 1000, 2000);
        }
    }

    /**
     * Called from onPause, while onResume calls startTimer, so the periodic list refresh runs only
     * while the activity is resumed.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushAgent.getInstance(this).onAppStart(); // 统计应用启动数据

    }


    /**
     * The connection is released and all three dialogs are dismissed before super.onDestroy, so no
     * dialog outlives the activity's window.
     */
    @Override
    protected void onDestroy() {
        if (mConnectingBle != null) {
            mConnectingBle.onDestroy();
        }
        toDismissConnectingBleDialog();
        toDismissAddDialog();
        toDismissConfirmDialogForError();
        super.onDestroy();
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }


    /**
     * Scanning stops and the list is emptied without a notify; onResume empties and notifies it
     * again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        scanLeDevice(false);
        mLeDeviceListAdapter.clear();

        stopTimer();
    }

    /**
     * EasyPermissions calls this once every permission asked for under RC_PERM_CODE is held,
     * including straight from requestPermissions when they were already granted. This is where
     * scanning starts after a resume.
     */
    @AfterPermissionGranted(RC_PERM_CODE)
    public void onPermissionsSuccess() {
        if (OtherUtil.checkBlePermissions(this)) {
            scanLeDevice(true);
        } else {
            ToastUtil.show("部分机型需要打开gps才能扫描到设备");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Asks the user to switch Bluetooth on. A refusal comes back through onActivityResult and
        // closes the activity.
        if (mWiseBluetoothLe != null && !mWiseBluetoothLe.isOpened()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

        mLeDeviceListAdapter.clear();

        mLeDeviceListAdapter.notifyDataSetChanged();


        if (!OtherUtil.checkBlePermissions(this)) {
            Toast.makeText(LockAddActivity.this, "请打开位置信息", Toast.LENGTH_SHORT).show();
        }
        // Permission is requested on every resume. Scanning itself starts only in
        // onPermissionsSuccess.
        pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, "请求位置权限", RC_PERM_CODE, OtherUtil.blePermissionList);

        startTimer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a refusal to enable Bluetooth closes the activity; every other result goes to the
        // base class.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
            finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The left button aborts like bleError but shows no error dialog. The right button stores an
     * empty nickname as "锁体昵称", reads the session id from preferences with 1 as the default, and
     * requests the lock key, which starts the pairing chain.
     */
    private void toShowAddDialog() {
        toDismissAddDialog();
        addDialog = new TwoEditConfirmDialog(this) {
            @Override
            public void onLeftButtonClick() {

                if (mConnectingBle != null) {
                    mConnectingBle.onDestroy();
                }
                mScanDevice = null;
                mLeDeviceListAdapter.clear();
                mLeDeviceListAdapter.notifyDataSetChanged();
                scanLeDevice(true);
                toDismissConnectingBleDialog();
                dismiss();
            }
        };
        addDialog.setOnRightButtonClickListener((leftText, rightText) -> {
            mNickName = StringUtil.isEmpty(leftText) ? "锁体昵称" : leftText;
            mAddress = rightText;
            int sessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
            mPresenter.getLockKey(mScanDevice.device.getName(), String.valueOf(mLoginMemberId), sessionId);
        });
        mNickName = "";
        mAddress = "";
        addDialog.show();
    }

    /**
     * A dialog is cancelled only if it is showing, and the reference is always cleared so the next
     * show builds a fresh dialog. The same pattern applies to the other two dialogs.
     */
    private void toDismissAddDialog() {
        if (addDialog != null) {
            if (addDialog.isShowing()) {
                addDialog.cancel();
            }
            addDialog = null;
        }
    }

    private void toShowConfirmDialogForError(String errorMessage) {
        toDismissConfirmDialogForError();
        confirmDialogForError = new ConfirmDialog(this);
        confirmDialogForError.setButtonText(getString(R.string.confirm));
        confirmDialogForError.setMessage(errorMessage);
        confirmDialogForError.show();
    }

    private void toDismissConfirmDialogForError() {
        if (confirmDialogForError != null) {
            if (confirmDialogForError.isShowing()) {
                confirmDialogForError.cancel();
            }
            confirmDialogForError = null;
        }
    }

    /*连接蓝牙设备dialog展示--begin*/
    private void toShowConnectingBleDialog(String tip) {
        toDismissConnectingBleDialog();
        // Cancelling while connecting drops the connection and restarts scanning with an emptied
        // list.
        mConnectingBleDialog = new ConfirmDialog(this) {
            @Override
            public void onButtonClick() {
                if (mConnectingBle != null) {
                    mConnectingBle.onDestroy();
                }
                mLeDeviceListAdapter.clear();
                mLeDeviceListAdapter.notifyDataSetChanged();
                scanLeDevice(true);
                dismiss();
            }
        };
        mConnectingBleDialog.setButtonText(getString(R.string.cancel));
        mConnectingBleDialog.setMessage(tip);
        mConnectingBleDialog.show();
    }

    private void toDismissConnectingBleDialog() {
        if (mConnectingBleDialog != null) {
            if (mConnectingBleDialog.isShowing()) {
                mConnectingBleDialog.cancel();
            }
            mConnectingBleDialog = null;
        }
    }

    /*连接蓝牙设备dialog展示--end*/


    public void showLoading(String content) {

    }

    public void stopLoading() {

    }

    public void showErrorTip(String msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_add;
    }

    /**
     * Last step of the chain: the lock was registered, so the connecting dialog closes and so does
     * the activity.
     */
    @Override
    public void addLockSuccess() {
        toDismissConnectingBleDialog();
        finish();
    }

    @Override
    public void addLockError(String msg) {
        bleError(msg);
    }

    /**
     * Any state other than connected counts as a failed connection.
     */
    @Override
    public void bleConnectResult(int newState) {
        if (newState == WiseBluetoothLe.BleState.WISE_BLE_CONNECTED.getValue()) {
            toShowAddDialog();
        } else {
            bleError("蓝牙调皮了下，躲过了你的连接暴击");
        }
    }

    @Override
    public void forbidden(String msg) {
        LoginActivity.startAction(this);
        finish();
    }

    /**
     * Reached from the timer's event. It sorts the adapter before refreshing, so the list order is
     * updated every two seconds.
     */
    @Override
    public void mLeDeviceListAdapterNotifyDataSetChanged(int type) {
        if (type == 1) {
            mLeDeviceListAdapter.sort();
            mLeDeviceListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void mWiseBluetoothLeSendDataResult(BleConfig.BleBaseResBean resBean) {
        // Successful sends need nothing here; a failure goes down the shared error path with its
        // message.
        if (!resBean.success) {
            bleError(resBean.message);
        }
    }

    /**
     * Fifth step. The lock's address becomes btMac, its name fills both lockBodyId and sn, and
     * mLockKey is sent as a hex pin together with the dialog values and the six hardware and
     * software versions. addLock answers with addLockSuccess or addLockError.
     */
    @Override
    public void getHwSwVerSuccess(LockProtos.BleGetHwSwVerAck data) {
        AddLockPa addLockPa = new AddLockPa();
        addLockPa.btMac = mScanDevice.device.getAddress();
        addLockPa.lockBodyId = mScanDevice.device.getName();
        addLockPa.sn = mScanDevice.device.getName();
        addLockPa.pin = StringUtil.bytesToHex(mLockKey);

        addLockPa.lockName = mNickName;
        addLockPa.addressInfo = mAddress;
        addLockPa.frontHw = data.getFrontHw();
        addLockPa.rearHw = data.getRearHw();
        addLockPa.lockcaseHw = data.getLockcaseHw();
        addLockPa.frontSw = data.getFrontSw();
        addLockPa.rearSw = data.getRearSw();
        addLockPa.lockcaseSw = data.getLockcaseSw();
        mPresenter.addLock(addLockPa);
    }

    @Override
    public void getHwSwVerError(String msg) {
        bleError(msg);
    }

    @Override
    public void bleReceiveDataCheckError(BleReceiveDataCheckRes result) {
        bleError("蓝牙调皮了下: "+result.msg);
    }

    @Override
    public void bleStateChanged(int newState) {
        // A disconnect restarts scanning; every other state change is ignored here.
        if (newState == WiseBluetoothLe.BleState.WISE_BLE_DISCONNECTED.getValue()) {
            scanLeDevice(true);
        }
    }

    /**
     * Second step. The key is kept for the MAC and the pin, and a fresh random int is sent with
     * the default protocol version and the stored session id.
     */
    @Override
    public void getLockKeySuccess(LockProtos.BleGetKeyAck data) {
        mLockKey = data.getDevicekey().toByteArray();
        int random = Operation.Connect.getRandomInt();
        int sessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
        mPresenter.getLockMac(mLockKey, mScanDevice.device.getName(), String.valueOf(mLoginMemberId), random, Operation.Connect.ProtocolVersion.PROTOCOL_VERSION_DEFAULT.getValue(), sessionId);
    }

    @Override
    public void getLockKeyError(String msg) {
        bleError(msg);
    }

    /**
     * Third step. The MAC is computed from the random value in the lock's reply, the member id and
     * device name as default-charset bytes, and the stored key. It is then sent with ACK_SUCCESS
     * and the current time. An unavailable digest algorithm goes to bleError.
     */
    @Override
    public void getLockMacSuccess(LockProtos.Ble_LinkReq_Ack data) {
        int random = data.getRandom();
        byte[] randomByteArray = Operation.intToByteArray(random);
        byte[] usernameByteArray = String.valueOf(mLoginMemberId).getBytes();
        byte[] devicenameByteArray = mScanDevice.device.getName().getBytes();
        try {
            byte[] mac = Operation.Connect.getMac(usernameByteArray, devicenameByteArray, mLockKey, randomByteArray);
            int sessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
            mPresenter.getLockSSKey(mScanDevice.device.getName(), String.valueOf(mLoginMemberId), LockProtos.AckErrCode.ACK_SUCCESS, ByteString.copyFrom(mac), DateUtil.currentTime(), sessionId);
        } catch (NoSuchAlgorithmException e) {
            bleError(e.getMessage());
        }
    }

    @Override
    public void getLockMacError(String msg) {
        bleError(msg);
    }

    /**
     * Fourth step, reached once the session key exchange finishes: it asks for the hardware and
     * software versions that getHwSwVerSuccess turns into the add request.
     */
    @Override
    public void getLockSSKeySuccess(LockProtos.Ble_LinkFinish_Ack data) {
        int sessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
        mPresenter.getHwSwVer(mScanDevice.device.getName(), String.valueOf(mLoginMemberId), sessionId);
    }

    @Override
    public void getLockSSKeyError(String msg) {
        bleError(msg);
    }
}
