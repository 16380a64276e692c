package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * Stand-in for LibVLC's MediaPlayer (not the real library): the native engine can't load on the
 * JVM, so this one reads the media's bytes without decoding them.
 *
 * play() opens the media's location on a background thread: a file (file:// or a path), an http(s)
 * URL, or a TCP connection to an rtsp host:port (default 554), to which it sends one request line
 * "PLAY rtsp://host[:port]/path RTSP/1.0" with CSeq 1 and, when the URL has user:password, an
 * "Authorization: Basic" header; then it reads what the source sends. When the source can be
 * reached it reports Playing, then Vout if views are attached; when it can't, or a read fails,
 * EncounteredError; when the source ends, or on stop(), Stopped. pause() holds the reading and
 * reports Paused. Events reach the listener on the main looper; none after release().
 * record(dir) writes the bytes read into a new file in dir until record(null). The video size
 * comes from an MP4 track header in the bytes read, the length from its movie header (0 while none
 * has been read); time counts the milliseconds played.
 */
public class MediaPlayer {
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int DEFAULT_RTSP_PORT = 554;

    public static class Event {
        public static final int Playing = 260;
        public static final int Paused = 261;
        public static final int Stopped = 262;
        public static final int EncounteredError = 266;
        public static final int Vout = 274;

        public final int type;

        Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final VideoOutput vout = new VideoOutput();
    private Media media;
    private EventListener listener;
    private String aspectRatio;
    private float scale;

    // Guarded by this.
    private Reader reader;          // the source being read, null when stopped
    private boolean playing = false;
    private boolean paused = false;
    private boolean released = false;
    private long playedTime = 0;    // ms played before startedAt
    private long startedAt = -1;    // uptime when playing last started, -1 when not playing
    private OutputStream recordStream;
    private Media.VideoTrack videoTrack;
    private long length = 0;        // ms, from the MP4 movie header

    public MediaPlayer(LibVLC libVLC) {
    }

    public IVLCVout getVlcVout() {
        return vout;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void play() {
        synchronized (this) {
            if (reader == null) {
                reader = new Reader(media.getUri());
                reader.start();
                return;
            }
            // 已在打开或播放中
            if (!paused) {
                return;
            }
            paused = false;
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            notifyAll();
        }
        post(Event.Playing);
    }

    public void pause() {
        synchronized (this) {
            if (!playing) {
                return;
            }
            holdClock();
            playing = false;
            paused = true;
        }
        post(Event.Paused);
    }

    public void stop() {
        if (stopReading()) {
            post(Event.Stopped);
        }
    }

    public void release() {
        synchronized (this) {
            released = true;
        }
        stopReading();
        record(null);
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized long getLength() {
        return length;
    }

    public synchronized long getTime() {
        return startedAt < 0 ? playedTime : playedTime + SystemClock.uptimeMillis() - startedAt;
    }

    public synchronized void setTime(long time) {
        playedTime = time;
        if (startedAt >= 0) {
            startedAt = SystemClock.uptimeMillis();
        }
    }

    /**
     * Starts writing the bytes read into a new file in the directory, or with null closes the
     * file being written. False when the file can't be made.
     */
    public synchronized boolean record(String directory) {
        try {
            if (recordStream != null) {
                recordStream.close();
                recordStream = null;
            }
            if (directory != null) {
                recordStream = new FileOutputStream(new File(directory, "record_" + System.currentTimeMillis() + ".mp4"));
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized Media.VideoTrack getCurrentVideoTrack() {
        return videoTrack;
    }

    private void holdClock() {
        playedTime = getTime();
        startedAt = -1;
    }

    // Returns whether a source was open or opening.
    private boolean stopReading() {
        Reader stopped;
        synchronized (this) {
            stopped = reader;
            reader = null;
            holdClock();
            playing = false;
            paused = false;
            notifyAll();
        }
        if (stopped == null) {
            return false;
        }
        stopped.close();
        return true;
    }

    // Ends the reader's playing with the event, unless it was stopped meanwhile.
    private void finish(Reader finished, int type) {
        synchronized (this) {
            if (reader != finished) {
                return;
            }
            reader = null;
            holdClock();
            playing = false;
            paused = false;
        }
        post(type);
    }

    private void post(final int type) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventListener current;
                synchronized (MediaPlayer.this) {
                    if (released) {
                        return;
                    }
                    current = listener;
                }
                if (current != null) {
                    current.onEvent(new Event(type));
                }
            }
        });
    }

    // An MP4 track header gives the video size: width and height (16.16 fixed point) follow the
    // version/flags, times, ids, layer, volume and matrix. Audio tracks have size 0.
    private synchronized void findVideoTrack(byte[] buffer, int count) {
        for (int i = 0; videoTrack == null && i + 4 < count; i++) {
            if (!isBox(buffer, i, "tkhd")) {
                continue;
            }
            int at = i + 4 + (buffer[i + 4] == 1 ? 88 : 76);
            if (at + 8 <= count) {
                int width = readInt(buffer, at) >>> 16;
                int height = readInt(buffer, at + 4) >>> 16;
                if (width > 0 && height > 0) {
                    videoTrack = new Media.VideoTrack(width, height);
                }
            }
        }
    }

    // An MP4 movie header gives the length: the time scale and the duration follow the
    // version/flags and the creation and modification times (32 bits each in version 0, 64 in 1).
    private synchronized void findLength(byte[] buffer, int count) {
        for (int i = 0; length == 0 && i + 4 < count; i++) {
            if (!isBox(buffer, i, "mvhd")) {
                continue;
            }
            boolean wide = buffer[i + 4] == 1;
            int at = i + (wide ? 24 : 16);
            if (at + (wide ? 12 : 8) <= count) {
                long timeScale = readInt(buffer, at) & 0xffffffffL;
                long duration = wide ? ((long) readInt(buffer, at + 4) << 32) | (readInt(buffer, at + 8) & 0xffffffffL)
                        : readInt(buffer, at + 4) & 0xffffffffL;
                if (timeScale > 0) {
                    length = duration * 1000 / timeScale;
                }
            }
        }
    }

    private static boolean isBox(byte[] buffer, int at, String type) {
        for (int k = 0; k < 4; k++) {
            if (buffer[at + k] != type.charAt(k)) {
                return false;
            }
        }
        return true;
    }

    private static int readInt(byte[] buffer, int at) {
        return ((buffer[at] & 0xff) << 24) | ((buffer[at + 1] & 0xff) << 16) | ((buffer[at + 2] & 0xff) << 8) | (buffer[at + 3] & 0xff);
    }

    private static InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("rtsp".equals(scheme)) {
            int port = uri.getPort() == -1 ? DEFAULT_RTSP_PORT : uri.getPort();
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(uri.getHost(), port), CONNECT_TIMEOUT);
                StringBuilder request = new StringBuilder();
                request.append("PLAY rtsp://").append(uri.getHost());
                if (uri.getPort() != -1) {
                    request.append(':').append(port);
                }
                request.append(uri.getEncodedPath()).append(" RTSP/1.0\r\nCSeq: 1\r\n");
                if (uri.getUserInfo() != null) {
                    request.append("Authorization: Basic ")
                            .append(Base64.encodeToString(uri.getUserInfo().getBytes("UTF-8"), Base64.NO_WRAP))
                            .append("\r\n");
                }
                request.append("\r\n");
                socket.getOutputStream().write(request.toString().getBytes("UTF-8"));
                socket.getOutputStream().flush();
                return socket.getInputStream();
            } catch (IOException e) {
                socket.close();
                throw e;
            }
        }
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return new URL(uri.toString()).openStream();
        }
        return new FileInputStream(uri.getPath());
    }

    private final class VideoOutput implements IVLCVout {
        private SurfaceView view;
        private int width;
        private int height;
        private volatile boolean attached = false;

        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
            view = videoSurfaceView;
        }

        @Override
        public void setWindowSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void attachViews() {
            attached = view != null;
        }
    }

    // Opens and reads one source until it ends, fails or is closed by stop()/release().
    private final class Reader extends Thread {
        private final Uri uri;
        private volatile InputStream source;
        private volatile boolean closed = false;

        Reader(Uri uri) {
            super("libvlc-stand-in-reader");
            setDaemon(true);
            this.uri = uri;
        }

        void close() {
            closed = true;
            InputStream in = source;
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }

        @Override
        public void run() {
            InputStream in;
            try {
                in = open(uri);
            } catch (IOException | RuntimeException e) {
                finish(this, Event.EncounteredError);
                return;
            }
            source = in;
            boolean voutAttached;
            synchronized (MediaPlayer.this) {
                if (reader != this) {
                    close();
                    return;
                }
                playing = true;
                startedAt = SystemClock.uptimeMillis();
                voutAttached = vout.attached;
            }
            post(Event.Playing);
            if (voutAttached) {
                post(Event.Vout);
            }

            byte[] buffer = new byte[64 * 1024];
            try {
                while (true) {
                    synchronized (MediaPlayer.this) {
                        while (paused && reader == this) {
                            MediaPlayer.this.wait();
                        }
                    }
                    int count = in.read(buffer);
                    if (count < 0) {
                        break;
                    }
                    findVideoTrack(buffer, count);
                    findLength(buffer, count);
                    synchronized (MediaPlayer.this) {
                        if (recordStream != null) {
                            recordStream.write(buffer, 0, count);
                        }
                    }
                }
            } catch (IOException | InterruptedException e) {
                if (!closed) {
                    close();
                    finish(this, Event.EncounteredError);
                }
                return;
            }
            close();
            finish(this, Event.Stopped);
        }
    }
}
