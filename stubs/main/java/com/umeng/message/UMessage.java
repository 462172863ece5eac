/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves: a received push
 * message, its custom payload as the sender wrote it.
 */
package com.umeng.message;

public class UMessage {
    public String custom;

    public UMessage(String custom) {
        this.custom = custom;
    }
}
