/*
 * Turns a JSON array of live posts into Lives objects. Any entry that has a videopath key becomes
 * a LivesType3 carrying that address, so video posts can be told apart by their type.
 */
package com.ixnevex.newsmodule.microlive;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 微直播的一条直播内容
 */
public class Lives {
    public String id;
    public String content;
    public String image;

    public String getContent() {
        return content;
    }

    //有视频地址的是视频直播(LivesType3)
    public static <T extends Lives> List<T> parse(JSONArray array) {
        List<T> list = new ArrayList<>();
        // A null array gives an empty list rather than an exception.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            // Only the presence of the key decides, so an entry whose videopath is empty still
            // becomes a LivesType3.
            Lives lives = json.has("videopath") ? new LivesType3() : new Lives();
            lives.id = json.optString("id");
            lives.content = json.optString("content");
            lives.image = json.optString("image");
            if (lives instanceof LivesType3) {
                ((LivesType3) lives).videopath = json.optString("videopath");
            }
            list.add((T) lives);
        }
        return list;
    }
}
