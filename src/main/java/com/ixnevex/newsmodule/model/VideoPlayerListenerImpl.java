/*
 * Implements VideoPlayer.OnPlayerListener with empty bodies, so a subclass overrides only the
 * callbacks it needs and the rest do nothing.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;

/**
 * 播放器监听的空实现，按需覆盖
 */
public class VideoPlayerListenerImpl implements VideoPlayer.OnPlayerListener {
    @Override
    public void onPrepared(int currentMediaIndex) {
    }

    @Override
    public void onResume(int currentMediaIndex) {
    }

    @Override
    public void ontoggleFullScreen(int currentMediaIndex, boolean isFullScreen) {
    }
}
