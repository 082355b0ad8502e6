/*
 * Declares the screen callbacks ReportCommentPresenter uses: chart data, a comment list with its
 * refresh flag, a changed comment at a list position, and a finished send.
 */
package com.belrebex.qoffice.biz.reportform.presenter;

import com.belrebex.base.core.BaseView;
import com.belrebex.base.core.model.Triplet;
import com.belrebex.protocol.commentstruct.CommentInfo;
import com.belrebex.qoffice.biz.reportform.model.ChartValue;

import java.util.List;

public interface ReportCommentView extends BaseView {
    void onCommentChanged(int position, CommentInfo info);

    void showChart(Triplet<List<List<String>>, List<ChartValue>, String> result);

    void showComments(List<CommentInfo> data, boolean refresh);

    void onCommentSent();
}
