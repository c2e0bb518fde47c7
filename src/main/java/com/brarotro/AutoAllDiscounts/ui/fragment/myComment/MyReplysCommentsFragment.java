/*
 * The replies others gave to the user's comments (second page of MyCommentActivity); the count of
 * the same list is MeFragment's "getmyreplycount".
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.myComment;

public class MyReplysCommentsFragment extends MyCommentListFragment {

    @Override
    String listAct() {
        return "getmyreply";
    }

    @Override
    String rowType() {
        return "reply";
    }
}
