/*
 * Holds two unrelated checks. The splash test drives GameSplashActivity on the main looper's clock
 * to see when it opens GameActivity. It also uses a PortraitSplash subclass that only sets
 * portrait and records onFinish. The upload test posts fields and files with
 * NiuSuperNetworkHelper.upload to the local server and reads back the parts it recorded.
 */
package weltatra.superniu.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import weltatra.example.GameActivity;
import weltatra.example.GameSplashActivity;
import weltatra.superniu.android.sdk.activity.NiuSuperSplashActivity;
import weltatra.superniu.android.sdk.helper.NiuSuperNetworkHelper;

/** Splash and upload. */
public class SplashAndUploadTest extends SdkTestBase {

    /** A portrait game with no portrait splash images. */
    public static class PortraitSplash extends NiuSuperSplashActivity {
        /**
         * Set by onFinish and read straight after setup.
         */
        boolean finished;

        @Override
        public int setScreenOrientation() {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    @Test
    public void splashesPlayInTurnThenTheGameOpens() {
        GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        // The clock is advanced in steps: at 1.9 s nothing has started, and at 3.8 s still nothing
        // has.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull("the drawable splash is still showing", shadowOf(splash).getNextStartedActivity());
        // At 4.0 s GameActivity has been started and the splash is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        PortraitSplash none = Robolectric.buildActivity(PortraitSplash.class).setup().get();
        // finished is already true after setup, with no clock advanced.
        assertTrue(none.finished);
    }

    @Test
    public void uploadSendsFieldsAndFilesAsMultipart() throws Exception {
        File file = File.createTempFile("crash", ".txt");
        Files.write(file.toPath(), "stack trace".getBytes("UTF-8"));
        List<NameValuePair> fields = new ArrayList<NameValuePair>();
        fields.add(new BasicNameValuePair("note", "闪退"));
        String reply = NiuSuperNetworkHelper.upload(server.host() + "/super/upload.php", fields, file, "ua");
        assertEquals(1, new JSONObject(reply).getInt("result"));
        // Each field is a part keyed by its name, and the file is a part keyed by its file name.
        assertEquals("闪退", server.last("upload.php").parts.get("note"));
        assertEquals("stack trace", server.last("upload.php").parts.get(file.getName()));
        // The file part's header ends with filename "txt" and type image/txt, matching the file's
        // .txt extension.
        assertTrue(server.last("upload.php").partHeaders.get(file.getName()).endsWith("filename=\"txt\"\r\nContent-Type:image/txt"));
        // a file in the list that cannot be read is left out
        reply = NiuSuperNetworkHelper.upload(server.host() + "/super/upload.php", fields, Arrays.asList(file, new File(file.getPath() + ".gone")), "log", "ua");
        // The readable file's part is named log0, which is the list name plus its index.
        assertEquals("note,log0", new JSONObject(reply).getString("parts"));
        // a reply that is no plain JSON gives the failure JSON
        JSONObject failure = new JSONObject(NiuSuperNetworkHelper.upload(server.host() + "/super/report_crash.php", fields, file, "ua"));
        // The failure JSON has result 0 and this fixed description.
        assertEquals(0, failure.getInt("result"));
        assertEquals("啊哦，请求出现未知错误", failure.getString("desc"));
    }
}
