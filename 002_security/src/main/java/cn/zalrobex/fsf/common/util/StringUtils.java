/*
 * Static string helper; the private constructor prevents instances.
 */
package cn.zalrobex.fsf.common.util;

/**
 * 字符串工具
 *
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * @return str不为null且长度大于0
     */
    public static boolean hasLength(String str) {
        return str != null && !str.isEmpty();
    }
}
