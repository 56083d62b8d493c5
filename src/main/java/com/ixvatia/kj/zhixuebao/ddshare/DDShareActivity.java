/*
 * Empty subclass of DingCallBack; every behaviour it has comes from that superclass.
 */
package com.ixvatia.kj.zhixuebao.ddshare;

import com.umeng.socialize.media.DingCallBack;

public class DDShareActivity extends DingCallBack {
}
