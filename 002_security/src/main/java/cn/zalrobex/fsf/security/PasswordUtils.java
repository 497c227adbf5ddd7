/*
 * Hashes passwords with one shared BCrypt encoder, and checks raw passwords against stored hashes;
 * encode throws IllegalPasswordException on input that fails the length check, while matches
 * returns false.
 */
package cn.zalrobex.fsf.security;

import cn.zalrobex.fsf.common.util.StringUtils;

import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;

public class PasswordUtils {

    /**
     * BCrypt salts each hash, so encoding one password twice yields different strings; compare
     * through matches, never by string equality.
     */
    private static final PasswordEncoder PASSWORD_ENCODER = new BCryptPasswordEncoder();

    private PasswordUtils() {
    }

    /**
     * 加密
     */
    public static String encode(String source) {
        if (!StringUtils.hasLength(source)) {
            throw new IllegalPasswordException("Source password can not be empty.");
        }

        return PASSWORD_ENCODER.encode(source);
    }

    public static boolean matches(String rawPassword, String encodePassword) {

        if (!StringUtils.hasLength(rawPassword) || !StringUtils.hasLength(encodePassword)) {
            return false;
        }

        return PASSWORD_ENCODER.matches(rawPassword, encodePassword);
    }
}
