/*
 * Fragment that loads an article by the id in its data argument and shows the title and body in a
 * scrolling text view. After loading, it posts the article as a sticky event tagged with this
 * instance's timeStamp.
 */
package com.ixnevex.newsmodule.fragment.imagetext;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.newsmodule.utils.NewsApi;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 精选：文章的标题和正文，加载后发出带 timeStamp 的 ArticleItemReciver
 */
public class ImageTextDetailFragment extends Fragment {
    //标明事件来自这个实例
    public Long timeStamp = System.currentTimeMillis();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final TextView textView = new TextView(getContext());
        textView.setPadding(24, 24, 24, 24);
        // The argument item supplies only the id; the text comes from the fresh server copy.
        ArticleItem articleItem = getArguments().getParcelable("data");
        NewsApi.get(getContext(), "article?id=" + articleItem.getId(), new NewsApi.Callback() {
            @Override
            public void onResult(JSONObject json) {
                if (json != null) {
                    ArticleItem item = new ArticleItem(json);
                    // A blank line separates title and body; missing fields appear as empty
                    // strings.
                    textView.setText(item.title + "\n\n" + item.content);
                    // Sticky, so subscribers that register later still get the last article; the
                    // timeStamp lets a receiver tell which fragment sent it.
                    EventBus.getDefault().postSticky(new ArticleItemReciver(item, timeStamp));
                }
            }
        });
        // The callback holds textView, so the text lands in the view returned here even though the
        // request finishes later.
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(textView);
        return scrollView;
    }
}
