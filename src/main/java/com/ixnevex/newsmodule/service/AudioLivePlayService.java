/*
 * Works as AudioVodPlayService does, but stops on Action extra 4 instead of 5.
 */
package com.ixnevex.newsmodule.service;

/**
 * 音频直播服务，Action 4 停止
 */
public class AudioLivePlayService extends AudioVodPlayService {
    {
        stopAction = 4;
    }
}
