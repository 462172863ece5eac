/*
 * Shows a progress dialog that starts downloading an APK as soon as it is constructed. Download
 * callbacks are moved onto the handler's thread, which updates the percentage text and bar. On
 * success the dialog may clear the cached files and images, then hands the downloaded file to the
 * system installer. Errors and cancellation end in a toast. Every outcome dismisses the dialog.
 */
package com.belnerel.ailockphone.ui.main.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.api.DownloadManager;
import com.belnerel.ailockphone.api.DownloadService;
import com.belnerel.ailockphone.app.AppApplication;
import com.belnerel.ailockphone.util.GlideCacheUtil;
import com.belnerel.ailockphone.util.SDcardUtil;
import com.alraren.common.util.NetworkUtil;
import com.alraren.common.util.ToastUtil;
import com.alraren.common.base.BaseDialog;
import com.alraren.common.baseapp.BaseApplication;
import com.alraren.common.baserx.ServerException;

import java.io.File;

public class UpdateDialog extends BaseDialog {
    private static final String TAG = UpdateDialog.class.getName();
    /**
     * Value of Message.what that marks a progress update; the handler ignores messages with any
     * other what.
     */
    private static final int MSG_UPDATE_PROGRESS = 1;

    private TextView tvMessage;
    private ProgressBar progressBar;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the dialog, and the views are touched only there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_PROGRESS) {
                int progress = msg.arg1;
                // The text shows the raw arg1 value with a percent sign, e.g. arg1 42 becomes
                // "42%" and the bar moves to 42.
                tvMessage.setText(progress + "%");
                progressBar.setProgress(progress);
            }
        }
    };

    /**
     * 构造函数
     *
     * @param context  上下文环境
     * @param url      更新链接
     * @param isRemove 更新完成后是否清理图片缓存
     */
    public UpdateDialog(Activity context, String url, boolean isRemove) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);

        tvMessage = v.findViewById(R.id.tv_message);
        progressBar = v.findViewById(R.id.progress_bar_update);

        // Back press and outside touches cannot close the dialog, so it stays until a finish,
        // error or cancel callback calls dismiss.
        this.setCancelable(false);

        setContentView(v);

        // The download writes to the same path that onFinish later passes to installApk, so both
        // must come from SDcardUtil.getDownloadApkPath.
        DownloadManager.getInstance().startDownload(url, SDcardUtil.getDownloadApkPath(), new DownloadService.OnProgressListener() {

            @Override
            public void onProgress(int progress) {
                // Progress is sent as a message rather than set directly, because the listener may
                // run off the handler's thread.
                Message message = new Message();
                message.what = MSG_UPDATE_PROGRESS;
                message.arg1 = progress;
                handler.sendMessage(message);
            }

            @Override
            public void onProgressLength(int progress, int max) {

            }

            @Override
            public void onFinish() {
                // Toast, cache cleanup and install run later on the handler's thread, while
                // dismiss runs right away without waiting for them.
                handler.post(() -> {
                    ToastUtil.showToast(BaseApplication.getAppContext().getString(R.string.apk_downloaded));
                    // With isRemove true, the SD-card file folder and the Glide image cache are
                    // emptied before the installer starts.
                    if (isRemove) {
                        SDcardUtil.clearFolder(SDcardUtil.getFilePath());
                        GlideCacheUtil.getInstance().clearImageAllCache();
                    }
                    installApk(new File(SDcardUtil.getDownloadApkPath()));
                });
                dismiss();
            }

            @Override
            public void onError(Exception e) {
                String msg;
                // Lack of network is checked first and wins over the exception type, e.g. a
                // ServerException while offline still shows the no_net text. Only online
                // ServerExceptions show their own message.
                if (!NetworkUtil.isNetworkConnected(BaseApplication.getAppContext())) {
                    msg = BaseApplication.getAppContext().getString(R.string.no_net);
                } else if (e instanceof ServerException) {
                    msg = e.getMessage();
                } else {
                    msg = BaseApplication.getAppContext().getString(R.string.net_error);
                }
                handler.post(() -> ToastUtil.showToast(msg));
                dismiss();
            }

            @Override
            public void onCancel() {
                handler.post(() -> ToastUtil.showToast(BaseApplication.getAppContext().getString(R.string.apk_cancelled)));
                dismiss();
            }
        });

    }

    private void setMessage(String msg) {
        tvMessage.setText(msg);
    }

    /**
     * Builds a VIEW intent for the APK and starts it from the application context, not from the
     * dialog's activity.
     */
    protected void installApk(File file) {
        Context context = AppApplication.getAppContext();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK is required when starting an activity from a non-activity context. The read
        // grant lets the installer open the content uri.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // From Android 7.0 a file goes to another app only as a content uri of the FileProvider
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
        // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with
        // authority package name + ".fileprovider" is declared and covers this file's path. The
        // APK MIME type routes the intent to the package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

}
