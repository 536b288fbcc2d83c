/*
 * Holder for video live items that play inline. A click records the item's position in a static,
 * shared VideoHandler and refreshes the adapter; on rebind, only the holder at that position shows
 * and starts its VideoView, and every other holder stops and hides its own.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.microlive.LivesType3;

/**
 * 视频直播项，点击后在列表中播放
 */
public class MicroLiveVideoItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static class VideoHandler {
        //点击播放的位置，-1为没有
        public int currentClickIndex = -1;
    }

    /**
     * Static, so one clicked position is shared by all holders in the process; nothing here resets
     * it.
     */
    public static VideoHandler videoHandler = new VideoHandler();
    RecyclerView.Adapter adapter;
    TextView content;
    VideoView videoView;

    public MicroLiveVideoItemHolder(View itemView, RecyclerView.Adapter adapter) {
        super(itemView);
        this.adapter = adapter;
        content = (TextView) itemView.findViewById(R.id.content);
        videoView = (VideoView) itemView.findViewById(R.id.video);
        // Video items never show the still image.
        itemView.findViewById(R.id.image).setVisibility(View.GONE);
        itemView.setOnClickListener(this);
    }

    public void bind(LivesType3 lives, int position) {
        content.setText(lives.getContent());
        if (position == videoHandler.currentClickIndex) {
            videoView.setVisibility(View.VISIBLE);
            // Every bind at the clicked position sets the path and starts again, so any adapter
            // refresh restarts this video.
            videoView.setVideoPath(lives.getVideopath());
            videoView.start();
        } else {
            // Reused holders stop whatever they played before.
            videoView.stopPlayback();
            videoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Is -1 if the item has left the adapter, in which case every video stops.
        videoHandler.currentClickIndex = getAdapterPosition();
        adapter.notifyDataSetChanged();
    }
}
