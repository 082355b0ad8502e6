/*
 * View contract for the add-comment screen; adds nothing to BaseView.
 */
package com.belrebex.qoffice.biz.comment.activity;

import com.belrebex.base.core.BaseView;

public interface AddCommentView extends BaseView {
}
