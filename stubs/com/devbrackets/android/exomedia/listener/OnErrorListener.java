/* Stand-in for exomedia 4's OnErrorListener: called with an Exception describing a playback error. */
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}
