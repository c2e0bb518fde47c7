// Stand-in for the dueeeke video player (com.dueeeke.videoplayer): what an IjkVideoView reports
// about its playback.
package com.dueeeke.videoplayer.listener;

public interface VideoListener {
    /** The video is loaded and starts playing. */
    void onPrepared();

    /** A player info code (see IMediaPlayer) with its extra value. */
    void onInfo(int what, int extra);

    /** The video played to its end. */
    void onComplete();

    /** The video could not be played. */
    void onError();
}
