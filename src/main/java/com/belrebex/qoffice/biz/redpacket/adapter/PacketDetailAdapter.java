/*
 * Shows one red packet's details in a `RecyclerView`: a header at position 0, then one row per sub
 * packet. `setPacketDetail` and `setAliInfo` store data and redraw every row. `getItemCount`
 * decides how many rows exist, and `onBindViewHolder` sends the header to `bindHeader` and row p
 * to `subRedPackets.get(p - 1)`. `bindHeader` picks one of four layouts by packet type, and each
 * then calls `updateBindState` for the money and account hints. All binding reads `packetDetail`
 * without null checks; this holds only because the count is 0 while it is null.
 */
package com.belrebex.qoffice.biz.redpacket.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.ImAddressVo;
import com.belrebex.qoffice.biz.navigation.PositionDetailActivity;
import com.belrebex.qoffice.biz.redpacket.PacketRecordsActivity;
import com.belrebex.qoffice.biz.redpacket.RedPacketUtils;
import com.belrebex.qoffice.biz.redpacket.model.AliInfoVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketLocationVO;
import com.belrebex.qoffice.biz.redpacket.model.RedUserVO;
import com.belrebex.qoffice.biz.redpacket.model.SubRedPacketDetailVO;

import java.util.List;

public class PacketDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, read strings and colors, and start screens from the header's click
     * handlers.
     */
    private final Context context;
    /**
     * Null until `setPacketDetail` is called. While null, `getItemCount` returns 0, so no holder
     * is ever bound.
     */
    private RedPacketDetailVO packetDetail;
    /**
     * Supplied by the caller and may be null. The withdraw click checks for null before using it.
     */
    private View.OnClickListener withdrawListener;
    /**
     * Null or an empty buyer account id both count as no account in `hasBuyerAccount`.
     */
    private AliInfoVO aliInfo;

    public PacketDetailAdapter(Context context, View.OnClickListener withdrawListener) {
        this.context = context;
        this.withdrawListener = withdrawListener;
    }

    /**
     * The item count may change with the new detail, so every row is redrawn rather than only the
     * header.
     */
    public void setPacketDetail(RedPacketDetailVO packetDetail) {
        this.packetDetail = packetDetail;
        notifyDataSetChanged();
    }

    /**
     * Only the header's hints depend on this value, yet every row is refreshed.
     */
    public void setAliInfo(AliInfoVO aliInfo){
        this.aliInfo = aliInfo;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only type 1 gets the header layout; every other type value gets the sub packet row.
        if (viewType != 1) {
            return new ItemViewHolder(inflater.inflate(R.layout.item_packet_detail, parent, false));
        } else {
            return new HeaderViewHolder(inflater.inflate(R.layout.header_packet_detail, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bindHeader();
        } else if (holder instanceof ItemViewHolder) {
            // Position 0 is the header, so the list index is position - 1; for example, position 3
            // shows `subRedPackets.get(2)`. For a single packet counted as 2 rows, the list must
            // hold at least one element or this throws.
            List<SubRedPacketDetailVO> subRedPackets = packetDetail.getSubRedPackets();
            ((ItemViewHolder) holder).bindSubPacket(subRedPackets.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        if (packetDetail == null) {
            return 0;
        }
        if (packetDetail.isSingleType()) {
            return packetDetail.fromMe() && !packetDetail.nobodyOpen() ? 2 : 1;
        }
        if (CollectionUtils.isNotEmpty(packetDetail.getSubRedPackets())) {
            return packetDetail.getSubRedPackets().size() + 1;
        }
        return 1;
    }

    // position 0 is the header (type 1), the rest are sub packets (type 2)
    @Override
    public int getItemViewType(int position) {
        // `onCreateViewHolder` relies on this mapping to choose the layout.
        return position == 0 ? 1 : 2;
    }

    /**
     * Fills the header for whichever packet type `packetDetail` holds. The same holder is rebound
     * on each data change, so each show method sets visibility explicitly rather than relying on
     * defaults.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.top_iv)
        ImageView topIv;
        @BindView(com.belrebex.base.R.id.avatar_view)
        AvatarImageView avatarView;
        @BindView(com.belrebex.didi.R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.wish_tv)
        TextView wishTv;
        @BindView(com.belrebex.base.R.id.position_tv)
        TextView positionTv;
        @BindView(R.id.position_layout)
        View positionLayout;
        @BindView(R.id.money_tv)
        TextView moneyTv;
        @BindView(R.id.money_unit_tv)
        TextView moneyUnitTv;
        @BindView(R.id.withdraw_tv)
        TextView withdrawTv;
        @BindView(R.id.status_tv)
        TextView statusTv;
        @BindView(R.id.divide_line)
        View divideLine;
        @BindView(R.id.no_bind_hint_tv)
        TextView noBindHintTv;
        @BindView(R.id.no_bind_help_fi)
        FontIcon noBindHelpFi;
        @BindView(R.id.has_bind_hint1_tv)
        TextView hasBindHint1Tv;
        @BindView(R.id.has_bind_hint2_tv)
        TextView hasBindHint2Tv;
        @BindView(R.id.hint_layout)
        LinearLayout hintLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // Must run first, because the view fields stay null until the binding fills them and
            // the listener setup below uses them.
            ButterKnife.bind(this, itemView);

            // Combining the flags with OR keeps the paint's existing flags and adds an underline
            // to the location name.
            positionTv.getPaint().setFlags(positionTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The debounced listener ignores repeat taps that arrive before the click has been
            // handled.
            withdrawTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (withdrawListener != null) {
                        withdrawListener.onClick(v);
                    }
                }
            });
            hasBindHint2Tv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Opens the records screen from the "has bind" hint text.
                    PacketRecordsActivity.start(context);
                }
            });
            // Registered as a plain method reference, so unlike the other listeners it is not
            // debounced.
            noBindHelpFi.setOnClickListener(this::onNoBindHelpClick);

            positionLayout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // `packetDetail` is read at click time, so the click always uses the latest
                    // detail. Without location info the tap does nothing.
                    RedPacketLocationVO rplInfo = packetDetail.getRplInfo();
                    if (rplInfo == null) return;
                    ImAddressVo vo = new ImAddressVo();
                    vo.setLatitude(rplInfo.getLatitude());
                    vo.setLongitude(rplInfo.getLongitude());
                    // The packet's range is passed as the address scope, and the point-of-interest
                    // name becomes the title.
                    vo.setScope(rplInfo.getRange());
                    vo.setTitle(rplInfo.getPoi());
                    vo.setDetail(rplInfo.getAddress());
                    PositionDetailActivity.start(context, vo, null);
                }
            });
        }

        private void onNoBindHelpClick(View view) {
            DialogUtils.showDialog(context, context.getString(R.string.red_packet_not_bind_hint),
                    context.getString(com.belrebex.base.R.string.i_know), null, true);
        }

        /**
         * The type checks run in this fixed order, so a packet that matches several checks gets
         * the first matching layout.
         */
        public void bindHeader() {
            if (packetDetail.isSingleType()) {
                showSingleStatus();
            } else if (packetDetail.isBelongType()) {
                showBelongStatus();
            } else if (packetDetail.isLocationType()) {
                showLocationStatus();
            } else {
                showNormalStatus();
            }
            // Calls the outer adapter's `getItemCount`. The divider is hidden when the header is
            // the only row.
            if (getItemCount() <= 1) {
                divideLine.setVisibility(View.GONE);
            } else {
                divideLine.setVisibility(View.VISIBLE);
            }
        }

        /**
         * True only when account info has loaded and carries a non-empty buyer account id.
         */
        private boolean hasBuyerAccount(){
            return aliInfo != null && !TextUtils.isEmpty(aliInfo.getBuyerAccountId());
        }

        /**
         * First colors the amount (`c_vip` for belong packets, `c_dark` otherwise), then picks the
         * hint block. With no money picked, it hides the withdraw button and all hints. Otherwise
         * it chooses one of three cases: duplicate and not credited, bound or credited, or
         * unbound.
         */
        private void updateBindState(boolean gotMoney) {
            if (packetDetail.isBelongType()) {
                moneyTv.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_vip));
                moneyUnitTv.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_vip));
            } else {
                moneyTv.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_dark));
                moneyUnitTv.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_dark));
            }
            // Returns early, so the hint texts keep whatever visibility an earlier bind left; they
            // sit inside `hintLayout`, which is hidden here.
            if (!gotMoney) {
                withdrawTv.setVisibility(View.GONE);
                hintLayout.setVisibility(View.GONE);
                return;
            }
            hintLayout.setVisibility(View.VISIBLE);

            // Duplicate and not credited: the amount turns grey and the refund text is shown. The
            // bind button appears only when there is no buyer account.
            if (packetDetail.getIsDup() && !packetDetail.moneyIntoAccount()){
                hasBindHint1Tv.setVisibility(View.GONE);
                hasBindHint2Tv.setVisibility(View.GONE);
                noBindHintTv.setVisibility(View.VISIBLE);
                noBindHelpFi.setVisibility(View.VISIBLE);

                moneyTv.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray3));
                moneyUnitTv.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray3));

                noBindHintTv.setText(context.getString(R.string.packet_unbind_back));
                if (hasBuyerAccount()){
                    withdrawTv.setVisibility(View.GONE);
                } else {
                    withdrawTv.setVisibility(View.VISIBLE);
                    withdrawTv.setText(context.getString(R.string.packet_bind_2));
                }

            } else if (hasBuyerAccount() || packetDetail.moneyIntoAccount()) {

                // Account bound or money credited: the two confirmation hints are shown and the
                // withdraw button is hidden.
                hasBindHint1Tv.setVisibility(View.VISIBLE);
                hasBindHint2Tv.setVisibility(View.VISIBLE);
                noBindHintTv.setVisibility(View.GONE);
                noBindHelpFi.setVisibility(View.GONE);
                withdrawTv.setVisibility(View.GONE);
            } else {

                hasBindHint1Tv.setVisibility(View.GONE);
                hasBindHint2Tv.setVisibility(View.GONE);
                noBindHintTv.setVisibility(View.VISIBLE);
                noBindHelpFi.setVisibility(View.VISIBLE);
                withdrawTv.setVisibility(View.VISIBLE);

                // `dupTime` is in milliseconds. For example, 5,400,000 gives hour 1 and min 30,
                // which uses the hours-and-minutes text.
                long dupTime = packetDetail.getDupTime();
                long hour = dupTime / (60 * 60 * 1000);
                long min = (dupTime % (60 * 60 * 1000)) / (60 * 1000);
                if (hour > 0){
                    noBindHintTv.setText(context.getString(R.string.packet_unbind_left_time, hour, min));
                }else {
                    // Under an hour, the minutes never show as 0. For example, 59,000 ms gives min
                    // 0, which is displayed as 1.
                    noBindHintTv.setText(context.getString(R.string.packet_unbind_left_time_2, min > 0? min : 1));
                }
                withdrawTv.setText(context.getString(R.string.packet_bind));
            }
        }

        /**
         * Belong layout: white avatar stroke, no location row, and the per-person amount with an
         * "each" unit is always shown, even when nothing was picked.
         */
        private void showBelongStatus() {
            topIv.setBackgroundResource(R.drawable.redpacket_belong_detail_bg);
            avatarView.setStrokeColor(context.getResources().getColor(com.belrebex.didi.R.color.c_white));

            RedUserVO fromUser = packetDetail.getFromUser();
            if (fromUser != null) {
                avatarView.setUserAvatar(fromUser.getName(), fromUser.getUid());
                nameTv.setText(context.getString(R.string.red_packet_belong_who, fromUser.getName()));
            }
            wishTv.setText(packetDetail.getContent());
            positionLayout.setVisibility(View.GONE);

            long pickMoney = packetDetail.pickMoney();
            long eachMoney = packetDetail.eachMoney();

            moneyTv.setVisibility(View.VISIBLE);
            moneyUnitTv.setVisibility(View.VISIBLE);
            moneyTv.setText(RedPacketUtils.formatMoney(eachMoney));
            moneyUnitTv.setText(context.getString(R.string.yuan_for_each));

            // The amount shown is the per-person share, but the hints depend on whether the
            // current user picked any money.
            updateBindState(pickMoney > 0);

            statusTv.setVisibility(View.VISIBLE);
            String desc = context.getString(R.string.red_packet_send_belong_status, packetDetail.getTotalNum());
            // Overdue packets get a prefix on the status text. The belong status shows only the
            // total count.
            if (packetDetail.showOverdue()){
                desc = context.getString(R.string.red_packet_single_overdue_1) + desc;
            }
            statusTv.setText(desc);
        }

        /**
         * Location layout: the location row appears only when the detail has location info, and
         * the amount shown is the per-person share.
         */
        private void showLocationStatus() {
            topIv.setBackgroundResource(R.drawable.redpacket_normal_detail_bg);
            avatarView.setStrokeColor(context.getResources().getColor(com.belrebex.didi.R.color.c_vip));

            RedUserVO fromUser = packetDetail.getFromUser();
            if (fromUser != null) {
                avatarView.setUserAvatar(fromUser.getName(), fromUser.getUid());
                nameTv.setText(context.getString(R.string.red_packet_belong_who, fromUser.getName()));
            }
            wishTv.setText(packetDetail.getContent());

            RedPacketLocationVO rplInfo = packetDetail.getRplInfo();
            if (rplInfo != null) {
                positionTv.setText(rplInfo.getPoi());
                positionLayout.setVisibility(View.VISIBLE);
            } else {
                positionLayout.setVisibility(View.GONE);
            }

            long pickMoney = packetDetail.pickMoney();
            long eachMoney = packetDetail.eachMoney();
            moneyTv.setVisibility(View.VISIBLE);
            moneyUnitTv.setVisibility(View.VISIBLE);
            moneyTv.setText(RedPacketUtils.formatMoney(eachMoney));
            moneyUnitTv.setText(context.getString(R.string.yuan));

            updateBindState(pickMoney > 0);

            statusTv.setVisibility(View.VISIBLE);
            String desc;
            // The sender sees opened and total counts plus the share; other users see only the
            // counts.
            if (packetDetail.fromMe()) {
                desc = context.getString(R.string.red_packet_send_location_status, packetDetail.getOpenNum(),
                        packetDetail.getTotalNum(), RedPacketUtils.formatMoney(eachMoney));
            } else {
                desc = context.getString(R.string.red_packet_send_status_1, packetDetail.getOpenNum(), packetDetail.getTotalNum());
            }
            if (packetDetail.showOverdue()){
                desc = context.getString(R.string.red_packet_single_overdue_1) + desc;
            }
            statusTv.setText(desc);
        }

        /**
         * Single layout: the amount shown is the money the current user picked and is hidden when
         * that is 0. Only the sender sees a status line, chosen in order: overdue, then nobody
         * opened, then the default hint, each with the total money.
         */
        private void showSingleStatus() {
            topIv.setBackgroundResource(R.drawable.redpacket_normal_detail_bg);
            avatarView.setStrokeColor(context.getResources().getColor(com.belrebex.didi.R.color.c_vip));

            RedUserVO fromUser = packetDetail.getFromUser();
            if (fromUser != null) {
                avatarView.setUserAvatar(fromUser.getName(), fromUser.getUid());
                nameTv.setText(context.getString(R.string.red_packet_belong_who, fromUser.getName()));
            }
            wishTv.setText(packetDetail.getContent());
            positionLayout.setVisibility(View.GONE);

            long pickMoney = packetDetail.pickMoney();
            if (pickMoney > 0) {
                moneyTv.setVisibility(View.VISIBLE);
                moneyUnitTv.setVisibility(View.VISIBLE);
                moneyTv.setText(RedPacketUtils.formatMoney(pickMoney));
                moneyUnitTv.setText(context.getString(R.string.yuan));
            } else {
                moneyTv.setVisibility(View.GONE);
                moneyUnitTv.setVisibility(View.GONE);
                // `updateBindState(false)` below hides this button again; both calls leave it
                // gone.
                withdrawTv.setVisibility(View.GONE);
            }

            updateBindState(pickMoney > 0);

            if (packetDetail.fromMe()) {
                statusTv.setVisibility(View.VISIBLE);
                if(packetDetail.showOverdue()) {
                    statusTv.setText(context.getString(R.string.red_packet_single_overdue,
                            RedPacketUtils.formatMoney(packetDetail.getTotalMoney())));
                }
                else if (packetDetail.nobodyOpen()) {
                    statusTv.setText(context.getString(R.string.red_packet_wait,
                            RedPacketUtils.formatMoney(packetDetail.getTotalMoney())));
                } else {
                    statusTv.setText(context.getString(R.string.red_packet_single_hint,
                            RedPacketUtils.formatMoney(packetDetail.getTotalMoney())));
                }
            } else {
                statusTv.setVisibility(View.GONE);
            }
        }

        /**
         * Normal group layout: the picked amount is shown when above 0. The sender's status adds
         * opened and total money to the counts.
         */
        private void showNormalStatus() {
            topIv.setBackgroundResource(R.drawable.redpacket_normal_detail_bg);
            avatarView.setStrokeColor(context.getResources().getColor(com.belrebex.didi.R.color.c_vip));

            RedUserVO fromUser = packetDetail.getFromUser();
            if (fromUser != null) {
                avatarView.setUserAvatar(fromUser.getName(), fromUser.getUid());
                nameTv.setText(context.getString(R.string.red_packet_belong_who, fromUser.getName()));
            }
            wishTv.setText(packetDetail.getContent());
            positionLayout.setVisibility(View.GONE);

            long pickMoney = packetDetail.pickMoney();
            if (pickMoney > 0) {
                moneyTv.setVisibility(View.VISIBLE);
                moneyUnitTv.setVisibility(View.VISIBLE);
                moneyTv.setText(RedPacketUtils.formatMoney(pickMoney));
                moneyUnitTv.setText(context.getString(R.string.yuan));
            } else {
                moneyTv.setVisibility(View.GONE);
                moneyUnitTv.setVisibility(View.GONE);
            }

            updateBindState(pickMoney > 0);

            statusTv.setVisibility(View.VISIBLE);
            String desc;
            if (packetDetail.fromMe()) {
                desc = context.getString(R.string.red_packet_send_status, packetDetail.getOpenNum(),
                        packetDetail.getTotalNum(), RedPacketUtils.formatMoney(packetDetail.getOpenMoney()),
                        RedPacketUtils.formatMoney(packetDetail.getTotalMoney()));
            } else {
                desc = context.getString(R.string.red_packet_send_status_1, packetDetail.getOpenNum(), packetDetail.getTotalNum());
            }
            // Overdue text is prepended, so it precedes whichever status the branch above built.
            if (packetDetail.showOverdue()){
                desc = context.getString(R.string.red_packet_single_overdue_1) + desc;
            }
            statusTv.setText(desc);
        }
    }

    /**
     * One sub packet row: the receiver's avatar and name, the open time and amount, and a
     * best-pick marker.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.belrebex.base.R.id.avatar_view)
        AvatarImageView avatarView;
        @BindView(com.belrebex.didi.R.id.title_tv)
        TextView titleTv;
        @BindView(com.belrebex.didi.R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.money_tv)
        TextView moneyTv;
        @BindView(R.id.desc_fi)
        FontIcon descFi;
        @BindView(R.id.desc_tv)
        TextView descTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindSubPacket(SubRedPacketDetailVO detailVO) {
            RedUserVO user = detailVO.getUser();
            // Without a user, the avatar and title keep whatever a previously bound packet left in
            // this recycled row.
            if (user != null) {
                avatarView.setUserAvatar(user.getName(), user.getUid());
                titleTv.setText(user.getName());
            }

            // An open time above 0 means the sub packet was taken, so the time and amount are
            // shown. Otherwise the time is hidden and the not-taken text replaces the amount.
            if (detailVO.getOpenTime() > 0) {
                timeTv.setVisibility(View.VISIBLE);
                timeTv.setText(DateUtils.formatTime(detailVO.getOpenTime()));
                moneyTv.setText(context.getString(R.string.red_packet_money_2, RedPacketUtils.formatMoney(detailVO.getMoney())));
            } else {
                timeTv.setVisibility(View.GONE);
                moneyTv.setText(context.getString(R.string.red_packet_no_pull_down));
            }

            // The best marker appears only after every sub packet is opened. For example, with
            // totalNum 5 and openNum 4 it stays hidden even for the best one.
            if (detailVO.getIsBest() && packetDetail.getTotalNum() == packetDetail.getOpenNum()) {
                descFi.setVisibility(View.VISIBLE);
                descTv.setVisibility(View.VISIBLE);
            } else {
                descFi.setVisibility(View.GONE);
                descTv.setVisibility(View.GONE);
            }
        }
    }
}
