/*
 * Wraps the app's mainColor resource in a small holder. Each call to getAppServerConfigInfo reads
 * the color again through ContextCompat and returns a new instance.
 */
package com.ixnevex.reslib.enums;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.ixnevex.reslib.R;

public class AppFactoryGlobalConfig {
    public static AppServerConfigInfo getAppServerConfigInfo(Context context) {
        return new AppServerConfigInfo(ContextCompat.getColor(context, R.color.mainColor));
    }

    public static class AppServerConfigInfo {
        int mainColor;

        AppServerConfigInfo(int mainColor) {
            this.mainColor = mainColor;
        }

        public int getMainColor() {
            return mainColor;
        }
    }
}
