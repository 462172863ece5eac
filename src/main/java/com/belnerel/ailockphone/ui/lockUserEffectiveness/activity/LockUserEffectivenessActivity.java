/*
 * Lets the user edit a lock user's access limits (an absolute start and end date-time, a set of
 * weekdays and a daily time window) and sends them to the lock through the presenter. startAction
 * passes a session key and a BleReadUserInfo in the intent, and initView decodes these into text
 * fields and weekday checkboxes. Picker callbacks check each edit against the other end of its
 * range before writing the text, and onCheckedChanged keeps selectedWeek in step with the
 * checkboxes. The settings button turns the fields back into epoch seconds and a weekday bit
 * string. On success the five values go back to the caller with RESULT_OK; errors and BLE
 * disconnects show in a single confirm dialog.
 */
package com.belnerel.ailockphone.ui.lockUserEffectiveness.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.util.log.Logger;

import butterknife.BindView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.ble.BleConfig;
import com.belnerel.ailockphone.ble.Operation;
import com.belnerel.ailockphone.ble.wise.WiseBluetoothLe;
import com.belnerel.ailockphone.entity.BleReceiveDataCheckRes;
import com.belnerel.ailockphone.protocol.LockProtos;
import com.belnerel.ailockphone.ui.lockUserEffectiveness.contract.LockUserEffectivenessContract;
import com.belnerel.ailockphone.ui.lockUserEffectiveness.model.LockUserEffectivenessModel;
import com.belnerel.ailockphone.ui.lockUserEffectiveness.presenter.LockUserEffectivenessPresenter;
import com.belnerel.ailockphone.ui.lockUserDetail.activity.LockUserDetailActivity;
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
import com.umeng.message.PushAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 锁时效设置(用户时效)
 */
public class LockUserEffectivenessActivity extends BaseActivity<LockUserEffectivenessPresenter, LockUserEffectivenessModel> implements
        LockUserEffectivenessContract.View, CompoundButton.OnCheckedChangeListener {
    /**
     * Extra key under which startAction stores the BleReadUserInfo; it is public so other screens
     * can refer to it.
     */
    public static final String EXTRAS_NAME_LOCK_BLE_READ_USER_INFO = "EXTRAS_NAME_LOCK_BLE_READ_USER_INFO";
    /**
     * Extra key for the lock session key bytes, which initView reads back into mLockSSKey.
     */
    private static final String EXTRAS_NAME_LOCK_SSKEY = "EXTRAS_NAME_LOCK_SSKEY";
    private static final String TAG = LockUserEffectivenessActivity.class.getName();
    /**
     * Set once when the activity instance is created, so every picker opens at that moment's date
     * and time, not at the value already shown in its field.
     */
    Calendar mCalendar = Calendar.getInstance(Locale.CHINA);
    @BindView(R.id.autoRl_top)
    AutoRelativeLayout autoRl_top;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.autoRl_day_time_start_content)
    AutoRelativeLayout autoRl_day_time_start;
    @BindView(R.id.tv_day_time_start)
    TextView tv_day_time_start;
    @BindView(R.id.autoRl_day_start_content)
    AutoRelativeLayout autoRl_day_start;
    @BindView(R.id.tv_day_start)
    TextView tv_day_start;
    @BindView(R.id.autoRl_day_time_end_content)
    AutoRelativeLayout autoRl_day_time_end;
    @BindView(R.id.tv_day_time_end)
    TextView tv_day_time_end;
    @BindView(R.id.autoRl_day_end_content)
    AutoRelativeLayout autoRl_day_end;
    @BindView(R.id.tv_day_end)
    TextView tv_day_end;
    @BindView(R.id.bt_setting)
    Button bt_setting;

    @BindView(R.id.autoRl_time_start)
    AutoRelativeLayout autoRl_time_start;
    @BindView(R.id.tv_time_start)
    TextView tv_time_start;
    @BindView(R.id.autoRl_time_end)
    AutoRelativeLayout autoRl_time_end;
    @BindView(R.id.tv_time_end)
    TextView tv_time_end;

    @BindView(R.id.cb_week_monday)
    CheckBox cb_week_monday;

    @BindView(R.id.cb_week_tuesday)
    CheckBox cb_week_tuesday;

    @BindView(R.id.cb_week_wednesday)
    CheckBox cb_week_wednesday;

    @BindView(R.id.cb_week_thursday)
    CheckBox cb_week_thursday;

    @BindView(R.id.cb_week_friday)
    CheckBox cb_week_friday;

    @BindView(R.id.cb_week_saturday)
    CheckBox cb_week_saturday;

    @BindView(R.id.cb_week_sunday)
    CheckBox cb_week_sunday;


    /**
     * Weekday flags keyed 1 to 7 in reverse calendar order: 1 is Sunday, 2 Saturday, and so on
     * down to 7 for Monday. initView fills it from the stored rule, onCheckedChanged updates it,
     * and the settings button reads it in key order to build the rule bits.
     */
    private Map<Integer, Boolean> selectedWeek;

    /**
     * Names of the checked days joined by "、", built with getWeekday when the settings button is
     * pressed.
     */
    private String mWeekdays;
    /**
     * 开锁开始时间(单位：秒)
     */
    private int mTimelmtbgn_utc;
    /**
     * 开锁结束时间(单位：秒)
     */
    private int mTimelmtend_utc;
    /**
     * 限定星期规则(由二进制字符串转换)
     */
    private int mTimelimit_rule;
    /**
     * 限定时段开始时间(单位：秒)
     */
    private int mTimelmtbgn_utcHM;
    /**
     * 限定时段结束时间(单位：秒)
     */
    private int mTimelmtend_utcHM;

    /**
     * User record read from the lock and passed in by startAction; it supplies the first field
     * values and the lock id, user type and sequence sent with the update.
     */
    private BleReadUserInfo mBleReadUserInfo;

    /**
     * Holds at most one confirm dialog; toShowConfirmDialog replaces it and onDestroy dismisses
     * it.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Session key bytes from the intent, handed unchanged to the presenter.
     */
    private byte[] mLockSSKey;

    /**
     * Runs only after the lock has confirmed the update. It reuses the launching intent as the
     * result, so the original extras go back along with the five new epoch-second values computed
     * in onClick.
     */
    private void closeShowViewEvent() {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putInt("RESULT_CODE_LOCK_USER_EFFECTIVENESS_DAYTIMESTART", mTimelmtbgn_utc);
        bundle.putInt("RESULT_CODE_LOCK_USER_EFFECTIVENESS_DAYTIMEEND", mTimelmtend_utc);
        bundle.putInt("RESULT_CODE_LOCK_USER_EFFECTIVENESS_WEEKDAYS", mTimelimit_rule);
        bundle.putInt("RESULT_CODE_LOCK_USER_EFFECTIVENESS_TIMESTART", mTimelmtbgn_utcHM);
        bundle.putInt("RESULT_CODE_LOCK_USER_EFFECTIVENESS_TIMEEND", mTimelmtend_utcHM);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Opens a date picker for one end of the absolute window. The chosen date is joined with the
     * time fields to form full start and end strings; when DateUtil.compareDate returns less than
     * 2, the choice is refused with a toast and targetView keeps its old text.
     */
    private void showDatePickerDialog(Activity activity, int themeId, boolean isStart, final TextView targetView, Calendar mCalendar) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, themeId, (view, year, month, day) -> {
            // Padded to year-MM-dd; the picker's month is zero-based, so a month value of 2
            // becomes "03".
            String selectDate = year + "-" + com.alraren.common.util.StringUtil.pad(String.valueOf(month + 1), "0",
                    2, true) + "-" + com.alraren.common.util.StringUtil.pad(String.valueOf(day), "0",
                    2, true);
            String startTime;
            String endTime;
            // isStart picks which end the new date replaces; the other end is read from its text
            // fields as they stand.
            if (isStart) {
                startTime = selectDate + " " + tv_day_time_start.getText().toString();
                endTime = tv_day_end.getText().toString() + " " + tv_day_time_end.getText().toString();
            } else {
                startTime = tv_day_start.getText().toString() + " " + tv_day_time_start.getText().toString();
                endTime = selectDate + " " + tv_day_time_end.getText().toString();
            }
            int diff = DateUtil.compareDate(startTime, endTime);
            if (diff < 2) {
                ToastUtil.showError("开始日期必须小于结束日期");
                return;
            }
            // Only a value that passed the check reaches the field, so the next picker compares
            // against an accepted range.
            targetView.setText(selectDate);
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Same check as the date picker, but for the time of day of one end: the new time is joined
     * with the date already shown for that end.
     */
    private void showTimePickerDialog(Activity activity, int themeId, boolean isStart, final TextView targetView, Calendar mCalendar) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, themeId, (timePicker, hour, minute) -> {
            // Hours and minutes are padded and the seconds fixed at ":00", so hour 7, minute 5
            // gives "07:05:00", the same shape as the time parts written in initView.
            String selectTime = com.alraren.common.util.StringUtil.pad(String.valueOf(hour), "0", 2, true) + ":"
                    + com.alraren.common.util.StringUtil.pad(String.valueOf(minute), "0", 2, true) + ":00";
            String startTime;
            String endTime;
            if (isStart) {
                startTime = tv_day_start.getText().toString() + " " + selectTime;
                endTime = tv_day_end.getText().toString() + " " + tv_day_time_end.getText().toString();
            } else {
                startTime = tv_day_start.getText().toString() + " " + tv_day_time_start.getText().toString();
                endTime = tv_day_end.getText().toString() + " " + selectTime;
            }
            int diff = DateUtil.compareDate(startTime, endTime);
            if (diff < 2) {
                ToastUtil.showError("开始时间必须小于结束时间");
                return;
            }
            targetView.setText(selectTime);
        }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    /**
     * For the daily repeat window. Both times are placed on today's date, so only the time of day
     * decides the comparison and the absolute date fields are never read.
     */
    private void showTimePickerDialogForRepeat(Activity activity, int themeId, boolean isStart, final TextView targetView, Calendar mCalendar) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, themeId, (timePicker, hour, minute) -> {
            String selectTime = com.alraren.common.util.StringUtil.pad(String.valueOf(hour), "0", 2, true) + ":"
                    + com.alraren.common.util.StringUtil.pad(String.valueOf(minute), "0", 2, true) + ":00";
            String startTime;
            String endTime;
            if (isStart) {
                startTime = DateUtil.formatNow(DateUtil.FORMAT_DATE) + " " + selectTime;
                endTime = DateUtil.formatNow(DateUtil.FORMAT_DATE) + " " + tv_time_end.getText().toString();
            } else {
                startTime = DateUtil.formatNow(DateUtil.FORMAT_DATE) + " " + tv_time_start.getText().toString();
                endTime = DateUtil.formatNow(DateUtil.FORMAT_DATE) + " " + selectTime;
            }
            int diff = DateUtil.compareDate(startTime, endTime);
            if (diff < 2) {
                ToastUtil.showError("开始时间必须小于结束时间");
                return;
            }
            targetView.setText(selectTime);
        }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    /**
     * context must be an Activity, because the cast below needs one to start for a result.
     */
    public static void startAction(Context context, byte[] lockSSKey, BleReadUserInfo bleReadUserInfo) {
        Intent intent = new Intent(context, LockUserEffectivenessActivity.class);
        intent.putExtra(EXTRAS_NAME_LOCK_SSKEY, lockSSKey);
        intent.putExtra(EXTRAS_NAME_LOCK_BLE_READ_USER_INFO, bleReadUserInfo);
        // For a result: the new time limits come back to the user detail screen.
        ((Activity) context).startActivityForResult(intent, LockUserDetailActivity.REQUEST_CODE_LOCK_USER_EFFECTIVENESS);
    }

    /**
     * Cancels a dialog that is still showing and drops the reference, so a later call builds a new
     * one.
     */
    private void toDismissConfirmDialog() {
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.cancel();
            }
            confirmDialog = null;
        }
    }

    /**
     * Dismisses any earlier dialog first so messages never stack; its single button just closes
     * it.
     */
    private void toShowConfirmDialog(String msg) {
        toDismissConfirmDialog();
        confirmDialog = new ConfirmDialog(LockUserEffectivenessActivity.this);
        confirmDialog.setButtonText(getString(R.string.i_know));
        confirmDialog.setMessage(msg);
        confirmDialog.show();
    }

    /**
     * Called when received BLE data fails its check; the waiting dialog is closed so the screen is
     * not left blocked.
     */
    @Override
    public void bleReceiveDataCheckError(BleReceiveDataCheckRes res) {
        stopProgressDialog();
        toShowConfirmDialog(res.msg);
    }

    /**
     * Every state change closes the progress dialog, but only a disconnect shows a message.
     */
    @Override
    public void bleStateChanged(int state) {
        stopProgressDialog();
        if (state == WiseBluetoothLe.BleState.WISE_BLE_DISCONNECTED.getValue()) {
            toShowConfirmDialog("锁的信号已丢失，请返回重新连接！");
        }
    }

    /**
     * The message is not shown; the user is sent to login and this screen closes.
     */
    @Override
    public void forbidden(String message) {
        LoginActivity.startAction(this);
        finish();
    }

    @Override
    public void initPresenter() {
        // Hands the view and model to the presenter; this must happen before any presenter call,
        // such as the one in onClick.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarLightMode(this, true);
        // The top layout is shown only from API 19 (KitKat) up and hidden below it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            autoRl_top.setVisibility(View.GONE);
        } else {
            autoRl_top.setVisibility(View.VISIBLE);
        }
        ntb.setTitleText("设置时效");
        ntb.setIvLeftVisibility(true);
        ntb.setOnIvLeftClickListener(v -> {
            Logger.info(TAG, "返回");
            finish();
        });
        // Each row uses this activity as its click listener, and onClick routes by view id.
        autoRl_day_start.setOnClickListener(this);
        autoRl_day_time_start.setOnClickListener(this);
        autoRl_day_end.setOnClickListener(this);
        autoRl_day_time_end.setOnClickListener(this);
        autoRl_time_start.setOnClickListener(this);
        autoRl_time_end.setOnClickListener(this);
        bt_setting.setOnClickListener(this);
        // The listeners are registered before selectedWeek is created, but the setChecked calls
        // below run after it exists, so any listener call they trigger finds the map ready.
        cb_week_monday.setOnCheckedChangeListener(this::onCheckedChanged);
        cb_week_tuesday.setOnCheckedChangeListener(this::onCheckedChanged);
        cb_week_wednesday.setOnCheckedChangeListener(this::onCheckedChanged);
        cb_week_thursday.setOnCheckedChangeListener(this::onCheckedChanged);
        cb_week_friday.setOnCheckedChangeListener(this::onCheckedChanged);
        cb_week_saturday.setOnCheckedChangeListener(this::onCheckedChanged);
        cb_week_sunday.setOnCheckedChangeListener(this::onCheckedChanged);


        Intent intent = getIntent();

        // Expects both extras as set by startAction; mBleReadUserInfo is used below without a null
        // check.
        mBleReadUserInfo = (BleReadUserInfo) intent.getSerializableExtra(EXTRAS_NAME_LOCK_BLE_READ_USER_INFO);
        mLockSSKey = intent.getByteArrayExtra(EXTRAS_NAME_LOCK_SSKEY);

        // The formatted value is split on a space: index 0 goes to the date field and index 1 to
        // the time field, which is why the pickers write dates and times in separate fields.
        String[] times = Operation.Response.UserTimLmt.secToDateStr(mBleReadUserInfo.getTimelmtbgn_utc(), DateUtil.FORMAT_DATE_TIME).split(" ");
        tv_day_start.setText(times[0]);
        tv_day_time_start.setText(times[1]);

        String[] times_end = Operation.Response.UserTimLmt.secToDateStr(mBleReadUserInfo.getTimelmtend_utc(), DateUtil.FORMAT_DATE_TIME).split(" ");
        tv_day_end.setText(times_end[0]);
        tv_day_time_end.setText(times_end[1]);

        // Decoded rule string; its character 0 is skipped below, and characters 1 onward become
        // map keys 1 onward.
        String timelmtRule = Operation.Response.UserTimLmt.timelimitRule(mBleReadUserInfo.getTimelimit_rule());

        selectedWeek = new HashMap<>();
        // An 8-character string yields keys 1 to 7, and a "1" at a position marks that day as
        // checked.
        for (int i = 1; i < timelmtRule.length(); i++) {
            selectedWeek.put(i, timelmtRule.substring(i, i + 1).equals("1"));
        }

        // Keys map to checkboxes from Sunday at 1 to Monday at 7, the same order used by
        // onCheckedChanged and getWeekday; any key above 7 falls through the switch with no
        // effect.
        for (int i = 1; i <= selectedWeek.size(); i++) {
            boolean checked = selectedWeek.get(i);
            switch (i) {
                case 1:
                    cb_week_sunday.setChecked(checked);
                    break;
                case 2:
                    cb_week_saturday.setChecked(checked);
                    break;
                case 3:
                    cb_week_friday.setChecked(checked);
                    break;
                case 4:
                    cb_week_thursday.setChecked(checked);
                    break;
                case 5:
                    cb_week_wednesday.setChecked(checked);
                    break;
                case 6:
                    cb_week_tuesday.setChecked(checked);
                    break;
                case 7:
                    cb_week_monday.setChecked(checked);
                    break;
            }
        }


        // The daily window fields show only the time part of the stored seconds.
        tv_time_start.setText(Operation.Response.UserTimLmt.secToDateStr(mBleReadUserInfo.getTimelmtbgn_utcHM(), DateUtil.FORMAT_TIME));
        tv_time_end.setText(Operation.Response.UserTimLmt.secToDateStr(mBleReadUserInfo.getTimelmtend_utcHM(), DateUtil.FORMAT_TIME));
    }

    /**
     * Only a failed send is handled here; a successful send leaves the progress dialog showing.
     */
    @Override
    public void mWiseBluetoothLeSendDataResult(BleConfig.BleBaseResBean bleBaseResBean) {
        if (!bleBaseResBean.success) {
            stopProgressDialog();
            toShowConfirmDialog(bleBaseResBean.message);
        }
    }

    /**
     * Stores the box's state in selectedWeek under its reverse-order key; for example, checking
     * Friday sets key 3 to true.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_week_monday:
                selectedWeek.put(7, isChecked);
                break;
            case R.id.cb_week_tuesday:
                selectedWeek.put(6, isChecked);
                break;
            case R.id.cb_week_wednesday:
                selectedWeek.put(5, isChecked);
                break;
            case R.id.cb_week_thursday:
                selectedWeek.put(4, isChecked);
                break;
            case R.id.cb_week_friday:
                selectedWeek.put(3, isChecked);
                break;
            case R.id.cb_week_saturday:
                selectedWeek.put(2, isChecked);
                break;
            case R.id.cb_week_sunday:
                selectedWeek.put(1, isChecked);
                break;
        }
    }

    /**
     * Each row opens its own picker; the settings button encodes the whole form and sends it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.autoRl_day_start_content:
                showDatePickerDialog(this, AlertDialog.THEME_TRADITIONAL, true, tv_day_start, mCalendar);
                break;
            case R.id.autoRl_day_time_start_content:
                showTimePickerDialog(this, AlertDialog.THEME_TRADITIONAL, true, tv_day_time_start, mCalendar);
                break;
            case R.id.autoRl_day_end_content:
                showDatePickerDialog(this, AlertDialog.THEME_TRADITIONAL, false, tv_day_end, mCalendar);
                break;
            case R.id.autoRl_day_time_end_content:
                showTimePickerDialog(this, AlertDialog.THEME_TRADITIONAL, false, tv_day_time_end, mCalendar);
                break;

            case R.id.autoRl_time_start:
                showTimePickerDialogForRepeat(this, AlertDialog.THEME_TRADITIONAL, true, tv_time_start, mCalendar);
                break;
            case R.id.autoRl_time_end:
                showTimePickerDialogForRepeat(this, AlertDialog.THEME_TRADITIONAL, false, tv_time_end, mCalendar);
                break;
            case R.id.bt_setting:
                // The rule bits start with a fixed "1", then one bit per key in order 1 to 7
                // (Sunday first, Monday last). With only Sunday and Monday checked this gives
                // "11000001", which is then passed to StringUtil.parseBinary.
                StringBuilder stringBuilder = new StringBuilder("1");
                for (int i = 1; i <= selectedWeek.size(); i++) {
                    if (selectedWeek.get(i)) {
                        stringBuilder.append(1);
                        if (StringUtil.isEmpty(mWeekdays)) {
                            mWeekdays = "" + getWeekday(i);
                        } else {
                            mWeekdays = mWeekdays + "、" + getWeekday(i);
                        }
                    } else {
                        stringBuilder.append(0);
                    }
                }
                // Built in the same "date time" shape the pickers used when checking with
                // compareDate.
                String startTime = tv_day_start.getText().toString() + " " + tv_day_time_start.getText().toString();
                String endTime = tv_day_end.getText().toString() + " " + tv_day_time_end.getText().toString();

                // Milliseconds divided by 1000 give epoch seconds, cast to int to match the int
                // fields sent to the lock.
                mTimelmtbgn_utc = (int) (DateUtil.parseDate(startTime).getTime() / 1000);
                mTimelmtend_utc = (int) (DateUtil.parseDate(endTime).getTime() / 1000);
                mTimelimit_rule = StringUtil.parseBinary(stringBuilder.toString());

                // The daily window times are anchored to today's date, so these hold full epoch
                // seconds for today at that time, not seconds since midnight.
                mTimelmtbgn_utcHM = (int) (DateUtil.parseDate(DateUtil.formatNow(DateUtil.FORMAT_DATE) + " " +
                        tv_time_start.getText().toString()).getTime() / 1000);
                mTimelmtend_utcHM = (int) (DateUtil.parseDate(DateUtil.formatNow(DateUtil.FORMAT_DATE) + " " +
                        tv_time_end.getText().toString()).getTime() / 1000);

                // Not cancelable; the success, error, check-failure and state-change callbacks
                // close it.
                startProgressDialog("Waiting", false);
                // Session id kept in shared preferences; 1 is used when none is stored.
                int currentSessionId = SpUtil.getInt(this, "SP_KEY_APP_TO_LOCK_SESSION_ID",
                        1);
                // The login user id is sent as a string; the user type and sequence come unchanged
                // from the record read from the lock.
                mPresenter.setLockUserEffectiveness(mLockSSKey, mBleReadUserInfo.getLock_id(),
                        String.valueOf(OtherUtil.getLoginUserId(this)), mBleReadUserInfo.getUserType(),
                        mBleReadUserInfo.getUsersequen(),
                        currentSessionId,
                        mTimelmtbgn_utc, mTimelmtend_utc, mTimelimit_rule,
                        mTimelmtbgn_utcHM, mTimelmtend_utcHM);
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        //注册友盟推送
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a shown dialog from outliving the activity's window.
        super.onDestroy();
        toDismissConfirmDialog();
    }

    /**
     * The presenter reported an error, so the wait dialog is closed and the text is shown.
     */
    @Override
    public void setLockUserEffectivenessError(String error) {
        stopProgressDialog();
        toShowConfirmDialog(error);
    }

    @Override
    public void setLockUserEffectivenessSuccess(int result) {
        stopProgressDialog();
        ToastUtil.showSuccess("时效设置成功");
        closeShowViewEvent();
    }

    public void showErrorTip(String msg) {

    }

    public void showLoading(String title) {

    }

    public void stopLoading() {

    }

    /**
     * Maps a selectedWeek key to its Chinese day character, from 1 giving 日 (Sunday) to 7 giving 一
     * (Monday); any other number also gives 日.
     */
    private String getWeekday(int position) {
        String weekday = "日";
        switch (position) {
            case 1:
                weekday = "日";
                break;
            case 2:
                weekday = "六";
                break;
            case 3:
                weekday = "五";
                break;
            case 4:
                weekday = "四";
                break;
            case 5:
                weekday = "三";
                break;
            case 6:
                weekday = "二";
                break;
            case 7:
                weekday = "一";
                break;
        }
        return weekday;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_user_effectiveness;
    }

    /**
     * Serializable so it can travel in intent extras; holds the user record read from the lock
     * that this screen shows and edits.
     */
    public static class BleReadUserInfo implements Serializable {
        private String lock_id;
        /**
         * Bounds of the absolute window in seconds, shown in initView with FORMAT_DATE_TIME.
         */
        private int timelmtbgn_utc;
        private int timelmtend_utc;
        private LockProtos.LockUsertype userType;
        private int usersequen;
        /**
         * Bounds of the daily window in seconds, shown in initView with FORMAT_TIME.
         */
        private int timelmtbgn_utcHM;
        private int timelmtend_utcHM;
        /**
         * Weekday rule as an int, decoded through UserTimLmt.timelimitRule in initView.
         */
        private int timelimit_rule;

        public BleReadUserInfo() {
        }

        public String getLock_id() {
            return lock_id;
        }

        public int getTimelimit_rule() {
            return timelimit_rule;
        }

        public int getTimelmtbgn_utc() {
            return timelmtbgn_utc;
        }

        public int getTimelmtbgn_utcHM() {
            return timelmtbgn_utcHM;
        }

        public int getTimelmtend_utc() {
            return timelmtend_utc;
        }

        public int getTimelmtend_utcHM() {
            return timelmtend_utcHM;
        }

        public LockProtos.LockUsertype getUserType() {
            return userType;
        }

        public int getUsersequen() {
            return usersequen;
        }

        public void setLock_id(String lock_id) {
            this.lock_id = lock_id;
        }

        public void setTimelimit_rule(int timelimit_rule) {
            this.timelimit_rule = timelimit_rule;
        }

        public void setTimelmtbgn_utc(int timelmtbgn_utc) {
            this.timelmtbgn_utc = timelmtbgn_utc;
        }

        public void setTimelmtbgn_utcHM(int timelmtbgn_utcHM) {
            this.timelmtbgn_utcHM = timelmtbgn_utcHM;
        }

        public void setTimelmtend_utc(int timelmtend_utc) {
            this.timelmtend_utc = timelmtend_utc;
        }

        public void setTimelmtend_utcHM(int timelmtend_utcHM) {
            this.timelmtend_utcHM = timelmtend_utcHM;
        }

        public void setUserType(LockProtos.LockUsertype userType) {
            this.userType = userType;
        }

        public void setUsersequen(int usersequen) {
            this.usersequen = usersequen;
        }
    }
}
