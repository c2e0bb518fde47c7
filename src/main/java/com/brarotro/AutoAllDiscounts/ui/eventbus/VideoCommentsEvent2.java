package com.brarotro.AutoAllDiscounts.ui.eventbus;

/**
 * A tap in the comments under a video. The one-argument form asks to open a comment's detail
 * page. The three-argument form asks to reply to the comment commentId, addressing replyName, with
 * replyId the user replied to (0 for the comment itself); its detail id stays 0.
 * Subscribers read the same values under the names of their own screens; each alias below says
 * which value it returns.
 */
public class VideoCommentsEvent2 {

    private String replyName;
    private int commentId;
    private int replyId;
    private int detailId;

    public VideoCommentsEvent2(String replyName, int commentId, int replyId) {
        this.replyName = replyName;
        this.commentId = commentId;
        this.replyId = replyId;
    }

    public VideoCommentsEvent2(int detailId) {
        this.detailId = detailId;
    }

    public int getDetailId() {
        return detailId;
    }

    /** detailId. */
    public int getJumpCommentId() {
        return detailId;
    }

    /** detailId. */
    public int getParticularsId() {
        return detailId;
    }

    public String getReplyName() {
        return replyName;
    }

    /** replyName. */
    public String getReplyContent() {
        return replyName;
    }

    public int getCommentId() {
        return commentId;
    }

    /** commentId. */
    public int getParentId() {
        return commentId;
    }

    /** commentId. */
    public int getReplyCommentId() {
        return commentId;
    }

    public int getReplyId() {
        return replyId;
    }

    /** replyId. */
    public int getReplyUserId() {
        return replyId;
    }
}
