/*
 * Shows one lock user's details and lets the viewer delete the user, rename it, and change or
 * clear its validity schedule. The launcher passes the lock ID, the lock's signing key and the
 * user's list item. initView shows the fixed fields from that item and, for non-admin users, asks
 * the presenter for the user's record. The presenter answers through the Contract.View callbacks
 * below, which stop the progress dialog and redraw. mBleReadUserInfoAck holds the latest record;
 * showLockUserDetail renders it and sets mIsForever, which decides what the set button hands to
 * the effectiveness screen.
 */
package com.belnerel.ailockphone.ui.lockUserDetail.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.log.Logger;

import butterknife.BindView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.api.bean.AddLockUserPa;
import com.belnerel.ailockphone.api.bean.DelLockUserKeyPa;
import com.belnerel.ailockphone.api.bean.GetLockUserDetailRes;
import com.belnerel.ailockphone.api.bean.LockUserListItemInfo;
import com.belnerel.ailockphone.ble.BleConfig;
import com.belnerel.ailockphone.ble.Operation;
import com.belnerel.ailockphone.ble.wise.WiseBluetoothLe;
import com.belnerel.ailockphone.entity.BleReceiveDataCheckRes;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.belnerel.ailockphone.ui.lockUserDetail.contract.LockUserDetailContract;
import com.belnerel.ailockphone.ui.lockUserDetail.model.LockUserDetailModel;
import com.belnerel.ailockphone.ui.lockUserDetail.presenter.LockUserDetailPresenter;
import com.belnerel.ailockphone.ui.lockUserEffectiveness.activity.LockUserEffectivenessActivity;
import com.belnerel.ailockphone.ui.lockUserEffectiveness.dialog.EditNameConfirmDialog;
import com.belnerel.ailockphone.ui.login.activity.LoginActivity;
import com.belnerel.ailockphone.util.OtherUtil;
import com.alraren.common.util.DateUtil;
import com.alraren.common.util.SpUtil;
import com.alraren.common.util.StringUtil;
import com.alraren.common.util.ToastUtil;
import com.alraren.common.base.BaseActivity;
import com.alraren.common.base.BaseEntity;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.alraren.common.commonwidget.ConfirmDialog;
import com.alraren.common.commonwidget.StatusBarUtil;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @class:LockUserDetailActivity
 * @description:锁用户详情
 */
public class LockUserDetailActivity extends BaseActivity<LockUserDetailPresenter, LockUserDetailModel>
        implements LockUserDetailContract.View {
    private static final String TAG = LockUserDetailActivity.class.getName();
    /**
     * Keys for the launch extras, written by startAction/startActionForResult and read back in
     * initView; the SSKEY key is also reused for the bundle sent to the effectiveness screen.
     */
    private static final String EXTRAS_NAME_LOCK_ID = "EXTRAS_NAME_LOCK_ID";
    private static final String EXTRAS_NAME_LOCK_SSKEY = "EXTRAS_NAME_LOCK_SSKEY";
    private static final String EXTRAS_NAME_LOCK_USER_INFO = "EXTRAS_NAME_LOCK_USER_INFO";
    /**
     * Used both when starting the effectiveness screen and when matching its reply in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_LOCK_USER_EFFECTIVENESS = 1001;
    /**
     * Keys of the int extras read from the effectiveness screen's result; a missing key reads as 0
     * through Bundle.getInt.
     */
    public static final String RESULT_CODE_LOCK_USER_EFFECTIVENESS_DAYTIMESTART = "RESULT_CODE_LOCK_USER_EFFECTIVENESS_DAYTIMESTART";
    public static final String RESULT_CODE_LOCK_USER_EFFECTIVENESS_DAYTIMEEND = "RESULT_CODE_LOCK_USER_EFFECTIVENESS_DAYTIMEEND";
    public static final String RESULT_CODE_LOCK_USER_EFFECTIVENESS_WEEKDAYS = "RESULT_CODE_LOCK_USER_EFFECTIVENESS_WEEKDAYS";
    public static final String RESULT_CODE_LOCK_USER_EFFECTIVENESS_TIMESTART = "RESULT_CODE_LOCK_USER_EFFECTIVENESS_TIMESTART";
    public static final String RESULT_CODE_LOCK_USER_EFFECTIVENESS_TIMEEND = "RESULT_CODE_LOCK_USER_EFFECTIVENESS_TIMEEND";

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_locker_nick_name)
    TextView tv_locker_nick_name;
    @BindView(R.id.tv_user_type)
    TextView tv_user_type;
    @BindView(R.id.tv_authority)
    TextView tv_authority;
    @BindView(R.id.tv_effectiveness)
    TextView tv_effectiveness;
    @BindView(R.id.tv_week)
    TextView tv_week;
    @BindView(R.id.tv_day_start)
    TextView tv_day_start;
    @BindView(R.id.tv_day_end)
    TextView tv_day_end;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.autoRl_top)
    AutoRelativeLayout autoRl_top;
    @BindView(R.id.autoRl_effectiveness)
    AutoRelativeLayout autoRl_effectiveness;
    @BindView(R.id.autoRl_effectiveness_day)
    AutoRelativeLayout autoRl_effectiveness_day;
    @BindView(R.id.autoRl_effectiveness_repeat)
    AutoRelativeLayout autoRl_effectiveness_repeat;
    @BindView(R.id.bt_edit)
    Button bt_edit;
    @BindView(R.id.bt_to_set)
    Button bt_to_set;
    @BindView(R.id.bt_to_set_forever)
    Button bt_to_set_forever;

    /**
     * At most one of each dialog exists at a time: each show helper dismisses the previous one
     * first, and onDestroy clears both.
     */
    private ConfirmDialog confirmDialog;
    private EditNameConfirmDialog editNameConfirmDialog;

    /* 锁体ID */
    private String mLockId;
    /* 锁签名密钥 */
    private byte[] mLockSSKey;
    /* 锁用户权限 */
    private LockProtos.LockUsertype mUserAuthorityType;
    /* 锁用户如何被注册 */
    private int mLockUserRegtype;
    /* 成员序号 */
    private int mUserSequen;

    /**
     * Set by showLockUserDetail from the current time-limit rule; onClick reads it to choose
     * between default and current values for the editor.
     */
    private boolean mIsForever;

    /**
     * Stays null until getLockUserDetailSuccess delivers the lock's record; onActivityResult and
     * setLockUserEffectivenessSuccess replace it with a rebuilt copy.
     */
    private LockProtos.BleReadUserInfoAck mBleReadUserInfoAck;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_user_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setLightMode(this, true);
        // The top layout is shown only on API 19 (KitKat) and above.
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

        ntb.setIvRightVisibility(true);
        ntb.setIvRightImageResource(R.mipmap.btn_delete);
        // Deleting starts with the presenter's delLockUser that takes the signing key and session.
        // Its acknowledgement arrives in delLockUserSuccess, which then sends the server request.
        // The progress dialog stays up until delLockUserRes or delLockUserError.
        ntb.setOnIvRightClickListener(v -> {
            startProgressDialog("Waiting", false);
            // The session ID comes from shared preferences and falls back to 1 when none was
            // stored; every lock request in this class reads it the same way.
            int sessionId = SpUtil.getInt(LockUserDetailActivity.this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
            mPresenter.delLockUser(mLockId, String.valueOf(OtherUtil.getLoginUserId(LockUserDetailActivity.this)), mLockSSKey, mUserAuthorityType, mUserSequen, sessionId);
        });

        bt_to_set_forever.setOnClickListener(this);
        bt_to_set.setOnClickListener(this);
        bt_edit.setOnClickListener(this);

        // The launch intent must carry all three extras. Without the user-info extra, lockUserInfo
        // is null and the next call throws.
        Intent intent = getIntent();
        mLockId = intent.getStringExtra(EXTRAS_NAME_LOCK_ID);
        mLockSSKey = intent.getByteArrayExtra(EXTRAS_NAME_LOCK_SSKEY);
        LockUserListItemInfo lockUserInfo = (LockUserListItemInfo) intent.getSerializableExtra(EXTRAS_NAME_LOCK_USER_INFO);

        String keyName = lockUserInfo.getKeyName();
        mUserSequen = lockUserInfo.getLockUserSequen();
        // forNumber returns null for a number the enum does not define. The stored type must be a
        // known value, because getNumber is called on it below.
        mUserAuthorityType = LockProtos.LockUsertype.forNumber(lockUserInfo.getLockUserType());
        mLockUserRegtype = lockUserInfo.getUnlockType();


        ntb.setTitleText("锁用户详情");
        tv_locker_nick_name.setText(keyName);
        // Registration type and authority are turned into display text from their numeric codes.
        tv_user_type.setText(Operation.Response.LockUserRegtype.regtypeMsg(mLockUserRegtype));
        tv_authority.setText(Operation.Response.LockUserAuthorityType.authorityMsg(mUserAuthorityType.getNumber()));


        // Admin users have no validity schedule, so their rows are hidden and no record is
        // requested; mBleReadUserInfoAck stays null for them.
        if (LockProtos.LockUsertype.TYPE_ADMIN_VALUE == mUserAuthorityType.getNumber()) {
            autoRl_effectiveness.setVisibility(View.GONE);
            autoRl_effectiveness_day.setVisibility(View.GONE);
            autoRl_effectiveness_repeat.setVisibility(View.GONE);
        } else {
            // The record request runs behind a non-cancelable progress dialog, which
            // getLockUserDetailSuccess or getLockUserDetailError closes.
            startProgressDialog("Waiting", false);
            int sessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
            mPresenter.getLockUserDetail(mLockSSKey, mLockId, String.valueOf(OtherUtil.getLoginUserId(this)), mUserSequen, mUserAuthorityType, sessionId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the effectiveness screen's reply with RESULT_OK and a non-null extras bundle
        // changes state; other results are ignored.
        switch (requestCode) {
            case REQUEST_CODE_LOCK_USER_EFFECTIVENESS:
                if (resultCode == RESULT_OK) {

                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        int daytimestart = extras.getInt(RESULT_CODE_LOCK_USER_EFFECTIVENESS_DAYTIMESTART);
                        int daytimeend = extras.getInt(RESULT_CODE_LOCK_USER_EFFECTIVENESS_DAYTIMEEND);
                        int timelimitRule = extras.getInt(RESULT_CODE_LOCK_USER_EFFECTIVENESS_WEEKDAYS);
                        int timeStartHM = extras.getInt(RESULT_CODE_LOCK_USER_EFFECTIVENESS_TIMESTART);
                        int timeEndHM = extras.getInt(RESULT_CODE_LOCK_USER_EFFECTIVENESS_TIMEEND);

                        // Rebuilds the record from a fresh builder. Lock ID, user type, sequence
                        // and registration type come from the previous record, so that record must
                        // already be loaded. Any field not set here is not carried over.
                        mBleReadUserInfoAck = LockProtos.BleReadUserInfoAck.newBuilder()
                                .setLockId(mBleReadUserInfoAck.getLockId())// 锁体ID
                                .setUsertype(mBleReadUserInfoAck.getUsertype())// 成员类型
                                .setUsersequen(mBleReadUserInfoAck.getUsersequen())// 序列号
                                .setRegtype(mBleReadUserInfoAck.getRegtype())// 登记类型
                                .setTimelimitRule(timelimitRule)// 时效规则
                                .setTimelmtbgnUtc(daytimestart)// 开始日期
                                .setTimelmtendUtc(daytimeend)// 结束日期
                                .setTimelmtbgnUtcHM(timeStartHM)// 开始时间
                                .setTimelmtendUtcHM(timeEndHM)// 结束时间
                                .build();
                        // Redrawing recomputes mIsForever from the new rule, so the buttons match
                        // the schedule just chosen.
                        showLockUserDetail();
                    }
                }
                break;
        }
    }

    /**
     * Renders mBleReadUserInfoAck, which must be non-null. A time-limited rule shows the weekday
     * list, date range and daily time window along with the forever button; otherwise
     * showLockShareUserDetailForForever clears and hides them.
     */
    private void showLockUserDetail() {
        mIsForever = Operation.Response.UserTimLmt.isForever(mBleReadUserInfoAck.getTimelimitRule());
        if (!mIsForever) {
            tv_effectiveness.setText("时效");
            bt_to_set.setText("修改时效");
            bt_to_set_forever.setVisibility(View.VISIBLE);
            //周选择
            String timeRuleId = Operation.Response.UserTimLmt.timelimitRule(mBleReadUserInfoAck.getTimelimitRule());
            boolean isOpen;
            String weekDay;
            String week = "";
            // Walks indices 7 down to 1, so the days come out Monday first; index 0 is never read.
            // Example: "01000011" opens 7, 6 and 1, giving "一、二、日".
            for (int i = 7; i >= 1; i--) {
                isOpen = Integer.valueOf(timeRuleId.substring(i, i + 1)) == 1;
                weekDay = getWeekday(i, isOpen);

                // While week is still empty, any leading days that are not open contribute "", so
                // the first open day is written without a separator. The separator 、 is added only
                // between days that are actually open.
                if (StringUtil.isEmpty(week)) {
                    week += weekDay;
                } else {
                    week += (StringUtil.isEmpty(weekDay) ? "" : ("、" + weekDay));
                }
            }
            tv_week.setText(week);
            autoRl_effectiveness_day.setVisibility(View.VISIBLE);
            autoRl_effectiveness_repeat.setVisibility(View.VISIBLE);
            //时间选择
            tv_day_start.setText(Operation.Response.UserTimLmt.secToDateStr(mBleReadUserInfoAck.getTimelmtbgnUtc(), DateUtil.DATE_PATTERN));
            tv_day_end.setText(Operation.Response.UserTimLmt.secToDateStr(mBleReadUserInfoAck.getTimelmtendUtc(), DateUtil.DATE_PATTERN));
            tv_time.setText(Operation.Response.UserTimLmt.secToDateStr(mBleReadUserInfoAck.getTimelmtbgnUtcHM(), DateUtil.TIME_PATTERN) + "-" + Operation.Response.UserTimLmt.secToDateStr(mBleReadUserInfoAck.getTimelmtendUtcHM(), DateUtil.TIME_PATTERN));
        } else {
            showLockShareUserDetailForForever();
        }
    }

    /**
     * Maps a rule index to its weekday character: 1 is Sunday, 2 to 7 are Saturday down to Monday.
     * Closed days, and indices outside 1 to 7, give "", which the caller's separator logic skips.
     */
    private String getWeekday(int weekday, boolean isOpen) {
        String weekString = "";
        switch (weekday) {
            case 1:
                weekString = isOpen ? "日" : "";
                break;
            case 2:
                weekString = isOpen ? "六" : "";
                break;
            case 3:
                weekString = isOpen ? "五" : "";
                break;
            case 4:
                weekString = isOpen ? "四" : "";
                break;
            case 5:
                weekString = isOpen ? "三" : "";
                break;
            case 6:
                weekString = isOpen ? "二" : "";
                break;
            case 7:
                weekString = isOpen ? "一" : "";
                break;
        }
        return weekString;
    }

    /**
     * The forever state: the set button becomes "设置时效", the forever button and schedule rows are
     * hidden, and old schedule text is cleared so nothing stale shows later.
     */
    private void showLockShareUserDetailForForever() {
        tv_effectiveness.setText("永久");
        bt_to_set.setText("设置时效");
        bt_to_set_forever.setVisibility(View.GONE);
        autoRl_effectiveness_day.setVisibility(View.GONE);
        autoRl_effectiveness_repeat.setVisibility(View.GONE);
        tv_week.setText("");
        tv_day_start.setText("");
        tv_day_end.setText("");
        tv_time.setText("");
    }


    /**
     * The signing key is sent along so the effectiveness screen can talk to the lock; the reply
     * returns through onActivityResult with REQUEST_CODE_LOCK_USER_EFFECTIVENESS.
     */
    private void showLockUserEffectivenessActivity(byte[] lock_ssKey, LockUserEffectivenessActivity.BleReadUserInfo bleReadUserInfo) {
        Bundle bundle = new Bundle();
        bundle.putByteArray(EXTRAS_NAME_LOCK_SSKEY, lock_ssKey);
        bundle.putSerializable("EXTRAS_NAME_LOCK_BLE_READ_USER_INFO", bleReadUserInfo);
        startActivityForResult(LockUserEffectivenessActivity.class, bundle, REQUEST_CODE_LOCK_USER_EFFECTIVENESS);
    }


    /**
     * Starts the screen with no result expected, so the caller never sees the disconnect flag that
     * closeShowViewEvent returns.
     */
    public static void startAction(Context context, String lock_id, byte[] lock_ssKey, LockUserListItemInfo lockUserInfo) {
        Intent intent = new Intent(context, LockUserDetailActivity.class);
        intent.putExtra(EXTRAS_NAME_LOCK_ID, lock_id);
        intent.putExtra(EXTRAS_NAME_LOCK_SSKEY, lock_ssKey);
        intent.putExtra(EXTRAS_NAME_LOCK_USER_INFO, lockUserInfo);
        context.startActivity(intent);
    }

    /**
     * Use this launcher when the caller must learn, through the result, that the screen closed
     * because the Bluetooth link was lost.
     */
    public static void startActionForResult(Activity context, String lock_id, byte[] lock_ssKey, LockUserListItemInfo lockUserInfo, int reqCode) {
        Intent intent = new Intent(context, LockUserDetailActivity.class);
        intent.putExtra(EXTRAS_NAME_LOCK_ID, lock_id);
        intent.putExtra(EXTRAS_NAME_LOCK_SSKEY, lock_ssKey);
        intent.putExtra(EXTRAS_NAME_LOCK_USER_INFO, lockUserInfo);
        context.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        toDismissConfirmDialog();
        toDismissEditNameDialog();
    }

    /**
     * The three loading/error hooks below do nothing; this screen uses startProgressDialog and
     * toasts instead.
     */
    public void showErrorTip(String msg) {

    }

    public void showLoading(String msg) {
    }

    public void stopLoading() {
    }

    @Override
    public void delLockUserError(String msg) {
        stopProgressDialog();
        ToastUtil.show("锁体用户删除失败: " + msg);
    }

    @Override
    public void delLockUserRes(BaseEntity.BaseResBean res) {
        stopProgressDialog();
    }

    @Override
    public void delLockUserSuccess(LockProtos.BleDelUserAck res) {
        DelLockUserKeyPa delLockUserKeyPa = new DelLockUserKeyPa();
        delLockUserKeyPa.lockBodyId = mLockId;
        delLockUserKeyPa.lockUserSequen = mUserSequen;
        delLockUserKeyPa.lockUserType = mUserAuthorityType.getNumber();
        delLockUserKeyPa.unlockType = mLockUserRegtype;

        String json = new Gson().toJson(delLockUserKeyPa);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;"), json);
        mPresenter.delLockUser(body);
    }

    @Override
    public void getLockUserDetailRes(GetLockUserDetailRes res) {

    }

    @Override
    public void getLockUserDetailError(String msg) {
        stopProgressDialog();
        ToastUtil.show(msg);
    }

    @Override
    public void getLockUserDetailSuccess(LockProtos.BleReadUserInfoAck res) {
        stopProgressDialog();
        mBleReadUserInfoAck = res;
        showLockUserDetail();
    }

    @Override
    public void setLockUserEffectivenessError(String msg) {
        stopProgressDialog();
        toShowConfirmDialog(msg + " 请稍后重试！");
    }

    @Override
    public void setLockUserEffectivenessSuccess(int state) {
        stopProgressDialog();
        ToastUtil.show("时效设置成功");
        // The lock keeps the user for ever now (rule 0): shown so, and a later edit starts from it.
        mBleReadUserInfoAck = mBleReadUserInfoAck.toBuilder().setTimelimitRule(0).build();
        showLockUserDetail();
    }

    @Override
    public void bleStateChanged(int state) {
        stopProgressDialog();
        if (state == WiseBluetoothLe.BleState.WISE_BLE_DISCONNECTED.getValue()) {
            toShowConfirmDialog(" 蓝牙信号丢失，即将返回首页重连！", () -> {
                closeShowViewEvent();
            });
        }
    }

    /**
     * 关闭展示页面
     */
    private void closeShowViewEvent() {
        // Returns the launch intent with RESULT_CODE_LOCK_DETAIL_USER_DIS set to true under
        // RESULT_OK, so a caller that used startActionForResult can reconnect.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("RESULT_CODE_LOCK_DETAIL_USER_DIS", true);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void bleReceiveDataCheckError(BleReceiveDataCheckRes res) {
        stopProgressDialog();
        toShowConfirmDialog(res.msg);
    }

    @Override
    public void mWiseBluetoothLeSendDataResult(BleConfig.BleBaseResBean res) {
        if (!res.success) {
            stopProgressDialog();
            if (res.currentCmd == 20) {
                toShowConfirmDialog(res.message + " 蓝牙信号丢失，即将返回首页重连！", () -> {
                    closeShowViewEvent();
                });
            } else {
                ToastUtil.show(res.message + " 请稍后再试！");
            }
        }
    }

    @Override
    public void forbidden(String msg) {
        LoginActivity.startAction(this);
        finish();
    }

    @Override
    public void editLockUserNickNameRes(BaseEntity.BaseResBean res) {
        ToastUtil.show(res.msg);
    }

    /**
     * 修改昵称弹框
     */
    private void toShowEditNameDialog(String name) {
        // Clears any earlier rename dialog first; the left button just dismisses without saving.
        toDismissEditNameDialog();
        editNameConfirmDialog = new EditNameConfirmDialog(this, name) {
            @Override
            public void onLeftButtonClick() {
                dismiss();
            }
        };
        // On confirm, the label changes at once, before the server answers. The request repeats
        // all of the user's identifying fields along with the new keyName.
        editNameConfirmDialog.setOnRightButtonClickListener(nickname -> {
            tv_locker_nick_name.setText(nickname);
            AddLockUserPa addLockUserPa = new AddLockUserPa();
            addLockUserPa.lockBodyId = mLockId;
            addLockUserPa.keyName = nickname;
            addLockUserPa.lockUserSequen = mUserSequen;
            addLockUserPa.lockUserType = mUserAuthorityType.getNumber();
            addLockUserPa.unlockType = mLockUserRegtype;
            String json = new Gson().toJson(addLockUserPa);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;"), json);
            mPresenter.editLockUserNickName(body);
        });
        editNameConfirmDialog.show();


    }

    private void toShowConfirmDialog(String message) {
        toShowConfirmDialog(message, null);
    }

    /**
     * Without a listener the dialog keeps ConfirmDialog's own button behaviour; a listener is
     * given only where pressing the button must close the screen.
     */
    private void toShowConfirmDialog(String message, @Nullable ConfirmDialog.OnButtonClickListener onConfirmListener) {
        toDismissConfirmDialog();
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setButtonText(getString(R.string.i_know));
        if (onConfirmListener != null) {
            confirmDialog.setButtonListener(onConfirmListener);
        }
        confirmDialog.setMessage(message);
        confirmDialog.show();
    }

    /**
     * Cancels only a dialog still showing, then drops the reference so the next show builds a
     * fresh one.
     */
    private void toDismissConfirmDialog() {
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.cancel();
            }
            confirmDialog = null;
        }
    }

    private void toDismissEditNameDialog() {
        if (editNameConfirmDialog != null) {
            if (editNameConfirmDialog.isShowing()) {
                editNameConfirmDialog.cancel();
            }
            editNameConfirmDialog = null;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 推送消息统计后台
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.bt_to_set) {
            LockUserEffectivenessActivity.BleReadUserInfo bleReadUserInfo = new LockUserEffectivenessActivity.BleReadUserInfo();
            bleReadUserInfo.setLock_id(mBleReadUserInfoAck.getLockId());
            bleReadUserInfo.setUserType(mBleReadUserInfoAck.getUsertype());
            bleReadUserInfo.setUsersequen(mBleReadUserInfoAck.getUsersequen());
            // A forever user has no schedule to edit, so the editor is seeded with the rule built
            // from "11111111" and today's day start and day end. These are in epoch seconds, from
            // getTime() divided by 1000 and cast to int, for both the date and the time fields.
            if (mIsForever) {
                bleReadUserInfo.setTimelimit_rule(StringUtil.toRule("11111111"));
                bleReadUserInfo.setTimelmtbgn_utcHM((int) (DateUtil.getDayStart(DateUtil.getNow()).getTime() / 1000));// 开始时间
                bleReadUserInfo.setTimelmtend_utcHM((int) (DateUtil.getDayEnd(DateUtil.getNow()).getTime() / 1000));// 结束时间
                bleReadUserInfo.setTimelmtbgn_utc((int) (DateUtil.getDayStart(DateUtil.getNow()).getTime() / 1000));// 开始日期
                bleReadUserInfo.setTimelmtend_utc((int) (DateUtil.getDayEnd(DateUtil.getNow()).getTime() / 1000));// 结束日期
            } else {
                // A time-limited user's current rule, dates and daily times are passed unchanged,
                // so the editor opens on the existing schedule.
                bleReadUserInfo.setTimelimit_rule(mBleReadUserInfoAck.getTimelimitRule());
                bleReadUserInfo.setTimelmtbgn_utcHM(mBleReadUserInfoAck.getTimelmtbgnUtcHM());// 开始时间
                bleReadUserInfo.setTimelmtend_utcHM(mBleReadUserInfoAck.getTimelmtendUtcHM());// 结束时间
                bleReadUserInfo.setTimelmtbgn_utc(mBleReadUserInfoAck.getTimelmtbgnUtc());// 开始日期
                bleReadUserInfo.setTimelmtend_utc(mBleReadUserInfoAck.getTimelmtendUtc());// 结束日期
            }

            showLockUserEffectivenessActivity(mLockSSKey, bleReadUserInfo);
        } else if (viewId == R.id.bt_to_set_forever) {
            // Asks the presenter to make the user permanent, using identifiers taken from the
            // loaded record rather than the launch extras; setLockUserEffectivenessSuccess or the
            // error callback handles the reply.
            int sessionId = SpUtil.getInt(LockUserDetailActivity.this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
            mPresenter.setLockUserForever(mLockSSKey, mBleReadUserInfoAck.getLockId(), String.valueOf(OtherUtil.getLoginUserId(this)), mBleReadUserInfoAck.getUsersequen(), mBleReadUserInfoAck.getUsertype(), sessionId);
        } else if (viewId == R.id.bt_edit) {
            // The current label, trimmed, fills the rename dialog.
            toShowEditNameDialog(tv_locker_nick_name.getText().toString().trim());
        }
    }
}
