/*
 * Checks that the message is the pattern formatted with the arguments, so %s takes x and %d takes
 * 3.
 */
package com.galtenor.lbsdk.preferences.error;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PreferenceExceptionTest {

    @Test
    public void formatsTheMessageFromThePattern() {
        assertEquals("bad x at 3", new PreferenceException("bad %s at %d", "x", 3).getMessage());
    }
}
