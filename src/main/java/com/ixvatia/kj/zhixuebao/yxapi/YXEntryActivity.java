/*
 * Adds nothing; every behaviour is inherited from the Umeng YXCallbackActivity.
 */
package com.ixvatia.kj.zhixuebao.yxapi;

import com.umeng.socialize.activity.YXCallbackActivity;

public class YXEntryActivity extends YXCallbackActivity {

}
