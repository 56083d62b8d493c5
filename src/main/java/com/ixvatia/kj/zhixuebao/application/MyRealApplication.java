/*
 * Sets up process-wide state once, at start: a static handle to the application, the two address
 * prefixes in MyConfig, and the default image loader.
 */
package com.ixvatia.kj.zhixuebao.application;

import android.app.Application;

import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.data.cache.MyConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyRealApplication extends Application {
    private static MyRealApplication instance;

    public static MyRealApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the rest, so getInstance returns this object from here on.
        instance = this;
        MyConfig.header = getString(R.string.file_url);
        // Both prefixes come from the same file_url resource, so they hold equal text.
        MyConfig.VIDEO_PATH = getString(R.string.file_url);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
