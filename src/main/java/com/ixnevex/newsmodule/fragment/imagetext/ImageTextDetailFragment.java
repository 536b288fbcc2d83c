package com.ixnevex.newsmodule.fragment.imagetext;

import android.widget.TextView;

import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.NewsApi;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 精选：文章的标题和正文，加载后发出带 timeStamp 的 ArticleItemReciver
 */
public class ImageTextDetailFragment extends BaseFragment {
    //标明事件来自这个实例
    public Long timeStamp = System.currentTimeMillis();

    @Override
    public int getLayoutResID() {
        return R.layout.imagetext_detail;
    }

    @Override
    public void initView() {
        ArticleItem articleItem = getFragmentArguments().getParcelable("data");
        NewsApi.get(getContext(), "article?id=" + articleItem.getId(), new NewsApi.Callback() {
            @Override
            public void onResult(JSONObject json) {
                if (json == null || getView() == null) {
                    return;
                }
                ArticleItem item = new ArticleItem(json);
                ((TextView) findViewById(R.id.title)).setText(item.title);
                ((TextView) findViewById(R.id.content)).setText(item.content);
                EventBus.getDefault().postSticky(new ArticleItemReciver(item, timeStamp));
            }
        });
    }
}
