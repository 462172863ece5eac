/*
 * Lets the user edit a shared lock user's access limits, made up of a start and end date-time, a
 * set of weekdays and a daily repeat window, and then sends them to the server. initView reads the
 * user record from the launch intent. It turns the second-based fields into date and time strings
 * and the rule into the weekday check boxes. The pickers and check boxes then edit those views and
 * the selectedWeek map. The setting button turns the views back into epoch seconds and a rule
 * number and posts them as JSON through the presenter. When the server reports success,
 * setLockUserEffectivenessRes returns the same values as the activity result.
 */
package com.belnerel.ailockphone.ui.lockShareUserEffectiveness.activity;

import android.app.Activity;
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
import com.belnerel.ailockphone.api.bean.LockShareUserListItemInfo;
import com.belnerel.ailockphone.api.bean.SetLockShareUserLimitPa;
import com.belnerel.ailockphone.ble.Operation;
import com.belnerel.ailockphone.ui.lockShareUserEffectiveness.contract.LockShareUserEffectivenessContract;
import com.belnerel.ailockphone.ui.lockShareUserEffectiveness.model.LockShareUserEffectivenessModel;
import com.belnerel.ailockphone.ui.lockShareUserEffectiveness.presenter.LockShareUserEffectivenessPresenter;
import com.belnerel.ailockphone.ui.login.activity.LoginActivity;
import com.alraren.common.util.DateUtil;
import com.alraren.common.util.StringUtil;
import com.alraren.common.util.ToastUtil;
import com.alraren.common.base.BaseActivity;
import com.alraren.common.base.BaseEntity;
import com.alraren.common.commonwidget.ConfirmDialog;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.alraren.common.commonwidget.StatusBarUtil;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LockShareUserEffectivenessActivity extends BaseActivity<LockShareUserEffectivenessPresenter, LockShareUserEffectivenessModel> implements LockShareUserEffectivenessContract.View, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = LockShareUserEffectivenessActivity.class.getName();

    /**
     * Intent extra keys written by startAction and read back in initView, so both sides must use
     * these constants.
     */
    public static final String EXTRAS_NAME_LOCK_BODY_ID = "EXTRAS_NAME_LOCK_BODY_ID";
    public static final String EXTRAS_NAME_LOCK_BLE_READ_USER_INFO = "EXTRAS_NAME_LOCK_BLE_READ_USER_INFO";

    @BindView(R.id.autoRl_top)
    AutoRelativeLayout autoRl_top;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    @BindView(R.id.autoRl_day_start_content)
    AutoRelativeLayout autoRl_day_start;
    @BindView(R.id.tv_day_start)
    TextView tv_day_start;
    @BindView(R.id.autoRl_day_time_start_content)
    AutoRelativeLayout autoRl_day_time_start;
    @BindView(R.id.tv_day_time_start)
    TextView tv_day_time_start;
    @BindView(R.id.autoRl_day_end_content)
    AutoRelativeLayout autoRl_day_end;
    @BindView(R.id.tv_day_end)
    TextView tv_day_end;
    @BindView(R.id.autoRl_day_time_end_content)
    AutoRelativeLayout autoRl_day_time_end;
    @BindView(R.id.tv_day_time_end)
    TextView tv_day_time_end;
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
    @BindView(R.id.autoRl_time_start)
    AutoRelativeLayout autoRl_time_start;
    @BindView(R.id.tv_time_start)
    TextView tv_time_start;
    @BindView(R.id.autoRl_time_end)
    AutoRelativeLayout autoRl_time_end;
    @BindView(R.id.tv_time_end)
    TextView tv_time_end;
    @BindView(R.id.bt_setting)
    Button bt_setting;

    /**
     * Record being edited, read from the intent in initView; its time fields are in seconds, and
     * its member id is copied into the request.
     */
    private LockShareUserListItemInfo mShareUserInfo;

    private String mLockBodyId;

    /**
     * 日期/时间选择器的初始值
     */
    Calendar mCalendar = Calendar.getInstance(Locale.CHINA);
    /**
     * 周日 到 周六 所对应的是否选中
     */
    private Map<Integer, Boolean> selectedWeek;

    /**
     * Chinese day characters of the checked days, joined with 、, built from getWeekday while the
     * setting button assembles the rule.
     */
    private String mWeekdays;
    /**
     * 不分时间段-设置--时间的 从时xx分xx秒 到 时xx分xx秒
     */
    private String mTime;

    /**
     * Values sent in the last request, all assigned together in the setting branch of onClick and
     * copied into the result by closeShowViewEvent; the four time fields hold epoch seconds.
     */
    private int mTimelimitRule;
    private int mTimelmtRepStart;
    private int mTimelmtRepEnd;
    private int mTimelmtBegin;
    private int mTimelmtEnd;

    /**
     * Only one dialog is referenced at a time, because toShowConfirmDialog closes and drops the
     * previous one before creating a new one.
     */
    private ConfirmDialog confirmDialog;


    /**
     * Puts the sent values into the launching intent and hands that intent back as the RESULT_OK
     * data before finishing; the WEEKDAYS key carries the integer rule, not day names.
     */
    private void closeShowViewEvent() {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putInt("RESULT_CODE_LOCK_USER_EFFECTIVENESS_WEEKDAYS", mTimelimitRule);
        bundle.putInt("RESULT_CODE_LOCK_USER_EFFECTIVENESS_DAYTIME_START", mTimelmtBegin);
        bundle.putInt("RESULT_CODE_LOCK_USER_EFFECTIVENESS_DAYTIME_END", mTimelmtEnd);
        bundle.putInt("RESULT_CODE_LOCK_USER_EFFECTIVENESS_TIME_START", mTimelmtRepStart);
        bundle.putInt("RESULT_CODE_LOCK_USER_EFFECTIVENESS_TIME_END", mTimelmtRepEnd);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 显示日期选择器
     *
     * @param activity   当前Activity,用于弹出日期选择器当前Activity为父页面
     * @param themeResId 使用themeResId模式 AlertDialog.THEME_DEVICE_DEFAULT_DARK 深灰色主题,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT 浅灰色主题,0主题为当前系统的主题,AlertDialog浅色主题,AlertDialog深色主题
     * @param isStart     是否为开始日期
     * @param view        对应的页面元素
     * @param calendar   当前日期 {@link Calendar#get(int)} 传入 年,月,日,时,分,秒
     */
    private void showDatePickerDialog(Activity activity, int themeResId, final boolean isStart, final TextView view, Calendar calendar) {
        // The date picker opens on calendar's date. The date currently in the text view is not
        // used as the starting value.
        new DatePickerDialog(activity, themeResId, (view1, year, month, dayOfMonth) -> {
            // DatePickerDialog months are zero-based, hence month + 1; month and day are
            // left-padded to two digits, so month index 2 and day 7 end in -03-07.
            String pickedDate = year + "-" + StringUtil.pad(String.valueOf((month + 1)), "0", 2, true) + "-" + StringUtil.pad(String.valueOf(dayOfMonth), "0", 2, true);

            // The candidate window pairs the picked date with the time text already shown on that
            // side and reads the other end fully from the views; the view changes only after the
            // check below passes, so a rejected pick leaves the old text.
            String startDateTime = isStart ? pickedDate + " " + tv_day_time_start.getText().toString() : tv_day_start.getText().toString() + " " + tv_day_time_start.getText().toString();
            String endDateTime = isStart ? tv_day_end.getText().toString() + " " + tv_day_time_end.getText().toString() : pickedDate + " " + tv_day_time_end.getText().toString();

            // The pick is kept only when DateUtil.compareDateTime returns 2 or more for (start,
            // end); any smaller result shows the toast and discards the pick.
            if (DateUtil.compareDateTime(startDateTime, endDateTime) < 2) {
                ToastUtil.show("开始日期必须小于结束日期");
                return;
            }

            view.setText(pickedDate);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 显示时间选择器
     *
     * @param activity
     * @param themeResId 使用themeResId模式 AlertDialog.THEME_DEVICE_DEFAULT_DARK 深灰色主题,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT 浅灰色主题,0主题为当前系统的主题,AlertDialog浅色主题,AlertDialog深色主题
     * @param isStart     是否为开始时间
     * @param view
     * @param calendar   当前日期 {@link Calendar#get(int)} 传入 年,月,日,时,分,秒
     */
    private void showTimePickerDialog(Activity activity, int themeResId, final boolean isStart, final TextView view, Calendar calendar) {
        new TimePickerDialog(activity, themeResId, (view1, hourOfDay, minute) -> {
            // Seconds are always 00, so hour 9 and minute 5 give 09:05:00.
            String pickedTime = StringUtil.pad(String.valueOf(hourOfDay), "0", 2, true) + ":" + StringUtil.pad(String.valueOf(minute), "0", 2, true) + ":" + "00";

            // Only the time half changes here: the date text on the picked side is kept, and the
            // opposite end's full date-time is read from the views.
            String startDateTime = isStart ? tv_day_start.getText().toString() + " " + pickedTime : tv_day_start.getText().toString() + " " + tv_day_time_start.getText().toString();
            String endDateTime = isStart ? tv_day_end.getText().toString() + " " + tv_day_time_end.getText().toString() : tv_day_end.getText().toString() + " " + pickedTime;

            if (DateUtil.compareDateTime(startDateTime, endDateTime) < 2) {
                ToastUtil.show("开始时间必须小于结束时间");
                return;
            }

            view.setText(pickedTime);
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    /**
     * 显示时间选择器
     *
     * @param activity
     * @param themeResId 使用themeResId模式 AlertDialog.THEME_DEVICE_DEFAULT_DARK 深灰色主题,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT 浅灰色主题,0主题为当前系统的主题,AlertDialog浅色主题,AlertDialog深色主题
     * @param isStart     是否为开始时间
     * @param view
     * @param calendar   当前日期 {@link Calendar#get(int)} 传入 年,月,日,时,分,秒
     */
    private void showTimePickerDialogForRepeat(Activity activity, int themeResId, final boolean isStart, final TextView view, Calendar calendar) {
        new TimePickerDialog(activity, themeResId, (view1, hourOfDay, minute) -> {
            String pickedTime = StringUtil.pad(String.valueOf(hourOfDay), "0", 2, true) + ":" + StringUtil.pad(String.valueOf(minute), "0", 2, true) + ":" + "00";

            // Both times are placed on today's date so that only the time of day is compared; a
            // start pick is checked against tv_time_end, and an end pick against tv_time_start.
            String pickedTimeToday = DateUtil.formatNow(DateUtil.FORMAT_DATE) + " " + pickedTime;

            // The same rule as the other pickers applies: compareDateTime must return at least 2,
            // or the toast is shown and the view keeps its text.
            if (isStart ? DateUtil.compareDateTime(pickedTimeToday, DateUtil.formatNow(DateUtil.FORMAT_DATE) + " " + tv_time_end.getText().toString()) < 2 : DateUtil.compareDateTime(DateUtil.formatNow(DateUtil.FORMAT_DATE) + " " + tv_time_start.getText().toString(), pickedTimeToday) < 2) {
                ToastUtil.show("开始时间必须小于结束时间");
                return;
            }
            view.setText(pickedTime);
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }


    /**
     * lockBodyId is stored as the lock body id. The user info must be Serializable, and initView
     * dereferences it without a null check.
     */
    public static void startAction(Context context, String lockBodyId, LockShareUserListItemInfo shareUserInfo) {
        Intent intent = new Intent(context, LockShareUserEffectivenessActivity.class);
        intent.putExtra(EXTRAS_NAME_LOCK_BODY_ID, lockBodyId);
        intent.putExtra(EXTRAS_NAME_LOCK_BLE_READ_USER_INFO, shareUserInfo);
        context.startActivity(intent);

    }

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and to the model so the presenter can call back into
        // this activity.
        mPresenter.setVM(this, mModel);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reports the start of this screen to the Umeng push agent.
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_user_effectiveness;
    }

    @Override
    public void initView() {

        StatusBarUtil.setDarkFont(this, true);

        // The top layout is shown only on KitKat and newer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            autoRl_top.setVisibility(View.GONE);
        } else {
            autoRl_top.setVisibility(View.VISIBLE);
        }
        ntb.setTitleText("设置时效");
        ntb.setIvLeftVisibility(true);
        ntb.setOnIvLeftClickListener(view -> {
                    Logger.log(TAG, "返回");
                    finish();
                }
        );

        // All six picker rows and the setting button route their clicks to onClick.
        autoRl_day_start.setOnClickListener(this);
        autoRl_day_time_start.setOnClickListener(this);
        autoRl_day_end.setOnClickListener(this);
        autoRl_day_time_end.setOnClickListener(this);
        autoRl_time_start.setOnClickListener(this);
        autoRl_time_end.setOnClickListener(this);
        bt_setting.setOnClickListener(this);
        // Each day box writes its state into selectedWeek through onCheckedChanged.
        cb_week_monday.setOnCheckedChangeListener(this::onCheckedChanged);
        cb_week_tuesday.setOnCheckedChangeListener(this::onCheckedChanged);
        cb_week_wednesday.setOnCheckedChangeListener(this::onCheckedChanged);
        cb_week_thursday.setOnCheckedChangeListener(this::onCheckedChanged);
        cb_week_friday.setOnCheckedChangeListener(this::onCheckedChanged);
        cb_week_saturday.setOnCheckedChangeListener(this::onCheckedChanged);
        cb_week_sunday.setOnCheckedChangeListener(this::onCheckedChanged);

        Intent extraIntent = getIntent();

        // Both extras are needed; the user record is dereferenced right below with no null check.
        mShareUserInfo = (LockShareUserListItemInfo) extraIntent.getSerializableExtra(EXTRAS_NAME_LOCK_BLE_READ_USER_INFO);
        mLockBodyId = extraIntent.getStringExtra(EXTRAS_NAME_LOCK_BODY_ID);
        // ============================= 页面元素初始化操作 ==============================-
        String beginDateTime = Operation.Response.UserTimLmt.secToDateStr(mShareUserInfo.getTimelmtBegin(), DateUtil.FORMAT_DATE_TIME);
        // The formatted text is split at spaces, with index 0 used as the date and index 1 as the
        // time, so the format must put a space between them.
        String[] beginParts = beginDateTime.split(" ");
        tv_day_start.setText(beginParts[0]);
        tv_day_time_start.setText(beginParts[1]);

        String endDateTime = Operation.Response.UserTimLmt.secToDateStr(mShareUserInfo.getTimelmtEnd(), DateUtil.FORMAT_DATE_TIME);
        String[] endParts = endDateTime.split(" ");
        tv_day_end.setText(endParts[0]);
        tv_day_time_end.setText(endParts[1]);

        // Character 0 of the rule string is skipped; characters 1 onward become keys 1, 2 and so
        // on, where 1 is Sunday and 7 is Monday, so an eight-character string fills keys 1 to 7.
        String timelimitRule = Operation.Response.UserTimLmt.timelimitRule(mShareUserInfo.getTimelimitRule());
        // The map is created before the setChecked loop because the check listeners attached above
        // already write into it when a box changes state.
        selectedWeek = new HashMap<>();
        for (int i = 1; i < timelimitRule.length(); i++) {
            selectedWeek.put(i, timelimitRule.substring(i, i + 1).equals("1"));
        }

        // Keys run in reverse weekday order, matching onCheckedChanged and getWeekday; with fewer
        // than seven day characters, the remaining boxes keep their layout state.
        for (int i = 1; i <= selectedWeek.size(); i++) {
            boolean flag = selectedWeek.get(i);
            switch (i) {
                case 1: {
                    // 周日
                    cb_week_sunday.setChecked(flag);
                    break;
                }
                case 2: {
                    // 周六
                    cb_week_saturday.setChecked(flag);
                    break;
                }
                case 3: {
                    // 周五
                    cb_week_friday.setChecked(flag);
                    break;
                }
                case 4: {
                    // 周四
                    cb_week_thursday.setChecked(flag);
                    break;
                }
                case 5: {
                    // 周三
                    cb_week_wednesday.setChecked(flag);
                    break;
                }
                case 6: {
                    // 周二
                    cb_week_tuesday.setChecked(flag);
                    break;
                }
                case 7: {
                    // 周一
                    cb_week_monday.setChecked(flag);
                    break;
                }

            }
        }

        // Only the time of day of the stored repeat seconds is shown.
        String time_start = Operation.Response.UserTimLmt.secToDateStr(mShareUserInfo.getTimelmtRepStart(), DateUtil.FORMAT_TIME);
        String time_end = Operation.Response.UserTimLmt.secToDateStr(mShareUserInfo.getTimelmtRepEnd(), DateUtil.FORMAT_TIME);
        tv_time_start.setText(time_start);
        tv_time_end.setText(time_end);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uses the same reversed index as initView, Sunday 1 through Monday 7, so the map order
        // matches the rule digits built in onClick.
        switch (buttonView.getId()) {
            case R.id.cb_week_monday: {
                // 周一
                selectedWeek.put(7, isChecked);
                break;
            }
            case R.id.cb_week_tuesday: {
                // 周二
                selectedWeek.put(6, isChecked);
                break;
            }
            case R.id.cb_week_wednesday: {
                // 周三
                selectedWeek.put(5, isChecked);
                break;
            }
            case R.id.cb_week_thursday: {
                // 周四
                selectedWeek.put(4, isChecked);
                break;
            }
            case R.id.cb_week_friday: {
                // 周五
                selectedWeek.put(3, isChecked);
                break;
            }
            case R.id.cb_week_saturday: {
                // 周六
                selectedWeek.put(2, isChecked);
                break;
            }
            case R.id.cb_week_sunday: {
                // 周日
                selectedWeek.put(1, isChecked);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 时效-设置--日期的从xx年xx月xx日
            case R.id.autoRl_day_start_content: {
                showDatePickerDialog(this, 1, true, tv_day_start, mCalendar);
                break;
            }
            // 时效-设置--时间的从xx时xx分xx秒
            case R.id.autoRl_day_time_start_content: {
                showTimePickerDialog(this, 1, true, tv_day_time_start, mCalendar);
                break;
            }
            // 时效-设置--日期的xx年xx月xx日到xx年xx月xx日
            case R.id.autoRl_day_end_content: {
                showDatePickerDialog(this, 1, false, tv_day_end, mCalendar);
                break;
            }
            // 时效-设置--时间的从xx时xx分xx秒到xx时xx分xx秒
            case R.id.autoRl_day_time_end_content: {
                showTimePickerDialog(this, 1, false, tv_day_time_end, mCalendar);
                break;
            }
            // 不分时段-设置-时间的从xx时xx分xx秒
            case R.id.autoRl_time_start: {
                showTimePickerDialogForRepeat(this, 1, true, tv_time_start, mCalendar);
                break;
            }
            case R.id.autoRl_time_end: {
                showTimePickerDialogForRepeat(this, 1, false, tv_time_end, mCalendar);
                break;
            }
            case R.id.bt_setting: {

                // The rule string starts with a fixed leading 1, followed by one digit per key
                // from Sunday (1) to Monday (7); with only Sunday and Monday checked it reads
                // 11000001 before StringUtil.binaryToInt converts it.
                StringBuilder builder = new StringBuilder("1");
                for (int i = 1; i <= selectedWeek.size(); i++) {
                    // The Boolean is unboxed, so every key from 1 to size must be present; the
                    // contiguous fill in initView provides that.
                    if (selectedWeek.get(i)) {
                        builder.append(1);
                        if (StringUtil.isEmpty(mWeekdays)) {
                            mWeekdays = "" + getWeekday(i);
                        } else {
                            mWeekdays = mWeekdays + "、" + getWeekday(i);
                        }
                    } else {
                        builder.append(0);
                    }
                }

                // Date and time text are joined with a space, the same layout initView split
                // apart, before parsing.
                String startDate = tv_day_start.getText().toString() + " " + tv_day_time_start.getText().toString();
                String endDate = tv_day_end.getText().toString() + " " + tv_day_time_end.getText().toString();

                // Milliseconds are divided by 1000 and cast to int, giving epoch seconds.
                mTimelmtBegin = (int) (DateUtil.parseDateTime(startDate).getTime() / 1000);
                mTimelmtEnd = (int) (DateUtil.parseDateTime(endDate).getTime() / 1000);
                mTimelimitRule = StringUtil.binaryToInt(builder.toString());
                mTime = tv_time_start.getText().toString() + "-" + tv_time_end.getText().toString();

                // The repeat times are anchored to today's date, so the values sent are today's
                // epoch seconds for those times of day.
                mTimelmtRepStart = (int) (DateUtil.parseDateTime(DateUtil.formatNow(DateUtil.FORMAT_DATE) + " " + tv_time_start.getText().toString()).getTime() / 1000);
                mTimelmtRepEnd = (int) (DateUtil.parseDateTime(DateUtil.formatNow(DateUtil.FORMAT_DATE) + " " + tv_time_end.getText().toString()).getTime() / 1000);

                // The progress dialog stays up until setLockUserEffectivenessRes stops it.
                startProgressDialog("Waiting", false);

                SetLockShareUserLimitPa pa = new SetLockShareUserLimitPa();
                pa.lockBodyId = mLockBodyId;
                pa.memberId = mShareUserInfo.getMemberId();
                pa.timelimitRule = mTimelimitRule;
                pa.timelmtRepStart = mTimelmtRepStart;
                pa.timelmtRepEnd = mTimelmtRepEnd;
                pa.timelmtBegin = mTimelmtBegin;
                pa.timelmtEnd = mTimelmtEnd;

                // The parameter object, filled just above from the values computed here, is
                // serialized with Gson and posted through the presenter.
                mPresenter.setLockShareUserTimeLimit(RequestBody.create(MediaType.parse("application/json;"), new Gson().toJson(pa)));

                break;
            }
        }
    }

    /**
     * Maps a selectedWeek key to its Chinese day character, 1 for Sunday through 7 for Monday; any
     * other key falls back to the Sunday character.
     */
    private String getWeekday(int position) {
        String weekday = "日";
        switch (position) {
            case 1: {
                weekday = "日";
                break;
            }
            case 2: {
                weekday = "六";
                break;
            }
            case 3: {
                weekday = "五";
                break;
            }
            case 4: {
                weekday = "四";
                break;
            }
            case 5: {
                weekday = "三";
                break;
            }
            case 6: {
                weekday = "二";
                break;
            }
            case 7: {
                weekday = "一";
                break;
            }
        }
        return weekday;
    }

    // ============================================= 连接后台服务器回调 ==========================================
    public void showLoading(String title) {

    }

    public void stopLoading() {

    }

    public void showErrorTip(String msg) {

    }

    @Override
    public void setLockUserEffectivenessRes(BaseEntity.BaseResBean baseResBean) {
        // Progress is stopped and the server message is shown in every case, but only success
        // returns the values and closes the screen, so after a failure the user can edit and send
        // again.
        stopProgressDialog();
        ToastUtil.showLong(baseResBean.msg);
        if (baseResBean.success()) {
            closeShowViewEvent();
        }
    }

    @Override
    public void forbidden(String data) {
        // Sends the user to the login screen and closes this one.
        LoginActivity.startAction(this);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void toShowConfirmDialog(String msg) {
        // Any earlier dialog is closed first, so only the new one is tracked.
        toDismissConfirmDialog();
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setConfirmText(getString(R.string.i_know));
        confirmDialog.setMessage(msg);
        confirmDialog.show();
    }

    private void toDismissConfirmDialog() {

        if (confirmDialog == null) {
            return;
        }

        // The dialog is cancelled only if it is still showing, and the reference is cleared either
        // way.
        if (confirmDialog.isShowing()) {
            confirmDialog.cancel();
        }
        confirmDialog = null;

    }
}
