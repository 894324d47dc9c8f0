/*
 * Tests two NiuSuperActivityHelper helpers on their own, without the example game.
 * showAlertDialogCanDiss is checked by clicking the positive button of the newest AlertDialog, and
 * showDefaultNotification by reading back what reached the shadow NotificationManager.
 */
package weltatra.superniu.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import weltatra.superniu.android.sdk.helper.NiuSuperActivityHelper;

/** The dialog and notification helpers that the screens rest on. */
@RunWith(SdkTestRunner.class)
public class NiuSuperActivityHelperTest {

    @Test
    public void theDismissableAlertRunsTheCallersListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean clicked = new AtomicBoolean();
        // This is the only dialog opened in the test, so the newest dialog taken below is this
        // one.
        NiuSuperActivityHelper.showAlertDialogCanDiss(activity, 0, "提示", "已完成", true, (dialog, which) -> clicked.set(true));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's click is delivered through the main looper, so the looper is idled before
        // the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clicked.get());
    }

    @Test
    public void aNotificationWithoutViewsCarriesTitleTextAndIntent() {
        Context context = RuntimeEnvironment.getApplication();
        PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(Intent.ACTION_VIEW), PendingIntent.FLAG_IMMUTABLE);
        // null is passed where the views go, which is the case this test covers. The fourth and
        // fifth arguments are expected back as title and text, and 新消息 is not checked.
        NiuSuperActivityHelper.showDefaultNotification(context, android.R.drawable.stat_notify_chat, "新消息", "公告", "今晚维护", null, intent);
        // Only one notification is posted, so index 0 is it.
        Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("公告", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("今晚维护", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // assertSame requires the very PendingIntent that was passed in, not an equal one.
        assertSame(intent, shown.contentIntent);
    }
}
