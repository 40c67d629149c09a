/* Stand-in for baoyz SwipeMenuListView's SwipeMenu: an ordered list of SwipeMenuItems. */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) { menuItems.add(item); }

    public List<SwipeMenuItem> getMenuItems() { return menuItems; }
}
