/*
 * Drives a YSDKCallback built on the test game with hand-made YSDK answers. Each test checks what
 * those answers become: the code:message event the game receives, the login state kept in
 * NiuSuperData, log lines, or the crash extras. Login and wakeup notifies are followed by idle(),
 * so anything the callback posts to the main looper has run before the assertion.
 */
package weltatra.superniu.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import com.tencent.ysdk.api.YSDKStandIn;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import weltatra.superniu.android.sdk.common.NiuSuperData;
import weltatra.superniu.android.sdk.util.channelhelper.YSDKCallback;

/** The YSDK callbacks the SDK registers at init. */
public class YSDKCallbackTest extends SdkTestBase {

    @Test
    public void wakeupFlag3301FailsLoginAndOthersAreIgnored() {
        startGame();
        YSDKCallback callback = new YSDKCallback(game);
        WakeupRet ret = new WakeupRet();
        ret.flag = 3302;
        callback.OnWakeupNotify(ret);
        idle();
        // The count after startGame is still 1, so flag 3302 produced no event; only 3301 does.
        assertEquals(1, game.events.size());
        ret.flag = 3301;
        callback.OnWakeupNotify(ret);
        idle();
        assertEquals("66173009:数据失效，请重新登录", lastEvent());
    }

    @Test
    public void loginFlagsMapToTheirEvents() {
        startGame();
        YSDKCallback callback = new YSDKCallback(game);
        // A LinkedHashMap keeps insertion order, so the loop ends on 9999 and the check after the
        // loop sees the state that flag left.
        Map<Integer, String> expected = new LinkedHashMap<Integer, String>();
        expected.put(0, "66173000:登录成功");
        expected.put(1001, "66173009:用户取消QQ授权，请重试(msg)");
        expected.put(1002, "66173009:QQ登录失败，请重试");
        expected.put(1003, "66173009:QQ登录异常，请重试");
        expected.put(1004, "66173009:手机未安装手Q，请安装后重试");
        expected.put(1005, "66173009:手机手Q版本太低，请升级后重试");
        expected.put(2000, "66173009:手机未安装微信，请安装后重试");
        expected.put(2001, "66173009:手机微信版本太低，请升级后重试");
        expected.put(2002, "66173009:用户取消微信授权，请重试");
        expected.put(2003, "66173009:用户拒绝微信授权，请重试");
        expected.put(2004, "66173009:微信登录失败，请重试");
        expected.put(3100, "66173009:您尚未登录或者之前的登录已过期，请重试");
        expected.put(3101, "66173009:您的账号没有进行实名认证，请实名认证后重试");
        expected.put(3103, "66173009:您的账号没有进行实名认证，请完成实名认证后重试");
        expected.put(3104, "66173009:免登录校验失败，请重启重试");
        expected.put(3105, "66173001:注销成功");
        expected.put(9999, "66173009:登录失败，请重试");
        for (Map.Entry<Integer, String> e : expected.entrySet()) {
            // Cleared before every case, so no flag is judged with a user id set by an earlier one
            // such as flag 0.
            NiuSuperData.getInstance().setUserId(null);
            UserLoginRet ret = new UserLoginRet();
            ret.flag = e.getKey();
            // Only the 1001 message ends in "(msg)", so ret.msg reaches the event for that flag
            // alone.
            ret.msg = "(msg)";
            ret.open_id = "open" + e.getKey();
            ret.pf = "pf";
            ret.access_token = "access";
            callback.OnLoginNotify(ret);
            idle();
            // Flag 0 gives 66173000, 3105 gives 66173001, and every other flag gives 66173009 with
            // its own text.
            assertEquals("flag " + e.getKey(), e.getValue(), lastEvent());
        }
        // an unlisted flag leaves no one logged in
        assertNull(NiuSuperData.getInstance().getUserToken());
    }

    @Test
    public void relationAndBuglyAnswerAsWritten() {
        startGame();
        YSDKCallback callback = new YSDKCallback(game);
        UserRelationRet relation = new UserRelationRet();
        // An empty persons list is logged as bad; the same object is then sent again with one
        // person.
        callback.OnRelationNotify(relation);
        PersonInfo person = new PersonInfo();
        person.nickName = "小明";
        relation.persons.add(person);
        callback.OnRelationNotify(relation);
        assertTrue(ShadowLog.getLogsForTag("").get(0).msg.endsWith("relationRet.persons is bad"));
        assertTrue(ShadowLog.getLogsForTag("").get(1).msg.contains("nick_name: 小明\n"));
        assertNull(callback.OnCrashExtDataNotify());
        // a zone where it is now 15:xx (16:xx if the hour turns meanwhile): a 12-hour clock gives 03 or 04
        TimeZone zone = TimeZone.getDefault();
        // Whole hours since the epoch, modulo 24, give the current UTC hour, e.g. 9.
        long utcHour = System.currentTimeMillis() / 3600000L % 24;
        // The offset 15 - utcHour puts local time at 15:xx: utcHour 9 gives GMT+06:00 and utcHour
        // 20 gives GMT-05:00, because %+03d always writes a sign and two digits.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 15 - utcHour)));
        try {
            String message = callback.OnCrashExtMessageNotify();
            assertTrue(message, message.matches(
                    "new Upload extra crashing message for bugly on \\d{4}-\\d\\d-\\d\\d 1[56]:\\d\\d:\\d\\d"));
        } finally {
            // Restores the zone so later tests in the same JVM do not run at the shifted time.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void shareCapturerReturnsTheBundledShareImage() {
        startGame();
        Bitmap bitmap = YSDKStandIn.capturer().caputureImage();
        // The image is recognised only by its size, 12 by 6 pixels.
        assertEquals(12, bitmap.getWidth());
        assertEquals(6, bitmap.getHeight());
    }
}
