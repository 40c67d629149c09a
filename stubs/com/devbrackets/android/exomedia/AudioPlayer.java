/* Stand-in for exomedia 4's AudioPlayer: hands on to android.media.MediaPlayer. */
package com.devbrackets.android.exomedia;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

import java.io.IOException;

public class AudioPlayer {
    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    // Kept in fields and read when the MediaPlayer calls back, since they may be set after setDataSource.
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnBufferUpdateListener onBufferUpdateListener;

    public AudioPlayer(Context context) {
        this.context = context;
        mediaPlayer.setOnPreparedListener(mp -> {
            if (onPreparedListener != null) onPreparedListener.onPrepared();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) onCompletionListener.onCompletion();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> onErrorListener != null
                && onErrorListener.onError(new Exception("MediaPlayer error what=" + what + " extra=" + extra)));
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (onBufferUpdateListener != null) onBufferUpdateListener.onBufferingUpdate(percent);
        });
    }

    /** Sets the source and starts preparing asynchronously; onPrepared fires when ready. */
    public void setDataSource(Uri uri) {
        try {
            // Calling this a second time throws IllegalStateException, because the MediaPlayer is
            // never reset and has left its idle state; exomedia lets the source be changed.
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            if (onErrorListener != null) onErrorListener.onError(e);
            else throw new RuntimeException(e);
        }
    }

    public void setAudioStreamType(int streamType) { mediaPlayer.setAudioStreamType(streamType); }

    public void setOnPreparedListener(OnPreparedListener listener) { onPreparedListener = listener; }

    public void setOnCompletionListener(OnCompletionListener listener) { onCompletionListener = listener; }

    public void setOnErrorListener(OnErrorListener listener) { onErrorListener = listener; }

    public void setOnBufferUpdateListener(OnBufferUpdateListener listener) { onBufferUpdateListener = listener; }

    public void start() { mediaPlayer.start(); }

    public void pause() { mediaPlayer.pause(); }

    public boolean isPlaying() { return mediaPlayer.isPlaying(); }

    public long getDuration() { return mediaPlayer.getDuration(); }

    public long getCurrentPosition() { return mediaPlayer.getCurrentPosition(); }

    /**
     * The int cast wraps positions beyond Integer.MAX_VALUE milliseconds, which exomedia seeks to
     * as a long.
     */
    public void seekTo(long milliseconds) { mediaPlayer.seekTo((int) milliseconds); }

    public void release() { mediaPlayer.release(); }
}
