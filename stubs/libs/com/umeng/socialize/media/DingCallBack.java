// Stand-in for UMeng share's DingCallBack (com.umeng.socialize.media): the DingTalk share service is not here, so the callback
// activity has no answer to hand on and closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class DingCallBack extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
