/*
 * Shows a list of feed posts, either the organization-wide circle (mode 1) or one user's posts
 * (mode 2, opened by launchForUser), and lets the user like, delete, comment, reply and page
 * further. onCreate first asks the presenter whether the user is an admin, and onLoadResult then
 * starts the first load. The presenter answers through the FeedView callbacks (showRefresh,
 * showFeeds, appendFeeds, showNoPermission), which build or extend a CircleAdapter over the shared
 * feeds list. onShareFeed opens the bottom comment bar and stores the reply target that
 * sendComment hands back to the presenter. EventBus events patch the adapter while the screen is
 * registered, between onCreate and onDestroy.
 */
package com.belrebex.qoffice.biz.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.core.widget.tipsview.TipsView;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.ClipboardUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.FirstShowHelper;
import com.belrebex.core.eventbus.EventCircleEdited;
import com.belrebex.core.eventbus.EventWorkCircleNewMsg;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.circle.adapter.CircleAdapter;
import com.belrebex.qoffice.biz.circle.feed.FeedPresenter;
import com.belrebex.qoffice.biz.circle.feed.FeedView;
import com.belrebex.qoffice.biz.circle.helper.CircleUtils;
import com.belrebex.qoffice.biz.circle.model.FeedVO;
import com.belrebex.qoffice.biz.circle.model.LoadedFeeds;
import com.belrebex.qoffice.biz.circle.model.NewMessageVO;
import com.belrebex.qoffice.biz.circle.model.PullRefreshVo;
import com.belrebex.qoffice.biz.circle.ui.publish.PublishWCActivity;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.circle.data.CircleRepository2;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.call.CallDialogs;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 微分享列表页面
 */
public class WorkCircleActivity extends SwipeBackActivity implements FeedView, CircleAdapter.FeedActionListener, CircleAdapter.LoadMoreListener {

    /**
     * Static, so it is shared by every instance: it turns true in onCreate and false in onDestroy,
     * and the last of those calls decides its value.
     */
    public static boolean alive = false;

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.bottomContainer)
    View mBottomContainer;
    @BindView(R.id.et_comment)
    EditText mEdComment;
    @BindView(R.id.add_circle)
    FontIcon mFiAddCircle;
    @BindView(com.belrebex.base.R.id.rl_root)
    View mRoot;
    @BindView(com.belrebex.didi.R.id.title)
    TextView mTvTitle;
    @BindView(R.id.srl_circle)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tiv_mask)
    TipsView mTipsView;

    private CircleAdapter adapter;
    /**
     * True while scrollToComment's smooth scroll runs, so onScrolled does not close the comment
     * bar that the scroll is trying to keep in view. It is reset at the next idle scroll state.
     */
    private boolean scrolling = false;

    /**
     * Admin result from checkAdminPermission. It stays false until that answer arrives and is
     * passed into each new adapter.
     */
    private boolean manager;
    /**
     * Cleared by showNoPermission; after that, showRefresh drops incoming data.
     */
    private boolean hasPermission = true;

    /**
     * The reply target fields are written by onShareFeed and read by sendComment. A null replyUid
     * picks the empty-comment toast instead of the empty-reply toast, and all four are null until
     * the first onShareFeed.
     */
    private FeedVO replyFeed;
    private String replyUid;
    private String replyUserName;
    private int replyIndex;

    /**
     * The same list object the adapter displays, so addAll here shows up in the adapter once it is
     * notified. onLoadMore uses its last element as the paging cursor.
     */
    private List<FeedVO> feeds;

    /**
     * 1 for the organization-wide list and 2 for one user's list, read from the "type" extra.
     * launch sets no extra, so it falls back to 1.
     */
    private int mode = 1;
    /**
     * The user whose posts mode 2 shows. It is null when started through launch.
     */
    private String uid;

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }
    /**
     * Starts without extras, so the title keeps its layout text and the screen runs in mode 1.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, WorkCircleActivity.class);
        context.startActivity(intent);
    }
    /**
     * Sets type 2 together with uid and userName, which onCreate reads back to pick the per-user
     * mode and build the title.
     */
    public static void launchForUser(Context context, String uid, String userName) {
        Intent intent = new Intent(context, WorkCircleActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("uid", uid);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_circle;
    }

    public FeedPresenter newPresenter() {
        return new FeedPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        alive = true;
        // Mode must be read before the admin check returns, because onLoadResult branches on it.
        mode = getIntent().getIntExtra("type", 1);
        uid = getIntent().getStringExtra("uid");
        String userName = getIntent().getStringExtra("userName");
        // The title is only replaced when a name was passed; the name gets the fixed suffix
        // appended.
        if (!TextUtils.isEmpty(userName)) {
            mTvTitle.setText(userName + "主页");
        }
        // The admin check runs asynchronously and its result is delivered on the main thread. No
        // feeds are requested until it answers; on error the stack trace is only printed and
        // nothing loads.
        disposables.add(((FeedPresenter) getPresenter()).checkAdminPermission()
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onLoadResult, Throwable::printStackTrace));

        initData();

        mRoot.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            onRootLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only real scroll movement (dy not 0) closes an open comment bar and discards the
                // typed text. Scrolls started by scrollToComment are excluded through the
                // scrolling flag.
                if (!scrolling && dy != 0 && mBottomContainer.getVisibility() == View.VISIBLE) {
                    mBottomContainer.setVisibility(View.GONE);
                    mEdComment.setText("");
                    AppUtils.hideKeyboard(WorkCircleActivity.this, mEdComment);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Clears the flag once the programmatic scroll settles, so later user scrolls
                // close the bar again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolling) {
                    scrolling = false;
                }
            }
        });

        // Pull-to-refresh goes through refreshFeeds, which passes false, while the first load in
        // onLoadResult passes true.
        mRefreshLayout.setOnRefreshListener(this::refreshFeeds);
        mRefreshLayout.setColorSchemeResources(com.belrebex.didi.R.color.c_brand, com.belrebex.base.R.color.c_brand1);
        // Registration makes both onEventMainThread methods receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);

        FirstShowHelper helper = new FirstShowHelper(this);
        // The tips overlay is shown only the first time this key is seen.
        helper.showOnce("firstshowworkcircle", this::showTips);
    }

    /**
     * Mode 1 applies the admin flag to CircleUtils, checks the user status and refreshes the whole
     * list. Mode 2 hides the publish button and searches the user's posts from cursor 0.
     */
    private void onLoadResult(Boolean result) throws Exception {
        manager = result;
        if (mode == 1) {
            CircleUtils.setEnabled(manager);
            ((FeedPresenter) getPresenter()).checkUserStatus();
            ((FeedPresenter) getPresenter()).refreshFeeds(true);
        } else {
            mFiAddCircle.setVisibility(View.GONE);
            ((FeedPresenter) getPresenter()).searchFeeds(0, uid, true);
        }
    }

    // The root grew taller by more than 100px: the keyboard was closed, so hide the comment bar
    private void onRootLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A shrinking root, such as the keyboard opening, gives a negative difference, so the bar
        // stays open. A zero old or new bottom, as on the first layout, is ignored.
        if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > 100) {
            mBottomContainer.setVisibility(View.GONE);
            mEdComment.setText("");
        }
    }

    /**
     * In mode 2 the adapter is dropped, and its scroll listener removed, so the next appendFeeds
     * builds a new adapter from the first page instead of appending to the old list.
     */
    private void refreshFeeds() {
        if (mode == 1) {
            ((FeedPresenter) getPresenter()).refreshFeeds(false);
            Analytics.onEvent(AnalyticsEvents.WORK_CIRCLE_REFRESH);
        } else {
            if (adapter != null) {
                mRecyclerView.removeOnScrollListener(adapter.scrollListener);
            }
            adapter = null;
            ((FeedPresenter) getPresenter()).searchFeeds(0, uid, false);
        }
    }

    @Override
    protected void onDestroy() {
        alive = false;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1001 or 1002 reloads the full list; any other result is
        // ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1001:
                    case 1002:
                        ((FeedPresenter) getPresenter()).refreshFeeds(true);
                        break;
                }
                break;
        }
    }

    @Override
    public void onDeleteComment(final long feedId, final int feedIndex) {
        // Deletion runs only after the user confirms the dialog.
        DialogUtils.showConfirm(this, getString(R.string.circle_delete_confirm), () -> {
            deleteFeed(feedId, feedIndex);
        });
    }

    private void deleteFeed(long feedId, int feedIndex) {
        ((FeedPresenter) getPresenter()).deleteFeed(feedId, feedIndex);
        // The analytics event is chosen by mode, and the same split appears in onLikeClick and
        // sendComment.
        if (mode == 1) {
            Analytics.onEvent(AnalyticsEvents.WORK_CIRCLE_DELETE);
        } else {
            Analytics.onEvent(AnalyticsEvents.USER_CIRCLE_DELETE);
        }
    }

    @Override
    public void onLikeClick(final FeedVO feedVO, final int feedIndex) {
        ((FeedPresenter) getPresenter()).toggleLike(feedVO, feedIndex);
        if (mode == 1) {
            Analytics.onEvent(AnalyticsEvents.WORK_CIRCLE_LIKE);
        } else {
            Analytics.onEvent(AnalyticsEvents.USER_CIRCLE_LIKE);
        }
    }

    @Override
    public void notifyItemChanged2(int index) {
        if (adapter != null) {
            adapter.notifyItemChanged(index);
        }
        
        if (mBottomContainer.getVisibility() == View.VISIBLE) {
            mBottomContainer.setVisibility(View.GONE);
            mEdComment.setText("");
            AppUtils.hideKeyboard(this, mEdComment);
        }
    }

    @Override
    public void onFeedUnavailable(int position, long feedId) {
        if (adapter != null) {
            FeedVO feedVO = new FeedVO(feedId, AccountManager.getInstance().getCurrentOrgId());
            adapter.removeFeed(feedVO);
            adapter.notifyItemRemoved(position);
        }
        
        if (mBottomContainer.getVisibility() == View.VISIBLE) {
            mBottomContainer.setVisibility(View.GONE);
            mEdComment.setText("");
            AppUtils.hideKeyboard(this, mEdComment);
        }
    }

    @Override
    public void showRefresh(PullRefreshVo refreshVo) {
        // The spinner is stopped first, so it stops even when the result is dropped because
        // permission was lost.
        stopRefresh();

        if (!hasPermission) {
            return;
        }

        NewMessageVO newMessageVO = refreshVo.getNewMessageVO();
        feeds = refreshVo.getFeedVOS();
        // The old adapter's scroll listener is removed before it is replaced, so only the current
        // adapter's listener stays attached. The layout manager is recreated each time as well.
        if (adapter != null) {
            mRecyclerView.removeOnScrollListener(adapter.scrollListener);
        }
        adapter = new CircleAdapter(feeds, this, newMessageVO, manager, this, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(adapter.scrollListener);
        mRecyclerView.setAdapter(adapter);

        showNewMessageCount(newMessageVO);
    }

    private void showNewMessageCount(NewMessageVO newMessageVO) {
        if (newMessageVO != null) {
            newMessageVO.getNewMsgCount();
        }
    }

    @Override
    public void showFeeds(LoadedFeeds loadedFeeds) {
        // Expects an adapter built by showRefresh. With an empty page only the last row is redrawn
        // after noMore is set. Otherwise new rows are inserted from the last row's position: for
        // example, with 11 rows and 5 new feeds they take positions 10 to 14, and the previous
        // last row moves to 15.
        int currentSize = adapter.getItemCount();
        if (CollectionUtils.isEmpty(loadedFeeds.getFeedVOS())) {
            adapter.setNoMore(true);
            adapter.notifyItemChanged(currentSize - 1);
        } else {
            feeds.addAll(loadedFeeds.getFeedVOS());
            adapter.setNoMore(loadedFeeds.isEnd());
            adapter.notifyItemRangeInserted(currentSize - 1, loadedFeeds.getFeedVOS().size());
        }

        // Cleared in both branches so the adapter can ask for the next page.
        adapter.setLoading(false);
    }

    @Override
    public void appendFeeds(LoadedFeeds loadedFeeds) {
        // The mode 2 counterpart of showRefresh plus showFeeds.
        stopRefresh();
        
        // The first page builds the adapter with the uid-taking constructor and adopts the page's
        // own list as feeds. Later pages append to it exactly as showFeeds does.
        if (adapter == null) {
            feeds = loadedFeeds.getFeedVOS();
            adapter = new CircleAdapter(feeds, this, this, this, manager, uid);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.addOnScrollListener(adapter.scrollListener);
            mRecyclerView.setAdapter(adapter);
        } else {
            int currentSize = adapter.getItemCount();
            if (CollectionUtils.isEmpty(loadedFeeds.getFeedVOS())) {
                adapter.setNoMore(true);
                adapter.notifyItemChanged(currentSize - 1);
            } else {
                feeds.addAll(loadedFeeds.getFeedVOS());
                adapter.setNoMore(loadedFeeds.isEnd());
                adapter.notifyItemRangeInserted(currentSize - 1, loadedFeeds.getFeedVOS().size());
            }
    
            adapter.setLoading(false);
        }
    }

    @Override
    public void stopRefresh() {
        // Posted after showLoading's posted start, so an answer that comes before the first layout still stops it.
        mRefreshLayout.post(() -> mRefreshLayout.setRefreshing(false));
    }

    private void startRefreshing() {
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showLoading() {
        // Posted rather than called directly so the indicator starts after the view has been laid
        // out.
        mRefreshLayout.post(this::startRefreshing);
    }

    @Override
    public void showNoPermission() {
        // Drops shown feeds and hides the tips overlay. Confirming the alert finishes the
        // activity.
        hasPermission = false;
        if (adapter != null) {
            adapter.clearFeeds();
        }

        if (mTipsView.getVisibility() == View.VISIBLE) {
            mTipsView.setVisibility(View.GONE);
        }

        DialogUtils.showAlert(this, getString(R.string.circle_not_permission), this::finish);
    }

    @Override
    public void onShareFeed(FeedVO feedVO, String uid, String userName, int replyIndex, 
                            int[] location, int offset) {
        if (!TextUtils.isEmpty(userName)) {
            mEdComment.setHint(getString(R.string.circle_reply_other, userName));
        } else {
            mEdComment.setHint(getString(R.string.circle_comment));
        }
        
        AppUtils.showKeyboard(this, mEdComment);
        mBottomContainer.setVisibility(View.VISIBLE);
        mEdComment.requestFocus();
    
        // The 300 ms delay lets the keyboard and the bar appear before the bar's screen position
        // is measured.
        MainThread.postDelayed(() -> scrollToComment(location, offset), 300);
        
        this.replyFeed = feedVO;
        this.replyIndex = replyIndex;
        this.replyUid = uid;
        this.replyUserName = userName;
        
    }
    
    private void scrollToComment(int[] location, int offset) {
        // The scroll distance is the target's y plus offset minus the bar's top. For example, 1200
        // + 80 − 900 scrolls 380 px so the target ends at the bar's top edge.
        int[] leftLocation = new int[2];
        if (mBottomContainer != null) {
            mBottomContainer.getLocationOnScreen(leftLocation);
            scrolling = true;
            mRecyclerView.smoothScrollBy(0, location[1] + offset - leftLocation[1]);
        }
    }

    @Override
    public void onCommentClick(FeedVO feedVO, int feedIndex, int commentIndex, String shareContent) {
        // The entry order must match onMenuSelected: index 0 copies and index 1 deletes.
        String[] msgs = {"复制", "删除"};
        CallDialogs.showListDialog(this, 
                which -> onMenuSelected(shareContent, feedVO, feedIndex, commentIndex, which),
                Stream.of(msgs).toList());
    }

    private void onMenuSelected(String shareContent, FeedVO feedVO, int feedIndex, int commentIndex, int which) {
        if (which == 0) {
            ClipboardUtils.copy(shareContent);
            ToastUtils.show(WorkCircleActivity.this, getString(com.belrebex.base.R.string.copy_success));
        } else if (which == 1) {
            CommonDialog dialog = new CommonDialog(this, () ->
                   deleteFeedConfirmed(feedVO, feedIndex, commentIndex));
            dialog.setTitle(getString(R.string.circle_delete_confirm));
            dialog.show();
        }
    }

    /**
     * Asks the presenter to remove comment commentIndex of the given feed at feedIndex; the feed
     * itself stays.
     */
    private void deleteFeedConfirmed(FeedVO feedVO, int feedIndex, int commentIndex) {
        ((FeedPresenter) getPresenter()).deleteComment(feedVO, feedIndex, commentIndex);
    }

    @Override
    public void onMoreClick(int index) {
        mRecyclerView.scrollToPosition(index);
    }

    @Override
    public void onLoadMore() {
        // The last loaded feed's id is the cursor for the next page: mode 1 pages through
        // loadFeeds, and mode 2 passes the id as the search start with uid. With no feeds loaded,
        // nothing is requested.
        int itemSize = feeds.size();

        if (mode == 1) {
            if (itemSize > 0) {
                Analytics.onEvent(AnalyticsEvents.WORK_CIRCLE_LOAD_MORE);
                FeedVO feedVO = feeds.get(itemSize - 1);
                ((FeedPresenter) getPresenter()).loadFeeds(feedVO.getFeedId());
            }
        } else {
            if (itemSize > 0) {
                FeedVO feedVO = feeds.get(itemSize - 1);
                ((FeedPresenter) getPresenter()).searchFeeds(feedVO.getFeedId(), uid, false);
            }
        }
    }

    @OnClick(R.id.comment_send)
    void sendComment() {
        // The text is trimmed, so whitespace alone counts as empty. The reply fields are not reset
        // here; the bar closes when the presenter reports the changed row through
        // notifyItemChanged2.
        String content = mEdComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            if (replyUid == null) {
                ToastUtils.show((Context) this, R.string.comment_empty_tips);
            } else {
                ToastUtils.show((Context) this, R.string.comment_replay_empty_tips);
            }
            return;
        }

        ((FeedPresenter) getPresenter()).addComment(replyFeed, content, replyUid, replyUserName, replyIndex);
        if (mode == 1) {
            Analytics.onEvent(AnalyticsEvents.WORK_CIRCLE_COMMENT);
        } else {
            Analytics.onEvent(AnalyticsEvents.USER_CIRCLE_COMMENT);
        }
    }

    @OnClick(R.id.add_circle)
    void addCircle() {
        if (mTipsView.getVisibility() == View.VISIBLE) {
            mTipsView.setVisibility(View.GONE);
        }

        // Request code 1001 makes onActivityResult reload the list when publishing returns
        // RESULT_OK.
        PublishWCActivity.start(this, 1001);
    }

    public void onEventMainThread(EventWorkCircleNewMsg event) {
        if (adapter != null) {
            // Forwards the new-message data to the adapter, if one exists.
            adapter.setNewMessage(event.getNewMessageVO());
        }

        showNewMessageCount(event.getNewMessageVO());
    }
    
    public void onEventMainThread(EventCircleEdited event) {
        if (adapter != null) {
            // Applies a feed edited or deleted elsewhere to the adapter, if one exists.
            adapter.updateFeed(event.getFeedVO(), event.isDelete());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including when another screen is opened on top, not only on
        // leaving.
        clearCache();
    }

    /**
     * The screen is open, so the work circle's entry stops showing news for the organization.
     */
    private void initData() {
        // Sets the red-dot entry for the current organization to 0 under the fixed key string.
        DataRegistry.getInstance().getBusinessRepository().setRedDot("2603492", AccountManager.getInstance().getCurrentOrgId(), 0, false);
    }

    /**
     * Leaving the screen marks the organization's circle news read.
     */
    private void clearCache() {
        // Empties the feed cache held by the CircleRepository2 singleton.
        CircleRepository2.getInstance().clearFeeds();
    }

    public void showTips() {
        mTipsView.setVisibility(View.VISIBLE);
    }
}
