/*
 * Stand-in for Tencent YSDK (not served by any registry): an anti-addiction instruction.
 */
package com.tencent.ysdk.module.AntiAddiction.model;

import com.tencent.ysdk.framework.common.BaseRet;

public class AntiAddictRet extends BaseRet {
    public String ruleFamily = "";
    /** 1 and 2 a dialog, 3 a web page. */
    public int type = 0;
    /** 1 logs the user out once the prompt is closed. */
    public int modal = 0;
    public String title = "";
    public String content = "";
    public String url = "";
}
