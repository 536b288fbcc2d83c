/*
 * Handles a tap on the share grid by sending the article's title and link through the system share
 * chooser. The chooser is titled with the tapped entry's display text.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.content.Intent;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;

import java.util.ArrayList;

public class ShareGridClickUtil {
    //用系统分享发送文章的标题和链接，选择框标题为条目的文字
    public static void ShareGridClickHandle(ShareGridDataUtil util, int position, ArticleItem articleItem, CatalogItem catalogItem, Context context, Object extra) {
        // position is matched against the map's values in insertion order, the same order
        // SharePopGridWindow's adapter lists them in.
        String word = new ArrayList<>(util.BaseShareGridData.values()).get(position);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, articleItem.title + " " + articleItem.link);
        context.startActivity(Intent.createChooser(intent, word));
    }
}
