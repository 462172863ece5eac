package com.alraren.common.baserx;

/**
 * An error the server reported; its message is shown as it is.
 */
public class ServerException extends RuntimeException {

    /**
     * msg reaches onFailure unchanged.
     */
    public ServerException(String msg) {
        super(msg);
    }
}
