/*
 * The comments the user published, with the replies each got (first page of MyCommentActivity).
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.myComment;

public class MyPublishCommentsFragment extends MyCommentListFragment {

    @Override
    String listAct() {
        return "getmycomment";
    }

    @Override
    String rowType() {
        return "publish";
    }
}
