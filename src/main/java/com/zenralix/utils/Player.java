package com.zenralix.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one audio stream from a URL with MediaPlayer: playUrl starts (or resumes) it, pause holds
 * it, stop releases the player.
 */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private static final String TAG = "Player";

    private MediaPlayer mediaPlayer;
    private String currentUrl;
    private boolean prepared;
    // Start as soon as preparing ends (false if paused while preparing).
    private boolean playWhenReady;

    /**
     * Plays the URL. The same URL resumes where it was paused; another URL starts over.
     */
    public void playUrl(String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        if (mediaPlayer != null && url.equals(currentUrl)) {
            playWhenReady = true;
            if (prepared && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            return;
        }
        release();
        currentUrl = url;
        playWhenReady = true;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "playUrl " + url, e);
            release();
        }
    }

    public void pause() {
        playWhenReady = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Stops playing and frees the player; a later playUrl starts from the beginning.
     */
    public void stop() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        release();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (playWhenReady) {
            mp.start();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "error " + what + "/" + extra + " for " + currentUrl);
        release();
        return true;
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        currentUrl = null;
    }
}
