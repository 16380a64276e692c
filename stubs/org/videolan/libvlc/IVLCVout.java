package org.videolan.libvlc;

import android.view.SurfaceView;

/**
 * Stand-in for LibVLC's video output (not the real library): it remembers the view and the window
 * size it is given. Nothing is rendered; MediaPlayer reports Vout once views are attached.
 */
public interface IVLCVout {
    void setVideoView(SurfaceView videoSurfaceView);

    void setWindowSize(int width, int height);

    void attachViews();
}
