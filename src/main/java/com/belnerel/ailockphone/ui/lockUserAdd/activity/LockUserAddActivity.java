/*
 * Provides the add-user screen for a lock. It reads the lock id, the session key bytes and the
 * registration type from the launching intent, and it shows the password row only for password
 * registration. When the add button is tapped it validates the input and sends addLockUser over
 * Bluetooth through the presenter. The lock's acknowledgement in addLockUserSuccess then triggers
 * a second presenter call that registers the user with the server as a JSON body, and the server's
 * answer closes the screen with a boolean result. Errors and disconnects dismiss the progress
 * dialog and show toasts.
 */
package com.belnerel.ailockphone.ui.lockUserAdd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.util.log.Logger;

import butterknife.BindView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.api.bean.AddLockUserPa;
import com.belnerel.ailockphone.ble.BleConfig;
import com.belnerel.ailockphone.ble.wise.WiseBluetoothLe;
import com.belnerel.ailockphone.entity.BleReceiveDataCheckRes;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.belnerel.ailockphone.ui.lockUserAdd.contract.LockUserAddContract;
import com.belnerel.ailockphone.ui.lockUserAdd.model.LockUserAddModel;
import com.belnerel.ailockphone.ui.lockUserAdd.presenter.LockUserAddPresenter;
import com.belnerel.ailockphone.ui.login.activity.LoginActivity;
import com.belnerel.ailockphone.util.OtherUtil;
import com.alraren.common.util.SpUtil;
import com.alraren.common.util.StringUtil;
import com.alraren.common.util.ToastUtil;
import com.alraren.common.base.BaseActivity;
import com.alraren.common.base.BaseEntity;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.alraren.common.commonwidget.StatusBarUtil;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LockUserAddActivity extends BaseActivity<LockUserAddPresenter, LockUserAddModel> implements LockUserAddContract.View {

    /**
     * The extras keys are shared by both start methods and by initView, which reads the extras
     * back.
     */
    private static final String EXTRAS_NAME_LOCK_ID = "EXTRAS_NAME_LOCK_ID";
    private static final String EXTRAS_NAME_LOCK_SSKEY = "EXTRAS_NAME_LOCK_SSKEY";
    private static final String EXTRAS_NAME_LOCK_ADD_TYPE = "EXTRAS_NAME_LOCK_ADD_TYPE";

    private static final String TAG = LockUserAddActivity.class.getName();
    @BindView(R.id.autoRl_top)
    AutoRelativeLayout autoRl_top;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    @BindView(R.id.autoRl_user_pwd)
    AutoRelativeLayout autoRl_user_pwd;
    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.et_user_pwd)
    EditText et_user_pwd;

    @BindView(R.id.bt_add_user)
    Button bt_add_user;

    @BindView(R.id.rg_authority)
    RadioGroup rg_authority;
    @BindView(R.id.rb_admin)
    RadioButton rb_admin;
    @BindView(R.id.rb_common)
    RadioButton rb_common;

    private String mLockId;
    private byte[] mLockSSKey;
    private String mKeyName;

    /**
     * The registration type is overwritten in initView from the intent. The user type stays
     * TYPE_ADMIN until the authority radio group reports a change.
     */
    private LockProtos.LockUserRegtype mLockUserRegType = LockProtos.LockUserRegtype.TYPE_PWD;
    private LockProtos.LockUsertype mLockUserType = LockProtos.LockUsertype.TYPE_ADMIN;

    /**
     * 用户添加界面
     */
    public static void startAction(Context context, String lockId, byte[] lockSSKey, int lockUserRegType) {
        // The screen is started with startActivity, so the result that closeShowViewEvent sets is
        // not returned to this caller.
        Intent intent = new Intent(context, LockUserAddActivity.class);
        intent.putExtra(EXTRAS_NAME_LOCK_ID, lockId);
        intent.putExtra(EXTRAS_NAME_LOCK_SSKEY, lockSSKey);
        intent.putExtra(EXTRAS_NAME_LOCK_ADD_TYPE, lockUserRegType);
        context.startActivity(intent);
    }

    /**
     * 用户添加界面
     */
    public static void startActionForResult(Activity activity, String lockId, byte[] lockSSKey, int lockUserRegType, int activityRequestCode) {
        // The caller receives RESULT_OK together with the boolean extra
        // RESULT_CODE_LOCK_USER_ADD_OK in onActivityResult.
        Intent intent = new Intent(activity, LockUserAddActivity.class);
        intent.putExtra(EXTRAS_NAME_LOCK_ID, lockId);
        intent.putExtra(EXTRAS_NAME_LOCK_SSKEY, lockSSKey);
        intent.putExtra(EXTRAS_NAME_LOCK_ADD_TYPE, lockUserRegType);
        activity.startActivityForResult(intent, activityRequestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_user_add;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter.
        mPresenter.setVM(this, mModel);
    }

    public void showLoading(String title) {

    }

    public void stopLoading() {

    }

    public void showErrorTip(String msg) {

    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBar(this, true);
        // The top strip is hidden on Android versions below KitKat and shown from KitKat on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            autoRl_top.setVisibility(View.GONE);
        } else {
            autoRl_top.setVisibility(View.VISIBLE);
        }
        ntb.setBackGroundAlpha(0);
        ntb.setIvLeftVisibility(true);
        ntb.setOnIvLeftClickListener(v -> {
            Logger.debug(TAG, "返回");
            finish();
        });
        ntb.setTitleText("添加用户");

        Intent intent = getIntent();
        mLockId = intent.getStringExtra(EXTRAS_NAME_LOCK_ID);
        mLockSSKey = intent.getByteArrayExtra(EXTRAS_NAME_LOCK_SSKEY);

        // A missing extra falls back to TYPE_PWD_VALUE. For example, a launch with no registration
        // type yields TYPE_PWD, and the password row becomes visible.
        mLockUserRegType = LockProtos.LockUserRegtype.forNumber(intent.getIntExtra(EXTRAS_NAME_LOCK_ADD_TYPE, LockProtos.LockUserRegtype.TYPE_PWD_VALUE));
        // Only password registration makes the password row visible; for other types it keeps the
        // visibility the layout gives it.
        if (mLockUserRegType == LockProtos.LockUserRegtype.TYPE_PWD) {
            autoRl_user_pwd.setVisibility(View.VISIBLE);
        }

        // The listener maps the two radio ids to user types, and any other id leaves mLockUserType
        // unchanged.
        rg_authority.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == rb_admin.getId()) {
                mLockUserType = LockProtos.LockUsertype.TYPE_ADMIN;
            } else if (checkedId == rb_common.getId()) {
                mLockUserType = LockProtos.LockUsertype.TYPE_NORMAL;
            }
        });

        bt_add_user.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.bt_add_user:
                toAdd();
                break;
        }
    }

    /**
     * An empty password shows a toast and returns false, which stops toAdd before any dialog or
     * Bluetooth call.
     */
    private boolean checkIsCanAdd(String pwd) {
        boolean isCanAdd = true;
        if (StringUtil.isEmpty(pwd)) {
            ToastUtil.showShort("密码不能为空");
            isCanAdd = false;
        }

        return isCanAdd;
    }

    private void toAdd() {
        // For non-password types password stays as the empty string.
        String password = "";
        // Password entry and validation apply only to password registration.
        if (mLockUserRegType.equals(LockProtos.LockUserRegtype.TYPE_PWD)) {
            password = et_user_pwd.getText().toString().trim();
            if (!checkIsCanAdd(password)) {
                return;
            }
        }
        mKeyName = et_user_name.getText().toString().trim();
        // A name left blank or made of spaces becomes "KeyNickName", and that name is later sent
        // to the server in addLockUserSuccess.
        if (StringUtil.isBlank(mKeyName)) {
            mKeyName = "KeyNickName";
        }
        startProgressDialog("Waiting", false);
        // The session id comes from shared preferences and defaults to 1 when none is stored.
        int currentSessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
        mPresenter.addLockUser(mLockId, String.valueOf(OtherUtil.getLoginUserId(this)), password, mLockSSKey, mLockUserType,
                mLockUserRegType, currentSessionId);
    }

    /**
     * 蓝牙连接状态回调
     */
    @Override
    public void bleStateChanged(int bleState) {
        // Any state change dismisses the dialog, but only a disconnect closes the screen, and it
        // closes with a false result.
        stopProgressDialog();
        if (bleState == WiseBluetoothLe.BleState.WISE_BLE_DISCONNECTED.getValue()) {
            ToastUtil.showShort("蓝牙已断开");
            closeShowViewEvent(false);
        }
    }

    private void closeShowViewEvent(boolean addResult) {
        // The launching intent is reused as the result intent. RESULT_OK is set even when
        // addResult is false, so callers must read the boolean extra to learn the outcome.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        //把返回数据存入Intent
        bundle.putBoolean("RESULT_CODE_LOCK_USER_ADD_OK", addResult);
        intent.putExtras(bundle);
        //设置返回数据
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void mWiseBluetoothLeSendDataResult(BleConfig.BleBaseResBean bleBaseResBean) {
        // A successful send leaves the dialog open while the lock's reply is awaited, and only a
        // failed send dismisses it.
        if (!bleBaseResBean.success) {
            stopProgressDialog();
            ToastUtil.showShort("SendError: " + bleBaseResBean.message);
        }
    }

    @Override
    public void bleReceiveDataCheckError(BleReceiveDataCheckRes bleReceiveDataCheckRes) {
        stopProgressDialog();
        ToastUtil.showShort("CheckError: " + bleReceiveDataCheckRes.msg);
    }

    @Override
    public void addLockUserSuccess(LockProtos.BleEnrollUserAck bleEnrollUserAck) {
        // In the second step, the user sequence number, user type value and registration type
        // value from the lock's ack are combined with the lock id and name, serialized to JSON
        // with Gson and sent through the presenter's RequestBody overload. The dialog stays open
        // until addLockUserRes or an error arrives.
        AddLockUserPa pa = new AddLockUserPa();
        pa.lockBodyId = mLockId;
        pa.keyName = mKeyName;
        pa.lockUserSequen = bleEnrollUserAck.getUserseq();
        pa.lockUserType = bleEnrollUserAck.getUsertypeValue();
        pa.unlockType = bleEnrollUserAck.getRegtypeValue();
        mPresenter.addLockUser(RequestBody.create(MediaType.parse("application/json;"), new Gson()
                .toJson(pa)));
    }

    @Override
    public void addLockUserError(String msg) {
        stopProgressDialog();
        ToastUtil.showShort("AddError: " + msg);
    }

    @Override
    public void addLockUserRes(BaseEntity.BaseResBean baseResBean) {
        stopProgressDialog();
        // Shows the server's message and closes with a true result.
        ToastUtil.showShort("AddSuccess: " + baseResBean.msg);
        closeShowViewEvent(true);
    }

    @Override
    public void forbidden(String msg) {
        // A forbidden response opens the login screen and finishes this one without showing msg.
        LoginActivity.startAction(this);
        finish();
    }
}
