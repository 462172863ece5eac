/*
 * Shows one shared user of a lock, built from the lock body id and the LockShareUserListItemInfo
 * passed in the launching Intent, and lets the owner delete, rename, make permanent or re-time
 * that user. Delete, rename and make-permanent send JSON bodies through the presenter, and the
 * matching response handlers update the screen. Time limits are edited in
 * LockShareUserEffectivenessActivity and come back through onActivityResult. Every change sets
 * isNeedRefresh, and closeShowViewEvent hands that flag back to the caller as the activity result.
 */
package com.belnerel.ailockphone.ui.lockShareUserDetail.activity;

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
import com.belnerel.ailockphone.api.bean.DelLockShareUserDetailPa;
import com.belnerel.ailockphone.api.bean.EditLockShareUserNickNamePa;
import com.belnerel.ailockphone.api.bean.LockShareUserListItemInfo;
import com.belnerel.ailockphone.api.bean.SetLockShareUserLimitForeverlPa;
import com.belnerel.ailockphone.ble.Operation;
import com.belnerel.ailockphone.ui.lockShareUserDetail.contract.LockShareUserDetailContract;
import com.belnerel.ailockphone.ui.lockShareUserDetail.model.LockShareUserDetailModel;
import com.belnerel.ailockphone.ui.lockShareUserDetail.presenter.LockShareUserDetailPresenter;
import com.belnerel.ailockphone.ui.lockShareUserEffectiveness.activity.LockShareUserEffectivenessActivity;
import com.belnerel.ailockphone.ui.lockShareUserList.activity.LockShareUserListActivity;
import com.belnerel.ailockphone.ui.lockUserEffectiveness.dialog.EditNameConfirmDialog;
import com.belnerel.ailockphone.ui.login.activity.LoginActivity;
import com.alraren.common.util.DateUtil;
import com.alraren.common.util.StringUtil;
import com.alraren.common.util.ToastUtil;
import com.alraren.common.base.BaseActivity;
import com.alraren.common.base.BaseEntity.BaseResBean;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.alraren.common.commonwidget.ConfirmDialog;
import com.alraren.common.commonwidget.StatusBarUtil;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 共享用户详情
 */

public class LockShareUserDetailActivity extends BaseActivity<LockShareUserDetailPresenter, LockShareUserDetailModel> implements LockShareUserDetailContract.View {


    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.iv_head)
    ImageView iv_head;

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
    @BindView(R.id.bt_to_set_forever)
    Button bt_to_set_forever;
    @BindView(R.id.bt_to_set)
    Button bt_to_set;
    @BindView(R.id.bt_edit)
    Button bt_edit;
    @BindView(R.id.autoRl_top)
    AutoRelativeLayout autoRl_top;
    @BindView(R.id.autoRl_effectiveness_day)
    AutoRelativeLayout autoRl_effectiveness_day;
    @BindView(R.id.autoRl_effectiveness_repeat)
    AutoRelativeLayout autoRl_effectiveness_repeat;
    @BindView(R.id.tv_locker_nick_name)
    TextView tv_locker_nick_name;

    /**
     * Read from the Intent in initView. It is sent with the delete, rename and make-permanent
     * requests and forwarded to the time-limit editor.
     */
    private String mLockBodyId;
    /**
     * The shown item's memberId. It is sent as targetMemberId when deleting and as memberId for
     * the other requests.
     */
    private Long mLockUserId;
    /**
     * Recomputed by initLockShareUserDetail and forced true by showLockShareUserDetailForForever.
     * onClick reads it to decide whether to seed default limits before opening the editor.
     */
    private boolean mIsForever;
    /**
     * Holds the name sent in the rename request until setLockShareUserNickNameRes can display it
     * on success.
     */
    private String mLockUserNickName;
    private static final String EXTRAS_NAME_LOCK_BODY_ID = "EXTRAS_NAME_LOCK_BODY_ID";
    private static final String EXTRAS_NAME_LOCK_SHARE_USER = "EXTRAS_NAME_LOCK_SHARE_USER";
    /**
     * The item received from the list. onClick and onActivityResult change its time-limit fields
     * in place before it is re-rendered.
     */
    private LockShareUserListItemInfo mLockShareUserListItemInfo;
    private EditNameConfirmDialog editNameConfirmDialog;
    private static final String TAG = LockShareUserDetailActivity.class.getName();

    /**
     * The context is cast to Activity, so the caller must pass an Activity or the cast throws
     * ClassCastException.
     */
    public static void startAction(Context context, String lockBodyId, LockShareUserListItemInfo lockShareUserListItemInfo) {
        Intent intent = new Intent(context, LockShareUserDetailActivity.class);
        intent.putExtra(EXTRAS_NAME_LOCK_BODY_ID, lockBodyId);
        intent.putExtra(EXTRAS_NAME_LOCK_SHARE_USER, lockShareUserListItemInfo);
        // For a result: the list reloads when a change was made here.
        ((Activity) context).startActivityForResult(intent, LockShareUserListActivity.REQUEST_CODE_LOCK_SHARE_USER_DETAIL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
    }


    @Override
    public void initPresenter() {
        // Hands this activity as the view and mModel as the model to the presenter, which calls
        // back into the result methods below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_share_user_detail;
    }

    @Override
    public void initView() {

        StatusBarUtil.setStatusBarMode(this, true);
        // The top layout is hidden below API 19 and shown on API 19 and higher.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            autoRl_top.setVisibility(View.GONE);
        } else {
            autoRl_top.setVisibility(View.VISIBLE);
        }
        ntb.setIvLeftVisibility(true);
        // Going back returns the refresh flag through closeShowViewEvent, so edits made here reach
        // the list.
        ntb.setOnIvLeftClickListener(view -> {
            Logger.log(TAG, "返回");
            closeShowViewEvent();
        });
        ntb.setTitleText("分享用户详情");
        ntb.setIvRight0Visibility(true);
        ntb.setIvRight0ImageResource(R.mipmap.btn_delete);
        // The delete icon opens a non-cancelable progress dialog and sends the lock body id and
        // the target member id. delLockShareUserRes stops that dialog.
        ntb.setOnIvRight0ClickListener(view -> {
            startProgressDialog("Waiting", false);
            DelLockShareUserDetailPa pa = new DelLockShareUserDetailPa();
            pa.lockBodyId = mLockBodyId;
            pa.targetMemberId = mLockUserId;
            mPresenter.delLockShareUser(RequestBody.create(MediaType.parse("application/json;"), new Gson().toJson(pa)));
        });
        bt_to_set_forever.setOnClickListener(this);
        bt_to_set.setOnClickListener(this);
        bt_edit.setOnClickListener(this);
        Intent intent = getIntent();
        mLockBodyId = intent.getStringExtra(EXTRAS_NAME_LOCK_BODY_ID);
        // The cast item must be present: if the extra is missing, getMemberId on the next line
        // throws NullPointerException.
        mLockShareUserListItemInfo = (LockShareUserListItemInfo) intent.getSerializableExtra(EXTRAS_NAME_LOCK_SHARE_USER);
        mLockUserId = mLockShareUserListItemInfo.getMemberId();
        tv_locker_nick_name.setText(mLockShareUserListItemInfo.getMemberName());
        tv_user_type.setText("");
        tv_authority.setText("");
        initLockShareUserDetail();
        // Cleared after the initial render, so the caller is told to refresh only after a change
        // made on this screen.
        isNeedRefresh = false;
    }

    /**
     * Chooses between the timed and permanent layouts from the item's timelimitRule. For a timed
     * rule, the digits at indexes 7 down to 1 of the rule string become weekday names, and index 0
     * is never read. The string therefore needs at least 8 characters, each parseable by
     * Integer.valueOf.
     */
    private void initLockShareUserDetail() {
        mIsForever = Operation.Response.UserTimLmt.isForever(this.mLockShareUserListItemInfo.getTimelimitRule());
        if (!mIsForever) {
            tv_effectiveness.setText("时效");
            bt_to_set.setText("修改时效");
            bt_to_set_forever.setVisibility(View.VISIBLE);
            String timelimitRule = Operation.Response.UserTimLmt.timelimitRule(mLockShareUserListItemInfo.getTimelimitRule());
            String week = "";
            // The walk goes from index 7 down to 1 so the names read Monday through Sunday. For
            // example, with "1" at indexes 7, 5 and 1 and "0" elsewhere, the text becomes "一、三、日".
            // The empty-week branch keeps a separator from appearing before the first chosen day.
            for (int i = 7; i >= 1; i--) {
                String weekFlag = timelimitRule.substring(i, i + 1);
                boolean weekBoolean = Integer.valueOf(weekFlag) == 1;
                String weekString = getWeekday(i, weekBoolean);
                if (StringUtil.isEmpty(week)) {
                    week = week + weekString;
                } else {
                    week += StringUtil.isEmpty(weekString) ? "" : "、" + weekString;
                }

            }
            tv_week.setText(week);
            autoRl_effectiveness_day.setVisibility(View.VISIBLE);
            autoRl_effectiveness_repeat.setVisibility(View.VISIBLE);
            // The begin and end dates are formatted with DATE_FORMAT. The daily window is
            // formatted with TIME_FORMAT and joined as start-end.
            tv_day_start.setText(Operation.Response.UserTimLmt.secToDateStr(mLockShareUserListItemInfo.getTimelmtBegin(), DateUtil.DATE_FORMAT));
            tv_day_end.setText(Operation.Response.UserTimLmt.secToDateStr(mLockShareUserListItemInfo.getTimelmtEnd(), DateUtil.DATE_FORMAT));
            tv_time.setText(Operation.Response.UserTimLmt.secToDateStr(mLockShareUserListItemInfo.getTimelmtRepStart(), DateUtil.TIME_FORMAT) + "-" + Operation.Response.UserTimLmt.secToDateStr(mLockShareUserListItemInfo.getTimelmtRepEnd(), DateUtil.TIME_FORMAT));
            // Returning here keeps the timed view from being overwritten by the permanent layout
            // below.
            return;
        }
        showLockShareUserDetailForForever();
    }

    /**
     * Also sets mIsForever, because after a successful make-permanent response the item's rule is
     * not re-read. The date rows are hidden and their texts cleared so no earlier timed values
     * remain visible.
     */
    private void showLockShareUserDetailForForever() {
        mIsForever = true;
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
     * Maps rule index 7 to Monday and index 1 to Sunday. It returns an empty string when the flag
     * is false or the code is outside 1 to 7.
     */
    private String getWeekday(int code, boolean weekBoolean) {
        String weekString = "";
        switch (code) {
            case 1:
                if (weekBoolean) {
                    weekString = "日";
                }
                break;
            case 2:
                if (weekBoolean) {
                    weekString = "六";
                }
                break;
            case 3:
                if (weekBoolean) {
                    weekString = "五";
                }
                break;
            case 4:
                if (weekBoolean) {
                    weekString = "四";
                }
                break;
            case 5:
                if (weekBoolean) {
                    weekString = "三";
                }
                break;
            case 6:
                if (weekBoolean) {
                    weekString = "二";
                }
                break;
            case 7:
                if (weekBoolean) {
                    weekString = "一";
                }
                break;
        }
        return weekString;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are cancelled and released so neither stays attached to the finished
        // activity.
        toDismissConfirmDialog();
        toDismissEditNameDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_edit:
                // The rename dialog is pre-filled with the name currently displayed.
                toShowEditNameDialog(tv_locker_nick_name.getText().toString().trim());
                break;
            case R.id.bt_to_set:
                // A permanent user has no limits to edit, so the item is seeded before the editor
                // opens. The rule is parsed from "11111111", and the begin, end and both repeat
                // times are set to the start and end of today in epoch seconds (getTime() / 1000,
                // cast to int). These changes land in the shared item whether or not the editor
                // returns a result.
                if (mIsForever) {
                    this.mLockShareUserListItemInfo.setTimelimitRule(StringUtil.parseBinary("11111111"));
                    this.mLockShareUserListItemInfo.setTimelmtBegin((int) (DateUtil.dayStart(DateUtil.today()).getTime() / 1000));
                    this.mLockShareUserListItemInfo.setTimelmtEnd((int) (DateUtil.dayEnd(DateUtil.today()).getTime() / 1000));
                    this.mLockShareUserListItemInfo.setTimelmtRepStart((int) (DateUtil.dayStart(DateUtil.today()).getTime() / 1000));
                    this.mLockShareUserListItemInfo.setTimelmtRepEnd((int) (DateUtil.dayEnd(DateUtil.today()).getTime() / 1000));
                }
                showLockUserEffectivenessActivity(mLockShareUserListItemInfo);
                break;
            case R.id.bt_to_set_forever:
                // Sends rule 0 for this member. The screen switches to the permanent layout only
                // in setLockUserForeverRes after success.
                SetLockShareUserLimitForeverlPa setLockShareUserLimitForeverlPa = new SetLockShareUserLimitForeverlPa();
                setLockShareUserLimitForeverlPa.lockBodyId = mLockBodyId;
                setLockShareUserLimitForeverlPa.memberId = mLockUserId;
                setLockShareUserLimitForeverlPa.timelimitRule = 0;
                mPresenter.setLockShareUserForever(RequestBody.create(MediaType.parse("application/json;"), new Gson().toJson(setLockShareUserLimitForeverlPa)));
                break;
        }
    }

    @Override
    public void forbidden(String message) {
        // A forbidden response sends the user to login and closes this screen without setting a
        // result.
        LoginActivity.startAction(this);
        finish();
    }


    /**
     * Passes the lock body id and the item to the editor. Its answer arrives in onActivityResult
     * under REQUEST_CODE_LOCK_USER_EFFECTIVENESS.
     */
    private void showLockUserEffectivenessActivity(LockShareUserListItemInfo shareUserInfo) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRAS_NAME_LOCK_BODY_ID, mLockBodyId);
        bundle.putSerializable(EXTRAS_NAME_LOCK_BLE_READ_USER_INFO, shareUserInfo);
        startActivityForResult(LockShareUserEffectivenessActivity.class, bundle, REQUEST_CODE_LOCK_USER_EFFECTIVENESS);
    }

    /**
     * Request code matched in onActivityResult. It must stay different from any other request code
     * this activity starts with.
     */
    public static final int REQUEST_CODE_LOCK_USER_EFFECTIVENESS = 0x3E9;

    private static final String EXTRAS_NAME_LOCK_BLE_READ_USER_INFO = "EXTRAS_NAME_LOCK_BLE_READ_USER_INFO";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result that carries extras is applied. Bundle.getInt yields 0 for any of the
        // five keys that is absent.
        if (requestCode == REQUEST_CODE_LOCK_USER_EFFECTIVENESS && resultCode == RESULT_OK) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                int weekdays;
                int dayTimeStart = extras.getInt(RESULT_CODE_LOCK_USER_EFFECTIVENESS_DAYTIME_START);
                int dayTimeEnd = extras.getInt(RESULT_CODE_LOCK_USER_EFFECTIVENESS_DAYTIME_END);
                int timeStart = extras.getInt(RESULT_CODE_LOCK_USER_EFFECTIVENESS_TIME_START);
                int timeEnd = extras.getInt(RESULT_CODE_LOCK_USER_EFFECTIVENESS_TIME_END);
                weekdays = extras.getInt(RESULT_CODE_LOCK_USER_EFFECTIVENESS_WEEKDAYS);
                this.mLockShareUserListItemInfo.setTimelmtBegin(dayTimeStart);
                this.mLockShareUserListItemInfo.setTimelmtEnd(dayTimeEnd);
                this.mLockShareUserListItemInfo.setTimelmtRepStart(timeStart);
                this.mLockShareUserListItemInfo.setTimelmtRepEnd(timeEnd);
                this.mLockShareUserListItemInfo.setTimelimitRule(weekdays);
                // The new limits are stored only in the local item and shown again. No request is
                // sent here, yet the caller is still told to refresh.
                initLockShareUserDetail();
                isNeedRefresh = true;
            }
        }
    }

    /**
     * Keys under which the editor must return the five integer values read in onActivityResult.
     */
    public static final String RESULT_CODE_LOCK_USER_EFFECTIVENESS_DAYTIME_START = "RESULT_CODE_LOCK_USER_EFFECTIVENESS_DAYTIME_START";
    public static final String RESULT_CODE_LOCK_USER_EFFECTIVENESS_DAYTIME_END = "RESULT_CODE_LOCK_USER_EFFECTIVENESS_DAYTIME_END";
    public static final String RESULT_CODE_LOCK_USER_EFFECTIVENESS_TIME_START = "RESULT_CODE_LOCK_USER_EFFECTIVENESS_TIME_START";
    public static final String RESULT_CODE_LOCK_USER_EFFECTIVENESS_TIME_END = "RESULT_CODE_LOCK_USER_EFFECTIVENESS_TIME_END";
    public static final String RESULT_CODE_LOCK_USER_EFFECTIVENESS_WEEKDAYS = "RESULT_CODE_LOCK_USER_EFFECTIVENESS_WEEKDAYS";

    /**
     * Shows a message whose right button gets no extra listener.
     */
    private void toShowConfirmDialog(String dialogMessage) {

        toShowConfirmDialog(dialogMessage, null);

    }

    /**
     * At most one confirm dialog is held: toShowConfirmDialog releases the previous one before
     * creating another.
     */
    private ConfirmDialog confirmDialog;

    private void toDismissConfirmDialog() {
        if (null != confirmDialog) {
            if (confirmDialog.isShowing()) {
                confirmDialog.cancel();
            }
            confirmDialog = null;
        }
    }

    /**
     * Any earlier rename dialog is released first, so only one exists at a time. The left button
     * just dismisses it.
     */
    private void toShowEditNameDialog(String lockUserNickName) {
        toDismissEditNameDialog();
        editNameConfirmDialog = new EditNameConfirmDialog(this, lockUserNickName) {
            @Override
            public void onLeftButtonClick() {
                dismiss();
            }
        };
        editNameConfirmDialog.setOnRightButtonClickListener(inputNickName -> {
            // Blank input is replaced by the literal "LockUserNickName" before being sent and
            // remembered for display.
            mLockUserNickName = StringUtil.isBlank(inputNickName) ? "LockUserNickName" : inputNickName;
            EditLockShareUserNickNamePa pa = new EditLockShareUserNickNamePa();
            pa.lockBodyId = mLockBodyId;
            pa.memberId = mLockUserId;
            pa.memberName = mLockUserNickName;
            mPresenter.setLockShareUserNickName(RequestBody.create(MediaType.parse("application/json;"), new Gson().toJson(pa)));
        });
        editNameConfirmDialog.show();
    }

    private void toDismissEditNameDialog() {
        if (null != editNameConfirmDialog) {
            if (editNameConfirmDialog.isShowing()) {
                editNameConfirmDialog.cancel();
            }
            editNameConfirmDialog = null;
        }
    }


    /**
     * The right button is labelled with R.string.i_know, and the listener is attached only when
     * one is given.
     */
    private void toShowConfirmDialog(String dialogMessage, @Nullable ConfirmDialog.OnButtonClickListener listener) {

        toDismissConfirmDialog();
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setRightButtonText(getString(R.string.i_know));
        if (null != listener) {
            confirmDialog.setRightButtonClickListener(listener);
        }
        confirmDialog.setMessage(dialogMessage);
        confirmDialog.show();
    }

    @Override
    public void onBackPressed() {
        // super is not called. closeShowViewEvent finishes instead, so the back key also returns
        // the refresh flag.
        closeShowViewEvent();
    }

    private void closeShowViewEvent() {
        // Reuses the launching Intent, which still carries its original extras, and adds the
        // boolean "RESULT_CODE_DATA_NEED_REFRESH". The result code is always RESULT_OK, so the
        // caller must read the flag to decide whether to reload.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("RESULT_CODE_DATA_NEED_REFRESH", isNeedRefresh);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * These three view callbacks do nothing here. Progress is shown through startProgressDialog
     * and stopProgressDialog instead.
     */
    public void showLoading(String msg) {

    }

    public void showErrorTip(String msg) {

    }

    public void stopLoading() {

    }

    /**
     * Package-private. It is false after initView, set true by onActivityResult, and overwritten
     * by each response handler with that call's success, so the last response received decides the
     * value.
     */
    boolean isNeedRefresh;

    @Override
    public void delLockShareUserRes(BaseResBean bean) {
        // Closes the progress dialog opened by the delete icon, whatever the outcome. Only on
        // success does the screen close and report the refresh.
        stopProgressDialog();
        ToastUtil.showToast(bean.msg);
        isNeedRefresh = bean.success();
        if (bean.success()) {
            closeShowViewEvent();
        }
    }

    @Override
    public void setLockShareUserNickNameRes(BaseResBean bean) {
        ToastUtil.showToast(bean.msg);
        isNeedRefresh = bean.success();
        if (bean.success()) {
            // The label changes only on success, so after a failure it keeps the previous name
            // while the toast shows the server message.
            tv_locker_nick_name.setText(mLockUserNickName);
        }
    }

    @Override
    public void setLockUserForeverRes(BaseResBean bean) {
        ToastUtil.showToast(bean.msg);
        isNeedRefresh = bean.success();
        if (bean.success()) {
            // On success the permanent layout replaces the timed one. After a failure the toast is
            // shown and the layout is left unchanged.
            showLockShareUserDetailForForever();
        }
    }
}
