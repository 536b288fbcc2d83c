/*
 * Player view that plays entries from a list of media objects with the platform VideoView, and
 * adds play/pause, loading and error overlays and a full-screen toggle. Callers add entries with
 * addMediaObjs, then call playVideobj(index), which loads the first line of that entry and starts
 * it when autoPlay is set. Preparing, starting and full-screen changes are reported through
 * OnPlayerListener together with the current index. The noisy-audio receiver registered in the
 * constructor pauses playback and must be released with onUnregisterReceiver.
 */
package com.ixnevex.cloud.ijkplayersdk.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.model.VideoPlayObj;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放器：用系统的 VideoView 播放媒体列表中的线路
 */
public class VideoPlayer extends FrameLayout implements View.OnClickListener {
    /**
     * Every callback carries currentMediaIndex so the listener knows which entry it concerns.
     */
    public interface OnPlayerListener {
        void onPrepared(int currentMediaIndex);

        void onResume(int currentMediaIndex);

        void ontoggleFullScreen(int currentMediaIndex, boolean isFullScreen);
    }

    //调用者附带的数据
    public Object data;
    VideoView videoView;
    /**
     * Found in the inflated video_player layout, which must define every one of these ids.
     */
    View loadingView, errorView, backBtn, collectionBtn, shareBtn, fullScreenBtn;
    TextView qualityTitle, playBtn;
    /**
     * Media entries in play order; playVideobj indexes into this list.
     */
    List<VideoPlayObj> mediaObjs = new ArrayList<>();
    OnPlayerListener playerListener;
    /**
     * The index last passed to playVideobj, reported in every listener callback.
     */
    int currentMediaIndex;
    /**
     * receiverRegistered stops the receiver from being unregistered twice.
     */
    boolean autoPlay = true, fullScreen, receiverRegistered;
    /**
     * Layout height saved when entering full screen and restored when leaving.
     */
    int normalHeight;
    //耳机拔出时暂停
    BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pause();
        }
    };

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view itself, so the lookups below search its new children.
        inflate(context, R.layout.video_player, this);
        setBackgroundColor(Color.BLACK);
        videoView = (VideoView) findViewById(R.id.video);
        loadingView = findViewById(R.id.loading);
        errorView = findViewById(R.id.error);
        backBtn = findViewById(R.id.back);
        qualityTitle = (TextView) findViewById(R.id.quality);
        collectionBtn = findViewById(R.id.collect);
        shareBtn = findViewById(R.id.share);
        playBtn = (TextView) findViewById(R.id.play);
        fullScreenBtn = findViewById(R.id.fullScreen);
        playBtn.setOnClickListener(this);
        fullScreenBtn.setOnClickListener(this);
        // Preparation only hides the loading overlay; starting playback is left to start().
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loadingView.setVisibility(GONE);
                if (playerListener != null) {
                    playerListener.onPrepared(currentMediaIndex);
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                loadingView.setVisibility(GONE);
                setErrorViewVisible(VISIBLE);
                // Returning true marks the error as handled, so VideoView shows no default error
                // dialog and the error overlay is the only feedback.
                return true;
            }
        });
        // Registered with the construction context, so onUnregisterReceiver must run before that
        // context is destroyed.
        context.registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        receiverRegistered = true;
    }

    @Override
    public void onClick(View v) {
        // Any click other than one on the full-screen button comes from the play button, which
        // pauses or starts depending on the current playback state.
        if (v == fullScreenBtn) {
            toggleFullScreen(!fullScreen);
        } else if (videoView.isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    public List<VideoPlayObj> getMediaObjs() {
        return mediaObjs;
    }

    public void addMediaObjs(VideoPlayObj obj) {
        mediaObjs.add(obj);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    //播放第index个媒体的第一条线路
    public void playVideobj(int index) {
        currentMediaIndex = index;
        // Always uses the entry's first line; an index outside mediaObjs, or an entry with no
        // lines, throws.
        VideoPlayObj.VideoLineItem line = mediaObjs.get(index).getMediaItem().get(0);
        qualityTitle.setText(line.getQuality());
        videoView.setVideoPath(line.getAddress());
        // With autoPlay false the path is set, but playback waits for a click on play.
        if (autoPlay) {
            start();
        }
    }

    void start() {
        // Clears an earlier error overlay before trying again.
        setErrorViewVisible(GONE);
        videoView.start();
        // The button shows pause as soon as start is requested, before playback actually begins.
        resume_button_playstatus();
        if (playerListener != null) {
            playerListener.onResume(currentMediaIndex);
        }
    }

    public void pause() {
        videoView.pause();
        // Only the label changes; the listener gets no pause callback.
        playBtn.setText(R.string.play);
    }

    public void stop() {
        // stopPlayback releases the media, so playing again needs a new setVideoPath, as
        // playVideobj does.
        videoView.stopPlayback();
        loadingView.setVisibility(GONE);
        playBtn.setText(R.string.play);
    }

    //播放按钮显示为播放中
    public void resume_button_playstatus() {
        playBtn.setText(R.string.pause);
    }

    public void showLoadingView() {
        loadingView.setVisibility(VISIBLE);
    }

    public void setErrorViewVisible(int visibility) {
        errorView.setVisibility(visibility);
    }

    public void hideButtonBack() {
        backBtn.setVisibility(GONE);
    }

    public void setvideoQualityTitleViseble(int visibility) {
        qualityTitle.setVisibility(visibility);
    }

    public void setCollectionBtnVisible(boolean visible) {
        collectionBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setShareBtnVisible(boolean visible) {
        shareBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void toggleFullScreenEnable(boolean enable) {
        fullScreenBtn.setVisibility(enable ? VISIBLE : GONE);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    //全屏时横屏并占满父布局
    public void toggleFullScreen(boolean toFullScreen) {
        // Ignores requests that change nothing, and refuses to enter full screen while the
        // full-screen button is hidden; leaving full screen is always allowed.
        if (toFullScreen == fullScreen || (toFullScreen && fullScreenBtn.getVisibility() != VISIBLE)) {
            return;
        }
        fullScreen = toFullScreen;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (fullScreen) {
            // Saved only on entry, so a 600px player goes to MATCH_PARENT and comes back to 600.
            normalHeight = params.height;
        }
        params.height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : normalHeight;
        // The params object is changed in place and then set again so the parent lays the view out
        // anew. The orientation change on the next line requires the view's context to be an
        // Activity, or the cast throws.
        setLayoutParams(params);
        ((Activity) getContext()).setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (playerListener != null) {
            playerListener.ontoggleFullScreen(currentMediaIndex, fullScreen);
        }
    }

    public void setOnPlayerListener(OnPlayerListener listener) {
        playerListener = listener;
    }

    public void onUnregisterReceiver() {
        // After the first call, repeated calls do nothing.
        if (receiverRegistered) {
            getContext().unregisterReceiver(noisyReceiver);
            receiverRegistered = false;
        }
    }
}
