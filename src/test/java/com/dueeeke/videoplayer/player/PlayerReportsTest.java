package com.dueeeke.videoplayer.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dueeeke.videoplayer.listener.VideoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerReportsTest {
    private static final String URL = "https://video.example/clip.mp4";
    private final List<String> events = new ArrayList<>();

    private IjkVideoView player(Activity activity, PlayerConfig config) {
        IjkVideoView view = new IjkVideoView(activity);
        view.setPlayerConfig(config);
        view.setVideoListener(new VideoListener() {
            @Override
            public void onPrepared() {
                events.add("prepared");
            }

            @Override
            public void onInfo(int what, int extra) {
            }

            @Override
            public void onComplete() {
                events.add("complete");
            }

            @Override
            public void onError() {
                events.add("error");
            }
        });
        return view;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsAUrlToItsEndAndReportsPreparedThenComplete() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(2000, 100));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IjkVideoView view = player(activity, new PlayerConfig.Builder().build());
        view.setUrl(URL);
        view.start();
        idle(150);
        assertEquals(List.of("prepared"), events);
        idle(2100);
        assertEquals(List.of("prepared", "complete"), events);
    }

    @Test
    public void savingProgressGoesOnWhereTheUrlStopped() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IjkVideoView first = player(activity, new PlayerConfig.Builder().d().build());
        first.setUrl(URL);
        first.start();
        idle(1000);
        first.l();

        IjkVideoView second = player(activity, new PlayerConfig.Builder().d().b());
        second.setUrl(URL);
        second.start();
        idle(10);
        long resumedAt = second.getCurrentPosition();
        assertEquals(true, resumedAt >= 1000 && resumedAt < 1200);
    }

    @Test
    public void aMissingVideoIsReportedAsAnError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IjkVideoView view = player(activity, new PlayerConfig.Builder().build());
        view.setUrl("https://video.example/missing.mp4");
        view.start();
        idle(100);
        assertEquals(List.of("error"), events);
    }
}
