package weltatra.superniu.android.sdk;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import weltatra.superniu.android.sdk.helper.NiuSuperRC4Encrypt;

/** J20: the RC4 round trip. */
public class NiuSuperRC4EncryptTest {

    @Test
    public void mainPrintsTheRoundTripAndRight() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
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
}
