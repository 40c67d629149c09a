/* Stand-in for exomedia 4's VideoView: a FrameLayout handing on to a child android.widget.VideoView. */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends FrameLayout {
    private android.widget.VideoView videoView;
    private VideoControls videoControls;
    // Read when the child's MediaPlayer calls back.
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;

    public VideoView(Context context) {
        super(context);
        setup(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    private void setup(Context context) {
        videoView = new android.widget.VideoView(context);
        videoControls = new VideoControls(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(videoControls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(mp -> {
            if (onPreparedListener != null) onPreparedListener.onPrepared();
        });
        videoView.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) onCompletionListener.onCompletion();
        });
        videoView.setOnErrorListener((mp, what, extra) -> onErrorListener != null
                && onErrorListener.onError(new Exception("MediaPlayer error what=" + what + " extra=" + extra)));
    }

    public android.widget.VideoView getVideoView() { return videoView; }

    public VideoControlsCore getVideoControlsCore() { return videoControls; }

    public void setVideoURI(Uri uri) { videoView.setVideoURI(uri); }

    public void setOnPreparedListener(OnPreparedListener listener) { onPreparedListener = listener; }

    public void setOnCompletionListener(OnCompletionListener listener) { onCompletionListener = listener; }

    public void setOnErrorListener(OnErrorListener listener) { onErrorListener = listener; }

    public void start() { videoView.start(); }

    public void stopPlayback() { videoView.stopPlayback(); }

    /**
     * The int cast wraps positions beyond Integer.MAX_VALUE milliseconds, which exomedia seeks to
     * as a long.
     */
    public void seekTo(long milliseconds) { videoView.seekTo((int) milliseconds); }

    public long getCurrentPosition() { return videoView.getCurrentPosition(); }
}
