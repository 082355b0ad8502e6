/*
 * Shows a fixed system security notice made of four text lines taken from string resources. The
 * message contents play no part in what is displayed.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;

public class SystemSecurityViewHolder extends BaseMessageHolder {
    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;
    private TextView fourthText;

    public SystemSecurityViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View v = View.inflate(context, R.layout.chat_system_security, null);
        initViews(v);
        firstText = (TextView) v.findViewById(R.id.security1);
        secondText = (TextView) v.findViewById(R.id.security2);
        thirdText = (TextView) v.findViewById(R.id.security3);
        fourthText = (TextView) v.findViewById(R.id.security4);
        return v;
    }

    @Override
    protected void bindView(int position, MessageVo messageVo) {
        // The timestamp is hidden for every security notice.
        timestampView.setVisibility(View.GONE);

        // layoutMode 3 selects the security_content11 to security_content44 strings. Every other
        // mode uses security_content1 to security_content4. Each line always gets its matching
        // string from the chosen set.
        if (layoutMode == 3) {
            firstText.setText(context.getString(com.belrebex.base.R.string.security_content11));
            secondText.setText(context.getString(com.belrebex.base.R.string.security_content22));
            thirdText.setText(context.getString(com.belrebex.base.R.string.security_content33));
            fourthText.setText(context.getString(com.belrebex.base.R.string.security_content44));
        } else {
            firstText.setText(context.getString(com.belrebex.base.R.string.security_content1));
            secondText.setText(context.getString(com.belrebex.base.R.string.security_content2));
            thirdText.setText(context.getString(com.belrebex.base.R.string.security_content3));
            fourthText.setText(context.getString(com.belrebex.base.R.string.security_content4));
        }
    }
}
