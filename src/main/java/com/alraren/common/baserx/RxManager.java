package com.alraren.common.baserx;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * Front of the one event bus of the process, plus the subscriptions of its owner. Any manager's
 * post reaches the handlers of every manager; handlers run on the main thread. clear() drops only
 * this manager's handlers and subscriptions.
 */
public class RxManager {
    // Events are {tag, content} pairs; posts may come from any thread.
    private static final Subject<Object[], Object[]> BUS = new SerializedSubject<>(PublishSubject.create());

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @SuppressWarnings("unchecked")
    public <T> void on(String eventName, Action1<T> action) {
        // The handler filters the shared bus by name and runs on the main thread. Its subscription
        // is kept so that clear() can drop it.
        mSubscriptions.add(BUS.filter(event -> eventName.equals(event[0]))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> action.call((T) event[1])));
    }

    public <T> void add(String eventName, Action1<T> action) {
        on(eventName, action);
    }

    public void add(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    public void post(Object tag, Object content) {
        // The array holds the tag, then the content. Handlers cast the content to their T, so
        // content of another type throws when a handler runs.
        BUS.onNext(new Object[]{tag, content});
    }

    public void clear() {
        // clear, not unsubscribe, so later on and add calls on this manager still work.
        mSubscriptions.clear();
    }
}
