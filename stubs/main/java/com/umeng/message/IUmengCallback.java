/*
 * Stand-in for the Umeng push SDK (com.umeng.message). Maven Central serves it as
 * com.umeng.umsdk:push, but it works only through Umeng's push servers and Android-only native
 * libraries. Here: the callback that PushAgent.enable/disable answer.
 */
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String s, String s1);
}
