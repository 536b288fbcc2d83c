/*
 * Adapter for the micro-live list. LivesType3 items get a MicroLiveVideoItemHolder that can play
 * video inline; all other items show text and an optional image. Both use the same microlive_item
 * layout.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.assembly.views.NetImageView;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.microlive.Lives;
import com.ixnevex.newsmodule.microlive.LivesType3;

/**
 * 微直播列表：图文和视频两种
 */
public class MicroLiveDetailListAdapter extends BaseRecyclerAdapter<Lives> {
    /**
     * View type for video items; every other item uses 0.
     */
    static final int TYPE_VIDEO = 3;

    public MicroLiveDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The type is decided by the item's class, not by a field in it.
        return getItem(position) instanceof LivesType3 ? TYPE_VIDEO : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.microlive_item, parent, false);
        if (viewType == TYPE_VIDEO) {
            // The holder gets this adapter so its clicks can refresh the whole list.
            return new MicroLiveVideoItemHolder(view, this);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Lives lives = getItem(position);
        // Video holders bind themselves and skip the image code below; their image is hidden in
        // the holder's constructor.
        if (holder instanceof MicroLiveVideoItemHolder) {
            ((MicroLiveVideoItemHolder) holder).bind((LivesType3) lives, position);
            return;
        }
        ((TextView) holder.itemView.findViewById(R.id.content)).setText(lives.getContent());
        NetImageView image = (NetImageView) holder.itemView.findViewById(R.id.image);
        // Holders are reused, so visibility is set on every bind to clear what a previous item
        // left. An empty image string hides the view.
        image.setVisibility(lives.image.isEmpty() ? View.GONE : View.VISIBLE);
        image.load(lives.image);
    }
}
