// Stand-in for the yanzhenjie swipe RecyclerView (com.yanzhenjie.recyclerview.swipe): which menu
// button of which row was tapped, and a way to close that row's menu.
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {
    private final SwipeMenuRecyclerView recyclerView;
    private final int direction;
    private final int adapterPosition;
    private final int position;

    SwipeMenuBridge(SwipeMenuRecyclerView recyclerView, int direction, int adapterPosition, int position) {
        this.recyclerView = recyclerView;
        this.direction = direction;
        this.adapterPosition = adapterPosition;
        this.position = position;
    }

    /** LEFT_DIRECTION or RIGHT_DIRECTION of SwipeMenuRecyclerView: the side the menu was on. */
    public int getDirection() {
        return direction;
    }

    /** The row's position in the adapter. */
    public int getAdapterPosition() {
        return adapterPosition;
    }

    /** The button's index in its menu. */
    public int getPosition() {
        return position;
    }

    public void closeMenu() {
        recyclerView.closeMenu();
    }
}
