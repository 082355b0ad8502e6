/*
 * Drives a RecyclerView of phone meeting orders from a flat list of OrderListItemVo rows, where
 * each row's type picks the layout. Types 1–3 are section titles, 4–6 are "more" links, 7 is a
 * not-started order and 8–9 are started orders; an empty list shows a single placeholder instead.
 * getItemViewType reads the row type, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder passes the row to that holder's bind. Each bind stores the row as a view tag.
 * The click listeners, set once in the holder constructors, read that tag back to open details,
 * join, delete or open a longer list.
 */
package com.belrebex.qoffice.biz.orderphonemeeting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.util.UserSession;
import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.businesscall.R;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderPhoneDetailActivity;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderPhoneMoreListActivity;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderPhoneListPresenterImpl;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderListItemVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The caller's list reference is kept as is, not copied. It is read on every count, type and
     * bind call, so changes made by the caller only appear after a notify call on this adapter.
     */
    private List<OrderListItemVo> items;
    /**
     * Receives the enterPhone and deleteOrder calls triggered by row clicks.
     */
    private OrderPhoneListPresenterImpl actionListener;

    public OrderListAdapter(Context context, List<OrderListItemVo> items,
            OrderPhoneListPresenterImpl listener) {
        this.context = context;
        this.items = items;
        this.actionListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The switch maps each row type from getItemViewType to a holder. Types outside 0–9 fall
        // to the default branch, so row types are expected to stay within that range.
        switch (viewType) {
            case 0:
                StandardEmptyView emptyView = new StandardEmptyView(context);
                // The placeholder copies the parent's measured size so that it fills the list
                // area. If the parent has not been measured yet, both values are 0.
                int height = parent.getMeasuredHeight();
                int width = parent.getMeasuredWidth();
                emptyView.setLayoutParams(
                        new RecyclerView.LayoutParams(width, height));
                emptyView.setImageRes(R.drawable.empty_teleconference);
                emptyView.setTitle(R.string.empty_group_call_title);
                emptyView.setSubTitle(R.string.empty_group_call_subtitle);
                // This empty state offers no action button, only an image, title and subtitle.
                emptyView.setMainButtonVisibility(View.GONE);
                return new EmptyViewHolder(emptyView);
            case 1:
            case 2:
            case 3:
                return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_list_title, parent, false));
            case 4:
            case 5:
            case 6:
                return new MoreViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_list_more, parent, false));
            case 7:
                return new OrderNotStartViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_list_not_start, parent, false));
            case 8:
            case 9:
                return new OrderStartedViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_list_started, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // EmptyViewHolder has no branch here, and that matters: items is empty when it is shown,
        // so items.get(position) would throw.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof MoreViewHolder) {
            ((MoreViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof OrderNotStartViewHolder) {
            ((OrderNotStartViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof OrderStartedViewHolder) {
            ((OrderStartedViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so the placeholder row at position 0 can appear.
        // For example, 0 rows gives a count of 1, and 5 rows gives 5.
        return CollectionUtils.isEmpty(items) ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (CollectionUtils.isEmpty(items)) {
            // Type 0 is reserved for the placeholder and pairs with case 0 in onCreateViewHolder.
            return 0;
        }
        return items.get(position).getType();
    }

    /**
     * Row for type 7. It shows an order either in progress (status 1) with a join button, or
     * scheduled with its creator, start time and possibly a countdown.
     */
    class OrderNotStartViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.during_phone_view)
        View duringPhoneView;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.sub_title_tv)
        TextView subTitleTv;
        @BindView(R.id.enter_phone_tv)
        TextView enterPhoneTv;
        @BindView(R.id.left_time_tv)
        TextView leftTimeTv;

        private OrderNotStartViewHolder(View itemView) {
            super(itemView);
            // Binding must run before the listener setup below, because enterPhoneTv is null until
            // then.
            ButterKnife.bind(this, itemView);

            // Listeners are attached once per holder and find the current row through the tag that
            // bind sets, so a recycled holder always acts on its newest row.
            itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    OrderListItemVo item = (OrderListItemVo) v.getTag();
                    if (item != null && item.getOrderPhoneVo() != null) {
                        OrderPhoneDetailActivity.start(context, item.getOrderPhoneVo().getOrderId());
                    }
                }
            });

            // The join button carries its own tag, set to the same item as the row, and passes the
            // row's OrderPhoneVo to the presenter.
            enterPhoneTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    OrderListItemVo item = (OrderListItemVo) v.getTag();
                    if (item != null && item.getOrderPhoneVo() != null) {
                        actionListener.enterPhone(item.getOrderPhoneVo());
                    }
                }
            });
        }

        private void bind(OrderListItemVo item) {
            itemView.setTag(item);
            enterPhoneTv.setTag(item);
            OrderPhoneVo orderPhoneVo = item.getOrderPhoneVo();
            // A row without an order is hidden rather than removed. The VISIBLE call below
            // restores it when the holder is reused for a row that has one.
            if (orderPhoneVo == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            // Status 1 shows the in-progress marker and the join button and hides the countdown.
            // Any other status instead shows the creator's display name and the formatted start
            // time.
            if (orderPhoneVo.getStatus() == 1) {
                duringPhoneView.setVisibility(View.VISIBLE);
                titleTv.setTextColor(context.getResources().getColor(R.color.c_success));
                titleTv.setText(orderPhoneVo.getSubject());

                subTitleTv.setTextColor(context.getResources().getColor(R.color.c_gray4));
                subTitleTv.setText(context.getString(R.string.order_phone_during_some_time));

                enterPhoneTv.setVisibility(View.VISIBLE);
                leftTimeTv.setVisibility(View.GONE);
            } else {
                duringPhoneView.setVisibility(View.GONE);
                titleTv.setTextColor(context.getResources().getColor(R.color.c_success));
                titleTv.setText(orderPhoneVo.getSubject());
                subTitleTv.setTextColor(context.getResources().getColor(R.color.c_gray4));
                subTitleTv.setText(context.getString(R.string.order_phone_name_and_time,
                        orderPhoneVo.getCreator().getDisplayName(),
                        TimeUtils.formatTime(orderPhoneVo.getBeginTime())));
                enterPhoneTv.setVisibility(View.GONE);
                // The countdown appears only when the start lies after now by at most 60*1000*60 =
                // 3,600,000, one hour in milliseconds. For example, a start 30 minutes ahead gives
                // 1,800,000 and shows the minutes left. A start 2 hours ahead, or one already
                // past, hides it.
                if ((orderPhoneVo.getBeginTime() - UserSession.instance().getCurrentTime()) > 0
                        && (orderPhoneVo.getBeginTime() - UserSession.instance().getCurrentTime()) <= (60 * 1000 * 60)) {
                    leftTimeTv.setVisibility(View.VISIBLE);
                    leftTimeTv.setText(context.getString(R.string.order_phone_min_time,
                            TimeUtils.getLeftMinutes(orderPhoneVo.getBeginTime())));
                } else {
                    leftTimeTv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Row for types 8 and 9, showing subject, member name and start date-time. A tap opens the
     * details screen and a long press asks before deleting.
     */
    class OrderStartedViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.sub_title_tv)
        TextView subTitleTv;
        @BindView(R.id.time_tv)
        TextView timeTv;

        private OrderStartedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    OrderListItemVo item = (OrderListItemVo) v.getTag();
                    if (item != null && item.getOrderPhoneVo() != null) {
                        OrderPhoneDetailActivity.start(context, item.getOrderPhoneVo().getOrderId());
                    }
                }
            });

            // A long press only opens a confirmation dialog; the delete runs in its callback.
            // Returning true consumes the long press, so no click follows it.
            itemView.setOnLongClickListener(v -> {
                DialogUtils.showConfirmDialog(context, context.getString(R.string.del_card), () -> {
                    deleteOrderPhone(v);
                });
                return true;
            });
        }

        /**
         * Reads the row from the tag when the user confirms, so it acts on whatever row the holder
         * shows at that moment. Rows without an order are ignored.
         */
        private void deleteOrderPhone(View v) {
            OrderListItemVo item = (OrderListItemVo) v.getTag();
            if (item != null && item.getOrderPhoneVo() != null) {
                actionListener.deleteOrder(item.getOrderPhoneVo());
            }
        }

        private void bind(OrderListItemVo item) {
            itemView.setTag(item);
            OrderPhoneVo orderPhoneVo = item.getOrderPhoneVo();
            // As in the not-started row, a missing order hides the row, and the later VISIBLE call
            // undoes this on reuse.
            if (orderPhoneVo == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            titleTv.setText(orderPhoneVo.getSubject());
            subTitleTv.setText(orderPhoneVo.getMemberName());
            timeTv.setText(TimeUtils.formatDateTime(orderPhoneVo.getBeginTime()));
        }
    }

    /**
     * Link row for types 4–6. A tap opens OrderPhoneMoreListActivity with a value chosen from the
     * row type.
     */
    class MoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.more_tv)
        TextView moreTv;

        private MoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    OrderListItemVo item = (OrderListItemVo) v.getTag();
                    if (item != null) {
                        // Type 4 passes 0, type 5 passes 2 and type 6 passes 3. Any other type
                        // does nothing.
                        switch (item.getType()) {
                            case 4:
                                OrderPhoneMoreListActivity.start(context, 0);
                                break;
                            case 5:
                                OrderPhoneMoreListActivity.start(context, 2);
                                break;
                            case 6:
                                OrderPhoneMoreListActivity.start(context, 3);
                                break;
                        }
                    }
                }
            });
        }

        private void bind(OrderListItemVo item) {
            itemView.setTag(item);
            moreTv.setText(R.string.order_phone_list_more);
        }
    }

    /**
     * Header row for types 1–3, where each type picks its own title string. Any other type leaves
     * the previous text in place on a recycled holder.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_tv)
        TextView titleTv;

        private TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(OrderListItemVo item) {
            itemView.setTag(item);
            if (item.getType() == 1) {
                titleTv.setText(R.string.order_phone_list_title_1);
            } else if (item.getType() == 2) {
                titleTv.setText(R.string.order_phone_list_title_2);
            } else if (item.getType() == 3) {
                titleTv.setText(R.string.order_phone_list_title_3);
            }
        }
    }

    /**
     * Wraps the empty-state view built in onCreateViewHolder and needs no binding.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
