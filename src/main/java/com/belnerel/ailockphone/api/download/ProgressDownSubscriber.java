/*
 * Subscribes to a download stream, mirrors each lifecycle event into the shared DownInfo state and
 * forwards it to the listener held by that DownInfo. onStart sets START, onNext passes items
 * through, onCompleted sets FINISH, and onError stops the download through DownApi, turns the
 * failure into a message and sets ERROR. Progress arrives separately through update(), which
 * records the read and total lengths on DownInfo, then posts percent changes to the main thread
 * and sets DOWN. The listener is held weakly; once it is collected, the listener calls are skipped
 * while the state updates still run.
 */
package com.belnerel.ailockphone.api.download;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.api.download.DownLoadListener.DownloadProgressListener;
import com.belnerel.ailockphone.api.download.listener.HttpProgressOnNextListener;
import com.alraren.common.util.NetworkUtil;
import com.alraren.common.baseapp.BaseApplication;
import com.alraren.common.baserx.ServerException;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 下载订阅者，记录下载状态并将进度回调给监听器
 */
public class ProgressDownSubscriber<T> extends Subscriber<T> implements DownloadProgressListener {


    /**
     * Weak so this subscriber does not keep the listener alive; callers check get() for null
     * before using it.
     */
    private WeakReference<HttpProgressOnNextListener> mSubscriberOnNextListener;
    private DownInfo downInfo;
    /**
     * Starts at -1 so the first update gets through, even one at 0 percent.
     */
    private int lastProgress = -1;
    public ProgressDownSubscriber(DownInfo downInfo) {
        // The listener is read from downInfo once, here; a listener set on downInfo later is not
        // seen.
        mSubscriberOnNextListener = new WeakReference<>(downInfo.getListener());
        this.downInfo = downInfo;
    }

    @Override
    public void onCompleted() {
        if(mSubscriberOnNextListener.get() != null){
            mSubscriberOnNextListener.get().onComplete();
        }
        // FINISH is set after the listener call, so inside onComplete the listener still sees the
        // earlier state.
        downInfo.setState(DownState.FINISH);
    }

    @Override
    public void onError(Throwable e) {
        // The download is stopped before the listener is told, so the error report comes after the
        // stop call.
        DownApi.getInstance().stopDown(downInfo);
        if(mSubscriberOnNextListener.get() != null){
            String errorMsg;
            // A missing network takes precedence over the exception type. Otherwise a
            // ServerException gets a fixed English text and every other error gets the generic
            // network-error string.
            if(!NetworkUtil.isNetworkAvailable(BaseApplication.getAppContext())){
                errorMsg = BaseApplication.getAppContext().getString(R.string.no_net);
            }else if(e instanceof ServerException){
                errorMsg = "Failed to get information";
            }else{
                errorMsg = BaseApplication.getAppContext().getString(R.string.net_error);
            }
            mSubscriberOnNextListener.get().onError(errorMsg);
        }
        downInfo.setState(DownState.ERROR);
    }

    @Override
    public void onNext(T t) {
        if(mSubscriberOnNextListener.get() != null){
            mSubscriberOnNextListener.get().onNext(t);
        }
    }

    @Override
    public void onStart() {
        if(mSubscriberOnNextListener.get() != null){
            mSubscriberOnNextListener.get().onStart();
        }
        // START is set after onStart runs, so the listener sees the previous state during that
        // call.
        downInfo.setState(DownState.START);
    }

    @Override
    public void update(long read, long count , boolean done) {
        // A stored total larger than the reported count means the response covers only the
        // remaining bytes of a resumed download, so the difference is added back. Example: stored
        // 1000, count 600, read 100 gives read 500. Otherwise the count becomes the new total.
        if(downInfo.getCountLength() > count){
            read = read + (downInfo.getCountLength() - count);
        }else{
            downInfo.setCountLength(count);
        }
        downInfo.setReadLength(read);
        // The lengths are recorded even while paused or stopped; only the progress callbacks are
        // skipped.
        if(downInfo.getState() == DownState.PAUSE || downInfo.getState() == DownState.STOP
                || downInfo.getState()== DownState.WANT_PAUSE){
            return;
        }
        // Whole percent, 0 while the total is unknown (no content length and none stored). Repeats
        // of the same value are dropped, so the listener sees at most one update per percent.
        int progress = downInfo.getCountLength() > 0 ? (int)(read * 100 / downInfo.getCountLength()) : 0;
        if(lastProgress == progress){
            return;
        }
        lastProgress = progress;
        if(mSubscriberOnNextListener.get() != null){
            // The listener call is moved to the main thread. The state is checked again there
            // because a pause or stop can arrive between posting and running.
            Observable.just(read)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Long readLength) -> {
                        if(downInfo.getState() == DownState.PAUSE || downInfo.getState() == DownState.STOP
                                || downInfo.getState()== DownState.WANT_PAUSE){
                            return;
                        }
                        // DOWN is set only here, after that second check, so a late progress event
                        // does not turn a paused download back to DOWN.
                        downInfo.setState(DownState.DOWN);
                        mSubscriberOnNextListener.get().updateProgress(readLength,downInfo.getCountLength());
                    });
        }
    }
}
