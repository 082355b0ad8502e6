/*
 * Fills three text views of a chat card from caller-supplied strings, after bindViews has looked
 * them up, and colours the name by a flag.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.view.View;
import android.widget.TextView;

import com.belrebex.component.AppContext;
import com.belrebex.hbcy.R;

public class PersonalQuickViewHolder {
    private TextView nameView;
    private TextView descView;
    private TextView titleView;

    public void bindViews(View rootView) {
        nameView = (TextView) rootView.findViewById(R.id.chat_qp_name);
        descView = (TextView) rootView.findViewById(R.id.chat_qp_desc);
        titleView = (TextView) rootView.findViewById(R.id.chat_qp_title);
    }

    public void bindData(String name, String desc, String title, boolean isNeeBack) {
        nameView.setText(name);
        descView.setText(desc);
        titleView.setText(title);

        // Both branches set a colour, so a recycled view never keeps the other state's name
        // colour. When isNeeBack is true, the brand colour is used.
        if (isNeeBack){
            nameView.setTextColor(AppContext.getContext().getResources().getColor(com.belrebex.didi.R.color.c_brand));
        } else {
            nameView.setTextColor(AppContext.getContext().getResources().getColor(com.belrebex.didi.R.color.s_text_main_color));
        }
    }
}
