/*
 * Static helpers whose only shared state is one counter. They test for null or empty strings, JSON
 * objects, collections and arrays. They look up resource ids by name, type and package through
 * Resources.getIdentifier, read application meta-data and give the current time in whole seconds.
 * They also hand out a rising int tag, round floats and take a file's extension.
 */
package weltatra.superniu.android.sdk.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 通用辅助类：空值判断、按名称查找资源、meta-data、时间等
 */
public class NiuSuperHelper {

    /**
     * Seed of the tag sequence: createIntTag increments before it returns, so the first tag is
     * 0x6618 and each later one is one more, and AtomicInteger keeps the tags distinct across
     * threads.
     */
    private static final AtomicInteger sIntTag = new AtomicInteger(0x6617);

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    public static boolean isEmpty(CharSequence str) {
        // Whitespace is not empty here: " " has length 1.
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean isNotEmpty(JSONObject json) {
        // length() counts keys, so an object with no keys counts as empty.
        return json != null && json.length() > 0;
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isNotEmpty(Object[] array) {
        return array != null && array.length > 0;
    }

    public static boolean isNotEmpty(int[] array) {
        return array != null && array.length > 0;
    }

    private static int getResId(Context context, String packageName, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists in packageName, so
        // callers must treat 0 as not found.
        return context.getResources().getIdentifier(name, type, packageName);
    }

    public static int getImageResId(Context context, String packageName, String name) {
        return getResId(context, packageName, name, "drawable");
    }

    public static int getColorResId(Context context, String packageName, String name) {
        return getResId(context, packageName, name, "color");
    }

    public static int getDimenResId(Context context, String packageName, String name) {
        return getResId(context, packageName, name, "dimen");
    }

    public static int getStringResId(Context context, String packageName, String name) {
        return getResId(context, packageName, name, "string");
    }

    public static int getLayoutResId(Context context, String packageName, String name) {
        return getResId(context, packageName, name, "layout");
    }

    public static int getAnimResId(Context context, String packageName, String name) {
        return getResId(context, packageName, name, "anim");
    }

    public static int getIdResId(Context context, String packageName, String name) {
        return getResId(context, packageName, name, "id");
    }

    public static int getRawResId(Context context, String packageName, String name) {
        return getResId(context, packageName, name, "raw");
    }

    public static int getStyleableResId(Context context, String packageName, String name) {
        return getResId(context, packageName, name, "styleable");
    }

    public static int getStyleResId(Context context, String packageName, String name) {
        return getResId(context, packageName, name, "style");
    }

    /**
     * application 下的 meta-data，数字也以字符串返回；没有时返回 null
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A key that is present with a null value is treated like a missing one;
            // String.valueOf turns an int meta-data value such as 1001 into "1001".
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only a lookup failure for the app's own package is caught; it is logged and the
            // method falls through to null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 当前时间，单位秒（十进制字符串）
     */
    public static String getUnixDate() {
        // Integer division drops the milliseconds, so 12,999 ms gives "12".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static int createIntTag() {
        return sIntTag.incrementAndGet();
    }

    public static int float2Int(float f) {
        // Rounds half up toward positive infinity: 2.5f gives 3 and -2.5f gives -2, and values
        // beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
        return Math.round(f);
    }

    /**
     * 文件扩展名（小写，不含点）；没有扩展名时返回 ""
     */
    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Uses the last dot: "a.tar.GZ" gives "gz", "a." gives "", and ".profile" gives "profile".
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }
}
