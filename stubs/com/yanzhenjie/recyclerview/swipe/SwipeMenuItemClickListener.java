// Stand-in for the yanzhenjie swipe RecyclerView (com.yanzhenjie.recyclerview.swipe): told of a tap
// on a swipe menu button.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
