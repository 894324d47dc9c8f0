/*
 * Gives read access to user fields held by the NiuSuperData singleton through its own lazily
 * created singleton. A null or empty user ID, token or nickname is replaced with "", while
 * channel, verification flag and age pass straight through.
 */
package weltatra.superniu.android.sdk.open;

import weltatra.superniu.android.sdk.common.NiuSuperData;
import weltatra.superniu.android.sdk.helper.NiuSuperHelper;

/**
 * 返回SDK的用户信息
 * 和【NiuSuperData】不同，NiuSuperData是从SDK服务器拿到的数据，而NiuSuperUserInfo中
 * 是直接从NiuSuperData复制过来的
 */

public class NiuSuperUserInfo {
    private static NiuSuperUserInfo sInstance = null;


    /**
     * Creates the instance on the first call and returns the same one afterward; it holds no state
     * of its own.
     */
    public static NiuSuperUserInfo getInstance() {
        if (sInstance == null)
            sInstance = new NiuSuperUserInfo();
        return sInstance;
    }

    /**
     * 获得用户id
     *
     * @return 用户id
     */
    public String getUserId() {
        String str;
        if (NiuSuperHelper.isNotNull(NiuSuperData.getInstance().getUserId())
                && NiuSuperHelper.isNotEmpty(NiuSuperData.getInstance().getUserId())) {
            // An ID that already contains "_[]" is returned as is; otherwise the channel is
            // appended after that marker, so ID "123" with channel "abc" gives "123_[]abc".
            if (NiuSuperData.getInstance().getUserId().contains("_[]")) {
                str = NiuSuperData.getInstance().getUserId();
            } else {
                str = NiuSuperData.getInstance().getUserId() + "_[]" + NiuSuperData.getInstance().getChannel();
            }
        } else {
            str = "";
        }
        return str;
    }

    /**
     * 获得用户token
     *
     * @return 用户token
     */
    public String getUserToken() {
        String str;
        if (NiuSuperHelper.isNotNull(NiuSuperData.getInstance().getUserToken())
                && NiuSuperHelper.isNotEmpty(NiuSuperData.getInstance().getUserToken())) {
            str = NiuSuperData.getInstance().getUserToken();
        } else {
            str = "";
        }
        return str;
    }

    /**
     * 获得用户昵称
     *
     * @return 用户昵称
     */
    public String getNickName() {
        String str;
        if (NiuSuperHelper.isNotNull(NiuSuperData.getInstance().getNickname())
                && NiuSuperHelper.isNotEmpty(NiuSuperData.getInstance().getNickname())) {
            str = NiuSuperData.getInstance().getNickname();
        } else {
            str = "";
        }
        return str;
    }

    /**
     * 获得联运类型
     *
     * @return 联运类型
     */
    public String getChannel() {
        // Unlike the getters above, returns the stored channel with no null or empty substitution.
        return NiuSuperData.getInstance().getChannel();
    }

    /**
     * 获得用户是否已实名认证
     *
     * @return 是否已实名认证
     */
    public boolean isIdVerify() {
        return NiuSuperData.getInstance().isIdVerify();
    }


    /**
     * 获得用户年龄
     *
     * @return 用户年龄
     */
    public int getUserAge() {
        return NiuSuperData.getInstance().getUserage();
    }

    /**
     * 获取平台实名认证状态下用户的年龄是否成年
     *
     * @return 是否成年
     */
    public boolean isAdult() {
        // Age 18 and above counts as adult: 18 gives true, 17 gives false.
        return NiuSuperData.getInstance().getUserage() >= 18;
    }

}
