/*
 * Binds a list of SinRecycleElem entries into person-detail rows, choosing a row layout from each
 * element's getType(). A type of 0 gives a phone-style row, 1 gives a remark row, and any other
 * value, including -1 for a null element, gives a fixed-height divider. onBindViewHolder fills
 * phone rows from the element's key, value and getDatatype(), decides which icons show, and stores
 * the element as a view tag so the caller's shared click listener can tell which entry was tapped.
 * Long presses on phone rows come back to this adapter, which reads the tagged element and opens
 * the copy dialog from CallDialogs. The constructor keeps the caller's list as given rather than
 * copying it.
 */
package com.belrebex.qoffice.biz.persondetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.persondetail.call.CallDialogs;
import com.belrebex.qoffice.biz.persondetail.model.SinRecycleElem;

import java.util.List;

/**
 * The adapter is its own long-click listener, so one instance handles long presses for every phone
 * row it binds.
 */
public class RecycleAdapter extends RecyclerView.Adapter implements View.OnLongClickListener {
    private Context context;
    /**
     * May be null, in which case getItemCount reports 0. Entries may also be null: getItemViewType
     * maps them to -1, a divider, and onBindViewHolder skips filling them.
     */
    private List<SinRecycleElem> elements;
    /**
     * One listener serves every clickable view in every row. Receivers tell rows apart by the view
     * tag, which is the SinRecycleElem for phone rows and the value string for remark rows.
     */
    private View.OnClickListener clickListener;


    public RecycleAdapter(Context context, List<SinRecycleElem> elements, View.OnClickListener clickListener) {
        this.context = context;
        this.elements = elements;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These view types must match the values getItemViewType returns, which come straight from
        // SinRecycleElem.getType(). Inflating with a null parent is why each holder sets its own
        // LayoutParams.
        if (viewType == 0) {
            return new PhoneHolder(LayoutInflater.from(context).inflate(R.layout.personal_phone_item, null));
        } else if (1 == viewType) {
            return new RemarkHolder(LayoutInflater.from(context).inflate(R.layout.person_remark, null));
        }

        // Any other type, including -1 for null elements, falls through to the divider layout,
        // which onBindViewHolder never binds.
        return new DividerHolder(LayoutInflater.from(context).inflate(R.layout.person_divider_item, null));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof PhoneHolder) {
            PhoneHolder hold = (PhoneHolder) holder;
            SinRecycleElem elem = elements.get(i);
            // Holders are recycled, so the show-all text, the more icon and the number's click
            // listener are reset first. Without this, a row reused from a type 5 or type 2 element
            // would keep that element's extras.
            hold.showPhoneText.setVisibility(View.GONE);
            hold.moreIcon.setVisibility(View.GONE);
            hold.phoneNumber.setOnClickListener(null);
            if (elem != null) {
                String key = elem.getKey();
                hold.phoneTitle.setText(key);
                // The free-call badge shows only when the key equals the virtual_cell_phone string
                // and the repository reports the element's virtualCode as a free-call number.
                // Every other path hides it explicitly, so recycled rows lose it.
                if (key != null && key.equals(context.getString(com.belrebex.base.R.string.virtual_cell_phone))) {
                    if (elem.vo != null && DataRegistry.getInstance().getContactsRepository().isFreeCallNumber(elem.vo.virtualCode)) {
                        hold.freeIcon.setVisibility(View.VISIBLE);
                    } else {
                        hold.freeIcon.setVisibility(View.GONE);
                    }
                } else {
                    hold.freeIcon.setVisibility(View.GONE);
                }

                hold.phoneNumber.setText(elem.getValue());
                // Data type selects the icons: 0 shows none, 1 shows the message and phone icons,
                // 6 only the phone icon, 3 the mail glyph in the action slot, 5 a clickable number
                // with the more icon, 4 a phone icon only for an all-digit value, and 2 the
                // show-all text. For any other type the two icons keep whatever visibility a
                // previous bind left.
                if (elem.getDatatype() == 0) {

                    hold.msnIcon.setVisibility(View.GONE);
                    hold.mobileIcon.setVisibility(View.GONE);
                } else if (elem.getDatatype() == 1) { //手机号码
                    hold.msnIcon.setVisibility(View.VISIBLE);
                    hold.mobileIcon.setVisibility(View.VISIBLE);

                    hold.msnIcon.setText(context.getString(com.belrebex.base.R.string.icon_font_xiaoxi));
                    hold.mobileIcon.setText(context.getString(com.belrebex.base.R.string.icon_font_dianhua));

                } else if (elem.getDatatype() == 6) {
                    hold.msnIcon.setVisibility(View.GONE);
                    hold.mobileIcon.setVisibility(View.VISIBLE);
                    hold.mobileIcon.setText(context.getString(com.belrebex.base.R.string.icon_font_dianhua));
                } else if (elem.getDatatype() == 3) { //邮箱
                    hold.mobileIcon.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the message icon's space in the layout, unlike the GONE used
                    // for types 0, 2, 5 and 6.
                    hold.msnIcon.setVisibility(View.INVISIBLE);
                    hold.mobileIcon.setText(context.getString(com.belrebex.base.R.string.icon_font_fayoujian));
                } else if (elem.getDatatype() == 5) {
                    hold.msnIcon.setVisibility(View.GONE);
                    hold.mobileIcon.setVisibility(View.GONE);
                    hold.phoneNumber.setOnClickListener(clickListener);
                    hold.moreIcon.setVisibility(View.VISIBLE);
                } else if (elem.getDatatype() == 4) {
                    hold.msnIcon.setVisibility(View.INVISIBLE);
                    // For example, "12345" gets the phone icon, while "12-34" or an empty value
                    // leaves the slot invisible.
                    if (!TextUtils.isEmpty(elem.getValue()) && TextUtils.isDigitsOnly(elem.getValue())) {
                        hold.mobileIcon.setVisibility(View.VISIBLE);
                        hold.mobileIcon.setText(context.getString(com.belrebex.base.R.string.icon_font_dianhua));
                    } else {
                        hold.mobileIcon.setVisibility(View.INVISIBLE);
                    }
                } else if (elem.getDatatype() == 2) {//显示全部号码
                    hold.msnIcon.setVisibility(View.GONE);
                    hold.mobileIcon.setVisibility(View.GONE);
                    hold.showPhoneText.setOnClickListener(clickListener);
                    hold.showPhoneText.setVisibility(View.VISIBLE);
                }

                // Tags and listeners are attached even when an icon is hidden, so the click
                // listener has to read the tag and the view to decide what was tapped.
                hold.itemView.setTag(elem);
                hold.itemView.setOnClickListener(clickListener);
                hold.msnIcon.setTag(elem);
                hold.msnIcon.setOnClickListener(clickListener);
                hold.mobileIcon.setTag(elem);
                hold.mobileIcon.setOnClickListener(clickListener);

                hold.phoneNumber.setTag(elem);
                // A long press on either the number or the whole row reaches onLongClick, which
                // relies on the SinRecycleElem tag set just above.
                hold.phoneNumber.setOnLongClickListener(this);
                hold.itemView.setOnLongClickListener(this);
            }
        } else if (holder instanceof RemarkHolder) {
            RemarkHolder hold = (RemarkHolder) holder;
            SinRecycleElem elem = elements.get(i);
            if (elem != null) {
                hold.remarkText.setText(elem.getValue());
                // Remark rows carry the value string as their tag instead of the element, and they
                // get no long-click listener, so only the shared click listener ever sees this
                // tag.
                hold.itemView.setTag(elem.getValue());
            }
            // This is set outside the null check, so every remark row is clickable.
            hold.itemView.setOnClickListener(clickListener);
        }

    }

    @Override
    public int getItemViewType(int i) {
        // A null list or a null entry yields -1, which onCreateViewHolder turns into a divider
        // row.
        if (elements != null && elements.get(i) != null) {
            return elements.get(i).getType();
        } else {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        if (elements != null) {
            return elements.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only views tagged in the phone branch of onBindViewHolder register this listener, which
        // is why the tag is cast to SinRecycleElem. Returning true consumes the press, so the
        // normal click does not also fire.
        if (v.getTag() != null) {
            SinRecycleElem elem = (SinRecycleElem) v.getTag();
            Analytics.onEvent(AnalyticsEvents.PERSON_DETAIL_LONG_CLICK);
            CallDialogs.showCopyDialog(context, elem.getValue());
        }
        return true;
    }

    /**
     * Looks up the phone row's child views once per inflated layout so binding avoids repeated
     * lookups. The ids resolve from three different R classes.
     */
    class PhoneHolder extends RecyclerView.ViewHolder {
        FontIcon msnIcon;
        FontIcon mobileIcon;
        TextView phoneTitle;
        TextView phoneNumber;
        TextView showPhoneText;
        FontIcon moreIcon;
        View freeIcon;

        public PhoneHolder(View view) {
            super(view);

            // The parent was null at inflation, so the width is forced to match the list and the
            // height to wrap the content.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            msnIcon = (FontIcon) view.findViewById(R.id.img_msn);
            mobileIcon = (FontIcon) view.findViewById(com.belrebex.base.R.id.img_mobile);
            phoneTitle = (TextView) view.findViewById(R.id.tv_phone);
            phoneNumber = (TextView) view.findViewById(R.id.phone_number);
            showPhoneText = (TextView) view.findViewById(R.id.showphone);
            moreIcon = (FontIcon) view.findViewById(com.belrebex.didi.R.id.more_icon);
            freeIcon = view.findViewById(R.id.free_icon);
        }
    }

    class RemarkHolder extends RecyclerView.ViewHolder {

        TextView remarkText;

        public RemarkHolder(View view) {
            super(view);

            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            remarkText = (TextView) view.findViewById(R.id.beizhu);
        }
    }

    class DividerHolder extends RecyclerView.ViewHolder {

        public DividerHolder(View view) {
            super(view);

            // The divider height is 10 converted through AppUtils.dimensionToPx. Reading context
            // works here because this is a non-static inner class of the adapter.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dimensionToPx(context, 10)));
        }
    }
}
