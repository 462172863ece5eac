/*
 * Stand-in for the Umeng push SDK (com.umeng.message). Maven Central serves it as
 * com.umeng.umsdk:push, but it works only through Umeng's push servers and Android-only native
 * libraries. Here: the handler the app registers with PushAgent.setMessageHandler;
 * PushAgent.deliver hands it each message.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
