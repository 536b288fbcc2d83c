package com.ixnevex.appfactory.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置
 */
public class AppConfig {
    SharedPreferences preferences;

    public AppConfig(Context context) {
        preferences = context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
    }

    //视频是否自动播放
    public boolean isAutoplay() {
        return preferences.getBoolean("autoplay", true);
    }
}
