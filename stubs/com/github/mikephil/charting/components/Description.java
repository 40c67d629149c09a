/* Stand-in for MPAndroidChart 3's Description: keeps its settings, draws nothing. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
