/*
 * Fetches an article by id and connects its like state to a LikeDiss: the presenter learns whether
 * the article is already liked, the badge shows the count, and clicks are bound to the presenter's
 * addLike for this article. If the request fails, nothing changes.
 */
package com.ixnevex.newsmodule.addnewslike;

import android.content.Context;

import com.ixnevex.assembly.views.LikeDiss;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.utils.NewsApi;

import org.json.JSONObject;

public class LikeRefreshUtils {
    //从服务器取点赞状态和点赞数并显示
    public static void getLikeStatus(final Context context, int id, final NewsLikePresenter presenter, final LikeDiss likeDiss) {
        NewsApi.get(context, "article?id=" + id, new NewsApi.Callback() {
            @Override
            public void onResult(JSONObject json) {
                if (json == null) {
                    return;
                }
                ArticleItem articleItem = new ArticleItem(json);
                // Set before the click is bound, so a click right after loading sees the current
                // state.
                presenter.setIsSupport(articleItem.getIsSupport());
                likeDiss.articleItem = articleItem;
                likeDiss.setLikeNum(articleItem);
                // Binding again replaces any earlier click listener, so clicks always act on the
                // freshly loaded item.
                NewsLikePresenter.initLikes(presenter.addLikeDataInvoke, likeDiss, likeDiss.badgeView, articleItem, context);
            }
        });
    }
}
