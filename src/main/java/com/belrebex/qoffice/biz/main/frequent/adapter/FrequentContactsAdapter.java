/*
 * Adapts a list of FrequentUserVo into rows showing name, title and avatar, with a divider hidden
 * on the last row. Row taps and long presses go to an ItemActionListener, which is the Context
 * passed to the constructor. getItemCount also shows or hides the supplied empty view as the list
 * becomes empty or not.
 */
package com.belrebex.qoffice.biz.main.frequent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.widget.adapter.CommonAdapter;
import com.belrebex.base.core.widget.adapter.ViewHolder;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;

import java.util.List;

public class FrequentContactsAdapter extends CommonAdapter<FrequentUserVo> {

    private ItemActionListener listener;
    private Context context;
    private View emptyView;

    public FrequentContactsAdapter(Context context, List<FrequentUserVo> datas, View emptyView) {
        super(context, R.layout.simple_list_item_4, datas);
        this.context = context;
        // The context is cast to the listener, so a context that does not implement
        // ItemActionListener throws ClassCastException here.
        this.listener = (ItemActionListener) context;
        this.emptyView = emptyView;
    }

    public void removeUser(FrequentUserVo vo) {
        // Only removes the item from the data list; this method makes no notify call.
        datas.remove(vo);
    }

    @Override
    public int getItemCount() {
        // emptyView's visibility is updated as a side effect of each count query; with null data
        // the count is 0 and emptyView is left as it was.
        if (datas != null){
            if (datas.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            return datas.size();
        }else {
            return 0;
        }

    }

    @Override
    protected void convert(ViewHolder holder, FrequentUserVo vo) {
        TextView tvTitle = (TextView) holder.getView(com.belrebex.base.R.id.tv_title);
        TextView tvSubTitle = (TextView) holder.getView(com.belrebex.base.R.id.tv_sub_title);

        holder.getView(R.id.item_layout).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (listener != null) {
                    listener.onItemClick3(vo);
                }
            }
        });

        holder.getView(R.id.item_layout).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(vo);
                }
                return true;
            }
        });

        AvatarImageView ivAvatar = (AvatarImageView) holder.getView(com.belrebex.base.R.id.img_avatar);

        // hide the divider on the last item
        if (datas.indexOf(vo) == getItemCount() - 1) {
            // indexOf matches by equals, so in a 3-item list the row at index 2 hides its divider;
            // equal duplicates all get the first match's index.
            holder.getView(com.belrebex.didi.R.id.line).setVisibility(View.GONE);
        } else {
            // Set explicitly because row views are reused and may still be GONE from an earlier
            // last row.
            holder.getView(com.belrebex.didi.R.id.line).setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(vo.name)) {
            // A blank name is replaced by the placeholder text and written back into the model, so
            // later reads of vo.name see the placeholder too.
            vo.name = context.getString(R.string.contacts_unknown_user);
        }
        tvTitle.setText(vo.name);
        tvSubTitle.setText(vo.title);
        ivAvatar.setUserAvatar(vo.name, vo.uid);
    }


    public interface ItemActionListener {
        void onItemClick3(FrequentUserVo vo);

        void onItemLongClick(FrequentUserVo vo);
    }
}
