package com.belnerel.ailockphone.umeng.helper;

import android.content.Context;

import app.util.log.Logger;

import com.alraren.common.baserx.RxManager;
import com.belnerel.ailockphone.api.bean.RabbitMqRes;
import com.belnerel.ailockphone.app.AppConstant;
import com.belnerel.ailockphone.app.MyPreferences;
import com.google.gson.Gson;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.umeng.message.UmengMessageHandler;

/**
 * Push set-up. Only mainContextInit runs before the user has accepted the privacy agreement.
 */
public class PushHelper {
    private static final String TAG = PushHelper.class.getName();

    /**
     * Every start of the main screen: creates the push agent with the main context and registers the
     * message handler; turns nothing on. A received message, the same JSON as the message queue's,
     * is posted as EVENT_LOCK_OPEN_NB_UMENG.
     */
    public static void mainContextInit(Context context) {
        // Only the handler is set here; enable is left to init so push is not switched on before
        // consent.
        PushAgent.getInstance(context).setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                // msg.custom is the payload JSON. A fresh RxManager is enough because the bus is
                // shared across managers and delivers on the main thread.
                new RxManager().post(AppConstant.EVENT_LOCK_OPEN_NB_UMENG, new Gson().fromJson(msg.custom, RabbitMqRes.class));
            }
        });
    }

    /**
     * After consent, once: turns push on and records in MyPreferences that it was set up.
     */
    public static void init(Context context) {
        PushAgent.getInstance(context).enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                // Set only on success; a failure leaves the flag as it was and is only logged.
                MyPreferences.getInstance(context).setPushHelperInit(true);
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.e(TAG, "push init failed: " + s + " " + s1);
            }
        });
    }
}
