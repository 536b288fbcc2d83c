package com.ixnevex.newsmodule.microlive;

/**
 * 视频直播
 */
public class LivesType3 extends Lives {
    public String videopath;

    public String getVideopath() {
        return videopath;
    }
}
