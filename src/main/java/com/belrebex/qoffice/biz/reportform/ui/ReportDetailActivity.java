/*
 * Shows one report as a list of chart rows followed by its comments, lets the user add, reply to
 * and delete comments, and opens the raw table in OriginalFormActivity. onCreate reads the report
 * id and org id from the intent and asks ReportCommentPresenter for the chart. showChart builds
 * the adapter and layout manager and only then requests comments, so showComments and the comment
 * callbacks rely on both already existing. A new comment is written in AddCommentActivity under
 * request code 1001; onActivityResult hands the result to the presenter, and onCommentSent resets
 * the draft and reloads with scrolling.
 */
package com.belrebex.qoffice.biz.reportform.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.model.Triplet;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.widget.recyclerview.layoutmanager.FastScrollLinearLayoutManager;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.commentstruct.CommentInfo;
import com.belrebex.qoffice.biz.comment.CommentListener;
import com.belrebex.qoffice.biz.comment.activity.AddCommentActivity;
import com.belrebex.qoffice.biz.comment.model.CommentMapper;
import com.belrebex.qoffice.biz.comment.model.CommentObject;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.reportform.adapter.ReportDetailAdapter;
import com.belrebex.qoffice.biz.reportform.model.ChartValue;
import com.belrebex.qoffice.biz.reportform.presenter.ReportCommentPresenter;
import com.belrebex.qoffice.biz.reportform.presenter.ReportCommentView;

import java.util.ArrayList;
import java.util.List;

public class ReportDetailActivity extends SwipeBackActivity implements CommentListener, ReportCommentView {

    @BindView(com.belrebex.base.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_list)
    RecyclerView mListView;
    @BindView(R.id.fi_comment)
    FontIcon mFiComment;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.aiv_header)
    AvatarImageView mAvatarImageView;

    private LinearLayoutManager layoutManager;
    private ReportDetailAdapter adapter;
    /**
     * Raw table rows from the chart result, kept only to hand to OriginalFormActivity when the
     * right title button is tapped.
     */
    private List<List<String>> data;
    /**
     * Number of comments shown, replaced on each reload and lowered by local deletions; it drives
     * both the badge and setPosition.
     */
    private int commentCount;
    /**
     * Draft passed to and from AddCommentActivity; replaced by the returned object on each result
     * and reset after a send.
     */
    private CommentObject commentObject = new CommentObject();
    /**
     * Reply target set by onUrlChanged and cleared after a send.
     */
    private String replyUserId = "";
    private String replyUserName = "";
    private String reportId;
    private long orgId;

    public static void start(Context context, String name, long id) {
        Intent intent = new Intent(context, ReportDetailActivity.class);
        intent.putExtra("title", name);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Without a title extra the heading comes from the chart result; the other start method
     * supplies a title but no org, so onCreate falls back to the account's org.
     */
    public static void start(Context context, long id, long orgId) {
        Intent intent = new Intent(context, ReportDetailActivity.class);
        intent.putExtra("org_id", orgId);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public ReportCommentPresenter newPresenter() {
        return new ReportCommentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        // -1 marks a missing extra, and then the signed-in account's current org is used; a real
        // org id of -1 would be treated the same way.
        orgId = getIntent().getLongExtra("org_id", -1);
        if (orgId == -1) {
            orgId = AccountManager.getInstance().getCurrentOrgId();
        }
        long id = getIntent().getLongExtra("id", 0);
        // The comment calls take the id as a string, so it is converted once here; a missing id
        // becomes "0".
        reportId = id + "";
        mAvatarImageView.setRadius(AppUtils.toPxWithAppContext(17));
        mAvatarImageView.setUserAvatar(AccountManager.getInstance().getPhone(), AccountManager.getInstance().getUserId());

        ((ReportCommentPresenter) getPresenter()).loadChart(id, orgId);
    }

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    public void showChart(Triplet<List<List<String>>, List<ChartValue>, String> triplet) {
        // The adapter starts with no rows besides the chart values; comments are added later
        // through setComments.
        adapter = new ReportDetailAdapter(new ArrayList<>(), triplet.getSecond(), this, this);
        data = triplet.getFirst();
        if (!TextUtils.isEmpty(triplet.getThird())) {
            mTvTitle.setText(triplet.getThird());
        }
        layoutManager = new FastScrollLinearLayoutManager(this);
        mListView.setLayoutManager(layoutManager);
        mListView.setAdapter(adapter);
        ((ReportCommentPresenter) getPresenter()).loadComments(this.reportId, false);
    }

    @Override
    public void showComments(List<CommentInfo> list, boolean scroll) {
        commentCount = list.size();
        updateCommentCount(commentCount);
        adapter.setComments(list, commentCount);
        // After a send the list jumps to the last item so the new comment is visible; the first
        // load passes false.
        if (scroll) {
            mListView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onCommentChanged(int position, CommentInfo commentInfo) {
        // Removes the row locally and lowers the count by one instead of reloading the list.
        adapter.removeComment(commentInfo, position);
        commentCount--;
        updateCommentCount(commentCount);
    }

    private void updateCommentCount(int count) {
        // Zero or fewer hides the badge and shows icon_font_pinglun in gray; any positive count
        // shows the badge with icon_font_pinglun_mian in orange.
        if (count <= 0) {
            mTvCount.setVisibility(View.GONE);
            mFiComment.setText(com.belrebex.base.R.string.icon_font_pinglun);
            mFiComment.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_gray5));
        } else {
            String text;
            // The badge caps at two digits: 42 shows "42", 150 shows "99+".
            if (count <= 99) {
                text = count + "";
            } else {
                text = "99+";
            }
            mTvCount.setVisibility(View.VISIBLE);
            mTvCount.setText(text);
            mFiComment.setText(com.belrebex.base.R.string.icon_font_pinglun_mian);
            mFiComment.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_a_orange));
        }
    }

    @Override
    public void onCommentSent() {
        commentObject = new CommentObject();
        replyUserId = "";
        replyUserName = "";
        ((ReportCommentPresenter) getPresenter()).loadComments(this.reportId, true);
    }

    @OnClick(R.id.right_tv)
    void originalForm(View v) {
        // The table travels through a static field rather than the intent, so OriginalFormActivity
        // gets whatever showChart last stored, or null before the chart has loaded.
        OriginalFormActivity.formData = data;
        OriginalFormActivity.start(this, mTvTitle.getText().toString());
    }

    @OnClick(R.id.tv_comment_publish)
    public void addComment(View view) {
        AddCommentActivity.start(this, commentObject, 1001);
    }

    @OnClick(R.id.fi_comment)
    public void setPosition() {
        if (commentCount == 0) {
            AddCommentActivity.start(this, commentObject, 1001);
        } else {
            // If the last visible row has view type 9998 or 9997 the list scrolls back to the top,
            // otherwise to the last item; with no comments the tap opens the editor instead.
            int lastPos = layoutManager.findLastVisibleItemPosition();
            int type = adapter.getItemViewType(lastPos);
            int pos = 0;
            if (type == 9998 || type == 9997) {
                pos = 0;
            } else {
                pos = adapter.getItemCount() - 1;
            }
            mListView.smoothScrollToPosition(pos);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1001) {
            commentObject = (CommentObject) data.getSerializableExtra("commentObject");
            // Only a result marked for sending is posted, together with the current reply target;
            // otherwise the returned object is just kept as the draft for the next open.
            if (commentObject.isSendComment()) {
                CommentInfo info = CommentMapper.INSTANCE.convertToCommon(commentObject, replyUserId, replyUserName);
                ((ReportCommentPresenter) getPresenter()).sendComment(reportId, 12, orgId, info);
            }
        }
    }

    @Override
    public void onUrlChanged(String url, String name) {
        // Stores the reply target for the next send and puts a reply placeholder into the draft
        // before opening the editor.
        replyUserId = url;
        replyUserName = name;
        commentObject.setPlaceholder(getString(R.string.comment_replay_user, replyUserId));
        AddCommentActivity.start(this, commentObject, 1001);
    }

    @Override
    public void onCommentChanged(CommentInfo commentInfo, int pos) {
        ((ReportCommentPresenter) getPresenter()).deleteComment(reportId, commentInfo, pos);
    }
}
