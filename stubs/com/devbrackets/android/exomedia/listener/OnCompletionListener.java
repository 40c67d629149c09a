/* Stand-in for exomedia 4's OnCompletionListener: called when playback reaches the end. */
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
