/* Stand-in for exomedia 4's default video controls: an empty overlay View that can be shown or hidden. */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.view.View;

public class VideoControls extends View implements VideoControlsCore {
    static final long HIDE_DELAY_MS = 2000;

    public VideoControls(Context context) {
        super(context);
    }

    /** Hides the controls, after HIDE_DELAY_MS when delayed is true. */
    @Override
    public void hide(boolean delayed) {
        if (delayed) postDelayed(() -> setVisibility(GONE), HIDE_DELAY_MS);
        else setVisibility(GONE);
    }

    public void show() { setVisibility(VISIBLE); }

    public boolean isVisible() { return getVisibility() == VISIBLE; }
}
