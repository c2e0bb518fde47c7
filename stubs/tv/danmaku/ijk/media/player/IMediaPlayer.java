// Stand-in for ijkplayer (tv.danmaku.ijk.media.player): the info codes a player reports through
// VideoListener.onInfo (the same values as android.media.MediaPlayer's).
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    /** The first video frame is on screen. */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
}
