/* Stand-in for baoyz SwipeMenuListView: a ListView where a long press on a row shows its menu in an AlertDialog instead of a swipe. */
package com.baoyz.swipemenulistview;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.List;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;

    public SwipeMenuListView(Context context) {
        super(context);
        setup();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        setOnItemLongClickListener((parent, view, position, id) -> {
            SwipeMenu menu = new SwipeMenu();
            if (menuCreator != null) menuCreator.create(menu);
            List<SwipeMenuItem> items = menu.getMenuItems();
            String[] titles = new String[items.size()];
            for (int i = 0; i < titles.length; i++) titles[i] = items.get(i).getTitle();
            new AlertDialog.Builder(getContext())
                    .setItems(titles, (dialog, which) -> {
                        // The boolean the listener returns is ignored and the dialog closes on
                        // every choice; in the library, returning true keeps the swiped menu open.
                        if (onMenuItemClickListener != null) onMenuItemClickListener.onMenuItemClick(position, menu, which);
                    })
                    .show();
            return true;
        });
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) { this.menuCreator = menuCreator; }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) { this.onMenuItemClickListener = listener; }
}
