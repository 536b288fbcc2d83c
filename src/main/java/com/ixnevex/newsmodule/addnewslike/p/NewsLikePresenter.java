/*
 * Keeps the like state for one article and sends a like request when the button is clicked.
 * addLike refuses with a toast when isSupport is 1; otherwise it posts the like and copies the
 * returned count and state into the article, this presenter and the badge. initLikes binds a
 * LikeDiss click to an AddLikeDataInvoke.
 */
package com.ixnevex.newsmodule.addnewslike.p;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ixnevex.assembly.views.LikeDiss;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.NewsApi;

import org.json.JSONObject;

public class NewsLikePresenter {
    Context context;
    LikeDiss likeDiss;
    //1为已点赞
    int isSupport;
    /**
     * An inner-class instance, so it reads this presenter's isSupport, context and likeDiss.
     */
    public AddLikeDataInvoke addLikeDataInvoke = new AddLikeDataInvoke();

    public NewsLikePresenter(Context context, LikeDiss likeDiss) {
        this.context = context;
        this.likeDiss = likeDiss;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public class AddLikeDataInvoke {
        public void addLike(final ArticleItem articleItem) {
            // Only the value 1 blocks; 0 or any other value sends the request.
            if (isSupport == 1) {
                Toast.makeText(context, R.string.already_liked, Toast.LENGTH_SHORT).show();
                return;
            }
            // The article id is sent as the only parameter, as a string.
            NewsApi.post(context, "like", new String[]{articleItem.getId() + ""}, new NewsApi.Callback() {
                @Override
                public void onResult(JSONObject json) {
                    // A failed response leaves the count and the state unchanged.
                    if (json != null) {
                        articleItem.supportCount = json.optInt("supportCount");
                        articleItem.isSupport = json.optInt("isSupport");
                        setIsSupport(articleItem.isSupport);
                        // Updates this presenter's own LikeDiss.
                        likeDiss.setLikeNum(articleItem);
                    }
                }
            });
        }
    }

    public static void initLikes(final AddLikeDataInvoke invoke, LikeDiss likeDiss, LikeDiss.BadgeView badgeView, final ArticleItem articleItem, Context context) {
        // Each click calls addLike with the article captured here.
        likeDiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invoke.addLike(articleItem);
            }
        });
    }
}
