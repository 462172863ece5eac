/*
 * Stand-in for the Umeng push SDK (com.umeng.message). Maven Central serves it as
 * com.umeng.umsdk:push, but it works only through Umeng's push servers and Android-only native
 * libraries. Here: the members the app calls. Push is only an on/off state; enable and disable
 * answer onSuccess at once. deliver() is how a message arrives, as the push service would deliver
 * it: it is handed to the registered handler on the main thread. There is one agent per
 * application, as in a process: a new application (a later start) gets a new agent with no handler.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

public class PushAgent {
    private static PushAgent sInstance;
    private final Context mContext;
    private boolean mEnabled = true;
    private UmengMessageHandler mMessageHandler;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public void deliver(UMessage msg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mMessageHandler != null) {
                mMessageHandler.dealWithCustomMessage(mContext, msg);
            }
        });
    }

    public void onAppStart() {
    }

    public void enable(IUmengCallback callback) {
        mEnabled = true;
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        mEnabled = false;
        callback.onSuccess();
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
