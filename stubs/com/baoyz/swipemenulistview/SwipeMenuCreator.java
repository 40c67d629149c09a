/* Stand-in for baoyz SwipeMenuListView's SwipeMenuCreator: fills the menu for a row. */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
