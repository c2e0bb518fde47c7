package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.dueeeke.videoplayer.player.IjkVideoView;

/**
 * 首页资讯列表共用的播放器，与视频频道的 ListPlayer 各用一个视图，互不抢占。
 */
public class HomeListPlayer extends ListPlayer {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;

    private static HomeListPlayer instance;

    /** The shared video view, under the names the callers use. */
    public final IjkVideoView playerView;
    public final IjkVideoView videoPlayer;

    private HomeListPlayer(Context context) {
        super(context);
        playerView = player;
        videoPlayer = player;
    }

    public static synchronized HomeListPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new HomeListPlayer(context);
        }
        return instance;
    }

    public static HomeListPlayer getInstance() {
        return getInstance(AutomakerApplication.getContext());
    }

    /** Plays (or goes on playing) the video it holds. */
    public void start() {
        player.start();
    }

    public void show(ViewGroup container, boolean detail, String cover) {
        attachTo(container, detail, cover);
    }

    /** 0 not loaded, 3 playing, 4 paused (loaded, not playing), 5 played to the end. */
    public int getState() {
        long duration = player.getDuration();
        if (player.isPlaying()) {
            return STATE_PLAYING;
        }
        if (duration <= 0) {
            return STATE_IDLE;
        }
        return player.getCurrentPosition() >= duration ? STATE_COMPLETED : STATE_PAUSED;
    }
}
