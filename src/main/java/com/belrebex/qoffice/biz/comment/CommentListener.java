/*
 * A listener notified of comment changes, with an int type, and of URL replacements.
 */
package com.belrebex.qoffice.biz.comment;

import com.belrebex.protocol.commentstruct.CommentInfo;

public interface CommentListener {

    void onCommentChanged(CommentInfo commentInfo, int type);

    void onUrlChanged(String oldUrl, String newUrl);

}
