package com.belnerel.ailockphone.api.bean;

/**
 * Login result payload: a boxed, possibly null id and a token string.
 */
public class LoginResData {


    public Long id;
    public String token;
}
