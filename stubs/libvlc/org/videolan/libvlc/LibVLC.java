/*
 * Stand-in for the native LibVLC API (org.videolan.libvlc), which no package registry serves; a
 * media engine is not rebuilt here. It keeps its settings and what playMRL is given, reads the
 * MRL's bytes on a background thread as a player would, and reports MediaPlayerPlaying, then
 * MediaPlayerEndReached when the bytes end (MediaPlayerEncounteredError when they can't be read),
 * or MediaPlayerStopped on stop(). No sound is decoded or played.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class LibVLC {

    public static final int HW_ACCELERATION_FULL = 2;

    private int mAout;
    private int mVout;
    private int mHardwareAcceleration;
    private long mAudioDelay;
    private int mNetworkCaching = 1500;
    private String mMrl;
    private String[] mMediaOptions = new String[0];
    private Thread mReader;

    public void init(Context context) throws LibVlcException {
        if (context == null)
            throw new LibVlcException("LibVLC needs a context");
    }

    public void setAout(int aout) {
        mAout = aout;
    }

    public void setVout(int vout) {
        mVout = vout;
    }

    public void setHardwareAcceleration(int hardwareAcceleration) {
        mHardwareAcceleration = hardwareAcceleration;
    }

    public void setAudioDelay(long delay) {
        mAudioDelay = delay;
    }

    public synchronized void playMRL(final String mrl, String[] mediaOptions) {
        stopReading();
        mMrl = mrl;
        mMediaOptions = mediaOptions.clone();
        for (String option : mediaOptions) {
            if (option.startsWith(":network-caching="))
                mNetworkCaching = Integer.parseInt(option.substring(":network-caching=".length()));
        }
        EventHandler.getInstance().callback(EventHandler.MediaPlayerPlaying);
        mReader = new Thread(new Runnable() {

            @Override
            public void run() {
                int event = EventHandler.MediaPlayerEndReached;
                byte[] buffer = new byte[4096];
                try (InputStream in = new URL(mrl).openStream()) {
                    while (!Thread.currentThread().isInterrupted() && in.read(buffer) != -1) {
                    }
                } catch (IOException e) {
                    event = EventHandler.MediaPlayerEncounteredError;
                }
                synchronized (LibVLC.this) {
                    if (mReader == Thread.currentThread()) {
                        mReader = null;
                        EventHandler.getInstance().callback(event);
                    }
                }
            }
        }, "LibVLC " + mrl);
        mReader.start();
    }

    public String[] getMediaOptions(boolean noHardwareAcceleration, boolean noVideo) {
        return mMediaOptions.clone();
    }

    public int getNetworkCaching() {
        return mNetworkCaching;
    }

    public synchronized void stop() {
        if (stopReading())
            EventHandler.getInstance().callback(EventHandler.MediaPlayerStopped);
    }

    public void detachSurface() {
    }

    public synchronized void destroy() {
        stopReading();
        mMrl = null;
    }

    private boolean stopReading() {
        Thread reader = mReader;
        mReader = null;
        if (reader == null)
            return false;
        reader.interrupt();
        return true;
    }
}
