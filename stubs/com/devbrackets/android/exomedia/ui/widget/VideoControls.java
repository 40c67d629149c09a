/* Stand-in for exomedia 4's default video controls: an empty overlay View that can be hidden. */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.view.View;

public class VideoControls extends View implements VideoControlsCore {

    public VideoControls(Context context) {
        super(context);
    }

    /** Hides the controls; this stand-in hides them at once, delayed or not. */
    @Override
    public void hide(boolean delayed) {
        setVisibility(GONE);
    }
}
