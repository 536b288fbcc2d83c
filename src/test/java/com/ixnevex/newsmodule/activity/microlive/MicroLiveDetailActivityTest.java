/*
 * Robolectric tests of MicroLiveDetailActivity, opened with Pages.open against the local news
 * server. They cover the three tab titles and the stopping of the audio services, and the stream
 * player with back-key handling. They also cover autoplay turned off with cleanup on destroy, and
 * the share panel.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.content.*;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.*;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.service.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;


@RunWith(RobolectricTestRunner.class)
public class MicroLiveDetailActivityTest {
    @Rule
    public Pages pages = new Pages();

    @Test
    public void opensThreeTabsAndStopsAudio() {
        // A one-element array, so the anonymous receiver can set it.
        boolean[] hidden = {false};
        // Registered before the activity opens, so a HideAction sent while it starts up is caught.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                hidden[0] = true;
            }
        }, new IntentFilter("HideAction"));
        MicroLiveDetailActivity activity = Pages.open().get();
        String[] titles = {"Live", "Comments", "Featured"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], activity.tabLayout.getTabAt(i).getText());
        }
        assertTrue(hidden[0]);
        // The vod service is started first, then the live one. Each intent is fed to its service
        // to show it stops that service, which means Action 5 for vod and 4 for live.
        Intent vod = shadowOf(activity).getNextStartedService();
        Intent live = shadowOf(activity).getNextStartedService();
        assertEquals(4, live.getIntExtra("Action", 0));
        assertTrue(shadowOf(Robolectric.buildService(AudioVodPlayService.class, vod).create().startCommand(0, 1).get()).isStoppedBySelf());
        assertTrue(shadowOf(Robolectric.buildService(AudioLivePlayService.class, live).create().startCommand(0, 1).get()).isStoppedBySelf());
    }

    @Test
    public void streamsPlayInThePlayerAndBackLeavesFullScreenFirst() {
        MicroLiveDetailActivity activity = Pages.open().get();
        // The VideoView is read through its Robolectric shadow, which records the path and the
        // play state.
        ShadowVideoView video = shadowOf((VideoView) activity.player.findViewById(R.id.video));
        assertEquals(View.VISIBLE, activity.streamList.getVisibility());
        // The first stream is loaded and started as soon as the page opens.
        assertTrue(video.getVideoPath().endsWith("video/stage.mp4"));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        activity.streamList.getChildAt(1).performClick();
        assertTrue(video.getVideoPath().endsWith("video/river.mp4"));
        // currentIndex follows the tapped row.
        assertEquals(1, activity.j8ItemVideoAdapter.currentIndex);
        // The prepared callback is fired by hand before full screen is toggled.
        video.getOnPreparedListener().onPrepared(null);
        activity.player.findViewById(R.id.fullScreen).performClick();
        assertTrue(activity.player.isFullScreen());
        // The first back press only leaves full screen; the second one finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.player.isFullScreen() || activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        activity.finish();
        // Once the activity is finishing, the player's video is stopped.
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
    }

    @Test
    public void withoutAutoplayTheFirstStreamWaits() {
        // Autoplay is turned off in the AppConfig preferences before opening; commit writes the
        // value at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppConfig", 0).edit().putBoolean("autoplay", false).commit();
        ActivityController<MicroLiveDetailActivity> page = Pages.open();
        MicroLiveDetailActivity activity = page.get();
        ShadowVideoView video = shadowOf((VideoView) activity.player.findViewById(R.id.video));
        assertTrue(video.getVideoPath().endsWith("video/stage.mp4"));
        // The first path is set but not started, and no row is current (-1).
        assertNotEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(-1, activity.j8ItemVideoAdapter.currentIndex);
        // Destroying the page must unregister it from EventBus and leave the application with no
        // registered receivers.
        page.destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void shareEntrySendsTitleAndLink() {
        MicroLiveDetailActivity activity = Pages.open().get();
        // Sharing needs the article title, which loads asynchronously.
        Pages.waitFor(() -> activity.articleItem.title != null);
        activity.mBottom_shareBtn.performClick();
        GridView grid = (GridView) activity.sharePopWindow.getContentView();
        // Three entries remain, because Likes has been removed from the map.
        assertEquals(3, grid.getAdapter().getCount());
        assertFalse(activity.shareGridDataUtil.BaseShareGridData.containsKey("Likes"));
        // Tapping position 1 uses the second remaining entry's text as the chooser title.
        grid.performItemClick(null, 1, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share by email", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text is the title, a space, then the link.
        assertEquals("Riverside festival live http://localhost:18089/article?id=1", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
