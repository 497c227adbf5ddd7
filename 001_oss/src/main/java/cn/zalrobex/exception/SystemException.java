/*
 * Unchecked exception that pairs its message with an integer error code fixed at construction.
 */
package cn.zalrobex.exception;

/**
 * 系统异常，带错误码
 *
 */
public class SystemException extends RuntimeException {

    private final int code;

    public SystemException(final int code, final String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
