/*
 * Checks NiuSuperRC4Encrypt's static encrypt and decrypt pair in two ways: through the output its
 * main method prints, and with a password outside ASCII.
 */
package weltatra.superniu.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import weltatra.superniu.android.sdk.helper.NiuSuperRC4Encrypt;

/** The RC4 round trip. */
public class NiuSuperRC4EncryptTest {

    @Test
    public void mainPrintsTheRoundTripAndRight() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped out to capture main's output. It is restored in finally, so a
        // throwing main cannot leave later tests printing into the buffer.
        System.setOut(new PrintStream(printed));
        try {
            NiuSuperRC4Encrypt.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        assertTrue(text, text.contains("After  Decrypt: abcdefghijklmnopqrstuvwxyz_1234567890"));
        assertTrue(text, text.trim().endsWith("Right"));
    }

    @Test
    public void aPasswordBeyondAsciiRoundTrips() {
        NiuSuperRC4Encrypt.setEncryptPassword("密码");
        try {
            assertEquals("abc_123", NiuSuperRC4Encrypt.decrypt(NiuSuperRC4Encrypt.encrypt("abc_123")));
        } finally {
            // The password is static state, so it is set back even when the assertion fails,
            // keeping the non-ASCII one from leaking into later tests.
            NiuSuperRC4Encrypt.setEncryptPassword("ENCRYPT_PASSWORD_PLACEHOLDER");
        }
    }
}
