/*
 * Login screen: the login button packs the trimmed account and password into a JSON request body
 * and hands it to LoginPresenter, which answers through showLoginResult or forbidden. Push
 * messaging is turned off while this screen sets up and turned back on only after a successful
 * login. On success the returned user data is saved under SP_KEY_LOGIN_USER_INFO and MainActivity
 * replaces this screen. A failed result shows one confirm dialog with the server message and
 * passes null for the saved user info, and onDestroy clears that dialog.
 */
package com.belnerel.ailockphone.ui.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.api.bean.LoginPa;
import com.belnerel.ailockphone.api.bean.LoginRes;
import com.belnerel.ailockphone.app.AppConstant;
import com.belnerel.ailockphone.ui.findpwd.activity.FindPwdActivity;
import com.belnerel.ailockphone.ui.login.contract.LoginContract;
import com.belnerel.ailockphone.ui.login.model.LoginModel;
import com.belnerel.ailockphone.ui.login.presenter.LoginPresenter;
import com.belnerel.ailockphone.ui.main.activity.MainActivity;
import com.belnerel.ailockphone.ui.register.activity.RegisterActivity;
import com.belnerel.ailockphone.util.PriDialogUtil;
import com.alraren.common.util.SpUtil;
import com.alraren.common.base.BaseActivity;
import com.alraren.common.commonwidget.ConfirmDialog;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.alraren.common.commonwidget.StatusBarUtil;
import com.google.gson.Gson;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter, LoginModel> implements LoginContract.View {

    private static final String TAG = LoginActivity.class.getName();

    @BindView(R.id.autoRl_top)
    AutoRelativeLayout autoRl_top;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.bt_login)
    Button bt_login;
    @BindView(R.id.tv_to_find_pwd)
    TextView tv_to_find_pwd;
    @BindView(R.id.tv_to_register)
    TextView tv_to_register;

    ConfirmDialog confirmDialog;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
     * Activity, such as the application context.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        // toLogin in the presenter calls mModel and reports to mView, which are the references
        // passed here.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // The stored flag defaults to false, so a first launch with nothing saved shows the
        // privacy dialog; MainActivity reads the same key.
        boolean hasAgreePrivacyAgreement = (boolean) SpUtil.get(this, "SP_KEY_PRIVACY_AGREEMENT", false);
        if(!hasAgreePrivacyAgreement){
            PriDialogUtil.showPriDialog(this, false);
        }
        // Push stays off while the user is logged out. Both callbacks are empty, so a failed
        // disable is ignored; showLoginResult turns push back on.
        PushAgent.getInstance(this).disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
        StatusBarUtil.setLightMode(this, true);
        // The top layout is shown only from API 19 (KitKat) up and is hidden below it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            autoRl_top.setVisibility(View.GONE);
        } else {
            autoRl_top.setVisibility(View.VISIBLE);
        }
        ntb.setVisibility(View.GONE);
        bt_login.setOnClickListener(this);
        tv_to_find_pwd.setOnClickListener(this);
        tv_to_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_login:
                // No check is made for empty fields, so blank values are sent as empty strings;
                // surrounding spaces are trimmed, so " user1 " is sent as "user1".
                LoginPa pa = new LoginPa();
                pa.loginAcct = et_account.getText().toString().trim();
                pa.password = et_pwd.getText().toString().trim();
                // Gson serializes the LoginPa fields into the JSON text that becomes the request
                // body.
                RequestBody body = RequestBody.create(MediaType.parse("application/json;"), new Gson().toJson(pa));
                mPresenter.toLogin(body);
                break;
            case R.id.tv_to_find_pwd:
                FindPwdActivity.startAction(this);
                break;
            case R.id.tv_to_register:
                RegisterActivity.startAction(this);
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
        super.onDestroy();
        // Closing the dialog here keeps it from outliving the destroyed activity window.
        toDismissConfirmDialog();
    }

    public void showLoading(String title) { }

    public void stopLoading() { }

    public void showErrorTip(String msg) { }

    /**
     * Returns RESULT_OK to the caller, with the launching intent carrying a boolean under
     * AppConstant.RESULT_CODE_LOGIN_KEY, then closes the screen.
     */
    private void closeShowViewEvent(boolean hasCloseEvent){
        Intent it = getIntent();
        Bundle extra = new Bundle();
        extra.putBoolean(AppConstant.RESULT_CODE_LOGIN_KEY, hasCloseEvent);
        it.putExtras(extra);
        setResult(RESULT_OK, it);
        finish();
    }

    private void toShowConfirmDialog(String msg){
        // Any earlier dialog is cancelled first, so repeated failures show one dialog, not a stack
        // of them.
        toDismissConfirmDialog();
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage(msg);
        confirmDialog.show();
    }

    private void toDismissConfirmDialog(){
        if(confirmDialog != null){
            if(confirmDialog.isShowing()){
                confirmDialog.cancel();
            }
            confirmDialog = null;
        }
    }

    /**
     * The presenter routes onFailure here, and with an empty body such failures give the user no
     * feedback.
     */
    @Override
    public void forbidden(String msg) {
    }

    @Override
    public void showLoginResult(LoginRes res) {
        // Network errors also arrive here, as a LoginRes that the presenter builds with code 404
        // and the error text as msg.
        if(res.success()){
            PushAgent.getInstance(this).onAppStart();
            PushAgent.getInstance(this).enable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(String s, String s1) {
                }
            });
            SpUtil.put(this, "SP_KEY_LOGIN_USER_INFO",  new Gson().toJson(res.data));
            MainActivity.startAction(this);
            // Finishing removes the login screen, so Back from MainActivity does not return to it.
            finish();
        }else{
            toShowConfirmDialog(res.msg);
            SpUtil.put(this, "SP_KEY_LOGIN_USER_INFO", null);
        }
    }
}
