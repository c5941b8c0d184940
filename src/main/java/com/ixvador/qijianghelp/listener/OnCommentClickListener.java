package com.ixvador.qijianghelp.listener;

/**
 * Clicks inside the comment list: like (toggle) a comment, or long-press one to reply to it.
 */
public interface OnCommentClickListener {
    /**
     * @param cid      comment id
     * @param position adapter position of the row
     * @param islike   whether the row was liked before the click
     */
    void likeComment(String cid, int position, boolean islike);

    /**
     * @param id       id of the root comment (main id)
     * @param pid      id of the comment replied to
     * @param userName name of its author
     */
    void longClick(String id, String pid, String userName);
}
