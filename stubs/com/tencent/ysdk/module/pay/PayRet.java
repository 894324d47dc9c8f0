/*
 * Stand-in for Tencent YSDK (not served by any registry): a recharge answer.
 */
package com.tencent.ysdk.module.pay;

import com.tencent.ysdk.framework.common.BaseRet;

public class PayRet extends BaseRet {
    /** 0 paid, 1 cancelled, 2 failed, -1 unknown; read when ret is 0. */
    public int payState = -1;
    public int realSaveNum = 0;
    public int payChannel = 0;
    public int provideState = 0;
    public String extendInfo = "";
    public String ysdkExtInfo = "";

    @Override
    public String toString() {
        return "ret=" + ret + " flag=" + flag + " payState=" + payState + " realSaveNum=" + realSaveNum
                + " ysdkExtInfo=" + ysdkExtInfo;
    }
}
