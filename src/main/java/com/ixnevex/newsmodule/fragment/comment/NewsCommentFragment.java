/*
 * List fragment that shows an article's comments. It reads the article from the data argument,
 * fetches its comments, and shows each comment's content as a simple one-line row.
 */
package com.ixnevex.newsmodule.fragment.comment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.utils.NewsApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章的评论列表
 */
public class NewsCommentFragment extends ListFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads once the activity exists, so the list view is ready for setListAdapter.
        onRefresh();
    }

    public void onRefresh() {
        // Requires a data argument holding an ArticleItem; without arguments, getArguments returns
        // null and this throws.
        ArticleItem articleItem = getArguments().getParcelable("data");
        NewsApi.get(getContext(), "comments?id=" + articleItem.getId(), new NewsApi.Callback() {
            @Override
            public void onResult(JSONObject json) {
                // A response that arrives after the fragment has detached has no context and is
                // dropped.
                if (json == null || getContext() == null) {
                    return;
                }
                JSONArray comments = json.optJSONArray("comments");
                List<String> list = new ArrayList<>();
                // Keeps the server's order, one row per comment.
                for (int i = 0; i < comments.length(); i++) {
                    list.add(comments.optJSONObject(i).optString("content"));
                }
                // Each refresh replaces the adapter rather than updating it.
                setListAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list));
            }
        });
    }
}
