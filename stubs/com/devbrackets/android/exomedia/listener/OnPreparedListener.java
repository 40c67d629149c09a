/* Stand-in for exomedia 4's OnPreparedListener: called once the media is ready to play. */
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
