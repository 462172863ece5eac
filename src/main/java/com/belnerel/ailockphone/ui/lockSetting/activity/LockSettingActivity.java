/*
 * Shows and edits a smart lock's settings over Bluetooth, from the lock record and packed settings
 * value passed in by startAction. initView fills the version labels, checkboxes and open-mode
 * radios from that data before any listener is attached. Each checkbox keeps its new state in a
 * matching mCb field, and its click sends that value through the presenter behind a progress
 * dialog. The presenter's success callbacks show a toast. Error callbacks, failed sends and
 * rejected replies set the matching checkbox back to the opposite of its mCb field.
 */
package com.belnerel.ailockphone.ui.lockSetting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.api.bean.LockerListItemInfo;
import com.belnerel.ailockphone.ble.BleConfig;
import com.belnerel.ailockphone.ble.Operation;
import com.belnerel.ailockphone.ble.wise.WiseBluetoothLe;
import com.belnerel.ailockphone.entity.BleReceiveDataCheckRes;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.belnerel.ailockphone.ui.dialog.TwoEditConfirmDialog;
import com.belnerel.ailockphone.ui.lockSetting.contract.LockSettingContract;
import com.belnerel.ailockphone.ui.lockSetting.model.LockSettingModel;
import com.belnerel.ailockphone.ui.lockSetting.presenter.LockSettingPresenter;
import com.belnerel.ailockphone.ui.login.activity.LoginActivity;
import com.belnerel.ailockphone.util.OtherUtil;
import com.alraren.common.util.SpUtil;
import com.alraren.common.util.ToastUtil;
import com.alraren.common.base.BaseActivity;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.alraren.common.commonwidget.ConfirmDialog;
import com.alraren.common.commonwidget.NormalDialog;
import com.alraren.common.commonwidget.StatusBarUtil;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Objects;

/**
 * BaseActivity is typed with this screen's presenter and model; initPresenter links them to this
 * view through setVM.
 */
public class LockSettingActivity extends BaseActivity<LockSettingPresenter, LockSettingModel> implements LockSettingContract.View {

    private static final String TAG = LockSettingActivity.class.getName();
    /**
     * Intent extra keys written by startAction and read back in initView.
     */
    private static final String EXTRAS_LOCK_DETAIL_INFO = "EXTRAS_LOCK_DETAIL_INFO";
    private static final String EXTRAS_NAME_LOCK_SYS_FUNC = "EXTRAS_NAME_LOCK_SYS_FUNC";
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_front_hw)
    TextView tv_front_hw;
    @BindView(R.id.tv_rear_hw)
    TextView tv_rear_hw;
    @BindView(R.id.tv_lock_case_hw)
    TextView tv_lock_case_hw;
    @BindView(R.id.autoRl_bln)
    AutoRelativeLayout autoRl_bln;
    @BindView(R.id.tv_front_sw)
    TextView tv_front_sw;
    @BindView(R.id.tv_rear_sw)
    TextView tv_rear_sw;
    @BindView(R.id.tv_lock_case_sw)
    TextView tv_lock_case_sw;
    @BindView(R.id.autoRl_top)
    AutoRelativeLayout autoRl_top;
    @BindView(R.id.cb_proximity)
    CheckBox cb_proximity;
    @BindView(R.id.cb_en)
    CheckBox cb_en;
    @BindView(R.id.cb_open_record_push)
    CheckBox cb_open_record_push;
    @BindView(R.id.cb_auto_lock)
    CheckBox cb_auto_lock;
    @BindView(R.id.cb_bln)
    CheckBox cb_bln;
    @BindView(R.id.cb_voice)
    CheckBox cb_voice;
    @BindView(R.id.cb_remote)
    CheckBox cb_remote;
    @BindView(R.id.cb_fire)
    CheckBox cb_fire;
    @BindView(R.id.cb_alert_push)
    CheckBox cb_alert_push;
    @BindView(R.id.autoRl_blnForceOn)
    AutoRelativeLayout autoRl_blnForceOn;
    @BindView(R.id.cb_blnForceOn)
    CheckBox cb_blnForceOn;
    @BindView(R.id.view_blnForceOn)
    View view_blnForceOn;
    @BindView(R.id.bt_nb_server)
    Button bt_nb_server;
    @BindView(R.id.autoRl_mode)
    AutoRelativeLayout autoRl_mode;
    @BindView(R.id.rb_mode_anything)
    RadioButton rb_mode_anything;
    @BindView(R.id.rg_mode)
    RadioGroup rg_mode;
    @BindView(R.id.rb_mode_fp_fp)
    RadioButton rb_mode_fp_fp;
    @BindView(R.id.rg_mode_pwd)
    RadioGroup rg_mode_pwd;
    @BindView(R.id.rb_mode_fp_pwd)
    RadioButton rb_mode_fp_pwd;
    @BindView(R.id.rb_mode_fp_card)
    RadioButton rb_mode_fp_card;
    @BindView(R.id.rb_mode_pwd_card)
    RadioButton rb_mode_pwd_card;
    @BindView(R.id.rb_mode_pwd_pwd)
    RadioButton rb_mode_pwd_pwd;
    @BindView(R.id.bt_mode_confirm)
    Button bt_mode_confirm;

    private String mLockBodyId;
    /**
     * Raw front-panel hardware value, decoded by Operation.Response.LockFrontHw.getFrontHwInfo to
     * choose which open-mode radios appear.
     */
    private int mFrontHw;

    /**
     * 开门方式
     */
    private int mOpenMode = 0;

    // 开关状态 请求  或  响应, 直接重置，这样，后续修改的  “直接用mCbBln”，需要判断mCbBln 对应的  “isChecked”
    private boolean mCbEn;
    /**
     * These flags, with mCbEn above, stay false until the first checked-change event, because
     * initView checks the boxes before attaching listeners. They are read only after a click, and
     * by then the toggle has already updated them.
     */
    private boolean mCbOpenRecordPush;
    private boolean mCbAutoLock;
    private boolean mCbBln;
    private boolean mCbFireOpen;
    private boolean mCbVoice;
    private boolean mCbProximity;
    private boolean mCbBlnForceOn;
    private boolean mCbRemote;
    private boolean mCbNbAlertPush;


    /**
     * At most one instance of each dialog is kept; every show method dismisses and nulls the
     * previous one first.
     */
    private ConfirmDialog confirmDialogForError;
    private NormalDialog confirmDialog;
    private TwoEditConfirmDialog nBServerSetDialog;


    /**
     * lockDetailInfo travels as a Serializable extra and sysFunc as an int; both must be supplied,
     * because initView dereferences the lock record without a fallback.
     */
    public static void startAction(Context context, LockerListItemInfo lockDetailInfo, int sysFunc) {
        Intent intent = new Intent(context, LockSettingActivity.class);
        intent.putExtra(EXTRAS_LOCK_DETAIL_INFO, lockDetailInfo);
        intent.putExtra(EXTRAS_NAME_LOCK_SYS_FUNC, sysFunc);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        // Runs before initView in BaseActivity's setup, so mPresenter is ready when the first
        // click sends a command.
        mPresenter.setVM(this, mModel);
    }

    /**
     * These contract hooks do nothing here; each command instead brackets itself with
     * startProgressDialog and stopProgressDialog.
     */
    public void showLoading(String title) {
    }

    public void stopLoading() {
    }

    public void showErrorTip(String msg) {
    }

    @Override
    public void initView() {
        // The translucent status bar and autoRl_top go together: autoRl_top is shown only on
        // KitKat (API 19) and above.
        StatusBarUtil.setTranslucent(this, true);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            autoRl_top.setVisibility(View.GONE);
        } else {
            autoRl_top.setVisibility(View.VISIBLE);
        }

        // The requireNonNull below throws a NullPointerException if the screen was opened without
        // this extra.
        LockerListItemInfo lockDetailInfo = (LockerListItemInfo) getIntent().getSerializableExtra(EXTRAS_LOCK_DETAIL_INFO);

        // mLockBodyId and mFrontHw are read once here and reused by every command and by
        // setOpenModeVisibility for the life of the screen.
        mLockBodyId = Objects.requireNonNull(lockDetailInfo).getLockDeviceId();
        mFrontHw = lockDetailInfo.getFrontHw();

        // Defaults to 0 if the extra is missing; the value is decoded below by getSysFuncInfo.
        int sysFunc = getIntent().getIntExtra(EXTRAS_NAME_LOCK_SYS_FUNC, 0);

        ntb.setTitleText(getString(R.string.ocker_setting_top_title));
        ntb.setIvLeftVisibility(true);
        ntb.setIvLeftImageResource(R.mipmap.common_nav_back);
        // The back arrow only finishes the screen; settings already sent are not undone.
        ntb.setOnIvLeftClickListener(view -> closeShowViewEvent());

        // Hardware and software versions are shown as plain numbers from the lock record.
        tv_front_hw.setText(String.valueOf(lockDetailInfo.getFrontHw()));
        tv_rear_hw.setText(String.valueOf(lockDetailInfo.getRearHw()));
        tv_lock_case_hw.setText(String.valueOf(lockDetailInfo.getLockcaseHw()));
        tv_front_sw.setText(String.valueOf(lockDetailInfo.getFrontSw()));
        tv_rear_sw.setText(String.valueOf(lockDetailInfo.getRearSw()));
        tv_lock_case_sw.setText(String.valueOf(lockDetailInfo.getLockcaseSw()));

        // One decode gives every boolean setting plus openModeType, which together seed this
        // screen.
        Operation.Response.LockSysFunc.SysFuncInfo sysFuncInfo = Operation.Response.LockSysFunc.getSysFuncInfo(sysFunc);

        // mOpenMode starts from the mode the lock reports: the radios below are checked before
        // their group listeners are attached, so they never update it. Pressing confirm without
        // touching a radio sends the lock's own mode back.
        mOpenMode = sysFuncInfo.openModeType;
        // Sets which radios are visible before the switch below checks one of them.
        setOpenModeVisibility();

        // Checking the boxes here fires no command, since neither click nor checked-change
        // listeners are attached yet.
        cb_proximity.setChecked(sysFuncInfo.isProximityDetection);
        cb_en.setChecked(sysFuncInfo.isEnglish);
        cb_open_record_push.setChecked(sysFuncInfo.isNBInformationPush);
        cb_alert_push.setChecked(sysFuncInfo.isAlertPush);
        // cb_voice is seeded from isQuietMode and later sent through setVoice with the same
        // checked value.
        cb_voice.setChecked(sysFuncInfo.isQuietMode);
        cb_remote.setChecked(sysFuncInfo.isRemote);
        cb_fire.setChecked(sysFuncInfo.isBlnFireOpenOn);
        cb_auto_lock.setChecked(sysFuncInfo.isAutoLock);
        cb_blnForceOn.setChecked(sysFuncInfo.isBlnForceOn);
        cb_bln.setChecked(sysFuncInfo.isBlnOn);
        // When forced-on is set, the normal breathing-light row and its divider are hidden;
        // setBleBlnForceOnSuccess later updates this the same way.
        if (sysFuncInfo.isBlnForceOn) {
            view_blnForceOn.setVisibility(View.GONE);
            autoRl_bln.setVisibility(View.GONE);
        } else {
            view_blnForceOn.setVisibility(View.VISIBLE);
            autoRl_bln.setVisibility(View.VISIBLE);
        }


        // Only one radio across the two groups may be checked, so the other group is cleared. For
        // example, openModeType 3 checks rb_mode_pwd_card and clears rg_mode. Any value outside
        // 0..5 checks nothing, while mOpenMode still holds it.
        switch (sysFuncInfo.openModeType) {
            case 0:
                rb_mode_anything.setChecked(true);
                rg_mode_pwd.clearCheck();
                break;
            case 1:
                rb_mode_fp_pwd.setChecked(true);
                rg_mode.clearCheck();
                break;
            case 2:
                rb_mode_fp_card.setChecked(true);
                rg_mode_pwd.clearCheck();
                break;
            case 3:
                rb_mode_pwd_card.setChecked(true);
                rg_mode.clearCheck();
                break;
            case 4:
                rb_mode_fp_fp.setChecked(true);
                rg_mode_pwd.clearCheck();
                break;
            case 5:
                rb_mode_pwd_pwd.setChecked(true);
                rg_mode.clearCheck();
                break;
            default:
                break;
        }

        // Each box gets two listeners. A user tap toggles the box first, firing the checked-change
        // listener that updates the mCb field, and then onClick, which sends that field. A later
        // setChecked call fires only the checked-change listener, so a rollback never sends again.
        cb_proximity.setOnClickListener(this);
        cb_proximity.setOnCheckedChangeListener((buttonView, isChecked) -> setProxi(isChecked));
        cb_en.setOnClickListener(this);
        cb_en.setOnCheckedChangeListener((buttonView, isChecked) -> setLang(isChecked));
        cb_open_record_push.setOnClickListener(this);
        cb_open_record_push.setOnCheckedChangeListener((buttonView, isChecked) -> setNbPush(isChecked));
        cb_auto_lock.setOnClickListener(this);
        cb_auto_lock.setOnCheckedChangeListener((buttonView, isChecked) -> setAutoLock(isChecked));
        cb_bln.setOnClickListener(this);
        cb_bln.setOnCheckedChangeListener((buttonView, isChecked) -> setBln(isChecked));
        cb_voice.setOnClickListener(this);
        cb_voice.setOnCheckedChangeListener((buttonView, isChecked) -> setVoice(isChecked));
        cb_remote.setOnClickListener(this);
        cb_remote.setOnCheckedChangeListener((buttonView, isChecked) -> setRmtOpen(isChecked));
        cb_fire.setOnClickListener(this);
        cb_fire.setOnCheckedChangeListener((buttonView, isChecked) -> setFireOpen(isChecked));
        cb_alert_push.setOnClickListener(this);
        cb_alert_push.setOnCheckedChangeListener((buttonView, isChecked) -> setAlert(isChecked));
        cb_blnForceOn.setOnClickListener(this);
        cb_blnForceOn.setOnCheckedChangeListener((buttonView, isChecked) -> setCbBlnForceOn(isChecked));
        bt_nb_server.setOnClickListener(this);

        bt_nb_server.setOnClickListener(this);

        bt_mode_confirm.setOnClickListener(this);

        // Attached last so the initial radio selection above leaves mOpenMode unchanged.
        rg_mode.setOnCheckedChangeListener(new ModeCheckListener());
        rg_mode_pwd.setOnCheckedChangeListener(new PwdModeCheckListener());
    }

    /**
     * Handles rg_mode, whose radios are anything, fp_card and fp_fp. Picking one clears
     * rg_mode_pwd and sets mOpenMode to 0, 2 or 4.
     */
    private class ModeCheckListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_mode_anything:
                    // clearCheck on a group reports checkedId -1, which reaches default and leaves
                    // mOpenMode alone. The isChecked guard also lets only a radio that is really
                    // selected set the code.
                    if (rb_mode_anything.isChecked()) {
                        rg_mode_pwd.clearCheck();
                        mOpenMode = 0;
                    }
                    break;
                case R.id.rb_mode_fp_card:
                    if (rb_mode_fp_card.isChecked()) {
                        rg_mode_pwd.clearCheck();
                        mOpenMode = 2;
                    }
                    break;
                case R.id.rb_mode_fp_fp:
                    if (rb_mode_fp_fp.isChecked()) {
                        rg_mode_pwd.clearCheck();
                        mOpenMode = 4;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles rg_mode_pwd, whose radios are fp_pwd, pwd_card and pwd_pwd, setting 1, 3 or 5.
     * Example: with rb_mode_anything checked, tapping rb_mode_pwd_card clears rg_mode (its
     * listener gets -1 and does nothing) and sets mOpenMode to 3.
     */
    private class PwdModeCheckListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_mode_fp_pwd:
                    if (rb_mode_fp_pwd.isChecked()) {
                        rg_mode.clearCheck();
                        mOpenMode = 1;
                    }
                    break;
                case R.id.rb_mode_pwd_card:
                    if (rb_mode_pwd_card.isChecked()) {
                        rg_mode.clearCheck();
                        mOpenMode = 3;
                    }
                    break;
                case R.id.rb_mode_pwd_pwd:
                    if (rb_mode_pwd_pwd.isChecked()) {
                        rg_mode.clearCheck();
                        mOpenMode = 5;
                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Chooses which open-mode radios fit the front panel's input methods. It changes only
     * visibility, never which radio is checked or mOpenMode.
     */
    private void setOpenModeVisibility() {
        Operation.Response.LockFrontHw.FrontHwInfo frontHwInfo = Operation.Response.LockFrontHw.getFrontHwInfo(mFrontHw);
        // Exactly one of fingerprint, IC card or password means only one way in, so the mode row
        // is hidden.
        if ((frontHwInfo.isFingerprint && !frontHwInfo.isICCard && !frontHwInfo.isPwd) || (!frontHwInfo.isFingerprint
                && frontHwInfo.isICCard && !frontHwInfo.isPwd) ||
                (!frontHwInfo.isFingerprint && !frontHwInfo.isICCard && frontHwInfo.isPwd)) {
            //不显示
            autoRl_mode.setVisibility(View.GONE);
        } else {
            autoRl_mode.setVisibility(View.VISIBLE);
            // The branches below cover fingerprint plus card (rg_mode_pwd hidden), fingerprint
            // plus password (only fp_fp and fp_pwd shown), and card plus password (only pwd_card
            // and pwd_pwd shown). Every other combination, including all three and none of the
            // three, shows every radio; rb_mode_anything is never hidden.
            if (frontHwInfo.isFingerprint && frontHwInfo.isICCard && !frontHwInfo.isPwd) {
                //1.只开启指纹和ic卡
                rg_mode_pwd.setVisibility(View.GONE);
            } else if (frontHwInfo.isFingerprint && !frontHwInfo.isICCard) {
                //2.只开启指纹和密码
                rb_mode_fp_card.setVisibility(View.GONE);
                rb_mode_fp_fp.setVisibility(View.VISIBLE);

                rg_mode_pwd.setVisibility(View.VISIBLE);
                rb_mode_fp_pwd.setVisibility(View.VISIBLE);
                rb_mode_pwd_card.setVisibility(View.GONE);
                rb_mode_pwd_pwd.setVisibility(View.GONE);

            } else if (!frontHwInfo.isFingerprint && frontHwInfo.isICCard) {
                //3.只开启密码、ic卡
                rb_mode_fp_card.setVisibility(View.GONE);
                rb_mode_fp_fp.setVisibility(View.GONE);

                rg_mode_pwd.setVisibility(View.VISIBLE);
                rb_mode_fp_pwd.setVisibility(View.GONE);
                //开启部分模式
                rb_mode_pwd_card.setVisibility(View.VISIBLE);
                rb_mode_pwd_pwd.setVisibility(View.VISIBLE);
            } else {
                //4.开启全部
                rb_mode_fp_card.setVisibility(View.VISIBLE);
                rb_mode_fp_fp.setVisibility(View.VISIBLE);

                rg_mode_pwd.setVisibility(View.VISIBLE);
                rb_mode_fp_pwd.setVisibility(View.VISIBLE);
                rb_mode_pwd_card.setVisibility(View.VISIBLE);
                rb_mode_pwd_pwd.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * These setters are called only from the checked-change listeners and just record the box
     * state that onClick sends or an error callback negates.
     */
    private void setProxi(boolean isChecked) {
        mCbProximity = isChecked;
    }

    private void setLang(boolean isChecked) {
        mCbEn = isChecked;
    }

    private void setNbPush(boolean isChecked) {
        mCbOpenRecordPush = isChecked;
    }

    private void setAutoLock(boolean isChecked) {
        mCbAutoLock = isChecked;
    }

    private void setBln(boolean isChecked) {
        mCbBln = isChecked;
    }

    private void setCbBlnForceOn(boolean isChecked) {
        mCbBlnForceOn = isChecked;
    }

    private void setVoice(boolean isChecked) {
        mCbVoice = isChecked;
    }

    private void setRmtOpen(boolean isChecked) {
        mCbRemote = isChecked;
    }

    private void setFireOpen(boolean isChecked) {
        mCbFireOpen = isChecked;
    }

    private void setAlert(boolean isChecked) {
        mCbNbAlertPush = isChecked;
    }

    /**
     * Dispatches clicks on the checkboxes and the two buttons. Each command reads the session id,
     * sends the mCb field or mOpenMode with mLockBodyId and the login user id, and waits for a
     * presenter callback to close the progress dialog.
     */
    @Override
    public void onClick(View v) {
        int sessionId;
        switch (v.getId()) {
            case R.id.cb_proximity:
                startProgressDialog("Waiting", false);
                // The session id is read from shared preferences on every send; it falls back to 1
                // when no value has been stored.
                sessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
                mPresenter.setBleProxi(mLockBodyId, String.valueOf(OtherUtil.getLoginUserId(this)), mCbProximity, sessionId);
                break;
            case R.id.cb_en:
                // Language is not sent straight away: the dialog asks first, and its buttons
                // either send the value or put the box back.
                toShowConfirmDialog(mCbEn ? "语言设置为英文？" : "语言设置为中文？", mCbEn);
                break;
            case R.id.cb_open_record_push:
                startProgressDialog("Waiting", false);
                sessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
                mPresenter.setBleNbPush(mLockBodyId, String.valueOf(OtherUtil.getLoginUserId(this)), mCbOpenRecordPush, sessionId);
                break;
            case R.id.cb_auto_lock:
                startProgressDialog("Waiting", false);
                sessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
                mPresenter.setAutoLock(mLockBodyId, String.valueOf(OtherUtil.getLoginUserId(this)), mCbAutoLock, sessionId);
                break;
            case R.id.cb_bln:
                startProgressDialog("Waiting", false);
                sessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
                mPresenter.setBln(mLockBodyId, String.valueOf(OtherUtil.getLoginUserId(this)), mCbBln, sessionId);
                break;
            case R.id.cb_blnForceOn:
                startProgressDialog("Waiting", false);
                sessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
                mPresenter.setBlnForceOn(mLockBodyId, String.valueOf(OtherUtil.getLoginUserId(this)), mCbBlnForceOn, sessionId);
                break;
            case R.id.cb_voice:
                startProgressDialog("Waiting", false);
                sessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
                mPresenter.setVoice(mLockBodyId, String.valueOf(OtherUtil.getLoginUserId(this)), mCbVoice, sessionId);
                break;
            case R.id.cb_remote:
                startProgressDialog("Waiting", false);
                sessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
                mPresenter.setBleRmtOpen(mLockBodyId, String.valueOf(OtherUtil.getLoginUserId(this)), mCbRemote, sessionId);
                break;
            case R.id.cb_fire:
                startProgressDialog("Waiting", false);
                sessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
                mPresenter.setBleFireOpen(mLockBodyId, String.valueOf(OtherUtil.getLoginUserId(this)), mCbFireOpen, sessionId);
                break;
            case R.id.cb_alert_push:
                startProgressDialog("Waiting", false);
                sessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
                mPresenter.setBleAlert(mLockBodyId, String.valueOf(OtherUtil.getLoginUserId(this)), mCbNbAlertPush, sessionId);
                break;
            case R.id.bt_nb_server:
                // Opens the dialog for entering an IP and port; the command is sent only from that
                // dialog's right button.
                toShowNbServerSetDialog();
                break;
            // Sends mOpenMode: the lock's mode, or the radio the user selected since.
            case R.id.bt_mode_confirm:
                startProgressDialog("Waiting", false);
                sessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
                mPresenter.setBleOpenMode(mLockBodyId, String.valueOf(OtherUtil.getLoginUserId(this)), mOpenMode, sessionId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reports the app start to the push SDK's PushAgent once the activity is created.
        PushAgent.getInstance(this).onAppStart();
    }

    /**
     * Every dialog still showing is closed with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first; the dialogs are then cancelled so none outlives the activity
        // window.
        toDismissConfirmDialog();
        toDismissConfirmDialogForError();
        toDismissNbServerSetDialog();
    }

    @Override
    public void setBleProxiError(String msg) {
        // Rollback, traced: cb_proximity was off and the user ticked it, so mCbProximity became
        // true and true was sent. On error, setChecked(false) turns the box off, and its listener
        // sets mCbProximity back to false without sending again.
        cb_proximity.setChecked(!mCbProximity);
        stopProgressDialog();
        ToastUtil.show(msg);
    }

    @Override
    public void setBleBlnError(String msg) {
        cb_bln.setChecked(!mCbBln);
        stopProgressDialog();
        ToastUtil.show(msg);
    }

    @Override
    public void setBleBlnForceOnError(String msg) {
        // The force-on rows were never changed before the send, so only the box itself is reverted
        // here.
        cb_blnForceOn.setChecked(!mCbBlnForceOn);
        stopProgressDialog();
        ToastUtil.show(msg);
    }

    @Override
    public void setBleProxiSuccess(LockProtos.BleProxiSetAck bleProxiSetAck) {
        stopProgressDialog();
        ToastUtil.show("红外检测功能设置 成功");
    }

    @Override
    public void setBleLangError(String msg) {
        cb_en.setChecked(!mCbEn);
        stopProgressDialog();
        ToastUtil.show(msg);
    }

    @Override
    public void setBleLangSuccess(LockProtos.BleLangSetAck bleLangSetAck) {
        stopProgressDialog();
        ToastUtil.show("语言设置 成功");
    }

    @Override
    public void setBleNbpushError(String msg) {
        cb_open_record_push.setChecked(!mCbOpenRecordPush);
        stopProgressDialog();
        ToastUtil.show(msg);
    }

    @Override
    public void setBleNbpushSuccess(LockProtos.BleNbpushSetAck bleNbpushSetAck) {
        stopProgressDialog();
        ToastUtil.show("nb推送功能设置 成功");
    }

    /**
     * The server address has no control to restore, so a failure only closes the progress dialog
     * and shows the message.
     */
    @Override
    public void setBleNBServerError(String msg) {
        stopProgressDialog();
        ToastUtil.show(msg);
    }

    @Override
    public void setBleNBServerSuccess(LockProtos.BleNBServSetAck bleNBServSetAck) {
        stopProgressDialog();
        ToastUtil.show("NB后台地址 设置成功");
    }

    @Override
    public void setBleAutoLockError(String msg) {
        cb_auto_lock.setChecked(!mCbAutoLock);
        stopProgressDialog();
        ToastUtil.show(msg);
    }

    @Override
    public void setBleAutoLockSuccess(LockProtos.BleAutoLockSetAck bleAutoLockSetAck) {
        stopProgressDialog();
        ToastUtil.show("自动上锁功能 设置成功");
    }

    @Override
    public void setBleBlnSuccess(LockProtos.BleBlnSetAck bleBlnSetAck) {
        stopProgressDialog();
        ToastUtil.show("呼吸灯功能 设置成功");
    }

    @Override
    public void setBleBlnForceOnSuccess(LockProtos.BleForceBlnAck bleForceBlnAck) {
        stopProgressDialog();
        ToastUtil.show("强制打开呼吸灯 设置成功");
        //界面设置，只在 强制打开呼吸灯设置成功 后，才进行设置
        if (mCbBlnForceOn) {
            view_blnForceOn.setVisibility(View.GONE);
            autoRl_bln.setVisibility(View.GONE);
        } else {
            view_blnForceOn.setVisibility(View.VISIBLE);
            autoRl_bln.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVoiceError(String msg) {
        cb_voice.setChecked(!mCbVoice);
        stopProgressDialog();
        ToastUtil.show(msg);
    }

    @Override
    public void setVoiceSuccess(LockProtos.BleMuteSetAck bleMuteSetAck) {
        stopProgressDialog();
        ToastUtil.show("语音设置 成功");
    }

    @Override
    public void setBleRmtOpenError(String msg) {
        cb_remote.setChecked(!mCbRemote);
        stopProgressDialog();
        ToastUtil.show(msg);
    }

    @Override
    public void setBleRmtOpenSuccess(LockProtos.BleRmtOPenSetAck rmtOpen) {
        stopProgressDialog();
        ToastUtil.show("远程开锁功能 设置成功");
    }

    @Override
    public void setBleFireOpenError(String msg) {
        cb_fire.setChecked(!mCbFireOpen);
        stopProgressDialog();
        ToastUtil.show(msg);
    }

    @Override
    public void setBleFireOpenSuccess(LockProtos.BLE_OTOpenSetAck bleOtOpenSetAck) {
        stopProgressDialog();
        ToastUtil.show("火灾自动开锁功能 设置成功");
    }

    @Override
    public void setBleAlertError(String msg) {
        cb_alert_push.setChecked(!mCbNbAlertPush);
        stopProgressDialog();
        ToastUtil.show(msg);
    }

    @Override
    public void setBleAlertSuccess(LockProtos.BleAlertSetAck bleAlertSetAck) {
        stopProgressDialog();
        ToastUtil.show("异常信息推送功能 设置成功");
    }

    /**
     * The radios stay as the user left them; only the progress dialog and toast react.
     */
    @Override
    public void setBleOpenModeError(String msg) {
        stopProgressDialog();
        ToastUtil.show(msg);
    }

    @Override
    public void setBleOpenModeSuccess(LockProtos.BleOpenMOdeSetAck bleOpenMOdeSetAck) {
        stopProgressDialog();
        ToastUtil.show("开锁模式设置 成功");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_setting;
    }

    @Override
    public void mWiseBluetoothLeSendDataResult(BleConfig.BleBaseResBean bleBaseResBean) {
        // Handles the result of a Bluetooth send. A successful result does nothing here, and the
        // presenter's success callbacks report it instead. On failure, the listed command codes
        // are each paired with one control to revert, using the same negation as the error
        // callbacks. Unlisted codes revert nothing but still close the progress dialog and show
        // the message.
        if (!bleBaseResBean.success) {
            // on a failed command, restore the state of the matching control
            switch (bleBaseResBean.currentCmd) {
                case 30:
                    cb_fire.setChecked(!mCbFireOpen);
                    break;
                case 31:
                    cb_blnForceOn.setChecked(!mCbBlnForceOn);
                    break;
                case 32:
                    cb_bln.setChecked(!mCbBln);
                    break;
                case 38:
                    cb_voice.setChecked(!mCbVoice);
                    break;
                case 39:
                    // This code has no checkbox to revert; the open-mode radio visibility is
                    // recomputed from mFrontHw instead.
                    setOpenModeVisibility();
                    break;
                case 40:
                    cb_proximity.setChecked(!mCbProximity);
                    break;
                case 42:
                    cb_open_record_push.setChecked(!mCbOpenRecordPush);
                    break;
                case 43:
                    cb_en.setChecked(!mCbEn);
                    break;
                case 44:
                    cb_remote.setChecked(!mCbRemote);
                    break;
                case 46:
                    cb_auto_lock.setChecked(!mCbAutoLock);
                    break;
                case 47:
                    cb_alert_push.setChecked(!mCbNbAlertPush);
                    break;
                default:
                    break;
            }
            // Closing the progress dialog and showing the message happen for every failed code,
            // listed or not.
            stopProgressDialog();
            ToastUtil.show(bleBaseResBean.message);
        }
    }

    @Override
    public void bleStateChanged(int bleState) {
        // Only the disconnected state is reported; other state values are ignored.
        if (bleState == WiseBluetoothLe.BleState.WISE_BLE_DISCONNECTED.getValue()) {
            ToastUtil.show("蓝牙已断开");
        }
    }

    /**
     * Received data that fails its check is shown in a dialog that must be dismissed, as well as
     * in the toast of the rollback.
     */
    @Override
    public void bleReceiveDataCheckError(BleReceiveDataCheckRes bleReceiveDataCheckRes) {
        // A setting the lock refused (or an answer that fails its check) is rolled back like a
        // failed send.
        BleConfig.BleBaseResBean refused = new BleConfig.BleBaseResBean();
        // Only the command code and message are copied, which is all
        // mWiseBluetoothLeSendDataResult reads to choose the control and the toast.
        refused.currentCmd = bleReceiveDataCheckRes.cmdType;
        refused.message = bleReceiveDataCheckRes.msg;
        mWiseBluetoothLeSendDataResult(refused);
        stopProgressDialog();
        // The rollback already closed the progress dialog; the error dialog then replaces any
        // earlier one through toDismissConfirmDialogForError.
        toShowConfirmDialogForError(bleReceiveDataCheckRes.msg);
    }

    @Override
    public void forbidden(String msg) {
        // A forbidden reply opens the login screen and closes this one, so no later callback here
        // is expected to reach its views.
        LoginActivity.startAction(this);
        finish();
    }

    /**
     * 关闭当前界面
     */
    private void closeShowViewEvent() {
        finish();
    }

    /**
     * Both dismiss helpers cancel a dialog that is showing and then drop the reference, so they
     * are safe to call repeatedly and on a null field.
     */
    private void toDismissConfirmDialog() {
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.cancel();
            }
            confirmDialog = null;
        }
    }

    private void toDismissConfirmDialogForError() {
        if (confirmDialogForError != null) {
            if (confirmDialogForError.isShowing()) {
                confirmDialogForError.cancel();
            }
            confirmDialogForError = null;
        }
    }


    /**
     * The NormalDialog's left button is cancel and its right button is confirm; isChecked is the
     * box state the user just chose.
     */
    private void toShowConfirmDialog(String msg, boolean isChecked) {
        toDismissConfirmDialog();
        // The session id is read once, when the dialog is built, and the confirm button sends that
        // value.
        int sessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
        confirmDialog = new NormalDialog(this) {
            @Override
            public void onLeftButtonClick() {
                dismiss();
                // Cancel puts the box back. Example: the user ticks English, mCbEn becomes true,
                // and cancel calls setChecked(false), whose listener resets mCbEn to false without
                // sending anything.
                cb_en.setChecked(!isChecked);
            }

            @Override
            public void onRightButtonClick() {
                dismiss();
                LockSettingActivity.this.startProgressDialog("Waiting", false);
                mPresenter.setBleLang(mLockBodyId, String.valueOf(OtherUtil.getLoginUserId(getContext())), isChecked, sessionId);
                // Keeps mCbEn equal to the value sent, which setBleLangError and the failure
                // rollbacks negate to revert the box.
                mCbEn = isChecked;
            }
        };
        confirmDialog.setLeftButtonText(getString(R.string.cancel));
        confirmDialog.setRightButtonText(getString(R.string.confirm));
        confirmDialog.setMessage(msg);
        confirmDialog.show();
    }

    private void toShowConfirmDialogForError(String msg) {
        toDismissConfirmDialogForError();
        // Uses a single-button ConfirmDialog, replacing any previous error dialog.
        confirmDialogForError = new ConfirmDialog(this);
        confirmDialogForError.setButtonText(getString(R.string.confirm));
        confirmDialogForError.setMessage(msg);
        confirmDialogForError.show();
    }

    private void toDismissNbServerSetDialog() {
        if (nBServerSetDialog != null) {
            if (nBServerSetDialog.isShowing()) {
                nBServerSetDialog.cancel();
            }
            nBServerSetDialog = null;
        }
    }


    private void toShowNbServerSetDialog() {
        toDismissNbServerSetDialog();
        // The left button only dismisses, so nothing is sent.
        nBServerSetDialog = new TwoEditConfirmDialog(this) {
            @Override
            public void onLeftButtonClick() {
                dismiss();
            }
        };

        // The two entered texts are passed to setBleNBServer as they are, IP first and port
        // second, with the session id read at the moment the button is pressed.
        nBServerSetDialog.setOnRightButtonClickListener((etOneText, etTwoText) -> {

            startProgressDialog("Waiting", false);
            int sessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID", 1);
            mPresenter.setBleNBServer(mLockBodyId, String.valueOf(OtherUtil.getLoginUserId(this)), etOneText, etTwoText, sessionId);
        });

        // The hints label the two fields in the same order the right-button listener passes them
        // on.
        nBServerSetDialog.setEtOneHint("IP");
        nBServerSetDialog.setEtTwoHint("Port");
        nBServerSetDialog.show();
    }
}
