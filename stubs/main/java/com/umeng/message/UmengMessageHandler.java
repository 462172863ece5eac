/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves: the handler the
 * app registers with PushAgent.setMessageHandler; PushAgent.deliver hands it each message.
 */
package com.umeng.message;

import android.content.Context;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
