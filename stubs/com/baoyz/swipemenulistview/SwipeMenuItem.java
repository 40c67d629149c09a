/* Stand-in for baoyz SwipeMenuListView's SwipeMenuItem: holds the title, styling and width of one menu entry. */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    private final Context context;
    private String title;
    private int titleSize;
    private int titleColor;
    private Drawable background;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setTitle(String title) { this.title = title; }

    public String getTitle() { return title; }

    public void setTitleSize(int titleSize) { this.titleSize = titleSize; }

    public int getTitleSize() { return titleSize; }

    public void setTitleColor(int titleColor) { this.titleColor = titleColor; }

    public int getTitleColor() { return titleColor; }

    /** Resolves the resource to a Drawable; a colour resource gives a ColorDrawable. */
    public void setBackground(int resId) { this.background = context.getResources().getDrawable(resId); }

    public Drawable getBackground() { return background; }

    public void setWidth(int width) { this.width = width; }

    public int getWidth() { return width; }
}
