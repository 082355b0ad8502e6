/*
 * Turns a list of chat messages into ListView rows. getItemViewType maps each message to one view
 * type by its class, its type code and whether the current account sent it. getView builds a
 * BaseMessageHolder for that type once and keeps it in the row's tag. On every bind it passes the
 * holder the layout mode, the secure flag, the session type, the select mode, the shared check
 * listener and the selected list. Checked rows feed selectedMessages through that listener, and
 * callers read a copy with getSelectedMessages.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.belrebex.component.widget.dialog.LoadingDialog;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.model.AddGroupMessageVo;
import com.belrebex.qoffice.biz.im.model.ApproveMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.MoneySystemMessageVo;
import com.belrebex.qoffice.biz.im.model.OpenMessageVo;
import com.belrebex.qoffice.biz.im.model.PraiseMessageVo;
import com.belrebex.qoffice.biz.im.model.RedpacketMessageVo;
import com.belrebex.qoffice.biz.im.model.RevokeMessageVo;
import com.belrebex.qoffice.biz.im.model.TextMessageVo;
import com.belrebex.qoffice.biz.im.redpacket.RedPacketPresenter;
import com.belrebex.qoffice.biz.im.viewholder.BaseMessageHolder;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a chat: each message gets the view type of its kind and direction, and
 * BaseMessageHolder.createHolder makes the holder of that type. In select mode every row shows a
 * check box, and the checked messages are kept in order of checking.
 */
public class ChatMessageAdapter extends BaseAdapter {

    private final Context context;
    private final List<MessageVo> messages;
    private MessageDataSource chatData;
    private View.OnLongClickListener longClickListener;
    private View.OnLongClickListener selectLongClickListener;
    private LoadingDialog operateCallback;
    private RedPacketPresenter chatAdapterCallback;
    /**
     * 0 for normal rows and 3 for masked groups, as set by setMaskMode; the second constructor
     * lets the caller pass any mode.
     */
    private int layoutMode;
    private boolean selectMode;
    private int memberCount;
    private final ArrayList<MessageVo> selectedMessages = new ArrayList<>();

    /**
     * Each check box is expected to carry its MessageVo as tag; a box without one is ignored.
     * Checking appends through addSelected, so a message checked twice is kept once, and
     * unchecking removes it by equals.
     */
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            MessageVo vo = (MessageVo) buttonView.getTag();
            if (vo == null) {
                return;
            }
            if (isChecked) {
                addSelected(vo);
            } else {
                selectedMessages.remove(vo);
            }
        }
    };

    /**
     * Constructor for a live chat: chatData gives the secure flag and the session type, and
     * layoutMode stays 0.
     */
    public ChatMessageAdapter(Context context, List<MessageVo> messages, MessageDataSource chatData,
                              View.OnLongClickListener longClickListener, View.OnLongClickListener selectLongClickListener,
                              LoadingDialog operateCallback, RedPacketPresenter chatAdapterCallback) {
        this.context = context;
        this.messages = messages;
        this.chatData = chatData;
        this.longClickListener = longClickListener;
        this.selectLongClickListener = selectLongClickListener;
        this.operateCallback = operateCallback;
        this.chatAdapterCallback = chatAdapterCallback;
    }

    /**
     * Constructor without chat data: rows are never secure, the session type falls back to 1, and
     * holders get no select long-click listener or operate dialog.
     */
    public ChatMessageAdapter(Context context, List<MessageVo> messages, View.OnLongClickListener longClickListener,
                              int layoutMode, RedPacketPresenter chatAdapterCallback) {
        this.context = context;
        this.messages = messages;
        this.longClickListener = longClickListener;
        this.layoutMode = layoutMode;
        this.chatAdapterCallback = chatAdapterCallback;
    }

    /**
     * The view type of a message: its kind, and for kinds drawn on both sides whether userId sent it.
     * Messages of kinds this client does not know show as text when sent and as the "not
     * supported" row when received.
     */
    public static int getViewType(MessageVo vo, String userId) {
        // A null sendId counts as received, so such a message always takes the incoming view type.
        boolean send = vo.sendId != null && vo.sendId.equals(userId);
        // A revoked message of any kind turns into a system tip (type 9).
        if (vo.type == 9) {
            return 9;
        }
        // The class checks come before the switch on type, so these classes decide the row
        // whatever their type code; of them only the red packet depends on direction.
        if (vo instanceof PraiseMessageVo) {
            return 41;
        }
        if (vo instanceof MoneySystemMessageVo) {
            return 42;
        }
        if (vo instanceof AddGroupMessageVo) {
            return 44;
        }
        if (vo instanceof ApproveMessageVo) {
            return 18;
        }
        if (vo instanceof OpenMessageVo) {
            return 54;
        }
        if (vo instanceof RevokeMessageVo) {
            return 19;
        }
        if (vo instanceof RedpacketMessageVo) {
            return send ? 37 : 38;
        }
        switch (vo.type) {
            case 1:
                // A text message that quotes another gets its own pair: type 1 with a reply gives
                // 39 when sent and 40 when received, otherwise 0 or 1.
                if (vo instanceof TextMessageVo && ((TextMessageVo) vo).textVo != null
                        && ((TextMessageVo) vo).textVo.getReply() != null) {
                    return send ? 39 : 40;
                }
                return send ? 0 : 1;
            case 21:
            case 41:
            case 42:
            case 999:
                return send ? 0 : 1;
            case 2:
                return send ? 2 : 3;
            case 3:
                return send ? 4 : 5;
            case 5:
            case 37:
            case 43:
                return send ? 6 : 7;
            case 6:
                return send ? 33 : 34;
            case 7:
            case 40:
                return send ? 10 : 11;
            case 8:
            case 10:
            case 11:
                return 14;
            case 4:
            case 12:
                return send ? 12 : 13;
            case 16:
            case 22:
            case 25:
                return 16;
            case 17:
            case 27:
                return send ? 17 : 20;
            case 18:
                return 8;
            case 19:
                return 15;
            case 24:
                return send ? 21 : 23;
            case 26:
                return send ? 24 : 25;
            case 28:
                return 26;
            case 29:
                return send ? 27 : 28;
            case 30:
                return send ? 29 : 30;
            case 31:
                return send ? 31 : 32;
            case 35:
                return send ? 35 : 36;
            // Example: an unknown type 50 from someone else gives 45, while the same message sent
            // by this account is drawn as plain text, type 0.
            default:
                return send ? 0 : 45;
        }
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every value of getItemViewType to lie between 0 and this count minus one;
        // the largest type returned above is 54, so the count must stay above any new type.
        return 58;
    }

    @Override
    public int getItemViewType(int position) {
        // The user id is read on every call, so a row's direction follows whoever is logged in
        // when it is drawn.
        return getViewType(messages.get(position), AccountManager.getInstance().getUserId());
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public MessageVo getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when messages are inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView hands back only views of the same view type, so a holder found in the tag fits
        // this message's type.
        BaseMessageHolder holder = convertView == null ? null : (BaseMessageHolder) convertView.getTag(R.id.chat_message_holder);
        boolean secure = chatData != null && chatData.isSecure();
        if (holder == null) {
            int viewType = getItemViewType(position);
            holder = BaseMessageHolder.createHolder(context, viewType);
            holder.setHolderType(viewType);
            holder.setLongClickListener(longClickListener);
            holder.setSelectLongClickListener(selectLongClickListener);
            holder.setOperateCallback(operateCallback);
            holder.setChatConfig(layoutMode, secure, chatAdapterCallback, this);
            convertView = holder.createContentView();
            convertView.setTag(R.id.chat_message_holder, holder);
        } else {
            // The config is passed again on reuse because setMaskMode can change layoutMode after
            // the holder was made.
            holder.setChatConfig(layoutMode, secure, chatAdapterCallback, this);
        }
        int sessionType = chatData != null ? chatData.getConversationType() : 1;
        holder.bindMessage(position, messages, sessionType, selectMode, checkedChangeListener, selectedMessages);
        return convertView;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        // Does not redraw; rows show the new mode on the next getView or notifyDataSetChanged.
        this.selectMode = selectMode;
    }

    public void addSelected(MessageVo vo) {
        if (vo != null && !selectedMessages.contains(vo)) {
            selectedMessages.add(vo);
        }
    }

    public ArrayList<MessageVo> getSelectedMessages() {
        // A copy, so the caller may change it without touching the adapter's selection.
        return new ArrayList<>(selectedMessages);
    }

    public void clearSelected() {
        // Unlike clearSelection, does not redraw, so check boxes keep their look until the next
        // refresh.
        selectedMessages.clear();
    }

    public void clearSelection() {
        selectedMessages.clear();
        notifyDataSetChanged();
    }

    /** A masked group hides who wrote each message: the rows draw in layout mode 3. */
    public void setMaskMode(boolean mask) {
        layoutMode = mask ? 3 : 0;
        notifyDataSetChanged();
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
}
