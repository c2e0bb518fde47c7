/*
 * Overlays an IjkVideoView with a cover, a centred play button, an optional back button and a
 * progress bar, on a transparent background. Taps toggle the player found as this view's direct
 * parent, and a runnable repeats update every REFRESH_MS while attached, so icons, cover and bar
 * follow the player even when it is started or paused elsewhere. Without such a parent, taps do
 * nothing and update shows the idle state: play button, cover, empty bar.
 */
package com.brarotro.AutoAllDiscounts.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dueeeke.videoplayer.player.IjkVideoView;

/**
 * 视频控制器：放进 IjkVideoView（setVideoController）后盖在画面上。点一下画面播放或暂停，
 * 未播放时显示封面和播放键，底部进度条跟着播放位置走，左上角返回键交给 OnPlaybackListener。
 */
public class VideoController extends FrameLayout {

    public interface OnPlaybackListener {
        void onBackClick();
    }

    private static final int REFRESH_MS = 500;

    private final ImageView thumb;
    private final ImageView playButton;
    private final ImageView backButton;
    private final ProgressBar progressBar;
    private OnPlaybackListener listener;

    /**
     * Reposts itself after each update until onDetachedFromWindow removes it.
     */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            update();
            postDelayed(this, REFRESH_MS);
        }
    };

    public VideoController(Context context) {
        this(context, null);
    }

    public VideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        // The play button has no listener of its own, so a tap on it falls through to the
        // controller's click listener and toggles playback like a tap anywhere else.
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        // Stays hidden until a listener is set; setOnPlaybackListener ties its visibility to
        // whether one exists.
        backButton.setVisibility(GONE);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(1000);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setBackgroundColor(Color.TRANSPARENT);
        // Taps on the back button stay with it, because it is clickable; all other taps reach this
        // listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /** The cover shown until the video plays. */
    public ImageView getThumb() {
        return thumb;
    }

    public void setOnPlaybackListener(OnPlaybackListener listener) {
        this.listener = listener;
        backButton.setVisibility(listener == null ? GONE : VISIBLE);
    }

    /** Whether the progress bar shows (the list players hide it in list rows). */
    public void setProgressShown(boolean shown) {
        progressBar.setVisibility(shown ? VISIBLE : GONE);
    }

    private IjkVideoView player() {
        ViewParent parent = getParent();
        return parent instanceof IjkVideoView ? (IjkVideoView) parent : null;
    }

    private void toggle() {
        IjkVideoView player = player();
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        // Refreshes at once rather than waiting for the next poll, so the button reacts to the
        // tap.
        update();
    }

    private void update() {
        IjkVideoView player = player();
        boolean playing = player != null && player.isPlaying();
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        playButton.setVisibility(playing ? GONE : VISIBLE);
        long duration = player == null ? 0 : player.getDuration();
        // The cover comes back whenever the player is absent or stopped at position 0, and hides
        // once it plays or has a position.
        if (playing || player != null && player.getCurrentPosition() > 0) {
            thumb.setVisibility(GONE);
        } else {
            thumb.setVisibility(VISIBLE);
        }
        // A duration above 0 needs a player, so player is not null here. Per-mille in long: 30000
        // ms of 120000 ms gives 250.
        progressBar.setProgress(duration > 0 ? (int) (player.getCurrentPosition() * 1000 / duration) : 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(refresh);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the polling loop when the view leaves the window.
        removeCallbacks(refresh);
        super.onDetachedFromWindow();
    }
}
