/*
 * Stand-in for Tencent YSDK (not served by any registry): the fields every YSDK answer carries.
 */
package com.tencent.ysdk.framework.common;

public class BaseRet {
    public int ret = 0;
    public int flag = 0;
    public String msg = "";
    public int platform = ePlatform.None.val();
}
