/*
 * Checks Utils.isMobile: two 11-digit numbers are accepted, while a wrong second digit, one digit
 * short or long, a trailing letter, a leading space, empty and null are all rejected.
 */
package com.dalvevio.library.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The login and bind screens accept only a mainland mobile number. */
public class UtilsTest {

    @Test
    public void isMobile() {
        assertTrue(Utils.isMobile("13812345678"));
        assertTrue(Utils.isMobile("19912345678"));
        assertFalse(Utils.isMobile("12812345678"));
        assertFalse(Utils.isMobile("1381234567"));
        assertFalse(Utils.isMobile("138123456789"));
        assertFalse(Utils.isMobile("1381234567a"));
        assertFalse(Utils.isMobile(" 13812345678"));
        assertFalse(Utils.isMobile(""));
        assertFalse(Utils.isMobile(null));
    }
}
