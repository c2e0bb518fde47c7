// Stand-in for the dueeeke video player (com.dueeeke.videoplayer): a view that plays a video URL
// through android.media.MediaPlayer on a TextureView, with an optional controller view on top,
// and tells a VideoListener when the video is prepared, shows its first frame, ends or fails.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.listener.VideoListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkVideoView extends FrameLayout {
    /** Where each URL stopped, for players with the saving-progress option. */
    private static final Map<String, Integer> SAVED_POSITIONS = new HashMap<>();

    private final RenderView renderView;
    private View controller;
    private PlayerConfig config = new PlayerConfig.Builder().build();
    private VideoListener listener;
    private MediaPlayer player;
    private Surface surface;
    private String url;
    private int skipTo;
    private boolean looping;
    private boolean mute;
    private int screenScale;
    private boolean prepared;
    private boolean wantPlaying;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        renderView = new RenderView(context);
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setPlayerConfig(PlayerConfig config) {
        this.config = config;
    }

    /** Shows the controller view over the video, in place of an earlier one. */
    public void setVideoController(View controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** The video's title, given to accessibility services as the view's description. */
    public void setTitle(String title) {
        setContentDescription(title);
    }

    /** The video to play from the next start; a saved position may apply (PlayerConfig). */
    public void setUrl(String url) {
        this.url = url;
        this.skipTo = 0;
    }

    /** The video to play from the next start, from positionMs on. */
    public void setUrl(String url, int positionMs) {
        setUrl(url);
        this.skipTo = positionMs;
    }

    /** 0 fit (keeping its shape), 1 fit as 16:9, 2 fit as 4:3, 3 fill, 4 original size, 5 cover. */
    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
        renderView.requestLayout();
    }

    /** Whether the video starts again when it ends. */
    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    public void setVideoListener(VideoListener listener) {
        this.listener = listener;
    }

    /** Loads the URL and plays it when ready, or goes on after a pause. */
    public void start() {
        wantPlaying = true;
        if (player == null) {
            open();
        } else if (prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public void pause() {
        wantPlaying = false;
        if (prepared && player.isPlaying()) {
            player.pause();
            savePosition();
        }
    }

    /** Goes on playing after pause (nothing after l or before start). */
    public void resume() {
        if (player == null) {
            return;
        }
        wantPlaying = true;
        if (prepared && !player.isPlaying()) {
            player.start();
        }
    }

    /** Stops and frees the player; start loads the URL again. */
    public void release() {
        savePosition();
        wantPlaying = false;
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** The URL set last, null before any. */
    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    /** The video's length in milliseconds, 0 before it is prepared. */
    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    /** Milliseconds played, 0 before the video is prepared. */
    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    private void open() {
        if (url == null) {
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                int position = skipTo;
                if (position <= 0 && config.savingProgress && SAVED_POSITIONS.containsKey(url)) {
                    position = SAVED_POSITIONS.get(url);
                }
                if (position > 0) {
                    mp.seekTo(position);
                }
                renderView.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
                if (wantPlaying) {
                    mp.start();
                }
                if (listener != null) {
                    listener.onPrepared();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                SAVED_POSITIONS.remove(url);
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail();
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (listener != null) {
                    listener.onInfo(what, extra);
                }
                return true;
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                renderView.setVideoSize(width, height);
            }
        });
        String source = url;
        if (config.enableCache) {
            VideoCacheManager cache = VideoCacheManager.getInstance(getContext());
            if (cache.isCached(url)) {
                source = cache.file(url).getPath();
            } else {
                cache.fill(url);
            }
        }
        try {
            player.setDataSource(source);
        } catch (IOException | RuntimeException e) {
            fail();
            return;
        }
        player.setLooping(looping);
        setMute(mute);
        if (surface != null) {
            player.setSurface(surface);
        }
        player.prepareAsync();
    }

    private void fail() {
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
        if (listener != null) {
            listener.onError();
        }
    }

    private void savePosition() {
        if (!config.savingProgress || !prepared || url == null) {
            return;
        }
        int position = player.getCurrentPosition();
        if (position > 0 && position < player.getDuration()) {
            SAVED_POSITIONS.put(url, position);
        }
    }

    /** The surface the video is drawn on, sized by the screen scale. */
    private class RenderView extends TextureView implements TextureView.SurfaceTextureListener {
        private int videoWidth;
        private int videoHeight;

        RenderView(Context context) {
            super(context);
            setSurfaceTextureListener(this);
        }

        void setVideoSize(int width, int height) {
            if (width != videoWidth || height != videoHeight) {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            float ratio;
            switch (screenScale) {
                case 1:
                    ratio = 16f / 9f;
                    break;
                case 2:
                    ratio = 4f / 3f;
                    break;
                default:
                    ratio = videoWidth > 0 && videoHeight > 0 ? (float) videoWidth / videoHeight : 0f;
            }
            if (screenScale == 3 || ratio == 0f || width == 0 || height == 0) {
                setMeasuredDimension(width, height);
            } else if (screenScale == 4) {
                setMeasuredDimension(videoWidth, videoHeight);
            } else {
                boolean wider = ratio > (float) width / height;
                // Fit keeps the whole picture inside; cover (5) fills the view and crops the rest.
                if (wider != (screenScale == 5)) {
                    setMeasuredDimension(width, Math.round(width / ratio));
                } else {
                    setMeasuredDimension(Math.round(height * ratio), height);
                }
            }
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            surface = new Surface(texture);
            if (player != null) {
                player.setSurface(surface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            if (player != null) {
                player.setSurface(null);
            }
            if (surface != null) {
                surface.release();
                surface = null;
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    }
}
