/*
 * Calls RxSubscriber's onNext and onError directly and records every hook reached in calls. A code
 * 200 bean reaches onSuccess. A code 401, whether sent as a bean or as an HTTP error, reaches
 * onForbidden. An IOException reaches onNetworkError, whose default passes the net_error string on
 * to onFailure. Other errors reach onFailure. The last test posts an event from a worker thread
 * through one RxManager and checks that a listener on another manager gets it on the main looper,
 * and gets nothing after clear.
 */
package com.alraren.common.baserx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alraren.common.base.BaseEntity;
import com.belnerel.ailockphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Where RxSubscriber sends each outcome, and how the RxManager bus delivers events.
 */
@RunWith(RobolectricTestRunner.class)
public class RxSubscriberTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a fresh instance for every test, so calls starts empty and lists only that
     * test's hooks, in order.
     */
    private final List<String> calls = new ArrayList<>();

    /** Overrides the hooks most presenters override; onNetworkError only when asked. */
    private RxSubscriber<BaseEntity.BaseResBean> subscriber(boolean withNetworkHook) {
        return new RxSubscriber<BaseEntity.BaseResBean>(context, false) {
            @Override
            protected void onSuccess(BaseEntity.BaseResBean bean) {
                calls.add("success " + bean.code);
            }

            @Override
            protected void onForbidden(String msg) {
                calls.add("forbidden");
            }

            @Override
            protected void onFailure(String msg) {
                calls.add("failure " + msg);
            }

            @Override
            protected void onNetworkError(String msg) {
                if (withNetworkHook) {
                    calls.add("network " + msg);
                } else {
                    // Deferring to the superclass exercises the default routing, which the
                    // IOException test expects to end in onFailure.
                    super.onNetworkError(msg);
                }
            }
        };
    }

    private static BaseEntity.BaseResBean bean(int code) {
        BaseEntity.BaseResBean bean = new BaseEntity.BaseResBean();
        bean.code = code;
        return bean;
    }

    @Test
    public void beanGoesToOnSuccess() {
        subscriber(false).onNext(bean(200));
        assertEquals(Arrays.asList("success 200"), calls);
    }

    @Test
    public void code401BeanOrHttp401GoesToOnForbidden() {
        subscriber(false).onNext(bean(401));
        subscriber(false).onError(new HttpException(Response.error(401, ResponseBody.create(null, ""))));
        assertEquals(Arrays.asList("forbidden", "forbidden"), calls);
    }

    @Test
    public void ioErrorGoesToOnNetworkErrorThenByDefaultToOnFailure() {
        // Both subscribers get the net_error resource text rather than the exception's own message
        // "timeout".
        String netError = context.getString(R.string.net_error);
        subscriber(true).onError(new IOException("timeout"));
        subscriber(false).onError(new IOException("timeout"));
        assertEquals(Arrays.asList("network " + netError, "failure " + netError), calls);
    }

    @Test
    public void otherErrorGoesToOnFailure() {
        subscriber(true).onError(new IllegalStateException("bad json"));
        // An IllegalStateException is reported with the generic net_error text, while a
        // ServerException keeps its own message.
        subscriber(true).onError(new ServerException("锁不存在"));
        assertEquals(Arrays.asList("failure " + context.getString(R.string.net_error), "failure 锁不存在"), calls);
    }

    @Test
    public void busDeliversOnMainThreadAcrossManagersUntilClear() throws InterruptedException {
        RxManager listener = new RxManager();
        RxManager poster = new RxManager();
        listener.<Integer>on("EVENT_TEST", value ->
                calls.add(value + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " other")));

        // The event is posted from a worker thread and joined before the main looper is idled, so
        // the listener firing on main shows that delivery was moved.
        Thread thread = new Thread(() -> poster.post("EVENT_TEST", 7));
        thread.start();
        thread.join();
        // Robolectric's main looper runs queued work only when idled, so the listener fires here
        // and not during post.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("7 main"), calls);

        // After clear the listener gets nothing more, even though the poster is a separate
        // manager.
        listener.clear();
        poster.post("EVENT_TEST", 8);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("7 main"), calls);
    }
}
