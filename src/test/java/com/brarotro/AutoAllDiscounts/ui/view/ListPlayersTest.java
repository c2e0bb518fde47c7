/*
 * Robolectric tests for the app's video players, using ShadowMediaPlayer so that two URLs prepare
 * with a 5000 ms duration and a 100 ms preparation delay. Each test builds its activity through
 * screen(), starts playback, then advances the looper 300 ms so that preparation finishes before
 * it asserts. The tests cover the shared list player moving between rows, HomeListPlayer's numeric
 * state, VideoController toggling its player on tap, and ZPlayer following the screen's pause and
 * resume. Each player is released at the end of its test.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.ui.widget.VideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ListPlayersTest {
    private static final String FIRST = "https://video.example/first.mp4";
    private static final String SECOND = "https://video.example/second.mp4";

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static NewsDetail video(String url) {
        NewsDetail detail = new NewsDetail();
        detail.setName("clip");
        detail.setSourceurl(url);
        return detail;
    }

    private static Activity screen() {
        // The media info is registered before any playback; without it the shadow has no duration
        // or delay for these URLs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FIRST), new ShadowMediaPlayer.MediaInfo(5000, 100));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SECOND), new ShadowMediaPlayer.MediaInfo(5000, 100));
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theSharedPlayerMovesIntoTheRowItIsGivenAndPlaysThatRowsUrl() {
        Activity activity = screen();
        LinearLayout list = new LinearLayout(activity);
        FrameLayout row1 = new FrameLayout(activity);
        FrameLayout row2 = new FrameLayout(activity);
        list.addView(row1);
        list.addView(row2);
        activity.setContentView(list);
        ListPlayer player = ListPlayer.getInstance(activity);

        player.play(row1, video(FIRST), false);
        idle(300);
        // player.player is the video view that the list player moves between rows.
        assertSame(row1, player.player.getParent());
        assertTrue(player.player.isPlaying());

        // Playing into row2 detaches the view from row1, leaving row1 with no children, and
        // switches the URL to SECOND.
        player.play(row2, video(SECOND), false);
        idle(300);
        assertSame(row2, player.player.getParent());
        assertEquals(0, row1.getChildCount());
        assertEquals(SECOND, player.player.getUrl());
        assertTrue(player.player.isPlaying());
        player.release();
    }

    @Test
    public void aPausedHomePlayerReportsState4SoTheRowRestartsIt() {
        Activity activity = screen();
        FrameLayout row = new FrameLayout(activity);
        activity.setContentView(row);
        HomeListPlayer player = HomeListPlayer.getInstance(activity);

        player.play(row, video(FIRST), false);
        idle(300);
        // The asserted values are 3 while playing and 4 after pause; resume returns the state to
        // 3.
        assertEquals(3, player.getState());
        player.pause();
        assertEquals(4, player.getState());
        player.resume();
        assertEquals(3, player.getState());
        player.release();
    }

    @Test
    public void tappingTheControllerPlaysAndPausesItsPlayer() {
        Activity activity = screen();
        IjkVideoView view = new IjkVideoView(activity);
        VideoController controller = new VideoController(activity);
        view.setVideoController(controller);
        activity.setContentView(view);
        view.setUrl(FIRST);

        // The first tap starts the URL set above, which is playing once preparation ends. The
        // second tap pauses at once, so no idling is needed before that check.
        controller.performClick();
        idle(300);
        assertTrue(view.isPlaying());
        controller.performClick();
        assertFalse(view.isPlaying());
        view.release();
    }

    @Test
    public void theDetailPlayerPlaysItsUrlAndPausesWithTheScreen() {
        Activity activity = screen();
        ZPlayer player = new ZPlayer(activity);
        activity.setContentView(player);
        // A one-element array lets the anonymous listener increment a counter held in an
        // effectively final local.
        final int[] prepared = {0};
        player.setOnPreparedListener(new ZPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                prepared[0]++;
            }
        });

        player.play(FIRST);
        idle(300);
        assertEquals(1, prepared[0]);
        // The video view is ZPlayer's first child.
        IjkVideoView video = (IjkVideoView) player.getChildAt(0);
        assertTrue(video.isPlaying());
        // onPause and onResume, called as the screen's lifecycle would call them, must pause and
        // restart the video.
        player.onPause();
        assertFalse(video.isPlaying());
        player.onResume();
        assertTrue(video.isPlaying());
        player.onDestroy();
    }
}
