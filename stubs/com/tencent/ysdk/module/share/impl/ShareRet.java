/*
 * Stand-in for Tencent YSDK (not served by any registry): a share answer.
 */
package com.tencent.ysdk.module.share.impl;

import com.tencent.ysdk.framework.common.ePlatform;

public class ShareRet {
    public ePlatform shareType = ePlatform.None;
    public int retCode = 0;
    public String retMsg = "";
    public String extInfo = "";
}
