package com.brarotro.AutoAllDiscounts.ui.eventbus;

/**
 * A tap in a news comment list. The one-argument form asks to open the detail page of a comment;
 * the four-argument form asks to reply, naming the user addressed, the parent comment, the reply
 * target and the row position (-1 when the list should be reloaded). commentId stays 0 in a reply
 * event, which is how subscribers tell the two apart.
 */
public class CommentsEvent {

    private String userName;
    private int parentId;
    private int replyId;
    private int position;
    private int commentId;

    public CommentsEvent(String userName, int parentId, int replyId, int position) {
        this.userName = userName;
        this.parentId = parentId;
        this.replyId = replyId;
        this.position = position;
    }

    /** The same, with the user replied to as the string id some replies carry ("" or none: 0). */
    public CommentsEvent(String userName, int parentId, String replyId, int position) {
        this(userName, parentId, replyId == null || replyId.isEmpty() ? 0 : Integer.parseInt(replyId), position);
    }

    public CommentsEvent(int commentId) {
        this.commentId = commentId;
    }

    public String getUserName() {
        return userName;
    }

    public int getParentId() {
        return parentId;
    }

    public int getReplyId() {
        return replyId;
    }

    public int getPosition() {
        return position;
    }

    public int getCommentId() {
        return commentId;
    }
}
