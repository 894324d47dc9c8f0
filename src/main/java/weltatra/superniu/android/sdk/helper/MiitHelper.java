/*
 * Reads Settings.Secure ANDROID_ID and passes it to the AppIdsUpdater supplied at construction.
 * The callback runs on the calling thread and is skipped when no updater was given.
 */
package weltatra.superniu.android.sdk.helper;

import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;

/**
 * 获取设备标识（MDID），交给 AppIdsUpdater
 */
public class MiitHelper {

    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String ids);
    }

    private AppIdsUpdater mUpdater;

    public MiitHelper(AppIdsUpdater updater) {
        mUpdater = updater;
    }

    /**
     * 设备没有标识时不回调
     */
    public void getDeviceIds(Context context) {
        String ids = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (NiuSuperHelper.isNotEmpty(ids) && mUpdater != null) {
            mUpdater.OnIdsAvalid(ids);
        }
    }
}
