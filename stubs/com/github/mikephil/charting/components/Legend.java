/* Stand-in for MPAndroidChart 3's Legend: keeps one colour and label per data set, draws nothing. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    private int[] colors = new int[0];
    private String[] labels = new String[0];

    /** Called by the chart when its data is set. */
    public void setEntries(int[] colors, String[] labels) {
        this.colors = colors;
        this.labels = labels;
    }

    public int[] getColors() { return colors; }
    public String[] getLabels() { return labels; }
}
