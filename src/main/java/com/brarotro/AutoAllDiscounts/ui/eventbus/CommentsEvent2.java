package com.brarotro.AutoAllDiscounts.ui.eventbus;

/**
 * A tap in the comments under a news page. The one-argument form asks to open a comment's detail
 * page; the three-argument form asks to reply under the comment replyId, addressing nickname, with
 * parentId the user replied to (0 for the comment itself), as NewDetaActivity reads them: it hands
 * the comment on as PublishCommentManger's parent and the user as its reply id. commentId stays 0
 * in a reply event.
 */
public class CommentsEvent2 {

    private String nickname;
    private int parentId;
    private int replyId;
    private int commentId;

    public CommentsEvent2(String nickname, int replyId, int parentId) {
        this.nickname = nickname;
        this.parentId = parentId;
        this.replyId = replyId;
    }

    public CommentsEvent2(int commentId) {
        this.commentId = commentId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getParentId() {
        return parentId;
    }

    public int getReplyId() {
        return replyId;
    }

    public int getCommentId() {
        return commentId;
    }
}
