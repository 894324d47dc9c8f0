/*
 * Stand-in for Tencent YSDK (not served by any registry).
 */
package com.tencent.ysdk.module.user;

import java.util.Vector;

import com.tencent.ysdk.framework.common.BaseRet;

public class UserRelationRet extends BaseRet {
    public Vector<PersonInfo> persons = new Vector<PersonInfo>();
}
