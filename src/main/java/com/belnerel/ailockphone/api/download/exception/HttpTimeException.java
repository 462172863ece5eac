package com.belnerel.ailockphone.api.download.exception;

/**
 * 定义 错误返回码
 */

public class HttpTimeException extends RuntimeException {
    /**
     * 无数据
     */
    public static final int NO_DATA = 2;
    public HttpTimeException(int resultCode) {
        // Delegates to the String constructor, so only the mapped text is kept and the code itself
        // is not stored on the exception.
        this(getApiExceptionMessage(resultCode));
    }

    public HttpTimeException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 根据错误码转换为错误信息
     */
    private static String getApiExceptionMessage(int code){
        String message = "";
        switch (code) {
            case NO_DATA:
                message = "no data";
                break;
            default:
                message = "error";
        }
        return message;
    }

}
