/*
 * Item decoration that leaves a fixed gap of space pixels under every item, the last one included.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MicroLiveDivider extends RecyclerView.ItemDecoration {
    int space;

    public MicroLiveDivider(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
