/*
 * A live post that also carries a video address, filled in by Lives.parse.
 */
package com.ixnevex.newsmodule.microlive;

public class LivesType3 extends Lives {
    public String videopath;

    public String getVideopath() {
        return videopath;
    }
}
