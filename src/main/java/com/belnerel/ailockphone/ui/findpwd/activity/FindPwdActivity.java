/*
 * Runs the password reset screen. The user enters a phone number, a six-digit verification code
 * and a new password twice. Requesting a code checks the number, disables the code label and asks
 * the presenter; getVerifyCodeRes then starts a 60-second countdown or re-enables the label.
 * Submitting checks every field in order, disables the submit button and sends the form as JSON;
 * findPwdRes opens login and closes this screen on success, or re-enables the button. A single
 * text watcher shared by three fields cuts input that is too long, and the countdown is cancelled
 * in onDestroy.
 */
package com.belnerel.ailockphone.ui.findpwd.activity;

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
import com.belnerel.ailockphone.api.bean.FindPwdPa;
import com.belnerel.ailockphone.ui.findpwd.contract.FindPwdContract;
import com.belnerel.ailockphone.ui.findpwd.model.FindPwdModel;
import com.belnerel.ailockphone.ui.findpwd.presenter.FindPwdPresenter;
import com.belnerel.ailockphone.ui.login.activity.LoginActivity;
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

public class FindPwdActivity extends BaseActivity<FindPwdPresenter, FindPwdModel> implements FindPwdContract.View {
    private static final String TAG = FindPwdActivity.class.getName();
    @BindView(R.id.autoRl_top)
    AutoRelativeLayout autoRl_top;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.bt_find_pwd)
    Button bt_find_pwd;
    @BindView(R.id.tv_to_login)
    TextView tv_to_login;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.et_account)
    EditText et_tel;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_pwd)
    EditText et_new_pwd;
    @BindView(R.id.et_re_new_pwd)
    EditText et_re_new_pwd;
    private CountDownHelper mtc;   //自定义倒计时工具类


    public static void startAction(Context context) {
        Intent intent = new Intent(context, FindPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setTranslucent(this, true);
        // The top layout is kept only from KitKat on, the first platform level that supports a
        // translucent status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            autoRl_top.setVisibility(View.GONE);
        } else {
            autoRl_top.setVisibility(View.VISIBLE);
        }
        ntb.setVisibility(View.GONE);

        //动态控制输入框长度
        et_code.addTextChangedListener(textWatcher);
        // One watcher serves all three fields, so any edit rechecks the length limits of every one
        // of them.
        et_new_pwd.addTextChangedListener(textWatcher);
        et_re_new_pwd.addTextChangedListener(textWatcher);

        bt_find_pwd.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        tv_to_login.setOnClickListener(this);
        //创建倒计时工具类
        mtc = new CountDownHelper(60 * 1000);
        //定时回调
        mtc.setOnTick(millisUntilFinished -> {
            long seconds = millisUntilFinished / 1000;
            int secondsLeft = (int) seconds;
            tv_get_code.setText(secondsLeft + "S后重试");
        });
        //倒计时完毕
        mtc.setOnFinish(FindPwdActivity.this::mtcFinish);
    }


    /**
     * 判断验证码
     */
    protected boolean isCodeValidate(String code) {
        // Only exactly six characters pass; both empty and wrong-length input show a toast and
        // return false.
        if (StringUtil.isEmpty(code)) {
            ToastUtil.showToast("验证码不能为空！");
            return false;
        }
        if (code.length() == 6)
            return true;
        else {
            ToastUtil.showToast("验证码长度为" + 6 + "位！");
            return false;
        }
    }

    /**
     * 判断手机号，不合法时返回 true
     */
    protected boolean isMobileInvalid(String mobile) {
        // This returns true when the number is invalid, the opposite of the other two checks. Each
        // failure case shows its own toast first.
        if (StringUtil.isEmpty(mobile)) {
            ToastUtil.showToast("手机号不能为空！");
        } else if (!ValidatorUtil.isMobile(mobile)) {
            ToastUtil.showToast("手机号格式不正确！");
        } else {
            return false;
        }
        return true;
    }

    /**
     * 判断密码
     */
    protected boolean isPwdValidate(String password, String repwd) {
        // Checks run in a fixed order and only the first failure is reported. For example,
        // "abc123" and "abc124" pass the length check and fail on the mismatch.
        if (StringUtil.isEmpty(password)) {
            ToastUtil.showToast("请输入密码！");
        } else if (password.length() < 6) {
            ToastUtil.showToast("密码长度最少要" + 6 + "位！");
        } else if (StringUtil.isEmpty(repwd)) {
            ToastUtil.showToast("请再次输入密码！");
        } else if (password.equals(repwd))
            return true;
        else {
            ToastUtil.showToast("密码不一致！");
        }
        return false;
    }

    public void showLoading(String message) {

    }

    public void stopLoading() {

    }

    @Override
    public void onClick(View view) {
        // Going to login only finishes this screen, so whatever screen lies beneath it is shown
        // again.
        switch (view.getId()) {
            case R.id.bt_find_pwd:
                findPwd();
                break;
            case R.id.tv_to_login:
                finish();
                break;
            case R.id.tv_get_code:
                getVerifyCode();
                break;
            default:
                break;
        }
    }

    private void findPwd() {
        FindPwdPa findPwdPa = new FindPwdPa();
        findPwdPa.mobile = et_tel.getText().toString().trim();
        findPwdPa.code = et_code.getText().toString().trim();
        findPwdPa.password = et_new_pwd.getText().toString().trim();
        findPwdPa.repassword = et_re_new_pwd.getText().toString().trim();
        // Validation stops at the first failing field, so at most one toast is shown for each tap.
        if (isMobileInvalid(findPwdPa.mobile)) {
            return;
        }
        if (!isCodeValidate(findPwdPa.code)) {
            return;
        }
        if (!isPwdValidate(findPwdPa.password, findPwdPa.repassword)) {
            return;
        }
        // The button stays disabled until findPwdRes reports a failure, which blocks a second
        // submission while the first is pending.
        bt_find_pwd.setEnabled(false);
        // The whole FindPwdPa, including the repeated password, is serialized with Gson and sent
        // as a JSON request body.
        mPresenter.findPwd(RequestBody.create(MediaType.parse("application/json;"), new Gson().toJson(findPwdPa)));

    }

    private void getVerifyCode() {
        String tel = et_tel.getText().toString().trim();
        if (isMobileInvalid(tel)) {
            return;
        }
        // The label stays disabled while the request is in flight; a failed response re-enables
        // it, and a successful one keeps it disabled until the countdown ends.
        tv_get_code.setEnabled(false);
        mPresenter.getVerifyCode(tel);

    }

    @Override
    public void forbidden(String msg) {
    }

    public void showErrorTip(String msg) {
        
    }

    @Override
    public void findPwdRes(BaseResBean res) {
        ToastUtil.showToast(res.msg);
        // On success this screen finishes after login starts, so pressing back does not return to
        // the reset form.
        if (res.success()) {
            LoginActivity.startAction(this);
            finish();
        } else {
            bt_find_pwd.setEnabled(true);

        }
    }

    @Override
    public void getVerifyCodeRes(BaseResBean res) {
        ToastUtil.showToast(res.msg);
        if (res.success())  //成功开始倒计时
        {
            // The full 60 seconds is shown before the timer starts, so the label is correct before
            // any tick callback runs.
            tv_get_code.setText("60S后重试");
            mtc.start();
        } else {
            tv_get_code.setEnabled(true);
        }
    }

    /**
     * 修改密码输入内容监听
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (et_new_pwd.getText().toString().length() > 15) {
                et_new_pwd.setText(et_new_pwd.getText().toString().substring(0, 15));
                et_new_pwd.setSelection(15);
                ToastUtil.showToast("密码长度不能超过" + 15 + "位！");
            }
            if (et_re_new_pwd.getText().toString().length() > 15) {
                et_re_new_pwd.setText(et_re_new_pwd.getText().toString().substring(0, 15));
                et_re_new_pwd.setSelection(15);
                ToastUtil.showToast("密码长度不能超过" + 15 + "位！");
            }
            if (et_code.getText().toString().length() > 6) {
                et_code.setText(et_code.getText().toString().substring(0, 6));
                et_code.setSelection(6);
                ToastUtil.showToast("验证码长度不能超过" + 6 + "位！");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * 倒计时完成后处理业务逻辑
     */
    private void mtcFinish() {
        tv_get_code.setText(R.string.find_pwd_get_code);
        tv_get_code.setEnabled(true);
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops tick and finish callbacks from updating views after the activity is
        // destroyed; the null check covers a timer that was never created.
        if (mtc != null) {
            mtc.cancel();
            mtc = null;
        }
        super.onDestroy();
    }

}
