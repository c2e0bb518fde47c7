package com.brarotro.AutoAllDiscounts.ui.eventbus;

/**
 * A tap in a video comment list. The one-argument form asks to open a comment's detail page. The
 * four-argument form asks to reply: userName is the user addressed, pid the parent comment, uid
 * the user replied to (0 for the comment itself) and position the row (-1 reload the list, -2 a
 * reply inside a comment's detail). commentId stays 0 in a reply event.
 * Subscribers read the same values under the names of their own screens; each alias below says
 * which value it returns.
 */
public class VideoCommentsEvent {

    private String userName;
    private int pid;
    private int uid;
    private int position;
    private int commentId;

    public VideoCommentsEvent(String userName, int pid, int uid, int position) {
        this.userName = userName;
        this.pid = pid;
        this.uid = uid;
        this.position = position;
    }

    /** The same, with the user replied to as the string id some replies carry ("" or none: 0). */
    public VideoCommentsEvent(String userName, int pid, String uid, int position) {
        this(userName, pid, uid == null || uid.isEmpty() ? 0 : Integer.parseInt(uid), position);
    }

    public VideoCommentsEvent(int commentId) {
        this.commentId = commentId;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getUserName() {
        return userName;
    }

    /** userName. */
    public String getUsername() {
        return userName;
    }

    /** userName, the text a reply dialog addresses. */
    public String getContent() {
        return userName;
    }

    public int getPid() {
        return pid;
    }

    /** pid. */
    public int getId() {
        return pid;
    }

    public int getUid() {
        return uid;
    }

    /** uid. */
    public int getReplyLevel() {
        return uid;
    }

    /** uid. */
    public int getChildPosition() {
        return uid;
    }

    public int getPosition() {
        return position;
    }

    /** position. */
    public int getType() {
        return position;
    }

    /** position. */
    public int getMode() {
        return position;
    }
}
