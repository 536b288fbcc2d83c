/*
 * Horizontal list of live streams shown as plain text items, the selected one in the app's main
 * color and the rest in dark gray. A click stores the tapped position, redraws every item to move
 * the highlight, and reports the position to itemClickListener with isFromAdaptor true.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.newsmodule.microlive.LivesType3;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * 横向的直播流列表，选中的显示为主色调
 */
public class J8ItemVideoAdapter extends BaseRecyclerAdapter<LivesType3> {
    //当前播放的位置，-1为没有
    public int currentIndex = 0;

    public J8ItemVideoAdapter(Context context, VideoPlayer player) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item view is a bare TextView built in code, so onBindViewHolder can cast itemView
        // directly.
        TextView textView = new TextView(mContext);
        textView.setPadding(24, 16, 24, 16);
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(getItem(position).getContent());
        // The main color is looked up again on every bind.
        textView.setTextColor(position == currentIndex ? AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor() : Color.DKGRAY);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the click happens, because the position captured at bind time can be
                // stale after items move; it is -1 if the item is no longer in the adapter, which
                // leaves nothing highlighted.
                currentIndex = holder.getAdapterPosition();
                // A full refresh, so the item highlighted before also rebinds and loses its color.
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.OnItemClick(currentIndex, true);
                }
            }
        });
    }
}
