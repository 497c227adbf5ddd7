/*
 * Signals a rejected password value, passing its message to the project's base exception.
 */
package cn.zalrobex.fsf.security;

import cn.zalrobex.fsf.common.exception.FlyingSpurBaseException;

public class IllegalPasswordException extends FlyingSpurBaseException {

    public IllegalPasswordException(String message) {
        super(message);
    }

}
