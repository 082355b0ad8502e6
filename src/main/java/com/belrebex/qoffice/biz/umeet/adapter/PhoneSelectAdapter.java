/*
 * Shows call members in a RecyclerView, followed by add and delete option rows. getItemCount and
 * getItemViewType decide from the member count which option rows follow the members, and they must
 * stay in step. onCreateViewHolder builds the matching holder and onBindViewHolder fills it. Mode
 * and virtualCode are shared state read in MemberViewHolder.bind, and changing either redraws
 * every row. Icon taps go out through MemberActionListener, while a tap on a row itself resets
 * mode to 1.
 */
package com.belrebex.qoffice.biz.umeet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.UserSession;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.businesscall.R;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;

import java.util.List;

public class PhoneSelectAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference and its size is read on every count, type and bind
     * call, so changes to it show after a notify.
     */
    private List<PhoneMemberVo> members;
    private Context context;
    private static final int TYPE_MEMBER = 1;
    private static final int TYPE_ADD = 2;
    private static final int TYPE_DELETE = 3;
    /**
     * 1 hides every delete icon; 2 shows one on each member except the session user.
     */
    private int mode = 1;
    /**
     * Matched against each member's virtual code, only in the status check for lists of two or
     * fewer members.
     */
    private String virtualCode = "";
    private MemberActionListener listener;

    public PhoneSelectAdapter(Context context, List<PhoneMemberVo> members, MemberActionListener listener) {
        this.context = context;
        this.members = members;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_MEMBER:
                return new MemberViewHolder(LayoutInflater.from(context).inflate(R.layout.item_phone_members, null));
            case TYPE_ADD:
                return new AddViewHolder(LayoutInflater.from(context).inflate(R.layout.item_phone_option, null));
            case TYPE_DELETE:
                return new DeleteViewHolder(LayoutInflater.from(context).inflate(R.layout.item_phone_option, null));
            default:
        }
        // An unknown view type gives null, though getItemViewType only returns the three
        // constants.
        return null;
    }

    /**
     * Refreshes every time, even when the code is unchanged.
     */
    public void setVirtualCode(String virtualCode) {
        this.virtualCode = virtualCode;
        notifyDataSetChanged();
    }

    /**
     * An unchanged mode returns early, so repeated row taps that call setMode(1) cost no redraw.
     */
    public void setMode(int mode) {
        if (mode == this.mode) {
            return;
        }
        this.mode = mode;
        notifyDataSetChanged();
    }

    public int getMode() {
        return mode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Delete rows need no per-position work, because their icon and text are set in the
        // holder's constructor.
        if (holder instanceof MemberViewHolder) {
            ((MemberViewHolder) holder).bind(members.get(position));
        } else if (holder instanceof AddViewHolder) {
            ((AddViewHolder) holder).bindHint();
        } else if (holder instanceof DeleteViewHolder) {

        }
    }

    // The add option is hidden once 20 members are reached; the delete option needs at least 2 members.
    @Override
    public int getItemCount() {
        // A null or empty list still shows one row, the add option.
        if (CollectionUtils.isEmpty(members)) {
            return 1;
        } else {
            // Worked counts: 5 members give 7 rows (add and delete), 1 member gives 2 rows (add
            // only), and 20 or more give size + 1 rows (delete only).
            if (members.size() < 20 && members.size() >= 2) {
                return members.size() + 2;
            }
            return members.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (CollectionUtils.isEmpty(members)) {
            return TYPE_ADD;
        } else {
            // Rows past the members map to the option rows counted in getItemCount.
            if (position < members.size()) {
                return TYPE_MEMBER;
            } else if (members.size() >= 20) {
                return TYPE_DELETE;
            } else {
                // With one member, the single extra row is add.
                if (members.size() < 2) {
                    return TYPE_ADD;
                } else {
                    // With 2 to 19 members, add sits at position size and delete at size + 1.
                    if (position == members.size()) {
                        return TYPE_ADD;
                    }
                    return TYPE_DELETE;
                }
            }
        }
    }


    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so ids follow rows, not members.
        return i;
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_view)
        AvatarImageView avatarView;
        @BindView(R.id.state_tv)
        TextView stateTv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.delete_iv)
        ImageView deleteIv;

        private MemberViewHolder(View itemView) {
            super(itemView);
            // The fields are null until this bind, so the listeners below must come after it.
            ButterKnife.bind(this, itemView);
            deleteIv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (listener != null) {
                        // The clicked view carries the bound member as its tag, set in bind.
                        listener.onRemoveClick(v);
                    }
                }
            });

            itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    setMode(1);
                }
            });

            // These empty listeners make avatar and status taps land on the child view, so they do
            // not fire the row's reset to mode 1.
            avatarView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                }
            });
            stateTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                }
            });

        }

        private void bind(PhoneMemberVo phoneMemberVo) {
            // The tag is set before the null check, so a recycled icon never keeps an earlier
            // member's tag.
            deleteIv.setTag(phoneMemberVo);
            if (phoneMemberVo == null) {
                return;
            }
            avatarView.setUserAvatar(phoneMemberVo.getDisplayName(), phoneMemberVo.getUserId());
            if (UserSession.getInstance().getUserId().equals(phoneMemberVo.getUserId())) {
                nameTv.setText(R.string.me);
            } else {
                nameTv.setText(phoneMemberVo.getDisplayName());
            }
            // The delete icon shows only in mode 2 and never on the session user's own row.
            if (2 == mode && !UserSession.getInstance().getUserId().equals(phoneMemberVo.getUserId())) {
                deleteIv.setVisibility(View.VISIBLE);
            } else {
                deleteIv.setVisibility(View.GONE);
            }
            // Recycled rows may still show an old status, so it is hidden first and only the
            // branches below turn it back on.
            stateTv.setVisibility(View.GONE);
            if (UserSession.getInstance().getUserId().equals(phoneMemberVo.getUserId())) {
                return;
            }
            // With more than two members the first failing check wins: a member failing both
            // checks shows only the not-colleague text.
            if (members.size() > 2) {
                if (!phoneMemberVo.getIsColleague()) {
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.phone_not_colleague);
                } else if (!phoneMemberVo.getIsZjMobile()) {
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.phone_not_zj);
                }
            } else {
                // With two or fewer members, the no-phone text appears only when all three checks
                // fail. For example, a colleague with getIsZjMobile false, no phone and a virtual
                // code different from the adapter's gets the text.
                boolean isInso = phoneMemberVo.getIsColleague() && phoneMemberVo.getIsZjMobile();
                boolean isHasPhone = !TextUtils.isEmpty(phoneMemberVo.getPhone());
                boolean isVirualCodeEqual = false;
                if (!TextUtils.isEmpty(phoneMemberVo.getVirtualCode()) && phoneMemberVo.getVirtualCode().equals(virtualCode) && !TextUtils.isEmpty(phoneMemberVo.getVirtualCellPhone())) {
                    isVirualCodeEqual = true;
                }
                if (!isInso && !isVirualCodeEqual && !isHasPhone) {
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.phone_no_phone);
                }
            }
        }
    }


    class AddViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.option_fi)
        FontIcon optionFi;
        @BindView(R.id.name_tv)
        TextView nameTv;

        private AddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            optionFi.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (listener != null) {
                        listener.onAddClick(v);
                    }
                }
            });
            itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    setMode(1);
                }
            });
            // The icon never varies, so it is set once here rather than on every bind.
            optionFi.setText(R.string.icon_font_richengtianjia);
        }

        private void bindHint() {
            // The count of free slots fills the hint, e.g. 3 members give 20 - 3 = 17.
            nameTv.setText(context.getString(R.string.phone_add_member_hint, 20 - members.size()));
        }
    }

    class DeleteViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.option_fi)
        FontIcon optionFi;
        @BindView(R.id.name_tv)
        TextView nameTv;

        private DeleteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            optionFi.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(v);
                    }
                }
            });
            itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    setMode(1);
                }
            });
            // Icon and hint are fixed, so binding this row needs nothing per position.
            optionFi.setText(R.string.icon_font_dianhua_yichu);
            nameTv.setText(R.string.phone_delete_member_hint);
        }
    }

    /**
     * Each callback gets the tapped view. For onRemoveClick that is a member's delete icon, whose
     * tag holds that member.
     */
    public interface MemberActionListener {
        void onAddClick(View v);

        void onDeleteClick(View v);

        void onRemoveClick(View v);
    }

}
