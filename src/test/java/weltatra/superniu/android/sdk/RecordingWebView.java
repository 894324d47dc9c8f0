/*
 * Robolectric shadow for WebView that stores the URL and body of the latest postUrl call in public
 * fields for tests to read. Each call overwrites both fields.
 */
package weltatra.superniu.android.sdk;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** ShadowWebView that also records postUrl, which Robolectric's drops. */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    public String postedUrl;
    public byte[] postedData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        postedUrl = url;
        postedData = postData;
    }
}
