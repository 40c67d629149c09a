/* Stand-in for exomedia 4's VideoControlsCore: the controls of a VideoView, reduced to hide(). */
package com.devbrackets.android.exomedia.ui.widget;

public interface VideoControlsCore {
    void hide(boolean delayed);
}
