/*
 * Storage-layer SystemException that always carries error code 3001.
 */
package cn.zalrobex.fsf.oss.exception;

import cn.zalrobex.exception.SystemException;

/**
 * OSS异常
 *
 */
public class OSSException extends SystemException {

    public OSSException(final String message) {
        super(3001, message);
    }
}
