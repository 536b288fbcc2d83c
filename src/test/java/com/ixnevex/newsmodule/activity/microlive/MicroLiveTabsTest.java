/*
 * Robolectric tests of the detail page's tabs against the local news server. They cover the live
 * posts list with paging and pull-up loading, new posts arriving at the top, and a retry after a
 * failed load. They also cover playing a video post in place, listing and sending comments through
 * CommentDialogFram, and the like button. open() opens the activity before each test.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.ixnevex.model.news.*;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.comment.NewsCommentFragment;
import com.ixnevex.newsmodule.microlive.Lives;
import com.ixnevex.newsmodule.utils.NewsApi;
import com.ixnevex.newsmodule.view.CommentDialogFram;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MicroLiveTabsTest {
    @Rule
    public Pages pages = new Pages();
    MicroLiveDetailActivity activity;

    @Before
    public void open() {
        activity = Pages.open().get();
    }

    /**
     * Sends a touch sequence at x=50 from y=500 up to y=100. The first move, 100px, passes the
     * touch slop, so PtrFrameLayout takes over. The next gives (100 − 500) / 1.7 ≈ −235px of
     * translation, past the 1.2 × 48dp threshold, so the release starts a load-more when the list
     * cannot scroll down.
     */
    void pullUp(View view) {
        for (int[] move : new int[][]{{MotionEvent.ACTION_DOWN, 500}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 50, move[1], 0));
        }
    }

    @Test
    public void postsComeNewestFirstAndPullUpLoadsTheRest() {
        MicroLiveDetailFragment posts = Pages.posts(activity);
        List<Lives> data = posts.microLiveDetailListAdapter.getData();
        // The first page holds 10 posts, newest first: ids 15 down to 6.
        assertEquals(10, data.size());
        assertEquals("15", data.get(0).id);
        assertEquals(View.VISIBLE, activity.contentView.getVisibility());
        posts.recyclerView.scrollToPosition(9);
        // Pull-up only starts once the list cannot scroll further down.
        Pages.waitFor(() -> !posts.recyclerView.canScrollVertically(1));
        pullUp(posts.ptrLayout);
        // The next load adds the remaining five posts, ending with id 1.
        Pages.waitFor(() -> data.size() == 15);
        assertEquals("1", data.get(14).id);
        posts.recyclerView.scrollToPosition(14);
        // A condition that is already true just runs the looper for one 50ms slice, so layout
        // catches up.
        Pages.waitFor(() -> true);
        assertTrue("Live update 1".contentEquals(((TextView) posts.recyclerView.getLayoutManager().findViewByPosition(14).findViewById(R.id.content)).getText()));
        pullUp(posts.ptrLayout);
        Pages.waitFor(() -> true);
        // A further pull loads nothing more and page stays at 2.
        assertEquals(2, posts.page);
    }

    @Test
    public void newPostsArriveOnTopAndAFailedLoadIsAskedAgain() throws Exception {
        MicroLiveDetailFragment posts = Pages.posts(activity);
        // Posting to microlive adds a post on the server. The list picks it up without any refresh
        // call and shows it on top as item 11.
        NewsApi.post(activity, "microlive", new String[]{"1", "Fireworks start"}, json -> { });
        Pages.waitFor(() -> posts.microLiveDetailListAdapter.getItemCount() == 11);
        assertEquals("Fireworks start", posts.microLiveDetailListAdapter.getItem(0).getContent());
        // No video post has been clicked yet.
        assertEquals(-1, MicroLiveVideoItemHolder.videoHandler.currentClickIndex);
        // With the server down, the refresh fails and page ends at 1.
        pages.server.stop();
        posts.refresh(true);
        Pages.waitFor(() -> posts.page == 1);
        // A new server starts on the same port, and the retried refresh brings the list to 16
        // items.
        pages.server = Pages.startServer();
        posts.refresh(true);
        Pages.waitFor(() -> posts.microLiveDetailListAdapter.getItemCount() == 16);
    }

    @Test
    public void tappingAVideoPostPlaysItInPlace() {
        RecyclerView list = Pages.posts(activity).recyclerView;
        list.scrollToPosition(3);
        // In the newest-first list, position 3 is id 12 (15, 14, 13, 12), hence video/12.mp4. Its
        // holder exists only after scrolling it into view.
        Pages.waitFor(() -> list.findViewHolderForAdapterPosition(3) != null);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Pages.waitFor(() -> true);
        VideoView video = (VideoView) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.video);
        // The shared videoHandler records the clicked position.
        assertEquals(3, MicroLiveVideoItemHolder.videoHandler.currentClickIndex);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertTrue(shadowOf(video).getVideoPath().endsWith("video/12.mp4"));
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void commentsAreListedAndSentFromTheBox() {
        // Tab 1 of the pager adapter is the comments fragment.
        NewsCommentFragment comments = (NewsCommentFragment) activity.microLiveTableAdaptor.getItem(1);
        Pages.waitFor(() -> comments.getListAdapter() != null);
        assertEquals("Great coverage!", comments.getListAdapter().getItem(0));
        activity.letmeSay.performClick();
        // letmeSay opens CommentDialogFram's popup, whose layout holds the EditText at index 0 and
        // the send button at index 1.
        PopupWindow box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout layout = (LinearLayout) box.getContentView();
        Button send = (Button) layout.getChildAt(1);
        // Blank text only shows the toast.
        send.performClick();
        assertEquals("Please write a comment first", ShadowToast.getTextOfLatestToast());
        ((EditText) layout.getChildAt(0)).setText("See you there");
        send.performClick();
        // On success the popup closes and the list shows the new comment as its fourth item.
        Pages.waitFor(() -> !box.isShowing() && comments.getListAdapter().getCount() == 4);
        assertEquals("See you there", comments.getListAdapter().getItem(3));
        boolean[] failed = {false};
        activity.commentDialogFram.commentListener = new CommentDialogFram.SubmitCommentListener() {
            public void success() {
            }

            public void failed() {
                failed[0] = true;
            }
        };
        // With the server down the post returns null, so failed runs and the popup stays open.
        pages.server.stop();
        activity.letmeSay.performClick();
        ((EditText) layout.getChildAt(0)).setText("Offline");
        send.performClick();
        Pages.waitFor(() -> failed[0]);
        assertTrue(box.isShowing());
    }

    @Test
    public void likeRaisesTheCountOnceAndFollowsTheFeaturedTab() {
        // Waits for the starting count of 12 and for the article title.
        Pages.waitFor(() -> "12".contentEquals(activity.likeDissBtn.badgeView.getText()) && activity.articleItem.title != null);
        activity.likeDissBtn.performClick();
        Pages.waitFor(() -> "13".contentEquals(activity.likeDissBtn.badgeView.getText()));
        activity.likeDissBtn.performClick();
        // A second like is refused with a toast.
        assertEquals("You already like this", ShadowToast.getTextOfLatestToast());
        // After this sticky event, articleItem still carries the title loaded from the server.
        EventBus.getDefault().postSticky(new ArticleItemReciver(new ArticleItem(), 1L));
        Pages.waitFor(() -> true);
        assertEquals("Riverside festival live", activity.articleItem.title);
    }
}
