/*
 * Lists contact search results with avatar, name and phone number, highlighting the search keyword
 * inside the number. Each row's holder wires three click handlers once. Tapping the row opens
 * PhoneSelectActivity with a member built from the result, the message icon sends a message, and
 * the phone icon places a call, the last two through the router's ContactService. updateData swaps
 * in a new result list and keyword and redraws.
 */
package com.belrebex.qoffice.biz.umeet.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.businesscall.R;
import com.belrebex.qoffice.biz.umeet.PhoneSelectActivity;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.router.model.SNSearchItem;
import com.belrebex.router.service.ContactService;

import java.util.List;

public class SearchPhoneAdapter extends BaseAdapter {

    private List<SNSearchItem> items;
    protected Context context;

    private String  keyword = "";

    public SearchPhoneAdapter(List<SNSearchItem> items, Context context, String keyword) {
        this.items = items;
        this.context = context;
        this.keyword = keyword;
    }

    /**
     * The list and keyword are replaced together, so the next redraw highlights the new keyword in
     * the new results.
     */
    public void updateData(List<SNSearchItem> items, String keyword) {
        this.items = items;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_phone_record, parent, false);
            holder = new RecordHolder(convertView);
            // The holder goes under a keyed tag, which keeps the item view's plain tag free for
            // the bound search item that the click handlers read.
            convertView.setTag(R.id.tag_id, holder);
        } else {
            holder = (RecordHolder) convertView.getTag(R.id.tag_id);
        }
        holder.bind(items.get(position), position);
        return convertView;
    }

    /**
     * Returns an empty string rather than null when there is no list.
     */
    public String getPhoneAt(int position) {
        SNSearchItem item = getItemAt(position);
        return item == null ? "" : item.getPhone();
    }

    public SNSearchItem getItemAt(int position) {
        // A null list yields null; an index outside a non-null list still throws from List.get.
        return items == null ? null : items.get(position);
    }

    class RecordHolder {
        @BindView(R.id.item_view)
        View itemView;
        @BindView(R.id.avatar_view)
        AvatarImageView avatarView;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.phone_tv)
        TextView phoneTv;
        @BindView(R.id.msg_fi)
        FontIcon msgFi;
        @BindView(R.id.phone_fi)
        FontIcon phoneFi;
        @BindView(R.id.divider_view)
        View dividerView;

        RecordHolder(View view) {
            ButterKnife.bind(this, view);

            // The handlers are created once per holder, so they read the current item from the
            // item view's tag instead of capturing it; bind updates that tag each time.
            // DebouncingOnClickListener suppresses rapid repeated clicks.
            itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    SNSearchItem item = (SNSearchItem) itemView.getTag();
                    if (item != null) {
                        PhoneMemberVo member = new PhoneMemberVo();
                        member.setName(item.getName());
                        member.setPhone(item.getPhone());
                        PhoneSelectActivity.startWithMember(context, member);
                    }
                }
            });
            msgFi.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    SNSearchItem item = (SNSearchItem) itemView.getTag();
                    if (item != null) {
                        Router.getService(ContactService.class, "").doSendMsn(context, item.getPhone());
                    }
                }
            });
            phoneFi.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    SNSearchItem item = (SNSearchItem) itemView.getTag();
                    if (item != null) {
                        // The cast requires the adapter's context to be an Activity; any other
                        // context throws a ClassCastException on this tap.
                        Router.getService(ContactService.class, "").doAPhoneCall((Activity) context, item.getPhone(),
                                item.getName(), item.getUid());
                    }
                }
            });
        }

        void bind(SNSearchItem item, int position) {
            itemView.setTag(item);
            avatarView.setUserAvatar(item.getName(), item.getUid());
            nameTv.setText(item.getName());
            AppUtils.setHighlightedText(phoneTv, item.getPhone(), keyword, R.color.c_brand);

            // The last row hides its divider. The check runs on every bind because a recycled view
            // may come from any position.
            if (position == items.size() - 1) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
