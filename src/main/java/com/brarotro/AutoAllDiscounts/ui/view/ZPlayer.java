/*
 * The video view, a cover image and the overlay controls are stacked in one FrameLayout. The video
 * library's callbacks, taps and drags, connectivity broadcasts and host lifecycle calls all update
 * shared flags, and the refresh, status and control methods read those flags. onPause, onResume,
 * onDestroy and onBackPressed are not called by the view itself, so the host has to call them.
 * Attaching the view registers a connectivity receiver and starts a half-second progress refresh,
 * and detaching stops both. The status flags decide whether the centre shows a status text or the
 * play button, and the controls hide three seconds after being shown unless playback is paused or
 * the panel is fixed.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.utils.GlideUtils;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.util.NetworkUtil;

import java.util.Locale;

/**
 * 详情页的播放器：画面（IjkVideoView）上面有标题栏、播放键、状态文字（无视频源、预约直播、直播回看）、
 * 进度条和全屏键。横屏即全屏，返回键先退出全屏；左半边上下滑动调亮度；网络变化告诉 OnNetChangeListener。
 */
public class ZPlayer extends FrameLayout {

    public interface OnNetChangeListener {
        void onWifiConnected();

        void onMobileConnected();

        void onNetDisconnected();

        void onNetUnavailable();
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    /**
     * HIDE_MS is the delay before the controls hide; REFRESH_MS is the interval between progress
     * refreshes.
     */
    private static final int HIDE_MS = 3000;
    private static final int REFRESH_MS = 500;

    private final IjkVideoView videoView;
    private final ImageView cover;
    private final LinearLayout topBar;
    private final TextView titleView;
    private final TextView linkView;
    private final ImageView castButton;
    private final ImageView playButton;
    private final TextView statusView;
    private final LinearLayout bottomBar;
    private final ProgressBar progressBar;
    private final TextView timeView;
    private final ImageView fullScreenButton;
    private final GestureDetector gestures;

    private OnNetChangeListener netChangeListener;
    private OnPreparedListener preparedListener;
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private Runnable completeRunnable;
    private Runnable backClick;
    /**
     * In live mode the progress bar and time are hidden, and updateProgress leaves them untouched.
     */
    private boolean live;
    private boolean noSourceUrl;
    private boolean readyLive;
    private boolean backLive;
    private String startTime;
    private boolean brightnessEnabled = true;
    private boolean controlPanelFixed;
    private boolean fullScreen;
    /**
     * Records whether the video was playing when onPause ran, so onResume restarts only a video
     * that the user had not paused.
     */
    private boolean pausedByLifecycle;
    /**
     * The last network type seen. It is set before the receiver is registered, so a broadcast that
     * repeats the current type produces no callback.
     */
    private String lastNetwork;

    private final Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            // The controls stay up while the video is paused or when the panel is fixed.
            if (!controlPanelFixed && videoView.isPlaying()) {
                showControls(false);
            }
        }
    };

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // The refresh re-posts itself every 500 ms until onDetachedFromWindow removes it.
            postDelayed(this, REFRESH_MS);
        }
    };

    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String network = NetworkUtil.getNetworkType(context);
            // The type is still recorded when there is no listener, so a listener set later hears
            // only changes that happen afterwards.
            if (network.equals(lastNetwork) || netChangeListener == null) {
                lastNetwork = network;
                return;
            }
            lastNetwork = network;
            // Any type other than "none" or "wifi" is reported as mobile.
            if (network.equals("none")) {
                netChangeListener.onNetDisconnected();
            } else if (network.equals("wifi")) {
                netChangeListener.onWifiConnected();
            } else {
                netChangeListener.onMobileConnected();
            }
        }
    };

    public ZPlayer(Context context) {
        this(context, null);
    }

    public ZPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new IjkVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover is added after the video view so it covers the picture until onPrepared or a
        // playing updateProgress hides it.
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = button(android.R.drawable.ic_menu_revert);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In full screen the back button only leaves full screen, and backClick runs only
                // when the player is already in portrait.
                if (!onBackPressed() && backClick != null) {
                    backClick.run();
                }
            }
        });
        topBar.addView(back);
        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(LinearLayout.VERTICAL);
        titleView = text();
        linkView = text();
        titles.addView(titleView);
        titles.addView(linkView);
        topBar.addView(titles, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        castButton = button(android.R.drawable.ic_menu_share);
        castButton.setVisibility(GONE);
        castButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK lets the settings screen start even when the context is
                // not an activity.
                getContext().startActivity(new Intent(Settings.ACTION_CAST_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        topBar.addView(castButton);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        playButton = button(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        statusView = text();
        statusView.setVisibility(GONE);
        addView(statusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 1000 matches the per-mille value computed in updateProgress.
        progressBar.setMax(1000);
        bottomBar.addView(progressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        timeView = text();
        bottomBar.addView(timeView);
        fullScreenButton = button(android.R.drawable.ic_menu_crop);
        fullScreenButton.setVisibility(GONE);
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOrientation(!fullScreen);
            }
        });
        bottomBar.addView(fullScreenButton);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown makes onTouchEvent claim the down event, without
                // which the detector would not see the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A tap shows the controls if the top bar is hidden, and hides them otherwise.
                showControls(topBar.getVisibility() != VISIBLE);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Scroll distances are the previous point minus the current one, so dragging up
                // gives a positive dy and a brighter screen. On a 1000 px tall view, 100 px upward
                // adds 0.1.
                if (brightnessEnabled && e1 != null && e1.getX() < getWidth() / 2f && Math.abs(dy) > Math.abs(dx)) {
                    changeBrightness(dy / Math.max(getHeight(), 1));
                }
                return true;
            }
        });

        videoView.setVideoListener(new VideoListener() {
            @Override
            public void onPrepared() {
                cover.setVisibility(GONE);
                updateProgress();
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
                scheduleHide();
            }

            @Override
            public void onInfo(int what, int extra) {
                if (infoListener != null) {
                    infoListener.onInfo(what, extra);
                }
            }

            @Override
            public void onComplete() {
                showControls(true);
                updateProgress();
                if (completeRunnable != null) {
                    completeRunnable.run();
                }
            }

            @Override
            public void onError() {
                statusView.setText("视频加载失败");
                statusView.setVisibility(VISIBLE);
                if (errorListener != null) {
                    // The library's error callback has no codes, so the error is passed on as
                    // MEDIA_ERROR_UNKNOWN with an extra of 0.
                    errorListener.onError(android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            }
        });
    }

    private ImageView button(int drawable) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(drawable);
        // 8 dp, rounded: 24 px at density 3.
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    private TextView text() {
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setSingleLine();
        return text;
    }

    public void setLive(boolean live) {
        this.live = live;
        // INVISIBLE keeps the bar's weighted space in the bottom bar, while the time text is
        // removed from it.
        progressBar.setVisibility(live ? INVISIBLE : VISIBLE);
        timeView.setVisibility(live ? GONE : VISIBLE);
    }

    public void setFullScreenEnabled(boolean enabled) {
        fullScreenButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setOnNetChangeListener(OnNetChangeListener listener) {
        this.netChangeListener = listener;
    }

    /** "fitParent", "16:9", "4:3", "fillParent"/"fitXY", "wrapContent" or "fitParentCrop". */
    public void setScaleType(String scaleType) {
        // A null or unknown string falls through to 0, the same value as "fitParent". The number
        // is passed straight to setScreenScale.
        int scale = 0;
        if ("16:9".equals(scaleType)) {
            scale = 1;
        } else if ("4:3".equals(scaleType)) {
            scale = 2;
        } else if ("fillParent".equals(scaleType) || "fitXY".equals(scaleType)) {
            scale = 3;
        } else if ("wrapContent".equals(scaleType)) {
            scale = 4;
        } else if ("fitParentCrop".equals(scaleType)) {
            scale = 5;
        }
        videoView.setScreenScale(scale);
    }

    public void setBrightnessEnabled(boolean enabled) {
        this.brightnessEnabled = enabled;
    }

    /** With no source the player shows so and does not play. */
    public void setNoSourceUrl(boolean noSourceUrl) {
        this.noSourceUrl = noSourceUrl;
        updateStatus();
    }

    public void setTitle(String title) {
        titleView.setText(title);
        videoView.setTitle(title);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnCompleteRunnable(Runnable runnable) {
        this.completeRunnable = runnable;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.infoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnBackClick(Runnable runnable) {
        this.backClick = runnable;
    }

    public void setCoverImage(String url) {
        cover.setVisibility(VISIBLE);
        // A null or empty url shows the cover with whatever image it already holds.
        if (url != null && !url.isEmpty()) {
            GlideUtils.loadImage(url, cover);
        }
    }

    public void setThumbnail(String url) {
        setCoverImage(url);
    }

    public void setBackLive(boolean backLive) {
        this.backLive = backLive;
        updateStatus();
    }

    public void setReadyLive(boolean readyLive) {
        this.readyLive = readyLive;
        updateStatus();
    }

    /** When a booked live show starts, shown while it is booked (setReadyLive). */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
        updateStatus();
    }

    public void setLooping(boolean looping) {
        videoView.setLooping(looping);
    }

    public void setShowCastButton(boolean show) {
        castButton.setVisibility(show ? VISIBLE : GONE);
    }

    /** A fixed control panel stays on screen while the video plays. */
    public void setControlPanelFixed(boolean fixed) {
        this.controlPanelFixed = fixed;
        if (fixed) {
            showControls(true);
        }
    }

    public void setNetLinkHidden(boolean hidden) {
        linkView.setVisibility(hidden ? GONE : VISIBLE);
    }

    /** Plays url from the start; tells the net listener first when there is no network. */
    public void play(String url) {
        // Nothing happens without a source or a url, and the previous video keeps playing.
        if (noSourceUrl || url == null || url.isEmpty()) {
            return;
        }
        if (netChangeListener != null && NetworkUtil.getNetworkType(getContext()).equals("none")) {
            // This only warns; playback is attempted anyway.
            netChangeListener.onNetUnavailable();
        }
        linkView.setText(url);
        // The current player is released before the new url is set, so the old stream stops before
        // the new one starts.
        videoView.release();
        videoView.setUrl(url);
        videoView.start();
        playButton.setImageResource(android.R.drawable.ic_media_pause);
        scheduleHide();
    }

    public void onPause() {
        // isPlaying is read before pause, because after pause it would report false.
        pausedByLifecycle = videoView.isPlaying();
        videoView.pause();
        updateProgress();
    }

    public void onResume() {
        if (pausedByLifecycle) {
            videoView.resume();
            pausedByLifecycle = false;
        }
    }

    public void onDestroy() {
        removeCallbacks(hideControls);
        videoView.release();
    }

    /** Leaves full screen if in it; true when the back press was used so. */
    public boolean onBackPressed() {
        if (fullScreen) {
            setOrientation(false);
            return true;
        }
        return false;
    }

    /** Landscape is full screen: the player fills the screen and the status bar hides. */
    public void onConfigurationChanged(Configuration newConfig) {
        // Full screen is decided only by orientation. requestLayout reruns onMeasure, which sizes
        // the player to the display while in full screen.
        fullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (getContext() instanceof Activity) {
            if (fullScreen) {
                ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        requestLayout();
    }

    private void setOrientation(boolean landscape) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(landscape
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // A copy of the current configuration with the new orientation is applied at once, instead
        // of waiting for the system to deliver the change.
        Configuration config = new Configuration(getResources().getConfiguration());
        config.orientation = landscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        onConfigurationChanged(config);
    }

    private void toggle() {
        if (noSourceUrl) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
            showControls(true);
        } else {
            videoView.start();
            scheduleHide();
        }
        updateProgress();
    }

    private void updateStatus() {
        String status = null;
        // readyLive takes priority over backLive. The no-source text shows only when neither live
        // flag is set, so no source together with readyLive shows the start-time text.
        if (noSourceUrl && !readyLive && !backLive) {
            status = "暂无视频源";
        } else if (readyLive) {
            status = startTime == null || startTime.isEmpty() ? "直播尚未开始" : "直播将于 " + startTime + " 开始";
        } else if (backLive) {
            status = "直播回看";
        }
        statusView.setText(status);
        statusView.setVisibility(status == null ? GONE : VISIBLE);
        // When a status text is shown, the play button is hidden. showControls leaves it hidden
        // until the status clears.
        playButton.setVisibility(status == null ? VISIBLE : GONE);
    }

    private void updateProgress() {
        boolean playing = videoView.isPlaying();
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (playing) {
            cover.setVisibility(GONE);
        }
        long duration = videoView.getDuration();
        long position = videoView.getCurrentPosition();
        if (!live) {
            // The calculation uses long arithmetic: 30000 ms of 120000 gives 250. An unknown or
            // zero duration shows 0.
            progressBar.setProgress(duration > 0 ? (int) (position * 1000 / duration) : 0);
            timeView.setText(time(position) + "/" + time(duration));
        }
    }

    private static String time(long ms) {
        long s = ms / 1000;
        // Minutes are not wrapped into hours, so 3725000 ms shows as "62:05".
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    private void showControls(boolean show) {
        int visibility = show ? VISIBLE : GONE;
        topBar.setVisibility(visibility);
        bottomBar.setVisibility(visibility);
        if (statusView.getVisibility() != VISIBLE) {
            playButton.setVisibility(visibility);
        }
        if (show) {
            scheduleHide();
        }
    }

    private void scheduleHide() {
        // The old hide is removed before posting, so only one is pending, due three seconds after
        // the latest call.
        removeCallbacks(hideControls);
        postDelayed(hideControls, HIDE_MS);
    }

    private void changeBrightness(float delta) {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        WindowManager.LayoutParams attrs = ((Activity) getContext()).getWindow().getAttributes();
        // A negative screenBrightness means the window follows the system setting, so the change
        // starts from 0.5. The result is kept within 0.01 to 1.
        float brightness = attrs.screenBrightness < 0 ? 0.5f : attrs.screenBrightness;
        attrs.screenBrightness = Math.max(0.01f, Math.min(1f, brightness + delta));
        ((Activity) getContext()).getWindow().setAttributes(attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touches go to the gesture detector, and its answer decides whether this view keeps
        // the gesture.
        return gestures.onTouchEvent(event);
    }

    /** 16:9 of the width unless the height is given, the whole screen in full screen. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fullScreen) {
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            // In full screen the player takes the display's full pixel size, whatever its parent
            // offers.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Integer arithmetic is used: a width of 1080 gives a height of 607.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        lastNetwork = NetworkUtil.getNetworkType(getContext());
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The flags overload of registerReceiver exists from API 33; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            getContext().registerReceiver(netReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            getContext().registerReceiver(netReceiver, filter);
        }
        // Starts the progress refresh loop, which runs until detach.
        post(refresh);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering here pairs with the registration in onAttachedToWindow.
        getContext().unregisterReceiver(netReceiver);
        removeCallbacks(refresh);
        removeCallbacks(hideControls);
        super.onDetachedFromWindow();
    }
}
