/*
 * Checks HttpErrors. Codes 104 and 403 count as ignorable, while 500 and null do not. HTTP status
 * codes map to Chinese messages, and null maps to the unknown-error fallback.
 */
package net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HttpErrorsTest {

    @Test
    public void expiredSessionCodesAreTheOnlyIgnorableErrors() {
        assertTrue(HttpErrors.isIgnorableError("104"));
        assertTrue(HttpErrors.isIgnorableError("403"));
        assertFalse(HttpErrors.isIgnorableError("500"));
        assertFalse(HttpErrors.isIgnorableError(null));
    }

    @Test
    public void statusCodesMapToTheirMessagesAndUnknownToTheFallback() {
        assertEquals("认证失败", HttpErrors.httpErrorMessage(401));
        assertEquals("访问超时", HttpErrors.httpErrorMessage(504));
        assertEquals("未知错误", HttpErrors.httpErrorMessage(null));
    }
}
