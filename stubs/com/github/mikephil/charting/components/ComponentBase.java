/* Stand-in for MPAndroidChart 3's ComponentBase: keeps the enabled flag and typeface, draws nothing. */
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public abstract class ComponentBase {

    protected boolean enabled = true;
    protected Typeface typeface;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
    public void setTypeface(Typeface tf) { typeface = tf; }
    public Typeface getTypeface() { return typeface; }
}
