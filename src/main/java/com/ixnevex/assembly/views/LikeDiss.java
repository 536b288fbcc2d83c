/*
 * Horizontal like button made of a fixed like label followed by a rounded badge that shows an
 * article's support count. The badge text changes only through setLikeNum, and callers fill the
 * articleItem field.
 */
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

/**
 * 点赞按钮，角标显示点赞数
 */
public class LikeDiss extends LinearLayout {
    /**
     * Pill-shaped count label with white text and 12px of horizontal padding. It has no background
     * until setBgColor is called.
     */
    public static class BadgeView extends TextView {
        public BadgeView(Context context) {
            super(context);
            setTextColor(Color.WHITE);
            setPadding(12, 0, 12, 0);
        }

        public void setBgColor(int color) {
            GradientDrawable background = new GradientDrawable();
            // A corner radius this large rounds the short ends fully on a one-line badge.
            background.setCornerRadius(100);
            background.setColor(color);
            setBackground(background);
        }
    }

    public ArticleItem articleItem;
    public BadgeView badgeView;

    public LikeDiss(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(16, 16, 16, 16);
        TextView likeText = new TextView(context);
        likeText.setText(R.string.like);
        addView(likeText);
        badgeView = new BadgeView(context);
        addView(badgeView);
    }

    public void setLikeNum(ArticleItem articleItem) {
        // Shows the raw supportCount, so 0 shows as 0. The passed item is not kept.
        badgeView.setText(String.valueOf(articleItem.supportCount));
    }
}
