package com.ralbetec.android.config.library.bean;

/** The "appCommentConfig" item: the text of the rate-the-app dialog. */
public class CommentConfigBean extends TimedConfigBean {
    private String commentContent;

    public String getCommentContent() {
        return commentContent;
    }
}
