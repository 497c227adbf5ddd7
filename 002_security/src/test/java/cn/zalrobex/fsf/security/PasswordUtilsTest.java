/*
 * Checks PasswordUtils end to end. encode salts each hash, so two encodings of one password differ
 * yet both match it, and matching is case-sensitive.
 */
package cn.zalrobex.fsf.security;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PasswordUtilsTest {

    @Test
    void encodeGivesSaltedHashThatOnlyTheRightPasswordMatches() {
        String hash = PasswordUtils.encode("secret");
        String again = PasswordUtils.encode("secret");

        assertNotEquals(hash, again);
        assertTrue(PasswordUtils.matches("secret", hash));
        assertTrue(PasswordUtils.matches("secret", again));
        assertFalse(PasswordUtils.matches("Secret", hash));
    }

    @Test
    void emptyPasswordsAreRefused() {
        // encode throws IllegalPasswordException for empty or null input, while matches returns
        // false for an empty password or a null hash.
        assertThrows(IllegalPasswordException.class, () -> PasswordUtils.encode(""));
        assertThrows(IllegalPasswordException.class, () -> PasswordUtils.encode(null));
        assertFalse(PasswordUtils.matches("", PasswordUtils.encode("secret")));
        assertFalse(PasswordUtils.matches("secret", null));
    }
}
