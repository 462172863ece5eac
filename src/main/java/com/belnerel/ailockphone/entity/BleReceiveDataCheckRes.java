package com.belnerel.ailockphone.entity;

/**
 * A lock reply that failed its checks (transport ack, parse, lock id, MAC), posted on a screen's
 * RECEIVEDATA_CHECK event.
 */
public class BleReceiveDataCheckRes {
    /**
     * Plain public fields, set by the code that posts the event.
     */
    public int cmdType;
    public String msg;
}
