/*
 * Base class for the enterprise-service card holders. bind applies the parts every card shares, an
 * optional divider and an optional title, then passes the card to the subclass's bindContent.
 * Subclasses call showItem or hideItem to expand or collapse their whole row.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View rootView) {
        super(rootView);
    }

    public void bind(MyCardVO myCardVO){
        // Layouts may lack a divider or a title view; each lookup is null-checked and skipped when
        // nothing is found.
        View dividerView = itemView.findViewById(R.id.view_divider);
        if(dividerView != null) {
            dividerView.setVisibility(myCardVO.isHideBlank() ? View.GONE : View.VISIBLE);
        }

        TextView titleTv1 = (TextView) itemView.findViewById(com.belrebex.didi.R.id.title_tv);
        // An empty card name leaves whatever title text the layout already has.
        if(titleTv1 != null && !TextUtils.isEmpty(myCardVO.getName())) {
            titleTv1.setText(myCardVO.getName());
        }

        bindContent(myCardVO);
    }


    public abstract void bindContent(MyCardVO myCardVO);

    protected void showItem(){
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        itemView.setVisibility(View.VISIBLE);
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        itemView.setLayoutParams(param);
    }

    protected void hideItem(){
        // Besides GONE, the width and height are forced to 0 so the row takes no space; showItem
        // restores WRAP_CONTENT height and MATCH_PARENT width. Both methods cast the layout
        // params, so itemView must carry RecyclerView.LayoutParams.
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        itemView.setVisibility(View.GONE);
        param.height = 0;
        param.width = 0;
        itemView.setLayoutParams(param);
    }

}
