/*
 * Base RecyclerView adapter that shows a subclass's items, then one count row, then the comments.
 * Positions below items.size() are item rows built and bound by the subclass through
 * createItemViewHolder and bindItemViewHolder. Position items.size() is the count row, and later
 * positions map to comments. The count row shows commentCount, which setComments supplies and
 * removeComment decrements, so it can differ from the number of comments loaded. Comment rows are
 * CommentHolder instances sharing the adapter's CommentListener.
 */
package com.belrebex.qoffice.biz.comment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.hbcy.R;
import com.belrebex.protocol.commentstruct.CommentInfo;
import com.belrebex.qoffice.biz.comment.CommentListener;

import java.util.List;

public abstract class CommentBaseAdapter<T> extends RecyclerView.Adapter {

    private List<CommentInfo> comments;
    private List<T> items;
    /**
     * Total shown in the count row; it is set by setComments, lowered by one per removeComment,
     * and 0 until setComments is called.
     */
    private int commentCount;
    private Context context;
    private CommentListener listener;

    public CommentBaseAdapter(List<CommentInfo> comments, List<T> items, Context context, CommentListener listener) {
        this.comments = comments;
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public void setComments(List<CommentInfo> comments, int count) {
        this.commentCount = count;
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * position must be the comment's adapter position. The list removes by equality, then the
     * count row is refreshed with the decremented total; that row sits at items.size(), so
     * removing a comment never shifts it.
     */
    public void removeComment(CommentInfo commentInfo, int position) {
        comments.remove(commentInfo);
        notifyItemRemoved(position);
        commentCount --;
        //通知评论改变
        notifyItemChanged(items.size());
    }

    public T getItem(int position) {
        if (position >=0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * Maps an adapter position to a comment by skipping the items and the count row. Example: with
     * 3 items and 2 comments, positions 4 and 5 give comments 0 and 1, while position 3 (the count
     * row) or 6 gives null.
     */
    public CommentInfo getComment(int position) {
        if (position > items.size() && position < items.size() + comments.size() + 1) {
            int index = position - items.size() - 1;
            if (index >= 0 && index < comments.size()) {
                return comments.get(index);
            }
        }
        return null;
    }

    public int getDataSize() {
        return items.size();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 10000) {
            return createItemViewHolder(parent);
        } else if (viewType == 9998) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comment_count, parent, false);
            return new CommentCountHolder(view);
        } else if (viewType == 9997) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comment_detail, parent, false);
            return new CommentHolder(view, context, listener);
        } else {
            return createCustomViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, so subclass item holders must not be CommentCountHolder
        // or CommentHolder.
        if (holder instanceof CommentBaseAdapter.CommentCountHolder) {
            ((CommentCountHolder)holder).bindCount();
        } else if (holder instanceof CommentHolder) {
            CommentInfo commentInfo = getComment(position);
            ((CommentHolder)holder).bind(commentInfo);
        } else {
            bindItemViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the count row, present even when both lists are empty.
        return comments.size() + items.size() + 1;
    }

    // Items come first, then one count row, then the comments
    @Override
    public int getItemViewType(int position) {
        if (position < items.size()) {
            return 10000;
        } else if (position == items.size()) {
            return 9998;
        } else {
            return 9997;
        }
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent);

    /**
     * Reached for view types other than the three above; returns null unless a subclass overrides
     * it.
     */
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public class CommentCountHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_count)
        TextView mTvCount;

        public CommentCountHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * Reads the adapter's current commentCount through the inner class's outer reference, so
         * each rebind of this row picks up the latest total.
         */
        public void bindCount() {
            String cmmentContent = "" + commentCount;

            mTvCount.setText(cmmentContent);
        }

    }

}
