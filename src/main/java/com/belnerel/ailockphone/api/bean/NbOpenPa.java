package com.belnerel.ailockphone.api.bean;

/**
 * Carries a member id and a lock body id, both held as strings.
 */
public class NbOpenPa {

    public String memberId;
    public String lockBodyId;
}
