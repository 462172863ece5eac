/*
 * Shows a remote door-open request and lets the user approve or dismiss it. startAction packs a
 * lock body id and a nickname into the Intent, and initView reads them back. The left button posts
 * a JSON body with the logged-in member id and that lock id through the presenter. The presenter's
 * answer arrives in nbOpenDoorRes, which shows a toast and closes the screen. Both that path and
 * the right button clear MainActivity.isOpening before finishing.
 */
package com.belnerel.ailockphone.ui.rabbitMq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.log.Logger;

import butterknife.BindView;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.api.bean.NbOpenPa;
import com.belnerel.ailockphone.ui.main.activity.MainActivity;
import com.belnerel.ailockphone.ui.rabbitMq.contract.OpenDoorContract;
import com.belnerel.ailockphone.ui.rabbitMq.model.OpenDoorModel;
import com.belnerel.ailockphone.ui.rabbitMq.presenter.OpenDoorPresenter;
import com.belnerel.ailockphone.util.OtherUtil;
import com.alraren.common.util.StringUtil;
import com.alraren.common.util.ToastUtil;
import com.alraren.common.base.BaseActivity;
import com.alraren.common.base.BaseEntity.BaseResBean;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OpenDoorActivity extends BaseActivity<OpenDoorPresenter, OpenDoorModel> implements OpenDoorContract.View {
    private static final String TAG = OpenDoorActivity.class.getName();
    public static final String EXTRAS_NAME_LOCK_BODY_ID = "EXTRAS_NAME_LOCK_BODY_ID";
    public static final String EXTRAS_NAME_LOCK_NICK_NAME = "EXTRAS_NAME_LOCK_NICK_NAME";
    @BindView(R.id.tv_left_button)
    TextView tv_left_button;
    @BindView(R.id.tv_right_button)
    TextView tv_right_button;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_message)
    TextView tv_message;
    /**
     * Lock body id from the launching Intent, sent with the open request; it is null when the
     * extra was absent.
     */
    String mLockBodyId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_door;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        tv_left_button.setOnClickListener(this);
        tv_right_button.setOnClickListener(this);

        Intent intent = getIntent();
        mLockBodyId = intent.getStringExtra(EXTRAS_NAME_LOCK_BODY_ID);
        String lockNickName = intent.getStringExtra(EXTRAS_NAME_LOCK_NICK_NAME);
        // Title and message are replaced only when a lock body id was supplied; otherwise the
        // layout's own texts stay.
        if (StringUtil.isNotEmpty(mLockBodyId)) {
            Logger.d(TAG, "后台推送开门");
            tv_title.setText("远程请求开门");
            tv_message.setText(lockNickName);
        }
    }

    /**
     * Launch helper; the extra keys it writes must match those read in initView.
     */
    public static void startAction(Context context, String body_id, String nick_name) {
        Intent intent = new Intent(context, OpenDoorActivity.class);
        intent.putExtra(EXTRAS_NAME_LOCK_BODY_ID, body_id);
        intent.putExtra(EXTRAS_NAME_LOCK_NICK_NAME, nick_name);
        context.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left_button:
                // The dialog is closed in nbOpenDoorRes, which the presenter calls on both success
                // and error.
                startProgressDialog();
                NbOpenPa nbOpenPa = new NbOpenPa();
                nbOpenPa.memberId = String.valueOf(OtherUtil.getLoginUserId(this));
                nbOpenPa.lockBodyId = mLockBodyId;
                // The request body is the NbOpenPa serialized to JSON, with the numeric member id
                // turned into a string by String.valueOf.
                RequestBody body = RequestBody.create(MediaType.parse("application/json;"), new Gson().toJson(nbOpenPa));
                mPresenter.toNbOpenDoor(body);
                break;
            case R.id.tv_right_button:
                // Clears the shared static opening flag on dismissal, as nbOpenDoorRes does after
                // a reply.
                MainActivity.isOpening = false;
                finish();
                break;
        }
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
    public void nbOpenDoorRes(BaseResBean resBean) {
        stopProgressDialog();
        MainActivity.isOpening = false;
        if (resBean.success()) {
            ToastUtil.showToast("远程开门操作成功~");
        } else {
            ToastUtil.showToast(resBean.msg);
        }
        // The screen closes after any reply, so a failed request cannot be retried from here.
        finish();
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
}
