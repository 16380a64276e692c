package org.videolan.libvlc;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LibVLC's Media (not the real library): the location MediaPlayer reads from, with
 * the options and decoder choice it was given (kept; the stand-in decodes nothing).
 */
public class Media {
    private final Uri uri;
    private final List<String> options = new ArrayList<>();
    private boolean hwDecoderEnabled = true;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public void addOption(String option) {
        options.add(option);
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        hwDecoderEnabled = enabled;
    }

    /** Drops the caller's reference; the stand-in holds no native memory, so there is nothing to free. */
    public void release() {
    }

    Uri getUri() {
        return uri;
    }

    /**
     * Size of the video track, as read from an MP4 track header ('tkhd') in the source.
     * orientation is not read (0).
     */
    public static class VideoTrack {
        public final int width;
        public final int height;
        public final int orientation = 0;

        VideoTrack(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
