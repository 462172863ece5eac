/*
 * Stand-in for the Umeng push SDK (com.umeng.message). Maven Central serves it as
 * com.umeng.umsdk:push, but it works only through Umeng's push servers and Android-only native
 * libraries. Here: a received push message, its custom payload as the sender wrote it.
 */
package com.umeng.message.entity;

public class UMessage {
    public String custom;

    public UMessage(String custom) {
        this.custom = custom;
    }
}
