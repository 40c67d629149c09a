/* Stand-in for exomedia 4's OnBufferUpdateListener: called with the buffered percentage. */
package com.devbrackets.android.exomedia.listener;

public interface OnBufferUpdateListener {
    void onBufferingUpdate(int percent);
}
