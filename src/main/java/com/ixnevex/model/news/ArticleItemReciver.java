/*
 * Holds an updated article and a marker for its sender; ImageTextDetailFragment posts it as a
 * sticky event with its timeStamp as the marker.
 */
package com.ixnevex.model.news;

/**
 * EventBus事件：文章数据更新，otherData标明发送者
 */
public class ArticleItemReciver {
    public ArticleItem articleItem;
    public Object otherData;

    public ArticleItemReciver(ArticleItem articleItem, Object otherData) {
        this.articleItem = articleItem;
        this.otherData = otherData;
    }
}
