package com.belnerel.ailockphone.api.download.exception;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;

/**
 * 网络异常时按递增延迟重试
 */
public class RetryWhenNetworkException implements Func1<Observable<? extends Throwable>, Observable<?>> {
    /**
     * The defaults give three retries, waiting 3 s, 6 s and 9 s.
     */
    private int count = 3;
    private long delay = 3000;
    private long increaseDelay = 3000;

    public RetryWhenNetworkException() {
    }

    /**
     * This constructor leaves increaseDelay at its 3000 ms default.
     */
    public RetryWhenNetworkException(int count, long delay) {
        this.count = count;
        this.delay = delay;
    }

    public RetryWhenNetworkException(int count, long delay, long increaseDelay) {
        this.count = count;
        this.delay = delay;
        this.increaseDelay = increaseDelay;
    }


    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        return attempts
                .zipWith(Observable.range(1, count + 1), (Throwable throwable, Integer i) -> new RetryAttempt(throwable, i))
                .flatMap((RetryAttempt retryAttempt) -> {
                    // With count 0 the range holds only 1, so the first error fails this check and
                    // is passed straight on.
                    if ((retryAttempt.error instanceof ConnectException
                            || retryAttempt.error instanceof SocketTimeoutException
                            || retryAttempt.error instanceof TimeoutException)
                            && retryAttempt.attempt < count + 1) {
                        String message = "retry---->" + retryAttempt.attempt;
                        // Example with count 2, delay 1000 and increaseDelay 500: the waits are
                        // 1000 ms, then 1500 ms, and a third network error is rethrown.
                        return Observable.timer(delay + (retryAttempt.attempt - 1) * increaseDelay, TimeUnit.MILLISECONDS);
                    }
                    return Observable.error(retryAttempt.error);
                });
    }

    /**
     * Pairs an error with its 1-based attempt number for the flatMap step.
     */
    private class RetryAttempt {
        private Throwable error;
        private int attempt;

        public RetryAttempt(Throwable error, int attempt) {
            this.attempt = attempt;
            this.error = error;
        }
    }
}
