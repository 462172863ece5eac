/*
 * Runs phone sign-up: the user requests a verification code, then submits the mobile number, the
 * code and two password entries. Each action is checked locally first and then sent through the
 * presenter, whose replies come back in getVerifyCodeRes and registerRes. The get-code label and
 * the register button are disabled while a request is pending and re-enabled on failure. After a
 * code is sent, a 60-second CountDownHelper keeps the code button disabled. A shared TextWatcher
 * trims overlong code and password input as it is typed.
 */
package com.belnerel.ailockphone.ui.register.activity;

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
import com.belnerel.ailockphone.api.bean.RegisterPa;
import com.belnerel.ailockphone.ui.login.activity.LoginActivity;
import com.belnerel.ailockphone.ui.register.contract.RegisterContract;
import com.belnerel.ailockphone.ui.register.model.RegisterModel;
import com.belnerel.ailockphone.ui.register.presenter.RegisterPresenter;
import com.belnerel.ailockphone.util.ValidatorUtil;
import com.alraren.common.commonutils.CountDownHelper;
import com.alraren.common.util.StringUtil;
import com.alraren.common.util.ToastUtil;
import com.alraren.common.base.BaseActivity;
import com.alraren.common.base.BaseEntity.BaseResBean;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.alraren.common.commonwidget.StatusBarUtil;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterActivity extends BaseActivity<RegisterPresenter, RegisterModel> implements RegisterContract.View {
    private static final String TAG = RegisterActivity.class.getName();
    @BindView(R.id.autoRl_top)
    AutoRelativeLayout autoRl_top;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.bt_register)
    Button bt_register;
    @BindView(R.id.tv_to_login)
    TextView tv_to_login;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_re_new_pwd)
    EditText et_re_new_pwd;

    /**
     * Countdown for the get-code button; it is created in initView, started after a successful
     * code request and cancelled in onDestroy.
     */
    private CountDownHelper mtc;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setTranslucent(this, true);
        // The top layout is hidden below KitKat and shown otherwise, after the status bar is made
        // translucent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            autoRl_top.setVisibility(View.GONE);
        } else {
            autoRl_top.setVisibility(View.VISIBLE);
        }
        ntb.setVisibility(View.GONE);
        // The account field gets no watcher; only the code and password lengths are capped while
        // typing.
        et_code.addTextChangedListener(textWatcher);
        et_pwd.addTextChangedListener(textWatcher);
        et_re_new_pwd.addTextChangedListener(textWatcher);

        bt_register.setOnClickListener(this);
        tv_to_login.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);

        // 60 * 1000 ms gives a 60-second countdown, matching the 60S label set in
        // getVerifyCodeRes.
        mtc = new CountDownHelper(60 * 1000);
        mtc.setOnTickListener(millisUntilFinished -> {
            // Integer division floors the remaining time, so 59,400 ms left shows 59.
            long leftTime = millisUntilFinished / 1000;
            tv_get_code.setText(leftTime + "S后重试");
        });
        // When the countdown ends, mtcFinish restores the label and re-enables the button.
        mtc.setOnFinishListener(this::mtcFinish);
    }

    public static void startAction(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_to_login:
                finish();
                break;
            case R.id.tv_get_code:
                getVerifyCode();
                break;
            case R.id.bt_register:
                register();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onDestroy() {
        if (mtc != null) {
            mtc.cancel();
            mtc = null;
        }
        super.onDestroy();
    }

    private void mtcFinish() {
        tv_get_code.setText(R.string.register_get_code);
        tv_get_code.setEnabled(true);
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        String mobile = et_account.getText().toString().trim();
        // isMobileInvalid returns true when the number is invalid, the reverse of the other
        // validators.
        if (isMobileInvalid(mobile)) return;
        // Disabled before the request to stop repeat taps; getVerifyCodeRes re-enables it on
        // failure, and the countdown does so on success.
        tv_get_code.setEnabled(false);
        mPresenter.getVerifyCode(mobile);
    }

    /**
     * 注册
     */
    private void register() {
        RegisterPa registerPa = new RegisterPa();
        registerPa.mobile = et_account.getText().toString().trim();
        registerPa.code = et_code.getText().toString().trim();
        registerPa.password = et_pwd.getText().toString().trim();
        registerPa.repassword = et_re_new_pwd.getText().toString().trim();
        // Checks run in the order mobile, code, password and stop at the first failure, so only
        // one toast shows.
        if (isMobileInvalid(registerPa.mobile)) return;
        if (!isCodeValidate(registerPa.code)) return;
        if (!isPwdValidate(registerPa.password, registerPa.repassword)) return;
        // Re-enabled by registerRes only when registration fails; on success the screen closes.
        bt_register.setEnabled(false);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;"), new Gson().toJson(registerPa));
        mPresenter.register(body);

    }

    @Override
    public void getVerifyCodeRes(BaseResBean resBean) {
        // The server message is toasted whether or not the request succeeded.
        ToastUtil.showToast(resBean.msg);
        if (resBean.success()) {
            tv_get_code.setText("60S后重试");
            mtc.start();
        } else {
            tv_get_code.setEnabled(true);
        }
    }

    @Override
    public void registerRes(BaseResBean resBean) {
        if (resBean.success()) {
            // On success the user is sent to the login screen and this activity closes.
            LoginActivity.startAction(this);
            finish();
        } else {
            bt_register.setEnabled(true);
            ToastUtil.showToast(resBean.msg);
        }
    }

    @Override
    public void forbidden(String msg) {
    }

    public void showErrorTip(String msg) {
    }

    public void showLoading(String title) {
    }

    public void stopLoading() {
    }

    /**
     * Accepts only a non-empty code of exactly six characters; the characters themselves are not
     * checked, so "abc123" passes.
     */
    protected boolean isCodeValidate(String code) {
        if (StringUtil.isEmpty(code)) {
            ToastUtil.showToast("验证码不能为空！");
        } else if (code.length() != 6) {
            ToastUtil.showToast("验证码长度为6位！");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Empty input and input that ValidatorUtil.isMobile rejects each toast a different message and
     * return true.
     */
    protected boolean isMobileInvalid(String mobile) {
        if (StringUtil.isEmpty(mobile)) {
            ToastUtil.showToast("手机号不能为空！");
            return true;
        } else if (!ValidatorUtil.isMobile(mobile)) {
            ToastUtil.showToast("手机号格式不正确！");
            return true;
        }
        return false;
    }

    /**
     * 校验密码
     */
    protected boolean isPwdValidate(String newPwd, String reNewPwd) {
        // Checks run in the order non-empty, at least 6 characters, confirmation non-empty, then
        // equality; for example "abc12" fails on length before the confirmation is looked at.
        if (StringUtil.isEmpty(newPwd)) {
            ToastUtil.showToast("请输入密码！");
        } else if (newPwd.length() < 6) {
            ToastUtil.showToast("密码长度最少要6位！");
        } else if (StringUtil.isEmpty(reNewPwd)) {
            ToastUtil.showToast("请再次输入密码！");
        } else if (newPwd.equals(reNewPwd)) {
            return true;
        } else {
            ToastUtil.showToast("密码不一致！");
        }
        return false;
    }

    /**
     * One watcher is shared by three fields and re-checks all three on every change, not only the
     * edited one.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Cuts input past 15 characters back to 15 and puts the cursor at the end; setText
            // fires this watcher again, but the second pass finds the length within the limit and
            // stops.
            if (et_pwd.getText().toString().length() > 15) {
                et_pwd.setText(et_pwd.getText().toString().substring(0, 15));
                et_pwd.setSelection(15);
                ToastUtil.showToast("密码长度不能超过" + 15 + "位！");
            }
            if (et_re_new_pwd.getText().toString().length() > 15) {
                et_re_new_pwd.setText(et_re_new_pwd.getText().toString().substring(0, 15));
                et_re_new_pwd.setSelection(15);
                ToastUtil.showToast("密码长度不能超过" + 15 + "位！");
            }
            // The code field is capped at 6 characters, the exact length isCodeValidate requires.
            if (et_code.getText().toString().length() > 6) {
                et_code.setText(et_code.getText().toString().substring(0, 6));
                et_code.setSelection(6);
                ToastUtil.showToast("验证码长度不能超过6位！");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

}
