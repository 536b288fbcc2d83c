/*
 * Builds the share panel's entries as an ordered map from name to display text, read from two
 * parallel string arrays. removeGridItem drops an entry by its name, such as Likes.
 */
package com.ixnevex.umeng_social_sdk_res_lib.utils;

import android.content.Context;

import com.ixnevex.newsmodule.R;

import java.util.LinkedHashMap;

/**
 * 分享面板的条目：名称对应显示的文字
 */
public class ShareGridDataUtil {
    public static final String Likes = "Likes";
    public static final String Comment = "Comment";
    public static final String Collection = "Collection";
    /**
     * LinkedHashMap keeps the array order, which the grid and the click handler rely on to turn a
     * position into an entry. A repeated name keeps its first position but takes the later text.
     */
    public LinkedHashMap<String, String> BaseShareGridData = new LinkedHashMap<>();

    public void initBaseShareGridData(Context context) {
        String[] names = context.getResources().getStringArray(R.array.share_names);
        String[] words = context.getResources().getStringArray(R.array.share_words);
        // Assumes share_words is at least as long as share_names.
        for (int i = 0; i < names.length; i++) {
            BaseShareGridData.put(names[i], words[i]);
        }
    }

    public void removeGridItem(String name) {
        BaseShareGridData.remove(name);
    }
}
