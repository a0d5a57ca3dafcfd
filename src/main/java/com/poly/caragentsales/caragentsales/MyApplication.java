/*
 * Sets up shared app services once per process: the storage helper, then the Fresco image pipeline
 * with FrescoConfig's cached settings, then crash reporting.
 */
package com.poly.caragentsales.caragentsales;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.poly.caragentsales.caragentsales.config.FrescoConfig;
import com.rl01.lib.BaseApplication;
import com.rl01.lib.util.StorageHelper;
import com.tencent.bugly.crashreport.CrashReport;

public class MyApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before Fresco is set up, because FrescoConfig reads its disk cache directory
        // from StorageHelper when that class first loads.
        StorageHelper.getInstance().init();
        StorageHelper.getInstance().getCacheDir();
        Fresco.initialize(this, FrescoConfig.getImagePipelineConfig(getApplicationContext()));
        //初始化bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }
}
