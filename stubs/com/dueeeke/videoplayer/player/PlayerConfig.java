// Stand-in for the dueeeke video player (com.dueeeke.videoplayer): the options of an IjkVideoView,
// made by a Builder.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    /** Plays from the video cache (VideoCacheManager) and fills it while playing from the net. */
    final boolean enableCache;
    /** Remembers where each URL stopped and goes on from there when it plays again. */
    final boolean savingProgress;
    /** Asks for the landscape turn with the device; this stand-in keeps the screen's orientation. */
    final boolean autoRotate;

    private PlayerConfig(Builder builder) {
        enableCache = builder.enableCache;
        savingProgress = builder.savingProgress;
        autoRotate = builder.autoRotate;
    }

    public static class Builder {
        private boolean enableCache;
        private boolean savingProgress;
        private boolean autoRotate;

        /** Turns with the device (see PlayerConfig.autoRotate). */
        public Builder autoRotate() {
            autoRotate = true;
            return this;
        }

        /** Uses the video cache. */
        public Builder enableCache() {
            enableCache = true;
            return this;
        }

        /** Saves and resumes each URL's position. */
        public Builder savingProgress() {
            savingProgress = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
