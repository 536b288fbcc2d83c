/*
 * Application entry point that sets up the global ImageLoader singleton with default settings.
 */
package com.ixnevex.newsmodule;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class NewsApplication extends Application {
    @Override
    public void onCreate() {
        // Runs before any activity is created, so ImageLoader is initialised before any view uses
        // it.
        super.onCreate();
        //NetImageView 回收时会用到 ImageLoader
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
