/*
 * Shows the live posts of one article as a vertical list, loading pages through
 * MicroLiveDetailPresenter and receiving results through the IMicroLiveDetailView callbacks.
 * initView requests the first page at once; later pages come only from the pull-up load-more
 * gesture, which a manual load turns on when it reports more data. Auto-refresh results go to the
 * top of the list, manual results to the bottom. Stream addresses and the end of loading are
 * passed on to the host activity when it implements IMicroLiveView.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.microlive.Lives;
import com.ixnevex.newsmodule.microlive.LivesType3;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class MicroLiveDetailFragment extends BaseFragment implements IMicroLiveDetailView {
      RecyclerView recyclerView;
      MicroLiveDetailListAdapter microLiveDetailListAdapter;
      PtrClassicFrameLayout ptrLayout;
      ArticleItem articleItem;
      MicroLiveDetailPresenter microLiveDetailPresenter;//请求列表数据的类
      //page相关
      int page=0;
    @Override
    public int getLayoutResID() {
        return R.layout.micrlive_detailfragment;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built in onAttach so it exists before initView's first refresh uses it.
        microLiveDetailPresenter=new MicroLiveDetailPresenter(this);
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        articleItem=getFragmentArguments().getParcelable("data");
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ptrLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrLayout);
        // Resets the click index shared through the holder class, so a position left over from an
        // earlier list does not carry into this one.
        MicroLiveVideoItemHolder.videoHandler.currentClickIndex=-1;
        ptrLayout.setResistance(1.7f);
        ptrLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrLayout.setDurationToClose(200);
        ptrLayout.setDurationToCloseHeader(1000);
        ptrLayout.setPullToRefresh(true);
        ptrLayout.setKeepHeaderWhenRefresh(false);
        PtrDefaultHandler2 handler2=new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
            }

            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                refresh(true);

            }
        };
        ptrLayout.setPtrHandler(handler2);
        // Gestures stay off until updateLiveItemData switches to LOAD_MORE; the pull-down handler
        // above does nothing.
        ptrLayout.setMode(PtrFrameLayout.Mode.NONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        microLiveDetailListAdapter = new MicroLiveDetailListAdapter(getActivity());
        recyclerView.addItemDecoration(new MicroLiveDivider(getActivity().getResources().getDimensionPixelSize(R.dimen.dime_nine)));
        recyclerView.setAdapter(microLiveDetailListAdapter);
        refresh(false);
    }

    /**
     * page goes up before the request, so the call from initView asks for page 1 and each
     * load-more asks for the next page.
     */
    void refresh(boolean isLoadMore){
        page++;//每次累加
        if(articleItem!=null){
            microLiveDetailPresenter.getMicroLiveData(articleItem.getId()+"",null,page);//每次加页数
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(microLiveDetailPresenter!=null){
            microLiveDetailPresenter.destory();
            microLiveDetailPresenter=null;
        }
    }

    @Override
    public void destory() {
        microLiveDetailListAdapter.data.clear();
        microLiveDetailListAdapter.data=null;
        microLiveDetailListAdapter=null;
    }

    //将录像地址通知到Activity
    @Override
    public void updateVideoLiveStream(List<LivesType3> livesType3) {
        if(getActivity()!=null&&getActivity() instanceof IMicroLiveView){
            ((IMicroLiveView)getActivity()).updateVideoLiveStream(livesType3);
        }
    }

    @Override
    public void errorCall(boolean isAutoRefresh) {
        // Only failed manual loads step page back, so the next load-more asks for the same page
        // again.
        if (!isAutoRefresh) {
            //不是自动请求的数据
            page--;
        }
        ptrLayout.refreshComplete();
        //关闭加载页面
        hideLoadingView();
    }
    protected void hideLoadingView() {
        if(getActivity()!=null&&getActivity() instanceof IMicroLiveView){
            ((IMicroLiveView)getActivity()).hideLoadingView();
        }
    }
    @Override
    public synchronized void updateLiveItemData(final List<Lives> lives, String max_id, boolean isAutoRefresh, final boolean haveMore) {
        boolean isEmpty = false;
        // Taken before inserting, so the first fill uses a full refresh and the delayed scroll
        // instead of a range insert.
        if (microLiveDetailListAdapter.getItemCount() == 0) {
            isEmpty = true;
        }
        if (lives != null) {
            ptrLayout.refreshComplete();
            int start;
            if (isAutoRefresh) {
                start = 0;
                //自动加载的数据，添加到数据的顶部
                microLiveDetailListAdapter.getData().addAll(0, lives);
                // New items go on top, so a clicked position shifts down by their count; example:
                // clicked 2, 3 new items, now 5, still the same post.
                if (MicroLiveVideoItemHolder.videoHandler.currentClickIndex != -1)
                    MicroLiveVideoItemHolder.videoHandler.currentClickIndex += lives.size();
            } else {
                //手动换的数据,添加到数据的底部
                start = microLiveDetailListAdapter.getItemCount();
                //处理start==-1的时候
                if (start == -1) {
                    start = 0;
                }
                microLiveDetailListAdapter.getData().addAll(lives);
            }

            // Only manual loads decide whether load-more stays on; auto refreshes leave the mode
            // as it was.
            if (!isAutoRefresh) ptrLayout.setMode(haveMore ? PtrFrameLayout.Mode.LOAD_MORE : PtrFrameLayout.Mode.NONE);
            if (isEmpty) {
                microLiveDetailListAdapter.notifyDataSetChanged();
                //1秒后滑动到第一行
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);

                        //关闭加载页面
                        hideLoadingView();
                    }
                }, 1000);

            } else {
                microLiveDetailListAdapter.notifyItemRangeInserted(start, lives.size());
            }
        } else {
            // A null list is handled like a failed request.
            errorCall(isAutoRefresh);
        }
    }
}
