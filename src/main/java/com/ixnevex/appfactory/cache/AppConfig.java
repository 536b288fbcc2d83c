/*
 * Reads app-wide settings from the private SharedPreferences file named AppConfig; autoplay is
 * reported as true until some other code stores false.
 */
package com.ixnevex.appfactory.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class AppConfig {
    SharedPreferences preferences;

    public AppConfig(Context context) {
        preferences = context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
    }

    public boolean isAutoplay() {
        return preferences.getBoolean("autoplay", true);
    }
}
