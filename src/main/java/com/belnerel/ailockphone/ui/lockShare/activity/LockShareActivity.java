/*
 * Reuses the registration layout to share a lock with another user by mobile number. The activity
 * hides the password and login rows and collects a mobile number plus a 6-digit verification code.
 * The lock body id comes from the launching intent, and the member id comes from the logged-in
 * user. Fetching a code disables the code button, and a 60-second countdown runs after a
 * successful reply. Submitting disables the confirm button until registerRes reports the outcome.
 */
package com.belnerel.ailockphone.ui.lockShare.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.api.bean.LockSharePa;
import com.belnerel.ailockphone.ui.lockShare.contract.LockShareContract;
import com.belnerel.ailockphone.ui.lockShare.model.LockShareModel;
import com.belnerel.ailockphone.ui.lockShare.presenter.LockSharePresenter;
import com.belnerel.ailockphone.ui.login.activity.LoginActivity;
import com.belnerel.ailockphone.util.OtherUtil;
import com.belnerel.ailockphone.util.ValidatorUtil;
import com.alraren.common.commonutils.CountDownHelper;
import com.alraren.common.util.StringUtil;
import com.alraren.common.util.ToastUtil;
import com.alraren.common.base.BaseActivity;
import com.alraren.common.base.BaseEntity;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.alraren.common.commonwidget.StatusBarUtil;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LockShareActivity extends BaseActivity<LockSharePresenter, LockShareModel>
        implements LockShareContract.View {


    /**
     * Intent extra key shared by startAction, which writes it, and initView, which reads it.
     */
    private static final String EXTRAS_NAME_LOCK_BODY_ID = "EXTRAS_NAME_LOCK_BODY_ID";
    private static final String TAG = LockShareActivity.class.getName();

    @BindView(R.id.autoRl_top)
    AutoRelativeLayout autoRl_top;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.autoRl_pwd)
    AutoRelativeLayout autoRl_pwd;
    @BindView(R.id.autoRl_re_pwd)
    AutoRelativeLayout autoRl_re_pwd;
    @BindView(R.id.autoLL_to_login)
    AutoLinearLayout autoLL_to_login;

    @BindView(R.id.bt_register)
    Button bt_register;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_code)
    EditText et_code;
    /**
     * Created in initView, started after a successful code request, and cancelled and cleared in
     * onDestroy.
     */
    private CountDownHelper countDownTimer;
    /**
     * Null if the activity was started without the extra, in which case the share request carries
     * a null lockBodyId.
     */
    private String mLockBodyId;


    /**
     * 错误提示
     *
     * @param msg
     */
    public void showErrorTip (String msg) {
    }

    /**
     * 显示加载
     */
    public void showLoading (String title) {
    }

    /**
     * 停止加载
     */
    public void stopLoading () {
    }


    /**
     * The share screen borrows the register layout; initView hides the rows it does not need.
     */
    @Override
    public int getLayoutId () {
        return R.layout.activity_register;
    }

    @Override
    public void initPresenter () {
        // Wires the presenter to this view and the model so its callbacks reach getVerifyCodeRes,
        // registerRes and forbidden.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView () {
        StatusBarUtil.setTranslucent(this,true);
        // The top area is hidden below KitKat and shown from KitKat on, following the translucent
        // status bar set just above.
        if (Build.VERSION.SDK_INT< Build.VERSION_CODES.KITKAT){
            autoRl_top.setVisibility(View.GONE);
        }else {
            autoRl_top.setVisibility(View.VISIBLE);
        }
        mLockBodyId = getIntent().getStringExtra(EXTRAS_NAME_LOCK_BODY_ID);
        ntb.setIvLeftVisibility(true);
        ntb.setOnIvLeftClickListener(v->finish());
        ntb.setVisibility(View.VISIBLE);
        ntb.setTitleText("锁分享");
        autoRl_pwd.setVisibility(View.GONE);
        autoRl_re_pwd.setVisibility(View.GONE);
        autoLL_to_login.setVisibility(View.GONE);
        bt_register.setText("确定");
        // Caps the code field at 6 characters as the user types.
        et_code.addTextChangedListener(textWatcher);
        // Both buttons route to onClick below, which switches on the view id.
        bt_register.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        // The countdown lasts 60 000 ms, matching the "60S后重试" label set when it starts.
        countDownTimer = new CountDownHelper(60 * 1000);
        countDownTimer.setOnTickListener(millisUntilFinished -> {
            // Integer division truncates, so 45 900 ms left shows "45S后重试".
            int seconds = (int) (millisUntilFinished / 1000);
            tv_get_code.setText(seconds + "S后重试");
        });
        countDownTimer.setOnFinishListener(()-> onCountDownFinish());
    }

    /**
     * Truncates overlong input instead of rejecting it; pasting "1234567" leaves "123456" with the
     * cursor at the end.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged (CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged (CharSequence s, int start, int before, int count) {
            if (et_code.getText().toString().length()>6){
                // setText re-enters onTextChanged, but the text is then 6 long, so the check stops
                // the recursion.
                et_code.setText(et_code.getText().toString().substring(0,6));
                et_code.setSelection(6);
                ToastUtil.show("验证码长度不能超过6位！");
            }
        }

        @Override
        public void afterTextChanged (Editable editable) {

        }
    };

    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.bt_register:
                shareLock();
                break;
            case R.id.tv_get_code:
                getVerifyCode();
                break;
        }
    }

    /**
     * Sends the share request.
     */
    private void shareLock () {
        // Fields are trimmed before validation and serialization, so surrounding spaces never
        // reach the server.
        LockSharePa lockSharePa=new LockSharePa();
        lockSharePa.mobile=et_account.getText().toString().trim();
        lockSharePa.code=et_code.getText().toString().trim();
        // isMobileInvalid returns true when the number is invalid, so true means stop here.
        if (isMobileInvalid(lockSharePa.mobile)){
            return;
        }
        // A code must be exactly 6 characters; the watcher stops longer input, and this check
        // rejects shorter input.
        if (!isCodeValidate(lockSharePa.code)){
            return;
        }
        // Set only after both checks pass, together with the logged-in user's id as memberId.
        lockSharePa.lockBodyId=mLockBodyId;
        lockSharePa.memberId= OtherUtil.getLoginUserId(this);
        // Prevents duplicate submits; only a failed registerRes enables the button again, while
        // success closes the screen.
        bt_register.setEnabled(false);
        // Gson turns the LockSharePa fields into the JSON body sent by the presenter.
        mPresenter.shareRegister(RequestBody.create(MediaType.parse("application/json;"),new Gson().toJson(lockSharePa)));
    }

    // Returns true when the mobile number is invalid
    protected boolean isMobileInvalid(String mobile) {
        // Starts as invalid, so only a non-empty number that passes ValidatorUtil.isMobile returns
        // false; each failure shows its own toast.
        boolean invalid = true;
        if (StringUtil.isEmpty(mobile)) {
            ToastUtil.show("手机号不能为空！");
        } else {
            if (ValidatorUtil.isMobile(mobile)) {
                invalid = false;
            } else {
                ToastUtil.show("手机号格式不正确！");
            }
        }
        return invalid;
    }

    // Returns true when the code is valid
    protected boolean isCodeValidate(String code) {
        // Starts as invalid; an empty code and a length other than 6 each show their own toast.
        boolean valid = false;
        if (StringUtil.isEmpty(code)) {
            ToastUtil.show("验证码不能为空！");
        } else {
            if (code.length() == 6) {
                valid = true;
            } else {
                ToastUtil.show("验证码长度为6位！");
            }
        }
        return valid;
    }

    /**
     * The server message is always shown. On success the button stays disabled, as set in
     * getVerifyCode, until the countdown finishes. On failure it is enabled at once.
     */
    @Override
    public void getVerifyCodeRes (BaseEntity.BaseResBean res) {
        ToastUtil.show(res.msg);
        if (res.success()) {
            tv_get_code.setText("60S后重试");
            countDownTimer.start();
        }else {
            tv_get_code.setEnabled(true);
        }
    }
    /**
     * Restores the original label and lets the user request another code.
     */
    private void onCountDownFinish() {
        tv_get_code.setText(R.string.register_get_code);
        tv_get_code.setEnabled(true);
    }
    /**
     * Closes the screen on a successful share; otherwise it enables the confirm button again for a
     * retry.
     */
    @Override
    public void registerRes (BaseEntity.BaseResBean res) {
        ToastUtil.show(res.msg);
        if (res.success()) {
            finish();
        }else {
            bt_register.setEnabled(true);
        }
    }



    /**
     * Only validates the mobile number, not the code, before asking for a new code.
     */
    private void getVerifyCode () {
        String mobile=et_account.getText().toString().trim();
        if (isMobileInvalid(mobile)){
            return;
        }
        // Disabled before the request so repeated taps cannot send several code requests.
        tv_get_code.setEnabled(false);
        mPresenter.getVerifyCode(mobile);
    }

    @Override
    protected void onDestroy () {
        // Stops the countdown so no tick or finish callback updates the label after the screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * The server refused the session, so the user is sent to login and this screen is closed.
     */
    @Override
    public void forbidden (String msg) {
        LoginActivity.startAction(LockShareActivity.this);
        finish();
    }
    /**
     * Use this to open the screen; it puts the lock body id under the key that initView reads.
     */
    public static void startAction(Context context, String lockBodyId){
        Intent intent=new Intent(context,LockShareActivity.class);
        intent.putExtra(EXTRAS_NAME_LOCK_BODY_ID,lockBodyId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports the app start to the Umeng push agent after the base activity has finished its
        // own setup.
        PushAgent.getInstance(this).onAppStart();
    }
}
