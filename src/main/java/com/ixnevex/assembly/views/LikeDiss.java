package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.assemblyl.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * 点赞按钮，角标显示点赞数
 */
public class LikeDiss extends LinearLayout {
    public static class BadgeView extends TextView {
        public BadgeView(Context context) {
            super(context);
            setTextColor(Color.WHITE);
            setPadding(12, 0, 12, 0);
        }

        public void setBgColor(int color) {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(100);
            background.setColor(color);
            setBackground(background);
        }
    }

    public ArticleItem articleItem;
    public BadgeView badgeView;
    TextView likeText;

    public LikeDiss(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(16, 16, 16, 16);
        likeText = new TextView(context);
        likeText.setText(R.string.like);
        addView(likeText);
        badgeView = new BadgeView(context);
        addView(badgeView);
    }

    //显示点赞数，已点赞时文字为选中状态
    public void setLikeNum(ArticleItem articleItem) {
        badgeView.setText(String.valueOf(articleItem.supportCount));
        likeText.setTextColor(articleItem.getIsSupport() == 1 ? AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor() : Color.DKGRAY);
    }
}
