/*
 * Sets up the vivo ad SDK with an app id when the process starts, so activities can request ads
 * afterwards.
 */
package com.yf.vivoadtest;

import android.app.Application;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.VOpenLog;

public class MyApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        String appId = "YOUR_APP_ID";
         /*初始化SDK参数配置类
         必须项：
         appId为申请的应用唯一Id
         */
        VivoAdManager.getInstance().init(this, appId);
        VOpenLog.setEnableLog(true);
    }

}
