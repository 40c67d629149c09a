/*
 * One navigation drawer row held as public mutable fields that callers read directly: a title, an
 * icon, a counter, a selection colour, and flags for header, visibility, checked state and
 * selector removal.
 */
package br.liveo.adapter;

public class NavigationLiveoItemAdapter {
    public String title;
    /**
     * The initial values of colorSelected and isVisible are overwritten by the constructor, which
     * always sets both from its parameters.
     */
    public int icon, colorSelected = 0, counter;
    public boolean isHeader, isVisible = true, checked = false, removeSelector = false;

    /**
     * Sets every field except checked, which is not a parameter and starts false.
     */
    public NavigationLiveoItemAdapter(String title, int icon, boolean isHeader, int counter,
                                      int colorSelected, boolean removeSelector, boolean isVisible) {
        this.title = title;
        this.icon = icon;
        this.isHeader = isHeader;
        this.counter = counter;
        this.isVisible = isVisible;
        this.colorSelected = colorSelected;
        this.removeSelector = removeSelector;
    }

}
