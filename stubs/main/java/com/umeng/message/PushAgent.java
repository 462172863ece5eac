/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves: the members the
 * app calls. Push is only an on/off state here; enable and disable answer onSuccess at once.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent sInstance;
    private boolean mEnabled = true;

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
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
