/*
 * Runs the SDK's GET request, NiuSuperEventHandler2Get, against a JDK HttpServer on loopback whose
 * URL path picks the reply. It checks how replies become JSON and how parameters join the URL.
 * start registers one handler that stores each request URI in seen and answers /status/body with
 * that status and body. get polls through waitFor until the result callback fires, then returns
 * its JSON.
 */
package weltatra.superniu.android.sdk;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import weltatra.superniu.android.sdk.data.NiuSuperCommonEventHandler;
import weltatra.superniu.android.sdk.data.NiuSuperEventHandler2Get;
import weltatra.superniu.android.sdk.helper.NiuSuperActivityHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperJsonHelper;

/** What every server call rests on: the reply handling and the GET URL. */
@RunWith(SdkTestRunner.class)
public class NiuSuperCommonEventHandlerTest {

    private HttpServer http;
    /**
     * This is set on the server's thread and read by the test thread after get returns, which is
     * why an AtomicReference is used.
     */
    private final AtomicReference<String> seen = new AtomicReference<String>();

    @Before
    public void start() throws Exception {
        NiuSuperActivityHelper.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, and base reads the chosen port back.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // /<status>/<body>: answers that status with that body
        http.createContext("/", exchange -> {
            seen.set(exchange.getRequestURI().toString());
            // A limit of 3 keeps everything after the second slash as the body. For example,
            // /404/abc splits into "", "404" and "abc". getPath leaves out the query, so
            // /200/x?x=1 answers with x.
            String[] parts = exchange.getRequestURI().getPath().split("/", 3);
            byte[] body = parts[2].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(Integer.parseInt(parts[1]), body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
    }

    @After
    public void stop() {
        http.stop(0);
    }

    private JSONObject get(String url, ArrayList<NameValuePair> params) throws Exception {
        AtomicReference<JSONObject> result = new AtomicReference<JSONObject>();
        // The user-agent argument is always ua. The exception callback is empty because failures
        // are expected through doResultHanler as the failure JSON.
        new NiuSuperEventHandler2Get(url, params, "ua", new NiuSuperCommonEventHandler.ResultHandlerInEvent() {
            @Override
            public void doResultHanler(JSONObject data) {
                result.set(data);
            }

            @Override
            public void doExceptionHandler() {
            }
        });
        // If no callback ever arrives, waitFor fails after its timeout.
        SdkTestBase.waitFor(() -> result.get() != null);
        return result.get();
    }

    private String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    @Test
    public void failedOrUndecodableRepliesBecomeTheFailureJson() throws Exception {
        String fail = "{\"result\":0,\"desc\":\"网络请求失败，请稍后重试\"}";
        String encoded = NiuSuperJsonHelper.simpleEncode("{\"result\":1}");
        // Three cases give the same failure JSON: a 404 even with a valid encoded body, a 200
        // whose body simpleEncode did not produce, and port 1 on loopback, where no server is
        // started.
        assertEquals(fail, get(base() + "/404/" + encoded, null).toString());
        assertEquals(fail, get(base() + "/200/not-encoded", null).toString());
        assertEquals(fail, get("http://127.0.0.1:1/200/x", null).toString());
        // Only a 200 status with a simpleEncode body decodes to the server's JSON.
        assertEquals(1, get(base() + "/200/" + encoded, null).getInt("result"));
    }

    @Test
    public void getAppendsParamsWithTheRightSeparatorAndSkipsNulls() throws Exception {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("y", "2"));
        // The null entry must be skipped rather than written into the URL.
        params.add(null);
        params.add(new BasicNameValuePair("z", "3"));
        get(base() + "/200/x?x=1", params);
        // The first URL already has a query, so the parameters follow with &. The second has none,
        // so they start with ?. In both cases they keep list order.
        assertEquals("/200/x?x=1&y=2&z=3", seen.get());
        get(base() + "/200/x", params);
        assertEquals("/200/x?y=2&z=3", seen.get());
    }
}
