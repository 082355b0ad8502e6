/*
 * Shows a red-packet record list in a RecyclerView, with one summary header at position 0 and one
 * row per record after it. setRecordsDetail supplies the RedPacketRecordsDetailVO and redraws the
 * list; getItemViewType picks the header kind from mode and isReceive. The inner holders read the
 * adapter's shared recordsDetail and context when they are bound. A tap on a record row calls the
 * presenter's loadDetail with the record id, the row position and an action of 1, or 2 after a
 * confirmation dialog to resend.
 */
package com.belrebex.qoffice.biz.redpacket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.redpacket.RedPacketUtils;
import com.belrebex.qoffice.biz.redpacket.callback.RedPacketRecordPresenter;
import com.belrebex.qoffice.biz.redpacket.model.RecvRedPacketRecordVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketRecordVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketRecordsDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.SendRedPacketRecordVO;

import java.util.List;

public class PacketRecordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A mode of 2 switches the header to the compact three-number layout (view type 3), whatever
     * the receive flag says.
     */
    private int mode;
    private final Context context;
    /**
     * This is null until setRecordsDetail is called. getItemCount returns 0 while it is null, so
     * no holder reads it in that state.
     */
    private RedPacketRecordsDetailVO recordsDetail;
    private RedPacketRecordPresenter listener;

    public PacketRecordsAdapter(Context context, int mode, RedPacketRecordPresenter listener) {
        this.context = context;
        this.mode = mode;
        this.listener = listener;
    }

    /**
     * The whole detail object is replaced at once, and notifyDataSetChanged rebinds every row,
     * header included.
     */
    public void setRecordsDetail(RedPacketRecordsDetailVO recordsDetail) {
        this.recordsDetail = recordsDetail;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // View type 1 is the receive header, 2 the send header and 3 the compact header. Type 4,
        // or any other value, falls to the record row.
        switch (viewType) {
            case 1:
                return new ReceiveHeaderViewHolder(inflater.inflate(R.layout.header_records_detail_receive, parent, false));
            case 2:
                return new SendHeaderViewHolder(inflater.inflate(R.layout.header_records_detail_send, parent, false));
            case 3:
                return new MoreHeaderViewHolder(inflater.inflate(R.layout.header_records_show_more, parent, false));
            default:
                return new RecordViewHolder(inflater.inflate(R.layout.item_records_detail_record, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReceiveHeaderViewHolder) {
            ((ReceiveHeaderViewHolder) holder).bind();

        } else if (holder instanceof SendHeaderViewHolder) {
            ((SendHeaderViewHolder) holder).bind();

        } else if (holder instanceof RecordViewHolder) {
            // The list is offset by one for the header. For example, adapter position 3 binds
            // record index 2.
            List<RedPacketRecordVO> recordVOs = recordsDetail.getRecordVOS();
            ((RecordViewHolder) holder).bindRecord(recordVOs.get(position - 1));

        } else if (holder instanceof MoreHeaderViewHolder) {
            ((MoreHeaderViewHolder) holder).bind();
        }
    }

    @Override
    public int getItemCount() {
        // The count is the number of records plus one header. Five records give 6 items. A null or
        // empty list still gives 1, so the header alone is shown.
        if (recordsDetail == null) return 0;
        if (CollectionUtils.isNotEmpty(recordsDetail.getRecordVOS())) {
            return recordsDetail.getRecordVOS().size() + 1;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // With mode 2 the header is type 3; otherwise a receiving detail gives 1 and a sending
            // detail gives 2.
            if (mode == 2) {
                return 3;
            }
            return recordsDetail.isReceive() ? 1 : 2;
        } else {
            // Every position after the header is a record row.
            return 4;
        }
    }

    /**
     * One record row. The bound record is stored as the row's tag so that the click handler can
     * read it back.
     */
    class RecordViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.belrebex.didi.R.id.title_tv)
        TextView titleTv;
        @BindView(com.belrebex.didi.R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.money_tv)
        TextView moneyTv;
        @BindView(R.id.desc_tv)
        TextView descTv;
        @BindView(com.belrebex.didi.R.id.bottom_line)
        View bottomLine;

        public RecordViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    // The record comes from the tag rather than being captured here, so a recycled
                    // row acts on whichever record it currently shows.
                    RedPacketRecordVO record = (RedPacketRecordVO) view.getTag();
                    if (record instanceof SendRedPacketRecordVO) {
                        SendRedPacketRecordVO vo = (SendRedPacketRecordVO) record;
                        // A send record that is not a duplicate and has status 1 first asks for
                        // confirmation, and confirming calls loadDetail with action 2. All other
                        // records go straight to action 1.
                        if (!vo.getIsDup() && vo.getStatus() == 1) {
                            DialogUtils.showConfirmDialog(context, "确定发送", "点击确定后，红包会发送给相关人员",
                                    () -> resendPacket(record));
                            return;
                        }
                    }
                    // getAdapterPosition includes the header offset, so it is the row's list
                    // position rather than the record index.
                    listener.loadDetail(record.getId(), getAdapterPosition(), 1);
                }

                private void resendPacket(RedPacketRecordVO record) {
                    listener.loadDetail(record.getId(), getAdapterPosition(), 2);
                }
            });
        }

        public void bindRecord(RedPacketRecordVO record) {
            // The tag is set before the views are filled so that a click always sees the current
            // record.
            itemView.setTag(record);
            if (record instanceof RecvRedPacketRecordVO) {
                RecvRedPacketRecordVO recvRecord = (RecvRedPacketRecordVO) record;

                // A receive record with no sender shows an empty title instead of failing.
                titleTv.setText(recvRecord.getFromUser() != null ? recvRecord.getFromUser().getName() : "");
                timeTv.setText(DateUtils.formatDateTime(recvRecord.getSendTime()));
                moneyTv.setText(context.getString(R.string.red_packet_money_2, RedPacketUtils.formatMoney(recvRecord.getMoney())));

                // A get-status of 2 maps to status text 1, 3 maps to status text 2, and any other
                // value maps to status text 3. Each is combined with the packet type name in one
                // string.
                switch (recvRecord.getGetStatus()) {
                    case 2:
                        descTv.setText(context.getString(R.string.red_packet_type_status, RedPacketUtils.getPacketTypeName(record.getType()),
                                context.getString(R.string.red_packet_status_1)));
                        break;
                    case 3:
                        descTv.setText(context.getString(R.string.red_packet_type_status, RedPacketUtils.getPacketTypeName(record.getType()),
                                context.getString(R.string.red_packet_status_2)));
                        break;
                    default:
                        descTv.setText(context.getString(R.string.red_packet_type_status, RedPacketUtils.getPacketTypeName(record.getType()),
                                context.getString(R.string.red_packet_status_3)));
                        break;
                }
            } else if (record instanceof SendRedPacketRecordVO) {
                SendRedPacketRecordVO sendRecord = (SendRedPacketRecordVO) record;

                titleTv.setText(RedPacketUtils.getPacketTypeName(record.getType()));
                timeTv.setText(DateUtils.formatDateTime(sendRecord.getSendTime()));
                moneyTv.setText(context.getString(R.string.red_packet_money_2, RedPacketUtils.formatMoney(sendRecord.getMoney())));

                // The colour is reset to gray first because holders are reused. Only the status-1
                // branch below switches to the caution colour, and without this reset a reused row
                // would keep it.
                descTv.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray4));
                // The order of checks decides the text. Status 3 wins over the duplicate flag, and
                // the duplicate flag wins over status 1. For example, a duplicate record with
                // status 1 shows send status 2 in gray, not the caution text.
                if (sendRecord.getStatus() == 3) {
                    descTv.setText(context.getString(R.string.red_packet_send_status_3,
                            sendRecord.getGetCount(), sendRecord.getCount()));
                } else if (sendRecord.getIsDup()) {
                    descTv.setText(context.getString(R.string.red_packet_send_status_2,
                            sendRecord.getGetCount(), sendRecord.getCount()));
                } else if (sendRecord.getStatus() == 1) {
                    descTv.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_caution));
                    descTv.setText(R.string.red_packet_send_status_4);
                } else {
                    descTv.setText(context.getString(R.string.red_packet_send_status_1,
                            sendRecord.getGetCount(), sendRecord.getCount()));
                }
            }
        }
    }

    /**
     * The header for received records. It shows the logged-in account plus the totals, count and
     * best count from recordsDetail.
     */
    class ReceiveHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.belrebex.base.R.id.avatar_view)
        AvatarImageView avatarView;
        @BindView(com.belrebex.didi.R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.total_tv)
        TextView totalTv;
        @BindView(R.id.num_tv)
        TextView numTv;
        @BindView(R.id.best_num_tv)
        TextView bestNumTv;

        public ReceiveHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind() {
            // The avatar and name come from the current account in AccountManager, not from any
            // record in the list.
            avatarView.setUserAvatar(AccountManager.getInstance().getPhone(), AccountManager.getInstance().getUserId());
            nameTv.setText(context.getString(R.string.red_packet_receive_record_name, AccountManager.getInstance().getPhone()));
            totalTv.setText(RedPacketUtils.formatMoney(recordsDetail.getTotalMoney()));
            numTv.setText(String.valueOf(recordsDetail.getNum()));
            bestNumTv.setText(String.valueOf(recordsDetail.getBestNum()));
        }
    }

    /**
     * The header for sent records. It is the same as the receive header except that there is no
     * best count.
     */
    class SendHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.belrebex.base.R.id.avatar_view)
        AvatarImageView avatarView;
        @BindView(com.belrebex.didi.R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.total_tv)
        TextView totalTv;
        @BindView(R.id.num_tv)
        TextView numTv;

        public SendHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind() {
            avatarView.setUserAvatar(AccountManager.getInstance().getPhone(), AccountManager.getInstance().getUserId());
            nameTv.setText(context.getString(R.string.red_packet_send_record_name, AccountManager.getInstance().getPhone()));
            totalTv.setText(RedPacketUtils.formatMoney(recordsDetail.getTotalMoney()));
            numTv.setText(String.valueOf(recordsDetail.getNum()));
        }
    }

    /**
     * The header used when mode is 2. It shows up to three number/title columns filled from
     * recordsDetail.
     */
    class MoreHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.num1_tv)
        TextView num1Tv;
        @BindView(R.id.title1_tv)
        TextView title1Tv;
        @BindView(R.id.num1_layout)
        LinearLayout num1Layout;
        @BindView(R.id.num2_tv)
        TextView num2Tv;
        @BindView(R.id.title2_tv)
        TextView title2Tv;
        @BindView(R.id.num2_layout)
        LinearLayout num2Layout;
        @BindView(R.id.num3_tv)
        TextView num3Tv;
        @BindView(R.id.title3_tv)
        TextView title3Tv;
        @BindView(R.id.num3_layout)
        LinearLayout num3Layout;

        public MoreHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind() {
            // A receiving detail shows three columns, including the best count. A sending detail
            // shows two and hides the third.
            if (recordsDetail.isReceive()) {
                // Visibility is set in both branches because a reused holder may previously have
                // shown the other direction.
                num1Layout.setVisibility(View.VISIBLE);
                num2Layout.setVisibility(View.VISIBLE);
                num3Layout.setVisibility(View.VISIBLE);
                num1Tv.setText(RedPacketUtils.formatMoney(recordsDetail.getTotalMoney()));
                title1Tv.setText(context.getString(R.string.red_packet_receive_money));
                num2Tv.setText(String.valueOf(recordsDetail.getNum()));
                title2Tv.setText(context.getString(R.string.packet_count));
                num3Tv.setText(String.valueOf(recordsDetail.getBestNum()));
                title3Tv.setText(context.getString(R.string.red_packet_receive_best));
            } else {
                num1Layout.setVisibility(View.VISIBLE);
                num2Layout.setVisibility(View.VISIBLE);
                // GONE removes the third column from the layout, so the two remaining columns take
                // up its space.
                num3Layout.setVisibility(View.GONE);
                num1Tv.setText(RedPacketUtils.formatMoney(recordsDetail.getTotalMoney()));
                title1Tv.setText(context.getString(R.string.red_packet_send_money));
                num2Tv.setText(String.valueOf(recordsDetail.getNum()));
                title2Tv.setText(context.getString(R.string.packet_count));
            }
        }
    }
}
