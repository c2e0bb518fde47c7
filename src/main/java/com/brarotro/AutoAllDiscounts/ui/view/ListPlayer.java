package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.view.ViewGroup;

import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.widget.VideoController;
import com.brarotro.AutoAllDiscounts.utils.GlideUtils;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;

/**
 * 视频列表共用的一个播放器：要播放的行把自己的容器交给它，播放器视图就从原来的行挪到这个容器里，
 * 播放该行的视频地址；进入详情页时同一个播放器挪到详情页的容器里接着播。
 */
public class ListPlayer {
    private static ListPlayer instance;

    /** The one video view that moves from row to row. */
    public final IjkVideoView player;
    private final VideoController controller;

    protected ListPlayer(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        player = new IjkVideoView(app);
        player.setPlayerConfig(new PlayerConfig.Builder().savingProgress().build());
        controller = new VideoController(app);
        player.setVideoController(controller);
    }

    public static synchronized ListPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new ListPlayer(context);
        }
        return instance;
    }

    public static ListPlayer getInstance() {
        return getInstance(AutomakerApplication.getContext());
    }

    /**
     * Plays detail's source URL inside container, going on where it is if that URL already plays.
     * detailScreen is true on the detail screen, where the progress bar shows.
     */
    public void play(ViewGroup container, NewsDetail detail, boolean detailScreen) {
        String url = detail.getSourceurl();
        if (url == null) {
            player.release();
            return;
        }
        if (!url.equals(player.getUrl())) {
            player.release();
            player.setUrl(url);
        }
        player.setTitle(detail.getName());
        attachTo(container, detailScreen, detail.getImgurl());
        player.start();
    }

    public void playNews(ViewGroup container, NewsDetail detail, boolean detailScreen) {
        play(container, detail, detailScreen);
    }

    /** Moves the player with its current video into container and plays it there. */
    public void play(ViewGroup container, boolean detail, String cover) {
        attachTo(container, detail, cover);
        player.start();
    }

    /** Moves the player, as it is, into container; cover (unless empty) shows until the video plays. */
    public void attachTo(ViewGroup container, boolean detail, String cover) {
        ViewGroup parent = (ViewGroup) player.getParent();
        if (parent != container) {
            if (parent != null) {
                parent.removeView(player);
            }
            container.addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        controller.setProgressShown(detail);
        // In a list row the row takes the tap (it opens the video's page, which goes on with this player).
        controller.setClickable(detail);
        if (cover != null && !cover.isEmpty()) {
            GlideUtils.loadImage(cover, controller.getThumb());
        }
    }

    public void addToContainer(ViewGroup container, boolean detail, String cover) {
        attachTo(container, detail, cover);
    }

    public void pause() {
        player.pause();
    }

    /** Goes on after pause; nothing once released. */
    public void resume() {
        player.resume();
    }

    public void release() {
        player.release();
    }
}
