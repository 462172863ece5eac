package com.alraren.common.base;

/**
 * Server answers. Every response bean extends {@link BaseResBean}.
 */
public class BaseEntity {

    public static class BaseResBean {
        public int code;
        public String msg;

        public boolean success() {
            // Only 200 counts. RxSubscriber sends a body code of 401 to onForbidden instead of
            // onSuccess.
            return code == 200;
        }
    }
}
