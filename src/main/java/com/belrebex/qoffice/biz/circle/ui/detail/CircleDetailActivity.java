/*
 * Shows a single feed and its comments, using the feedId from the intent. onCreate asks
 * FeedDetailPresenter to load the feed. The presenter calls showFeed, which builds the adapter,
 * and it later calls showHasMore, showCommentsAround, showNewCommentHint and onCommentDeleted to
 * refresh rows. Those callbacks use adapter without a null check, so they depend on showFeed
 * having run first. A bottom comment box is opened by onShareFeed, which records the reply target,
 * and sendComment passes that target to the presenter. The box is hidden when the user scrolls,
 * when the keyboard collapses, or after a refresh. Leaving the screen posts EventCircleEdited so
 * other screens can update.
 */
package com.belrebex.qoffice.biz.circle.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.component.helpers.ClipboardUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.recyclerview.AutoLoadRecyclerView;
import com.belrebex.component.widget.recyclerview.LinearLayoutManager;
import com.belrebex.core.eventbus.EventCircleEdited;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.circle.adapter.CircleAdapter;
import com.belrebex.qoffice.biz.circle.adapter.CircleDetailAdapter;
import com.belrebex.qoffice.biz.circle.feed.FeedDetailPresenter;
import com.belrebex.qoffice.biz.circle.feed.FeedDetailView;
import com.belrebex.qoffice.biz.circle.helper.CircleUtils;
import com.belrebex.qoffice.biz.circle.model.FeedVO;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.call.CallDialogs;

import de.greenrobot.event.EventBus;

public class CircleDetailActivity extends AppBaseActivity implements
    FeedDetailView, CircleAdapter.FeedActionListener, AutoLoadRecyclerView.OnLoadMoreListener,
    CircleDetailAdapter.OnLoadMoreListener {
  /**
   * This is 0 when the intent has no "feedId" extra, and that 0 is passed straight to loadFeed.
   */
  private long feedId;
  private CircleDetailAdapter adapter;
  private FeedVO feed;
  /**
   * These three fields are set by onShareFeed and read by sendComment. A null replyToId only
   * changes which empty-input toast is shown.
   */
  private FeedVO replyFeed;
  private String replyToId;
  private String replyToName;

  @BindView(R.id.rv_detail)
  AutoLoadRecyclerView mRecyclerView;
  @BindView(R.id.bottomContainer)
  View mBottomContainer;
  @BindView(R.id.et_comment)
  EditText mEdComment;
  @BindView(com.belrebex.base.R.id.rl_root)
  View mRoot;

  /**
   * This flag is true while the programmatic smoothScrollBy from onShareFeed runs, so onScrolled
   * does not treat that scroll as a user gesture and close the box. It is reset when scrolling
   * goes idle.
   */
  private boolean isAutoScrolling = false;
  private boolean hasMore = true;
  /**
   * After showNewCommentHint inserts a comment locally, showHasMore stops updating hasMore and the
   * load-more position. At that point the comment list size no longer matches the paged results.
   */
  private boolean commentInserted = false;

  public static void start(Context context, long feedId) {
    Intent intent = new Intent(context, CircleDetailActivity.class);
    intent.putExtra("feedId", feedId);
    context.startActivity(intent);
  }

  public static void startExpanded(Context context, long feedId, boolean isExpand) {
    Intent intent = new Intent(context, CircleDetailActivity.class);
    intent.putExtra("feedId", feedId);
    intent.putExtra("isExpand", isExpand);
    context.startActivity(intent);
  }

  @Override
  public FeedDetailPresenter createPresenter() {
    return new FeedDetailPresenter();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    feedId = getIntent().getLongExtra("feedId", 0L);
    ((FeedDetailPresenter) getPresenter()).loadFeed(feedId);

    mRoot.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight,
                                     oldBottom) -> onRootLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Any scroll with dy not 0 while the box is visible closes it, empties the input and hides
        // the keyboard. Scrolls started by this class are excluded.
        if (!isAutoScrolling && dy != 0 && mBottomContainer.getVisibility() == View.VISIBLE) {
          mBottomContainer.setVisibility(View.GONE);
          mEdComment.setText("");
          AppUtils.hideKeyboard(CircleDetailActivity.this, mEdComment);
        }
      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && isAutoScrolling) {
          isAutoScrolling = false;
        }
      }
    });
  }

  private void onRootLayoutChanged(View v, int left, int top, int right,
                                   int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    // A bottom of 0 on either side means there is no real previous layout, so the first layout
    // pass is skipped.
    if (oldBottom != 0 && bottom != 0) {
      int keyboardHeight = bottom - oldBottom;
      // The root growing by more than 100 px is treated as the keyboard closing. For example,
      // bottom 1200 with oldBottom 700 gives 500. The hide is posted so the visibility change
      // happens after the current layout pass.
      if (keyboardHeight > 100) {//键盘收起
        mRoot.post(() -> hideCommentBox());
      }
    }
  }

  private void hideCommentBox() {
    mBottomContainer.setVisibility(View.GONE);
    mEdComment.setText("");
  }

  private void setupAdapter() {
    // This reads feed, so it must run after showFeed has assigned it. Each call builds a new
    // adapter, replacing any earlier one.
    boolean isExpand = getIntent().getBooleanExtra("isExpand", false);
    feed.setExpand(isExpand);

    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new CircleDetailAdapter(feed, this, CircleUtils.isEnabled(), this);
    adapter.setLoadMoreListener(this);
    mRecyclerView.setAdapter(adapter);

    mRecyclerView.setLoadMoreListener(this);
  }

  @Override
  public void showFeed(FeedVO feed) {
    this.feed = feed;

    setupAdapter();

    // A first page of 50 or more comments is taken to mean more may exist. The load-more row goes
    // one past the comment count, so 50 comments give position 51. Otherwise auto-loading is
    // turned off.
    if (this.feed != null && this.feed.getCommentList() != null && this.feed.getCommentList().size() >= 50) {
      adapter.setLoadMorePosition(this.feed.getCommentList().size() + 1);
    } else {
      mRecyclerView.setHasMore(false);
      hasMore = false;
    }
  }

  @Override
  public void showCommentCount(int position) {
    if (adapter != null) {
      adapter.notifyItemChanged(position);
      // When row 0 changes and the like count is 0 or 1, row 1 is refreshed as well, but only if
      // that row exists.
      if (adapter.getItemCount() > 1 && position == 0) {
        if (feed.getLikeNum() == 0 || feed.getLikeNum() == 1) {
          adapter.notifyItemChanged(1);
        }
      }
    }

    hideCommentInput();
  }

  private void hideCommentInput() {
    if (mBottomContainer.getVisibility() == View.VISIBLE) {
      mBottomContainer.setVisibility(View.GONE);
      mEdComment.setText("");
      AppUtils.hideKeyboard(this, mEdComment);
    }
  }

  @Override
  public void onCommentAdded() {
    // The edited feed is posted with the flag set to true and the screen closes, so adding a
    // comment ends this detail view.
    EventBus.getDefault().post(new EventCircleEdited(feed, true));
    finish();
  }

  @Override
  public void onFeedDeleted() {
    // Listeners get a FeedVO that carries only the feed id and the current org id, which is enough
    // to identify the deleted feed.
    FeedVO feedVO = new FeedVO();
    feedVO.setFeedId(feedId);
    feedVO.setOrgId(AccountManager.getInstance().getCurrentOrgId());
    EventBus.getDefault().post(new EventCircleEdited(feedVO, true));
    finish();
  }

  @Override
  public void showHasMore(boolean hasMore) {
    // Clearing the loading flag lets AutoLoadRecyclerView fire onLoadMore again if hasMore is
    // true.
    mRecyclerView.setLoading(false);
    mRecyclerView.setHasMore(hasMore);
    adapter.notifyDataSetChanged();

    if (!commentInserted) {
      this.hasMore = hasMore;
      if (hasMore) {
        //还有更多
        adapter.setLoadMorePosition(feed.getCommentList().size() + 1);
      }
    }
  }

  @Override
  public void showCommentsAround(boolean hasMoreToload, int currentLength) {
    // The load-more row is placed right after the currentLength loaded comments. For example, 20
    // comments put it at 21.
    adapter.setLoadMorePosition(currentLength + 1);
    adapter.setHasLoadMore(hasMoreToload);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void showNewCommentHint(boolean showLoadMore) {
    commentInserted = true;
    // This assumes the presenter has already appended the new comment as the adapter's last item.
    // It then scrolls to that item and refreshes row 0.
    adapter.notifyItemInserted(adapter.getItemCount() - 1);
    mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);

    adapter.notifyItemChanged(0);

    // The load-more row is shown again only if the paging state still says more comments remain.
    if (showLoadMore && hasMore) {
      adapter.setHasLoadMore(true);
    }

    hideCommentInput();
  }

  @Override
  public void onCommentDeleted(int position) {
    adapter.notifyItemRemoved(position);
    adapter.notifyItemChanged(0);
  }

  private void deleteFeed(long feedId) {
    ((FeedDetailPresenter) getPresenter()).deleteFeed(feedId);
  }

  @Override
  public void onDeleteComment(long feedId, int position) {
    // After the user confirms, this asks the presenter to delete the feed with the given id. The
    // presenter then reports through onFeedDeleted.
    DialogUtils.showConfirmDialog(CircleDetailActivity.this, getString(R.string.circle_delete_confirm), () -> deleteFeed(feedId));
  }

  @Override
  public void onLikeClick(FeedVO feed, int position) {
    ((FeedDetailPresenter) getPresenter()).toggleLike(feed);
  }

  @Override
  public void onShareFeed(FeedVO feed, String replyToId, String replyToName, int position, int[] location,
                          int height) {
    if (!TextUtils.isEmpty(replyToName)) {
      mEdComment.setHint(getString(R.string.circle_reply_other, replyToName));
    } else {
      mEdComment.setHint(getString(R.string.circle_comment));
    }

    // The keyboard and the box are shown before the delayed scroll, so the box's screen position
    // is final when it is measured.
    AppUtils.showKeyboard(this, mEdComment);
    mBottomContainer.setVisibility(View.VISIBLE);
    mEdComment.requestFocus();
    // location holds the tapped item's screen coordinates. After 300 ms the list scrolls by
    // itemTop + height - boxTop so the item's bottom sits at the box's top. For example, 800 + 200
    // - 700 gives 300 px.
    if (null != location) {
      // scroll the tapped item just above the comment input
      MainThread.postDelayed(() -> {
        int[] mLocation = new int[2];
        mBottomContainer.getLocationOnScreen(mLocation);
        isAutoScrolling = true;
        mRecyclerView.smoothScrollBy(0, location[1] + height - mLocation[1]);
      }, 300L);
    }

    this.replyFeed = feed;
    this.replyToId = replyToId;
    this.replyToName = replyToName;
  }

  @Override
  public void onCommentClick(FeedVO feed, int feedPosition, int commentPosition, String content) {
    // Index 0 copies the comment text and index 1 asks for confirmation, then deletes the comment.
    // These indices follow the order of the two labels passed last.
    CallDialogs.showListDialog(CircleDetailActivity.this,
        which -> {
          if (0 == which) {
            ClipboardUtils.copy(content);
            ToastUtils.show(this, getString(com.belrebex.base.R.string.copy_success));
          } else if (1 == which) {
            CommonDialog dialog = new CommonDialog(CircleDetailActivity.this,
                () -> deleteComment(feed, feedPosition, commentPosition));
            dialog.setTitle(getString(R.string.circle_delete_confirm));
            dialog.show();
          }
        }, Stream.of(new String[]{"复制", "删除"}).toList());
  }

  private void deleteComment(FeedVO feed, int feedPosition, int commentPosition) {
    ((FeedDetailPresenter) getPresenter()).deleteComment(feed, feedPosition, commentPosition);
  }

  @Override
  public void onMoreClick(int position) {
    mRecyclerView.scrollToPosition(position);
  }

  /**
   * AutoLoadRecyclerView calls this when the end is reached, and the presenter loads the next page
   * of comments for feed. The result comes back through showHasMore.
   */
  @Override
  public void onLoadMore() {
    ((FeedDetailPresenter) getPresenter()).loadComments(feed);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_circle_detail;
  }

  @OnClick(R.id.comment_send)
  void sendComment() {
    // The text is trimmed, so input made only of whitespace counts as empty and is not sent.
    String content = mEdComment.getText().toString().trim();
    if (TextUtils.isEmpty(content)) {
      if (null == replyToId) {
        ToastUtils.show(this, R.string.comment_empty_tips);
      } else {
        ToastUtils.show(this, R.string.comment_replay_empty_tips);
      }
      return;
    }

    ((FeedDetailPresenter) getPresenter()).addComment(replyFeed, content, replyToId, replyToName);
  }

  @OnClick(R.id.back)
  void goBack(View view) {
    // The back button and the system back key both post the feed without the flag, so listeners
    // are notified on either exit path.
    EventBus.getDefault().post(new EventCircleEdited(feed));
    finish();
  }

  @Override
  public void onBackPressed() {
    EventBus.getDefault().post(new EventCircleEdited(feed));
    super.onBackPressed();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The keyboard is hidden when the activity pauses, so it does not stay over whatever screen
    // comes next.
    hideKeyboard();
  }

  /**
   * The adapter's load-more row calls this to load comments around commentId. The result arrives
   * through showCommentsAround.
   */
  @Override
  public void loadMore(long feedId, long commentId) {
    ((FeedDetailPresenter) getPresenter()).loadCommentsAround(feed, feedId, commentId);
  }
}
