package com.alraren.common.baserx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Request off the main thread, results on the main thread. The four names are one transformer.
 */
public class RxSchedulers {

    public static <T> Observable.Transformer<T, T> ioMain() {
        // subscribeOn puts the request on the I/O pool. observeOn delivers onNext, onError and
        // onCompleted on the main thread.
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable.Transformer<T, T> io_main() {
        return ioMain();
    }

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return ioMain();
    }

    public static <T> Observable.Transformer<T, T> transformer() {
        return ioMain();
    }
}
