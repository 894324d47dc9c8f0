/*
 * Static accessor that returns the YYBSDKChannelHelper singleton instance.
 */
package weltatra.superniu.android.sdk.util.channelhelper;

public class NiuSuperChannelHelper {
    public static YYBSDKChannelHelper getInstance() {
        return YYBSDKChannelHelper.getInstance();
    }

}
