// Stand-in for UMeng share's YXCallbackActivity (com.umeng.socialize.activity): the Yixin share service is not here, so the
// callback activity has no answer to hand on and closes at once.
package com.umeng.socialize.activity;

import android.app.Activity;
import android.os.Bundle;

public class YXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
