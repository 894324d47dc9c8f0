/*
 * Two JUnit checks on a request recorded by NiuSuperServer. Each first fails with "request not
 * received" on a null request, then compares one field from either the userAgent map or the params
 * map.
 */
package weltatra.superniu.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import sdkserver.NiuSuperServer;

/** Checks on what the SDK server stand-in received. */
final class NiuSuperServerAssert {

    static void userAgent(NiuSuperServer.Request request, String field, String expected) {
        assertNotNull("request not received", request);
        assertEquals(expected, request.userAgent.get(field));
    }

    static void param(NiuSuperServer.Request request, String field, String expected) {
        assertNotNull("request not received", request);
        assertEquals(expected, request.params.get(field));
    }
}
