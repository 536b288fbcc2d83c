/*
 * Runs a micro-live article page: a video player at the top, a horizontal strip of recorded
 * streams below it, and three tabbed fragments built from the article and catalog passed in the
 * intent. The live-list fragment reports stream addresses through updateVideoLiveStream, which
 * fills the strip and plays the first entry through OnItemClick; taps on the strip take the same
 * path. Background audio is stopped on creation and again whenever the player resumes. Like state
 * is refreshed on every resume and through a sticky EventBus event matched against the image-text
 * fragment's timeStamp.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.LikeDiss;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.addnewslike.LikeRefreshUtils;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.fragment.comment.NewsCommentFragment;
import com.ixnevex.newsmodule.fragment.imagetext.ImageTextDetailFragment;
import com.ixnevex.newsmodule.microlive.LivesType3;
import com.ixnevex.newsmodule.model.VideoPlayObj;
import com.ixnevex.newsmodule.model.VideoPlayerListenerImpl;
import com.ixnevex.newsmodule.service.AudioLivePlayService;
import com.ixnevex.newsmodule.service.AudioVodPlayService;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.newsmodule.view.CommentDialogFram;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MicroLiveDetailActivity extends BasePresenterActivity<MicroLivePrestener> implements IMicroLiveView, BaseRecyclerAdapter.ItemClickListener,AdapterView.OnItemClickListener {
    ViewPager viewPager;
    VideoPlayer player;
    TabLayout tabLayout;
    RecyclerView streamList;
    MicroLiveTableAdaptor microLiveTableAdaptor;
    J8ItemVideoAdapter j8ItemVideoAdapter;
    /**
     * Index of the stream now loaded into the player; -2 matches no adapter position, so the first
     * OnItemClick call always loads.
     */
    int playIndex = -2;
    View contentView;
    /**
     * Starts from the AppConfig setting and is set true after the first stream loads, so every
     * later selection starts playing at once.
     */
    boolean isAutoPlay;
    protected ShareGridDataUtil shareGridDataUtil;
    protected SharePopGridWindow sharePopWindow;
    protected ArticleItem articleItem;
    CatalogItem catalogItem;
    //这是我要说的话相关操作的声明
    View letmeSay;
    View mBottom_shareBtn;
    CommentDialogFram commentDialogFram;
    NewsLikePresenter newsLikePresenter;
    LikeDiss likeDissBtn;
    View loadingView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initShare();
        AppConfig appConfig = new AppConfig(this);
        isAutoPlay = appConfig.isAutoplay();
        EventBus.getDefault().register(this);
        // likeDissBtn is only assigned in initView, so this presenter has to be built after
        // initView runs.
        newsLikePresenter=new NewsLikePresenter(this,likeDissBtn);
        stopAudio();
    }

    /**
     * Sends Action 5 to the on-demand audio service; startService also starts that service if it
     * is not running.
     */
    protected void stopPlay() {
        Intent intent = new Intent();
        intent.putExtra("Action", 5);
        intent.setClass(this, AudioVodPlayService.class);
        startService(intent);
    }

    protected void stopLive() {
        Intent intent = new Intent();
        intent.putExtra("Action", 4);
        intent.setClass(this, AudioLivePlayService.class);
        startService(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.microlive_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destory();
        }
        presenter = null;
        if (player != null) {
            player.onUnregisterReceiver();
        }
        // finish may already have unregistered this object, so the check keeps the unregister from
        // running twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void finish() {
        // Player, comment dialog and EventBus are released here, before onDestroy, so
        // playback stops as soon as the page starts closing.
        super.finish();
        if (player != null) {
            player.stop();
            player.onUnregisterReceiver();
        }
        if(commentDialogFram!=null){
          commentDialogFram.destory();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);

        }
    }

    protected void initShare() {
        sharePopWindow = new SharePopGridWindow(this);
        sharePopWindow.setShareGirdListener(this);
        shareGridDataUtil = new ShareGridDataUtil();
        shareGridDataUtil.initBaseShareGridData(this);
        // The share grid keeps the base items minus likes, comment and collection; this page
        // offers like and comment through its own bottom controls.
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
        shareGridDataUtil.removeGridItem(shareGridDataUtil.Comment);
        shareGridDataUtil.removeGridItem(shareGridDataUtil.Collection);
    }

    @Override
    public void initView() {

        // articleItem must be present, because onResume and OnItemClick's neighbours dereference
        // it (onResume calls getId on it).
        catalogItem = getIntent().getParcelableExtra("catalog");
        articleItem = getIntent().getParcelableExtra("data");
        commentDialogFram = new CommentDialogFram(this);
        commentDialogFram.articleItem = articleItem;
        streamList = (RecyclerView) Utility.findViewById(mRootView, R.id.j8j8j8);
        contentView = Utility.findViewById(mRootView, R.id.caonima);
        likeDissBtn = (LikeDiss) Utility.findViewById(mRootView, R.id.likeDissBtn);
        // Only the exact resource value "1" shows the like button; updateLikeNum repeats the same
        // check before touching it.
        boolean openLikeBtn= "1".equals(getResources().getString(R.string.openLikeBtn));
        if(openLikeBtn){
            likeDissBtn.setVisibility(View.VISIBLE);
        }else {
            likeDissBtn.setVisibility(View.GONE);
        }
        letmeSay = Utility.findViewById(mRootView, R.id.letmeSay);
        mBottom_shareBtn = Utility.findViewById(mRootView, R.id.mBottom_shareBtn);
        letmeSay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentDialogFram.show(mRootView);

            }
        });
        mBottom_shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
                sharePopWindow.show(mRootView);
            }
        });
        viewPager = (ViewPager) Utility.findViewById(mRootView, R.id.viewPager);
        player = (VideoPlayer) Utility.findViewById(mRootView, R.id.player);
        player.hideButtonBack();
        tabLayout = (TabLayout) Utility.findViewById(mRootView, R.id.tableLayout);
        loadingView = Utility.findViewById(mRootView, R.id.loadingView);
        List<Fragment> fragmentList = new ArrayList<>();
        MicroLiveDetailFragment microLiveDetailFragment = new MicroLiveDetailFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putParcelable("data", articleItem);
        microLiveDetailFragment.setArguments(bundle1);
        fragmentList.add(microLiveDetailFragment);
        ImageTextDetailFragment tuwenZhibo = new ImageTextDetailFragment();
        // timeStamp is taken from the new fragment, so updateLikeNum can tell its events apart by
        // comparing references.
        timeStamp = tuwenZhibo.timeStamp;
        Bundle bundle = new Bundle();
        bundle.putBoolean("FROM_MICROLIVE", true);
        bundle.putParcelable("data", articleItem);
        bundle.putParcelable("catalog", catalogItem);
        tuwenZhibo.setArguments(bundle);
        NewsCommentFragment newsCommentFragment = new NewsCommentFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putParcelable("data", articleItem);
        bundle2.putBoolean("fuck", true);
        newsCommentFragment.setArguments(bundle2);
        fragmentList.add(newsCommentFragment);
        fragmentList.add(tuwenZhibo);

        microLiveTableAdaptor = new MicroLiveTableAdaptor(getSupportFragmentManager(), fragmentList);
        // Titles are keyed by the current map size, so they land at 0, 1 and 2 in the order the
        // fragments were added; reordering one list means reordering the other.
        microLiveTableAdaptor.titile.put(microLiveTableAdaptor.titile.size(), getResources().getString(R.string.micro_tuwenzhibo));
        microLiveTableAdaptor.titile.put(microLiveTableAdaptor.titile.size(), getResources().getString(R.string.comment));
        microLiveTableAdaptor.titile.put(microLiveTableAdaptor.titile.size(), getResources().getString(R.string.jingxuan));
        // A limit equal to the page count keeps all three fragments alive, so the live list can
        // keep reporting streams while another tab is shown.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(microLiveTableAdaptor);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());


        j8ItemVideoAdapter = new J8ItemVideoAdapter(this, player);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        streamList.setLayoutManager(linearLayoutManager);
        streamList.setAdapter(j8ItemVideoAdapter);
        // The strip stays hidden until updateVideoLiveStream receives at least two streams.
        streamList.setVisibility(View.GONE);
        //设置播放器监听对象
        player.toggleFullScreenEnable(false);
        player.setvideoQualityTitleViseble(View.GONE);
        player.setOnPlayerListener(new VideoPlayerListenerImplX());
        j8ItemVideoAdapter.itemClickListener=this;
        commentDialogFram.commentListener=new CommentDialogFram.SubmitCommentListener() {
            @Override
            public void success() {
                // After a comment is posted, the comments tab reloads so the new entry appears.
                newsCommentFragment.onRefresh();
            }

            @Override
            public void failed() {

            }
        };
         likeDissBtn.badgeView.setBgColor(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());
    }

    /**
     * Loads one stream into the player. Picking the stream already loaded only turns on autoplay
     * when the tap came from the adapter. Any other index replaces the player's media list with a
     * single line built from the stream's content and videopath, then plays it. Example: with
     * autoplay off, updateVideoLiveStream calls (0, false), which prepares stream 0 without the
     * loading view; a later tap on 1 (true) shows the loading view and forces autoplay.
     */
    @Override
    public void OnItemClick(int index, boolean isFromAdaptor) {
        if (index == playIndex) {
            if (isFromAdaptor) {
                isAutoPlay = true;
            }
            return;
        }
        playIndex = index;
        LivesType3 livesType3 = j8ItemVideoAdapter.getItem(index);
        player.setErrorViewVisible(View.GONE);
        player.stop();
        player.setvideoQualityTitleViseble(View.GONE);
        VideoPlayObj replayObj = new VideoPlayObj();
        replayObj.setTitle(livesType3.getContent());
        VideoPlayObj.VideoLineItem lineItem = new VideoPlayObj.VideoLineItem();
        lineItem.setAddress(livesType3.getVideopath());
        lineItem.setQuality(getString(R.string.standard_quility));
        replayObj.getMediaItem().add(lineItem);
        // Clearing first keeps only the newly chosen stream in the player, so playVideobj(0)
        // always refers to it.
        player.getMediaObjs().clear();
        player.addMediaObjs(replayObj);
        player.setAutoPlay(isAutoPlay);
        player.setCollectionBtnVisible(false);
        player.setShareBtnVisible(false);
        if (isAutoPlay || isFromAdaptor) {
            player.resume_button_playstatus();
            player.showLoadingView();
            if (isFromAdaptor) {
                player.setAutoPlay(true);
            }
        }
        if (replayObj.getMediaItem().size() > 0)
            player.playVideobj(0);
        // Records which strip item is loaded; updateVideoLiveStream sets this to 0 when autoplay
        // is off.
        player.data = index;
        isAutoPlay = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the like status each time the page returns to the foreground, so counts changed
        // elsewhere are picked up.
        LikeRefreshUtils.getLikeStatus(this,articleItem.getId(),newsLikePresenter,likeDissBtn);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil,position,articleItem,catalogItem,this,null);
    }
    /**
     * Hides the back button again after every full-screen toggle, enables full screen once a
     * stream is prepared, and stops background audio whenever playback resumes.
     */
    class VideoPlayerListenerImplX extends VideoPlayerListenerImpl {
        @Override
        public void ontoggleFullScreen(int currentMediaIndex, boolean isFullScreen) {
            super.ontoggleFullScreen(currentMediaIndex, isFullScreen);
            player.hideButtonBack();
        }

        @Override
        public void onPrepared(int currentMediaIndex) {
            super.onPrepared(currentMediaIndex);
            player.toggleFullScreenEnable(true);
        }

        @Override
        public void onResume(int currentMediaIndex) {
            super.onResume(currentMediaIndex);
            stopAudio();
        }

    }

    /**
     * Stops both audio services, then sends "HideAction" as a local broadcast, which reaches only
     * receivers registered through LocalBroadcastManager in this process.
     */
    protected void stopAudio() {
        stopPlay();
        stopLive();
        Intent intent = new Intent();
        intent.setAction("HideAction");
        LocalBroadcastManager.getInstance(MicroLiveDetailActivity.this).sendBroadcast(intent);
    }

    @Override
    public void destory() {

        // Guarded on the strip adapter, which is nulled here, so a second call does nothing.
        if (j8ItemVideoAdapter != null) {
            microLiveTableAdaptor.removeAllItem();
            j8ItemVideoAdapter.getData().clear();
            j8ItemVideoAdapter.setData(null);
            j8ItemVideoAdapter = null;
        }
    }

    @Override
    public void onBackPressed() {
        // With the player in full screen, back leaves full screen instead of closing the page.
        if (player != null && player.isFullScreen()) {
            player.toggleFullScreen(false);

        } else {
            super.onBackPressed();
        }
    }

    @Override
    MicroLivePrestener createPresenter() {
        return new MicroLivePrestener(this);
    }

    @Override
    public void updateVideoLiveStream(List<LivesType3> livesType3) {
        // Only the first non-empty list is accepted: once the strip holds items, later pages
        // reporting streams are ignored. Example: page 1 brings 3 streams, so the strip shows and
        // stream 0 plays; page 2 brings more and nothing changes.
        if (livesType3 != null && livesType3.size() > 0 && j8ItemVideoAdapter.getItemCount() == 0) {
            if (!isAutoPlay) {//如果不自动播放
                j8ItemVideoAdapter.currentIndex=-1;
                player.data=0;
            }
            j8ItemVideoAdapter.getData().clear();
            j8ItemVideoAdapter.getData().addAll(livesType3);
            j8ItemVideoAdapter.notifyDataSetChanged();
            // A single stream plays with the strip hidden, since there is nothing to switch to.
            if(j8ItemVideoAdapter.getItemCount()>=2){
            streamList.setVisibility(View.VISIBLE);
            }else{
                streamList.setVisibility(View.GONE);
            }
            // playIndex is still -2 here, so this call always loads stream 0.
            OnItemClick(0,false);//播放第一条
        }


    }

    @Override
    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }
    //刷新喜欢和不喜欢
    private Object timeStamp;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateLikeNum(ArticleItemReciver data) {
        // Compared by reference, so only events carrying this page's fragment timeStamp are
        // handled; other sticky events stay queued for their own pages.
        if (data.otherData == timeStamp) {
            //满足条件
            articleItem = data.articleItem;
            // Removing the sticky event stops EventBus from delivering it again on a later
            // register.
            EventBus.getDefault().removeStickyEvent(data);
            boolean openLikeBtn= "1".equals(getResources().getString(R.string.openLikeBtn));
            if(openLikeBtn){

                // With the like button hidden, articleItem is still replaced but the like controls
                // are left untouched.
                newsLikePresenter.setIsSupport(articleItem.getIsSupport());
                likeDissBtn.articleItem=articleItem;
                likeDissBtn.setLikeNum(articleItem);
                NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeDissBtn, likeDissBtn.badgeView, articleItem, this);

            }

        }
    }

}
