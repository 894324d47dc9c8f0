/*
 * Stand-in for Tencent YSDK (not served by any registry).
 */
package com.tencent.ysdk.module.AntiAddiction.listener;

public interface AntiRegisterWindowCloseListener {
    void onWindowClose();
}
