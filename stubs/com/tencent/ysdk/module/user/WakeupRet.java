/*
 * Stand-in for Tencent YSDK (not served by any registry).
 */
package com.tencent.ysdk.module.user;

import com.tencent.ysdk.framework.common.BaseRet;

public class WakeupRet extends BaseRet {
}
