package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for LibVLC (not the real library): the native media engine can't load on the JVM, so
 * this plain Java class lets the app's player code run. It keeps the options it was made with and
 * whether it has been released; MediaPlayer does the reading.
 */
public class LibVLC {
    private final List<String> options;
    private boolean released = false;

    public LibVLC(Context context, List<String> options) {
        this.options = options;
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
