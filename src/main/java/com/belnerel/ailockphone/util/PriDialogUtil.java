package com.belnerel.ailockphone.util;

import android.app.Activity;

import com.belnerel.ailockphone.app.MyPreferences;
import com.belnerel.ailockphone.umeng.helper.PushHelper;
import com.alraren.common.commonwidget.ConfirmDialog;
import com.alraren.common.commonwidget.NormalDialog;
import com.alraren.common.util.SpUtil;

/**
 * The privacy agreement: asked for on first start, viewable again from the settings.
 */
public class PriDialogUtil {

    private static final String PRIVACY_TEXT = "欢迎使用！请您在使用前仔细阅读《隐私政策》：\n"
            + "1. 为提供登录、门锁管理、开锁记录和远程开门服务，我们会收集您的手机号、门锁信息及开锁记录；\n"
            + "2. 蓝牙扫描门锁需要位置权限，位置信息仅用于发现附近的门锁；\n"
            + "3. 推送服务用于接收远程开门请求，在您同意本政策后才会开启。\n"
            + "点击“同意”即表示您已阅读并同意以上内容。";

    /**
     * Asks for consent. Agree stores it in both places the app reads it and, with initPush, sets
     * up push (the caller skips that itself); disagree leaves the app.
     */
    public static void showPriDialog(Activity activity, boolean initPush) {
        NormalDialog dialog = new NormalDialog(activity) {
            @Override
            public void onLeftButtonClick() {
                // Consent is stored before push is enabled, so push never starts without a stored
                // agreement.
                SpUtil.put(activity, "SP_KEY_PRIVACY_AGREEMENT", true);
                MyPreferences.getInstance(activity).setAgreePrivacyAgreement(true);
                if (initPush) {
                    // With initPush false the caller enables push itself.
                    PushHelper.init(activity);
                }
                dismiss();
            }

            @Override
            public void onRightButtonClick() {
                dismiss();
                // Ends every activity of the task; nothing is stored, so the next start asks
                // again.
                activity.finishAffinity();
            }
        };
        dialog.setTitleText("隐私政策");
        dialog.setMessage(PRIVACY_TEXT);
        dialog.setLeftButtonText("同意");
        dialog.setRightButtonText("不同意");
        // Back and taps outside cannot close it, so the user must choose one of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows the policy again, for reading only.
     */
    public static void showPrivacyDialog(Activity activity) {
        // Writes no consent; it is for reading only.
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage(PRIVACY_TEXT);
        dialog.setButtonText("我知道了");
        dialog.show();
    }
}
