/*
 * Lazily created singleton that stores strings in one private SharedPreferences file. The file is
 * fetched afresh on each call from the global application context held by NiuSuperActivityHelper,
 * so that context must be set before any read or write.
 */
package weltatra.superniu.android.sdk.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的本地存储（SharedPreferences）
 */
public class NiuSuperPreferencesHelper {

    private static final String PREFERENCES_NAME = "niusuper_preferences";
    private static NiuSuperPreferencesHelper sInstance = null;

    public static NiuSuperPreferencesHelper getInstance() {
        if (sInstance == null)
            sInstance = new NiuSuperPreferencesHelper();
        return sInstance;
    }

    private SharedPreferences getPreferences() {
        return NiuSuperActivityHelper.getGlobalApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // commit writes to disk synchronously on the calling thread before it returns.
        getPreferences().edit().putString(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }
}
