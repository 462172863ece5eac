package com.belnerel.ailockphone.api.bean;

/**
 * Holds member id, lock body id and lock name, all as public strings.
 */
public class RabbitMqRes {

    public String memberId;
    /**
     * 锁本体ID
     */
    public String lockBodyId;
    /**
     * 锁名称
     */
    public String lockName;
}
