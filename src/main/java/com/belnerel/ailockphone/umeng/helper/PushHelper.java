package com.belnerel.ailockphone.umeng.helper;

import android.content.Context;

import app.util.log.Logger;

import com.belnerel.ailockphone.app.MyPreferences;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

/**
 * Push set-up. Only mainContextInit runs before the user has accepted the privacy agreement.
 */
public class PushHelper {
    private static final String TAG = PushHelper.class.getName();

    /**
     * Every start of the main screen: creates the push agent with the main context; turns nothing on.
     */
    public static void mainContextInit(Context context) {
        PushAgent.getInstance(context);
    }

    /**
     * After consent: turns push on and records in MyPreferences that it was set up.
     */
    public static void init(Context context) {
        PushAgent.getInstance(context).enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                MyPreferences.getInstance(context).setPushHelperInit(true);
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.e(TAG, "push init failed: " + s + " " + s1);
            }
        });
    }
}
