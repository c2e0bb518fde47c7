/*
 * Overlays a vertical-feed video with a cover, a centred play icon and a bottom progress bar, and
 * turns touches into play/pause or a double-tap callback. It keeps no playback state of its own:
 * each action reads the IjkVideoView it sits in as a direct child, and a self-reposting runnable
 * polls that player while the view is attached. Without such a parent, taps and polling leave
 * everything as it is.
 */
package com.brarotro.AutoAllDiscounts.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dueeeke.videoplayer.player.IjkVideoView;

/**
 * 竖屏滑动视频的控制器：单击画面播放或暂停（暂停时中间显示播放键），双击交给 DoubleClickListener，
 * 画面出来前显示封面，底部细进度条跟着播放位置走。
 */
public class DouYinController extends FrameLayout {

    public interface DoubleClickListener {
        void onDoubleClick();
    }

    /**
     * Polling period in milliseconds, so the bar and cover trail the player by up to about this
     * long.
     */
    private static final int REFRESH_MS = 300;

    public ProgressBar progressBar;
    private final ImageView thumb;
    private final ImageView playIcon;
    private final GestureDetector gestures;
    private DoubleClickListener listener;

    /**
     * Reposts itself after each update, so it keeps running until onDetachedFromWindow removes it.
     */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            update();
            postDelayed(this, REFRESH_MS);
        }
    };

    public DouYinController(Context context) {
        this(context, null);
    }

    public DouYinController(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        playIcon = new ImageView(context);
        playIcon.setImageResource(android.R.drawable.ic_media_play);
        playIcon.setVisibility(GONE);
        addView(playIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(1000);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what keeps the rest of the gesture coming to this
                // view; returning false would mean no tap or double tap is ever reported.
                return true;
            }

            // Fires only after the double-tap timeout passes with no second tap, so a double tap
            // never also toggles playback.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                toggle();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleClick();
                }
                return true;
            }
        });
    }

    public void setListener(DoubleClickListener listener) {
        this.listener = listener;
    }

    /** The cover shown until the video's first frames play. */
    public ImageView getThumb() {
        return thumb;
    }

    /** true marks the page as paused by the user (play icon shown); false resets it for a new video. */
    public void setSelect(boolean select) {
        playIcon.setVisibility(select ? VISIBLE : GONE);
        // Only a reset brings the cover back; setSelect(true) leaves it hidden.
        if (!select) {
            thumb.setVisibility(VISIBLE);
        }
    }

    /** The play icon shown while the user has paused the video. */
    public ImageView getIvPlay() {
        return playIcon;
    }

    /** Shows the play icon and the progress as the player stands now. */
    public void refreshPlayState() {
        IjkVideoView player = player();
        // Counts as paused by the user only when a player exists, is stopped and is past position
        // 0: paused at 12000 ms shows the icon, a video still at 0 does not.
        setSelect(player != null && !player.isPlaying() && player.getCurrentPosition() > 0);
        update();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    private IjkVideoView player() {
        // Only a direct parent counts; wrapped in another layout inside the player, this returns
        // null.
        ViewParent parent = getParent();
        return parent instanceof IjkVideoView ? (IjkVideoView) parent : null;
    }

    /** Pauses a playing video, else plays it. */
    void toggle() {
        IjkVideoView player = player();
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            setSelect(true);
        } else {
            player.start();
            playIcon.setVisibility(GONE);
        }
    }

    private void update() {
        IjkVideoView player = player();
        if (player == null) {
            return;
        }
        long position = player.getCurrentPosition();
        // Nothing here shows the cover again; that is left to setSelect(false).
        if (player.isPlaying() || position > 0) {
            thumb.setVisibility(GONE);
        }
        long duration = player.getDuration();
        // Per-mille of the duration, computed in long before the cast: 45000 ms of 180000 ms gives
        // 250. An unknown (zero or negative) duration gives 0.
        progressBar.setProgress(duration > 0 ? (int) (position * 1000 / duration) : 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(refresh);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the polling loop so a detached controller no longer reads its player.
        removeCallbacks(refresh);
        super.onDetachedFromWindow();
    }
}
