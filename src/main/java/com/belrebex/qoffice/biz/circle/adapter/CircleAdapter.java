/*
 * Drives a RecyclerView of feeds that always ends with one footer row, which shows the loading,
 * no-more or empty layout. In viewMode 1, set by the constructor that takes a NewMessageVO, a
 * header row comes first and a new-message row may follow it. In viewMode 2, set by the
 * constructor that takes sourceTag, the rows are only the feeds and the footer. getItemCount,
 * getItemViewType, getFeedAt and updateFeed must all apply the same row offsets. The caller
 * attaches scrollListener, which sets loading and calls onLoadMore when the footer is reached. The
 * caller then has to call setLoading(false), and setNoMore once the data runs out, so that paging
 * can continue or stop.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.widget.EmojiManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.circle.model.FeedVO;
import com.belrebex.qoffice.biz.circle.model.NewMessageVO;

import java.util.List;

public class CircleAdapter extends RecyclerView.Adapter {

    private List<FeedVO> feeds;
    private Activity activity;
    private NewMessageVO newMessage;
    /**
     * Passed to HeadHolder and FeedHolder; the adapter itself does not branch on it.
     */
    private boolean compact;
    private FeedActionListener feedListener;

    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_MESSAGE = 2;
    private static final int VIEW_TYPE_FEED = 3;
    private static final int VIEW_TYPE_LOADING = 4;
    private static final int VIEW_TYPE_NO_MORE = 5;
    private static final int VIEW_TYPE_EMPTY = 6;

    /**
     * Together with loading, this decides whether scrollListener may ask for another page. It also
     * picks the footer's no-more layout over the loading layout.
     */
    private boolean noMore = false;
    private boolean loading = false;

    /**
     * In mode 1, position 0 is the header and position 1 is the message row when hasNewMessage().
     * Then come the feeds, and the last position is the footer. Mode 2 has only the feeds and the
     * footer.
     */
    private int viewMode = 1;
    private String sourceTag = "";

    private LoadMoreListener loadMoreListener;

    /**
     * Public so the caller can add it to the RecyclerView. It only acts when the layout manager is
     * a LinearLayoutManager.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int itemCount = getItemCount();
                if (loadMoreListener != null) {
                    if (!noMore && !loading) {
                        // The check fires once the footer row is visible while scrolling down. For
                        // example, mode 2 with 20 feeds gives itemCount 21, so it fires when
                        // position 20 is shown and dy is above 0. Scroll callbacks with dy 0 or
                        // upward scrolls never trigger it.
                        if (lastVisibleItemPosition >= itemCount - 1 && 0 < dy) {
                            // Set before the callback so that later scroll events do not request
                            // the same page again until setLoading(false).
                            loading = true;
                            loadMoreListener.onLoadMore();
                        }
                    }
                }
            }
        }
    };

    public CircleAdapter(List<FeedVO> feeds, Activity activity, FeedActionListener feedListener, LoadMoreListener loadMoreListener, boolean compact, String sourceTag) {
        this.feeds = feeds;
        // A first page with fewer than 20 feeds is taken as the whole list. For example, 12 feeds
        // sets noMore to true. An empty or null list leaves noMore false, but the footer then
        // shows the empty layout anyway.
        if (!CollectionUtils.isEmpty(feeds)) {
            noMore = feeds.size() < 20;
        }
        this.activity = activity;
        this.feedListener = feedListener;
        this.loadMoreListener = loadMoreListener;
        // newMessage stays null here, so this mode never reserves a message row.
        this.viewMode = 2;
        this.compact = compact;
        this.sourceTag = sourceTag;
    }

    public CircleAdapter(List<FeedVO> feeds, Activity activity, NewMessageVO newMessage, boolean compact, FeedActionListener feedActionListener, LoadMoreListener loadMoreListener) {
        this.feeds = feeds;
        if (!CollectionUtils.isEmpty(feeds)) {
            noMore = feeds.size() < 20;
        }
        this.activity = activity;
        this.newMessage = newMessage;
        this.compact = compact;
        this.feedListener = feedActionListener;
        this.loadMoreListener = loadMoreListener;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    public void setNewMessage(NewMessageVO newMessage) {
        // With no message held before, the row is announced as inserted at position 1. Otherwise
        // the existing row at position 1 is refreshed.
        if (this.newMessage == null) {
            this.newMessage = newMessage;
            notifyItemInserted(1);
        } else {
            this.newMessage = newMessage;
            notifyItemChanged(1);
        }
    }

    /**
     * Finds the feed with indexOf, so it matches by equals. Does nothing when the feed is absent.
     * In viewMode 1 the header, and a shown new-message row, shift adapter positions.
     */
    public void updateFeed(FeedVO feed, boolean removed) {
        if (feeds == null || feed == null) return;
        int index = feeds.indexOf(feed);
        if (index != -1) {
            if (removed) {
                feeds.remove(index);
                if (viewMode == 1) {
                    // The header and a shown message row shift positions. For example, feed index
                    // 0 with a message row showing is adapter position 2.
                    notifyItemRemoved(index + (hasNewMessage() ? 2 : 1));
                } else {
                    notifyItemRemoved(index);
                }
            } else {
                feeds.set(index, feed);
                if (viewMode == 1) {
                    int offset = 1;
                    if (hasNewMessage()) {
                        offset = 2;
                    }
                    notifyItemChanged(index + offset);
                } else {
                    notifyItemChanged(index);
                }
            }
        }
    }

    public void clearFeeds() {
        // This empties the list object passed to the constructor, so any other holder of that list
        // sees it empty too.
        feeds.clear();
        newMessage = null;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (viewType) {
            case VIEW_TYPE_HEADER: {
                View view = inflater.inflate(R.layout.item_circle_header, parent, false);
                return new HeadHolder(view, compact);
            }
            case VIEW_TYPE_MESSAGE: {
                View view = inflater.inflate(R.layout.item_circle_message, parent, false);
                return new NewMessageHolder(view, activity);
            }
            case VIEW_TYPE_FEED: {
                View view = inflater.inflate(R.layout.item_circle_feed, parent, false);
                // Each feed row gets the shared listener, the view mode and the source tag, so
                // FeedHolder can act on them.
                return new FeedHolder(view, activity, compact, feedListener, viewMode, EmojiManager.getInstance(), sourceTag);
            }
            case VIEW_TYPE_LOADING: {
                View view = inflater.inflate(R.layout.item_circle_loading, parent, false);
                return new LoadMoreHolder(view);
            }
            case VIEW_TYPE_NO_MORE: {
                View view = inflater.inflate(R.layout.item_circle_no_more, parent, false);
                return new NoMoreHolder(view);
            }
            case VIEW_TYPE_EMPTY: {
                View view;
                // The empty footer uses a different layout in mode 1 than in mode 2.
                if (viewMode == 1) {
                    view = inflater.inflate(R.layout.item_circle_empty_main, parent, false);
                } else {
                    view = inflater.inflate(R.layout.item_circle_empty, parent, false);
                }
                return new EmptyHolder(view);
            }
        }
        // Only reached for view types outside 1 to 6; getItemViewType never returns one.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading, no-more and empty holders need no binding and fall through.
        if (holder instanceof HeadHolder) {
            ((HeadHolder) holder).bindUserInfo();
        } else if (holder instanceof NewMessageHolder) {
            NewMessageHolder messageHolder = (NewMessageHolder) holder;
            messageHolder.bindMessage(newMessage);
        } else if (holder instanceof FeedHolder) {
            FeedHolder feedHolder = (FeedHolder) holder;
            // This can be null if the position is outside the feed list, and bindData receives it
            // as is.
            FeedVO feedVO = getFeedAt(position);
            feedHolder.bindData(feedVO);
        }
    }

    @Override
    public int getItemCount() {
        // one footer row (loading / no more / empty) is always present
        int count = 1;
        if (viewMode == 1) {
            // The header row. For example, 5 feeds plus a message with a count of 3 gives 1 + 1 +
            // 5 + 1 = 8 rows.
            count++;
            if (CollectionUtils.isNotEmpty(feeds)) {
                count += feeds.size();
            }
            if (hasNewMessage()) {
                count++;
            }
        } else {
            if (CollectionUtils.isNotEmpty(feeds)) {
                count += feeds.size();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (viewMode == 1) {
            if (position == 0) {
                return VIEW_TYPE_HEADER;
            } else if (position == 1 && hasNewMessage()) {
                return VIEW_TYPE_MESSAGE;
            } else if (position == getItemCount() - 1) {
                if (CollectionUtils.isEmpty(feeds)) {
                    return VIEW_TYPE_EMPTY;
                }
                if (noMore) {
                    return VIEW_TYPE_NO_MORE;
                }

                return VIEW_TYPE_LOADING;
            } else {
                return VIEW_TYPE_FEED;
            }
        } else {
            // Mode 2 has no header or message row, so only the last position is special.
            if (position == getItemCount() - 1) {
                if (CollectionUtils.isEmpty(feeds)) {
                    return VIEW_TYPE_EMPTY;
                }
                if (noMore) {
                    return VIEW_TYPE_NO_MORE;
                }

                return VIEW_TYPE_LOADING;
            } else {
                return VIEW_TYPE_FEED;
            }
        }
    }

    private boolean hasNewMessage() {
        // A message with a count of 0 or less takes no row.
        return newMessage != null && newMessage.getNewMsgCount() > 0;
    }

    private FeedVO getFeedAt(int position) {
        if (viewMode == 1) {
            // Removes the header offset and then the message-row offset. For example, mode 1 with
            // a message row turns position 3 into feed index 1.
            position -= 1;
            if (hasNewMessage()) {
                position -= 1;
            }
        }

        FeedVO feed = null;
        if (position >= 0 && position < feeds.size()) {
            feed = feeds.get(position);
        }

        return feed;
    }

    public void removeFeed(FeedVO feed) {
        // Removes by equals and sends no notify call, so the caller must refresh the view itself.
        feeds.remove(feed);
    }

    public void setLoading(boolean loading) {
        // Call this with false after each load finishes. While it stays true, scrollListener never
        // asks for another page.
        this.loading = loading;
    }

    /**
     * Every FeedHolder receives this listener, with positions given as the holder reports them.
     */
    public interface FeedActionListener {
        void onLikeClick(FeedVO feed, int position);

        void onCommentClick(FeedVO feed, int position, int commentIndex, String content);

        void onDeleteComment(long commentId, int position);

        void onShareFeed(FeedVO feed, String title, String content, int share2Bussiness, int[] ids, int position);

        void onMoreClick(int position);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
