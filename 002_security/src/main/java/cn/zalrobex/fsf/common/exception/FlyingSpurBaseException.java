/*
 * Unchecked base exception that carries only a message, with no code or cause.
 */
package cn.zalrobex.fsf.common.exception;

/**
 * 框架异常基类
 *
 */
public class FlyingSpurBaseException extends RuntimeException {

    public FlyingSpurBaseException(String message) {
        super(message);
    }
}
