/*
 * A service that does nothing but stop itself when started with an int extra Action equal to
 * stopAction, and refuses binding.
 */
package com.ixnevex.newsmodule.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 音频点播服务，Action 为 stopAction 时停止
 */
public class AudioVodPlayService extends Service {
    protected int stopAction = 5;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getIntExtra("Action", 0) == stopAction) {
            stopSelf();
        }
        // START_NOT_STICKY keeps the system from recreating the service after it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
