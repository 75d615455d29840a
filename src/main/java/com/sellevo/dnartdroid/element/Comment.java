/*
 * Plain comment model, not Parcelable, that keeps fields parsed from the server and screen state
 * (reply draft, depth, target) in one mutable object. Getters expose what the list and reply
 * screens read, and getShortDate derives a display date from the stored posted string.
 */
package com.sellevo.dnartdroid.element;

/**
 * One comment (ResponseParser.parseComment): parentId is null at top level, body is HTML and user
 * wrote it. The screens add the reply draft, the reply depth and, for a comment to post, the
 * target it goes to.
 */
public class Comment {

    private String commentId;
    private String parentId;
    private String posted;
    /**
     * This is the reply count as reported. It is not the size of any list held here.
     */
    private int replies;
    private String hidden;
    private String body;
    private User user;
    private String replyDraft;
    /**
     * depth starts at 0 and is never computed here; whoever builds the thread sets it.
     */
    private int depth;
    private String target;

    public Comment() {
    }

    public String getCommentId() {
        return commentId;
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * The date part of the posted time, e.g. "2020-05-14" for "2020-05-14T10:20:30-0700".
     */
    public String getShortDate() {
        // The test is > 0 rather than >= 0, so a T at position 0, which would give an empty date,
        // is skipped. A null string, or one without a T, falls through and is returned unchanged.
        if (posted != null && posted.indexOf('T') > 0) {
            return posted.substring(0, posted.indexOf('T'));
        }
        return posted;
    }

    public int getReplies() {
        return replies;
    }

    public String getBody() {
        return body;
    }

    public User getUser() {
        return user;
    }

    public String getReplyDraft() {
        return replyDraft;
    }

    public int getDepth() {
        return depth;
    }

    public String getTarget() {
        return target;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPosted(String posted) {
        this.posted = posted;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setReplyDraft(String replyDraft) {
        this.replyDraft = replyDraft;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
