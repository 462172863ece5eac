/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves: the callback
 * that PushAgent.enable/disable answer.
 */
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String s, String s1);
}
